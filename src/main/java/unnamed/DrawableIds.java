package unnamed;

/**
 * Drawable IDs
 */
public abstract class DrawableIds {

    /** Drawable ID: drawable/abc_ab_share_pack_mtrl_alpha */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;

    /** Drawable ID: drawable/abc_action_bar_item_background_material */
    public static int abc_action_bar_item_background_material = 2131230761;

    /** Drawable ID: drawable/abc_btn_borderless_material */
    public static int abc_btn_borderless_material = 2131230762;

    /** Drawable ID: drawable/abc_btn_check_material */
    public static int abc_btn_check_material = 2131230763;

    /** Drawable ID: drawable/abc_btn_check_material_anim */
    public static int abc_btn_check_material_anim = 2131230764;

    /** Drawable ID: drawable/abc_btn_check_to_on_mtrl_000 */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;

    /** Drawable ID: drawable/abc_btn_check_to_on_mtrl_015 */
    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;

    /** Drawable ID: drawable/abc_btn_colored_material */
    public static int abc_btn_colored_material = 2131230767;

    /** Drawable ID: drawable/abc_btn_default_mtrl_shape */
    public static int abc_btn_default_mtrl_shape = 2131230768;

    /** Drawable ID: drawable/abc_btn_radio_material */
    public static int abc_btn_radio_material = 2131230769;

    /** Drawable ID: drawable/abc_btn_radio_material_anim */
    public static int abc_btn_radio_material_anim = 2131230770;

    /** Drawable ID: drawable/abc_btn_radio_to_on_mtrl_000 */
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;

    /** Drawable ID: drawable/abc_btn_radio_to_on_mtrl_015 */
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;

    /** Drawable ID: drawable/abc_btn_switch_to_on_mtrl_00001 */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;

    /** Drawable ID: drawable/abc_btn_switch_to_on_mtrl_00012 */
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;

    /** Drawable ID: drawable/abc_cab_background_internal_bg */
    public static int abc_cab_background_internal_bg = 2131230775;

    /** Drawable ID: drawable/abc_cab_background_top_material */
    public static int abc_cab_background_top_material = 2131230776;

    /** Drawable ID: drawable/abc_cab_background_top_mtrl_alpha */
    public static int abc_cab_background_top_mtrl_alpha = 2131230777;

    /** Drawable ID: drawable/abc_control_background_material */
    public static int abc_control_background_material = 2131230778;

    /** Drawable ID: drawable/abc_dialog_material_background */
    public static int abc_dialog_material_background = 2131230779;

    /** Drawable ID: drawable/abc_edit_text_material */
    public static int abc_edit_text_material = 2131230780;

    /** Drawable ID: drawable/abc_ic_ab_back_material */
    public static int abc_ic_ab_back_material = 2131230781;

    /** Drawable ID: drawable/abc_ic_arrow_drop_right_black_24dp */
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;

    /** Drawable ID: drawable/abc_ic_clear_material */
    public static int abc_ic_clear_material = 2131230783;

    /** Drawable ID: drawable/abc_ic_commit_search_api_mtrl_alpha */
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;

    /** Drawable ID: drawable/abc_ic_go_search_api_material */
    public static int abc_ic_go_search_api_material = 2131230785;

    /** Drawable ID: drawable/abc_ic_menu_copy_mtrl_am_alpha */
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;

    /** Drawable ID: drawable/abc_ic_menu_cut_mtrl_alpha */
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;

    /** Drawable ID: drawable/abc_ic_menu_overflow_material */
    public static int abc_ic_menu_overflow_material = 2131230788;

    /** Drawable ID: drawable/abc_ic_menu_paste_mtrl_am_alpha */
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;

    /** Drawable ID: drawable/abc_ic_menu_selectall_mtrl_alpha */
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;

    /** Drawable ID: drawable/abc_ic_menu_share_mtrl_alpha */
    public static int abc_ic_menu_share_mtrl_alpha = 2131230791;

    /** Drawable ID: drawable/abc_ic_search_api_material */
    public static int abc_ic_search_api_material = 2131230792;

    /** Drawable ID: drawable/abc_ic_voice_search_api_material */
    public static int abc_ic_voice_search_api_material = 2131230793;

    /** Drawable ID: drawable/abc_item_background_holo_dark */
    public static int abc_item_background_holo_dark = 2131230794;

    /** Drawable ID: drawable/abc_item_background_holo_light */
    public static int abc_item_background_holo_light = 2131230795;

    /** Drawable ID: drawable/abc_list_divider_material */
    public static int abc_list_divider_material = 2131230796;

    /** Drawable ID: drawable/abc_list_divider_mtrl_alpha */
    public static int abc_list_divider_mtrl_alpha = 2131230797;

    /** Drawable ID: drawable/abc_list_focused_holo */
    public static int abc_list_focused_holo = 2131230798;

    /** Drawable ID: drawable/abc_list_longpressed_holo */
    public static int abc_list_longpressed_holo = 2131230799;

    /** Drawable ID: drawable/abc_list_pressed_holo_dark */
    public static int abc_list_pressed_holo_dark = 2131230800;

    /** Drawable ID: drawable/abc_list_pressed_holo_light */
    public static int abc_list_pressed_holo_light = 2131230801;

    /** Drawable ID: drawable/abc_list_selector_background_transition_holo_dark */
    public static int abc_list_selector_background_transition_holo_dark = 2131230802;

    /** Drawable ID: drawable/abc_list_selector_background_transition_holo_light */
    public static int abc_list_selector_background_transition_holo_light = 2131230803;

    /** Drawable ID: drawable/abc_list_selector_disabled_holo_dark */
    public static int abc_list_selector_disabled_holo_dark = 2131230804;

    /** Drawable ID: drawable/abc_list_selector_disabled_holo_light */
    public static int abc_list_selector_disabled_holo_light = 2131230805;

    /** Drawable ID: drawable/abc_list_selector_holo_dark */
    public static int abc_list_selector_holo_dark = 2131230806;

    /** Drawable ID: drawable/abc_list_selector_holo_light */
    public static int abc_list_selector_holo_light = 2131230807;

    /** Drawable ID: drawable/abc_menu_hardkey_panel_mtrl_mult */
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;

    /** Drawable ID: drawable/abc_popup_background_mtrl_mult */
    public static int abc_popup_background_mtrl_mult = 2131230809;

    /** Drawable ID: drawable/abc_ratingbar_indicator_material */
    public static int abc_ratingbar_indicator_material = 2131230810;

    /** Drawable ID: drawable/abc_ratingbar_material */
    public static int abc_ratingbar_material = 2131230811;

    /** Drawable ID: drawable/abc_ratingbar_small_material */
    public static int abc_ratingbar_small_material = 2131230812;

    /** Drawable ID: drawable/abc_scrubber_control_off_mtrl_alpha */
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;

    /** Drawable ID: drawable/abc_scrubber_control_to_pressed_mtrl_000 */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;

    /** Drawable ID: drawable/abc_scrubber_control_to_pressed_mtrl_005 */
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;

    /** Drawable ID: drawable/abc_scrubber_primary_mtrl_alpha */
    public static int abc_scrubber_primary_mtrl_alpha = 2131230816;

    /** Drawable ID: drawable/abc_scrubber_track_mtrl_alpha */
    public static int abc_scrubber_track_mtrl_alpha = 2131230817;

    /** Drawable ID: drawable/abc_seekbar_thumb_material */
    public static int abc_seekbar_thumb_material = 2131230818;

    /** Drawable ID: drawable/abc_seekbar_tick_mark_material */
    public static int abc_seekbar_tick_mark_material = 2131230819;

    /** Drawable ID: drawable/abc_seekbar_track_material */
    public static int abc_seekbar_track_material = 2131230820;

    /** Drawable ID: drawable/abc_spinner_mtrl_am_alpha */
    public static int abc_spinner_mtrl_am_alpha = 2131230821;

    /** Drawable ID: drawable/abc_spinner_textfield_background_material */
    public static int abc_spinner_textfield_background_material = 2131230822;

    /** Drawable ID: drawable/abc_star_black_48dp */
    public static int abc_star_black_48dp = 2131230823;

    /** Drawable ID: drawable/abc_star_half_black_48dp */
    public static int abc_star_half_black_48dp = 2131230824;

    /** Drawable ID: drawable/abc_switch_thumb_material */
    public static int abc_switch_thumb_material = 2131230825;

    /** Drawable ID: drawable/abc_switch_track_mtrl_alpha */
    public static int abc_switch_track_mtrl_alpha = 2131230826;

    /** Drawable ID: drawable/abc_tab_indicator_material */
    public static int abc_tab_indicator_material = 2131230827;

    /** Drawable ID: drawable/abc_tab_indicator_mtrl_alpha */
    public static int abc_tab_indicator_mtrl_alpha = 2131230828;

    /** Drawable ID: drawable/abc_text_cursor_material */
    public static int abc_text_cursor_material = 2131230829;

    /** Drawable ID: drawable/abc_text_select_handle_left_mtrl */
    public static int abc_text_select_handle_left_mtrl = 2131230830;

    /** Drawable ID: drawable/abc_text_select_handle_middle_mtrl */
    public static int abc_text_select_handle_middle_mtrl = 2131230831;

    /** Drawable ID: drawable/abc_text_select_handle_right_mtrl */
    public static int abc_text_select_handle_right_mtrl = 2131230832;

    /** Drawable ID: drawable/abc_textfield_activated_mtrl_alpha */
    public static int abc_textfield_activated_mtrl_alpha = 2131230833;

    /** Drawable ID: drawable/abc_textfield_default_mtrl_alpha */
    public static int abc_textfield_default_mtrl_alpha = 2131230834;

    /** Drawable ID: drawable/abc_textfield_search_activated_mtrl_alpha */
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230835;

    /** Drawable ID: drawable/abc_textfield_search_default_mtrl_alpha */
    public static int abc_textfield_search_default_mtrl_alpha = 2131230836;

    /** Drawable ID: drawable/abc_textfield_search_material */
    public static int abc_textfield_search_material = 2131230837;

    /** Drawable ID: drawable/abc_vector_test */
    public static int abc_vector_test = 2131230838;

