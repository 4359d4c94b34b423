/*
 * Crops a bitmap to its centred square and paints that square into a new bitmap as a filled
 * circle, recycling the intermediate bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/** A Picasso transform that crops an avatar to a circle. */
public final class CircleTransform implements Transformation {
    public final int kind;

    public CircleTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // A 300×200 source gives size 200 and offsets x 50, y 0, which keeps the middle of the
        // image.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only if a copy was made.
        if (squared != source) source.recycle();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle-" + kind;
    }
}
