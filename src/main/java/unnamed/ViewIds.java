/*
 * Holds 1204 named int values as public static fields of an abstract class with no methods, so
 * callers read them as ViewIds.NAME and never need an instance. The fields appear in
 * case-sensitive character order of their names. Their values rise by exactly one from 2131361792
 * to 2131362995 in that same order, so no two fields share a value and a field's value minus
 * 2131361792 gives its zero-based position. No field is final, so each value is set once when the
 * class initializes, and any code can assign a new one that every later reader sees.
 */
package unnamed;

/**
 * View id values.
 */
public abstract class ViewIds {
    /**
     * ALT opens a block of 14 all-uppercase names that runs through TOP_START (2131361792 to
     * 2131361805). The block comes first because uppercase letters sort before lowercase ones.
     * Because these fields are not final, Java does not treat them as constant expressions: a
     * switch over a view id cannot use ViewIds.ALT as a case label, so callers have to compare
     * with == or if-else chains.
     */
    public static int ALT = 2131361792;

    /**
     * Within each END/START pair the END name sorts first ('E' before 'S'), so BOTTOM_END is
     * 2131361793 and BOTTOM_START is 2131361794. TOP_END and TOP_START follow the same rule at
     * 2131361804 and 2131361805. In both pairs START is exactly one above END.
     */
    public static int BOTTOM_END = 2131361793;

    public static int BOTTOM_START = 2131361794;

    public static int CTRL = 2131361795;

    public static int FUNCTION = 2131361796;

    public static int META = 2131361797;

    /**
     * NO_DEBUG (2131361798) sits between META and SHIFT purely by spelling, since 'M' < 'N' < 'S'.
     * The numbers carry no grouping beyond name order.
     */
    public static int NO_DEBUG = 2131361798;

    public static int SHIFT = 2131361799;

    /**
     * The SHOW_ names order by their first differing letter after the underscore. SHOW_ALL is
     * 2131361800, SHOW_PATH 2131361801 and SHOW_PROGRESS 2131361802, because "PA" sorts before
     * "PR".
     */
    public static int SHOW_ALL = 2131361800;

    public static int SHOW_PATH = 2131361801;

    public static int SHOW_PROGRESS = 2131361802;

    public static int SYM = 2131361803;

    public static int TOP_END = 2131361804;

    public static int TOP_START = 2131361805;

    /**
     * First lowercase name. Its value 2131361806 is 2131361792 + 14, one past TOP_START. That
     * offset equals the number of uppercase fields before it.
     */
    public static int above = 2131361806;

    public static int accelerate = 2131361807;

    public static int accept_button = 2131361808;

    /**
     * accessibility_action_clickable_span (2131361809) comes just before the 32
     * accessibility_custom_action_ fields because "action" sorts before "custom".
     */
    public static int accessibility_action_clickable_span = 2131361809;

    /**
     * The 32 accessibility_custom_action_ fields take 2131361810 through 2131361841, ordered by
     * the text of the suffix rather than its number: _0, _1, _10 to _19, _2, _20 to _29, _3, _30,
     * _31, _4 to _9. A suffix n therefore cannot be turned into a value by adding n to _0. For
     * example, 2131361810 + 2 = 2131361812 is _10, while _2 is 2131361822.
     */
    public static int accessibility_custom_action_0 = 2131361810;

    public static int accessibility_custom_action_1 = 2131361811;

    public static int accessibility_custom_action_10 = 2131361812;

    public static int accessibility_custom_action_11 = 2131361813;

    public static int accessibility_custom_action_12 = 2131361814;

    public static int accessibility_custom_action_13 = 2131361815;

    public static int accessibility_custom_action_14 = 2131361816;

    public static int accessibility_custom_action_15 = 2131361817;

    public static int accessibility_custom_action_16 = 2131361818;

    public static int accessibility_custom_action_17 = 2131361819;

    public static int accessibility_custom_action_18 = 2131361820;

    public static int accessibility_custom_action_19 = 2131361821;

    /**
     * _2 lands at 2131361822, directly after _19 (2131361821), because the string "2" sorts after
     * every string that starts with "1". The same happens at _3 (2131361833, after _29) and at _4
     * (2131361836, after _31).
     */
    public static int accessibility_custom_action_2 = 2131361822;

    public static int accessibility_custom_action_20 = 2131361823;

    public static int accessibility_custom_action_21 = 2131361824;

    public static int accessibility_custom_action_22 = 2131361825;

    public static int accessibility_custom_action_23 = 2131361826;

    public static int accessibility_custom_action_24 = 2131361827;

    public static int accessibility_custom_action_25 = 2131361828;

    public static int accessibility_custom_action_26 = 2131361829;

    public static int accessibility_custom_action_27 = 2131361830;

    public static int accessibility_custom_action_28 = 2131361831;

    public static int accessibility_custom_action_29 = 2131361832;

    public static int accessibility_custom_action_3 = 2131361833;

    public static int accessibility_custom_action_30 = 2131361834;

    public static int accessibility_custom_action_31 = 2131361835;

    public static int accessibility_custom_action_4 = 2131361836;

    public static int accessibility_custom_action_5 = 2131361837;

    public static int accessibility_custom_action_6 = 2131361838;

    public static int accessibility_custom_action_7 = 2131361839;

    public static int accessibility_custom_action_8 = 2131361840;

    public static int accessibility_custom_action_9 = 2131361841;

    /**
     * A digit sorts before an uppercase letter, and both sort before '_'. That gives action0
     * 2131361842, actionDown 2131361843, actionDownUp 2131361844, actionUp 2131361845 and only
     * then action_bar 2131361846. actionDown precedes actionDownUp because a name that is a prefix
     * of another always sorts first.
     */
    public static int action0 = 2131361842;

    public static int actionDown = 2131361843;

    public static int actionDownUp = 2131361844;

    public static int actionUp = 2131361845;

    /**
     * The seven action_bar names run consecutively from 2131361846 to 2131361852. action_bar
     * itself comes first as the shared prefix, and action_bar_activity_content precedes
     * action_bar_container because "ac" sorts before "co".
     */
    public static int action_bar = 2131361846;

    public static int action_bar_activity_content = 2131361847;

    public static int action_bar_container = 2131361848;

    public static int action_bar_root = 2131361849;

    public static int action_bar_spinner = 2131361850;

    public static int action_bar_subtitle = 2131361851;

    public static int action_bar_title = 2131361852;

    public static int action_big_picture = 2131361853;

    public static int action_connect = 2131361854;

    public static int action_container = 2131361855;

    public static int action_context_bar = 2131361856;

    public static int action_divider = 2131361857;

    public static int action_heart = 2131361858;

    public static int action_image = 2131361859;

    public static int action_menu_divider = 2131361860;

    public static int action_menu_presenter = 2131361861;

    public static int action_mode_bar = 2131361862;

    public static int action_mode_bar_stub = 2131361863;

    public static int action_mode_close_button = 2131361864;

    public static int action_msg_preview = 2131361865;

    public static int action_msg_username = 2131361866;

    public static int action_refresh = 2131361867;

    public static int action_search_roms = 2131361868;

    public static int action_start_emu = 2131361869;

    public static int action_text = 2131361870;

    public static int actions = 2131361871;

    public static int activity_chooser_view_content = 2131361872;

    /**
     * adView (2131361873) falls between activity_chooser_view_content and add. "ac" sorts before
     * "ad", and "adV" sorts before "add" because uppercase 'V' comes before lowercase 'd'.
     */
    public static int adView = 2131361873;

    public static int add = 2131361874;

    public static int adjust_height = 2131361875;

    public static int adjust_width = 2131361876;

    public static int advance = 2131361877;

    public static int alertTitle = 2131361878;

    /**
     * The six alert_dm_ names take 2131361879 to 2131361884 with no other name between them, so
     * each is 2131361879 plus its rank among the six (avatar 0, dismiss 1, flag 2, preview 3,
     * unread_badge 4, username 5).
     */
    public static int alert_dm_avatar = 2131361879;

    public static int alert_dm_dismiss = 2131361880;

    public static int alert_dm_flag = 2131361881;

    public static int alert_dm_preview = 2131361882;

    public static int alert_dm_unread_badge = 2131361883;

    public static int alert_dm_username = 2131361884;

    public static int aligned = 2131361885;

    public static int all = 2131361886;

    /**
     * allStates (2131361887) follows all (2131361886) under the prefix rule. It precedes
     * already_in_party_label (2131361888) because 'S' sorts before 'r'.
     */
    public static int allStates = 2131361887;

    public static int already_in_party_label = 2131361888;

    public static int always = 2131361889;

    public static int animateToEnd = 2131361890;

    public static int animateToStart = 2131361891;

    /**
     * The eight announcement_ names span 2131361892 to 2131361899. announcement_body_scroll
     * directly follows announcement_body under the prefix rule, one above it.
     */
    public static int announcement_body = 2131361892;

    public static int announcement_body_scroll = 2131361893;

    public static int announcement_card = 2131361894;

    public static int announcement_close_x = 2131361895;

    public static int announcement_dismiss_button = 2131361896;

    public static int announcement_image = 2131361897;

    public static int announcement_link_button = 2131361898;

