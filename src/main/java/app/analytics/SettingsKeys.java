/*
 * Gathers the app's shared names and process-wide values in one static holder. It holds string
 * keys for settings, events, flags and counters, a few integer codes, file and folder names, and
 * mutable fields for state such as timestamps and on/off flags. Most members are compile-time
 * constants, which other classes copy in when they are compiled. The non-final fields are instead
 * read and written at run time by any code in the process, so they act as shared global state that
 * lasts until the process ends. Class initialization also loads several strings from app resources
 * and picks a theme color, so the context that AppUtils supplies must be ready first.
 */
package app.analytics;

import com.health.aimanager.igoodluck.R;

/**
 * Every member is static. Reading a compile-time constant (a static final field set from a
 * literal) does not initialize the class. Touching any other field does, such as the boolean
 * flags, the timestamps or the resource-backed texts, and that initialization runs the AppUtils
 * lookups further down.
 */
public class SettingsKeys {
    /**
     * Both state flags start false by Java's default and hold only what code elsewhere assigns.
     * They last for the life of the process and go back to false only when the class is
     * initialized again in a new process.
     */
    public static boolean firstStateFlag;
    public static boolean secondStateFlag;
    /**
     * Unlike the two flags above, these two start true, so a read made before any assignment
     * yields true.
     */
    public static boolean showSplashFlag = true;
    public static boolean showGuideFlag = true;
    /**
     * Each string below is a static final literal, so the compiler copies its text into every
     * class that reads it; a changed value reaches other classes only once they are recompiled
     * too. Any lookup matches the text itself, not the field name. Editing a value therefore
     * points readers at a different entry and leaves anything saved under the old text out of
     * reach.
     */
    public static final String hotKey = "hot_key";
    public static final String exitApp = "exit_app";
    public static final String upgradeJson = "upgrade_json";
    public static final String floatSetting = "float_setting";
    public static final String hasBigVersion = "has_big_version";

