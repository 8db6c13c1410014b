package com.health.aimanager.assist.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;

/**
 * Layout that draws an animated shimmer effect over its children. The
 * intensity of the effect depends on the shimmer color.
 */
public class ShimmerEffectLayout extends FrameLayout {

	public static final byte DEFAULT_ANGLE = 20;
	public static final int DEFAULT_DURATION = 1500;

	public static final byte ONE_FRACTION = 1;
	public static final byte ZERO_FRACTION = 0;
	public static final byte MIN_FRACTION = 0;
	public static final byte MAX_FRACTION = 1;

	/**
	 * setShimmerAngle() rejects angles outside this range.
	 */
	public static final byte MIN_ANGLE = -45;
	public static final byte MAX_ANGLE = 45;

	// Attributes
	public int shimmerAngle;
	public int shimmerColor;
	public int animationDuration;
	public boolean autoStart;
	public float maskWidth;
	public float gradientCenterColorWidth;
	public boolean animationReversed;
	public String deviceProduct;
	public Rect shimmerRect;
	public Paint shimmerPaint;
	public Bitmap frameBitmap;
	public Canvas maskCanvas;
	public ValueAnimator shimmerAnimator;
	public boolean isAnimating;
	public int translateX;
	public Bitmap maskBitmap;
	public ViewTreeObserver.OnPreDrawListener preDrawListener;

	public ShimmerEffectLayout(Context context) {
		this(context, null);
	}

	public ShimmerEffectLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShimmerEffectLayout(Context context, AttributeSet attrs,
						   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CjShimmerLayout, 0, 0);
		try {
			// Attributes are read by index, so each index must match the order of the
			// CjShimmerLayout styleable.
			shimmerAngle = a.getInteger(0, DEFAULT_ANGLE);

			animationDuration = a.getInteger(1, DEFAULT_DURATION);

			shimmerColor = a.getColor(3,
					getColorCompat(R.color.mainmanager_white_0));
			autoStart = a.getBoolean(2, false);

			maskWidth = a.getFloat(5, 0.5f);

			gradientCenterColorWidth = a.getFloat(4, 0.1f);

			animationReversed = a.getBoolean(6, false);
		} finally {
			a.recycle();
		}

		// The setters validate the XML values, so an out-of-range attribute throws during
		// inflation. restartIfRunning() does nothing yet because nothing is animating.
		setMaskWidth(maskWidth);

		setGradientCenterColorWidth(gradientCenterColorWidth);

		setShimmerAngle(shimmerAngle);