    public static int announcement_title = 2131361899;

    public static int antiClockwise = 2131361900;

    public static int anticipate = 2131361901;

    public static int arc = 2131361902;

    public static int asConfigured = 2131361903;

    public static int async = 2131361904;

    public static int auto = 2131361905;

    /**
     * autoComplete (2131361906) and its two suffixed forms come before autoHide (2131361909)
     * because 'C' < 'H'. autoCompleteToEnd is 2131361907 and autoCompleteToStart is 2131361908.
     */
    public static int autoComplete = 2131361906;

    public static int autoCompleteToEnd = 2131361907;

    public static int autoCompleteToStart = 2131361908;

    public static int autoHide = 2131361909;

    public static int autoLimit = 2131361910;

    public static int availableSpace = 2131361911;

    public static int avatar = 2131361912;

    public static int avatar_container = 2131361913;

    public static int axisRelative = 2131361914;

    public static int badge_players = 2131361915;

    public static int badge_spectators = 2131361916;

    /**
     * The eight banner_ names run from 2131361917 to 2131361924. banner_content_root sorts before
     * banner_icon, and banner_root before banner_text, by their first differing letter.
     */
    public static int banner_body = 2131361917;

    public static int banner_close = 2131361918;

    public static int banner_content_root = 2131361919;

    public static int banner_icon = 2131361920;

    public static int banner_image = 2131361921;

    public static int banner_root = 2131361922;

    public static int banner_text = 2131361923;

    public static int banner_title = 2131361924;

    public static int barrier = 2131361925;

    public static int baseline = 2131361926;

    public static int beginOnFirstDraw = 2131361927;

    public static int beginning = 2131361928;

    public static int below = 2131361929;

    public static int bestChoice = 2131361930;

    /**
     * The 13 bg_ names fill 2131361931 to 2131361943. They include four bg_btn_ names (clear,
     * close, pick, save at 2131361931 to 2131361934) and three bg_target_ names (default, game,
     * toggle at 2131361940 to 2131361942).
     */
    public static int bg_btn_clear = 2131361931;

    public static int bg_btn_close = 2131361932;

    public static int bg_btn_pick = 2131361933;

    public static int bg_btn_save = 2131361934;

    public static int bg_frame = 2131361935;

    public static int bg_hint = 2131361936;

    public static int bg_image = 2131361937;

    public static int bg_stage = 2131361938;

    public static int bg_stage_outer = 2131361939;

    public static int bg_target_default = 2131361940;

    public static int bg_target_game = 2131361941;

    public static int bg_target_toggle = 2131361942;

    public static int bg_title = 2131361943;

    /**
     * In the blocked_ group, blocked_username (2131361946) lands between blocked_user_flag
     * (2131361945) and blocked_users_bottom_sheet (2131361947). The reason is that '_' < 'n' < 's'
     * at the first position where these names differ.
     */
    public static int blocked_user_avatar = 2131361944;

    public static int blocked_user_flag = 2131361945;

    public static int blocked_username = 2131361946;

    public static int blocked_users_bottom_sheet = 2131361947;

    public static int blocked_users_recycler_view = 2131361948;

    public static int blocking = 2131361949;

    public static int body_scroll = 2131361950;

    /**
     * bottom (2131361951) heads eleven bottom-prefixed names that end at bottom_text_badge
     * (2131361962). The three bottom_sheet_ names sit at 2131361958 to 2131361961 because "sh"
     * sorts before "te".
     */
    public static int bottom = 2131361951;

    public static int bottom_icon_badge = 2131361952;

    public static int bottom_menu_bar = 2131361953;

    public static int bottom_menu_bar_container = 2131361954;

    public static int bottom_profile_avatar = 2131361955;

    public static int bottom_profile_glow = 2131361956;

    public static int bottom_row = 2131361957;

    public static int bottom_sheet_drag_handle = 2131361958;

    public static int bottom_sheet_state_grid = 2131361959;

    public static int bottom_sheet_state_list = 2131361960;

    public static int bottom_sheet_title = 2131361961;

    public static int bottom_text_badge = 2131361962;

    /**
     * bounce, bounceBoth, bounceEnd and bounceStart take 2131361963 to 2131361966. The plain name
     * comes first, then the suffixes in letter order B, E, S.
     */
    public static int bounce = 2131361963;

    public static int bounceBoth = 2131361964;

    public static int bounceEnd = 2131361965;

    public static int bounceStart = 2131361966;

    public static int breadcrumb_container = 2131361967;

    public static int breadcrumb_scroll = 2131361968;

    public static int browser_actions_header_text = 2131361969;

    public static int browser_actions_menu_item_icon = 2131361970;

    public static int browser_actions_menu_item_text = 2131361971;

    public static int browser_actions_menu_items = 2131361972;

    public static int browser_actions_menu_view = 2131361973;

    /**
     * The btn_ names form the longest run with one prefix: 67 values from 2131361974
     * (btn_action_react) to 2131362040 (btn_watch). A name added anywhere inside it in sorted
     * order would need every later value in the class raised by one to keep the one-step sequence.
     */
    public static int btn_action_react = 2131361974;

    public static int btn_action_reply = 2131361975;

    public static int btn_action_report = 2131361976;

    public static int btn_action_translate = 2131361977;

    public static int btn_block = 2131361978;

    public static int btn_blocked_users = 2131361979;

    public static int btn_cancel_report = 2131361980;

    public static int btn_challenge_simple = 2131361981;

    public static int btn_challenges = 2131361982;

    public static int btn_close = 2131361983;

    public static int btn_close_chat = 2131361984;

    public static int btn_decline_all = 2131361985;

    public static int btn_disconnect = 2131361986;

    public static int btn_friend_action = 2131361987;

    /**
     * The five btn_ft names order by text, not number: btn_ft10 2131361988, btn_ft2 2131361989,
     * btn_ft20 2131361990, btn_ft3 2131361991, btn_ft5 2131361992. btn_ft10 therefore has a lower
     * value than btn_ft2.
     */
    public static int btn_ft10 = 2131361988;

    public static int btn_ft2 = 2131361989;

    public static int btn_ft20 = 2131361990;

    public static int btn_ft3 = 2131361991;

    public static int btn_ft5 = 2131361992;

    public static int btn_invite_accept = 2131361993;

    public static int btn_invite_decline = 2131361994;

    public static int btn_invite_match = 2131361995;

    public static int btn_join = 2131361996;

    /**
     * btn_macro_clear (2131361997) precedes btn_map_all_advanced (2131361998) because "mac" sorts
     * before "map". The two btn_map_all_ names then follow as advanced and basic.
     */
    public static int btn_macro_clear = 2131361997;

    public static int btn_map_all_advanced = 2131361998;

    public static int btn_map_all_basic = 2131361999;

    public static int btn_mention = 2131362000;

    public static int btn_mm_cancel = 2131362001;

    public static int btn_mm_clear_all = 2131362002;

    public static int btn_mm_find_match = 2131362003;

    public static int btn_mm_select_all = 2131362004;

    public static int btn_mp_accept = 2131362005;

    public static int btn_mp_decline = 2131362006;

    public static int btn_ms_close = 2131362007;

    public static int btn_ms_share = 2131362008;

    public static int btn_new = 2131362009;

    /**
     * btn_player_1 is 2131362010 and btn_player_2 is 2131362011. Because single-digit suffixes
     * sort in numeric order, the player number minus one can be added to btn_player_1's value
     * here.
     */
    public static int btn_player_1 = 2131362010;

    public static int btn_player_2 = 2131362011;

    public static int btn_profile = 2131362012;

    /**
     * btn_reaction_p1 and btn_reaction_p2 are adjacent at 2131362013 and 2131362014, with p2 one
     * above p1.
     */
    public static int btn_reaction_p1 = 2131362013;

    public static int btn_reaction_p2 = 2131362014;

    public static int btn_report = 2131362015;

    public static int btn_reselect = 2131362016;

    public static int btn_reset_defaults = 2131362017;

    public static int btn_scope_all = 2131362018;

    public static int btn_scope_game = 2131362019;

    public static int btn_select_theme = 2131362020;

    public static int btn_send = 2131362021;

    public static int btn_submit_report = 2131362022;

    /**
     * The 13 btn_tv_ names run consecutively from btn_tv_back (2131362023) to btn_tv_write_msg
     * (2131362035). btn_tv_search_clear (2131362031) directly follows btn_tv_search under the
     * prefix rule.
     */
    public static int btn_tv_back = 2131362023;

    public static int btn_tv_challenges = 2131362024;

    public static int btn_tv_close_chat = 2131362025;

    public static int btn_tv_fav = 2131362026;

    public static int btn_tv_options = 2131362027;

    public static int btn_tv_play = 2131362028;

    public static int btn_tv_scroll_latest = 2131362029;

    public static int btn_tv_search = 2131362030;

    public static int btn_tv_search_clear = 2131362031;

    public static int btn_tv_send_msg = 2131362032;

    public static int btn_tv_user_search = 2131362033;

    public static int btn_tv_user_sort = 2131362034;

    public static int btn_tv_write_msg = 2131362035;

    public static int btn_unblock = 2131362036;

