/*
 * Maps 580 names to int IDs, one public static int field per name, in the 32-bit form Android uses
 * for resource IDs. Each value puts 0x7f12 in the upper 16 bits and an entry index in the lower 16
 * bits. The indexes run from 0x0000 to 0x0243 with no gaps and no repeats, and they rise in the
 * alphabetical order of the field names. The class has no methods and keeps no state beyond these
 * fields, so a caller just reads a field and passes the int on, for example to a lookup such as
 * Resources.getString.
 */
package unnamed;

/**
 * The class is abstract and every member is static, so callers reach the fields as
 * StringResourceIds.name and never need an instance. The fields are not final, so none of them is
 * a compile-time constant. A caller therefore cannot use one as a case label in a switch, which
 * Java allows only for constant expressions, and every read fetches the field's current value at
 * run time instead of a copy inlined by the compiler. Each field holds only an ID; the text it
 * identifies is not stored in this class.
 */
public abstract class StringResourceIds {

  /**
   * First entry, index 0, so its value is the bare base 0x7f120000. The top byte 0x7f and the type
   * byte 0x12 are the same on every line. Only the low 16 bits change, so an entry's index is its
   * value minus 0x7f120000. No field is 0, so a caller holding 0 cannot mistake it for any entry
   * here.
   */
  public static int abc_action_bar_home_description = 0x7f120000;
  public static int abc_action_bar_up_description = 0x7f120001;
  public static int abc_action_menu_overflow_description = 0x7f120002;
  public static int abc_action_mode_done = 0x7f120003;
  public static int abc_activity_chooser_view_see_all = 0x7f120004;
  public static int abc_activitychooserview_choose_application = 0x7f120005;
  /**
   * The pair shows the ordering rule at work: "abc_capital_off" sorts before "abc_capital_on"
   * because 'f' comes before 'n'. That gives off index 6 and on index 7. Swapping the two names
   * without swapping their values would break the link between alphabetical position and index
   * that the rest of the table keeps.
   */
  public static int abc_capital_off = 0x7f120006;
  public static int abc_capital_on = 0x7f120007;
  /**
   * The nine abc_menu_ entries take indexes 0x08 through 0x10 in one unbroken run, because names
   * with a shared prefix sort next to each other. The entry after the run,
   * abc_prepend_shortcut_label, continues at 0x11 because 'p' sorts after 'm'.
   */
  public static int abc_menu_alt_shortcut_label = 0x7f120008;
  public static int abc_menu_ctrl_shortcut_label = 0x7f120009;
  public static int abc_menu_delete_shortcut_label = 0x7f12000a;
  public static int abc_menu_enter_shortcut_label = 0x7f12000b;
  public static int abc_menu_function_shortcut_label = 0x7f12000c;
  public static int abc_menu_meta_shortcut_label = 0x7f12000d;
  public static int abc_menu_shift_shortcut_label = 0x7f12000e;
  public static int abc_menu_space_shortcut_label = 0x7f12000f;
  public static int abc_menu_sym_shortcut_label = 0x7f120010;
  public static int abc_prepend_shortcut_label = 0x7f120011;
  public static int abc_search_hint = 0x7f120012;
  public static int abc_searchview_description_clear = 0x7f120013;
  public static int abc_searchview_description_query = 0x7f120014;
  public static int abc_searchview_description_search = 0x7f120015;
  public static int abc_searchview_description_submit = 0x7f120016;
  public static int abc_searchview_description_voice = 0x7f120017;
  public static int abc_shareactionprovider_share_with = 0x7f120018;
  public static int abc_shareactionprovider_share_with_application = 0x7f120019;
  public static int abc_toolbar_collapse_description = 0x7f12001a;
  /**
   * First name without the abc_ prefix. The 27 abc_ entries before it used indexes 0x00 to 0x1a,
   * so this one takes 0x1b, which is 27. A value can be checked against its position this way: 27
   * earlier fields give index 27.
   */
  public static int accept_perm_continue = 0x7f12001b;
  /**
   * Worked check: 0x1c is 28, so action_change_roms_directory is the 29th field, counting from
   * abc_action_bar_home_description at index 0. A field whose hex does not match its position in
   * this count is out of step with the rest of the table.
   */
  public static int action_change_roms_directory = 0x7f12001c;
  public static int action_delete_account = 0x7f12001d;
  public static int action_disconnect = 0x7f12001e;
  public static int action_effects = 0x7f12001f;
  public static int action_frameskip = 0x7f120020;
  public static int action_inputs = 0x7f120021;
  public static int action_manage_roms_folder = 0x7f120022;
  public static int action_refresh = 0x7f120023;
  public static int action_reset = 0x7f120024;
  public static int action_roms_json_url = 0x7f120025;
  public static int action_scale = 0x7f120026;
  public static int action_send = 0x7f120027;
  public static int action_service = 0x7f120028;
  public static int action_sign_in = 0x7f120029;
  public static int action_sign_in_short = 0x7f12002a;
  public static int action_sign_up = 0x7f12002b;
  public static int action_start_emu = 0x7f12002c;
  public static int action_switchs = 0x7f12002d;
  /**
   * A shorter name that is a prefix of a longer one sorts first. So "add" takes 0x2e and
   * "add_friend" takes 0x2f. The same rule places "cancel" (0x52) ahead of the three cancel_ names
   * that follow it.
   */
  public static int add = 0x7f12002e;
  public static int add_friend = 0x7f12002f;
  public static int aes = 0x7f120030;
  public static int afk = 0x7f120031;
  public static int already_translated = 0x7f120032;
  public static int androidx_startup = 0x7f120033;
  /**
   * "app_name" sorts before "appbar_scrolling_view_behavior" because the underscore, code point
   * 0x5F, is lower than 'b', code point 0x62. So app_name has index 0x34 and appbar_ has 0x35. The
   * same comparison puts every name_with_suffix before any longer name that continues with a
   * letter at that position.
   */
  public static int app_name = 0x7f120034;
  public static int appbar_scrolling_view_behavior = 0x7f120035;
  public static int apply = 0x7f120036;
  public static int autosave_continue = 0x7f120037;
  public static int autosave_dialog_message = 0x7f120038;
  public static int autosave_dialog_title = 0x7f120039;
  public static int autosave_restart = 0x7f12003a;
  public static int background_updated = 0x7f12003b;
  public static int badge_friends_only = 0x7f12003c;
  public static int block_user = 0x7f12003d;
  public static int blocked_users = 0x7f12003e;
  public static int bottom_sheet_behavior = 0x7f12003f;
  public static int bottomsheet_action_collapse = 0x7f120040;
  public static int bottomsheet_action_collapse_description = 0x7f120041;
  public static int bottomsheet_action_expand = 0x7f120042;
  public static int bottomsheet_action_expand_description = 0x7f120043;
  public static int bottomsheet_action_expand_halfway = 0x7f120044;
  public static int bottomsheet_action_half_expand_description = 0x7f120045;
  public static int bottomsheet_drag_handle_content_description = 0x7f120046;
  public static int bottomsheet_state_collapsed = 0x7f120047;
  public static int bottomsheet_state_expanded = 0x7f120048;
  public static int bottomsheet_state_half_expanded = 0x7f120049;
  public static int btn_minimize = 0x7f12004a;
  public static int call_notification_answer_action = 0x7f12004b;
  public static int call_notification_answer_video_action = 0x7f12004c;
  public static int call_notification_decline_action = 0x7f12004d;
  public static int call_notification_hang_up_action = 0x7f12004e;
  public static int call_notification_incoming_text = 0x7f12004f;
  public static int call_notification_ongoing_text = 0x7f120050;
  public static int call_notification_screening_text = 0x7f120051;
  public static int cancel = 0x7f120052;
  public static int cancel_friend_request_message = 0x7f120053;
  public static int cancel_friend_request_title = 0x7f120054;
  public static int cancel_request = 0x7f120055;
  public static int card_content_descriptor = 0x7f120056;
  public static int casual_match = 0x7f120057;
  public static int challenge = 0x7f120058;
  public static int challenge_accept = 0x7f120059;
  public static int challenge_canceled_by = 0x7f12005a;
  public static int challenge_decline = 0x7f12005b;
  public static int challenge_declined_by = 0x7f12005c;
  public static int challenge_sent = 0x7f12005d;
  public static int challenges_count = 0x7f12005e;
  public static int character_counter_content_description = 0x7f12005f;
  public static int character_counter_overflowed_content_description = 0x7f120060;
  public static int character_counter_pattern = 0x7f120061;
  public static int choose = 0x7f120062;
  public static int choose_effect = 0x7f120063;
  public static int choose_macro = 0x7f120064;
  public static int clear = 0x7f120065;
  public static int clear_text_end_icon_content_description = 0x7f120066;
  public static int close_ggpo = 0x7f120067;
  /**
   * The common_ entries fill indexes 0x68 through 0x76, fifteen in a row. They continue straight
   * from close_ggpo at 0x67 and are followed by common_open_on_phone at 0x77. As elsewhere, only
   * the index in the low 16 bits tells them apart; the names decide the order.
   */
  public static int common_google_play_services_enable_button = 0x7f120068;
  public static int common_google_play_services_enable_text = 0x7f120069;
  public static int common_google_play_services_enable_title = 0x7f12006a;
  public static int common_google_play_services_install_button = 0x7f12006b;
  public static int common_google_play_services_install_text = 0x7f12006c;
  public static int common_google_play_services_install_title = 0x7f12006d;
  public static int common_google_play_services_notification_channel_name = 0x7f12006e;
  public static int common_google_play_services_notification_ticker = 0x7f12006f;
  public static int common_google_play_services_unknown_issue = 0x7f120070;
  public static int common_google_play_services_unsupported_text = 0x7f120071;
  public static int common_google_play_services_update_button = 0x7f120072;
  public static int common_google_play_services_update_text = 0x7f120073;
  public static int common_google_play_services_update_title = 0x7f120074;
  public static int common_google_play_services_updating_text = 0x7f120075;
  public static int common_google_play_services_wear_update_text = 0x7f120076;
  public static int common_open_on_phone = 0x7f120077;
  public static int common_signin_button_text = 0x7f120078;
  public static int common_signin_button_text_long = 0x7f120079;
  public static int confirm = 0x7f12007a;
  public static int confirm_delete_state = 0x7f12007b;
  public static int copy_toast_msg = 0x7f12007c;
  public static int core_warning_message = 0x7f12007d;
  public static int core_warning_title = 0x7f12007e;
  public static int could_not_open_folder = 0x7f12007f;
  public static int create_save = 0x7f120080;
  public static int create_state = 0x7f120081;
  public static int current = 0x7f120082;
  public static int decline_all = 0x7f120083;
  public static int default_all_games = 0x7f120084;
  public static int default_btns = 0x7f120085;
  public static int detection_failed = 0x7f120086;
  public static int dismiss = 0x7f120087;
  public static int dm_btn_challenge_desc = 0x7f120088;
  public static int dm_challenge_empty_no_favorites = 0x7f120089;
  public static int dm_challenge_loading = 0x7f12008a;
  public static int dm_challenge_sheet_subtitle = 0x7f12008b;
  public static int dm_challenge_sheet_title = 0x7f12008c;
  public static int dm_join_room = 0x7f12008d;
  public static int dm_watch_match = 0x7f12008e;
  public static int download_completed = 0x7f12008f;
  public static int download_msg = 0x7f120090;
  public static int download_unavailable = 0x7f120091;
  public static int downloading = 0x7f120092;
  public static int downloading_model = 0x7f120093;
  public static int downloading_wait = 0x7f120094;
  public static int duplicate_disconnect = 0x7f120095;
  public static int edit_hud = 0x7f120096;
  public static int error = 0x7f120097;
  public static int error_a11y_label = 0x7f120098;
  public static int error_field_required = 0x7f120099;
  public static int error_icon_content_description = 0x7f12009a;
  public static int exit = 0x7f12009b;
  public static int exposed_dropdown_menu_content_description = 0x7f12009c;
  public static int fab_transformation_scrim_behavior = 0x7f12009d;
  public static int fab_transformation_sheet_behavior = 0x7f12009e;
  public static int failed_import_background = 0x7f12009f;
  public static int failed_subscribe = 0x7f1200a0;
  public static int fallback_menu_item_copy_link = 0x7f1200a1;
  public static int fallback_menu_item_open_in_browser = 0x7f1200a2;
  public static int fallback_menu_item_share_link = 0x7f1200a3;
  public static int favorite = 0x7f1200a4;
  public static int favorites_limit = 0x7f1200a5;
  public static int fcm_fallback_notification_channel_label = 0x7f1200a6;
  public static int filter_all = 0x7f1200a7;
  public static int filter_cps1 = 0x7f1200a8;
  public static int filter_cps2 = 0x7f1200a9;
  public static int filter_cps3 = 0x7f1200aa;
  public static int filter_multiplayer = 0x7f1200ab;
  public static int filter_neogeo = 0x7f1200ac;
  public static int filter_nintendo = 0x7f1200ad;
  public static int filter_pgm = 0x7f1200ae;
  public static int filter_sega = 0x7f1200af;
  public static int filter_training = 0x7f1200b0;
  public static int finger_slide = 0x7f1200b1;
  public static int floating_stick = 0x7f1200b2;
  public static int frame_skip = 0x7f1200b3;
  public static int friend_accepted_notification = 0x7f1200b4;
  public static int friend_request_notification = 0x7f1200b5;
  public static int friend_request_pending = 0x7f1200b6;
  public static int friends_check = 0x7f1200b7;
  public static int friends_only_messages = 0x7f1200b8;
  public static int game_hacks = 0x7f1200b9;
  public static int game_not_supported = 0x7f1200ba;
  public static int game_not_supported_message = 0x7f1200bb;
  /**
   * Mixed-case names keep their place because the order is settled before the uppercase letter is
   * reached. "gcm_" sorts before "ggpo_" on the second character, 'c' against 'g', so
   * gcm_defaultSenderId takes 0xbc and ggpo_input_lag takes 0xbd. The capital letters inside the
   * name never enter the comparison with its neighbours.
   */
  public static int gcm_defaultSenderId = 0x7f1200bc;
  public static int ggpo_input_lag = 0x7f1200bd;
  /**
   * These fields hold the same kind of int ID as every other line. Any value they refer to is
   * resolved through the resource lookup at run time and is not present in this class.
   */
  public static int google_api_key = 0x7f1200be;
  public static int google_app_id = 0x7f1200bf;
  public static int google_crash_reporting_api_key = 0x7f1200c0;
  public static int google_storage_bucket = 0x7f1200c1;
  public static int hide_bottom_view_on_scroll_behavior = 0x7f1200c2;
  public static int how_to_premissions = 0x7f1200c3;
  public static int hud_default = 0x7f1200c4;
  public static int hud_demo_p1 = 0x7f1200c5;
  public static int hud_demo_p2 = 0x7f1200c6;
  public static int hud_demo_spectators = 0x7f1200c7;
  public static int hud_edit_hint = 0x7f1200c8;
  public static int hud_reset = 0x7f1200c9;
  public static int icon_content_description = 0x7f1200ca;
  public static int info = 0x7f1200cb;
  public static int input_mapping = 0x7f1200cc;
  public static int input_mapping_p2 = 0x7f1200cd;
  public static int invalid_app_ver = 0x7f1200ce;
  public static int invalid_joson_url = 0x7f1200cf;
  public static int invalid_path = 0x7f1200d0;
  public static int invalid_user_pass = 0x7f1200d1;
  public static int invalid_zip = 0x7f1200d2;
  public static int invite_sent = 0x7f1200d3;
  public static int invited = 0x7f1200d4;
  public static int item_view_role_description = 0x7f1200d5;
  public static int join_link = 0x7f1200d6;
  public static int json_added = 0x7f1200d7;
  public static int json_url_title = 0x7f1200d8;
  public static int keep = 0x7f1200d9;
  public static int keep_searching = 0x7f1200da;
  public static int launching = 0x7f1200db;
  public static int live_badge = 0x7f1200dc;
  public static int load_state = 0x7f1200dd;
  public static int loading = 0x7f1200de;
  /**
   * "m3_" sorts before "map_" because the digit '3', code point 0x33, is lower than any lowercase
   * letter. The m3_ run covers indexes 0xdf to 0xf1, nineteen entries, and map_hardware_all
   * follows at 0xf2.
   */
  public static int m3_exceed_max_badge_text_suffix = 0x7f1200df;
  public static int m3_loading_indicator_content_description = 0x7f1200e0;
  public static int m3_overflow_linear_layout_button_content_description = 0x7f1200e1;
  public static int m3_overflow_linear_layout_button_tooltip_text = 0x7f1200e2;
  public static int m3_ref_typeface_brand_medium = 0x7f1200e3;
  public static int m3_ref_typeface_brand_regular = 0x7f1200e4;
  public static int m3_ref_typeface_plain_medium = 0x7f1200e5;
  public static int m3_ref_typeface_plain_regular = 0x7f1200e6;
  public static int m3_sys_motion_easing_emphasized = 0x7f1200e7;
  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200e8;
  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200e9;
  public static int m3_sys_motion_easing_emphasized_path_data = 0x7f1200ea;
  public static int m3_sys_motion_easing_legacy = 0x7f1200eb;
  public static int m3_sys_motion_easing_legacy_accelerate = 0x7f1200ec;
  public static int m3_sys_motion_easing_legacy_decelerate = 0x7f1200ed;
  public static int m3_sys_motion_easing_linear = 0x7f1200ee;
  public static int m3_sys_motion_easing_standard = 0x7f1200ef;
  public static int m3_sys_motion_easing_standard_accelerate = 0x7f1200f0;
  public static int m3_sys_motion_easing_standard_decelerate = 0x7f1200f1;
  public static int map_hardware_all = 0x7f1200f2;
  public static int map_hardware_btn = 0x7f1200f3;
  public static int match_proposal_expired = 0x7f1200f4;
  public static int material_clock_display_divider = 0x7f1200f5;
  public static int material_clock_toggle_content_description = 0x7f1200f6;
  public static int material_hour_24h_suffix = 0x7f1200f7;
  public static int material_hour_selection = 0x7f1200f8;
  public static int material_hour_suffix = 0x7f1200f9;
  public static int material_minute_selection = 0x7f1200fa;
  public static int material_minute_suffix = 0x7f1200fb;
  public static int material_motion_easing_accelerated = 0x7f1200fc;
  public static int material_motion_easing_decelerated = 0x7f1200fd;
  public static int material_motion_easing_emphasized = 0x7f1200fe;
  /**
   * material_motion_easing_linear takes 0x7f1200ff, the last index whose low byte alone holds it.
   * The next line, 0x7f120100, carries into the third byte. That byte belongs to the 16-bit entry
   * index and not to the type byte, so the type stays 0x12 and the sequence is unbroken: index 255
   * is followed by index 256.
   */
  public static int material_motion_easing_linear = 0x7f1200ff;
  public static int material_motion_easing_standard = 0x7f120100;
  public static int material_slider_range_end = 0x7f120101;
  public static int material_slider_range_start = 0x7f120102;
  public static int material_slider_value = 0x7f120103;
  public static int material_timepicker_am = 0x7f120104;
  public static int material_timepicker_clock_mode_description = 0x7f120105;
  public static int material_timepicker_clock_mode_tooltip = 0x7f120106;
  public static int material_timepicker_hour = 0x7f120107;
  public static int material_timepicker_hour_error = 0x7f120108;
  public static int material_timepicker_hour_error_24h = 0x7f120109;
  public static int material_timepicker_minute = 0x7f12010a;
  public static int material_timepicker_minute_error = 0x7f12010b;
  public static int material_timepicker_pm = 0x7f12010c;
  public static int material_timepicker_select_time = 0x7f12010d;
  public static int material_timepicker_text_input_mode_description = 0x7f12010e;
  public static int material_timepicker_text_input_mode_tooltip = 0x7f12010f;
  public static int mention = 0x7f120110;
  public static int message_copied = 0x7f120111;
  public static int missing_bios = 0x7f120112;
  public static int missing_parent = 0x7f120113;
  public static int modal_content_descriptor = 0x7f120114;
  public static int modal_inner_content_descriptor = 0x7f120115;
  public static int model_failed = 0x7f120116;
  public static int move_list = 0x7f120117;
  public static int move_list_back = 0x7f120118;
  public static int move_list_empty = 0x7f120119;
  public static int move_list_open = 0x7f12011a;
  public static int move_list_pin = 0x7f12011b;
  public static int move_list_pin_clear = 0x7f12011c;
  public static int move_list_pin_size = 0x7f12011d;
  public static int move_list_search = 0x7f12011e;
  public static int msg_challenged_you = 0x7f12011f;
  public static int msg_hardware_setup = 0x7f120120;
  public static int msg_hud_reset = 0x7f120121;
  public static int msg_hud_setup = 0x7f120122;
  public static int msg_missing_bios = 0x7f120123;
  public static int msg_missing_parent = 0x7f120124;
  public static int msg_missing_rom = 0x7f120125;
  public static int msg_snack_retry_countdown = 0x7f120126;
  public static int msg_snack_retry_now = 0x7f120127;
  /**
   * The mtrl_ names sort after "msg_" because 't' comes after 's'. They begin at 0x128, right
   * after msg_snack_retry_now at 0x127.
   */
  public static int mtrl_badge_numberless_content_description = 0x7f120128;
  public static int mtrl_button_collapsed_content_description = 0x7f120129;
  public static int mtrl_button_expanded_content_description = 0x7f12012a;
  public static int mtrl_button_overflow_icon_content_description = 0x7f12012b;
  public static int mtrl_button_snackbar_close_content_description = 0x7f12012c;
  public static int mtrl_checkbox_button_icon_path_checked = 0x7f12012d;
  public static int mtrl_checkbox_button_icon_path_group_name = 0x7f12012e;
  public static int mtrl_checkbox_button_icon_path_indeterminate = 0x7f12012f;
  public static int mtrl_checkbox_button_icon_path_name = 0x7f120130;
  public static int mtrl_checkbox_button_path_checked = 0x7f120131;
  public static int mtrl_checkbox_button_path_group_name = 0x7f120132;
  public static int mtrl_checkbox_button_path_name = 0x7f120133;
  public static int mtrl_checkbox_button_path_unchecked = 0x7f120134;
  public static int mtrl_checkbox_state_description_checked = 0x7f120135;
  public static int mtrl_checkbox_state_description_indeterminate = 0x7f120136;
  public static int mtrl_checkbox_state_description_unchecked = 0x7f120137;
  public static int mtrl_chip_close_icon_content_description = 0x7f120138;
  public static int mtrl_exceed_max_badge_number_content_description = 0x7f120139;
  public static int mtrl_exceed_max_badge_number_suffix = 0x7f12013a;
  /**
   * The mtrl_picker_ run fills indexes 0x13b through 0x165, which is 0x165 − 0x13b + 1 = 43
   * entries. A new picker name added by alphabetical order would fall inside this run, and every
   * later value would have to move up by one to keep the indexes contiguous.
   */
  public static int mtrl_picker_a11y_next_month = 0x7f12013b;
  public static int mtrl_picker_a11y_prev_month = 0x7f12013c;
  public static int mtrl_picker_announce_current_range_selection = 0x7f12013d;
  public static int mtrl_picker_announce_current_selection = 0x7f12013e;
  public static int mtrl_picker_announce_current_selection_none = 0x7f12013f;
  public static int mtrl_picker_cancel = 0x7f120140;
  public static int mtrl_picker_confirm = 0x7f120141;
  public static int mtrl_picker_date_header_selected = 0x7f120142;
  public static int mtrl_picker_date_header_title = 0x7f120143;
  public static int mtrl_picker_date_header_unselected = 0x7f120144;
  public static int mtrl_picker_day_of_week_column_header = 0x7f120145;
  public static int mtrl_picker_end_date_description = 0x7f120146;
  public static int mtrl_picker_invalid_format = 0x7f120147;
  public static int mtrl_picker_invalid_format_example = 0x7f120148;
  public static int mtrl_picker_invalid_format_use = 0x7f120149;
  public static int mtrl_picker_invalid_range = 0x7f12014a;
  public static int mtrl_picker_navigate_to_current_year_description = 0x7f12014b;
  public static int mtrl_picker_navigate_to_year_description = 0x7f12014c;
  public static int mtrl_picker_next_month_tooltip = 0x7f12014d;
  public static int mtrl_picker_out_of_range = 0x7f12014e;
  public static int mtrl_picker_pane_title_calendar_view = 0x7f12014f;
  public static int mtrl_picker_pane_title_year_view = 0x7f120150;
  public static int mtrl_picker_prev_month_tooltip = 0x7f120151;
  public static int mtrl_picker_range_header_only_end_selected = 0x7f120152;
  public static int mtrl_picker_range_header_only_start_selected = 0x7f120153;
  public static int mtrl_picker_range_header_selected = 0x7f120154;
  public static int mtrl_picker_range_header_title = 0x7f120155;
  public static int mtrl_picker_range_header_unselected = 0x7f120156;
  public static int mtrl_picker_save = 0x7f120157;
  public static int mtrl_picker_start_date_description = 0x7f120158;
  public static int mtrl_picker_text_input_date_hint = 0x7f120159;
  public static int mtrl_picker_text_input_date_range_end_hint = 0x7f12015a;
  public static int mtrl_picker_text_input_date_range_start_hint = 0x7f12015b;
  public static int mtrl_picker_text_input_day_abbr = 0x7f12015c;
  public static int mtrl_picker_text_input_month_abbr = 0x7f12015d;
  public static int mtrl_picker_text_input_year_abbr = 0x7f12015e;
  public static int mtrl_picker_today_description = 0x7f12015f;
  public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120160;
  public static int mtrl_picker_toggle_to_calendar_input_mode_tooltip = 0x7f120161;
  public static int mtrl_picker_toggle_to_day_selection = 0x7f120162;
  public static int mtrl_picker_toggle_to_text_input_mode = 0x7f120163;
  public static int mtrl_picker_toggle_to_text_input_mode_tooltip = 0x7f120164;
  public static int mtrl_picker_toggle_to_year_selection = 0x7f120165;
  public static int mtrl_switch_thumb_group_name = 0x7f120166;
  public static int mtrl_switch_thumb_path_checked = 0x7f120167;
  public static int mtrl_switch_thumb_path_morphing = 0x7f120168;
  public static int mtrl_switch_thumb_path_name = 0x7f120169;
  public static int mtrl_switch_thumb_path_pressed = 0x7f12016a;
  public static int mtrl_switch_thumb_path_unchecked = 0x7f12016b;
  public static int mtrl_switch_track_decoration_path = 0x7f12016c;
  public static int mtrl_switch_track_path = 0x7f12016d;
  public static int mtrl_timepicker_cancel = 0x7f12016e;
  public static int mtrl_timepicker_confirm = 0x7f12016f;
  public static int mute = 0x7f120170;
  public static int native_body = 0x7f120171;
  public static int native_headline = 0x7f120172;
  public static int native_media_view = 0x7f120173;
  public static int nav_rail_collapsed_a11y_label = 0x7f120174;
  public static int nav_rail_expanded_a11y_label = 0x7f120175;
  public static int needed_permissions = 0x7f120176;
  public static int no_blocked_users = 0x7f120177;
  public static int no_controller = 0x7f120178;
  public static int no_download_url = 0x7f120179;
  public static int no_roms = 0x7f12017a;
  /**
   * "notif_enable_button" precedes "notifications_permission_confirm" because, after the common
   * "notif", '_' at 0x5F sorts below 'i' at 0x69. So the four notif_ entries take 0x17b to 0x17e,
   * and the three notifications_ entries follow at 0x17f to 0x181.
   */
  public static int notif_enable_button = 0x7f12017b;
  public static int notif_enable_in_settings = 0x7f12017c;
  public static int notif_enable_to_subscribe = 0x7f12017d;
  public static int notif_required_message = 0x7f12017e;
  public static int notifications_permission_confirm = 0x7f12017f;
  public static int notifications_permission_decline = 0x7f120180;
  public static int notifications_permission_title = 0x7f120181;
  public static int offline = 0x7f120182;
  public static int offline_dialog_image_description = 0x7f120183;
  public static int offline_dialog_text = 0x7f120184;
  public static int offline_indicator = 0x7f120185;
  public static int offline_notification_title = 0x7f120186;
  public static int offline_notification_title_with_advertiser = 0x7f120187;
  public static int offline_only = 0x7f120188;
  public static int offline_opt_in_confirm = 0x7f120189;
  public static int offline_opt_in_decline = 0x7f12018a;
  public static int offline_opt_in_message = 0x7f12018b;
  public static int offline_opt_in_title = 0x7f12018c;
  /**
   * Check against position: ok is field number 398 counting from 1, so its index is 397. 397 is
   * 0x18d, which matches the low bits of 0x7f12018d.
   */
  public static int ok = 0x7f12018d;
  public static int online_rooms = 0x7f12018e;
  public static int open_chat = 0x7f12018f;
  public static int open_link = 0x7f120190;
  public static int opponent_declined = 0x7f120191;
  public static int options = 0x7f120192;
  public static int password_toggle_content_description = 0x7f120193;
  public static int path_password_eye = 0x7f120194;
  public static int path_password_eye_mask_strike_through = 0x7f120195;
  public static int path_password_eye_mask_visible = 0x7f120196;
  public static int path_password_strike_through = 0x7f120197;
  public static int ping = 0x7f120198;
  public static int ping_hold_for_graph = 0x7f120199;
  public static int ping_with_graph = 0x7f12019a;
  public static int pip = 0x7f12019b;
  public static int play_aes = 0x7f12019c;
  public static int play_offline = 0x7f12019d;
  public static int play_training = 0x7f12019e;
  public static int please_wait = 0x7f12019f;
  public static int port = 0x7f1201a0;
  public static int press_back_twice = 0x7f1201a1;
  public static int press_btn = 0x7f1201a2;
  public static int press_button_controller = 0x7f1201a3;
  public static int press_controller = 0x7f1201a4;
  public static int preview = 0x7f1201a5;
  public static int project_id = 0x7f1201a6;
  public static int prompt_message = 0x7f1201a7;
  public static int prompt_password = 0x7f1201a8;
  public static int prompt_username = 0x7f1201a9;
  public static int quit = 0x7f1201aa;
  public static int ranked_match = 0x7f1201ab;
  public static int remove = 0x7f1201ac;
  public static int remove_friend_message = 0x7f1201ad;
  public static int remove_friend_title = 0x7f1201ae;
  public static int replays_premium = 0x7f1201af;
  public static int report = 0x7f1201b0;
  public static int report_reason = 0x7f1201b1;
  public static int report_reason_insult = 0x7f1201b2;
  public static int report_reason_offensive_picture = 0x7f1201b3;
  public static int report_reason_other = 0x7f1201b4;
  public static int report_reason_spam = 0x7f1201b5;
  public static int report_reason_toxic = 0x7f1201b6;
  public static int report_submitted = 0x7f1201b7;
  public static int reset_mappings = 0x7f1201b8;
  public static int retry = 0x7f1201b9;
  public static int roms_path_title = 0x7f1201ba;
  public static int romset_incomplete_title = 0x7f1201bb;
  public static int romset_keep_action = 0x7f1201bc;
  public static int romset_mismatch_online = 0x7f1201bd;
  public static int romset_mismatch_title = 0x7f1201be;
  public static int romset_play_anyway = 0x7f1201bf;
  public static int romset_update_action = 0x7f1201c0;
  public static int romset_update_msg = 0x7f1201c1;
  public static int romset_update_title = 0x7f1201c2;
  /**
   * Seven consecutive IDs, 0x7f1201c3 through 0x7f1201c9, one per name s1 to s7. They sort ahead
   * of saf_create because each name's second character is a digit, and digits are lower than 'a'.
   * The single-digit suffixes keep their numeric order here because none has more than one digit.
   */
  public static int s1 = 0x7f1201c3;
  public static int s2 = 0x7f1201c4;
  public static int s3 = 0x7f1201c5;
  public static int s4 = 0x7f1201c6;
  public static int s5 = 0x7f1201c7;
  public static int s6 = 0x7f1201c8;
  public static int s7 = 0x7f1201c9;
  /**
   * The saf_ run covers 0x1ca to 0x1e6, twenty-nine entries. It runs alphabetically, so
   * saf_create, saf_create_failed and saf_create_folder are adjacent, with the shortest name
   * first, as in the add/add_friend case.
   */
  public static int saf_create = 0x7f1201ca;
  public static int saf_create_failed = 0x7f1201cb;
  public static int saf_create_folder = 0x7f1201cc;
  public static int saf_delete = 0x7f1201cd;
  public static int saf_delete_failed = 0x7f1201ce;
  public static int saf_deleted_fmt = 0x7f1201cf;
  public static int saf_empty_hint = 0x7f1201d0;
  public static int saf_empty_title = 0x7f1201d1;
  public static int saf_folder_name_hint = 0x7f1201d2;
  public static int saf_legend = 0x7f1201d3;
  public static int saf_new = 0x7f1201d4;
  public static int saf_new_folder = 0x7f1201d5;
  public static int saf_no_storage = 0x7f1201d6;
  public static int saf_pick_another_root = 0x7f1201d7;
  public static int saf_pick_root_message = 0x7f1201d8;
  public static int saf_pick_root_open = 0x7f1201d9;
  public static int saf_pick_root_title = 0x7f1201da;
  public static int saf_rename = 0x7f1201db;
  public static int saf_rename_failed = 0x7f1201dc;
  public static int saf_reselect = 0x7f1201dd;
  public static int saf_root_label = 0x7f1201de;
  public static int saf_selected_fmt = 0x7f1201df;
  public static int saf_settings_unavailable = 0x7f1201e0;
  public static int saf_tv_permission_denied = 0x7f1201e1;
  public static int saf_tv_permission_message = 0x7f1201e2;
  public static int saf_tv_permission_open = 0x7f1201e3;
  public static int saf_tv_permission_title = 0x7f1201e4;
  public static int saf_undo = 0x7f1201e5;
  public static int saf_use_folder = 0x7f1201e6;
  public static int save_password = 0x7f1201e7;
  public static int save_states = 0x7f1201e8;
  public static int savestates_limit = 0x7f1201e9;
  /**
   * search_menu_title at 0x1ea sorts before searchbar_ at 0x1eb and searchview_ at 0x1ec, for the
   * same underscore-before-letter reason as app_name and appbar.
   */
  public static int search_menu_title = 0x7f1201ea;
  public static int searchbar_scrolling_view_behavior = 0x7f1201eb;
  public static int searchview_clear_text_content_description = 0x7f1201ec;
  public static int searchview_navigation_content_description = 0x7f1201ed;
  public static int select_reason = 0x7f1201ee;
  public static int select_roms_folder = 0x7f1201ef;
  public static int select_state = 0x7f1201f0;
  public static int select_theme = 0x7f1201f1;
  public static int send = 0x7f1201f2;
  public static int send_friend_request_message = 0x7f1201f3;
  public static int send_friend_request_title = 0x7f1201f4;
  public static int server_connect_failed = 0x7f1201f5;
  public static int server_fail = 0x7f1201f6;
  public static int set_hardware_inputs = 0x7f1201f7;
  public static int set_hardware_inputs_macro = 0x7f1201f8;
  public static int set_hardware_macro_added = 0x7f1201f9;
  public static int set_hardware_macro_deleted = 0x7f1201fa;
  public static int set_hardware_macro_exists = 0x7f1201fb;
  public static int set_software_inputs = 0x7f1201fc;
  public static int set_software_inputs_macro = 0x7f1201fd;
  public static int side_sheet_accessibility_pane_title = 0x7f1201fe;
  public static int side_sheet_behavior = 0x7f1201ff;
  public static int smooth_stick = 0x7f120200;
  public static int sort_by = 0x7f120201;
  public static int spectator_friend_watching = 0x7f120202;
  public static int states = 0x7f120203;
  public static int stats_ad_unavailable = 0x7f120204;
  public static int stats_btn_close = 0x7f120205;
  public static int stats_btn_share = 0x7f120206;
  public static int stats_btn_view = 0x7f120207;
  public static int stats_cta_free = 0x7f120208;
  public static int stats_cta_premium = 0x7f120209;
  public static int stats_final = 0x7f12020a;
  public static int stats_header_ranked = 0x7f12020b;
  public static int stats_p1_avatar = 0x7f12020c;
  public static int stats_p2_avatar = 0x7f12020d;
  public static int stats_set_label = 0x7f12020e;
  public static int stats_set_winner_p1 = 0x7f12020f;
  public static int stats_set_winner_p2 = 0x7f120210;
  public static int stats_sets_header = 0x7f120211;
  public static int stats_sets_suffix = 0x7f120212;
  public static int stats_share_subject = 0x7f120213;
  public static int stats_share_text = 0x7f120214;
  public static int stats_vs = 0x7f120215;
  /**
   * Index 0x216 is 534. Checking a value this far down the table still gives field position minus
   * one, which shows no entry was skipped or repeated between here and the first line.
   */
  public static int status_bar_notification_info_overflow = 0x7f120216;
  public static int stick_multibtns = 0x7f120217;
  public static int stick_sensitivity = 0x7f120218;
  public static int stick_trail = 0x7f120219;
  public static int stop = 0x7f12021a;
  public static int stop_searching_title = 0x7f12021b;
  public static int submit = 0x7f12021c;
  public static int sure_leave_emu = 0x7f12021d;
  public static int tab_chat = 0x7f12021e;
  public static int tab_matchs = 0x7f12021f;
  public static int tab_users = 0x7f120220;
  public static int tap_hide = 0x7f120221;
  public static int tap_reveal = 0x7f120222;
  public static int theme_applied = 0x7f120223;
  public static int theme_premium = 0x7f120224;
  public static int themes_premium = 0x7f120225;
  public static int this_game = 0x7f120226;
  public static int this_game_btns = 0x7f120227;
  public static int this_game_text = 0x7f120228;
  public static int thumbnail = 0x7f120229;
  public static int touch_btn_move = 0x7f12022a;
  public static int translation_failed = 0x7f12022b;
  public static int unable_connect = 0x7f12022c;
  public static int unable_dwnload_roms = 0x7f12022d;
  public static int unblock = 0x7f12022e;
  public static int update = 0x7f12022f;
  public static int use_controller = 0x7f120230;
  public static int user_blocked = 0x7f120231;
  public static int user_reported = 0x7f120232;
  public static int user_unblocked = 0x7f120233;
  public static int vibrate = 0x7f120234;
  /**
   * Order here follows characters, not the durations the suffixes spell. "virtual_session_12h"
   * (0x235) sorts before "virtual_session_15m" (0x236) and "virtual_session_1h" (0x237) because
   * '2' and '5' are lower than 'h' at the character after the shared "1". Then "4h" (0x238)
   * follows, and the lettered suffixes come after the digits.
   */
  public static int virtual_session_12h = 0x7f120235;
  public static int virtual_session_15m = 0x7f120236;
  public static int virtual_session_1h = 0x7f120237;
  public static int virtual_session_4h = 0x7f120238;
  public static int virtual_session_button = 0x7f120239;
  public static int virtual_session_message = 0x7f12023a;
  public static int virtual_session_off = 0x7f12023b;
  public static int virtual_session_title = 0x7f12023c;
  public static int waiting = 0x7f12023d;
  public static int waiting_challenges = 0x7f12023e;
  public static int warning = 0x7f12023f;
  public static int watermark_label_prefix = 0x7f120240;
  /**
   * withdraw at 0x241 and x_not_found at 0x242 close the alphabet before the final "you". 'w' <
   * 'x' < 'y', so the last three indexes follow the names' first letters.
   */
  public static int withdraw = 0x7f120241;
  public static int x_not_found = 0x7f120242;
  /**
   * Last entry, index 0x243, which is 579. So the table holds 580 fields, indexes 0 through 579.
   * The low 16 bits leave room up to 0xffff under the same 0x7f12 prefix, and all values here stay
   * positive as signed Java ints because the top bit of 0x7f is clear. The next free index after
   * this run is 0x244.
   */
  public static int you = 0x7f120243;
}
