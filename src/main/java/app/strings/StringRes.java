/*
 * Declares each string resource id as a public static final int on a final class that has no
 * methods and no mutable state, so reading a field is the whole interface. Most fields take a
 * literal initializer and are therefore compile-time constants. Four are blank finals that get
 * their numbers from the static block at the end when the class is initialized. Values rise from
 * the first field to the last in the same order as the field names sort by character code, with
 * holes in the numbering between some neighbours. Nothing here checks that two fields hold
 * different numbers, and nothing maps a number back to a name.
 */
package app.strings;

/**
 * String resource ids.
 */
public final class StringRes {

    /**
     * A field with a literal initializer like this one is a constant variable under Java's rules.
     * javac copies its number into every class that reads it, and such a read does not trigger
     * initialization of StringRes. After changing a number here, every reader must be recompiled
     * or it keeps the old value. These literal fields can also serve as switch case labels, which
     * the four blank finals further down cannot.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    /**
     * abc_action_bar_home_description through abc_toolbar_collapse_description form an unbroken
     * run of 27 numbers. 2131820571 minus 2131820545 is 26, so each value in between belongs to
     * exactly one field of the run. A new name sorted into this run could keep the numbers in name
     * order only by renumbering.
     */
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    /**
     * abc_activity_chooser_view_see_all sorts before abc_activitychooserview_choose_application
     * because '_' (95) is below 'c' (99), and its number, 2131820549, is one below 2131820550. The
     * ordering follows character codes, not a dictionary order that ignores punctuation.
     */
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    /**
     * The nine abc_menu_*_shortcut_label fields run from 2131820553 to 2131820561 with no hole, in
     * the spelling order alt, ctrl, delete, enter, function, meta, shift, space, sym. Stepping
     * through them by adding to the first value follows that spelling order only.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    /**
     * abc_search_hint (2131820563) comes before the five abc_searchview_ fields because '_' (95)
     * sorts below 'v' (118). Those five then take 2131820564 through 2131820568 in a row.
     */
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;