    /** Drawable ID: drawable/ac_flag */
    public static int ac_flag = 2131230839;

    /** Drawable ID: drawable/ad_flag */
    public static int ad_flag = 2131230840;

    /** Drawable ID: drawable/admob_close_button_black_circle_white_cross */
    public static int admob_close_button_black_circle_white_cross = 2131230841;

    /** Drawable ID: drawable/admob_close_button_white_circle_black_cross */
    public static int admob_close_button_white_circle_black_cross = 2131230842;

    /** Drawable ID: drawable/admob_close_button_white_cross */
    public static int admob_close_button_white_cross = 2131230843;

    /** Drawable ID: drawable/ae_flag */
    public static int ae_flag = 2131230844;

    /** Drawable ID: drawable/af_flag */
    public static int af_flag = 2131230845;

    /** Drawable ID: drawable/afk_dot */
    public static int afk_dot = 2131230846;

    /** Drawable ID: drawable/ag_flag */
    public static int ag_flag = 2131230847;

    /** Drawable ID: drawable/ai_flag */
    public static int ai_flag = 2131230848;

    /** Drawable ID: drawable/al_flag */
    public static int al_flag = 2131230849;

    /** Drawable ID: drawable/am_flag */
    public static int am_flag = 2131230850;

    /** Drawable ID: drawable/an_flag */
    public static int an_flag = 2131230851;

    /** Drawable ID: drawable/ao_flag */
    public static int ao_flag = 2131230852;

    /** Drawable ID: drawable/aq_flag */
    public static int aq_flag = 2131230853;

    /** Drawable ID: drawable/ar_flag */
    public static int ar_flag = 2131230854;

    /** Drawable ID: drawable/as_flag */
    public static int as_flag = 2131230855;

    /** Drawable ID: drawable/at_flag */
    public static int at_flag = 2131230856;

    /** Drawable ID: drawable/au_flag */
    public static int au_flag = 2131230857;

    /** Drawable ID: drawable/avatar_background */
    public static int avatar_background = 2131230858;

    /** Drawable ID: drawable/avd_hide_password */
    public static int avd_hide_password = 2131230859;

    /** Drawable ID: drawable/avd_show_password */
    public static int avd_show_password = 2131230860;

    /** Drawable ID: drawable/aw_flag */
    public static int aw_flag = 2131230861;

    /** Drawable ID: drawable/away_dot */
    public static int away_dot = 2131230862;

    /** Drawable ID: drawable/ax_flag */
    public static int ax_flag = 2131230863;

    /** Drawable ID: drawable/az_flag */
    public static int az_flag = 2131230864;

    /** Drawable ID: drawable/ba_flag */
    public static int ba_flag = 2131230865;

    /** Drawable ID: drawable/back */
    public static int back = 2131230866;

    /** Drawable ID: drawable/badge_background */
    public static int badge_background = 2131230867;

    /** Drawable ID: drawable/badge_lobby_dot */
    public static int badge_lobby_dot = 2131230868;

    /** Drawable ID: drawable/bb_flag */
    public static int bb_flag = 2131230869;

    /** Drawable ID: drawable/bd_flag */
    public static int bd_flag = 2131230870;

    /** Drawable ID: drawable/be_flag */
    public static int be_flag = 2131230871;

    /** Drawable ID: drawable/bf_flag */
    public static int bf_flag = 2131230872;

    /** Drawable ID: drawable/bg_announcement_card */
    public static int bg_announcement_card = 2131230873;

    /** Drawable ID: drawable/bg_avatar_placeholder */
    public static int bg_avatar_placeholder = 2131230874;

    /** Drawable ID: drawable/bg_badge_friends_only */
    public static int bg_badge_friends_only = 2131230875;

    /** Drawable ID: drawable/bg_badge_party */
    public static int bg_badge_party = 2131230876;

    /** Drawable ID: drawable/bg_badge_you */
    public static int bg_badge_you = 2131230877;

    /** Drawable ID: drawable/bg_chat_input */
    public static int bg_chat_input = 2131230878;

    /** Drawable ID: drawable/bg_chat_message_left */
    public static int bg_chat_message_left = 2131230879;

    /** Drawable ID: drawable/bg_chat_message_right */
    public static int bg_chat_message_right = 2131230880;

    /** Drawable ID: drawable/bg_chat_panel */
    public static int bg_chat_panel = 2131230881;

    /** Drawable ID: drawable/bg_chat_send_button */
    public static int bg_chat_send_button = 2131230882;

    /** Drawable ID: drawable/bg_dm_bubble_received */
    public static int bg_dm_bubble_received = 2131230883;

    /** Drawable ID: drawable/bg_dm_bubble_sent */
    public static int bg_dm_bubble_sent = 2131230884;

    /** Drawable ID: drawable/bg_drag_handle */
    public static int bg_drag_handle = 2131230885;

    /** Drawable ID: drawable/bg_editor_frame */
    public static int bg_editor_frame = 2131230886;

    /** Drawable ID: drawable/bg_fav_chip */
    public static int bg_fav_chip = 2131230887;

    /** Drawable ID: drawable/bg_flag */
    public static int bg_flag = 2131230888;

    /** Drawable ID: drawable/bg_pending_badge */
    public static int bg_pending_badge = 2131230889;

    /** Drawable ID: drawable/bg_reaction_button */
    public static int bg_reaction_button = 2131230890;

    /** Drawable ID: drawable/bg_reaction_popup */
    public static int bg_reaction_popup = 2131230891;

    /** Drawable ID: drawable/bg_start_button */
    public static int bg_start_button = 2131230892;

    /** Drawable ID: drawable/bg_stats_icon_btn */
    public static int bg_stats_icon_btn = 2131230893;

    /** Drawable ID: drawable/bgselector */
    public static int bgselector = 2131230894;

    /** Drawable ID: drawable/bh_flag */
    public static int bh_flag = 2131230895;

    /** Drawable ID: drawable/bi_flag */
    public static int bi_flag = 2131230896;

    /** Drawable ID: drawable/bj_flag */
    public static int bj_flag = 2131230897;

    /** Drawable ID: drawable/bl_flag */
    public static int bl_flag = 2131230898;

    /** Drawable ID: drawable/bm_flag */
    public static int bm_flag = 2131230899;

    /** Drawable ID: drawable/bn_flag */
    public static int bn_flag = 2131230900;

    /** Drawable ID: drawable/bo_flag */
    public static int bo_flag = 2131230901;

    /** Drawable ID: drawable/border */
    public static int border = 2131230902;

    /** Drawable ID: drawable/bottom_sheet_background */
    public static int bottom_sheet_background = 2131230903;

    /** Drawable ID: drawable/bottom_sheet_drag_handle */
    public static int bottom_sheet_drag_handle = 2131230904;

    /** Drawable ID: drawable/bq_flag */
    public static int bq_flag = 2131230905;

    /** Drawable ID: drawable/br_flag */
    public static int br_flag = 2131230906;

    /** Drawable ID: drawable/brightness */
    public static int brightness = 2131230907;

    /** Drawable ID: drawable/bs_flag */
    public static int bs_flag = 2131230908;

    /** Drawable ID: drawable/bt_flag */
    public static int bt_flag = 2131230909;

    /** Drawable ID: drawable/btn_checkbox_checked_mtrl */
    public static int btn_checkbox_checked_mtrl = 2131230910;

    /** Drawable ID: drawable/btn_checkbox_checked_to_unchecked_mtrl_animation */
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230911;

    /** Drawable ID: drawable/btn_checkbox_unchecked_mtrl */
    public static int btn_checkbox_unchecked_mtrl = 2131230912;

    /** Drawable ID: drawable/btn_checkbox_unchecked_to_checked_mtrl_animation */
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230913;

    /** Drawable ID: drawable/btn_clear */
    public static int btn_clear = 2131230914;

    /** Drawable ID: drawable/btn_radio_off_mtrl */
    public static int btn_radio_off_mtrl = 2131230915;

    /** Drawable ID: drawable/btn_radio_off_to_on_mtrl_animation */
    public static int btn_radio_off_to_on_mtrl_animation = 2131230916;

    /** Drawable ID: drawable/btn_radio_on_mtrl */
    public static int btn_radio_on_mtrl = 2131230917;

    /** Drawable ID: drawable/btn_radio_on_to_off_mtrl_animation */
    public static int btn_radio_on_to_off_mtrl_animation = 2131230918;

    /** Drawable ID: drawable/button_1 */
    public static int button_1 = 2131230919;

    /** Drawable ID: drawable/button_2 */
    public static int button_2 = 2131230920;

    /** Drawable ID: drawable/button_3 */
    public static int button_3 = 2131230921;

    /** Drawable ID: drawable/button_4 */
    public static int button_4 = 2131230922;

    /** Drawable ID: drawable/button_5 */
    public static int button_5 = 2131230923;

    /** Drawable ID: drawable/button_6 */
    public static int button_6 = 2131230924;

    /** Drawable ID: drawable/button_background */
    public static int button_background = 2131230925;

    /** Drawable ID: drawable/button_chat */
    public static int button_chat = 2131230926;

    /** Drawable ID: drawable/button_coins */
    public static int button_coins = 2131230927;

    /** Drawable ID: drawable/button_exit */
    public static int button_exit = 2131230928;

    /** Drawable ID: drawable/button_load */
    public static int button_load = 2131230929;

    /** Drawable ID: drawable/button_menu */
    public static int button_menu = 2131230930;

    /** Drawable ID: drawable/button_p2 */
    public static int button_p2 = 2131230931;

    /** Drawable ID: drawable/button_save */
    public static int button_save = 2131230932;

    /** Drawable ID: drawable/button_select */
    public static int button_select = 2131230933;

    /** Drawable ID: drawable/button_start */
    public static int button_start = 2131230934;

    /** Drawable ID: drawable/button_state */
    public static int button_state = 2131230935;

    /** Drawable ID: drawable/bv_flag */
    public static int bv_flag = 2131230936;

    /** Drawable ID: drawable/bw_flag */
    public static int bw_flag = 2131230937;

    /** Drawable ID: drawable/by_flag */
    public static int by_flag = 2131230938;

