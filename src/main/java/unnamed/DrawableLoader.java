package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/** A picture file as a drawable; null when the file is missing or unreadable. */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static BitmapDrawable load(Resources resources, File file) {
        if (file == null || !file.isFile()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }
}