    /**
     * The value here does not read like the field name. When looking for existing data under this
     * key, search for the exact value, since that is what a lookup compares.
     */
    public static final String cleanMainAppUninstallKey = "clean_main_appmanager_mainmanager_app_uninstall_0_1";
    public static final String getPushDataSwitch = "get_push_data_switch";
    public static final String isTimeToShowDialog = "is_time_to_show_dialog";
    public static final String pushDataTimeLong = "clean_pushdata_time_long";
    public static final String deniedPermissionKey = "key_denied_permission";
    public static final String typeJumpKey = "type_jump";
    public static final String fromKey = "from";
    /**
     * The value starts with a dot, so appending it to a base name such as "record" gives
     * "record.cmrec" without adding a separator.
     */
    public static final String cmrecSuffix = ".cmrec";
    public static final String videoMemoryGoodKey = "videomanager_memory_is_good_3ed";
    public static final String userAgreement = "user_agreement";
    public static final String isDbVersion = "isdbversion";
    public static final String splashOpenAdSwitch = "splash_open_ad_switch";
    public static final String cleanMainMarketIconSwitch = "clean_main_marketicon_switch";
    public static final String cleanMainAdSwitch = "clean_main_ad_switch";
    public static final String cleanMainTopBubbleHourMemory = "clean_main_top_bubble_hour_memory";
    public static final String cleanUninstallDialogTime = "clean_uninstall_dialog_time";
    public static final String cleanThirdRedButton = "clean_third_red_button";
    public static final String cleanThirdRedButtonGone = "clean_third_red_button_gone";
    public static final String cleanSdUri = "clean_sd_uri";
    public static final String cleanWifiFirst = "clean_wifi_first";
    public static final String cleanWifiUrlSwitch = "clean_wifi_url_switch";
    public static final String cleanMainTopFloatDay = "clean_main_top_float_day";
    public static final String cleanMineFragmentUrlKey = "clean_mine_fragment_url_key";
    public static final String cleanMainTopBubbleDay = "clean_main_top_bubble_day";
    public static final String cleanFloatPopClickTimes = "clean_float_pop_click_times";
    public static final String cleanFloatLastShowMemoryTime = "clean_float_last_show_memory_time";
    public static final String cleanUserUncheckedMemory = "clean_user_unchecked_memory";
    public static final String cleanFloatClickMemorySizeDisk = "clean_float_click_memory_size_disk";
    public static final String cleanUserUncheckedNotify = "clean_user_unchecked_notify";
    public static final String cleanFloatLastShowGarbageTime = "clean_float_last_show_garbage_time";
    public static final String cleanFirstInShowNotifyDown = "clean_first_in_show_notify_down";
    /**
     * These two values use camel case, unlike most keys here. String comparison in Java is
     * case-sensitive, so "isPressHomeKey" and "ispresshomekey" would be separate entries.
     */
    public static final String isPressHomeKey = "isPressHomeKey";
    public static final String isHomeTime = "isHomeTime";
    public static final String fiveMinutesPast = "five_minutes_past";
    public static final String cleanLastClickCleanGarbage = "clean_last_click_clean_garbage";
    public static final String cleanTodayTotalCleanGarbage = "clean_today_total_clean_garbage";
    public static final String cleanWxTotalSize = "clean_wx_total_size";
    public static final String cleanQqTotalSize = "clean_qq_total_size";
    public static final String cleanVideoTotalSize = "clean_video_total_size";
    /**
     * Several values here are spelled differently from their field names: this value reads
     * "buttom" where the name says Button, and a value below reads "mianactivity". Stored data is
     * matched by the value, so keep the text exactly as written.
     */
    public static final String cleanFirstClickCleanButton = "clean_first_click_clean_buttom";
    public static final String cleanFirstEnterMainActivity = "clean_first_enter_mianactivity";
    public static final String cleanFirstClickWxButton = "clean_first_click_wx_buttom";
    public static final String cleanFirstClickSpeedButton = "clean_first_click_speed_buttom";
    public static final String cleanUninstallGarbageTime = "clean_uninstall_garbage_time";
    public static final String batteryNoticeTimeKey = "key_battery_notice_time";
    public static final String cleanClickAgreementBtnTime = "clean_click_agreement_btn_time";
    /**
     * Two pairs share a value: zeroCode and zeroCodeAlt are both 0, and twoCode and twoCodeAlt are
     * both 2. Because the two members of a pair are equal constants, they cannot both be case
     * labels in one switch (that would not compile), and no comparison can tell them apart.
     */
    public static final int zeroCode = 0;
    public static final int zeroCodeAlt = 0;
    public static final int oneCode = 1;
    public static final int twoCode = 2;
    public static final int twoCodeAlt = 2;
    public static final int elevenCode = 11;
    public static final int twelveCode = 12;
    public static final int hundredCode = 100;
    public static final String cleanFirstTimeMine = "clean_first_time_mine";
    public static final String cleanDelayClickFast = "clean_delay_click_fast";
    public static final String cleanShowVideoNew = "clean_show_video_new";
    public static final String cleanMemoryCleanLast = "clean_memory_clean_last";
    public static final String cleanUninstallGarbageKey = "clean_uninstall_garbage_key";
    public static final String cleanFirstTimeSetting = "clean_first_time_setting";
    public static final String mainManagerNotifyCleanSwitch = "mainmanager_notify_clean_0_switch";
    public static final String cleanNotifyShowSettingNotice = "clean_notify_show_setting_notice";
    public static final String wxPageFirstClickCleanBtn = "wx_page_first_click_clean_btn";
    /**
     * This value contains segments that the field name lacks, such as "appmanager_mainmanager" and
     * "0_1". Code that reads existing data must use this exact text, not one rebuilt from the
     * name.
     */
    public static final String cleanClickScanGarbageTime = "clean_click_appmanager_mainmanager_scan_garbage_0_1_time";
    public static final String cleanFirstClickSplashBtnTime = "clean_first_click_splash_btn_time";
    public static final String cleanLastSendTooMuchGarbage = "clean_last_send_too_much_garbage";
    /**
     * cleanClickScanBtn and cleanClickScanBtnNumber differ only by the trailing "_number" in their
     * values, so they are two distinct entries. Both spell "sacn" in the value, and that spelling
     * must be matched as is.
     */
    public static final String cleanClickScanBtn = "clean_click_sacn_btn";
    public static final String cleanNotifyAnimShowDialog = "clean_notify_anim_show_dialog";
    public static final String cleanClickScanBtnNumber = "clean_click_sacn_btn_number";
    public static final String cleanLastSendTooMuchWxGarbage = "clean_last_send_too_much_wx_garbage";
    public static final String cleanLastSendTooMuchMemory = "clean_last_send_too_much_memory";
    public static final String cleanLastSendTooMuchQqGarbage = "clean_last_send_too_much_qq_garbage";
    public static final String cleanLastSendTooMuchWxGarbageNewUser = "clean_last_send_too_much_wx_garbage_new_user";
    public static final String cleanFirstNotifyCleanAnimFirstBtnClick = "clean_first_notify_clean_anim_first_btn_click";
    public static final String cleanMemoryRecord = "clean_memory_record";
    public static final String mainManagerNotifyOnkeyClean = "mainmanager_notify_clean_0_main_onkey_clean";
    public static final String cleanClickSpeedBtnTime = "clean_click_speed_btn_time";
    public static final String cleanFirstInMainTextColor = "clean_first_in_main_dont_show_text_color";
    public static final String cleanFirstNotifyCleanMainIn = "clean_first_notify_clean_main_in";
    public static final String cleanFirstLiveNotifyCleanBtn = "clean_first_live_notify_clean_btn";
    public static final String cleanLastCleaningGarbage = "clean_last_cleaning_garbage";
    public static final String cleanNewUserFirstDayClick = "clean_newuser_first_day_click";
    public static final String cleanSendUpdateToNotify = "clean_send_update_to_notify";
    public static final String cleanOpenScreenAdSwitch = "clean_open_screen_ad_switch";
    public static final String cleanOpenScreenAdTimeKey = "clean_open_screen_ad_time_key";
    public static final String cleanFirstNewsHomepageNoticeboardClick = "clean_first_news_homepage_noticeboardclean_click";
    public static final String cleanShortVideoMostGarbage = "clean_short_video_most_garbage";
    public static final String cleanDailyScanAppCacheInSystem = "clean_daily_scan_app_cache_in_system";
    public static final String cleanFloatLastShowQqEasyTime = "clean_float_last_show_qq_easy_time";
    public static final String cleanQqDeepFile = "clean_qq_deep_file";
    public static final String cleanQqDeepEmoji = "clean_qq_deep_emoji";
    public static final String cleanQqDeepTalk = "clean_qq_deep_talk";
    public static final String cleanQqDeepVideo = "clean_qq_deep_video";
    public static final String cleanIsOnlyShowDesktopFloat = "clean_is_only_show_destop_float";
    public static final String cleanHadFloatPermission = "clean_had_float_permission";
    public static final String cleanHotnewsCheckAdRequestKey = "clean_hotnews_check_ad_request_key";
    public static final String cleanClickDesktopJurisdiction = "clean_click_desktop_jurisdiction";
    public static final String cleanEightSendShortcutWho = "clean_8_send_shortcust_who";
    public static final String cleanNewUserNotScanInAnHour = "clean_new_user_not_sacn_in_an_hour";
    public static final String cleanBigGarbagePhotoLastShotSize = "clean_biggarbage_photo_last_shot_size";
    public static final String cleanVivoFloatPermissionSpecial = "clean_vivo_float_permission_special";
    public static final String cleanBigGarbageMusicLastShotSize = "clean_biggarbage_music_last_shot_size";
    public static final String cleanBigGarbageFileLastShotSize = "clean_biggarbage_file_last_shot_size";
    public static final String cleanBigGarbageWxLastShotSize = "clean_biggarbage_wx_last_shot_size";
    public static final String cleanBigGarbageQqLastShotSize = "clean_biggarbage_qq_last_shot_size";
    public static final String cleanOpenShowVideoMsgBackAnim = "clean_open_show_video_msg_back_anim";
    public static final String cleanQqDeepPic = "clean_qq_deep_pic";
    /**
     * cleanFinishAmount and the toMsgKey below are not final, so any code can replace their text
     * at run time. Because they are not compile-time constants, readers fetch the current field
     * value each time instead of an inlined copy, and reading them initializes this class.
     */
    public static String cleanFinishAmount = "clean_finish_amount";