    /** Drawable ID: drawable/bz_flag */
    public static int bz_flag = 2131230939;

    /** Drawable ID: drawable/ca_flag */
    public static int ca_flag = 2131230940;

    /** Drawable ID: drawable/cc_flag */
    public static int cc_flag = 2131230941;

    /** Drawable ID: drawable/cd_flag */
    public static int cd_flag = 2131230942;

    /** Drawable ID: drawable/cf_flag */
    public static int cf_flag = 2131230943;

    /** Drawable ID: drawable/cg_flag */
    public static int cg_flag = 2131230944;

    /** Drawable ID: drawable/ch_flag */
    public static int ch_flag = 2131230945;

    /** Drawable ID: drawable/chat_bubble */
    public static int chat_bubble = 2131230946;

    /** Drawable ID: drawable/chat_input_background */
    public static int chat_input_background = 2131230947;

    /** Drawable ID: drawable/ci_flag */
    public static int ci_flag = 2131230948;

    /** Drawable ID: drawable/circle_blue_badge */
    public static int circle_blue_badge = 2131230949;

    /** Drawable ID: drawable/circle_clip */
    public static int circle_clip = 2131230950;

    /** Drawable ID: drawable/circle_clip_nav */
    public static int circle_clip_nav = 2131230951;

    /** Drawable ID: drawable/circle_red_badge */
    public static int circle_red_badge = 2131230952;

    /** Drawable ID: drawable/ck_flag */
    public static int ck_flag = 2131230953;

    /** Drawable ID: drawable/cl_flag */
    public static int cl_flag = 2131230954;

    /** Drawable ID: drawable/clan_pill_bg */
    public static int clan_pill_bg = 2131230955;

    /** Drawable ID: drawable/clones_off */
    public static int clones_off = 2131230956;

    /** Drawable ID: drawable/clones_on */
    public static int clones_on = 2131230957;

    /** Drawable ID: drawable/cm_flag */
    public static int cm_flag = 2131230958;

    /** Drawable ID: drawable/cn_flag */
    public static int cn_flag = 2131230959;

    /** Drawable ID: drawable/co_flag */
    public static int co_flag = 2131230960;

    /** Drawable ID: drawable/collapse */
    public static int collapse = 2131230961;

    /** Drawable ID: drawable/common_full_open_on_phone */
    public static int common_full_open_on_phone = 2131230962;

    /** Drawable ID: drawable/common_google_signin_btn_icon_dark */
    public static int common_google_signin_btn_icon_dark = 2131230963;

    /** Drawable ID: drawable/common_google_signin_btn_icon_dark_focused */
    public static int common_google_signin_btn_icon_dark_focused = 2131230964;

    /** Drawable ID: drawable/common_google_signin_btn_icon_dark_normal */
    public static int common_google_signin_btn_icon_dark_normal = 2131230965;

    /** Drawable ID: drawable/common_google_signin_btn_icon_dark_normal_background */
    public static int common_google_signin_btn_icon_dark_normal_background = 2131230966;

    /** Drawable ID: drawable/common_google_signin_btn_icon_disabled */
    public static int common_google_signin_btn_icon_disabled = 2131230967;

    /** Drawable ID: drawable/common_google_signin_btn_icon_light */
    public static int common_google_signin_btn_icon_light = 2131230968;

    /** Drawable ID: drawable/common_google_signin_btn_icon_light_focused */
    public static int common_google_signin_btn_icon_light_focused = 2131230969;

    /** Drawable ID: drawable/common_google_signin_btn_icon_light_normal */
    public static int common_google_signin_btn_icon_light_normal = 2131230970;

    /** Drawable ID: drawable/common_google_signin_btn_icon_light_normal_background */
    public static int common_google_signin_btn_icon_light_normal_background = 2131230971;

    /** Drawable ID: drawable/common_google_signin_btn_text_dark */
    public static int common_google_signin_btn_text_dark = 2131230972;

    /** Drawable ID: drawable/common_google_signin_btn_text_dark_focused */
    public static int common_google_signin_btn_text_dark_focused = 2131230973;

    /** Drawable ID: drawable/common_google_signin_btn_text_dark_normal */
    public static int common_google_signin_btn_text_dark_normal = 2131230974;

    /** Drawable ID: drawable/common_google_signin_btn_text_dark_normal_background */
    public static int common_google_signin_btn_text_dark_normal_background = 2131230975;

    /** Drawable ID: drawable/common_google_signin_btn_text_disabled */
    public static int common_google_signin_btn_text_disabled = 2131230976;

    /** Drawable ID: drawable/common_google_signin_btn_text_light */
    public static int common_google_signin_btn_text_light = 2131230977;

    /** Drawable ID: drawable/common_google_signin_btn_text_light_focused */
    public static int common_google_signin_btn_text_light_focused = 2131230978;

    /** Drawable ID: drawable/common_google_signin_btn_text_light_normal */
    public static int common_google_signin_btn_text_light_normal = 2131230979;

    /** Drawable ID: drawable/common_google_signin_btn_text_light_normal_background */
    public static int common_google_signin_btn_text_light_normal_background = 2131230980;

    /** Drawable ID: drawable/cp_flag */
    public static int cp_flag = 2131230981;

    /** Drawable ID: drawable/cq_flag */
    public static int cq_flag = 2131230982;

    /** Drawable ID: drawable/cr_flag */
    public static int cr_flag = 2131230983;

    /** Drawable ID: drawable/cu_flag */
    public static int cu_flag = 2131230984;

    /** Drawable ID: drawable/custom_bg_1 */
    public static int custom_bg_1 = 2131230985;

    /** Drawable ID: drawable/custom_bg_2 */
    public static int custom_bg_2 = 2131230986;

    /** Drawable ID: drawable/custom_bg_3 */
    public static int custom_bg_3 = 2131230987;

    /** Drawable ID: drawable/custom_bg_4 */
    public static int custom_bg_4 = 2131230988;

    /** Drawable ID: drawable/cv_flag */
    public static int cv_flag = 2131230989;

    /** Drawable ID: drawable/cw_flag */
    public static int cw_flag = 2131230990;

    /** Drawable ID: drawable/cx_flag */
    public static int cx_flag = 2131230991;

    /** Drawable ID: drawable/cy_flag */
    public static int cy_flag = 2131230992;

    /** Drawable ID: drawable/cz_flag */
    public static int cz_flag = 2131230993;

    /** Drawable ID: drawable/de_flag */
    public static int de_flag = 2131230994;

    /** Drawable ID: drawable/design_fab_background */
    public static int design_fab_background = 2131230995;

    /** Drawable ID: drawable/design_ic_visibility */
    public static int design_ic_visibility = 2131230996;

    /** Drawable ID: drawable/design_ic_visibility_off */
    public static int design_ic_visibility_off = 2131230997;

    /** Drawable ID: drawable/design_password_eye */
    public static int design_password_eye = 2131230998;

    /** Drawable ID: drawable/design_snackbar_background */
    public static int design_snackbar_background = 2131230999;

    /** Drawable ID: drawable/dg_flag */
    public static int dg_flag = 2131231000;

    /** Drawable ID: drawable/dip */
    public static int dip = 2131231001;

    /** Drawable ID: drawable/disable */
    public static int disable = 2131231002;

    /** Drawable ID: drawable/discord */
    public static int discord = 2131231003;

    /** Drawable ID: drawable/dj_flag */
    public static int dj_flag = 2131231004;

    /** Drawable ID: drawable/dk_flag */
    public static int dk_flag = 2131231005;

    /** Drawable ID: drawable/dm_flag */
    public static int dm_flag = 2131231006;

    /** Drawable ID: drawable/do_flag */
    public static int do_flag = 2131231007;

    /** Drawable ID: drawable/download_icon */
    public static int download_icon = 2131231008;

    /** Drawable ID: drawable/downloadarrow */
    public static int downloadarrow = 2131231009;

    /** Drawable ID: drawable/dpad_down */
    public static int dpad_down = 2131231010;

    /** Drawable ID: drawable/dpad_down_left */
    public static int dpad_down_left = 2131231011;

    /** Drawable ID: drawable/dpad_down_right */
    public static int dpad_down_right = 2131231012;

    /** Drawable ID: drawable/dpad_left */
    public static int dpad_left = 2131231013;

    /** Drawable ID: drawable/dpad_none */
    public static int dpad_none = 2131231014;

    /** Drawable ID: drawable/dpad_right */
    public static int dpad_right = 2131231015;

    /** Drawable ID: drawable/dpad_up */
    public static int dpad_up = 2131231016;

    /** Drawable ID: drawable/dpad_up_left */
    public static int dpad_up_left = 2131231017;

    /** Drawable ID: drawable/dpad_up_right */
    public static int dpad_up_right = 2131231018;

    /** Drawable ID: drawable/dz_flag */
    public static int dz_flag = 2131231019;

    /** Drawable ID: drawable/ea_flag */
    public static int ea_flag = 2131231020;

    /** Drawable ID: drawable/ec_flag */
    public static int ec_flag = 2131231021;

    /** Drawable ID: drawable/edit_drag_handle */
    public static int edit_drag_handle = 2131231022;

    /** Drawable ID: drawable/ee_flag */
    public static int ee_flag = 2131231023;

    /** Drawable ID: drawable/effect_crt1_10 */
    public static int effect_crt1_10 = 2131231024;

    /** Drawable ID: drawable/effect_crt1_25 */
    public static int effect_crt1_25 = 2131231025;

    /** Drawable ID: drawable/effect_crt2_10 */
    public static int effect_crt2_10 = 2131231026;

    /** Drawable ID: drawable/effect_crt2_25 */
    public static int effect_crt2_25 = 2131231027;

    /** Drawable ID: drawable/effect_scanline_100 */
    public static int effect_scanline_100 = 2131231028;

    /** Drawable ID: drawable/effect_scanline_25 */
    public static int effect_scanline_25 = 2131231029;

    /** Drawable ID: drawable/effect_scanline_50 */
    public static int effect_scanline_50 = 2131231030;

    /** Drawable ID: drawable/effect_scanline_75 */
    public static int effect_scanline_75 = 2131231031;

