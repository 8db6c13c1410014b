package lunar;

import android.icu.text.DateFormat;
import android.icu.util.ChineseCalendar;
import android.icu.util.ULocale;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The Chinese lunar date of a day, e.g. "2024甲辰年正月初一".
 */
public class LunarDate {

    /**
     * The Gregorian date format the callers parse and print with.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public final String text;

    public LunarDate(Calendar calendar) {
        text = DateFormat.getDateInstance(new ChineseCalendar(), DateFormat.LONG, ULocale.CHINA).format(calendar.getTime());
    }

    @Override
    public String toString() {
        return text;
    }
}
