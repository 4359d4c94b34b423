package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/** The move lists' files: each zip's folder, the hashes of the installed zips, and whole-file reads and writes. */
public abstract class AtomicUpdaterBase {
    /** Where a zip of the move lists is extracted (filesDir/movelists/<name>). */
    public static File moveListDir(Context context, String character) {
        return AssetLoader.fileFor(context, character);
    }

    /** filesDir/movelist/hashes.json, empty when missing or unreadable. */
    public static JSONObject loadHashes(Context context) {
        String text = readFile(new File(new File(context.getFilesDir(), "movelist"), "hashes.json"));
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child);
        file.delete();
    }

    /** Written to a temporary file first, then renamed over the old one. */
    public static void writeFile(File file, String text) {
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    /** The file's text, null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