    public static String toMsgKey = "toMsg";
    public static final String cleanBigGarbageAppLastShotSize = "clean_biggarbage_app_last_shot_size";
    public static final String cleanBigGarbagePkgLastShotSize = "clean_biggarbage_pkg_last_shot_size";
    public static final String wxManagerDeepCleanRedPointKey = "wxmanager_layoutid_home_deepclean_3_show_red_point";
    /**
     * These four are also non-final, so a reassignment is seen by every later reader in the same
     * process. A new process starts again from the literals written here.
     */
    public static String cleanSplashAdSwitch = "clean_splashad_switch";
    public static String cleanXfkSwitch = "clean_xfk_switch";
    public static String cleanUpdateDbTimeLong = "clean_update_db_time_long";
    public static String moveAd = "move_ad";
    public static final String cleanOpenPhotoRecycler = "clean_open_photo_recycler";
    public static final String cleanOpenFirstPhotoRecycler = "clean_open_first_photo_recycler";
    public static final String cleanPhotoRecyclerShowedTour = "clean_photo_recyler_showed_tour";
    /**
     * The path begins with a slash and has none at the end. Joined to a root with no trailing
     * slash, root "/base" gives "/base/ai/com.health.aimanager/picturerecycler", and a file name
     * appended after it needs its own leading slash.
     */
    public static final String picturePrecyclerPath = "/ai/com.health.aimanager/picturerecycler";
    /**
     * exitFlag starts false. The sixtySeconds below is a non-final int set to 60, so code that
     * reassigns it changes the value for every later reader in the process.
     */
    public static boolean exitFlag = false;
    public static int sixtySeconds = 60;
    /**
     * The last-time fields are plain static longs, each starting at 0 and holding whatever code
     * elsewhere last stored. The whole process shares them, and they return to 0 only when the
     * class is initialized again in a new process. 0 is therefore what any read returns before the
     * first assignment.
     */
    public static long lastPushTime = 0;
    public static long lastCleanTime =0L;
    public static long lastSizeTime = 0L;
    public static long lastTrashTime =0L;
    public static long lastBoostTime =0L;
    public static long lastJunkTime =0L;
    public static long lastScreenTime =0L;
    public static long lastCoolTime =0L;
    public static long lastNotifyTime=0L;
    /**
     * This key sits among the timestamp fields, but it is a final String literal like the other
     * keys. It is inlined into readers rather than shared as run-time state.
     */
    public static final String cleanFloatLastShowCacheVideoTime = "clean_float_last_show_cachevideo_time";
    public static long lastVideoTime = 0L;
    /**
     * The stored text ("whether_cooling_have_ten_minutes") does not match the field name word for
     * word, so search for the value when looking for existing data.
     */
    public static final String coolingTenMinutesKey = "whether_cooling_have_ten_minutes";
    public static long lastBatteryTime = 0L;
    public static long lastWifiTime = 0L;
    public static final String batteryOptimizeFinalCount = "mobile_battery_optimize_final_count";
    public static final String batteryOptimizeTimeRecord = "mobile_battery_optimize_time_record";
    public static final String homeBatteryOptimizeClicked = "mobile_home_battery_optimize_has_clicked";
    public static final String homeCoolingClicked = "mobile_home_cooling_whether_has_clicked";
    public static final String homeBatteryOptimizeHotPointShow = "mobile_home_battery_optimize_hot_point_show";
    public static final String homeBatteryShowCanBeOptimize = "mobile_home_battery_show_can_be_optimize";
    public static final String homeBatteryOptimizePointShowNextDay = "mobile_home_battery_optimeze_point_show_next_day";
    public static final String homeBatteryShowCanBeOptimizeNextDay = "mobile_home_battery_show_can_be_optimize_next_day";
    public static final String batteryOptimizeNotClicked = "mobile_battery_optimize_is_not_clicked";
    public static final String finishClearActivitySwitch = "finish_clear_activity_new_switch";
    public static final String wifiEncryptKey = "mobile_wifi_encrypt";
    public static final String scannedVirusAppList = "mobile_scaned_virus_app_list";
    public static final String powerConsumptionTotal = "power_consumption_total";
    public static final String finishConfigKey = "key_finish_config";
    public static final String powerSavingKey = "key_power_saving";
    public static final String whetherShowKillPages = "mobile_whether_show_kill_pages";
    public static final String whetherShowKillPagesNextDay = "mobile_whether_show_kill_pages_next_day";
    public static final String ipWhetherLeak = "mobile_ip_whether_leak";
    public static final String addressBookWhetherLeak = "mobile_address_book_whether_leak";
    public static final String payEnvironmentSecurity = "mobile_pay_environment_security";
    public static final String messageWhetherPeep = "mobile_message_whether_peep";
    public static final String sslSecurity = "mobile_ssl_security";
    public static final String dnsSecurity = "mobile_dns_security";
    public static final String arpAttack = "mobile_arp_attack";
    public static final String cleanFirstDoneMainManagerNoNet = "clean_first_done_mainmanager_no_net_0";
    public static final String cleanFirstDoneSpeedNoNet = "clean_first_done_speed_no_net";
    public static final String whetherCleanVirusDay = "mobile_whether_clean_virus_day";
    public static final String killVirusLastClickTime = "mobile_kill_virus_last_click_time";
    public static final String homeVirusKillNumbers = "mobile_home_virus_kill_numbers";
    public static final String killVirusHasScanned = "kill_virus_has_scaned";
    public static final String killVirusScanKey = "kill_virus_sacn_key";
    public static final String killVirusScanNextDay = "kill_virus_scan_next_day";
    public static final String homeKillVirusDataTime = "mobile_home_kill_virus_data_time";
    public static final String strongAccelerationAppSave = "mobile_strong_acceleration_app_save";
    public static final String gameSpeedSaveInfo = "mobile_game_speed_save_info";
    public static final String strongAccelerationLastClickTime = "mobile_strong_acceleration_last_click_time";
    public static final String gameSpeedPageSuperSpeedTime = "mobile_game_speed_page_super_speed_time";
    public static final String gameSpeedUpglideGuideOneTimeEveryday = "mobile_game_speed_upglide_guide_one_time_everyday";
    public static final String gameSpeedHasUpglideToday = "mobile_game_speed_has_upglide_today";
    public static final String gameSpeedUpdateVideoAdConfig = "mobile_game_speed_update_video_adconfig";
    /**
     * Two pieces of code linked through one of these tags match only if they compare identical
     * text. Renaming a field is harmless, but editing a value breaks the match for any code
     * compiled against the old text.
     */
    public static final String actionPackageRemovedTag = "action_package_removed_tag";
    public static final String actionPackageBackRemovedTag = "action_package_back_removed_tag";
    public static final String actionPackageAddedTag = "action_package_added_tag";
    public static final String actionPicScanFinish = "action_pic_scan_finish";
    public static final String finishGarbageCleanDataTime = "mobile_finish_garbage_clean_data_time";
    public static final String finishGarbageCleanDataTimeOther = "mobile_finish_garbage_clean_data_time_other";
    /**
     * The three scan keys and their "_other" twins form two parallel sets of time, size and random
     * size. Each value in the second set is the matching first-set value with "_other" appended,
     * so these are six distinct entries.
     */
    public static final String cleanScanFinishTimeKey = "key_clean_scan_finish_time";
    public static final String cleanScanFinishSizeKey = "key_clean_scan_finish_size";
    public static final String cleanScanRandomSizeKey = "key_clean_scan_random_size";
    public static final String cleanScanFinishTimeOtherKey = "key_clean_scan_finish_time_other";
    public static final String cleanScanFinishSizeOtherKey = "key_clean_scan_finish_size_other";
    public static final String cleanScanRandomSizeOtherKey = "key_clean_scan_random_size_other";
    public static final String finishSpeedActivitySwitch = "finish_speen_activity_new_switch";
    public static final String finishWeixinActivitySwitch = "finish_weixin_activity_new_switch";
    /**
     * A run of thirty '1' characters held as text, not as a number. Parsing it as a decimal int or
     * long with Integer.parseInt or Long.parseLong throws NumberFormatException, since thirty
     * digits exceed the range of both types.
     */
    public static final String allOnesValue = "111111111111111111111111111111";
    public static final String fromNotifyBackGuide = "from_notify_back_guide";
    public static final String isToShowFloatBubbleRubbish = "mobile_is_to_show_float_bubble_rubbish";
    public static final String homePicCleanDataTime = "mobile_home_pic_clean_data_time";
    public static final String param1Key = "key_param1";
    public static final String fromShortCutKey = "key_from_short_cut";
    public static final String fromFinishFuncEntranceKey = "key_from_finish_func_entrance";
    public static final String fromWidgetComeClick = "from_widget_come_click";
    public static final String garbageBackLastScanTime = "mobile_garbage_back_last_scan_time";
    public static final String lastGarbageBackScanSize = "mobile_last_garbage_back_scan_size";
    public static final String mobileDelayClickFast = "mobile_delay_click_fast";
    /**
     * all_clear_rubber, its suffixes 0 to 6 and "_all" make nine distinct keys. A key built as
     * allClearRubber + "_" + index gives the same text as the matching constant; index 3 gives
     * "all_clear_rubber_3".
     */
    public static final String allClearRubber = "all_clear_rubber";
    public static final String allClearRubber0 = "all_clear_rubber_0";
    public static final String allClearRubber1 = "all_clear_rubber_1";
    public static final String allClearRubber2 = "all_clear_rubber_2";
    public static final String allClearRubber3 = "all_clear_rubber_3";
    public static final String allClearRubber4 = "all_clear_rubber_4";
    public static final String allClearRubber5 = "all_clear_rubber_5";
    public static final String allClearRubber6 = "all_clear_rubber_6";
    public static final String allClearRubberAll = "all_clear_rubber_all";
    public static final String oneClearRubber = "one_clear_rubber";
    public static final String oneClearRubberAll = "one_clear_rubber_all";
    /**
     * The clickMain sets are not complete runs. The plain keys cover 0 to 7, with clickMain5
     * declared further down. The Count keys cover 0 to 6 plus 10, and the Time and AgainTime keys
     * cover 0 to 6. A key built as "click_main_" + i + "_count" with i = 10 equals
     * clickMain10Count, but i = 7 matches no constant.
     */
    public static final String clickMain0 = "click_main_0";
    public static final String clickMain1 = "click_main_1";
    public static final String clickMain2 = "click_main_2";
    public static final String clickMain3 = "click_main_3";
    public static final String clickMain4 = "click_main_4";
    public static final String clickMain6 = "click_main_6";
    public static final String clickMain7 = "click_main_7";
    public static final String clickMain0Count = "click_main_0_count";
    public static final String clickMain1Count = "click_main_1_count";
    public static final String clickMain2Count = "click_main_2_count";
    public static final String clickMain3Count = "click_main_3_count";
    public static final String clickMain4Count = "click_main_4_count";
    public static final String clickMain5Count = "click_main_5_count";
    public static final String clickMain6Count = "click_main_6_count";
    public static final String clickMain10Count = "click_main_10_count";
    public static final String clickMain0Time = "click_main_0_time";
    public static final String clickMain1Time = "click_main_1_time";
    public static final String clickMain2Time = "click_main_2_time";
    public static final String clickMain3Time = "click_main_3_time";
    public static final String clickMain4Time = "click_main_4_time";
    public static final String clickMain5Time = "click_main_5_time";
    public static final String clickMain6Time = "click_main_6_time";
    public static final String clickMain0AgainTime = "click_main_0_again_time";
    public static final String clickMain1AgainTime = "click_main_1_again_time";
    public static final String clickMain2AgainTime = "click_main_2_again_time";
    public static final String clickMain3AgainTime = "click_main_3_again_time";
    public static final String clickMain4AgainTime = "click_main_4_again_time";
    public static final String clickMain5AgainTime = "click_main_5_again_time";
    public static final String clickMain6AgainTime = "click_main_6_again_time";
    public static final String qqGarbageFilesChecked = "clean_qq_garbage_files_checked";
    public static final String wxGarbageFilesChecked = "clean_wx_garbage_files_checked";
    /**
     * updateEventBusMessage2 holds the same text as updateEventBusMessage2Alt further down. Both
     * are interned literals, so equals and == both report them equal and they address one entry.
     */
    public static final String updateEventBusMessage2 = "update_evenbus_message_2";
    public static final String mobileCompanyName = "mobile_company_name";
    public static final String goSettingKey = "key_go_setting";
    public static final String firstInitRubberPage2 = "first_init_rubber_page_2";
    public static final String storagePermissionRequest = "mobile_storage_permiss_request";
    public static final String storagePermissionNextDayKey = "key_storage_permission_next_day";
    public static final String phonePermissionNextDayKey = "key_phone_permission_next_day";
    public static final String storagePermissionShowCountKey = "key_storage_permission_show_count";
    public static final String phonePermissionShowCountKey = "key_phone_permission_show_count";
    public static final String android11PermissionShowCountKey = "key_android11_permission_show_count";
    /**
     * These keys and the agreement-number keys below hold key texts, not the URLs or numbers
     * themselves.
     */
    public static final String privacyPolicyUrl = "mobile_privacy_policy_url";
    public static final String agreementUrl = "mobile_agreement_url";
    public static final String thirdSdkUrl = "mobile_thirdsdk_url";
    public static final String childrenInfoUrl = "mobile_children_info_url";
    public static final String privacyInfoUrl = "mobile_privacy_info_url";
    public static final String vipInfoUrl = "mobile_vip_info_url";
    public static final String currentAgreementNumber = "mobile_current_agreement_number";
    public static final String serviceAgreementNumber = "mobile_service_agreement_number";
    public static final String markerKey = "O0o0o0o0o";
    public static final String serviceKey = "YOUR_SERVICE_KEY";
    /**
     * These texts are loaded from string resources once per process, when the class initializes.
     * AppUtils.getContext() must already return a context at that moment, because whatever first
     * touches a non-constant member triggers the lookup. If it throws, class initialization fails
     * with ExceptionInInitializerError, and any later use of the class throws
     * NoClassDefFoundError. The captured text never updates afterwards.
     */
    public static final String temp11Text = AppUtils.getContext().getString(R.string.temp_11);
    public static final String temp44Text = AppUtils.getContext().getString(R.string.temp_44);
    public static final String temp22Text = AppUtils.getContext().getString(R.string.temp_22);
    public static final String temp33Text = AppUtils.getContext().getString(R.string.temp_33);
    public static final String temp55Text = AppUtils.getContext().getString(R.string.temp_55);
    /**
     * isNewsRecom sits among the resource-backed texts, but it is a literal constant. Reading it
     * neither initializes the class nor runs those lookups.
     */
    public static final String isNewsRecom = "key_is_news_recom";
    public static final String temp66Text = AppUtils.getContext().getString(R.string.temp_66);