    /** Drawable ID: drawable/effect_scanline_test */
    public static int effect_scanline_test = 2131231032;

    /** Drawable ID: drawable/effect_twisty */
    public static int effect_twisty = 2131231033;

    /** Drawable ID: drawable/effects */
    public static int effects = 2131231034;

    /** Drawable ID: drawable/eg_flag */
    public static int eg_flag = 2131231035;

    /** Drawable ID: drawable/eh_flag */
    public static int eh_flag = 2131231036;

    /** Drawable ID: drawable/emu_bg */
    public static int emu_bg = 2131231037;

    /** Drawable ID: drawable/er_flag */
    public static int er_flag = 2131231038;

    /** Drawable ID: drawable/es_flag */
    public static int es_flag = 2131231039;

    /** Drawable ID: drawable/et_flag */
    public static int et_flag = 2131231040;

    /** Drawable ID: drawable/eu_flag */
    public static int eu_flag = 2131231041;

    /** Drawable ID: drawable/fi_flag */
    public static int fi_flag = 2131231042;

    /** Drawable ID: drawable/fj_flag */
    public static int fj_flag = 2131231043;

    /** Drawable ID: drawable/fk_flag */
    public static int fk_flag = 2131231044;

    /** Drawable ID: drawable/fm_flag */
    public static int fm_flag = 2131231045;

    /** Drawable ID: drawable/fo_flag */
    public static int fo_flag = 2131231046;

    /** Drawable ID: drawable/folder */
    public static int folder = 2131231047;

    /** Drawable ID: drawable/fr_flag */
    public static int fr_flag = 2131231048;

    /** Drawable ID: drawable/fx_flag */
    public static int fx_flag = 2131231049;

    /** Drawable ID: drawable/ga_flag */
    public static int ga_flag = 2131231050;

    /** Drawable ID: drawable/gamepad */
    public static int gamepad = 2131231051;

    /** Drawable ID: drawable/gb_flag */
    public static int gb_flag = 2131231052;

    /** Drawable ID: drawable/gd_flag */
    public static int gd_flag = 2131231053;

    /** Drawable ID: drawable/ge_flag */
    public static int ge_flag = 2131231054;

    /** Drawable ID: drawable/gf_flag */
    public static int gf_flag = 2131231055;

    /** Drawable ID: drawable/gg_flag */
    public static int gg_flag = 2131231056;

    /** Drawable ID: drawable/gh_flag */
    public static int gh_flag = 2131231057;

    /** Drawable ID: drawable/gi_flag */
    public static int gi_flag = 2131231058;

    /** Drawable ID: drawable/gl_flag */
    public static int gl_flag = 2131231059;

    /** Drawable ID: drawable/gm_flag */
    public static int gm_flag = 2131231060;

    /** Drawable ID: drawable/gn_flag */
    public static int gn_flag = 2131231061;

    /** Drawable ID: drawable/googleg_disabled_color_18 */
    public static int googleg_disabled_color_18 = 2131231062;

    /** Drawable ID: drawable/googleg_standard_color_18 */
    public static int googleg_standard_color_18 = 2131231063;

    /** Drawable ID: drawable/gp_flag */
    public static int gp_flag = 2131231064;

    /** Drawable ID: drawable/gq_flag */
    public static int gq_flag = 2131231065;

    /** Drawable ID: drawable/gr_flag */
    public static int gr_flag = 2131231066;

    /** Drawable ID: drawable/gradient_background */
    public static int gradient_background = 2131231067;

    /** Drawable ID: drawable/gradient_background_offline */
    public static int gradient_background_offline = 2131231068;

    /** Drawable ID: drawable/gradient_bottom_overlay */
    public static int gradient_bottom_overlay = 2131231069;

    /** Drawable ID: drawable/gs_flag */
    public static int gs_flag = 2131231070;

    /** Drawable ID: drawable/gt_flag */
    public static int gt_flag = 2131231071;

    /** Drawable ID: drawable/gu_flag */
    public static int gu_flag = 2131231072;

    /** Drawable ID: drawable/gw_flag */
    public static int gw_flag = 2131231073;

    /** Drawable ID: drawable/gy_flag */
    public static int gy_flag = 2131231074;

    /** Drawable ID: drawable/hk_flag */
    public static int hk_flag = 2131231075;

    /** Drawable ID: drawable/hm_flag */
    public static int hm_flag = 2131231076;

    /** Drawable ID: drawable/hn_flag */
    public static int hn_flag = 2131231077;

    /** Drawable ID: drawable/hr_flag */
    public static int hr_flag = 2131231078;

    /** Drawable ID: drawable/ht_flag */
    public static int ht_flag = 2131231079;

    /** Drawable ID: drawable/hu_flag */
    public static int hu_flag = 2131231080;

    /** Drawable ID: drawable/hud_clan_tab_bg */
    public static int hud_clan_tab_bg = 2131231081;

    /** Drawable ID: drawable/hud_plate_bg */
    public static int hud_plate_bg = 2131231082;

    /** Drawable ID: drawable/ic_action_search */
    public static int ic_action_search = 2131231083;

    /** Drawable ID: drawable/ic_arrow_back */
    public static int ic_arrow_back = 2131231084;

    /** Drawable ID: drawable/ic_arrow_back_black_24 */
    public static int ic_arrow_back_black_24 = 2131231085;

    /** Drawable ID: drawable/ic_baseline_alternate_email_24 */
    public static int ic_baseline_alternate_email_24 = 2131231086;

    /** Drawable ID: drawable/ic_baseline_sports_24 */
    public static int ic_baseline_sports_24 = 2131231087;

    /** Drawable ID: drawable/ic_bell_filled */
    public static int ic_bell_filled = 2131231088;

    /** Drawable ID: drawable/ic_bell_outline */
    public static int ic_bell_outline = 2131231089;

    /** Drawable ID: drawable/ic_block */
    public static int ic_block = 2131231090;

    /** Drawable ID: drawable/ic_call_answer */
    public static int ic_call_answer = 2131231091;

    /** Drawable ID: drawable/ic_call_answer_low */
    public static int ic_call_answer_low = 2131231092;

    /** Drawable ID: drawable/ic_call_answer_video */
    public static int ic_call_answer_video = 2131231093;

    /** Drawable ID: drawable/ic_call_answer_video_low */
    public static int ic_call_answer_video_low = 2131231094;

    /** Drawable ID: drawable/ic_call_decline */
    public static int ic_call_decline = 2131231095;

    /** Drawable ID: drawable/ic_call_decline_low */
    public static int ic_call_decline_low = 2131231096;

    /** Drawable ID: drawable/ic_chat */
    public static int ic_chat = 2131231097;

    /** Drawable ID: drawable/ic_chrono_controller */
    public static int ic_chrono_controller = 2131231098;

    /** Drawable ID: drawable/ic_chrono_pause */
    public static int ic_chrono_pause = 2131231099;

    /** Drawable ID: drawable/ic_chrono_play */
    public static int ic_chrono_play = 2131231100;

    /** Drawable ID: drawable/ic_chrono_stop */
    public static int ic_chrono_stop = 2131231101;

    /** Drawable ID: drawable/ic_clear_black_24 */
    public static int ic_clear_black_24 = 2131231102;

    /** Drawable ID: drawable/ic_clock_black_24dp */
    public static int ic_clock_black_24dp = 2131231103;

    /** Drawable ID: drawable/ic_close_btn */
    public static int ic_close_btn = 2131231104;

    /** Drawable ID: drawable/ic_close_x */
    public static int ic_close_x = 2131231105;

    /** Drawable ID: drawable/ic_delete */
    public static int ic_delete = 2131231106;

    /** Drawable ID: drawable/ic_display */
    public static int ic_display = 2131231107;

    /** Drawable ID: drawable/ic_dm_challenge_vs */
    public static int ic_dm_challenge_vs = 2131231108;

    /** Drawable ID: drawable/ic_expand_less_22px */
    public static int ic_expand_less_22px = 2131231109;

    /** Drawable ID: drawable/ic_expand_more_22px */
    public static int ic_expand_more_22px = 2131231110;

    /** Drawable ID: drawable/ic_flag */
    public static int ic_flag = 2131231111;

    /** Drawable ID: drawable/ic_floppy */
    public static int ic_floppy = 2131231112;

    /** Drawable ID: drawable/ic_gamepad */
    public static int ic_gamepad = 2131231113;

    /** Drawable ID: drawable/ic_ggpo_notification */
    public static int ic_ggpo_notification = 2131231114;

    /** Drawable ID: drawable/ic_keyboard_black_24dp */
    public static int ic_keyboard_black_24dp = 2131231115;

    /** Drawable ID: drawable/ic_launcher */
    public static int ic_launcher = 2131231116;

    /** Drawable ID: drawable/ic_launcher_adaptive_back */
    public static int ic_launcher_adaptive_back = 2131231117;

    /** Drawable ID: drawable/ic_launcher_adaptive_fore */
    public static int ic_launcher_adaptive_fore = 2131231118;

    /** Drawable ID: drawable/ic_launcher_free */
    public static int ic_launcher_free = 2131231119;

    /** Drawable ID: drawable/ic_launcher_plus */
    public static int ic_launcher_plus = 2131231120;

    /** Drawable ID: drawable/ic_m3_chip_check */
    public static int ic_m3_chip_check = 2131231121;

    /** Drawable ID: drawable/ic_m3_chip_checked_circle */
    public static int ic_m3_chip_checked_circle = 2131231122;

    /** Drawable ID: drawable/ic_m3_chip_close */
    public static int ic_m3_chip_close = 2131231123;

    /** Drawable ID: drawable/ic_matchmaking */
    public static int ic_matchmaking = 2131231124;

    /** Drawable ID: drawable/ic_menu_find_holo_light */
    public static int ic_menu_find_holo_light = 2131231125;

    /** Drawable ID: drawable/ic_menu_moreoverflow_normal_holo_light */
    public static int ic_menu_moreoverflow_normal_holo_light = 2131231126;

    /** Drawable ID: drawable/ic_moon */
    public static int ic_moon = 2131231127;