    public static int btn_unranked = 2131362037;

    public static int btn_use = 2131362038;

    public static int btn_virtual_session = 2131362039;

    public static int btn_watch = 2131362040;

    /**
     * button (2131362041) comes after every btn_ name because "bt" followed by 'n' sorts before
     * "bu". buttonPanel directly follows it at 2131362042.
     */
    public static int button = 2131362041;

    public static int buttonPanel = 2131362042;

    public static int cache_measures = 2131362043;

    public static int callMeasure = 2131362044;

    public static int cancel_action = 2131362045;

    public static int cancel_button = 2131362046;

    public static int card_content_root = 2131362047;

    public static int card_root = 2131362048;

    public static int carryVelocity = 2131362049;

    public static int category_icon = 2131362050;

    public static int category_root = 2131362051;

    public static int category_title = 2131362052;

    /**
     * The center names show uppercase sorting before '_'. center is 2131362053, centerCrop
     * 2131362054, centerInside 2131362055, center_horizontal 2131362056 and center_vertical
     * 2131362057.
     */
    public static int center = 2131362053;

    public static int centerCrop = 2131362054;

    public static int centerInside = 2131362055;

    public static int center_horizontal = 2131362056;

    public static int center_vertical = 2131362057;

    /**
     * chain (2131362058), chain2 (2131362059) and chains (2131362060) follow the prefix rule first
     * and then digit-before-letter order, since '2' sorts before 's'.
     */
    public static int chain = 2131362058;

    public static int chain2 = 2131362059;

    public static int chains = 2131362060;

    /**
     * The nine challenge_ names take 2131362061 to 2131362069. challenges_recycler_view
     * (2131362070) and challenges_title (2131362071) come after all of them because '_' sorts
     * before 's'.
     */
    public static int challenge_button = 2131362061;

    public static int challenge_chips_container = 2131362062;

    public static int challenge_chips_scroll = 2131362063;

    public static int challenge_controller = 2131362064;

    public static int challenge_details = 2131362065;

    public static int challenge_item_root = 2131362066;

    public static int challenge_ping = 2131362067;

    public static int challenge_rank = 2131362068;

    public static int challenge_section_label = 2131362069;

    public static int challenges_recycler_view = 2131362070;

    public static int challenges_title = 2131362071;

    /**
     * The eleven chat_ names run from chat_button_container (2131362072) to chat_tab_layout
     * (2131362082). chat_input_bar directly follows chat_input under the prefix rule.
     */
    public static int chat_button_container = 2131362072;

    public static int chat_icon = 2131362073;

    public static int chat_input = 2131362074;

    public static int chat_input_bar = 2131362075;

    public static int chat_message_root = 2131362076;

    public static int chat_pane = 2131362077;

    public static int chat_panel_landscape = 2131362078;

    public static int chat_panel_root = 2131362079;

    public static int chat_recycler_view = 2131362080;

    public static int chat_sticker = 2131362081;

    public static int chat_tab_layout = 2131362082;

    public static int checkbox = 2131362083;

    public static int checked = 2131362084;

    /**
     * The 15 chip_ names span 2131362085 to 2131362099. Their ft_ members order by text:
     * chip_ft_10 2131362089, chip_ft_2 2131362090, chip_ft_20 2131362091, chip_ft_5 2131362092,
     * chip_ft_none 2131362093. These suffixes differ from the btn_ft set, so the two runs do not
     * line up member for member.
     */
    public static int chip_all = 2131362085;

    public static int chip_cps1 = 2131362086;

    public static int chip_cps2 = 2131362087;

    public static int chip_cps3 = 2131362088;

    public static int chip_ft_10 = 2131362089;

    public static int chip_ft_2 = 2131362090;

    public static int chip_ft_20 = 2131362091;

    public static int chip_ft_5 = 2131362092;

    public static int chip_ft_none = 2131362093;

    public static int chip_multiplayer = 2131362094;

    public static int chip_neogeo = 2131362095;

    public static int chip_nintendo = 2131362096;

    public static int chip_pgm = 2131362097;

    public static int chip_sega = 2131362098;

    public static int chip_training = 2131362099;

    /**
     * The six chrono_ names fill 2131362100 to 2131362105. chronometer (2131362106) comes after
     * them because '_' sorts before 'm'.
     */
    public static int chrono_btn_auto = 2131362100;

    public static int chrono_btn_play = 2131362101;

    public static int chrono_btn_stop = 2131362102;

    public static int chrono_drag_handle = 2131362103;

    public static int chrono_root = 2131362104;

    public static int chrono_time = 2131362105;

    public static int chronometer = 2131362106;

    public static int circle_center = 2131362107;

    /**
     * clanP1 (2131362108) and clanP2 (2131362109) are adjacent. They are separate fields from
     * p1Clan and p2Clan, which sit far later at 2131362640 and 2131362646.
     */
    public static int clanP1 = 2131362108;

    public static int clanP2 = 2131362109;

    public static int clear_search_button = 2131362110;

    public static int clear_text = 2131362111;

    public static int clip_horizontal = 2131362112;

    public static int clip_vertical = 2131362113;

    public static int clockwise = 2131362114;

    public static int closest = 2131362115;

    public static int collapseActionView = 2131362116;

    public static int collapse_button = 2131362117;

    public static int compress = 2131362118;

    public static int confirm_button = 2131362119;

    public static int constraint = 2131362120;

    public static int container = 2131362121;

    public static int content = 2131362122;

    public static int contentPanel = 2131362123;

    public static int contiguous = 2131362124;

    public static int continuousVelocity = 2131362125;

    /**
     * The seven conv_ names run from conv_avatar (2131362126) to conv_username (2131362132), and
     * conv_online_dot precedes conv_presence ('o' < 'p').
     */
    public static int conv_avatar = 2131362126;

    public static int conv_country_flag = 2131362127;

    public static int conv_last_message = 2131362128;

    public static int conv_online_dot = 2131362129;

    public static int conv_presence = 2131362130;

    public static int conv_unread_badge = 2131362131;

    public static int conv_username = 2131362132;

    public static int coordinator = 2131362133;

    public static int cos = 2131362134;

    public static int counterclockwise = 2131362135;

    public static int countryFlag = 2131362136;

    public static int cradle = 2131362137;

    public static int currentState = 2131362138;

    public static int current_path = 2131362139;

    public static int custom = 2131362140;

    public static int customPanel = 2131362141;

    public static int custom_name_input = 2131362142;

    public static int cut = 2131362143;

    /**
     * The four cv names (cvMatchItem, cvRomHeader, cvRomItem, cvUserItem) take 2131362144 to
     * 2131362147. cvRomHeader precedes cvRomItem because 'H' < 'I'.
     */
    public static int cvMatchItem = 2131362144;

    public static int cvRomHeader = 2131362145;

    public static int cvRomItem = 2131362146;

    public static int cvUserItem = 2131362147;

    public static int dark = 2131362148;

    public static int date_picker_actions = 2131362149;

    public static int decelerate = 2131362150;

    public static int decelerateAndComplete = 2131362151;

    public static int decline_button = 2131362152;

    public static int decor_content_parent = 2131362153;

    public static int default_activity_button = 2131362154;

    public static int deltaRelative = 2131362155;

    public static int dependency_ordering = 2131362156;

    public static int design_bottom_sheet = 2131362157;

    public static int design_menu_item_action_area = 2131362158;

    public static int design_menu_item_action_area_stub = 2131362159;

    public static int design_menu_item_text = 2131362160;

    public static int design_navigation_view = 2131362161;

    public static int dialog_button = 2131362162;

    public static int dimensions = 2131362163;

    public static int direct = 2131362164;

    public static int disableHome = 2131362165;

    public static int disableIntraAutoTransition = 2131362166;

    public static int disablePostScroll = 2131362167;

    public static int disableScroll = 2131362168;

    public static int disabled = 2131362169;

    public static int discord_btn = 2131362170;

    public static int disjoint = 2131362171;

    /**
     * The 32 dm_ names span 2131362172 to 2131362203. dm_btn_challenge (2131362173) is not part of
     * the 17 dm_challenge_ names (2131362175 to 2131362191), because "btn" sorts before
     * "challenge".
     */
    public static int dm_btn_back = 2131362172;

    public static int dm_btn_challenge = 2131362173;

    public static int dm_btn_send = 2131362174;

    public static int dm_challenge_actions = 2131362175;

    public static int dm_challenge_bg_image = 2131362176;

    public static int dm_challenge_btn_primary = 2131362177;

    public static int dm_challenge_btn_secondary = 2131362178;

    public static int dm_challenge_bubble = 2131362179;

    public static int dm_challenge_bubble_bg = 2131362180;

    public static int dm_challenge_empty = 2131362181;

    public static int dm_challenge_ft = 2131362182;

    public static int dm_challenge_game = 2131362183;

    public static int dm_challenge_picker_container = 2131362184;

    public static int dm_challenge_picker_game = 2131362185;

    public static int dm_challenge_picker_mode = 2131362186;

    public static int dm_challenge_progress = 2131362187;

    public static int dm_challenge_send_btn = 2131362188;

    public static int dm_challenge_status = 2131362189;

