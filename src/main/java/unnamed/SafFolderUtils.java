/*
 * Finds, checks and lists a user-picked ROM folder, which may be a plain file path or a Storage
 * Access Framework tree. The folder URI comes from ChallengeController. ensureFolderAccess and
 * hasFolderPermission decide whether that folder is still usable, with isSubTreeUri matching it
 * against persisted grants, and openFolderPicker starts SafBrowserActivity to choose a new one.
 * getRomFileNames lists archive and .ini names and caches them in shared preferences as one
 * comma-joined string per folder URI; clearCachedFileNames removes those entries for the base
 * folder and its GGPO subfolder.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quaterel.app.utils.saf.SafBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class SafFolderUtils {
    public static final HashMap<String, Integer> fileNameCache = new java.util.HashMap<>();
    public static final HashMap<Integer, String> documentCache = new java.util.HashMap<>();

    /**
     * Returns the readable GGPO child of a directory. It returns baseFolder itself when the folder
     * is already named GGPO or Roms (in any case), is not a directory, or has no readable GGPO
     * child; a null input gives null.
     */
    public static Uri resolveGgpoFolder(Context ctx, Uri baseFolder) {
        if (baseFolder == null) return null;
        DocumentFile selected = getDocumentFile(ctx, baseFolder);
        if (selected != null && selected.isDirectory()
                && !"GGPO".equalsIgnoreCase(selected.getName())
                && !"Roms".equalsIgnoreCase(selected.getName())) {
            DocumentFile maybeGgpo = selected.findFile("GGPO");
            if (maybeGgpo != null && maybeGgpo.canRead()) {
                return maybeGgpo.getUri();
            }
        }
        return baseFolder;
    }

    public static boolean ensureFolderAccess(final AppCompatActivity activity) {
        // ChallengeController with 14 supplies the saved folder URI.
        Uri baseFolder = new ChallengeController(activity, 14).getFolderUri();
        boolean hasAccess = baseFolder != null && hasFolderPermission(activity, baseFolder);
        // A missing or unusable folder shows a prompt unless the activity is finishing; in both
        // cases false is returned.
        if (!hasAccess && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(StringResourceIds.select_roms_folder)
                    .setPositiveButton(StringResourceIds.ok, new AlertController(activity, 7));
            Dialog dialog = builder.create();
            // Touches outside the prompt do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return false;
        }
        return hasAccess;
    }

    public static boolean hasFolderPermission(AppCompatActivity activity, Uri uri) {
        String scheme = uri.getScheme();
        // A file URI needs broad storage access: all-files access on API 30 and later,
        // WRITE_EXTERNAL_STORAGE before that. It also needs an existing directory at its path.
        if ("file".equals(scheme)) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (!Environment.isExternalStorageManager()) {
                    return false;
                }
            } else {
                int perm = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (perm != 0) {
                    return false;
                }
            }
            try {
                File dir = new File(uri.getPath());
                if (!dir.exists()) {
                    return false;
                }
                return dir.isDirectory();
            } catch (Exception e) {
                return false;
            }
        } else if (!"content".equals(scheme)) {
            return false;
        } else {
            // A content URI counts as granted when a persisted grant is the same URI or a tree
            // that contains it; other schemes never count as granted.
            ContentResolver resolver = activity.getContentResolver();
            List permissions = resolver.getPersistedUriPermissions();
            Iterator it = permissions.iterator();
            UriPermission permission;
            // Stops at the first grant that equals uri or whose tree contains it; running out of
            // grants returns false.
            do {
                if (!it.hasNext()) {
                    return false;
                }
                permission = (UriPermission) it.next();
                Uri permissionUri = permission.getUri();
                if (permissionUri.equals(uri)) {
                    return true;
                }
            } while (!isSubTreeUri(permission.getUri(), uri));
            return true;
        }
    }

    /**
     * Tells whether possibleSub lies inside the tree of parent by comparing their tree document
     * IDs as path prefixes. Both must be content URIs with the same authority. A URI that is not a
     * tree makes getTreeDocumentId throw, which is caught and gives false.
     */
    public static boolean isSubTreeUri(Uri parent, Uri possibleSub) {
        if (parent != null) {
            String scheme = parent.getScheme();
            if ("content".equals(scheme)) {
                String subScheme = possibleSub.getScheme();
                if ("content".equals(subScheme)) {
                    String authority = parent.getAuthority();
                    String subAuthority = possibleSub.getAuthority();
                    boolean sameAuthority = authority.equals(subAuthority);
                    if (sameAuthority) {
                        try {
                            String parentId = DocumentsContract.getTreeDocumentId(parent);
                            String subId = DocumentsContract.getTreeDocumentId(possibleSub);
                            if (parentId != null && subId != null) {
                                if (subId.equals(parentId)) {
                                    return true;
                                }
                                // A plain prefix is not enough: the parent primary:Roms must not
                                // match primary:Roms2, so the character after the prefix has to be
                                // a separator.
                                boolean startsWithParent = subId.startsWith(parentId);
                                if (startsWithParent) {
                                    int parentLen = parentId.length();
                                    boolean isValidChild = true;
                                    char lastParentChar = parentId.charAt(parentLen - 1);
                                    // A parent that ends in a separator, such as primary:,
                                    // contains anything that starts with it, such as
                                    // primary:Games.
                                    if (lastParentChar == ':' || lastParentChar == '/') {
                                        return true;
                                    }
                                    // For example, with parent primary:Roms, the ID
                                    // primary:Roms/GGPO gives '/' and is a child; primary:Roms2
                                    // gives '2' and is not.
                                    char firstSubChar = subId.charAt(parentId.length());
                                    boolean startsWithSeparator = firstSubChar == '/' || firstSubChar == ':';
                                    if (!startsWithSeparator) {
                                        isValidChild = false;
                                    }
                                    return isValidChild;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void openFolderPicker(AppCompatActivity activity) {
        try {
            Class clss = SafBrowserActivity.class;
            Intent intent = new Intent(activity, clss);
            // 32443 is the request code the calling activity gets back with the picker's result.
            activity.startActivityForResult(intent, 32443);
        } catch (Exception e) {
            String msg = "Could not open folder picker.";
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /** Whether a ROM folder has been picked. */
    public static boolean hasDownloadFolder(Context ctx) {
        return new ChallengeController(ctx, 14).getFolderUri() != null;
    }

    /**
     * Removes the cached name lists for the base folder and, if it differs, for its GGPO subfolder
     * in a single apply, so the next getRomFileNames call scans again.
     */
    public static void clearCachedFileNames(Context ctx) {
        Uri baseFolder = new ChallengeController(ctx, 14).getFolderUri();
        if (baseFolder == null) {
            return;
        }

        String prefName = "CACHE_FILENAMES_PREFS_NAME";
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, 0);
        String key = baseFolder.toString();

        SharedPreferences.Editor editor = prefs.edit().remove(key);
        Uri ggpoFolder = resolveGgpoFolder(ctx, baseFolder);

        if (ggpoFolder != null && !ggpoFolder.equals(baseFolder)) {
            key = ggpoFolder.toString();
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * A file URI wraps its path directly, and a content URI is turned into the document URI of its
     * tree root. Any other scheme, or a URI that makes DocumentsContract throw, gives null.
     */
    public static DocumentFile getDocumentFile(Context ctx, Uri rawUri) {
        if (rawUri == null) {
            return null;
        }
        
        try {
            String scheme = rawUri.getScheme();
            if ("file".equals(scheme)) {
                String path = rawUri.getPath();
                File file = new File(path);
                return DocumentFile.fromFile(file);
            } else if ("content".equals(scheme)) {
                String documentId = DocumentsContract.getTreeDocumentId(rawUri);
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(rawUri, documentId);
                return DocumentFile.fromTreeUri(ctx, documentUri);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lists ROM file names in a folder. It reads the cached list first and scans only on a cache
     * miss away from the main thread. Each returned list is a new ArrayList that the caller may
     * change.
     */
    public static ArrayList getRomFileNames(Context ctx, Uri rawFolderUri) {
        if (rawFolderUri == null) {
            return new ArrayList();
        }
        
        String prefName = "CACHE_FILENAMES_PREFS_NAME";
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, 0);
        String key = rawFolderUri.toString();
        String cached = prefs.getString(key, null);
        
        // An empty cached string counts as a miss, so a folder that holds no ROMs is scanned again
        // on every call.
        if (cached != null && !cached.isEmpty()) {
            // For example, a cached "a.zip,b.7z" gives [a.zip, b.7z].
            String[] parts = cached.split(",");
            List list = Arrays.asList(parts);
            return new ArrayList(list);
        }
        
        Looper mainLoop = Looper.getMainLooper();
        Looper myLoop = Looper.myLooper();
        // A cold cache on the main thread returns an empty list without caching it, so a later
        // call from a background thread still scans.
        if (mainLoop == myLoop) {
            String tag = "SAF utils";
            String msg = "getFileNamesFromUri: cold cache on main thread, returning empty to avoid blocking";
            Log.w(tag, msg);
            return new ArrayList();
        }
        
        ArrayList result;
        String scheme = rawFolderUri.getScheme();
        if ("file".equals(scheme)) {
            result = new ArrayList();
            File dir = new File(rawFolderUri.getPath());
            if (dir.isDirectory()) {
                // list returns null when the directory cannot be read, which leaves the result
                // empty.
                String[] names = dir.list();
                if (names != null) {
                    for (String filteredName : names) {
                        if (isRomFileName(filteredName)) {
                            result.add(filteredName);
                        }
                    }
                }
            }
        } else if ("content".equals(scheme)) {
            result = new ArrayList();
            
            try {
                String docId;
                // Both a document URI and a tree URI are accepted; the chosen ID names the folder
                // whose children are queried.
                boolean isDoc = DocumentsContract.isDocumentUri(ctx, rawFolderUri);
                if (isDoc) {
                    docId = DocumentsContract.getDocumentId(rawFolderUri);
                } else {
                    docId = DocumentsContract.getTreeDocumentId(rawFolderUri);
                }
                
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(rawFolderUri, docId);
                String[] columns = {"_display_name", "mime_type"};
                ContentResolver resolver = ctx.getContentResolver();
                Cursor cursor = resolver.query(childrenUri, columns, null, null, null);
                
                // A null cursor collects nothing, and the empty result is still cached below.
                if (cursor == null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    try {
                        while (cursor.moveToNext()) {
                            String displayName = cursor.getString(0);
                            String mimeType = cursor.getString(1);
                            // Subfolders are skipped by MIME type, and only names that pass
                            // isRomFileName are kept.
                            boolean isFolder = "vnd.android.document/directory".equals(mimeType);
                            
                            if (displayName != null && !isFolder && isRomFileName(displayName)) {
                                result.add(displayName);
                            }
                        }
                    } catch (Throwable inner) {
                        // Closes the cursor on failure, attaching any close error to the first
                        // error before rethrowing it to the outer catch.
                        try {
                            cursor.close();
                        } catch (Throwable suppressed) {
                            inner.addSuppressed(suppressed);
                        }
                        throw inner;
                    }
                    
                    cursor.close();
                }
            } catch (Exception e) {
                String tag = "SAF utils";
                String msg = "listRomNamesFromTree failed";
                // After a failed query, whatever was collected, possibly nothing, is returned
                // without being cached.
                Log.e(tag, msg, e);
                return result;
            }
        } else {
            // Schemes other than file and content give an empty list that is not cached.
            result = new ArrayList();
            return result;
        }
        
        SharedPreferences.Editor editor = prefs.edit();
        String mapKey = rawFolderUri.toString();
        // Results are joined with commas, the same separator used to split the cache when it is
        // read back.
        String joined = android.text.TextUtils.join(",", result);
        editor.putString(mapKey, joined).apply();
        
        return result;
    }

    /**
     * Accepts names that are not hidden and end in .zip, .ini or .7z. The checks are
     * case-sensitive, so GAME.ZIP is rejected, and so is .cache.zip because it is hidden.
     */
    public static boolean isRomFileName(String name) {
        if (name == null) {
            return false;
        } else if (name.startsWith(".")) {
            return false;
        } else {
            boolean isZip = name.endsWith(".zip");
            if (isZip) {
                return true;
            } else {
                boolean isIni = name.endsWith(".ini");
                if (isIni) {
                    return true;
                } else {
                    return name.endsWith(".7z");
                }
            }
        }
    }
}
