package app.ui2;

import com.health.aimanager.Apoo00on;

/**
 * 屏幕密度相关计算工具类
 */
public class DensityUtils {

    public static float density = 1;
    /**
     * dp转换为pixel
     */
    public static int dip2px(float dpValue) {
        // Each call also stores the density in the static field, which stays 1 until dip2px is
        // first called.
        final float scale = Apoo00on.getAppContext().getResources().getDisplayMetrics().density;
        density = scale;
        // Adding 0.5 rounds positive values to the nearest pixel. Example: 10dp at density 2.75
        // gives 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
