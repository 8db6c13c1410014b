package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.analytics.PreferenceStore;
import app.analytics.PrefsManager;

/**
 * Day numbers (whole local days since 1970-01-01) and "once every n days" checks kept under a key.
 */
public class TimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final long DAY = 24 * 60 * 60 * 1000L;

    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    public static int changeTimeToDay(long time) {
        return (int) ((time + TimeZone.getDefault().getOffset(time)) / DAY);
    }

    /**
     * Days from the day of time2 to the day of time1.
     */
    public static int getOffectDay(long time1, long time2) {
        return changeTimeToDay(time1) - changeTimeToDay(time2);
    }

    public static String getStringByFormat(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    public static boolean isTimeToGetData(String key) {
        return isTimeToGetData(key, 1);
    }

    /**
     * True, and the day noted under the key in PrefsManager, when at least the given number of
     * days has passed since the day last noted there (always true the first time).
     */
    public static boolean isTimeToGetData(String key, int days) {
        int today = getTimeByDay();
        if (today - PrefsManager.getInstance().getLong(key, 0L) < days) {
            return false;
        }
        PrefsManager.getInstance().setLong(key, today);
        return true;
    }

    /**
     * Once a day, like isTimeToGetData(key), kept in PreferenceStore.
     */
    public static boolean isTimeToGetData_2(String key) {
        int today = getTimeByDay();
        if (today - PreferenceStore.getInstance().getLong(key, 0L) < 1) {
            return false;
        }
        PreferenceStore.getInstance().putLong(key, today);
        return true;
    }
}