		setupDefaults();
		// The width is still 0 here, so the start is deferred to the first pre-draw.
		if (autoStart && getVisibility() == View.VISIBLE) {
			startShimmerAnimation();
		}
		deviceProduct = AppUtils.getAndroidDeviceProduct();
	}

	public final void setupDefaults() {
	}

	/**
	 * Gives four stops: transparent at 0, full colour from 0.5 - w/2 to 0.5 + w/2, transparent at
	 * 1. With w = 0.1 this is [0, 0.45, 0.55, 1].
	 */
	private float[] getGradientColorDistribution() {
		float startAlpha = ZERO_FRACTION;
		float endAlpha = ONE_FRACTION;

		float offset = 0.5f;

		float[] distribution = new float[4];
		distribution[0] = startAlpha;
		distribution[3] = endAlpha;
		distribution[1] = offset - gradientCenterColorWidth / 2;
		distribution[2] = offset + gradientCenterColorWidth / 2;

		return distribution;
	}

	public final Rect createShimmerRect() {
		return new Rect(0, 0, computeShimmerWidth(), getHeight());
	}

	/**
	 * Width of a rectangle that covers the slanted line. With width 400, maskWidth 0.5, height 100
	 * and angle 20: 100 / 0.94 ≈ 106, plus 100 × 0.36 ≈ 36, gives 142. getWidth() / 2 is integer
	 * division.
	 */
	public final int computeShimmerWidth() {
		return (int) ((getWidth() / 2)
				* maskWidth
				/ Math.cos(Math.toRadians(Math.abs(shimmerAngle))) + getHeight()
				* Math.tan(Math.toRadians(Math.abs(shimmerAngle))));
	}

	/**
	 * Created once at the shimmer width and kept until releaseMask(). It stays null if allocation
	 * fails.
	 */
	private Bitmap getMaskBitmap() {
		if (maskBitmap == null) {
			maskBitmap = createMaskBitmap(shimmerRect.width(), getHeight());
		}

		return maskBitmap;
	}

	/**
	 * Built once and cached until resetShimmer(). It must be built while frameBitmap is set,
	 * because the shader wraps that bitmap.
	 */
	public final void buildShimmerPaint() {
		if (shimmerPaint != null) {
			return;
		}

		int shimmerColorNoAlpha = transparentColor(shimmerColor);
		float shimmerLineWidth = (getWidth() / 2) * maskWidth;

		float gradientX1 = 0;
		float gradientY1 = shimmerAngle >= 0 ? getHeight() : 0;
		float gradientX2 = (float) Math.cos(Math.toRadians(shimmerAngle))
				* shimmerLineWidth;

		float gradientY2 = gradientY1
				+ (float) Math.sin(Math.toRadians(shimmerAngle))
				* shimmerLineWidth;

		LinearGradient gradient = new LinearGradient(gradientX1, gradientY1,
				gradientX2, gradientY2, new int[]{shimmerColorNoAlpha,
				shimmerColor, shimmerColor, shimmerColorNoAlpha},
				getGradientColorDistribution(), Shader.TileMode.CLAMP);

		// Shader of the captured content, used as the mask of the gradient
		Shader maskShader = new BitmapShader(frameBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		// DST_IN keeps the gradient only where the captured content has alpha, so the shimmer only
		// shows over drawn children.
		ComposeShader composeShader = new ComposeShader(gradient, maskShader,
				PorterDuff.Mode.DST_IN);
		shimmerPaint = new Paint();
		shimmerPaint.setAntiAlias(true);
		shimmerPaint.setDither(true);
		shimmerPaint.setFilterBitmap(true);
		shimmerPaint.setShader(composeShader);
	}

	public final Bitmap createMaskBitmap(int width, int height) {
		try {
			// ALPHA_8 stores alpha only, which is all the mask needs.
			return Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		} catch (OutOfMemoryError e) {
			// On out of memory this returns null, and drawMaskedContent() then skips the shimmer.
			System.gc();
		}
		return null;
	}

	/**
	 * Draws the children, then the shimmer masked by the children's content.
	 *
	 * @param canvas target canvas as passed to the dispatchDraw(canvas) method.
	 */
	public final void drawMaskedContent(Canvas canvas) {
		// Children are drawn normally first, so content still appears when the shimmer is skipped.
		super.dispatchDraw(canvas);

		frameBitmap = getMaskBitmap();
		if (frameBitmap == null) {
			return;
		}
		if (maskCanvas == null) {
			maskCanvas = new Canvas(frameBitmap);
		}
		// Clear drawing from previous frame
		maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		maskCanvas.save();
		// Shifts the content by -translateX so the bitmap holds the area under the shimmer's
		// current position. drawShimmer() shifts back by +translateX.
		maskCanvas.translate(-translateX, 0.f);

		// Draw the view into frameBitmap, which is attached to maskCanvas.
		super.dispatchDraw(maskCanvas);
		maskCanvas.restore();
		// Draw the shimmer onto the target canvas
		drawShimmer(canvas);
		// Only the field is cleared; maskBitmap still holds the bitmap for the next frame.
		frameBitmap = null;
	}

	public final void drawShimmer(Canvas dstCanvas) {
		buildShimmerPaint();

		dstCanvas.save();
		dstCanvas.translate(translateX, 0.f);
		dstCanvas.drawRect(shimmerRect.left, 0.0f, shimmerRect.width(),
				shimmerRect.height(), shimmerPaint);
		dstCanvas.restore();
	}

	/**
	 * Lighten the given color by making it transparent.
	 */
	public final int transparentColor(int color) {
		int transparentColor = Color.argb(0, Color.red(color),
				Color.green(color), Color.blue(color));
		return transparentColor;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Draws plainly when not animating or before layout, since a bitmap cannot have zero size.
		if (!isAnimating || getWidth() <= 0 || getHeight() <= 0) {
			super.dispatchDraw(canvas);
		} else if (deviceProduct.equalsIgnoreCase("Meizu")) {
			super.dispatchDraw(canvas);
		} else {
			drawMaskedContent(canvas);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Ends the animator and frees the mask bitmap before the view leaves the window.
		resetShimmer();
		super.onDetachedFromWindow();
	}

	public final void releaseMask() {
		maskCanvas = null;
		if (maskBitmap != null) {
			maskBitmap.recycle();
			maskBitmap = null;
		}
	}

	public final void resetShimmer() {
		if (shimmerAnimator != null) {
			shimmerAnimator.end();
			shimmerAnimator.removeAllUpdateListeners();
		}
		shimmerAnimator = null;
		// Clearing the paint and mask makes them rebuild on the next start. shimmerRect is not
		// cleared, so it keeps the size from the first start.
		shimmerPaint = null;
		isAnimating = false;
		releaseMask();
	}

	/**
	 * Setters call this so new values apply at once while running. When stopped, the values are
	 * used at the next start.
	 */
	public final void restartIfRunning() {
		if (isAnimating) {
			resetShimmer();
			startShimmerAnimation();
		}
	}

	private Animator getShimmerAnimation() {
		if (shimmerAnimator != null) {
			return shimmerAnimator;
		}

		if (shimmerRect == null) {
			shimmerRect = createShimmerRect();
		}

		final int width = getWidth();
		int startX;
		// startX = -max(width, rect width) and endX = width - startX. With width 400 and rect 142:
		// startX = -400, endX = 800, and translateX runs from -400 to 400.
		if (getWidth() > shimmerRect.width()) {
			startX = -width;
		} else {
			startX = -shimmerRect.width();
		}

		final int rectWidth = shimmerRect.width();
		final int startX1 = startX;
		final int endX = width - startX;

		if (animationReversed) {
			shimmerAnimator = ValueAnimator.ofInt(endX, 0);
		} else {
			shimmerAnimator = ValueAnimator.ofInt(0, endX);
		}
		shimmerAnimator.setDuration(animationDuration);
		// Repeats until resetShimmer() ends it.
		shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
		shimmerAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						translateX = startX1 + (Integer) valueAnimator.getAnimatedValue();

						// Only draw if it would be actually visible
						if (translateX + rectWidth >= 0) {
							ShimmerEffectLayout.this.invalidate();
						}
					}
				});
		return shimmerAnimator;
	}

	public final int getColorCompat(int resId) {
		int color;
		if (Build.VERSION.SDK_INT >= 23) {
			color = getContext().getColor(resId);
		} else {
			// noinspection deprecation
			color = getResources().getColor(resId);
		}
		return color;
	}

	// ------------------------------------------------------------------------
	// Public API
	// ------------------------------------------------------------------------

	/**
	 * Sets the angle of the shimmer effect in clockwise direction in degrees.
	 *
	 * @param angle of the shimmer effect in clockwise direction in degrees. The
	 *              value has to be between -45 and 45.
	 */
	public void setShimmerAngle(int angle) {
		if (angle < MIN_ANGLE || MAX_ANGLE < angle) {
			throw new IllegalArgumentException(String.format(
					"shimmerAngle value must be between %d and %d",
					MIN_ANGLE, MAX_ANGLE));
		}

		this.shimmerAngle = angle;
		restartIfRunning();
	}

	/**
	 * Sets the duration of the animation. The default is 1500ms.
	 *
	 * @param durationMillis The duration of the animation in milliseconds.
	 */
	public void setShimmerAnimationDuration(int durationMillis) {
		this.animationDuration = durationMillis;
		restartIfRunning();
	}

	/**
	 * Sets the shimmer color.
	 */
	public void setShimmerColor(int shimmerColor) {
		this.shimmerColor = shimmerColor;
		restartIfRunning();
	}

	/**
	 * Sets the width of the shimmer line in relation to the width of this view. The
	 * default is 0.5.
	 *
	 * @param relativeWidth Needs to be in the range (0,1].
	 */
	public void setMaskWidth(float relativeWidth) {
		if (relativeWidth <= MIN_FRACTION || MAX_FRACTION < relativeWidth) {
			throw new IllegalArgumentException(String.format(
					"maskWidth value must be higher than %d and less or equal to %d",
					MIN_FRACTION, MAX_FRACTION));
		}

		maskWidth = relativeWidth;
		restartIfRunning();
	}

	/**
	 * Sets the width of the gradient center color in relation to the width of the
	 * shimmer line. A higher width makes the color look more flat. The default is
	 * 0.1.
	 *
	 * @param relativeWidth Needs to be in the range (0,1).
	 */
	public void setGradientCenterColorWidth(float relativeWidth) {
		if (relativeWidth <= MIN_FRACTION || MAX_FRACTION <= relativeWidth) {
			throw new IllegalArgumentException(String.format(
					"gradientCenterColorWidth value must be higher than %d and less than %d",
					MIN_FRACTION, MAX_FRACTION));
		}

		gradientCenterColorWidth = relativeWidth;
		restartIfRunning();
	}

	/**
	 * Sets the direction of the animation. The default is false.
	 *
	 * @param reversed <code>true</code> to reverse the animation direction.
	 */
	public void setAnimationReversed(boolean reversed) {
		this.animationReversed = reversed;
		restartIfRunning();
	}

	/**
	 * Starts the shimmer animation.
	 */
	public void startShimmerAnimation() {
		if (isAnimating) {
			return;
		}

		// Before layout the width is 0, so the start waits until the first pre-draw, when the size
		// is known. The listener removes itself and returns true so the frame is still drawn.
		if (getWidth() == 0) {
			preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					getViewTreeObserver().removeOnPreDrawListener(this);
					startShimmerAnimation();
					return true;
				}
			};
			getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			return;
		}

		Animator animator = getShimmerAnimation();
		animator.start();
		isAnimating = true;
	}

	/**
	 * Stops the shimmer animation.
	 */
	public void stopShimmerAnimation() {
		// Also drops a start that is still waiting for pre-draw.
		if (preDrawListener != null) {
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		}

		resetShimmer();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Any non-visible state stops the shimmer. Becoming visible restarts it only when
		// autoStart is set.
		if (visibility == View.VISIBLE) {
			if (autoStart)
				startShimmerAnimation();
		} else {
			stopShimmerAnimation();
		}
	}
}