    /** Drawable ID: drawable/ic_movelist */
    public static int ic_movelist = 2131231128;

    /** Drawable ID: drawable/ic_mtrl_arrow_circle */
    public static int ic_mtrl_arrow_circle = 2131231129;

    /** Drawable ID: drawable/ic_mtrl_checked_circle */
    public static int ic_mtrl_checked_circle = 2131231130;

    /** Drawable ID: drawable/ic_mtrl_chip_checked_black */
    public static int ic_mtrl_chip_checked_black = 2131231131;

    /** Drawable ID: drawable/ic_mtrl_chip_checked_circle */
    public static int ic_mtrl_chip_checked_circle = 2131231132;

    /** Drawable ID: drawable/ic_mtrl_chip_close_circle */
    public static int ic_mtrl_chip_close_circle = 2131231133;

    /** Drawable ID: drawable/ic_notification */
    public static int ic_notification = 2131231134;

    /** Drawable ID: drawable/ic_notifications */
    public static int ic_notifications = 2131231135;

    /** Drawable ID: drawable/ic_palette */
    public static int ic_palette = 2131231136;

    /** Drawable ID: drawable/ic_person_outline */
    public static int ic_person_outline = 2131231137;

    /** Drawable ID: drawable/ic_pin */
    public static int ic_pin = 2131231138;

    /** Drawable ID: drawable/ic_play_arrow */
    public static int ic_play_arrow = 2131231139;

    /** Drawable ID: drawable/ic_saf_file */
    public static int ic_saf_file = 2131231140;

    /** Drawable ID: drawable/ic_saf_folder */
    public static int ic_saf_folder = 2131231141;

    /** Drawable ID: drawable/ic_saf_up */
    public static int ic_saf_up = 2131231142;

    /** Drawable ID: drawable/ic_search_black_24 */
    public static int ic_search_black_24 = 2131231143;

    /** Drawable ID: drawable/ic_settings */
    public static int ic_settings = 2131231144;

    /** Drawable ID: drawable/ic_share_x */
    public static int ic_share_x = 2131231145;

    /** Drawable ID: drawable/ic_spectator_eye */
    public static int ic_spectator_eye = 2131231146;

    /** Drawable ID: drawable/ic_stats */
    public static int ic_stats = 2131231147;

    /** Drawable ID: drawable/ic_timer */
    public static int ic_timer = 2131231148;

    /** Drawable ID: drawable/ic_versus */
    public static int ic_versus = 2131231149;

    /** Drawable ID: drawable/ic_vs_notification */
    public static int ic_vs_notification = 2131231150;

    /** Drawable ID: drawable/id_flag */
    public static int id_flag = 2131231151;

    /** Drawable ID: drawable/ie_flag */
    public static int ie_flag = 2131231152;

    /** Drawable ID: drawable/il_flag */
    public static int il_flag = 2131231153;

    /** Drawable ID: drawable/im_flag */
    public static int im_flag = 2131231154;

    /** Drawable ID: drawable/image_placeholder */
    public static int image_placeholder = 2131231155;

    /** Drawable ID: drawable/in_flag */
    public static int in_flag = 2131231156;

    /** Drawable ID: drawable/io_flag */
    public static int io_flag = 2131231157;

    /** Drawable ID: drawable/iq_flag */
    public static int iq_flag = 2131231158;

    /** Drawable ID: drawable/ir_flag */
    public static int ir_flag = 2131231159;

    /** Drawable ID: drawable/is_flag */
    public static int is_flag = 2131231160;

    /** Drawable ID: drawable/it_flag */
    public static int it_flag = 2131231161;

    /** Drawable ID: drawable/item_focus_border */
    public static int item_focus_border = 2131231162;

    /** Drawable ID: drawable/item_selector */
    public static int item_selector = 2131231163;

    /** Drawable ID: drawable/je_flag */
    public static int je_flag = 2131231164;

    /** Drawable ID: drawable/jm_flag */
    public static int jm_flag = 2131231165;

    /** Drawable ID: drawable/jo_flag */
    public static int jo_flag = 2131231166;

    /** Drawable ID: drawable/jp_flag */
    public static int jp_flag = 2131231167;

    /** Drawable ID: drawable/ke_flag */
    public static int ke_flag = 2131231168;

    /** Drawable ID: drawable/kg_flag */
    public static int kg_flag = 2131231169;

    /** Drawable ID: drawable/kh_flag */
    public static int kh_flag = 2131231170;

    /** Drawable ID: drawable/ki_flag */
    public static int ki_flag = 2131231171;

    /** Drawable ID: drawable/km_flag */
    public static int km_flag = 2131231172;

    /** Drawable ID: drawable/kn_flag */
    public static int kn_flag = 2131231173;

    /** Drawable ID: drawable/kp_flag */
    public static int kp_flag = 2131231174;

    /** Drawable ID: drawable/kr_flag */
    public static int kr_flag = 2131231175;

    /** Drawable ID: drawable/kw_flag */
    public static int kw_flag = 2131231176;

    /** Drawable ID: drawable/ky_flag */
    public static int ky_flag = 2131231177;

    /** Drawable ID: drawable/kz_flag */
    public static int kz_flag = 2131231178;

    /** Drawable ID: drawable/la_flag */
    public static int la_flag = 2131231179;

    /** Drawable ID: drawable/lb_flag */
    public static int lb_flag = 2131231180;

    /** Drawable ID: drawable/lc_flag */
    public static int lc_flag = 2131231181;

    /** Drawable ID: drawable/li_flag */
    public static int li_flag = 2131231182;

    /** Drawable ID: drawable/live_badge_bg */
    public static int live_badge_bg = 2131231183;

    /** Drawable ID: drawable/lk_flag */
    public static int lk_flag = 2131231184;

    /** Drawable ID: drawable/login_button_selector */
    public static int login_button_selector = 2131231185;

    /** Drawable ID: drawable/lr_flag */
    public static int lr_flag = 2131231186;

    /** Drawable ID: drawable/ls_flag */
    public static int ls_flag = 2131231187;

    /** Drawable ID: drawable/lt_flag */
    public static int lt_flag = 2131231188;

    /** Drawable ID: drawable/lu_flag */
    public static int lu_flag = 2131231189;

    /** Drawable ID: drawable/lv_flag */
    public static int lv_flag = 2131231190;

    /** Drawable ID: drawable/ly_flag */
    public static int ly_flag = 2131231191;

    /** Drawable ID: drawable/m3_action_bar_item_background */
    public static int m3_action_bar_item_background = 2131231192;

    /** Drawable ID: drawable/m3_avd_hide_password */
    public static int m3_avd_hide_password = 2131231193;

    /** Drawable ID: drawable/m3_avd_show_password */
    public static int m3_avd_show_password = 2131231194;

    /** Drawable ID: drawable/m3_bottom_sheet_drag_handle */
    public static int m3_bottom_sheet_drag_handle = 2131231195;

    /** Drawable ID: drawable/m3_default_action_bar_item_background */
    public static int m3_default_action_bar_item_background = 2131231196;

    /** Drawable ID: drawable/m3_default_control_background */
    public static int m3_default_control_background = 2131231197;

    /** Drawable ID: drawable/m3_default_item_background */
    public static int m3_default_item_background = 2131231198;

    /** Drawable ID: drawable/m3_default_item_background_borderless */
    public static int m3_default_item_background_borderless = 2131231199;

    /** Drawable ID: drawable/m3_default_list_selector_background */
    public static int m3_default_list_selector_background = 2131231200;

    /** Drawable ID: drawable/m3_focus_ring_action_bar_item_background */
    public static int m3_focus_ring_action_bar_item_background = 2131231201;

    /** Drawable ID: drawable/m3_focus_ring_control_background */
    public static int m3_focus_ring_control_background = 2131231202;

    /** Drawable ID: drawable/m3_focus_ring_framework_button_background */
    public static int m3_focus_ring_framework_button_background = 2131231203;

    /** Drawable ID: drawable/m3_focus_ring_framework_button_background_borderless */
    public static int m3_focus_ring_framework_button_background_borderless = 2131231204;

    /** Drawable ID: drawable/m3_focus_ring_framework_button_background_shape */
    public static int m3_focus_ring_framework_button_background_shape = 2131231205;

    /** Drawable ID: drawable/m3_focus_ring_framework_checkbox_background */
    public static int m3_focus_ring_framework_checkbox_background = 2131231206;

    /** Drawable ID: drawable/m3_focus_ring_item_background */
    public static int m3_focus_ring_item_background = 2131231207;

    /** Drawable ID: drawable/m3_focus_ring_item_background_borderless */
    public static int m3_focus_ring_item_background_borderless = 2131231208;

    /** Drawable ID: drawable/m3_focus_ring_list_selector_background */
    public static int m3_focus_ring_list_selector_background = 2131231209;

    /** Drawable ID: drawable/m3_focus_ring_toolbar_action_bar_item_background */
    public static int m3_focus_ring_toolbar_action_bar_item_background = 2131231210;

    /** Drawable ID: drawable/m3_focus_ring_toolbar_selectable_item_background */
    public static int m3_focus_ring_toolbar_selectable_item_background = 2131231211;

    /** Drawable ID: drawable/m3_focus_ring_toolbar_selectable_item_background_borderless */
    public static int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131231212;

    /** Drawable ID: drawable/m3_ic_check_24px */
    public static int m3_ic_check_24px = 2131231213;

    /** Drawable ID: drawable/m3_overflow_item_checkbox */
    public static int m3_overflow_item_checkbox = 2131231214;

    /** Drawable ID: drawable/m3_password_eye */
    public static int m3_password_eye = 2131231215;

    /** Drawable ID: drawable/m3_popupmenu_background_overlay */
    public static int m3_popupmenu_background_overlay = 2131231216;

    /** Drawable ID: drawable/m3_radiobutton_ripple */
    public static int m3_radiobutton_ripple = 2131231217;

    /** Drawable ID: drawable/m3_selectable_item_background */
    public static int m3_selectable_item_background = 2131231218;

    /** Drawable ID: drawable/m3_selectable_item_background_borderless */
    public static int m3_selectable_item_background_borderless = 2131231219;

