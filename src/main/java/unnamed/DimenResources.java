/*
 * Holds integer resource identifiers for compat button and control dimensions and for notification
 * layout dimensions as static fields, so they can be referred to by name instead of by raw number.
 * The class is abstract and has only static members, so it cannot be instantiated directly.
 */
package unnamed;

public abstract class DimenResources {

    /**
     * The compat_* fields cover button insets, button padding, control corners and the large
     * notification icon limits.
     */
    public static int compat_button_inset_horizontal_material = 2131165277;

    public static int compat_button_inset_vertical_material = 2131165278;

    public static int compat_button_padding_horizontal_material = 2131165279;

    public static int compat_button_padding_vertical_material = 2131165280;

    public static int compat_control_corner_material = 2131165281;

    public static int compat_notification_large_icon_max_height = 2131165282;

    public static int compat_notification_large_icon_max_width = 2131165283;

    /**
     * The notification_* fields cover action icon and text sizes, margins, paddings and icon sizes
     * used in notification layouts.
     */
    public static int notification_action_icon_size = 2131166301;

    public static int notification_action_text_size = 2131166302;

    public static int notification_big_circle_margin = 2131166303;

    public static int notification_content_margin_start = 2131166304;

    public static int notification_large_icon_height = 2131166305;

    public static int notification_large_icon_width = 2131166306;

    public static int notification_main_column_padding_top = 2131166307;

    public static int notification_media_narrow_margin = 2131166308;

    public static int notification_right_icon_size = 2131166309;

    public static int notification_right_side_padding_top = 2131166310;

    public static int notification_small_icon_background_padding = 2131166311;

    public static int notification_small_icon_size_as_large = 2131166312;

    public static int notification_subtext_size = 2131166313;

    public static int notification_top_pad = 2131166314;

    public static int notification_top_pad_large_text = 2131166315;
}
