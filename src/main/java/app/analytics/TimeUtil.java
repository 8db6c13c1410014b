package app.analytics;

/**
 * Per-key time gates: each check answers true when at least the given span has passed since the
 * last time it answered true for that key (or it never did), and then starts the span again. The
 * times are kept in PreferenceStore under the key itself.
 */
public class TimeUtil {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    public static boolean isAfterADay(String key) {
        return isAfter(key, DAY);
    }

    public static boolean isAfterAHour(String key) {
        return isAfter(key, HOUR);
    }

    public static boolean isAfter5Minute(String key) {
        return isAfter(key, 5 * MINUTE);
    }

    private static boolean isAfter(String key, long span) {
        long now = System.currentTimeMillis();
        long last = PreferenceStore.getInstance().getLong(key, 0L);
        if (last != 0L && now - last < span) {
            return false;
        }
        PreferenceStore.getInstance().putLong(key, now);
        return true;
    }

    /**
     * "刚刚", "5分钟前", "今天10:30", "昨天10:30" or the date.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        return com.blankj.utilcode.util.TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    /**
     * The same, and "" for a time that was never stored (0).
     */
    public static String getFriendlyTimeSpanByNowMy(long millis) {
        return millis == 0L ? "" : getFriendlyTimeSpanByNow(millis);
    }
}