    /**
     * The blank line before age marks no break in numbering: age takes 2131820572, exactly one
     * past abc_toolbar_collapse_description at 2131820571, so the grouping is visual only.
     */
    public static final int age = 2131820572;
    /**
     * Here the numbers jump from 2131820572 to 2131820594. No field in this class holds any of the
     * 21 values from 2131820573 to 2131820593, so looking up one of those numbers against these
     * fields finds no name.
     */
    public static final int app_newversion_message = 2131820594;
    public static final int app_newversion_title = 2131820595;
    public static final int app_update = 2131820596;
    /**
     * at takes 2131820598 while app_update ends at 2131820596, so no field here uses 2131820597.
     * Holes like this recur throughout, so the number of fields cannot be derived from the first
     * and last values.
     */
    public static final int at = 2131820598;
    public static final int avg_heartrate = 2131820599;
    public static final int binding = 2131820600;
    public static final int bluetooth_permission_title = 2131820601;
    public static final int bluetooth_tip = 2131820602;
    public static final int body_temperature = 2131820603;
    /**
     * brand at 2131820606 follows body_temperature at 2131820603, and no field in this class uses
     * the two values between, 2131820604 and 2131820605.
     */
    public static final int brand = 2131820606;
    public static final int brightness = 2131820607;
    public static final int broadcast_content = 2131820608;
    public static final int broadcast_frequency = 2131820609;
    /**
     * button_cancel at 2131820614 is five above broadcast_frequency at 2131820609, leaving four
     * unused values. The fields on either side of this hole remain one apart.
     */
    public static final int button_cancel = 2131820614;
    public static final int caloriesunit = 2131820615;
    public static final int camera_activity_save_print_failure = 2131820616;
    public static final int camera_permission_title = 2131820617;
    /**
     * cant_null (2131820618) sorts ahead of cantact_max_tip (2131820619) because the underscore
     * after cant has code 95 and 'a' has 97.
     */
    public static final int cant_null = 2131820618;
    public static final int cantact_max_tip = 2131820619;
    /**
     * chart at 2131820623 sits four above cantact_max_tip (2131820619), and choose_email at
     * 2131820625 skips 2131820624. The c- names are spread across holes rather than packed.
     */
    public static final int chart = 2131820623;
    public static final int choose_email = 2131820625;
    public static final int city_search_error = 2131820626;
    /**
     * From city_search_error (2131820626) to connect_paired_tip (2131820647) the numbers skip
     * twenty values. After that, the fields through details climb by one each, except for a single
     * skip at 2131820658.
     */
    public static final int connect_paired_tip = 2131820647;
    public static final int connect_search_error = 2131820648;
    public static final int connect_searching = 2131820649;
    public static final int contact_syn_error = 2131820650;
    public static final int continue_to_use = 2131820651;
    public static final int countdown = 2131820652;
    public static final int current_display = 2131820653;
    public static final int custom_clockface = 2131820654;
    public static final int dailygoal = 2131820655;
    public static final int date = 2131820656;
    public static final int day = 2131820657;
    public static final int detailed_report = 2131820659;
    public static final int details = 2131820660;
    /**
     * The four device_state_ fields hold the consecutive values 2131820661 through 2131820664.
     * Given one of them, the others sit at a fixed distance, but only because no hole falls inside
     * this run.
     */
    public static final int device_state_connecting = 2131820661;
    public static final int device_state_failed = 2131820662;
    public static final int device_state_not_conn = 2131820663;
    public static final int device_state_success = 2131820664;
    public static final int dfu_aborted_tip = 2131820665;
    /**
     * dfu_tryagain_reminder lands at 2131820692, 27 above dfu_aborted_tip at 2131820665, leaving
     * 26 values between them that no field here uses.
     */
    public static final int dfu_tryagain_reminder = 2131820692;
    public static final int dial_send_tip = 2131820694;
    /**
     * dialog_measure_tip1 (2131820697) and dialog_measure_tip2 (2131820698) are adjacent, but the
     * values 2131820695, 2131820696 and 2131820699 around them belong to no field, which puts
     * dialog_yes at 2131820700.
     */
    public static final int dialog_measure_tip1 = 2131820697;
    public static final int dialog_measure_tip2 = 2131820698;
    public static final int dialog_yes = 2131820700;
    public static final int disconnect_dialog_message = 2131820701;
    public static final int dispaly_graph = 2131820702;
    public static final int dispaly_them = 2131820703;
    public static final int display_card = 2131820704;
    public static final int display_cic = 2131820705;
    public static final int display_imperial = 2131820706;
    public static final int display_light = 2131820707;
    public static final int display_metr = 2131820708;
    public static final int display_night = 2131820709;
    public static final int do_not_remind = 2131820710;
    /**
     * drice_every_30_days sorts before drice_every_3_days because after the shared '3' the next
     * characters are '0' (48) and '_' (95). The values 2131820711, 2131820712 and 2131820713
     * therefore follow spelling, not the size of the number inside each name.
     */
    public static final int drice_every_30_days = 2131820711;
    public static final int drice_every_3_days = 2131820712;
    public static final int drice_every_7_days = 2131820713;
    /**
     * The drive_ fields from drive_automatic_desc to drive_user_error hold 20 consecutive values,
     * 2131820714 to 2131820733. drive_delete_success precedes drive_deleting_data because 'e'
     * (101) sorts before 'i' (105) at the first place the names differ.
     */
    public static final int drive_automatic_desc = 2131820714;
    public static final int drive_automatic_fail = 2131820715;
    public static final int drive_automatic_success = 2131820716;
    public static final int drive_automatic_title = 2131820717;
    public static final int drive_delete_cloud_backup = 2131820718;
    public static final int drive_delete_reminder = 2131820719;
    public static final int drive_delete_success = 2131820720;
    public static final int drive_deleting_data = 2131820721;
    public static final int drive_google_id = 2131820722;
    public static final int drive_last_sync_error = 2131820723;
    public static final int drive_login_error = 2131820724;
    public static final int drive_login_reminder = 2131820725;
    public static final int drive_logout_error = 2131820726;
    public static final int drive_logout_reminder = 2131820727;
    public static final int drive_signout = 2131820728;
    public static final int drive_start_syncing = 2131820729;
    public static final int drive_syning_error = 2131820730;
    public static final int drive_syning_loading = 2131820731;
    public static final int drive_syning_success = 2131820732;
    public static final int drive_user_error = 2131820733;
    /**
     * ecg takes 2131820734, directly after drive_user_error (2131820733). The four ecg_ names that
     * extend it come next, since a name that is the start of another sorts first.
     */
    public static final int ecg = 2131820734;
    public static final int ecg_calibration = 2131820735;
    public static final int ecg_measure_hrv_par0 = 2131820736;
    public static final int ecg_measurement = 2131820737;
    public static final int ecg_tip_1 = 2131820738;
    public static final int enable_start_prompt_content = 2131820739;
    public static final int exit_button = 2131820741;
    /**
     * exit_button at 2131820741 leaves 2131820740 unused, and faq then jumps to 2131820745, so the
     * three values 2131820742 to 2131820744 also belong to no field.
     */
    public static final int faq = 2131820745;
    public static final int feedback_devicename = 2131820746;
    public static final int feedback_devicetype = 2131820747;
    public static final int feedback_gratitude = 2131820748;
    public static final int feedback_respects = 2131820749;
    public static final int feedback_system_os = 2131820750;
    /**
     * feedbackissure (2131820751) comes after all the feedback_ fields because '_' (95) is lower
     * than 'i' (105) at the first differing character.
     */
    public static final int feedbackissure = 2131820751;
    public static final int firm_send_tip = 2131820752;
    public static final int firmware_address = 2131820753;
    public static final int firmware_check = 2131820754;
    public static final int firmware_checking = 2131820755;
    public static final int firmware_current_version = 2131820756;
    public static final int firmware_find_new_version = 2131820757;
    public static final int firmware_tip = 2131820758;
    /**
     * firmware_tip1 (2131820759) sits between firmware_tip (2131820758) and firmware_tip_fail
     * (2131820760) because the character '1' has code 49, below the underscore's 95.
     */
    public static final int firmware_tip1 = 2131820759;
    public static final int firmware_tip_fail = 2131820760;
    public static final int firmware_tip_success = 2131820761;
    public static final int firmware_upgrade = 2131820762;
    public static final int firmware_version = 2131820763;
    public static final int fix_tip = 2131820764;
    public static final int friendly_reminder = 2131820765;
    public static final int ftin = 2131820766;
    public static final int give_suggestion = 2131820768;
    public static final int goal = 2131820769;
    public static final int good = 2131820770;
    public static final int google_drive_description1 = 2131820774;
    public static final int google_drive_description2 = 2131820775;
    public static final int google_drive_description3 = 2131820776;
    public static final int google_fit_authorize_tip = 2131820777;
    public static final int google_fit_failed = 2131820778;
    /**
     * gps_current_avgpeed (2131820781) precedes gpssport_done (2131820783) because '_' sorts below
     * 's'. The two unused values 2131820779 and 2131820780 lie just before this run.
     */
    public static final int gps_current_avgpeed = 2131820781;
    public static final int gps_current_realtimespeed = 2131820782;
    public static final int gpssport_done = 2131820783;
    public static final int gpssport_go = 2131820784;
    public static final int gpssport_gps = 2131820785;
    public static final int gpssport_lasttime = 2131820786;
    public static final int gpssport_thismonth = 2131820787;
    public static final int healthy_prompt_no_appera = 2131820788;
    public static final int healthy_remainder = 2131820789;
    /**
     * The five heart_rate_ fields take 2131820790 to 2131820794 in the name order aerobic, easy,
     * nozone, threshold, warmup. Stepping from the first value by a fixed amount walks that
     * alphabetical order.
     */
    public static final int heart_rate_aerobic = 2131820790;
    public static final int heart_rate_easy = 2131820791;
    public static final int heart_rate_nozone = 2131820792;
    public static final int heart_rate_threshold = 2131820793;
    public static final int heart_rate_warmup = 2131820794;
    public static final int heart_tip = 2131820795;
    public static final int help_diagnostics = 2131820796;
    public static final int help_reportproblem = 2131820797;
    public static final int how_long_is_the_interval = 2131820799;
    /**
     * hr_max and hr_min (2131820800, 2131820801) come before hrv (2131820802) since '_' is 95 and
     * 'v' is 118. The hrv family then runs without a hole up to hrv_help_quality_title at
     * 2131820815.
     */
    public static final int hr_max = 2131820800;
    public static final int hr_min = 2131820801;
    public static final int hrv = 2131820802;
    public static final int hrv_health_advices = 2131820803;
    public static final int hrv_health_index = 2131820804;
    /**
     * For fatigue, heart, load and quality, the hrv_help_ title is one above its single proposal
     * text. The health group instead has three texts (2131820807 to 2131820809) and no title
     * field, so the one-above pattern does not extend to it.
     */
    public static final int hrv_help_fatigue_proposal_text1 = 2131820805;
    public static final int hrv_help_fatigue_title = 2131820806;
    public static final int hrv_help_health_proposal_text1 = 2131820807;
    public static final int hrv_help_health_proposal_text2 = 2131820808;
    public static final int hrv_help_health_proposal_text3 = 2131820809;
    public static final int hrv_help_heart_proposal_text1 = 2131820810;
    public static final int hrv_help_heart_title = 2131820811;
    public static final int hrv_help_load_proposal_text1 = 2131820812;
    public static final int hrv_help_load_title = 2131820813;
    public static final int hrv_help_quality_proposal_text1 = 2131820814;
    public static final int hrv_help_quality_title = 2131820815;
    public static final int imdistanceunit = 2131820817;
    public static final int install_update = 2131820818;
    /**
     * The seven jiaozhun_ fields occupy 2131820820 to 2131820826, after the single unused value
     * 2131820819, in plain character order starting from jiaozhun_accurate.
     */
    public static final int jiaozhun_accurate = 2131820820;
    public static final int jiaozhun_dailog_title = 2131820821;
    public static final int jiaozhun_grade = 2131820822;
    public static final int jiaozhun_par1 = 2131820823;
    public static final int jiaozhun_par2 = 2131820824;
    public static final int jiaozhun_text1 = 2131820825;
    public static final int jiaozhun_text2 = 2131820826;
    public static final int key_test_check = 2131820827;
    public static final int key_test_faile = 2131820828;
    public static final int key_test_reset = 2131820829;
    public static final int key_test_success = 2131820830;
    public static final int kg = 2131820831;
    public static final int kmdistanceunit = 2131820832;
    public static final int language_auto = 2131820833;
    public static final int last_one_tip = 2131820834;
    public static final int last_synced = 2131820835;
    public static final int last_version = 2131820836;
    public static final int lb = 2131820837;
    public static final int lead_off = 2131820838;
    /**
     * location_permission_title (2131820849) lies eleven above lead_off (2131820838), and none of
     * the ten values between is held by any field.
     */
    public static final int location_permission_title = 2131820849;
    public static final int location_tip = 2131820850;
    public static final int login_strava = 2131820851;
    /**
     * From longapril (2131820852) to longwednesday (2131820870), 19 fields hold 19 consecutive
     * values in spelling order. So longfriday (2131820856) falls between longfebruary and
     * longjanuary, and longmonday falls between longmay and longnovember. Adding a fixed step to
     * longapril walks this spelling order and no other.
     */
    public static final int longapril = 2131820852;
    public static final int longaugust = 2131820853;
    public static final int longdecember = 2131820854;
    public static final int longfebruary = 2131820855;
    public static final int longfriday = 2131820856;
    public static final int longjanuary = 2131820857;
    public static final int longjuly = 2131820858;
    public static final int longjune = 2131820859;
    public static final int longmarch = 2131820860;
    public static final int longmay = 2131820861;
    public static final int longmonday = 2131820862;
    public static final int longnovember = 2131820863;
    public static final int longoctober = 2131820864;
    public static final int longsaturday = 2131820865;
    public static final int longseptember = 2131820866;
    public static final int longsunday = 2131820867;
    public static final int longthursday = 2131820868;
    public static final int longtuesday = 2131820869;
    public static final int longwednesday = 2131820870;
    public static final int main_clock_face = 2131820871;
    public static final int main_profile = 2131820872;
    public static final int main_settings = 2131820873;
    public static final int manage_distance = 2131820874;
    public static final int manage_hr = 2131820875;
    public static final int manage_sleep = 2131820876;
    public static final int map = 2131820877;
    /**
     * max_speed jumps to 2131820893, sixteen above map at 2131820877, leaving fifteen values that
     * no field uses.
     */
    public static final int max_speed = 2131820893;
    public static final int measure_start = 2131820894;
    public static final int measure_stop = 2131820895;
    public static final int minute = 2131820896;
    public static final int minuteshort = 2131820897;
    public static final int missed_call = 2131820898;
    public static final int month = 2131820899;
    public static final int motion_management = 2131820900;
    public static final int motion_settings = 2131820901;
    /**
     * my_health_report at 2131820939 sits 38 above motion_settings (2131820901). The 37 values
     * between form the widest hole in the class.
     */
    public static final int my_health_report = 2131820939;
    public static final int my_sport = 2131820940;
    public static final int network_error = 2131820941;
    /**
     * The notification_ fields span 2131820942 to 2131820961 with no hole, twenty in all, so each
     * one's position in the run is its value minus 2131820942.
     */
    public static final int notification_all_off = 2131820942;
    public static final int notification_all_on = 2131820943;
    public static final int notification_call = 2131820944;
    public static final int notification_facebook = 2131820945;
    public static final int notification_instagram = 2131820946;
    public static final int notification_line = 2131820947;
    public static final int notification_linked = 2131820948;
    public static final int notification_message = 2131820949;
    public static final int notification_messenger = 2131820950;
    public static final int notification_other = 2131820951;
    public static final int notification_outlook = 2131820952;
    public static final int notification_permission_title = 2131820953;
    public static final int notification_qq = 2131820954;
    public static final int notification_skype = 2131820955;
    public static final int notification_sms = 2131820956;
    public static final int notification_title = 2131820957;
    public static final int notification_twitter = 2131820958;
    public static final int notification_viber = 2131820959;
    public static final int notification_wechat = 2131820960;
    public static final int notification_whatsapp = 2131820961;
    public static final int ok = 2131820962;
    public static final int old_app_msg = 2131820963;
    public static final int optimal = 2131820964;
    public static final int optional_exercice = 2131820965;
    public static final int osd_version = 2131820966;
    public static final int ota_low_power = 2131820967;
    public static final int out_of_service = 2131820968;
    public static final int overview = 2131820969;
    /**
     * pause at 2131820975 is six above overview (2131820969). From pause onward the values climb
     * by exactly one per field through profile_weight at 2131821085, which makes 111 fields with
     * no hole.
     */
    public static final int pause = 2131820975;
    public static final int perform_diagnostoc = 2131820976;
    /**
     * Twelve permission_ names come in pairs of a base field and a _title field one above it, for
     * example 2131820977 and 2131820978 here. permission_bluetooth, permission_camera,
     * permission_location, permission_notification, permission_photo and permission_tip have no
     * _title partner, so a +1 step from a base name is valid only for the paired ones.
     */
    public static final int permission_answerphonecall = 2131820977;
    public static final int permission_answerphonecall_title = 2131820978;
    public static final int permission_bluetooth = 2131820979;
    public static final int permission_camera = 2131820980;
    public static final int permission_coarselocation = 2131820981;
    public static final int permission_coarselocation_title = 2131820982;
    public static final int permission_finelocation = 2131820983;
    public static final int permission_finelocation_title = 2131820984;
    public static final int permission_foregroundservice = 2131820985;
    public static final int permission_foregroundservice_title = 2131820986;
    public static final int permission_location = 2131820987;
    public static final int permission_networkstate = 2131820988;
    public static final int permission_networkstate_title = 2131820989;
    public static final int permission_notification = 2131820990;
    public static final int permission_photo = 2131820991;
    /**
     * permission_readSMS (2131820992) and its title precede permission_readcalllog (2131820994)
     * because uppercase 'S' (83) sorts below lowercase 'c' (99). Case, not meaning, decides the
     * position here.
     */
    public static final int permission_readSMS = 2131820992;
    public static final int permission_readSMS_title = 2131820993;
    public static final int permission_readcalllog = 2131820994;
    public static final int permission_readcalllog_title = 2131820995;
    public static final int permission_readcontacts = 2131820996;
    public static final int permission_readcontacts_title = 2131820997;
    public static final int permission_readphonestate = 2131820998;
    public static final int permission_readphonestate_title = 2131820999;
    public static final int permission_readstorage = 2131821000;
    public static final int permission_readstorage_title = 2131821001;
    public static final int permission_receiveSMS = 2131821002;
    public static final int permission_receiveSMS_title = 2131821003;
    public static final int permission_tip = 2131821004;
    public static final int permission_writestorage = 2131821005;
    public static final int permission_writestorage_title = 2131821006;
    /**
     * permissons_detection (2131821007) follows every permission_ field because the names first
     * differ at 'i' (105) versus 'o' (111).
     */
    public static final int permissons_detection = 2131821007;
    public static final int photo_permission_title = 2131821008;
    /**
     * The picture_ fields take 61 consecutive values, 2131821009 to 2131821069, in character
     * order. picture_camera_roll_num (2131821015) sits ahead of picture_cancel (2131821016)
     * because 'm' sorts before 'n'.
     */
    public static final int picture_all_audio = 2131821009;
    public static final int picture_audio = 2131821010;
    public static final int picture_audio_empty = 2131821011;
    public static final int picture_audio_error = 2131821012;
    public static final int picture_camera = 2131821013;
    public static final int picture_camera_roll = 2131821014;
    public static final int picture_camera_roll_num = 2131821015;
    public static final int picture_cancel = 2131821016;
    public static final int picture_choose_limit_seconds = 2131821017;
    public static final int picture_choose_max_seconds = 2131821018;
    public static final int picture_choose_min_seconds = 2131821019;
    public static final int picture_completed = 2131821020;
    public static final int picture_confirm = 2131821021;
    public static final int picture_data_exception = 2131821022;
    public static final int picture_data_null = 2131821023;
    public static final int picture_done = 2131821024;
    public static final int picture_done_front_num = 2131821025;
    public static final int picture_empty = 2131821026;
    public static final int picture_empty_audio_title = 2131821027;
    public static final int picture_empty_title = 2131821028;
    public static final int picture_error = 2131821029;
    public static final int picture_gif_tag = 2131821030;
    public static final int picture_go_setting = 2131821031;
    public static final int picture_jurisdiction = 2131821032;
    public static final int picture_know = 2131821033;
    public static final int picture_long_chart = 2131821034;
    public static final int picture_message_audio_max_num = 2131821035;
    public static final int picture_message_max_num = 2131821036;
    public static final int picture_message_video_max_num = 2131821037;
    public static final int picture_min_img_num = 2131821038;
    public static final int picture_min_video_num = 2131821039;
    public static final int picture_not_crop_data = 2131821040;
    public static final int picture_original_image = 2131821041;
    public static final int picture_pause_audio = 2131821042;
    public static final int picture_photo_camera = 2131821043;
    public static final int picture_photo_pictures = 2131821044;
    public static final int picture_photo_recording = 2131821045;
    public static final int picture_photograph = 2131821046;
    public static final int picture_play_audio = 2131821047;
    public static final int picture_please = 2131821048;
    public static final int picture_please_select = 2131821049;
    public static final int picture_preview = 2131821050;
    public static final int picture_preview_image_num = 2131821051;
    public static final int picture_preview_num = 2131821052;
    public static final int picture_prompt = 2131821053;
    public static final int picture_prompt_content = 2131821054;
    public static final int picture_quit_audio = 2131821055;
    public static final int picture_record_video = 2131821056;
    public static final int picture_recording_time_is_short = 2131821057;
    public static final int picture_rule = 2131821058;
    public static final int picture_save_error = 2131821059;
    public static final int picture_save_success = 2131821060;
    public static final int picture_select = 2131821061;
    public static final int picture_send = 2131821062;
    public static final int picture_send_num = 2131821063;
    public static final int picture_stop_audio = 2131821064;
    public static final int picture_take_picture = 2131821065;
    public static final int picture_tape = 2131821066;
    public static final int picture_video_error = 2131821067;
    public static final int picture_video_toast = 2131821068;
    public static final int picture_warning = 2131821069;
    public static final int play = 2131821070;
    public static final int pp_update = 2131821071;
    public static final int privacy_policy_txt = 2131821072;
    public static final int privacy_policy_txt2 = 2131821073;
    public static final int profile_birthday = 2131821074;
    public static final int profile_date_pick = 2131821075;
    public static final int profile_feedback = 2131821076;
    public static final int profile_female = 2131821077;
    public static final int profile_gender = 2131821078;
    public static final int profile_goals = 2131821079;
    public static final int profile_height = 2131821080;
    public static final int profile_male = 2131821081;
    public static final int profile_name = 2131821082;
    public static final int profile_unit = 2131821083;
    public static final int profile_unknown = 2131821084;
    public static final int profile_weight = 2131821085;
    /**
     * quit_app at 2131821087 leaves 2131821086 unused. From here the values rise by one per field
     * through sport_unit_times at 2131821241, which makes 155 fields in a row.
     */
    public static final int quit_app = 2131821087;
    public static final int rebind_error = 2131821088;
    public static final int refresh_last_update = 2131821089;
    public static final int remainder_tip = 2131821090;
    /**
     * remind_end through remind_star (2131821091 to 2131821094) come before reminder (2131821095)
     * since '_' (95) is lower than 'e' (101). reminder in turn precedes the reminders_ fields
     * because it is their prefix.
     */
    public static final int remind_end = 2131821091;
    public static final int remind_interval = 2131821092;
    public static final int remind_later = 2131821093;
    public static final int remind_star = 2131821094;
    public static final int reminder = 2131821095;
    public static final int reminders_add = 2131821096;
    public static final int reminders_eat = 2131821097;
    public static final int reminders_edit = 2131821098;
    public static final int reminders_hint1 = 2131821099;
    public static final int reminders_hint2 = 2131821100;
    public static final int reminders_hint3 = 2131821101;
    public static final int reminders_hint4 = 2131821102;
    public static final int reminders_medicine = 2131821103;
    public static final int reminders_meeting = 2131821104;
    public static final int reminders_once = 2131821105;
    public static final int reminders_remind = 2131821106;
    public static final int reminders_repeat = 2131821107;
    /**
     * The seven reminders_repeat_ fields run from 2131821108 to 2131821114 in the spelling order
     * fri, mon, sat, sun, thu, tue, wed. Stepping from reminders_repeat_fri by a fixed offset
     * follows that spelling order only.
     */
    public static final int reminders_repeat_fri = 2131821108;
    public static final int reminders_repeat_mon = 2131821109;
    public static final int reminders_repeat_sat = 2131821110;
    public static final int reminders_repeat_sun = 2131821111;
    public static final int reminders_repeat_thu = 2131821112;
    public static final int reminders_repeat_tue = 2131821113;
    public static final int reminders_repeat_wed = 2131821114;
    public static final int reminders_save = 2131821115;
    public static final int reminders_sport = 2131821116;
    public static final int reminders_type = 2131821117;
    public static final int reminders_wake = 2131821118;
    public static final int report_faq_tip = 2131821119;
    public static final int reset_dialog_message = 2131821120;
    public static final int root_tip = 2131821121;
    public static final int row = 2131821122;
    public static final int running_stride = 2131821123;
    public static final int screen_on_time = 2131821124;
    public static final int search_binding_error = 2131821125;
    public static final int search_menu_title = 2131821126;
    public static final int seatch_city = 2131821127;
    public static final int security_reminder = 2131821128;
    public static final int select_file = 2131821129;
    public static final int select_file_file = 2131821130;
    public static final int select_future_date = 2131821131;
    public static final int seletedevice = 2131821132;
    public static final int server_contextText = 2131821133;
    public static final int set_clockface = 2131821134;
    /**
     * The setting_ fields (2131821135 to 2131821141) all come before the settings_ fields because
     * the character after setting is '_' (95) in one family and 's' (115) in the other.
     */
    public static final int setting_agps = 2131821135;
    public static final int setting_connect_prompt8 = 2131821136;
    public static final int setting_disconnected = 2131821137;
    public static final int setting_healthy = 2131821138;
    public static final int setting_language = 2131821139;
    public static final int setting_palming = 2131821140;
    public static final int setting_permission = 2131821141;
    public static final int settings_about = 2131821142;
    public static final int settings_advanced = 2131821143;
    public static final int settings_agps_describe = 2131821144;
    /**
     * settings_agps_send_failed and settings_agps_send_onhour (2131821145, 2131821146) precede
     * settings_agps_service_faile (2131821147) because 'n' sorts before 'r' at the first differing
     * character.
     */
    public static final int settings_agps_send_failed = 2131821145;
    public static final int settings_agps_send_onhour = 2131821146;
    public static final int settings_agps_service_faile = 2131821147;
    public static final int settings_agps_tip = 2131821148;
    public static final int settings_alarm = 2131821149;
    public static final int settings_camera = 2131821150;
    public static final int settings_conn = 2131821151;
    public static final int settings_device_set = 2131821152;
    public static final int settings_disconn = 2131821153;
    public static final int settings_display = 2131821154;
    public static final int settings_disturb = 2131821155;
    public static final int settings_drinking = 2131821156;
    public static final int settings_find = 2131821157;
    public static final int settings_find_me = 2131821158;
    public static final int settings_firmware = 2131821159;
    public static final int settings_firmware_check = 2131821160;
    public static final int settings_general = 2131821161;
    public static final int settings_google_drive = 2131821162;
    public static final int settings_googlefit = 2131821163;
    public static final int settings_help = 2131821164;
    public static final int settings_hr = 2131821165;
    public static final int settings_manual = 2131821166;
    public static final int settings_notifi = 2131821167;
    public static final int settings_privacy_policy = 2131821168;
    public static final int settings_profile = 2131821169;
    public static final int settings_reset = 2131821170;
    public static final int settings_sedentary = 2131821171;
    public static final int settings_special_permission = 2131821172;
    public static final int settings_stability = 2131821173;
    public static final int settings_temp = 2131821174;
    public static final int settings_wake_up = 2131821175;
    public static final int settings_weather = 2131821176;
    public static final int settings_withdraw = 2131821177;
    public static final int share_pdf = 2131821178;
    public static final int shield_tip = 2131821179;
    public static final int shield_warning = 2131821180;
    /**
     * Twelve short* fields hold 2131821181 to 2131821192 with no hole, in spelling order, so
     * shortmay (2131821189) sits between shortmarch and shortnovember.
     */
    public static final int shortapril = 2131821181;
    public static final int shortaugust = 2131821182;
    public static final int shortdecember = 2131821183;
    public static final int shortfebruary = 2131821184;
    public static final int shortjanuary = 2131821185;
    public static final int shortjuly = 2131821186;
    public static final int shortjune = 2131821187;
    public static final int shortmarch = 2131821188;
    public static final int shortmay = 2131821189;
    public static final int shortnovember = 2131821190;
    public static final int shortoctober = 2131821191;
    public static final int shortseptember = 2131821192;
    public static final int sleep_awake_time = 2131821193;
    public static final int sleep_bed_time = 2131821194;
    public static final int sleep_deep_sleep = 2131821195;
    public static final int sleep_light_sleep = 2131821196;
    public static final int sleep_wake_time = 2131821197;
    public static final int special_permission_note = 2131821198;
    public static final int sport_avg_pace = 2131821199;
    public static final int sport_chart_hr_zone = 2131821200;
    public static final int sport_chart_km_pace = 2131821201;
    /**
     * sport_chart_pace (2131821202) is followed by its longer extensions, which end with
     * sport_chart_pace_unit_km, before sport_chart_time (2131821206), because a name that starts
     * another name sorts first.
     */
    public static final int sport_chart_pace = 2131821202;
    public static final int sport_chart_pace_fast = 2131821203;
    public static final int sport_chart_pace_unit = 2131821204;
    public static final int sport_chart_pace_unit_km = 2131821205;
    public static final int sport_chart_time = 2131821206;
    public static final int sport_detail_avg_cadence = 2131821207;
    public static final int sport_detail_calories = 2131821208;
    public static final int sport_detail_step_lenth = 2131821209;
    public static final int sport_fast = 2131821210;
    public static final int sport_goal = 2131821211;
    public static final int sport_goal_repeat = 2131821212;
    public static final int sport_slowly = 2131821213;
    public static final int sport_strava_share_fail = 2131821214;
    public static final int sport_strava_share_succeed = 2131821215;
    public static final int sport_total = 2131821216;
    public static final int sport_total_calories = 2131821217;
    public static final int sport_total_days = 2131821218;
    public static final int sport_total_hours = 2131821219;
    public static final int sport_total_time = 2131821220;
    public static final int sport_total_times = 2131821221;
    /**
     * The seventeen sport_type_ fields take 2131821222 through 2131821238 in spelling order.
     * Subtracting 2131821222 turns a value into its position in this run; for example,
     * sport_type_run at 2131821230 is position 8, counting from 0.
     */
    public static final int sport_type_all = 2131821222;
    public static final int sport_type_badminton = 2131821223;
    public static final int sport_type_baseball = 2131821224;
    public static final int sport_type_basketball = 2131821225;
    public static final int sport_type_cross_run = 2131821226;
    public static final int sport_type_cycing = 2131821227;
    public static final int sport_type_football = 2131821228;
    public static final int sport_type_hiking = 2131821229;
    public static final int sport_type_run = 2131821230;
    public static final int sport_type_runindoor = 2131821231;
    public static final int sport_type_skipping = 2131821232;
    public static final int sport_type_swim = 2131821233;
    public static final int sport_type_tabletennis = 2131821234;
    public static final int sport_type_tennis = 2131821235;
    public static final int sport_type_volleyball = 2131821236;
    public static final int sport_type_walk = 2131821237;
    public static final int sport_type_yoga = 2131821238;
    public static final int sport_unit_cm = 2131821239;
    public static final int sport_unit_step_min = 2131821240;
    public static final int sport_unit_times = 2131821241;
    /**
     * stability_background_permission_message starts at 2131821259, eighteen above
     * sport_unit_times (2131821241), so seventeen values go unused. From here the numbers climb by
     * one per field through str_main_temp at 2131821329.
     */
    public static final int stability_background_permission_message = 2131821259;
    public static final int stability_background_permission_title = 2131821260;
    public static final int stability_battery_message = 2131821261;
    public static final int stability_battery_title = 2131821262;
    public static final int stability_eco_message = 2131821263;
    public static final int stability_eco_title = 2131821264;
    public static final int stability_fast_setting = 2131821265;
    public static final int stability_have_open = 2131821266;
    public static final int stability_huawei_android_tip1 = 2131821267;
    public static final int stability_huawei_android_tip2 = 2131821268;
    public static final int stability_huawei_android_tip3 = 2131821269;
    public static final int stability_huawei_android_tip4 = 2131821270;
    public static final int stability_huawei_android_tip5 = 2131821271;
    public static final int stability_huawei_android_tip6 = 2131821272;
    public static final int stability_huawei_android_tip7 = 2131821273;
    public static final int stability_huawei_android_tip8 = 2131821274;
    public static final int stability_huawei_hm_tip1 = 2131821275;
    public static final int stability_huawei_hm_tip2 = 2131821276;
    public static final int stability_huawei_hm_tip3 = 2131821277;
    public static final int stability_huawei_hm_tip4 = 2131821278;
    public static final int stability_huawei_hm_tip5 = 2131821279;
    public static final int stability_huawei_hm_tip6 = 2131821280;
    public static final int stability_huawei_hm_tip7 = 2131821281;
    public static final int stability_oneplus_tip1 = 2131821282;
    public static final int stability_oneplus_tip2 = 2131821283;
    public static final int stability_oneplus_tip3 = 2131821284;
    public static final int stability_oneplus_tip4 = 2131821285;
    public static final int stability_oneplus_tip5 = 2131821286;
    public static final int stability_oneplus_tip6 = 2131821287;
    /**
     * stability_operational_step (2131821288) lands in the middle of the stability_ tip series
     * because 'op' sorts after 'on' and before 's'.
     */
    public static final int stability_operational_step = 2131821288;
    public static final int stability_samsung_tip1 = 2131821289;
    public static final int stability_samsung_tip2 = 2131821290;
    public static final int stability_samsung_tip3 = 2131821291;
    public static final int stability_samsung_tip4 = 2131821292;
    public static final int stability_samsung_tip5 = 2131821293;
    public static final int stability_samsung_tip6 = 2131821294;
    public static final int stability_samsung_tip7 = 2131821295;
    public static final int stability_samsung_tip8 = 2131821296;
    public static final int stability_settings_message = 2131821297;
    public static final int stability_xiaomi_tip1 = 2131821298;
    /**
     * In this run, tip1 (2131821298) is followed by tip10 through tip15, and only then by tip2
     * (2131821305). Names are compared character by character, so '1' then '0' beats '2', and the
     * digits in a name are not a numeric offset from tip1.
     */
    public static final int stability_xiaomi_tip10 = 2131821299;
    public static final int stability_xiaomi_tip11 = 2131821300;
    public static final int stability_xiaomi_tip12 = 2131821301;
    public static final int stability_xiaomi_tip13 = 2131821302;
    public static final int stability_xiaomi_tip14 = 2131821303;
    public static final int stability_xiaomi_tip15 = 2131821304;
    public static final int stability_xiaomi_tip2 = 2131821305;
    public static final int stability_xiaomi_tip3 = 2131821306;
    public static final int stability_xiaomi_tip4 = 2131821307;
    public static final int stability_xiaomi_tip5 = 2131821308;
    public static final int stability_xiaomi_tip6 = 2131821309;
    public static final int stability_xiaomi_tip7 = 2131821310;
    public static final int stability_xiaomi_tip8 = 2131821311;
    public static final int stability_xiaomi_tip9 = 2131821312;
    public static final int start = 2131821313;
    public static final int start_exercising = 2131821314;
    public static final int status_bar_notification_info_overflow = 2131821315;
    public static final int steps_unit = 2131821316;
    public static final int stop = 2131821317;
    public static final int str_highest = 2131821318;
    public static final int str_lowest = 2131821319;
    public static final int str_main_bp = 2131821320;
    public static final int str_main_hour = 2131821321;
    /**
     * The six str_main_hr_zone_ fields are consecutive from 2131821322, so the digit in each name
     * equals its offset. For example, zone 3 is 2131821322 plus 3, which gives 2131821325; this
     * holds only while no hole or new name enters the run.
     */
    public static final int str_main_hr_zone_0 = 2131821322;
    public static final int str_main_hr_zone_1 = 2131821323;
    public static final int str_main_hr_zone_2 = 2131821324;
    public static final int str_main_hr_zone_3 = 2131821325;
    public static final int str_main_hr_zone_4 = 2131821326;
    public static final int str_main_hr_zone_5 = 2131821327;
    public static final int str_main_sp02 = 2131821328;
    public static final int str_main_temp = 2131821329;
    /**
     * The next run starts at 2131821332, three above str_main_temp, so 2131821330 and 2131821331
     * are unused. The str_main_ names sort first because '_' (95) is below 'a' (97).
     */
    public static final int strava_detection = 2131821332;
    public static final int strava_file = 2131821333;
    public static final int strava_success = 2131821334;
    public static final int strava_title = 2131821335;
    public static final int submit = 2131821336;
    public static final int suggestion_tip = 2131821337;
    public static final int sync_contact = 2131821338;
    /**
     * tem_celsius (2131821339) and tem_fahrenheit (2131821340) precede temp_fahrenheit_unit
     * (2131821341) because after tem the underscore (95) sorts below 'p' (112).
     */
    public static final int tem_celsius = 2131821339;
    public static final int tem_fahrenheit = 2131821340;
    public static final int temp_fahrenheit_unit = 2131821341;
    public static final int temp_height = 2131821342;
    public static final int temp_low = 2131821343;
    public static final int temp_nomal = 2131821344;
    public static final int temp_unit = 2131821345;
    public static final int time_unit_h = 2131821346;
    public static final int tip_describe = 2131821347;
    public static final int tip_device_brand = 2131821348;
    public static final int tip_firmware = 2131821349;
    public static final int title_activity = 2131821350;
    public static final int title_current_device = 2131821351;
    public static final int title_er = 2131821352;
    public static final int today_avg = 2131821353;
    public static final int today_bpm_oneup = 2131821354;
    public static final int today_str_share = 2131821355;
    public static final int today_total_step = 2131821356;
    public static final int too_short_tip = 2131821357;
    public static final int total_sleep = 2131821358;
    /**
     * try_again_button jumps to 2131821361 from total_sleep at 2131821358; this is the last hole
     * in the class. Every field from here to year is one above the one before, counting the four
     * whose values come from the static block.
     */
    public static final int try_again_button = 2131821361;
    public static final int twelve_hour_format = 2131821362;
    /**
     * ucrop_crop opens the ucrop_ run, which mixes literal initializers with blank finals.
     * Numbered together, they still fill 2131821363 to 2131821371, one value per field.
     */
    public static final int ucrop_crop = 2131821363;
    /**
     * This blank final gets its value only in the static block, and Java requires that block to
     * assign it exactly once. Because it is not a constant expression, every read happens at run
     * time and triggers initialization of StringRes, and it cannot be used as a switch case label.
     */
    public static final int ucrop_error_input_data_is_absent;
    public static final int ucrop_gif_tag = 2131821365;
    /**
     * This field and the next are blank finals in the same way. Deleting or duplicating either
     * one's assignment in the static block is a compile error.
     */
    public static final int ucrop_label_edit_photo;
    public static final int ucrop_label_original;
    public static final int ucrop_menu_crop = 2131821368;
    /**
     * ucrop_mutate_exception_hint is the fourth blank final; like the other three, its value is
     * set only once the static block runs.
     */
    public static final int ucrop_mutate_exception_hint;
    public static final int ucrop_rotate = 2131821370;
    public static final int ucrop_scale = 2131821371;
    /**
     * unit_bp, unit_distance and unit_temperature follow the ucrop_ run at 2131821372 to
     * 2131821374 because 'n' sorts after 'c' at the second character.
     */
    public static final int unit_bp = 2131821372;
    public static final int unit_distance = 2131821373;
    public static final int unit_temperature = 2131821374;
    public static final int unknow_device = 2131821375;
    public static final int update_fail = 2131821376;
    public static final int update_isnew = 2131821377;
    public static final int update_success = 2131821378;
    /**
     * use_location (2131821379) precedes the user_ fields since '_' (95) sorts below 'r' (114).
     */
    public static final int use_location = 2131821379;
    public static final int user_info_chage_message = 2131821380;
    public static final int user_info_name = 2131821381;
    /**
     * user_par_state1, state3 and state4 take the consecutive values 2131821382 to 2131821384, and
     * there is no state2 field. So state3 is one above state1, not two, and the digit in a name
     * cannot serve as an offset.
     */
    public static final int user_par_state1 = 2131821382;
    public static final int user_par_state3 = 2131821383;
    public static final int user_par_state4 = 2131821384;
    public static final int vibration = 2131821385;
    public static final int voice_broadcast = 2131821386;
    public static final int watchface_low_power = 2131821387;
    public static final int watchface_update_success = 2131821388;
    public static final int watchpusherror = 2131821389;
    /**
     * The weather_ fields run from 2131821390 to 2131821398 and precede week (2131821399) because
     * 'a' sorts before 'e' at the third character.
     */
    public static final int weather_cloudy = 2131821390;
    public static final int weather_confirm = 2131821391;
    public static final int weather_fail = 2131821392;
    public static final int weather_ing = 2131821393;
    public static final int weather_rain = 2131821394;
    public static final int weather_send = 2131821395;
    public static final int weather_snow = 2131821396;
    public static final int weather_success = 2131821397;
    public static final int weather_sunny = 2131821398;
    public static final int week = 2131821399;
    /**
     * The welcome_ fields hold 2131821400 to 2131821413 with no hole. welcome_setmygoals_title
     * precedes welcome_setmysetp_title because 'g' comes before 's'.
     */
    public static final int welcome_connect_notdevice = 2131821400;
    public static final int welcome_connectsuccess_title = 2131821401;
    public static final int welcome_privacy_policy_agree = 2131821402;
    public static final int welcome_privacy_policy_disagree = 2131821403;
    public static final int welcome_progress_pairdrvice = 2131821404;
    public static final int welcome_progress_userinfo = 2131821405;
    public static final int welcome_setmygoals_default = 2131821406;
    public static final int welcome_setmygoals_title = 2131821407;
    public static final int welcome_setmysetp_title = 2131821408;
    public static final int welcome_stride_title = 2131821409;
    public static final int welcome_usergender_title = 2131821410;
    public static final int welcome_username_hint = 2131821411;
    public static final int welcome_username_skip = 2131821412;
    public static final int welcome_userphoto_choose = 2131821413;
    public static final int withdraw_content = 2131821414;
    /**
     * year at 2131821415 is the highest value. It sits 15662232 below Integer.MAX_VALUE
     * (2147483647), so every literal fits a plain int. Between 2131820545 and 2131821415 there are
     * 871 possible values; the 686 fields use 686 of them and 185 are holes.
     */
    public static final int year = 2131821415;

    static {
        // The static block runs once, when StringRes is first initialized, and gives each blank
        // final its only value. 2131821364 fits between ucrop_crop (2131821363) and ucrop_gif_tag
        // (2131821365).
        ucrop_error_input_data_is_absent = 2131821364;
        // 2131821366 and the next assignment's 2131821367 fall between ucrop_gif_tag (2131821365)
        // and ucrop_menu_crop (2131821368), matching where the two label fields stand in name
        // order.
        ucrop_label_edit_photo = 2131821366;
        ucrop_label_original = 2131821367;
        // 2131821369 fills the place between ucrop_menu_crop (2131821368) and ucrop_rotate
        // (2131821370), so the values keep rising with the names across the whole ucrop_ run.
        ucrop_mutate_exception_hint = 2131821369;
    }
}