    /**
     * updateEventBusMessageBase and updateEventBusMessageAlt hold the same text, as do
     * updateEventBusMessage3 and updateEventBusMessage3Alt. Code comparing values cannot tell
     * which field of a pair a value came from.
     */
    public static final String updateEventBusMessageBase = "update_evenbus_message";
    public static final String updateEventBusMessage3 = "update_evenbus_message_3";
    /**
     * The value ends in "tile" while the field name says Title. Matching uses the value, so keep
     * that spelling.
     */
    public static final String updateEventBusMessageTitle = "update_evenbus_message_tile";
    public static final String updateEventBusMessageAlt = "update_evenbus_message";
    public static final String updateEventBusFileCount = "update_evenbus_file_count";
    public static final String updateEventBusMessage4 = "update_evenbus_message_4";
    public static final String scanEmptyFileTime = "scan_emptyfile_time";
    public static final String updateEventBusEmptyCount = "update_evenbus_empty_count";
    /**
     * Count, count path and count path checked form a chain in which each value extends the one
     * before by one segment. A startsWith check against updateEventBusEmptyCount therefore also
     * matches the two longer keys; use equals when only one is meant.
     */
    public static final String updateEventBusEmptyCountPath = "update_evenbus_empty_count_path";
    public static final String updateEventBusEmptyCountPathChecked = "update_evenbus_empty_count_path_checked";
    public static final String updateEventBusMainTheme = "update_evenbus_main_theme";
    public static final String updateEventBusMainThemeTitle = "update_evenbus_main_theme_title";
    public static final String updateEventBusMainThemeSave = "update_evenbus_main_theme_save";
    public static final String updateEventBusMainThemeTitleSave = "update_evenbus_main_theme_title_save";
    public static final String wxTokenBean = "wx_token_bean";
    public static final String wxCodeBean = "wx_code_bean";
    public static final String updateEventBusFilesCount = "update_evenbus_files_count";
    public static final String wxUserInfoBean = "wx_userinfo_bean";
    public static final String powerConsumptionReduce = "power_consumption_reduce";
    public static final String wxUserInfoLogin = "wx_userinfo_login";
    public static final String updateEventBusMessage2Alt = "update_evenbus_message_2";
    public static final String updateEventBusMessage3Alt = "update_evenbus_message_3";

