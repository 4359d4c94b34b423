package unnamed;

import android.content.Context;

import java.io.File;

/** Where the downloaded move lists and their icons ("assets") are kept. */
public class AssetLoader {
    public static File fileFor(Context context, String name) {
        return new File(new File(context.getFilesDir(), "movelists"), name);
    }
}