    public static int dm_challenge_time = 2131362190;

    public static int dm_challenge_title = 2131362191;

    public static int dm_input = 2131362192;

    public static int dm_input_row = 2131362193;

    public static int dm_message_container = 2131362194;

    public static int dm_message_text = 2131362195;

    public static int dm_message_time = 2131362196;

    public static int dm_recycler = 2131362197;

    public static int dm_thread_avatar = 2131362198;

    public static int dm_thread_flag = 2131362199;

    public static int dm_thread_header_clickable = 2131362200;

    public static int dm_thread_live = 2131362201;

    public static int dm_thread_subtitle = 2131362202;

    public static int dm_thread_title = 2131362203;

    /**
     * downloadprecent (2131362204) sits between dm_thread_title and dpad_legend because the second
     * letters order as 'm' < 'o' < 'p'.
     */
    public static int downloadprecent = 2131362204;

    public static int dpad_legend = 2131362205;

    /**
     * The eight drag names with uppercase suffixes run from dragAnticlockwise (2131362206) to
     * dragUp (2131362213). drag_handle (2131362214) comes after all of them because '_' sorts
     * above every uppercase letter.
     */
    public static int dragAnticlockwise = 2131362206;

    public static int dragClockwise = 2131362207;

    public static int dragDown = 2131362208;

    public static int dragEnd = 2131362209;

    public static int dragLeft = 2131362210;

    public static int dragRight = 2131362211;

    public static int dragStart = 2131362212;

    public static int dragUp = 2131362213;

    public static int drag_handle = 2131362214;

    public static int dropdown_menu = 2131362215;

    public static int easeIn = 2131362216;

    public static int easeInOut = 2131362217;

    public static int easeOut = 2131362218;

    public static int east = 2131362219;

    public static int edge = 2131362220;

    /**
     * edit_btn_done to edit_btn_undo take 2131362221 to 2131362225. The remaining edit_ names
     * follow up to edit_text_id at 2131362230.
     */
    public static int edit_btn_done = 2131362221;

    public static int edit_btn_grid = 2131362222;

    public static int edit_btn_mode = 2131362223;

    public static int edit_btn_reset = 2131362224;

    public static int edit_btn_undo = 2131362225;

    public static int edit_drag_handle = 2131362226;

    public static int edit_panel_root = 2131362227;

    public static int edit_query = 2131362228;

    public static int edit_slider = 2131362229;

    public static int edit_text_id = 2131362230;

    public static int elastic = 2131362231;

    /**
     * The twelve elo_ names run from elo_chevron (2131362232) to elo_your_value (2131362243), in
     * plain letter order of their suffixes.
     */
    public static int elo_chevron = 2131362232;

    public static int elo_content = 2131362233;

    public static int elo_current_rank_icon = 2131362234;

    public static int elo_max_value = 2131362235;

    public static int elo_min_value = 2131362236;

    public static int elo_next_rank_icon = 2131362237;

    public static int elo_position = 2131362238;

    public static int elo_progress_bar = 2131362239;

    public static int elo_reveal_button = 2131362240;

    public static int elo_spoiler_container = 2131362241;

    public static int elo_spoiler_hint = 2131362242;

    public static int elo_your_value = 2131362243;

    public static int embed = 2131362244;

    public static int empty_state = 2131362245;

    public static int empty_view = 2131362246;

    /**
     * emulatorViewLayout (2131362247) comes before emulator_banner (2131362248) and
     * emulator_content (2131362249) because 'V' sorts before '_'.
     */
    public static int emulatorViewLayout = 2131362247;

    public static int emulator_banner = 2131362248;

    public static int emulator_content = 2131362249;

    public static int end = 2131362250;

    public static int endToStart = 2131362251;

    public static int end_padder = 2131362252;

    public static int enterAlways = 2131362253;

    public static int enterAlwaysCollapsed = 2131362254;

    public static int entireSpace = 2131362255;

    public static int escape = 2131362256;

    public static int exitUntilCollapsed = 2131362257;

    public static int expand_activities_button = 2131362258;

    public static int expanded_menu = 2131362259;

    /**
     * extraPlayerIcon1 to extraPlayerIcon4 are 2131362260 to 2131362263, so icon k is 2131362259 +
     * k. extraPlayersContainer (2131362264) comes after them because 'I' sorts before 's'.
     */
    public static int extraPlayerIcon1 = 2131362260;

    public static int extraPlayerIcon2 = 2131362261;

    public static int extraPlayerIcon3 = 2131362262;

    public static int extraPlayerIcon4 = 2131362263;

    public static int extraPlayersContainer = 2131362264;

    public static int fab = 2131362265;

    public static int fab_matchmaking = 2131362266;

    public static int fade = 2131362267;

    public static int fav_badge = 2131362268;

    public static int fav_icon = 2131362269;

    public static int fav_item_root = 2131362270;

    public static int fav_name = 2131362271;

    public static int fav_roms_strip = 2131362272;

    public static int fbachat = 2131362273;

    public static int file_icon = 2131362274;

    public static int file_info = 2131362275;

    public static int file_name = 2131362276;

    public static int fill = 2131362277;

    public static int fill_horizontal = 2131362278;

    public static int fill_vertical = 2131362279;

    public static int filled = 2131362280;

    public static int filter_chip_group = 2131362281;

    public static int filter_scroll = 2131362282;

    public static int fitCenter = 2131362283;

    public static int fitEnd = 2131362284;

    public static int fitStart = 2131362285;

    public static int fitToContents = 2131362286;

    public static int fitXY = 2131362287;

    public static int fixed = 2131362288;

    public static int flip = 2131362289;

    public static int floating = 2131362290;

    public static int forever = 2131362291;

    public static int fragment_container_view_tag = 2131362292;

    /**
     * The ten friend_ names span 2131362293 to 2131362302. The six friend_h_ names fall between
     * friend_country_flag and friend_online_dot, so friend_avatar (2131362293) and friend_h_avatar
     * (2131362295) differ by two, not by a fixed group offset.
     */
    public static int friend_avatar = 2131362293;

    public static int friend_country_flag = 2131362294;

    public static int friend_h_avatar = 2131362295;

    public static int friend_h_flag = 2131362296;

    public static int friend_h_live = 2131362297;

    public static int friend_h_online_dot = 2131362298;

    public static int friend_h_pending = 2131362299;

    public static int friend_h_username = 2131362300;

    public static int friend_online_dot = 2131362301;

    public static int friend_username = 2131362302;

    public static int frost = 2131362303;

    public static int fullscreen_header = 2131362304;

    public static int gameName = 2131362305;

    public static int gamePreview = 2131362306;

    /**
     * The five game_hacks_ names take 2131362307 to 2131362311. game_name_chip (2131362312)
     * follows because "h" sorts before "n".
     */
    public static int game_hacks_chevron = 2131362307;

    public static int game_hacks_count = 2131362308;

    public static int game_hacks_header = 2131362309;

    public static int game_hacks_list = 2131362310;

    public static int game_hacks_section = 2131362311;

    public static int game_name_chip = 2131362312;

    public static int ghost_view = 2131362313;

    public static int ghost_view_holder = 2131362314;

    public static int glide_custom_view_target_tag = 2131362315;

    public static int global_loader_view = 2131362316;

    public static int gone = 2131362317;

    /**
     * gp_countdown_bar is 2131362318, while mp_countdown_bar is 2131362504 and wp_countdown_bar is
     * 2131362990. Names that share a suffix are spread apart by their leading letters, not kept
     * together.
     */
    public static int gp_countdown_bar = 2131362318;

    public static int gp_games_recycler = 2131362319;

    public static int graph = 2131362320;

    public static int graph_wrap = 2131362321;

    public static int grid_label = 2131362322;

    public static int grid_thumbnail = 2131362323;

    public static int group_advanced = 2131362324;

    public static int group_basic = 2131362325;

    public static int group_divider = 2131362326;

    public static int group_macros = 2131362327;

    public static int grouping = 2131362328;

    public static int groups = 2131362329;

    public static int guideline = 2131362330;

    public static int hack_charge_bar = 2131362331;

    public static int hack_charge_overlay = 2131362332;

    public static int hack_img = 2131362333;

    public static int hack_name = 2131362334;

    public static int header_title = 2131362335;

    public static int header_view = 2131362336;

    public static int hidden = 2131362337;

    public static int hide_ime_id = 2131362338;

    public static int hideable = 2131362339;

    public static int home = 2131362340;

    public static int homeAsUp = 2131362341;

    public static int honorRequest = 2131362342;

    public static int horizontal = 2131362343;

    public static int horizontal_only = 2131362344;

    public static int hud_edit = 2131362345;

    public static int icon = 2131362346;

    public static int icon_badge = 2131362347;

    public static int icon_group = 2131362348;

    public static int icon_only = 2131362349;

    public static int ifRoom = 2131362350;

    public static int ignore = 2131362351;

    public static int ignoreRequest = 2131362352;

    public static int image = 2131362353;

    public static int imageView_download_icon = 2131362354;

    public static int image_content_root = 2131362355;

    public static int image_root = 2131362356;

    public static int image_tab_chat = 2131362357;

    public static int image_tab_matchs = 2131362358;

