/*
 * Reports analytics events through MobclickAgent, and every method first checks
 * UserAgreement.isAuthUserAgreement(), so nothing is sent until that check passes. The string
 * constants are the event IDs that callers pass in. The overloads differ in payload: a bare event
 * ID, a caller-built string map, one int value stored under the event ID itself, or one key/value
 * pair in an Object map. Most of them take the Context from AppUtils.getContext(). The
 * onEventBySwitch variants also require the static EVENT_SWITCH flag, and the boolean overload
 * requires its argument and NetworkUtils.hasNetWork().
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import agreement.UserAgreement;

public class AnalyticsEvents {
   /**
    * Each value is the literal event ID handed to MobclickAgent, so changing a value changes what
    * is reported under that event.
    */
   public static final String SPLASH_SHOW = "umeng_splash_show";// 启动页面
    public static final String MAIN_SHOW = "umeng_main_show";// 首页主界面

    public static final String TAB1_CLICKED = "umeng_tab1_clicked";
    public static final String TAB2_CLICKED = "umeng_tab2_clicked";
    public static final String TAB1_MARKET = "umeng_tab1_market";
    public static final String TAB3_CLICKED = "umeng_tab3_clicked";
    public static final String TAB1_MARKET_CLICK = "umeng_tab1_market_click";
    public static final String TAB1_MARKET_ERROR = "umeng_tab1_market_error";
    public static final String TAB1_BOOK_WX_LOGIN = "umeng_tab1_book_wxlogin";
    public static final String TAB1_BOOK_WX_LOGIN_OK = "umeng_tab1_book_wxlogin_OK";
    public static final String TAB1_BOOK_FINISH = "umeng_tab1_book_finish";
    public static final String TAB1_BOOK_FINISH_5 = "umeng_tab1_book_finish_5";
    public static final String TAB1_SEARCH_CLICKED = "umeng_tab1_search_clicked";
    public static final String TAB1_BOOK_FINISH_5_OK = "umeng_tab1_book_finish_5_OK";
    public static final String TAB1_ITEM_1_CLICKED = "umeng_tab1_item_1_clicked";
    public static final String TAB1_ITEM_2_CLICKED = "umeng_tab1_item_2_clicked";
    public static final String TAB1_ITEM_6_CLICKED = "umeng_tab1_item_6_clicked";
    public static final String TAB1_ITEM_2000_CLICKED = "umeng_tab1_item_2000_clicked";
    public static final String TAB1_ITEM_5000_CLICKED = "umeng_tab1_item_5000_clicked";
    public static final String TAB1_SEARCH_CONTENT_NOSUPPORT = "umeng_tab1_search_content_nosupport";
    public static final String TAB1_ITEM_4_CLICKED = "umeng_tab1_item_4_clicked";
    public static final String TAB1_ITEM_3_CLICKED = "umeng_tab1_item_3_clicked";
    public static final String TAB1_ITEM_5_CLICKED = "umeng_tab1_item_5_clicked";
    public static final String TAB1_SEARCH_CONTENT = "umeng_tab1_search_content";
    public static final String TAB1_VIP_OPEN_CLICKED = "umeng_tab1_vip_open_clicked";
    public static final String TAB1_VIP_SHOW_CLICKED = "umeng_tab1_vip_show_clicked";


    public static final String TAB1_BOOK_SHOW = "umeng_tab1_book_show";// 书籍展示
    public static final String TAB1_BOOK_FINISH_GOOD_SHOW_CLICKED = "umeng_tab1_book_finish_good_show_clicked";
    public static final String TAB1_BOOK_FINISH_GOOD_SHOW = "umeng_tab1_book_finish_good_show";
    public static final String TAB1_FIRST_LOGIN_IN_SEARCH = "umeng_tab1_first_login_insearch";
    public static final String TAB1_ITEM_SEARCH_CLICKED = "umeng_tab1_item_search_clicked";
    public static final String TAB2_LED = "umeng_tab2_led";
    public static final String TAB1_COLLECT_CLICKED = "umeng_tab1_collect_clicked";
    public static final String TAB1_ITEM_ERROR_CLICKED = "umeng_tab1_item_error_clicked";
    public static final String TAB1_BOOK_FINISH_VIP_SHOW = "umeng_tab1_book_finish_vip_show";
    public static final String TAB1_BOOK_FINISH_VIP_CLICKED = "umeng_tab1_book_finish_vip_clicked";
    public static final String TAB1_2000_CLICKED = "umeng_tab1_2000_clicked";
    public static final String TAB1_5000_CLICKED = "umeng_tab1_5000_clicked";
    /**
     * The capital K in these ID strings is part of the value and is sent exactly as written.
     */
    public static final String TAB1_BOOK_LOOKED_COUNT = "umeng_tab1_booK_looked_count";
    public static final String TAB1_BOOK_LOOKED_CONTENT = "umeng_tab1_booK_looked_content";
    public static final String TAB2_TIME = "umeng_tab2_time";
    public static final String TAB2_TIME_VIP = "umeng_tab2_time_vip";
    public static final String TAB3_THEME = "umeng_tab3_theme";
    public static final String TAB3_LOGIN = "umeng_tab3_login";
    public static final String TAB2_FEEDBACK_CLICKED = "umeng_tab2_feedback_clicked";
    public static final String TAB3_VIP = "umeng_tab3_vip";
    public static final String TAB3_SHARE = "umeng_tab3_share";
    public static final String TAB3_EXIT_LOGIN = "umeng_tab3_exit_login";
    public static final String TAB3_DESTORY_LOGIN = "umeng_tab3_destory_login";
    public static final String VIP_SHOWED = "umeng_vip_showed";//会员模块展示
    public static final String VIP_BUTTON_CLICKED = "umeng_vip_button_clicked";
    public static final String VIP_COUNT_AND_BUTTON_CLICKED = "umeng_vip_count_and_buttonclicked";
    public static final String VIP_COUNT_AND_BUTTON_CLICKED_WITH_VIP = "umeng_vip_count_and_buttonclicked_withvip";
    public static final String VIP_SHOW_LEVEL = "umeng_vip_show_level";
    public static final String VIP_SHOW_LEVEL_GETSERVICE_OK = "umeng_vip_show_level_getservice_ok";
    public static final String VIP_SHOW_LEVEL_GETSERVICE_OK_TO_VIP = "umeng_vip_show_level_getservice_OK_tovip";
    public static final String VIP_SHOW_LEVEL_GET_KEY = "umeng_vip_show_level_getkey";
    public static final String VIP_MEMBER_DEFAULT = "umeng_vip_menber_default";
    public static final String WARNING_LOOKED_BOOK = "umeng_warning_looked_book";
    public static final String YUAN2FEN_ERROR = "umeng_yuan2fen_error";
    public static final String INIT_SEARCH_ERROR = "umeng_init_search_error";
    public static final String TAB3_GOOD = "umeng_tab3_good";
    // 为 false 时 onEventBySwitch 不上报事件
    public static boolean EVENT_SWITCH = false;

    public static final String APP_INFO = "umeng_app_info";// 统计app信息
    public static final String APP_INFO_XIAOMI = "umeng_app_info_xiaomi";// 统计app信息

    /**
     * The only overload that takes a Context from the caller; onEvent(String) and
     * onEventBySwitch(String) both end up here.
     */
    public static void onEvent(Context cxt, String eventName) {
		if (UserAgreement.isAuthUserAgreement()) {
			MobclickAgent.onEvent(cxt, eventName);
		}
	}

    /**
     * The params map is passed as the event's attributes, alongside the application context from
     * AppUtils.
     */
    public static void onEvent(String eventName, HashMap<String, String> params) {
		if (UserAgreement.isAuthUserAgreement()) {
			MobclickAgent.onEvent(AppUtils.getContext(), eventName, params);
		}
    }

    /**
     * The key serves as both the event ID and the attribute name; e.g.
     * onEventBySwitch("umeng_tab2_time", 30) sends event umeng_tab2_time with {umeng_tab2_time:
     * "30"}, but only while EVENT_SWITCH is true.
     */
    public static void onEventBySwitch(String key, int value) {
		if (UserAgreement.isAuthUserAgreement()) {
			if (!EVENT_SWITCH) {
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, String.valueOf(value));
			MobclickAgent.onEvent(AppUtils.getContext(), key, map);
		}
    }

    /**
     * Same payload as onEventBySwitch(String, int) but with no EVENT_SWITCH check.
     */
    public static void onEvent(String key, int value) {
		if (UserAgreement.isAuthUserAgreement()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, String.valueOf(value));
			MobclickAgent.onEvent(AppUtils.getContext(), key, map);
		}
    }
	
	public static void onEventObject(String eventName, String key, String value) {
		if (UserAgreement.isAuthUserAgreement()) {
			Map<String, Object> myMap = new HashMap<String, Object>();
			// Concatenating with "" turns a null key or value into the text "null" rather than
			// storing null; e.g. onEventObject(id, "k", null) sends {k: "null"}.
			myMap.put(key + "", value + "");
			new StringBuilder().append("onEventObject music.toString()==").append(myMap.toString());
			// Uses the onEventObject API, so the map is typed Map<String, Object>, though this
			// method only ever puts a String into it.
			MobclickAgent.onEventObject(AppUtils.getContext(), eventName, myMap);
		}
	}

    public static void onEvent(final String event) {
		if (UserAgreement.isAuthUserAgreement()) {
			// The called overload repeats the consent check, so a second check happens here with
			// the same outcome.
			onEvent(AppUtils.getContext(), event);
		}
    }

    public static void onEvent(String key, boolean isOpen) {
		if (UserAgreement.isAuthUserAgreement()) {
			// A false isOpen drops the event without reporting anything.
			if (!isOpen) {
				return;
			}
			// When there is no network the event is simply skipped; nothing here retries it later.
			if (NetworkUtils.hasNetWork()) {
				onEvent(key);
			}
		}
	}

    /**
     * Switch-gated form of onEvent(String): consent and EVENT_SWITCH must both hold before the
     * event ID is sent with the application context.
     */
    public static void onEventBySwitch(final String event) {
		if (UserAgreement.isAuthUserAgreement()) {
			if (!EVENT_SWITCH) {
				return;
			}
			onEvent(AppUtils.getContext(), event);
		}
    }
}
