/*
 * Table of 239 int fields, one per layout name. They are listed in ASCII order of their names, and
 * each value is exactly one more than the previous field's. Any field's value is 2131558400 plus
 * its zero-based position. For example, abc_tooltip is at position 27, so it holds 2131558427. The
 * class only stores these numbers; nothing here computes or checks them.
 */
package unnamed;

public abstract class LayoutIds {
   /**
    * The 28 abc_ entries take 2131558400 through 2131558427.
    */
   public static int abc_action_bar_title_item = 2131558400;
   public static int abc_action_bar_up_container = 2131558401;
   public static int abc_action_menu_item_layout = 2131558402;
   public static int abc_action_menu_layout = 2131558403;
   public static int abc_action_mode_bar = 2131558404;
   public static int abc_action_mode_close_item_material = 2131558405;
   public static int abc_activity_chooser_view = 2131558406;
   public static int abc_activity_chooser_view_list_item = 2131558407;
   public static int abc_alert_dialog_button_bar_material = 2131558408;
   public static int abc_alert_dialog_material = 2131558409;
   public static int abc_alert_dialog_title_material = 2131558410;
   public static int abc_cascading_menu_item_layout = 2131558411;
   public static int abc_dialog_title_material = 2131558412;
   public static int abc_expanded_menu_layout = 2131558413;
   public static int abc_list_menu_item_checkbox = 2131558414;
   public static int abc_list_menu_item_icon = 2131558415;
   public static int abc_list_menu_item_layout = 2131558416;
   public static int abc_list_menu_item_radio = 2131558417;
   public static int abc_popup_menu_header_item_layout = 2131558418;
   public static int abc_popup_menu_item_layout = 2131558419;
   public static int abc_screen_content_include = 2131558420;
   public static int abc_screen_simple = 2131558421;
   public static int abc_screen_simple_overlay_action_mode = 2131558422;
   public static int abc_screen_toolbar = 2131558423;
   public static int abc_search_dropdown_item_icons_2line = 2131558424;
   public static int abc_search_view = 2131558425;
   public static int abc_select_dialog_material = 2131558426;
   public static int abc_tooltip = 2131558427;
   /**
    * Sixteen entries, from action_badge_layout through the six banner names, take 2131558428
    * through 2131558443.
    */
   public static int action_badge_layout = 2131558428;
   public static int activity_background_editor = 2131558429;
   public static int activity_dm_thread = 2131558430;
   public static int activity_lobby_big_picture = 2131558431;
   public static int activity_login = 2131558432;
   public static int activity_main = 2131558433;
   public static int activity_roms = 2131558434;
   public static int activity_roms_big_picture = 2131558435;
   public static int activity_saf_browser = 2131558436;
   public static int admob_empty_layout = 2131558437;
   public static int banner = 2131558438;
   public static int banner_emulator_running = 2131558439;
   public static int banner_matchmaking_search = 2131558440;
   public static int banner_multi_party = 2131558441;
   public static int banner_pending_challenge = 2131558442;
   public static int banner_pending_challenge_item = 2131558443;
   /**
    * The 16 bottom_ entries take 2131558444 through 2131558459.
    */
   public static int bottom_menu_bar = 2131558444;
   public static int bottom_sheet_blocked_users = 2131558445;
   public static int bottom_sheet_challenges = 2131558446;
   public static int bottom_sheet_dm_challenge = 2131558447;
   public static int bottom_sheet_input_mapping = 2131558448;
   public static int bottom_sheet_matchmaking = 2131558449;
   public static int bottom_sheet_message_actions = 2131558450;
   public static int bottom_sheet_movelist = 2131558451;
   public static int bottom_sheet_notifications = 2131558452;
   public static int bottom_sheet_profile = 2131558453;
   public static int bottom_sheet_recent_conversations = 2131558454;
   public static int bottom_sheet_report_reasons = 2131558455;
   public static int bottom_sheet_save_states = 2131558456;
   public static int bottom_sheet_save_states_new = 2131558457;
   public static int bottom_sheet_user_actions = 2131558458;
   public static int bottom_sheet_user_actions_tv = 2131558459;
   /**
    * The browser, card and custom_dialog entries fill the six values 2131558460 through
    * 2131558465.
    */
   public static int browser_actions_context_menu_page = 2131558460;
   public static int browser_actions_context_menu_row = 2131558461;
   public static int card = 2131558462;
   public static int card_landscape_inner = 2131558463;
   public static int card_portrait_inner = 2131558464;
   public static int custom_dialog = 2131558465;
   /**
    * The 15 design_ entries take 2131558466 through 2131558480.
    */
   public static int design_bottom_navigation_item = 2131558466;
   public static int design_bottom_sheet_dialog = 2131558467;
   public static int design_layout_snackbar = 2131558468;
   public static int design_layout_snackbar_include = 2131558469;
   public static int design_layout_tab_icon = 2131558470;
   public static int design_layout_tab_text = 2131558471;
   public static int design_menu_item_action_area = 2131558472;
   public static int design_navigation_item = 2131558473;
   public static int design_navigation_item_header = 2131558474;
   public static int design_navigation_item_separator = 2131558475;
   public static int design_navigation_item_subheader = 2131558476;
   public static int design_navigation_menu = 2131558477;
   public static int design_navigation_menu_item = 2131558478;
   public static int design_text_input_end_icon = 2131558479;
   public static int design_text_input_start_icon = 2131558480;
   /**
    * The 9 dialog_ entries take 2131558481 through 2131558489.
    */
   public static int dialog_announcement = 2131558481;
   public static int dialog_challenges_tv = 2131558482;
   public static int dialog_game_pick = 2131558483;
   public static int dialog_match_proposal = 2131558484;
   public static int dialog_match_stats = 2131558485;
   public static int dialog_matchmaking_tv = 2131558486;
   public static int dialog_play_options = 2131558487;
   public static int dialog_saf_create_folder = 2131558488;
   public static int dialog_waiting_pick = 2131558489;
   /**
    * Entries from emulator through the two ime_ names take 2131558490 through 2131558501. The
    * seven fragment_ names sit in the middle of that run.
    */
   public static int emulator = 2131558490;
   public static int fragment_chat = 2131558491;
   public static int fragment_chat_tab = 2131558492;
   public static int fragment_matchs = 2131558493;
   public static int fragment_tv_chat = 2131558494;
   public static int fragment_tv_matches = 2131558495;
   public static int fragment_tv_users = 2131558496;
   public static int fragment_users = 2131558497;
   public static int grid_item_savestate = 2131558498;
   public static int image = 2131558499;
   public static int ime_base_split_test_activity = 2131558500;
   public static int ime_secondary_split_test_activity = 2131558501;
   /**
    * The 39 item_ entries take 2131558502 through 2131558540.
    */
   public static int item_alert_dm = 2131558502;
   public static int item_blocked_user = 2131558503;
   public static int item_challenge = 2131558504;
   public static int item_challenge_request = 2131558505;
   public static int item_challenge_request_tv = 2131558506;
   public static int item_challenge_row = 2131558507;
   public static int item_challenge_tv = 2131558508;
   public static int item_dm_challenge = 2131558509;
   public static int item_dm_conversation = 2131558510;
   public static int item_dm_message = 2131558511;
   public static int item_emulator_chat_message = 2131558512;
   public static int item_fav_rom = 2131558513;
   public static int item_friend_horizontal = 2131558514;
   public static int item_friend_invite_row = 2131558515;
   public static int item_friend_row = 2131558516;
   public static int item_game_hack = 2131558517;
   public static int item_game_hack_tv = 2131558518;
   public static int item_input_mapping_row = 2131558519;
   public static int item_join_request = 2131558520;
   public static int item_join_request_tv = 2131558521;
   public static int item_log = 2131558522;
   public static int item_log_tv = 2131558523;
   public static int item_match_stats_set_row = 2131558524;
   public static int item_mention_suggestion = 2131558525;
   public static int item_message = 2131558526;
   public static int item_message_right = 2131558527;
   public static int item_message_tv = 2131558528;
   public static int item_mm_game = 2131558529;
   public static int item_mm_game_grid = 2131558530;
   public static int item_movelist_fighter = 2131558531;
   public static int item_movelist_move = 2131558532;
   public static int item_movelist_section = 2131558533;
   public static int item_nav_circle = 2131558534;
   public static int item_options_category = 2131558535;
   public static int item_options_row = 2131558536;
   public static int item_saf_row = 2131558537;
   public static int item_sticker = 2131558538;
   public static int item_sticker_tv = 2131558539;
   public static int item_tv_category = 2131558540;
   /**
    * The 11 m3_ and m3expressive_ entries take 2131558541 through 2131558551.
    */
   public static int m3_alert_dialog = 2131558541;
   public static int m3_alert_dialog_actions = 2131558542;
   public static int m3_alert_dialog_title = 2131558543;
   public static int m3_auto_complete_simple_item = 2131558544;
   public static int m3_button_group_overflow_button = 2131558545;
   public static int m3_navigation_menu_divider = 2131558546;
   public static int m3_navigation_menu_subheader = 2131558547;
   public static int m3_overflow_linear_layout_overflow_button = 2131558548;
   public static int m3_side_sheet_dialog = 2131558549;
   public static int m3expressive_alert_dialog = 2131558550;
   public static int m3expressive_alert_dialog_title = 2131558551;
   public static int match_list_item = 2131558552;
   public static int match_list_item_tv = 2131558553;
   /**
    * The 14 material_ entries take 2131558554 through 2131558567, after the two match_list
    * entries.
    */
   public static int material_chip_input_combo = 2131558554;
   public static int material_clock_display = 2131558555;
   public static int material_clock_display_divider = 2131558556;
   public static int material_clock_period_toggle = 2131558557;
   public static int material_clock_period_toggle_land = 2131558558;
   public static int material_clockface_textview = 2131558559;
   public static int material_clockface_view = 2131558560;
   public static int material_radial_view_group = 2131558561;
   public static int material_textinput_timepicker = 2131558562;
   public static int material_time_chip = 2131558563;
   public static int material_time_input = 2131558564;
   public static int material_timepicker = 2131558565;
   public static int material_timepicker_dialog = 2131558566;
   public static int material_timepicker_textinput_display = 2131558567;
   public static int modal = 2131558568;
   public static int modal_portrait_inner = 2131558569;
   /**
    * The 32 mtrl_ entries take 2131558570 through 2131558601, after the two modal entries.
    */
   public static int mtrl_alert_dialog = 2131558570;
   public static int mtrl_alert_dialog_actions = 2131558571;
   public static int mtrl_alert_dialog_title = 2131558572;
   public static int mtrl_alert_select_dialog_item = 2131558573;
   public static int mtrl_alert_select_dialog_multichoice = 2131558574;
   public static int mtrl_alert_select_dialog_singlechoice = 2131558575;
   public static int mtrl_auto_complete_simple_item = 2131558576;
   public static int mtrl_calendar_day = 2131558577;
   public static int mtrl_calendar_day_of_week = 2131558578;
   public static int mtrl_calendar_days_of_week = 2131558579;
   public static int mtrl_calendar_horizontal = 2131558580;
   public static int mtrl_calendar_month = 2131558581;
   public static int mtrl_calendar_month_labeled = 2131558582;
   public static int mtrl_calendar_month_navigation = 2131558583;
   public static int mtrl_calendar_months = 2131558584;
   public static int mtrl_calendar_vertical = 2131558585;
   public static int mtrl_calendar_year = 2131558586;
   public static int mtrl_layout_snackbar = 2131558587;
   public static int mtrl_layout_snackbar_include = 2131558588;
   public static int mtrl_navigation_rail_item = 2131558589;
   public static int mtrl_picker_actions = 2131558590;
   public static int mtrl_picker_dialog = 2131558591;
   public static int mtrl_picker_fullscreen = 2131558592;
   public static int mtrl_picker_header_dialog = 2131558593;
   public static int mtrl_picker_header_fullscreen = 2131558594;
   public static int mtrl_picker_header_selection_text = 2131558595;
   public static int mtrl_picker_header_title_text = 2131558596;
   public static int mtrl_picker_header_toggle = 2131558597;
   public static int mtrl_picker_text_input_date = 2131558598;
   public static int mtrl_picker_text_input_date_range = 2131558599;
   public static int mtrl_search_bar = 2131558600;
   public static int mtrl_search_view = 2131558601;
   /**
    * The 15 notification_ entries take 2131558602 through 2131558616.
    */
   public static int notification_action = 2131558602;
   public static int notification_action_tombstone = 2131558603;
   public static int notification_media_action = 2131558604;
   public static int notification_media_cancel_action = 2131558605;
   public static int notification_template_big_media = 2131558606;
   public static int notification_template_big_media_custom = 2131558607;
   public static int notification_template_big_media_narrow = 2131558608;
   public static int notification_template_big_media_narrow_custom = 2131558609;
   public static int notification_template_custom_big = 2131558610;
   public static int notification_template_icon_group = 2131558611;
   public static int notification_template_lines_media = 2131558612;
   public static int notification_template_media = 2131558613;
   public static int notification_template_media_custom = 2131558614;
   public static int notification_template_part_chronometer = 2131558615;
   public static int notification_template_part_time = 2131558616;
   /**
    * The final 22 entries, offline_ads_dialog through view_inapp_notif, take 2131558617 through
    * 2131558638.
    */
   public static int offline_ads_dialog = 2131558617;
   public static int overlay_chronometer = 2131558618;
   public static int overlay_edit_panel = 2131558619;
   public static int overlay_global_loader = 2131558620;
   public static int popup_reactions = 2131558621;
   public static int rom_list_header = 2131558622;
   public static int rom_list_item = 2131558623;
   public static int rom_list_item_tv = 2131558624;
   public static int section_game_hacks = 2131558625;
   public static int section_game_hacks_tv = 2131558626;
   public static int seekbar_layout = 2131558627;
   public static int select_dialog_item_material = 2131558628;
   public static int select_dialog_multichoice_material = 2131558629;
   public static int select_dialog_singlechoice_material = 2131558630;
   public static int sheet_emulator_options = 2131558631;
   public static int snackbar_match_stats = 2131558632;
   public static int statelist = 2131558633;
   public static int support_simple_spinner_dropdown_item = 2131558634;
   public static int user_list_item = 2131558635;
   public static int user_list_item_tv = 2131558636;
   public static int view_emulator_chat = 2131558637;
   public static int view_inapp_notif = 2131558638;
}