    /** Drawable ID: drawable/m3_selection_control_ripple */
    public static int m3_selection_control_ripple = 2131231220;

    /** Drawable ID: drawable/m3_split_button_chevron_avd */
    public static int m3_split_button_chevron_avd = 2131231221;

    /** Drawable ID: drawable/m3_tabs_background */
    public static int m3_tabs_background = 2131231222;

    /** Drawable ID: drawable/m3_tabs_line_indicator */
    public static int m3_tabs_line_indicator = 2131231223;

    /** Drawable ID: drawable/m3_tabs_rounded_line_indicator */
    public static int m3_tabs_rounded_line_indicator = 2131231224;

    /** Drawable ID: drawable/m3_tabs_transparent_background */
    public static int m3_tabs_transparent_background = 2131231225;

    /** Drawable ID: drawable/m3_toolbar_navigation_circle_background */
    public static int m3_toolbar_navigation_circle_background = 2131231226;

    /** Drawable ID: drawable/ma_flag */
    public static int ma_flag = 2131231227;

    /** Drawable ID: drawable/macro_ab */
    public static int macro_ab = 2131231228;

    /** Drawable ID: drawable/macro_abc */
    public static int macro_abc = 2131231229;

    /** Drawable ID: drawable/macro_abcd */
    public static int macro_abcd = 2131231230;

    /** Drawable ID: drawable/macro_abd */
    public static int macro_abd = 2131231231;

    /** Drawable ID: drawable/macro_ac */
    public static int macro_ac = 2131231232;

    /** Drawable ID: drawable/macro_ad */
    public static int macro_ad = 2131231233;

    /** Drawable ID: drawable/macro_bc */
    public static int macro_bc = 2131231234;

    /** Drawable ID: drawable/macro_bcd */
    public static int macro_bcd = 2131231235;

    /** Drawable ID: drawable/macro_bd */
    public static int macro_bd = 2131231236;

    /** Drawable ID: drawable/macro_be */
    public static int macro_be = 2131231237;

    /** Drawable ID: drawable/macro_cd */
    public static int macro_cd = 2131231238;

    /** Drawable ID: drawable/macro_cf */
    public static int macro_cf = 2131231239;

    /** Drawable ID: drawable/macro_de */
    public static int macro_de = 2131231240;

    /** Drawable ID: drawable/macro_def */
    public static int macro_def = 2131231241;

    /** Drawable ID: drawable/material_cursor_drawable */
    public static int material_cursor_drawable = 2131231242;

    /** Drawable ID: drawable/material_ic_calendar_black_24dp */
    public static int material_ic_calendar_black_24dp = 2131231243;

    /** Drawable ID: drawable/material_ic_clear_black_24dp */
    public static int material_ic_clear_black_24dp = 2131231244;

    /** Drawable ID: drawable/material_ic_edit_black_24dp */
    public static int material_ic_edit_black_24dp = 2131231245;

    /** Drawable ID: drawable/material_ic_keyboard_arrow_left_black_24dp */
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231246;

    /** Drawable ID: drawable/material_ic_keyboard_arrow_next_black_24dp */
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231247;

    /** Drawable ID: drawable/material_ic_keyboard_arrow_previous_black_24dp */
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231248;

    /** Drawable ID: drawable/material_ic_keyboard_arrow_right_black_24dp */
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231249;

    /** Drawable ID: drawable/material_ic_menu_arrow_down_black_24dp */
    public static int material_ic_menu_arrow_down_black_24dp = 2131231250;

    /** Drawable ID: drawable/material_ic_menu_arrow_up_black_24dp */
    public static int material_ic_menu_arrow_up_black_24dp = 2131231251;

    /** Drawable ID: drawable/material_shape_arch */
    public static int material_shape_arch = 2131231252;

    /** Drawable ID: drawable/material_shape_arrow */
    public static int material_shape_arrow = 2131231253;

    /** Drawable ID: drawable/material_shape_boom */
    public static int material_shape_boom = 2131231254;

    /** Drawable ID: drawable/material_shape_bun */
    public static int material_shape_bun = 2131231255;

    /** Drawable ID: drawable/material_shape_burst */
    public static int material_shape_burst = 2131231256;

    /** Drawable ID: drawable/material_shape_circle */
    public static int material_shape_circle = 2131231257;

    /** Drawable ID: drawable/material_shape_clover_4 */
    public static int material_shape_clover_4 = 2131231258;

    /** Drawable ID: drawable/material_shape_clover_8 */
    public static int material_shape_clover_8 = 2131231259;

    /** Drawable ID: drawable/material_shape_cookie_12 */
    public static int material_shape_cookie_12 = 2131231260;

    /** Drawable ID: drawable/material_shape_cookie_4 */
    public static int material_shape_cookie_4 = 2131231261;

    /** Drawable ID: drawable/material_shape_cookie_6 */
    public static int material_shape_cookie_6 = 2131231262;

    /** Drawable ID: drawable/material_shape_cookie_7 */
    public static int material_shape_cookie_7 = 2131231263;

    /** Drawable ID: drawable/material_shape_cookie_9 */
    public static int material_shape_cookie_9 = 2131231264;

    /** Drawable ID: drawable/material_shape_diamond */
    public static int material_shape_diamond = 2131231265;

    /** Drawable ID: drawable/material_shape_fan */
    public static int material_shape_fan = 2131231266;

    /** Drawable ID: drawable/material_shape_flower */
    public static int material_shape_flower = 2131231267;

    /** Drawable ID: drawable/material_shape_gem */
    public static int material_shape_gem = 2131231268;

    /** Drawable ID: drawable/material_shape_ghostish */
    public static int material_shape_ghostish = 2131231269;

    /** Drawable ID: drawable/material_shape_heart */
    public static int material_shape_heart = 2131231270;

    /** Drawable ID: drawable/material_shape_hexagon */
    public static int material_shape_hexagon = 2131231271;

    /** Drawable ID: drawable/material_shape_oval */
    public static int material_shape_oval = 2131231272;

    /** Drawable ID: drawable/material_shape_pentagon */
    public static int material_shape_pentagon = 2131231273;

    /** Drawable ID: drawable/material_shape_pill */
    public static int material_shape_pill = 2131231274;

    /** Drawable ID: drawable/material_shape_pixel_circle */
    public static int material_shape_pixel_circle = 2131231275;

    /** Drawable ID: drawable/material_shape_pixel_triangle */
    public static int material_shape_pixel_triangle = 2131231276;

    /** Drawable ID: drawable/material_shape_puffy */
    public static int material_shape_puffy = 2131231277;

    /** Drawable ID: drawable/material_shape_puffy_diamond */
    public static int material_shape_puffy_diamond = 2131231278;

    /** Drawable ID: drawable/material_shape_semicircle */
    public static int material_shape_semicircle = 2131231279;

    /** Drawable ID: drawable/material_shape_slanted_square */
    public static int material_shape_slanted_square = 2131231280;

    /** Drawable ID: drawable/material_shape_soft_boom */
    public static int material_shape_soft_boom = 2131231281;

    /** Drawable ID: drawable/material_shape_soft_burst */
    public static int material_shape_soft_burst = 2131231282;

    /** Drawable ID: drawable/material_shape_square */
    public static int material_shape_square = 2131231283;

    /** Drawable ID: drawable/material_shape_sunny */
    public static int material_shape_sunny = 2131231284;

    /** Drawable ID: drawable/material_shape_triangle */
    public static int material_shape_triangle = 2131231285;

    /** Drawable ID: drawable/material_shape_very_sunny */
    public static int material_shape_very_sunny = 2131231286;

    /** Drawable ID: drawable/mc_flag */
    public static int mc_flag = 2131231287;

    /** Drawable ID: drawable/md_flag */
    public static int md_flag = 2131231288;

    /** Drawable ID: drawable/me_flag */
    public static int me_flag = 2131231289;

    /** Drawable ID: drawable/menubuttonbg */
    public static int menubuttonbg = 2131231290;

    /** Drawable ID: drawable/mf_flag */
    public static int mf_flag = 2131231291;

    /** Drawable ID: drawable/mg_flag */
    public static int mg_flag = 2131231292;

    /** Drawable ID: drawable/mh_flag */
    public static int mh_flag = 2131231293;

    /** Drawable ID: drawable/missing_flag */
    public static int missing_flag = 2131231294;

    /** Drawable ID: drawable/mk_flag */
    public static int mk_flag = 2131231295;

    /** Drawable ID: drawable/ml_flag */
    public static int ml_flag = 2131231296;

    /** Drawable ID: drawable/mm_flag */
    public static int mm_flag = 2131231297;

    /** Drawable ID: drawable/mm_game_card_bg */
    public static int mm_game_card_bg = 2131231298;

    /** Drawable ID: drawable/mm_game_card_bg_selected */
    public static int mm_game_card_bg_selected = 2131231299;

    /** Drawable ID: drawable/mn_flag */
    public static int mn_flag = 2131231300;

    /** Drawable ID: drawable/mo_flag */
    public static int mo_flag = 2131231301;

    /** Drawable ID: drawable/movelist_card_bg */
    public static int movelist_card_bg = 2131231302;

    /** Drawable ID: drawable/movelist_move_card */
    public static int movelist_move_card = 2131231303;

    /** Drawable ID: drawable/movelist_notation_chip */
    public static int movelist_notation_chip = 2131231304;

    /** Drawable ID: drawable/movelist_pin_bg */
    public static int movelist_pin_bg = 2131231305;

    /** Drawable ID: drawable/movelist_portrait_placeholder */
    public static int movelist_portrait_placeholder = 2131231306;

    /** Drawable ID: drawable/movelist_search_bg */
    public static int movelist_search_bg = 2131231307;

    /** Drawable ID: drawable/movelist_sheet_bg */
    public static int movelist_sheet_bg = 2131231308;

    /** Drawable ID: drawable/mp_flag */
    public static int mp_flag = 2131231309;

    /** Drawable ID: drawable/mq_flag */
    public static int mq_flag = 2131231310;

    /** Drawable ID: drawable/mr_flag */
    public static int mr_flag = 2131231311;

    /** Drawable ID: drawable/ms_flag */
    public static int ms_flag = 2131231312;

