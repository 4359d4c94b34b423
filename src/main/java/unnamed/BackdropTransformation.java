/*
 * A Picasso transformation that blurs the cover by shrinking it to a sixteenth per side with
 * filtering and scaling it back up, then paints translucent black over it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/** The TV tile's backdrop: the cover shrunk and stretched back (a blur) and darkened. */
public final class BackdropTransformation implements Transformation {
    public final Context context;

    public BackdropTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The Math.max(1, …) calls keep tiny sources valid, since a width under 16 would otherwise
        // become 0; 320x180 shrinks to 20x11.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // createScaledBitmap may return the same object, so a bitmap is recycled only when it is
        // not the one kept; Picasso requires the source to be recycled when a new bitmap is
        // returned.
        if (result != source) source.recycle();
        if (small != result) small.recycle();
        // A Canvas can only draw on a mutable bitmap, so an immutable result is copied and then
        // freed.
        Bitmap mutable = result.isMutable() ? result : result.copy(Bitmap.Config.ARGB_8888, true);
        if (mutable != result) result.recycle();
        Paint dark = new Paint();
        // An alpha of 0x66 is about 40 percent black.
        dark.setColor(0x66000000);
        new Canvas(mutable).drawRect(0, 0, mutable.getWidth(), mutable.getHeight(), dark);
        return mutable;
    }

    @Override
    public String key() {
        // Picasso adds this key to its cache key, so the same constant makes every backdrop of one
        // image share an entry.
        return "backdrop";
    }
}
