/*
 * Layered drawable that reports itself stateful and, on each state change, tints all layers with
 * baseColor via SRC_ATOP, using a darker shade of it while pressed or focused.
 */
package drawable;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class PressedLayerDrawable extends LayerDrawable {

	public static final float DARKEN_FACTOR = 0.70f;

	public final int baseColor;

	public PressedLayerDrawable(Drawable[] layers, int baseColor) {
		super(layers);
		this.baseColor = baseColor;
	}

	@Override
	public boolean isStateful() {
		// Returning true makes the owning view deliver state changes to onStateChange.
		return true;
	}

	@Override
	public boolean onStateChange(int[] states) {
		boolean pressedOrFocused = false;
		for (int state : states) {
			if (state == android.R.attr.state_pressed
					|| state == android.R.attr.state_focused) {
				pressedOrFocused = true;
				break;
			}
		}
		if (pressedOrFocused)
			super.setColorFilter(darkenColor(baseColor),
					PorterDuff.Mode.SRC_ATOP);
		else
			super.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);

		return super.onStateChange(states);
	}

    public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only the HSV value channel is scaled, so hue and saturation stay; a value of 1.0 becomes
		// 0.7.
		hsv[2] *= DARKEN_FACTOR;
		return Color.HSVToColor(hsv);
	}
}
