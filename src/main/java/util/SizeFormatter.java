package util;

import app.analytics.AppUtils;

/**
 * Size texts split into the number and the unit for the big number views.
 */
public class SizeFormatter {

    /**
     * "12.3MB": three significant digits and the unit.
     */
    public static String formatSize(long size) {
        return AppUtils.formetSizeThreeNumber(size);
    }

    /**
     * The number of a formatted size: "12.3MB" gives "12.3".
     */
    public static String getValue(String formatted) {
        return formatted.replaceAll("[A-Za-z]+$", "");
    }

    /**
     * The unit of a formatted size: "12.3MB" gives "MB".
     */
    public static String getUnit(String formatted) {
        return formatted.substring(getValue(formatted).length());
    }
}
