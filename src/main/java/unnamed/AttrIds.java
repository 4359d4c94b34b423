/*
 * Holds attribute resource ids as public static int fields that other code reads from one place.
 * The first group carries fixed literal ids. The second group copies values from the app's
 * generated R.attr class when this class is initialized. No field is final, so any caller may
 * reassign one at runtime, and later readers then see the new value.
 */
package unnamed;

import com.quaterel.app.R;

public abstract class AttrIds {
   public static int alpha = 2130968627;
   public static int font = 2130969169;
   public static int fontProviderAuthority = 2130969171;
   public static int fontProviderCerts = 2130969172;
   public static int fontProviderFallbackQuery = 2130969173;
   public static int fontProviderFetchStrategy = 2130969174;
   public static int fontProviderFetchTimeout = 2130969175;
   public static int fontProviderPackage = 2130969176;
   public static int fontProviderQuery = 2130969177;
   public static int fontProviderSystemFontFamily = 2130969178;
   public static int fontStyle = 2130969179;
   public static int fontVariationSettings = 2130969180;
   public static int fontWeight = 2130969181;
   public static int lStar = 2130969305;
   public static int nestedScrollViewStyle = 2130969586;
   public static int queryPatterns = 2130969653;
   public static int shortcutMatchRequired = 2130969718;
   public static int ttcIndex = 2130970019;
   /**
    * These values come from R.attr during static initialization, so they match whatever ids the
    * app's resource build assigns, unlike the literal numbers above, which never change with it.
    */
   public static int colorAccent = R.attr.colorAccent;
   public static int colorSurface = R.attr.colorSurface;
   public static int colorOnSurface = R.attr.colorOnSurface;
   public static int gradientStart = R.attr.gradientStart;
   public static int gradientEnd = R.attr.gradientEnd;
   public static int chipCheckedBackground = R.attr.chipCheckedBackground;
   public static int chipCheckedTextColor = R.attr.chipCheckedTextColor;
   public static int actionBarOfflineColor = R.attr.actionBarOfflineColor;
   public static int tabBarBackground = R.attr.tabBarBackground;
   public static int tabIndicatorColor = R.attr.tabIndicatorColor;
   public static int tabActiveTextColor = R.attr.tabActiveTextColor;
   public static int tabInactiveTextColor = R.attr.tabInactiveTextColor;
   public static int chatBubbleNormal = R.attr.chatBubbleNormal;
   public static int chatBubbleRight = R.attr.chatBubbleRight;
}