    public static int image_tab_users = 2131362359;

    public static int image_view = 2131362360;

    public static int img_button = 2131362361;

    public static int immediateStop = 2131362362;

    /**
     * The four inapp_notif_ names are adjacent from 2131362363 to 2131362366: action, card, icon,
     * message.
     */
    public static int inapp_notif_action = 2131362363;

    public static int inapp_notif_card = 2131362364;

    public static int inapp_notif_icon = 2131362365;

    public static int inapp_notif_message = 2131362366;

    public static int included = 2131362367;

    public static int indeterminate = 2131362368;

    public static int indirect = 2131362369;

    public static int info = 2131362370;

    public static int invisible = 2131362371;

    public static int invite_avatar = 2131362372;

    public static int invite_flag = 2131362373;

    public static int invite_username = 2131362374;

    public static int inward = 2131362375;

    public static int is_pooling_container_tag = 2131362376;

    public static int italic = 2131362377;

    public static int item_touch_helper_previous_elevation = 2131362378;

    public static int jumpToEnd = 2131362379;

    public static int jumpToStart = 2131362380;

    public static int labeled = 2131362381;

    public static int lay_down = 2131362382;

    public static int layout = 2131362383;

    public static int left = 2131362384;

    public static int leftToRight = 2131362385;

    public static int legacy = 2131362386;

    public static int light = 2131362387;

    public static int line1 = 2131362388;

    public static int line3 = 2131362389;

    public static int linear = 2131362390;

    public static int listMode = 2131362391;

    public static int list_item = 2131362392;

    public static int lobby_ping_dot = 2131362393;

    public static int lobby_title = 2131362394;

    public static int login = 2131362395;

    public static int login_root = 2131362396;

    public static int m3_side_sheet = 2131362397;

    public static int mainlogo = 2131362398;

    public static int marquee = 2131362399;

    public static int masked = 2131362400;

    public static int matchInfo = 2131362401;

    public static int match_constraint = 2131362402;

    public static int match_item = 2131362403;

    public static int match_item_container = 2131362404;

    public static int match_parent = 2131362405;

    public static int matchmaking_search_banner = 2131362406;

    public static int matchmaking_search_cancel = 2131362407;

    public static int matchmaking_search_text = 2131362408;

    public static int matchsList = 2131362409;

    public static int matchs_pane = 2131362410;

    public static int material_clock_display = 2131362411;

    public static int material_clock_display_and_toggle = 2131362412;

    public static int material_clock_face = 2131362413;

    public static int material_clock_hand = 2131362414;

    public static int material_clock_level = 2131362415;

    public static int material_clock_period_am_button = 2131362416;

    public static int material_clock_period_pm_button = 2131362417;

    public static int material_clock_period_toggle = 2131362418;

    public static int material_hour_text_input = 2131362419;

    public static int material_hour_tv = 2131362420;

    public static int material_label = 2131362421;

    public static int material_minute_text_input = 2131362422;

    public static int material_minute_tv = 2131362423;

    public static int material_textinput_timepicker = 2131362424;

    public static int material_timepicker_cancel_button = 2131362425;

    public static int material_timepicker_container = 2131362426;

    public static int material_timepicker_mode_button = 2131362427;

    public static int material_timepicker_ok_button = 2131362428;

    public static int material_timepicker_view = 2131362429;

    public static int material_value_index = 2131362430;

    public static int matrix = 2131362431;

    public static int media_actions = 2131362432;

    public static int mention_avatar = 2131362433;

    public static int mention_username = 2131362434;

    public static int menu = 2131362435;

    public static int menu_exit = 2131362436;

    /**
     * menu_inplag_0 to menu_inplag_5 take 2131362437 to 2131362442. With only single-digit
     * suffixes, text order matches numeric order, so menu_inplag_k is 2131362437 + k.
     */
    public static int menu_inplag_0 = 2131362437;

    public static int menu_inplag_1 = 2131362438;

    public static int menu_inplag_2 = 2131362439;

    public static int menu_inplag_3 = 2131362440;

    public static int menu_inplag_4 = 2131362441;

    public static int menu_inplag_5 = 2131362442;

    /**
     * menu_inputlag (2131362443) comes right after menu_inplag_5 because "inpl" sorts before
     * "inpu".
     */
    public static int menu_inputlag = 2131362443;

    public static int menu_item_change_roms_directory = 2131362444;

    public static int menu_item_delete_account = 2131362445;

    public static int menu_item_disconnect = 2131362446;

    public static int menu_options = 2131362447;

    public static int menu_remote_directory_url = 2131362448;

    public static int message = 2131362449;

    public static int message_actions_bottom_sheet = 2131362450;

    public static int message_body = 2131362451;

    public static int message_card = 2131362452;

    public static int message_container_left = 2131362453;

    public static int message_container_right = 2131362454;

    public static int message_holder = 2131362455;

    public static int message_input = 2131362456;

    public static int message_text_left = 2131362457;

    public static int message_text_right = 2131362458;

    public static int message_time = 2131362459;

    public static int message_title = 2131362460;

    public static int messages = 2131362461;

    public static int metadata_container = 2131362462;

    public static int middle = 2131362463;

    public static int mini = 2131362464;

    /**
     * The ten mm_ names span 2131362465 to 2131362474. mm_game_card through mm_games_recycler
     * (2131362468 to 2131362472) stay together because '_' sorts before 's'.
     */
    public static int mm_actions_row = 2131362465;

    public static int mm_empty_message = 2131362466;

    public static int mm_ft_chips = 2131362467;

    public static int mm_game_card = 2131362468;

    public static int mm_game_checkbox = 2131362469;

    public static int mm_game_image = 2131362470;

    public static int mm_game_name = 2131362471;

    public static int mm_games_recycler = 2131362472;

    public static int mm_subtitle = 2131362473;

    public static int mm_title = 2131362474;

    public static int modal_content_root = 2131362475;

    public static int modal_root = 2131362476;

    public static int month_grid = 2131362477;

    public static int month_navigation_bar = 2131362478;

    public static int month_navigation_fragment_toggle = 2131362479;

    public static int month_navigation_next = 2131362480;

    public static int month_navigation_previous = 2131362481;

    public static int month_title = 2131362482;

    public static int motion_base = 2131362483;

    /**
     * movelistPin (2131362484) comes before all 18 movelist_ names (2131362485 to 2131362502)
     * because uppercase 'P' sorts before '_'.
     */
    public static int movelistPin = 2131362484;

    public static int movelist_back = 2131362485;

    public static int movelist_empty = 2131362486;

    public static int movelist_fighter_card = 2131362487;

    public static int movelist_fighter_name = 2131362488;

    public static int movelist_fighter_portrait = 2131362489;

    public static int movelist_fighters = 2131362490;

    public static int movelist_loading = 2131362491;

    public static int movelist_loading_text = 2131362492;

    public static int movelist_logo = 2131362493;

    public static int movelist_move_name = 2131362494;

    public static int movelist_move_notation = 2131362495;

    public static int movelist_move_pin = 2131362496;

    public static int movelist_moves = 2131362497;

    public static int movelist_progress = 2131362498;

    public static int movelist_search = 2131362499;

    public static int movelist_section_title = 2131362500;

    public static int movelist_sheet = 2131362501;

    public static int movelist_title = 2131362502;

    /**
     * The nine mp_ names take 2131362503 to 2131362511, and the five mp_opponent_ names occupy the
     * last five slots (2131362507 to 2131362511).
     */
    public static int mp_common_games_chips = 2131362503;

    public static int mp_countdown_bar = 2131362504;

    public static int mp_countdown_text = 2131362505;

    public static int mp_match_format = 2131362506;

    public static int mp_opponent_avatar = 2131362507;

    public static int mp_opponent_flag = 2131362508;

    public static int mp_opponent_name = 2131362509;

    public static int mp_opponent_ping = 2131362510;

    public static int mp_opponent_rank = 2131362511;

    /**
     * The 22 ms_ names fill 2131362512 to 2131362533. ms_p1_ and ms_p2_ names sit between ms_outer
     * and ms_root by letter order.
     */
    public static int ms_actions = 2131362512;

    public static int ms_app_logo = 2131362513;

    public static int ms_bg_preview = 2131362514;

    public static int ms_content = 2131362515;

    public static int ms_final_score = 2131362516;

    public static int ms_header = 2131362517;

    public static int ms_meta = 2131362518;

    public static int ms_outer = 2131362519;

    /**
     * The ms_p1_ names (avatar, delta, elo, nick, rank) are 2131362520 to 2131362524, and the
     * ms_p2_ names with the same suffixes are 2131362525 to 2131362529. Each p2 value is its p1
     * counterpart plus 5: ms_p1_elo 2131362522 gives ms_p2_elo 2131362527.
     */
    public static int ms_p1_avatar = 2131362520;

    public static int ms_p1_delta = 2131362521;

    public static int ms_p1_elo = 2131362522;

    public static int ms_p1_nick = 2131362523;

    public static int ms_p1_rank = 2131362524;

    public static int ms_p2_avatar = 2131362525;

    public static int ms_p2_delta = 2131362526;

    public static int ms_p2_elo = 2131362527;

