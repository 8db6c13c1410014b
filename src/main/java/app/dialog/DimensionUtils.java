/*
 * Converts dp and sp to pixels. dp2px adds 0.5f so that a later int cast rounds; for example, 10dp
 * at density 2.0 gives 20.5f.
 */
package app.dialog;

import android.content.res.Resources;

public class DimensionUtils {
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		return dp * scale + 0.5f;
	}

	public static float sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}
}
