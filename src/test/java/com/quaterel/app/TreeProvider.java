/*
 * Serves a read-only document tree over the folder held in base, with document ids of the form
 * "root:" plus a path relative to base. query turns the URI's document id into a file, then
 * returns either that file's children, when the URI's last segment is "children", or the file
 * itself if it exists. Every row fills the document id, display name, MIME type and size columns.
 * Insert, update and delete change nothing, and the tree only works once a test has set base.
 */
package com.quaterel.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;

/**
 * The documents provider behind what the system picker hands back: a tree over one folder of the test
 * (document ids "root:" + relative path), answering the queries that the browser makes.
 */
public final class TreeProvider extends ContentProvider {
    static final String AUTHORITY = "com.quaterel.test.documents";
    /**
     * Static, so every instance serves the same folder, whichever test set it last.
     */
    static File base;

    private static File file(String documentId) {
        // Strips a leading five characters without checking them: "root:" maps to base itself and
        // "root:roms" to base/roms.
        String relative = documentId.substring("root:".length());
        return relative.isEmpty() ? base : new File(base, relative);
    }

    private static void row(MatrixCursor cursor, File f) {
        // For base/roms/sf2.zip the relative path is "roms/sf2.zip", giving the id
        // "root:roms/sf2.zip".
        String relative = base.toPath().relativize(f.toPath()).toString();
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, "root:" + relative).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/zip")
                .add(Document.COLUMN_SIZE, f.isDirectory() ? null : f.length());
    }

    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The document of a tree URI, or its children when the URI ends in "children". */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection yields all four columns; with a narrower projection, the row builder
        // skips the columns it does not contain.
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        File f = file(DocumentsContract.getDocumentId(uri));
        // A missing file, or a children listing of something that is not a directory, leaves
        // children null and gives an empty cursor.
        File[] children = "children".equals(uri.getLastPathSegment()) ? f.listFiles() : f.exists() ? new File[]{f} : null;
        if (children != null) for (File child : children) row(cursor, child);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // All four methods below are no-ops: no type is reported and writes change no files.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
