/*
 * Converts dp and sp values to pixels using the current display metrics, rounding by adding 0.5
 * and then truncating. It also reads the screen width and the status bar height.
 */
package app.ui2;

import android.content.Context;

import com.health.aimanager.Apoo00on;

/**
 * 屏幕密度相关计算工具类
 */
public class DensityUtils {

    /**
     * Starts at 1 and is overwritten only by dip2px(float), so it holds the last density that
     * overload read.
     */
    public static float density = 1;
    /**
     * dp转换为pixel
     */
    public static int dip2px(float dpValue) {
        final float scale = Apoo00on.getAppContext().getResources().getDisplayMetrics().density;
        density = scale;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dip2pxf(context, dpValue) + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * Exact pixels, for per-frame steps below one pixel.
     */
    public static float dip2pxf(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(float spValue) {
        return sp2px(Apoo00on.getAppContext(), spValue);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

}