    public static int ms_p2_nick = 2131362528;

    public static int ms_p2_rank = 2131362529;

    public static int ms_root = 2131362530;

    public static int ms_scroll = 2131362531;

    public static int ms_sets_container = 2131362532;

    public static int ms_subheader = 2131362533;

    /**
     * The 26 mtrl_ names run from 2131362534 to 2131362559. Inside them, the eight mtrl_calendar_
     * names come first (2131362534 to 2131362541).
     */
    public static int mtrl_calendar_day_selector_frame = 2131362534;

    public static int mtrl_calendar_days_of_week = 2131362535;

    public static int mtrl_calendar_frame = 2131362536;

    public static int mtrl_calendar_main_pane = 2131362537;

    public static int mtrl_calendar_months = 2131362538;

    public static int mtrl_calendar_selection_frame = 2131362539;

    public static int mtrl_calendar_text_input_frame = 2131362540;

    public static int mtrl_calendar_year_selector_frame = 2131362541;

    public static int mtrl_card_checked_layer_id = 2131362542;

    public static int mtrl_child_content_container = 2131362543;

    public static int mtrl_internal_children_alpha_tag = 2131362544;

    public static int mtrl_motion_snapshot_view = 2131362545;

    public static int mtrl_picker_edit_text_date = 2131362546;

    public static int mtrl_picker_edit_text_range_end = 2131362547;

    public static int mtrl_picker_edit_text_range_start = 2131362548;

    public static int mtrl_picker_fullscreen = 2131362549;

    public static int mtrl_picker_header = 2131362550;

    public static int mtrl_picker_header_selection_text = 2131362551;

    public static int mtrl_picker_header_title_and_selection = 2131362552;

    public static int mtrl_picker_header_toggle = 2131362553;

    public static int mtrl_picker_text_input_date = 2131362554;

    public static int mtrl_picker_text_input_range_end = 2131362555;

    public static int mtrl_picker_text_input_range_start = 2131362556;

    public static int mtrl_picker_title_text = 2131362557;

    public static int mtrl_snackbar_close = 2131362558;

    public static int mtrl_view_tag_bottom_padding = 2131362559;

    /**
     * The multi_party_ names show the prefix rule twice. multi_party_avatar (2131362560) precedes
     * multi_party_avatars (2131362561), and multi_party_banner (2131362562) precedes
     * multi_party_banner_root (2131362563).
     */
    public static int multi_party_avatar = 2131362560;

    public static int multi_party_avatars = 2131362561;

    public static int multi_party_banner = 2131362562;

    public static int multi_party_banner_root = 2131362563;

    public static int multi_party_cancel = 2131362564;

    public static int multi_party_start = 2131362565;

    public static int multi_party_text = 2131362566;

    public static int multiply = 2131362567;

    public static int nav_bar_container = 2131362568;

    public static int nav_bar_recycler = 2131362569;

    public static int nav_circle_card = 2131362570;

    public static int nav_circle_icon = 2131362571;

    public static int nav_circle_ping_dot = 2131362572;

    public static int nav_circle_text = 2131362573;

    public static int nav_rail = 2131362574;

    /**
     * The eight navigation_bar_item_ names are consecutive from 2131362575 to 2131362582.
     * navigation_header_container follows at 2131362583 because "b" sorts before "h".
     */
    public static int navigation_bar_item_active_indicator_view = 2131362575;

    public static int navigation_bar_item_content_container = 2131362576;

    public static int navigation_bar_item_icon_container = 2131362577;

    public static int navigation_bar_item_icon_view = 2131362578;

    public static int navigation_bar_item_inner_content_container = 2131362579;

    public static int navigation_bar_item_labels_group = 2131362580;

    public static int navigation_bar_item_large_label_view = 2131362581;

    public static int navigation_bar_item_small_label_view = 2131362582;

    public static int navigation_header_container = 2131362583;

    public static int navigation_menu_subheader_label = 2131362584;

    public static int nbUsers = 2131362585;

    public static int netStatsGraph = 2131362586;

    public static int network_container = 2131362587;

    public static int never = 2131362588;

    public static int neverCompleteToEnd = 2131362589;

    public static int neverCompleteToStart = 2131362590;

    public static int noScroll = 2131362591;

    public static int noState = 2131362592;

    public static int no_blocked_users_text = 2131362593;

    public static int no_challenges_text = 2131362594;

    public static int none = 2131362595;

    public static int normal = 2131362596;

    public static int north = 2131362597;

    public static int notification_background = 2131362598;

    public static int notification_main_column = 2131362599;

    public static int notification_main_column_container = 2131362600;

    public static int notifications_empty_text = 2131362601;

    public static int notifications_recycler = 2131362602;

    public static int off = 2131362603;

    public static int offline_dialog_advertiser_name = 2131362604;

    public static int offline_dialog_image = 2131362605;

    public static int offline_dialog_text = 2131362606;

    public static int on = 2131362607;

    public static int onInterceptTouchReturnSwipe = 2131362608;

    public static int online_dot = 2131362609;

    /**
     * The 18 open_search_ names span 2131362610 to 2131362627: three bar names first, then fifteen
     * view names, since "bar" sorts before "view".
     */
    public static int open_search_bar_placeholder_text_view = 2131362610;

    public static int open_search_bar_text_view = 2131362611;

    public static int open_search_bar_text_view_container = 2131362612;

    public static int open_search_view_background = 2131362613;

    public static int open_search_view_clear_button = 2131362614;

    public static int open_search_view_content_container = 2131362615;

    public static int open_search_view_divider = 2131362616;

    public static int open_search_view_dummy_text_view = 2131362617;

    public static int open_search_view_dummy_toolbar = 2131362618;

    public static int open_search_view_edit_text = 2131362619;

    public static int open_search_view_header_container = 2131362620;

    public static int open_search_view_root = 2131362621;

    public static int open_search_view_scrim = 2131362622;

    public static int open_search_view_search_prefix = 2131362623;

    public static int open_search_view_status_bar_spacer = 2131362624;

    public static int open_search_view_text_container = 2131362625;

    public static int open_search_view_toolbar = 2131362626;

    public static int open_search_view_toolbar_container = 2131362627;

    /**
     * The six options_ names run from options_btn_exit (2131362628) to options_root (2131362633).
     */
    public static int options_btn_exit = 2131362628;

    public static int options_btn_minimize = 2131362629;

    public static int options_category_recycler = 2131362630;

    public static int options_hint = 2131362631;

    public static int options_item_recycler = 2131362632;

    public static int options_root = 2131362633;

    public static int outline = 2131362634;

    public static int outward = 2131362635;

    public static int overflow_button = 2131362636;

    public static int overshoot = 2131362637;

    /**
     * The p1 and p2 names use uppercase suffixes and then a '_' name. The p1 run is Chip
     * 2131362638, ChipBody 2131362639, Clan 2131362640, Flag 2131362641, Rank 2131362642 and
     * p1_name_container 2131362643. The p2 names start at p2Chip 2131362644, six above p1Chip.
     */
    public static int p1Chip = 2131362638;

    public static int p1ChipBody = 2131362639;

    public static int p1Clan = 2131362640;

    public static int p1Flag = 2131362641;

    public static int p1Rank = 2131362642;

    public static int p1_name_container = 2131362643;

    public static int p2Chip = 2131362644;

    public static int p2ChipBody = 2131362645;

    public static int p2Clan = 2131362646;

    public static int p2Flag = 2131362647;

    /**
     * p2Info (2131362648) has no p1 counterpart, so the p1-to-p2 offset changes from 6 to 7 after
     * it. For example, p1Flag 2131362641 maps to p2Flag 2131362647, but p1Rank 2131362642 maps to
     * p2Rank 2131362649.
     */
    public static int p2Info = 2131362648;

    public static int p2Rank = 2131362649;

    public static int p2_name_container = 2131362650;

    public static int packed = 2131362651;

    public static int pagercontainer = 2131362652;

    public static int parallax = 2131362653;

    public static int parent = 2131362654;

    public static int parentPanel = 2131362655;

    public static int parentRelative = 2131362656;

    public static int parent_matrix = 2131362657;

    public static int password_input = 2131362658;

    public static int password_toggle = 2131362659;

    public static int path = 2131362660;

    public static int pathRelative = 2131362661;

    public static int peekHeight = 2131362662;

    public static int pending_challenge_banner = 2131362663;

    public static int pending_challenge_item_avatar = 2131362664;

    public static int pending_challenge_item_cancel = 2131362665;

    public static int pending_challenge_item_text = 2131362666;

    public static int percent = 2131362667;

    public static int pin = 2131362668;

    public static int ping_bars = 2131362669;

    /**
     * The four po_ names are adjacent from 2131362670 to 2131362673: aes, offline, title,
     * training.
     */
    public static int po_aes = 2131362670;

    public static int po_offline = 2131362671;

    public static int po_title = 2131362672;

    public static int po_training = 2131362673;

    public static int pooling_container_listener_holder_tag = 2131362674;

    public static int position = 2131362675;

    public static int postLayout = 2131362676;

    public static int prefix_input = 2131362677;

    public static int pressed = 2131362678;

    public static int primary_button = 2131362679;

