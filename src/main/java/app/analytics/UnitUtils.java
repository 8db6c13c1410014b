package app.analytics;

import util.SizeFormatter;

/**
 * Size texts of the junk screens, in three significant digits.
 */
public class UnitUtils {

    /**
     * The size as number and unit apart: 12.3 MB gives {"12.3", "MB"}.
     */
    public static String[] formatFileSizeArray(long size) {
        String text = formatFileSizeHybird(size);
        return new String[]{SizeFormatter.getValue(text), SizeFormatter.getUnit(text)};
    }

    /**
     * Number and unit together: "12.3MB".
     */
    public static String formatFileSizeHybird(long size) {
        return AppUtils.formetSizeThreeNumber(size);
    }

    /**
     * Whole numbers: "12MB".
     */
    public static String formatSize(long size) {
        return AppUtils.formetFileSize(size, true);
    }
}
