/*
 * Static colour helpers on packed ARGB ints. xyzToColor turns CIE XYZ on a 0–100 scale into an
 * opaque sRGB colour. blendColors mixes two colours channel by channel. compositeColors lays a
 * translucent foreground over a background using compositeChannel, and withAlpha swaps the alpha
 * byte.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {
   public static final ThreadLocal scratch = new ThreadLocal<>();

   public static int xyzToColor(double x, double y, double z) {
      // The XYZ-to-linear-sRGB matrix expects inputs scaled to 100, so dividing by 100 gives
      // channels near 0–1. For example, x=95.047, y=100, z=108.883 gives r ≈ 1.0, which comes out
      // as 255.
      double r = (3.2406d * x + -1.5372d * y + -0.4986d * z) / 100.0d;
      double g = (-0.9689d * x + 1.8758d * y + 0.0415d * z) / 100.0d;
      double b = (0.0557d * x + -0.204d * y + 1.057d * z) / 100.0d;

      // sRGB transfer curve: a linear slope of 12.92 at or below 0.0031308, and the 1/2.4 power
      // curve above it. Negative inputs take the linear branch and stay negative until the clamp
      // below.
      double newR = r > 0.0031308d
            ? 1.055d * Math.pow(r, 1.0d / 2.4d) - 0.055d
            : 12.92d * r;

      double newG = g > 0.0031308d
            ? 1.055d * Math.pow(g, 1.0d / 2.4d) - 0.055d
            : 12.92 * g;

      double newB = b > 0.0031308d
            ? 1.055d * Math.pow(b, 1.0d / 2.4d) - 0.055d
            : 12.92d * b;

      // Colours outside the gamut give channels below 0 or above 1. Each channel is rounded, then
      // clamped to 0–255 so that Color.rgb gets a valid byte.
      int red = (int)Math.round(newR * 255.0d);
      int castedRed;
      if (red < 0) {
         castedRed = 0;
      } else {
         castedRed = Math.min(red, 0xFF);
      }

      int green = (int)Math.round(newG * 255d);
      int castedGreen;
      if (green < 0) {
         castedGreen = 0;
      } else {
         castedGreen = Math.min(green, 0xFF);
      }

      int blue = (int)Math.round(newB * 255d);
      int castedBlue;
      if (blue < 0) {
         castedBlue = 0;
      } else {
         castedBlue = Math.min(blue, 0xFF);
      }

      return Color.rgb(castedRed, castedGreen, castedBlue);
   }

   public static int blendColors(float ratio, int color1, int color2) {
      // A ratio of 0 returns color1 and 1 returns color2, including alpha. The float results are
      // truncated, not rounded, so ratio 0.5 between red 255 and 0 gives 127.
      float inverseRatio = 1.0f - ratio;
      float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
      float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
      float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
      float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;

      return Color.argb((int)a, (int)r, (int)g, (int)b);
   }

   public static int compositeColors(int foreground, int background) {
      int fgAlpha = Color.alpha(foreground);
      int bgAlpha = Color.alpha(background);

      // Combined alpha follows the over rule in integer maths. With fgAlpha 128 and bgAlpha 255
      // the product term is 0, so a is 255. With both at 0, a is 0.
      int a = 0xFF - ((0xFF - fgAlpha) * (0xFF - bgAlpha) / 0xFF);

      int r = compositeChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
      int g = compositeChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
      int b = compositeChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);

      return Color.argb(a, r, g, b);
   }

   /**
    * Weights the foreground by its alpha and the background by its alpha times the foreground's
    * remaining coverage, then divides by a*255. For example, fg=255 with fgAlpha=255 gives
    * 255*255*255/(255*255) = 255. The a==0 check avoids dividing by zero when both colours are
    * fully transparent.
    */
   public static int compositeChannel(int fg, int fgAlpha, int bg, int bgAlpha, int a) {
      if (a == 0) {
         return 0;
      }
      return (fg * 0xFF * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (a * 0xFF);
   }

   public static int withAlpha(int color, int alpha) {
      // Alpha outside 0–255 is sent to MultiFunctionAdapter.throwIllegalArgumentMessage. If that
      // call returns, the result is 0.
      if (alpha < 0 || alpha > 0xFF) {
         MultiFunctionAdapter.throwIllegalArgumentMessage("alpha must be between 0 and 255.");
         return 0;
      }
      // Keeps the low 24 RGB bits and puts alpha in the top byte. For example, 0xFF112233 with
      // alpha 0x80 becomes 0x80112233.
      return color & 0xFFFFFF | alpha << 24;
   }
}