    /**
     * This value starts with "qqmanager_" while the neighbouring checked keys start with "clean_",
     * so a prefix scan for "clean_" skips it and qqSpaceCacheChecked.
     */
    public static final String qqTempCacheChecked = "qqmanager_tempcache_6_checked";
    public static final String qqShortVideoChecked = "clean_qq_short_video_checked";
    public static final String cleanShowNativeDownVideo = "clean_show_native_down_video";
    public static final String qqHeadCacheChecked = "clean_qq_head_cache_checked";
    public static final String isIntervalFinishKey = "key_is_interval_finish";
    public static final String wxToCleanDoneData = "clean_wx_to_cleandone_data";
    public static final String qqToCleanDoneData = "clean_qq_to_cleandone_data";
    public static final String isAuthorizationSuccess = "is_authorization_success";

    public static String cleanFinishDoneNewsSwitch = "clean_finishdone_news_switch";
    public static String mobileUpdateDbTimeLong = "mobile_update_db_time_long";
    /**
     * Three database file names, each fixed as a literal. Each names a separate file, so switching
     * which name code opens leaves any file under the other names untouched, and it is not read or
     * removed by that switch.
     */
    public static final String oldDbFileName = "O0O_O0O0_O0O0O_1170.db";
    public static final String dbFileName = "com.health.aimanager.igoodluck_3110.db";
    public static final String dbFileName3230 = "com.health.aimanager.igoodluck22_3230.db";
    /**
     * dbVersionKey and dbVersionKeyAlt share one text, so a value written through either name is
     * what a read through the other returns.
     */
    public static final String dbVersionKey = "key_db_version";
    public static final String dbVersionKeyAlt = "key_db_version";
    public static final String wxHeadImageCacheChecked = "clean_wx_headimage_cache_checked";
    public static final String appManagerDeleteDialogShow = "appmanager_delete_1_dialog_show";
    public static final String biggarbageVideoLastShotSize = "clean_biggarbage_video_last_shot_size";