    /**
     * The eleven profile_ names fill 2131362680 to 2131362690. The three profile_friends_ names
     * (2131362684 to 2131362686) stay together between profile_country_flag and
     * profile_msg_unread_badge.
     */
    public static int profile_avatar = 2131362680;

    public static int profile_bottom_sheet = 2131362681;

    public static int profile_btn_messages = 2131362682;

    public static int profile_country_flag = 2131362683;

    public static int profile_friends_empty = 2131362684;

    public static int profile_friends_recycler = 2131362685;

    public static int profile_friends_section = 2131362686;

    public static int profile_msg_unread_badge = 2131362687;

    public static int profile_rank_badge = 2131362688;

    public static int profile_status_glow = 2131362689;

    public static int profile_username = 2131362690;

    public static int progress = 2131362691;

    public static int progress_circular = 2131362692;

    public static int progress_horizontal = 2131362693;

    public static int protection_layout = 2131362694;

    public static int pull_out = 2131362695;

    public static int pwd_checkbox = 2131362696;

    public static int radio = 2131362697;

    /**
     * rail_chat, rail_matchs and rail_users are 2131362698 to 2131362700. They follow the same
     * chat, matchs, users order as the image_tab_ names at 2131362357 to 2131362359.
     */
    public static int rail_chat = 2131362698;

    public static int rail_matchs = 2131362699;

    public static int rail_users = 2131362700;

    public static int ratio = 2131362701;

    /**
     * reaction_container (2131362704) falls among the single reaction names because "co" sorts
     * between "cl" and "fi". reactions_container (2131362710) comes after reaction_wow
     * (2131362709) because '_' sorts before 's'.
     */
    public static int reaction_bar = 2131362702;

    public static int reaction_clap = 2131362703;

    public static int reaction_container = 2131362704;

    public static int reaction_fire = 2131362705;

    public static int reaction_heart = 2131362706;

    public static int reaction_laugh = 2131362707;

    public static int reaction_skull = 2131362708;

    public static int reaction_wow = 2131362709;

    public static int reactions_container = 2131362710;

    /**
     * The five reason_ names take 2131362711 to 2131362715: insult, offensive_picture, other,
     * spam, toxic.
     */
    public static int reason_insult = 2131362711;

    public static int reason_offensive_picture = 2131362712;

    public static int reason_other = 2131362713;

    public static int reason_spam = 2131362714;

    public static int reason_toxic = 2131362715;

    public static int recent_conversations_empty = 2131362716;

    public static int recent_conversations_recycler = 2131362717;

    public static int rectangles = 2131362718;

    public static int register = 2131362719;

    public static int relativeLayout1 = 2131362720;

    /**
     * The seven reply_ names are consecutive from 2131362721 to 2131362727. The four
     * reply_preview_ names precede the three reply_quote names because 'p' sorts before 'q'.
     */
    public static int reply_preview_bar = 2131362721;

    public static int reply_preview_close = 2131362722;

    public static int reply_preview_message = 2131362723;

    public static int reply_preview_username = 2131362724;

    public static int reply_quote = 2131362725;

    public static int reply_quote_message = 2131362726;

    public static int reply_quote_username = 2131362727;

    public static int report_drawn = 2131362728;

    public static int report_reason_group = 2131362729;

    public static int report_reasons_bottom_sheet = 2131362730;

    public static int retreat = 2131362731;

    public static int reverseSawtooth = 2131362732;

    public static int right = 2131362733;

    public static int rightToLeft = 2131362734;

    public static int right_icon = 2131362735;

    public static int right_side = 2131362736;

    /**
     * The rom names show all three orderings at once. romItemIcon (2131362737) comes first with an
     * uppercase letter after "rom". The rom_ names follow (2131362739 to 2131362742). romitem
     * (2131362743) and romsActivity (2131362744) come last because lowercase letters sort after
     * '_'.
     */
    public static int romItemIcon = 2131362737;

    public static int romItemIconBlurred = 2131362738;

    public static int rom_header_container = 2131362739;

    public static int rom_header_txt = 2131362740;

    public static int rom_item_container = 2131362741;

    public static int rom_warning = 2131362742;

    public static int romitem = 2131362743;

    public static int romsActivity = 2131362744;

    public static int romsList = 2131362745;

    public static int rounded = 2131362746;

    /**
     * The 13 row_ names fill 2131362747 to 2131362759. The four row_set_ names (label, score,
     * stripe, winner at 2131362753 to 2131362756) stay together between row_root and row_switch.
     */
    public static int row_header = 2131362747;

    public static int row_icon = 2131362748;

    public static int row_index_key = 2131362749;

    public static int row_meta = 2131362750;

    public static int row_name = 2131362751;

    public static int row_root = 2131362752;

    public static int row_set_label = 2131362753;

    public static int row_set_score = 2131362754;

    public static int row_set_stripe = 2131362755;

    public static int row_set_winner = 2131362756;

    public static int row_switch = 2131362757;

    public static int row_title = 2131362758;

    public static int row_value = 2131362759;

    public static int rv_horizontal_list = 2131362760;

    public static int saf_header = 2131362761;

    public static int saf_list = 2131362762;

    public static int saf_path_bar = 2131362763;

    public static int saf_root = 2131362764;

    public static int save_non_transition_alpha = 2131362765;

    public static int save_overlay_view = 2131362766;

    public static int save_states_bottom_sheet = 2131362767;

    public static int sawtooth = 2131362768;

    public static int scale = 2131362769;

    /**
     * scoreInfo 2131362770, scoreP1 2131362771, scoreP2 2131362772 and scoreSep 2131362773 come
     * before score_fx 2131362774 because every uppercase suffix sorts before '_'.
     */
    public static int scoreInfo = 2131362770;

    public static int scoreP1 = 2131362771;

    public static int scoreP2 = 2131362772;

    public static int scoreSep = 2131362773;

    public static int score_fx = 2131362774;

    public static int screen = 2131362775;

    public static int scroll = 2131362776;

    public static int scrollIndicatorDown = 2131362777;

    public static int scrollIndicatorUp = 2131362778;

    public static int scrollView = 2131362779;

    public static int scrollable = 2131362780;

    /**
     * The 13 search_ names run from search_badge (2131362781) to search_voice_btn (2131362793).
     * search_bar_expanded directly follows search_bar under the prefix rule.
     */
    public static int search_badge = 2131362781;

    public static int search_bar = 2131362782;

    public static int search_bar_expanded = 2131362783;

    public static int search_button = 2131362784;

    public static int search_close_btn = 2131362785;

    public static int search_container = 2131362786;

    public static int search_edit_frame = 2131362787;

    public static int search_go_btn = 2131362788;

    public static int search_icon = 2131362789;

    public static int search_mag_icon = 2131362790;

    public static int search_plate = 2131362791;

    public static int search_src_text = 2131362792;

    public static int search_voice_btn = 2131362793;

    public static int secondary_button = 2131362794;

    public static int section_advanced = 2131362795;

    public static int section_macros = 2131362796;

    public static int select_dialog_listview = 2131362797;

    public static int selected = 2131362798;

    public static int selection_type = 2131362799;

    public static int send_button = 2131362800;

    /**
     * setsP1 is 2131362801 and setsP2 is 2131362802, so P2 is one above P1, as with scoreP1 and
     * scoreP2.
     */
    public static int setsP1 = 2131362801;

    public static int setsP2 = 2131362802;

    public static int sharedValueSet = 2131362803;

    public static int sharedValueUnset = 2131362804;

    public static int shortcut = 2131362805;

    public static int showCustom = 2131362806;

    public static int showHome = 2131362807;

    public static int showTitle = 2131362808;

    public static int show_prefix_btn = 2131362809;

    public static int sign_in_button = 2131362810;

    public static int sign_up_button = 2131362811;

    public static int sin = 2131362812;

    public static int skipCollapsed = 2131362813;

    public static int skipped = 2131362814;

    public static int slide = 2131362815;

    /**
     * snack_stats_close, snack_stats_text and snack_stats_view (2131362816 to 2131362818) come
     * before snackbar_action (2131362819) because '_' sorts before 'b'.
     */
    public static int snack_stats_close = 2131362816;

    public static int snack_stats_text = 2131362817;

    public static int snack_stats_view = 2131362818;

    public static int snackbar_action = 2131362819;

    public static int snackbar_text = 2131362820;

    public static int snap = 2131362821;

    public static int snapMargins = 2131362822;

    public static int south = 2131362823;

    public static int spacer = 2131362824;

    public static int special_effects_controller_view_tag = 2131362825;

    public static int spectatorCount = 2131362826;

    public static int spectator_chips_container = 2131362827;

    public static int spectator_chips_scroll = 2131362828;

    public static int spectatorsInfo = 2131362829;

    public static int spline = 2131362830;

    public static int split_action_bar = 2131362831;

    public static int spread = 2131362832;

    public static int spread_inside = 2131362833;

    public static int spring = 2131362834;

    public static int square = 2131362835;

    public static int src_atop = 2131362836;

    public static int src_in = 2131362837;

    public static int src_over = 2131362838;

    public static int standard = 2131362839;

    public static int starred = 2131362840;