    /** Drawable ID: drawable/mt_flag */
    public static int mt_flag = 2131231313;

    /** Drawable ID: drawable/mtrl_bottomsheet_drag_handle */
    public static int mtrl_bottomsheet_drag_handle = 2131231314;

    /** Drawable ID: drawable/mtrl_checkbox_button */
    public static int mtrl_checkbox_button = 2131231315;

    /** Drawable ID: drawable/mtrl_checkbox_button_checked_unchecked */
    public static int mtrl_checkbox_button_checked_unchecked = 2131231316;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon */
    public static int mtrl_checkbox_button_icon = 2131231317;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_checked_indeterminate */
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231318;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_checked_unchecked */
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231319;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_indeterminate_checked */
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231320;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_indeterminate_unchecked */
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231321;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_unchecked_checked */
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231322;

    /** Drawable ID: drawable/mtrl_checkbox_button_icon_unchecked_indeterminate */
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231323;

    /** Drawable ID: drawable/mtrl_checkbox_button_unchecked_checked */
    public static int mtrl_checkbox_button_unchecked_checked = 2131231324;

    /** Drawable ID: drawable/mtrl_close_24px */
    public static int mtrl_close_24px = 2131231325;

    /** Drawable ID: drawable/mtrl_dialog_background */
    public static int mtrl_dialog_background = 2131231326;

    /** Drawable ID: drawable/mtrl_dropdown_arrow */
    public static int mtrl_dropdown_arrow = 2131231327;

    /** Drawable ID: drawable/mtrl_ic_arrow_drop_down */
    public static int mtrl_ic_arrow_drop_down = 2131231328;

    /** Drawable ID: drawable/mtrl_ic_arrow_drop_up */
    public static int mtrl_ic_arrow_drop_up = 2131231329;

    /** Drawable ID: drawable/mtrl_ic_cancel */
    public static int mtrl_ic_cancel = 2131231330;

    /** Drawable ID: drawable/mtrl_ic_check_mark */
    public static int mtrl_ic_check_mark = 2131231331;

    /** Drawable ID: drawable/mtrl_ic_checkbox_checked */
    public static int mtrl_ic_checkbox_checked = 2131231332;

    /** Drawable ID: drawable/mtrl_ic_checkbox_unchecked */
    public static int mtrl_ic_checkbox_unchecked = 2131231333;

    /** Drawable ID: drawable/mtrl_ic_error */
    public static int mtrl_ic_error = 2131231334;

    /** Drawable ID: drawable/mtrl_ic_indeterminate */
    public static int mtrl_ic_indeterminate = 2131231335;

    /** Drawable ID: drawable/mtrl_navigation_bar_item_background */
    public static int mtrl_navigation_bar_item_background = 2131231336;

    /** Drawable ID: drawable/mtrl_popupmenu_background */
    public static int mtrl_popupmenu_background = 2131231337;

    /** Drawable ID: drawable/mtrl_popupmenu_background_overlay */
    public static int mtrl_popupmenu_background_overlay = 2131231338;

    /** Drawable ID: drawable/mtrl_switch_thumb */
    public static int mtrl_switch_thumb = 2131231339;

    /** Drawable ID: drawable/mtrl_switch_thumb_checked */
    public static int mtrl_switch_thumb_checked = 2131231340;

    /** Drawable ID: drawable/mtrl_switch_thumb_checked_pressed */
    public static int mtrl_switch_thumb_checked_pressed = 2131231341;

    /** Drawable ID: drawable/mtrl_switch_thumb_checked_unchecked */
    public static int mtrl_switch_thumb_checked_unchecked = 2131231342;

    /** Drawable ID: drawable/mtrl_switch_thumb_pressed */
    public static int mtrl_switch_thumb_pressed = 2131231343;

    /** Drawable ID: drawable/mtrl_switch_thumb_pressed_checked */
    public static int mtrl_switch_thumb_pressed_checked = 2131231344;

    /** Drawable ID: drawable/mtrl_switch_thumb_pressed_unchecked */
    public static int mtrl_switch_thumb_pressed_unchecked = 2131231345;

    /** Drawable ID: drawable/mtrl_switch_thumb_unchecked */
    public static int mtrl_switch_thumb_unchecked = 2131231346;

    /** Drawable ID: drawable/mtrl_switch_thumb_unchecked_checked */
    public static int mtrl_switch_thumb_unchecked_checked = 2131231347;

    /** Drawable ID: drawable/mtrl_switch_thumb_unchecked_pressed */
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231348;

    /** Drawable ID: drawable/mtrl_switch_track */
    public static int mtrl_switch_track = 2131231349;

    /** Drawable ID: drawable/mtrl_switch_track_decoration */
    public static int mtrl_switch_track_decoration = 2131231350;

    /** Drawable ID: drawable/mtrl_tabs_default_indicator */
    public static int mtrl_tabs_default_indicator = 2131231351;

    /** Drawable ID: drawable/mu_flag */
    public static int mu_flag = 2131231352;

    /** Drawable ID: drawable/mv_flag */
    public static int mv_flag = 2131231353;

    /** Drawable ID: drawable/mw_flag */
    public static int mw_flag = 2131231354;

    /** Drawable ID: drawable/mx_flag */
    public static int mx_flag = 2131231355;

    /** Drawable ID: drawable/my_flag */
    public static int my_flag = 2131231356;

    /** Drawable ID: drawable/mz_flag */
    public static int mz_flag = 2131231357;

    /** Drawable ID: drawable/na_flag */
    public static int na_flag = 2131231358;

    /** Drawable ID: drawable/nav_bar_background */
    public static int nav_bar_background = 2131231359;

    /** Drawable ID: drawable/navigation_empty_icon */
    public static int navigation_empty_icon = 2131231360;

    /** Drawable ID: drawable/nc_flag */
    public static int nc_flag = 2131231361;

    /** Drawable ID: drawable/ne_flag */
    public static int ne_flag = 2131231362;

    /** Drawable ID: drawable/nf_flag */
    public static int nf_flag = 2131231363;

    /** Drawable ID: drawable/ng_flag */
    public static int ng_flag = 2131231364;

    /** Drawable ID: drawable/ni_flag */
    public static int ni_flag = 2131231365;

    /** Drawable ID: drawable/nl_flag */
    public static int nl_flag = 2131231366;

    /** Drawable ID: drawable/no_flag */
    public static int no_flag = 2131231367;

    /** Drawable ID: drawable/notification_action_background */
    public static int notification_action_background = 2131231368;

    /** Drawable ID: drawable/notification_bg */
    public static int notification_bg = 2131231369;

    /** Drawable ID: drawable/notification_bg_low */
    public static int notification_bg_low = 2131231370;

    /** Drawable ID: drawable/notification_bg_low_normal */
    public static int notification_bg_low_normal = 2131231371;

    /** Drawable ID: drawable/notification_bg_low_pressed */
    public static int notification_bg_low_pressed = 2131231372;

    /** Drawable ID: drawable/notification_bg_normal */
    public static int notification_bg_normal = 2131231373;

    /** Drawable ID: drawable/notification_bg_normal_pressed */
    public static int notification_bg_normal_pressed = 2131231374;

    /** Drawable ID: drawable/notification_icon_background */
    public static int notification_icon_background = 2131231375;

    /** Drawable ID: drawable/notification_oversize_large_icon_bg */
    public static int notification_oversize_large_icon_bg = 2131231376;

    /** Drawable ID: drawable/notification_template_icon_bg */
    public static int notification_template_icon_bg = 2131231377;

    /** Drawable ID: drawable/notification_template_icon_low_bg */
    public static int notification_template_icon_low_bg = 2131231378;

    /** Drawable ID: drawable/notification_tile_bg */
    public static int notification_tile_bg = 2131231379;

    /** Drawable ID: drawable/notify_panel_notification_icon_bg */
    public static int notify_panel_notification_icon_bg = 2131231380;

    /** Drawable ID: drawable/np_flag */
    public static int np_flag = 2131231381;

    /** Drawable ID: drawable/nr_flag */
    public static int nr_flag = 2131231382;

    /** Drawable ID: drawable/nu_flag */
    public static int nu_flag = 2131231383;

    /** Drawable ID: drawable/nz_flag */
    public static int nz_flag = 2131231384;

    /** Drawable ID: drawable/offline_dialog_background */
    public static int offline_dialog_background = 2131231385;

    /** Drawable ID: drawable/offline_dialog_default_icon_42dp */
    public static int offline_dialog_default_icon_42dp = 2131231386;

    /** Drawable ID: drawable/om_flag */
    public static int om_flag = 2131231387;

    /** Drawable ID: drawable/online_dot */
    public static int online_dot = 2131231388;

    /** Drawable ID: drawable/options_category_bg */
    public static int options_category_bg = 2131231389;

    /** Drawable ID: drawable/options_row_bg */
    public static int options_row_bg = 2131231390;

    /** Drawable ID: drawable/overlay_panel_bg */
    public static int overlay_panel_bg = 2131231391;

    /** Drawable ID: drawable/overlay_pill_bg */
    public static int overlay_pill_bg = 2131231392;

    /** Drawable ID: drawable/pa_flag */
    public static int pa_flag = 2131231393;

    /** Drawable ID: drawable/pe_flag */
    public static int pe_flag = 2131231394;

    /** Drawable ID: drawable/pf_flag */
    public static int pf_flag = 2131231395;

    /** Drawable ID: drawable/pg_flag */
    public static int pg_flag = 2131231396;

    /** Drawable ID: drawable/ph_flag */
    public static int ph_flag = 2131231397;

    /** Drawable ID: drawable/pk_flag */
    public static int pk_flag = 2131231398;

    /** Drawable ID: drawable/pl_flag */
    public static int pl_flag = 2131231399;

    /** Drawable ID: drawable/play */
    public static int play = 2131231400;

    /** Drawable ID: drawable/pm_flag */
    public static int pm_flag = 2131231401;

    /** Drawable ID: drawable/pn_flag */
    public static int pn_flag = 2131231402;

    /** Drawable ID: drawable/pr_flag */
    public static int pr_flag = 2131231403;