    public static final String cleanFirstOpenApp = "clean_first_open_app";
    public static final String clickMain5 = "click_main_5";
    public static final String isAndroid11Key = "key_is_android11";
    public static final String wxFriendsCacheChecked = "clean_wx_friends_cache_checked";
    public static final String wxSmallAppCacheChecked = "clean_wx_smallapp_cache_checked";
    public static final String wxFaceCacheChecked = "clean_wx_face_cache_checked";
    public static final String qqSpaceCacheChecked = "qqmanager_space_cache_6_checked";
    public static final String firstInitTime = "first_init_time";
    public static final String firstInitRubberPage = "first_init_rubber_page";
    public static final String firstInitSwitch = "first_init_switch";
    /**
     * The album path begins and ends with a slash, so a file name can be appended directly, as in
     * root + dcimAlbumPath + "a.jpg". Its folder name uses non-ASCII characters, so the source
     * must be compiled with an encoding that keeps them intact.
     */
    public static final String dcimAlbumPath = "/DCIM/万能检讨书相册/";
    public static final String cleanFirstOpenAppDay = "clean_first_open_app_day";
    public static final String finishTransformationKey = "key_finish_transformation";

    // Theme color depends on the app variant
    public static final String themeColor = AppUtils.isXiaoer() ? "#AEC0C2" : "#5187F4";
    /**
     * lastDbTime is process-wide like the other timestamps. Its int literal 0 widens to 0L, so
     * before any assignment it reads the same as the 0L fields above.
     */
    public static long lastDbTime = 0;
    public static final String KEY_EASY_CLEAN = "key_easy_clean";
    public static final String cleanPathDbKey = "clean_path_db_key";
    // Process-wide switch read by the cleaners; off unless something sets it.
    public static boolean pendingCleanFlag;
    /**
     * scanStartTime is process-wide and starts at 0L, and nothing here resets it. A duration taken
     * as now minus this value before any assignment equals the full clock reading itself, for
     * example the whole of System.currentTimeMillis() rather than an elapsed interval.
     */
    public static long scanStartTime = 0L;
}