    public static int start = 2131362841;

    public static int startHorizontal = 2131362842;

    public static int startToEnd = 2131362843;

    public static int startVertical = 2131362844;

    public static int start_center = 2131362845;

    public static int staticLayout = 2131362846;

    public static int staticPostLayout = 2131362847;

    public static int statsInfo = 2131362848;

    public static int status_bar_latest_event_content = 2131362849;

    public static int stop = 2131362850;

    public static int stretch = 2131362851;

    public static int submenuarrow = 2131362852;

    public static int submit_area = 2131362853;

    public static int supportScrollUp = 2131362854;

    public static int surface_container = 2131362855;

    public static int swipeRefresh = 2131362856;

    public static int switch_afk = 2131362857;

    public static int switch_friends_only = 2131362858;

    public static int system_message = 2131362859;

    public static int tabMode = 2131362860;

    public static int tabs = 2131362861;

    /**
     * The 15 tag_ names are consecutive from tag_accessibility_actions (2131362862) to
     * tag_window_insets_animation_callback (2131362876). The four tag_accessibility_ names come
     * first.
     */
    public static int tag_accessibility_actions = 2131362862;

    public static int tag_accessibility_clickable_spans = 2131362863;

    public static int tag_accessibility_heading = 2131362864;

    public static int tag_accessibility_pane_title = 2131362865;

    public static int tag_compat_insets_dispatch = 2131362866;

    public static int tag_on_apply_window_listener = 2131362867;

    public static int tag_on_receive_content_listener = 2131362868;

    public static int tag_on_receive_content_mime_types = 2131362869;

    public static int tag_screen_reader_focusable = 2131362870;

    public static int tag_state_description = 2131362871;

    public static int tag_system_bar_state_monitor = 2131362872;

    public static int tag_transition_group = 2131362873;

    public static int tag_unhandled_key_event_manager = 2131362874;

    public static int tag_unhandled_key_listeners = 2131362875;

    public static int tag_window_insets_animation_callback = 2131362876;

    public static int text = 2131362877;

    public static int text2 = 2131362878;

    public static int textEnd = 2131362879;

    public static int textSpacerNoButtons = 2131362880;

    public static int textSpacerNoTitle = 2131362881;

    public static int textStart = 2131362882;

    public static int textTop = 2131362883;

    public static int text_badge = 2131362884;

    public static int text_input_end_icon = 2131362885;

    public static int text_input_error_icon = 2131362886;

    public static int text_input_start_icon = 2131362887;

    public static int textinput_counter = 2131362888;

    public static int textinput_error = 2131362889;

    public static int textinput_helper_text = 2131362890;

    public static int textinput_placeholder = 2131362891;

    public static int textinput_prefix_text = 2131362892;

    public static int textinput_suffix_text = 2131362893;

    public static int time = 2131362894;

    public static int timestamp_left = 2131362895;

    public static int timestamp_right = 2131362896;

    public static int title = 2131362897;

    public static int titleDividerNoCustom = 2131362898;

    public static int title_template = 2131362899;

    public static int toggle = 2131362900;

    public static int top = 2131362901;

    public static int topPanel = 2131362902;

    public static int top_bar = 2131362903;

    public static int top_center = 2131362904;

    public static int top_row = 2131362905;

    public static int touch_outside = 2131362906;

    /**
     * transitionToEnd (2131362907) and transitionToStart (2131362908) precede the eight
     * transition_ names (2131362909 to 2131362916) because 'T' sorts before '_'.
     */
    public static int transitionToEnd = 2131362907;

    public static int transitionToStart = 2131362908;

    public static int transition_clip = 2131362909;

    public static int transition_current_scene = 2131362910;

    public static int transition_image_transform = 2131362911;

    public static int transition_layout_save = 2131362912;

    public static int transition_pause_alpha = 2131362913;

    public static int transition_position = 2131362914;

    public static int transition_scene_layoutid_cache = 2131362915;

    public static int transition_transform = 2131362916;

    public static int triangle = 2131362917;

    /**
     * The twelve tv_ names span 2131362918 to 2131362929. They are separate from the btn_tv_ names
     * at 2131362023 to 2131362035, which sort under "b".
     */
    public static int tv_category_title = 2131362918;

    public static int tv_chat_input = 2131362919;

    public static int tv_chat_input_container = 2131362920;

    public static int tv_chat_recycler = 2131362921;

    public static int tv_clear_search_button = 2131362922;

    public static int tv_matches_label = 2131362923;

    public static int tv_matches_recycler = 2131362924;

    public static int tv_search_input = 2131362925;

    public static int tv_user_search_input = 2131362926;

    public static int tv_users_label = 2131362927;

    public static int tv_users_recycler = 2131362928;

    public static int tv_users_search_container = 2131362929;

    public static int twitter_btn = 2131362930;

    public static int txt_controller_info = 2131362931;

    public static int txt_current_mapping = 2131362932;

    public static int txt_title = 2131362933;

    public static int unchecked = 2131362934;

    public static int uniform = 2131362935;

    public static int unlabeled = 2131362936;

    public static int up = 2131362937;

    public static int useLogo = 2131362938;

    /**
     * The user names sort uppercase suffixes first (userBadge 2131362939 to userStatusGlow
     * 2131362952), then user_ names (2131362953 to 2131362959), then lowercase useritem
     * (2131362960). Because of this, userStatusGlow and user_status_glow end up seven apart.
     */
    public static int userBadge = 2131362939;

    public static int userController = 2131362940;

    public static int userItemFlag = 2131362941;

    /**
     * userItemFlagP1 (2131362942) and userItemFlagP2 (2131362943) directly follow userItemFlag
     * (2131362941). The same pattern repeats for Icon (2131362944, with P1 and P2 at 2131362946
     * and 2131362947) and Rank (2131362948 to 2131362950).
     */
    public static int userItemFlagP1 = 2131362942;

    public static int userItemFlagP2 = 2131362943;

    public static int userItemIcon = 2131362944;

    public static int userItemIconFrame = 2131362945;

    public static int userItemIconP1 = 2131362946;

    public static int userItemIconP2 = 2131362947;

    public static int userItemRank = 2131362948;

    public static int userItemRankP1 = 2131362949;

    public static int userItemRankP2 = 2131362950;

    public static int userNetworkType = 2131362951;

    public static int userStatusGlow = 2131362952;

    public static int user_actions_bottom_sheet = 2131362953;

    public static int user_avatar = 2131362954;

    public static int user_country_flag = 2131362955;

    public static int user_item = 2131362956;

    public static int user_rank = 2131362957;

    public static int user_search_input = 2131362958;

    public static int user_status_glow = 2131362959;

    /**
     * useritem (2131362960) differs from the userItem names only by letter case, yet it sits 16
     * above userItemIcon (2131362944). Lowercase 'i' sorts after '_', while uppercase 'I' sorts
     * before it. A lookup that ignores case would confuse these separate values.
     */
    public static int useritem = 2131362960;

    public static int useritemP1 = 2131362961;

    public static int useritemP2 = 2131362962;

    /**
     * username (2131362963) heads six username_ names ending at username_title (2131362969).
     * usersIcon (2131362970) follows because 'n' sorts before 's'.
     */
    public static int username = 2131362963;

    public static int username_container = 2131362964;

    public static int username_input = 2131362965;

    public static int username_left = 2131362966;

    public static int username_right = 2131362967;

    public static int username_time = 2131362968;

    public static int username_title = 2131362969;

    public static int usersIcon = 2131362970;

    public static int usersList = 2131362971;

    public static int users_pane = 2131362972;

    public static int vertical = 2131362973;

    public static int vertical_only = 2131362974;

    public static int view_offset_helper = 2131362975;

    public static int view_transition = 2131362976;

    /**
     * The five view_tree_ names are adjacent from view_tree_disjoint_parent (2131362977) to
     * view_tree_view_model_store_owner (2131362981).
     */
    public static int view_tree_disjoint_parent = 2131362977;

    public static int view_tree_lifecycle_owner = 2131362978;

    public static int view_tree_on_back_pressed_dispatcher_owner = 2131362979;

    public static int view_tree_saved_state_registry_owner = 2131362980;

    public static int view_tree_view_model_store_owner = 2131362981;

    public static int visible = 2131362982;

    public static int visible_removing_fragment_view_tag = 2131362983;

    public static int vsSeparator = 2131362984;

    public static int west = 2131362985;

    public static int wide = 2131362986;

    public static int withText = 2131362987;

    public static int with_icon = 2131362988;

    public static int withinBounds = 2131362989;

    public static int wp_countdown_bar = 2131362990;

    public static int wrap = 2131362991;

    /**
     * wrap (2131362991), wrap_content (2131362992) and wrap_content_constrained (2131362993) each
     * extend the one before, so the prefix rule puts them in this order.
     */
    public static int wrap_content = 2131362992;

    public static int wrap_content_constrained = 2131362993;

    public static int x_left = 2131362994;

    /**
     * Last field, at position 1203 (2131362995 - 2131361792). Adding a field after it at
     * 2131362996 keeps the sequence. There is room for 16120652 more values before 2147483647, the
     * largest int.
     */
    public static int x_right = 2131362995;
}