    /** Drawable ID: drawable/prohibited */
    public static int prohibited = 2131231404;

    /** Drawable ID: drawable/ps_flag */
    public static int ps_flag = 2131231405;

    /** Drawable ID: drawable/pt_flag */
    public static int pt_flag = 2131231406;

    /** Drawable ID: drawable/pw_flag */
    public static int pw_flag = 2131231407;

    /** Drawable ID: drawable/py_flag */
    public static int py_flag = 2131231408;

    /** Drawable ID: drawable/qa_flag */
    public static int qa_flag = 2131231409;

    /** Drawable ID: drawable/quitblack */
    public static int quitblack = 2131231410;

    /** Drawable ID: drawable/ratio */
    public static int ratio = 2131231411;

    /** Drawable ID: drawable/re_flag */
    public static int re_flag = 2131231412;

    /** Drawable ID: drawable/ro_flag */
    public static int ro_flag = 2131231413;

    /** Drawable ID: drawable/rounded_button */
    public static int rounded_button = 2131231414;

    /** Drawable ID: drawable/rounded_corners */
    public static int rounded_corners = 2131231415;

    /** Drawable ID: drawable/rounded_corners_cancel */
    public static int rounded_corners_cancel = 2131231416;

    /** Drawable ID: drawable/rounded_corners_darker */
    public static int rounded_corners_darker = 2131231417;

    /** Drawable ID: drawable/rounded_corners_valid */
    public static int rounded_corners_valid = 2131231418;

    /** Drawable ID: drawable/rounded_layout */
    public static int rounded_layout = 2131231419;

    /** Drawable ID: drawable/rs_flag */
    public static int rs_flag = 2131231420;

    /** Drawable ID: drawable/ru_flag */
    public static int ru_flag = 2131231421;

    /** Drawable ID: drawable/rw_flag */
    public static int rw_flag = 2131231422;

    /** Drawable ID: drawable/sa_flag */
    public static int sa_flag = 2131231423;

    /** Drawable ID: drawable/sb_flag */
    public static int sb_flag = 2131231424;

    /** Drawable ID: drawable/sc_flag */
    public static int sc_flag = 2131231425;

    /** Drawable ID: drawable/sd_flag */
    public static int sd_flag = 2131231426;

    /** Drawable ID: drawable/se_flag */
    public static int se_flag = 2131231427;

    /** Drawable ID: drawable/search */
    public static int search = 2131231428;

    /** Drawable ID: drawable/send_btn */
    public static int send_btn = 2131231429;

    /** Drawable ID: drawable/sg_flag */
    public static int sg_flag = 2131231430;

    /** Drawable ID: drawable/sh_flag */
    public static int sh_flag = 2131231431;

    /** Drawable ID: drawable/shadow */
    public static int shadow = 2131231432;

    /** Drawable ID: drawable/si_flag */
    public static int si_flag = 2131231433;

    /** Drawable ID: drawable/sj_flag */
    public static int sj_flag = 2131231434;

    /** Drawable ID: drawable/sk_flag */
    public static int sk_flag = 2131231435;

    /** Drawable ID: drawable/sl_flag */
    public static int sl_flag = 2131231436;

    /** Drawable ID: drawable/sm_flag */
    public static int sm_flag = 2131231437;

    /** Drawable ID: drawable/sn_flag */
    public static int sn_flag = 2131231438;

    /** Drawable ID: drawable/so_flag */
    public static int so_flag = 2131231439;

    /** Drawable ID: drawable/splash_background */
    public static int splash_background = 2131231440;

    /** Drawable ID: drawable/sr_flag */
    public static int sr_flag = 2131231441;

    /** Drawable ID: drawable/ss_flag */
    public static int ss_flag = 2131231442;

    /** Drawable ID: drawable/st_flag */
    public static int st_flag = 2131231443;

    /** Drawable ID: drawable/state */
    public static int state = 2131231444;

    /** Drawable ID: drawable/stats_fade_overlay */
    public static int stats_fade_overlay = 2131231445;

    /** Drawable ID: drawable/status_glow_afk */
    public static int status_glow_afk = 2131231446;

    /** Drawable ID: drawable/status_glow_available */
    public static int status_glow_available = 2131231447;

    /** Drawable ID: drawable/status_glow_away */
    public static int status_glow_away = 2131231448;

    /** Drawable ID: drawable/stick */
    public static int stick = 2131231449;

    /** Drawable ID: drawable/stick_bottom */
    public static int stick_bottom = 2131231450;

    /** Drawable ID: drawable/su_flag */
    public static int su_flag = 2131231451;

    /** Drawable ID: drawable/sv_flag */
    public static int sv_flag = 2131231452;

    /** Drawable ID: drawable/sx_flag */
    public static int sx_flag = 2131231453;

    /** Drawable ID: drawable/sy_flag */
    public static int sy_flag = 2131231454;

    /** Drawable ID: drawable/sz_flag */
    public static int sz_flag = 2131231455;

    /** Drawable ID: drawable/ta_flag */
    public static int ta_flag = 2131231456;

    /** Drawable ID: drawable/tab_indicator_pill */
    public static int tab_indicator_pill = 2131231457;

    /** Drawable ID: drawable/tc_flag */
    public static int tc_flag = 2131231458;

    /** Drawable ID: drawable/td_flag */
    public static int td_flag = 2131231459;

    /** Drawable ID: drawable/test_level_drawable */
    public static int test_level_drawable = 2131231460;

    /** Drawable ID: drawable/tf_flag */
    public static int tf_flag = 2131231461;

    /** Drawable ID: drawable/tg_flag */
    public static int tg_flag = 2131231462;

    /** Drawable ID: drawable/th_flag */
    public static int th_flag = 2131231463;

    /** Drawable ID: drawable/tj_flag */
    public static int tj_flag = 2131231464;

    /** Drawable ID: drawable/tk_flag */
    public static int tk_flag = 2131231465;

    /** Drawable ID: drawable/tl_flag */
    public static int tl_flag = 2131231466;

    /** Drawable ID: drawable/tm_flag */
    public static int tm_flag = 2131231467;

    /** Drawable ID: drawable/tn_flag */
    public static int tn_flag = 2131231468;

    /** Drawable ID: drawable/to_flag */
    public static int to_flag = 2131231469;

    /** Drawable ID: drawable/tooltip_frame_dark */
    public static int tooltip_frame_dark = 2131231470;

    /** Drawable ID: drawable/tooltip_frame_light */
    public static int tooltip_frame_light = 2131231471;

    /** Drawable ID: drawable/tr_flag */
    public static int tr_flag = 2131231472;

    /** Drawable ID: drawable/transparent */
    public static int transparent = 2131231473;

    /** Drawable ID: drawable/tt_flag */
    public static int tt_flag = 2131231474;

    /** Drawable ID: drawable/tv_flag */
    public static int tv_flag = 2131231475;

    /** Drawable ID: drawable/tw_flag */
    public static int tw_flag = 2131231476;

    /** Drawable ID: drawable/twitter */
    public static int twitter = 2131231477;

    /** Drawable ID: drawable/tz_flag */
    public static int tz_flag = 2131231478;

    /** Drawable ID: drawable/ua_flag */
    public static int ua_flag = 2131231479;

    /** Drawable ID: drawable/ug_flag */
    public static int ug_flag = 2131231480;

    /** Drawable ID: drawable/uk_flag */
    public static int uk_flag = 2131231481;

    /** Drawable ID: drawable/um_flag */
    public static int um_flag = 2131231482;

    /** Drawable ID: drawable/us_flag */
    public static int us_flag = 2131231483;

    /** Drawable ID: drawable/uy_flag */
    public static int uy_flag = 2131231484;

    /** Drawable ID: drawable/uz_flag */
    public static int uz_flag = 2131231485;

    /** Drawable ID: drawable/va_flag */
    public static int va_flag = 2131231486;

    /** Drawable ID: drawable/vc_flag */
    public static int vc_flag = 2131231487;

    /** Drawable ID: drawable/ve_flag */
    public static int ve_flag = 2131231488;

    /** Drawable ID: drawable/vg_flag */
    public static int vg_flag = 2131231489;

    /** Drawable ID: drawable/vi_flag */
    public static int vi_flag = 2131231490;

    /** Drawable ID: drawable/vn_flag */
    public static int vn_flag = 2131231491;

    /** Drawable ID: drawable/vu_flag */
    public static int vu_flag = 2131231492;

    /** Drawable ID: drawable/wf_flag */
    public static int wf_flag = 2131231493;

    /** Drawable ID: drawable/wifi_bars_0 */
    public static int wifi_bars_0 = 2131231494;

    /** Drawable ID: drawable/wifi_bars_1 */
    public static int wifi_bars_1 = 2131231495;

    /** Drawable ID: drawable/wifi_bars_2 */
    public static int wifi_bars_2 = 2131231496;

    /** Drawable ID: drawable/wifi_bars_3 */
    public static int wifi_bars_3 = 2131231497;

    /** Drawable ID: drawable/wifi_bars_4 */
    public static int wifi_bars_4 = 2131231498;

    /** Drawable ID: drawable/wifi_bars_5 */
    public static int wifi_bars_5 = 2131231499;

    /** Drawable ID: drawable/wifi_sig_1 */
    public static int wifi_sig_1 = 2131231500;

    /** Drawable ID: drawable/ws_flag */
    public static int ws_flag = 2131231501;

    /** Drawable ID: drawable/xk_flag */
    public static int xk_flag = 2131231502;

    /** Drawable ID: drawable/xx_flag */
    public static int xx_flag = 2131231503;

    /** Drawable ID: drawable/ye_flag */
    public static int ye_flag = 2131231504;

    /** Drawable ID: drawable/yt_flag */
    public static int yt_flag = 2131231505;

    /** Drawable ID: drawable/yu_flag */
    public static int yu_flag = 2131231506;

    /** Drawable ID: drawable/za_flag */
    public static int za_flag = 2131231507;

    /** Drawable ID: drawable/zm_flag */
    public static int zm_flag = 2131231508;

    /** Drawable ID: drawable/zw_flag */
    public static int zw_flag = 2131231509;
}
