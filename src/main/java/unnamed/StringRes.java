/*
 * Holds one mutable static resource id, mtrl_badge_content_description.
 */
package unnamed;

public abstract class StringRes {
	public static int mtrl_badge_content_description = 2131755008;
}
