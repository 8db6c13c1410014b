/*
 * Static analytics entry points for page start and end, pause and resume, error reports and named
 * events, with two event-name strings. Every method body here is empty, so each call returns at
 * once and records nothing.
 */
package analytics;

import android.content.Context;

import java.util.Map;

public class StatsAgent {

	public static final String EVENT_CLEAN_NEWS_VIDEO_CLICK = "clean_news_homepage_videoclean_click";

	public static final String EVENT_CLEAN_NEWUSER_NOTICE_CLICK = "clean_newuser_notice_clean_click";

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onPause(Context context, String pageName) {
	}

	public static void onResume(Context context, String pageName) {
	}

	public static void reportError(Context context, String pageName) {
	}

	public static void reportError(Context context, Throwable throwable) {
	}

	public static void onEventCount(Context context, String name,
			Map<String, String> par) {
	}

	public static void onEvent(Context context, String type) {
	}

}
