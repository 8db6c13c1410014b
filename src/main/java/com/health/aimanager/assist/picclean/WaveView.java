/*
 * Draws a water-fill wave inside a circle or a rectangle by painting a two-layer sine wave into a
 * bitmap once and filling the shape through a repeating shader made from it. onSizeChanged builds
 * that bitmap with createWaveShader at the current size. onDraw then moves and stretches the wave
 * with a shader matrix driven by waveLengthRatio, amplitudeRatio, waveShiftRatio and
 * waterLevelRatio, so a ratio change only needs a redraw while a color change rebuilds the bitmap.
 * Until a bitmap exists, neither the wave nor the border is drawn.
 */
package com.health.aimanager.assist.picclean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.igoodluck.R;

public class WaveView extends View {
    /**
     * These defaults make the shader matrix the identity: onDraw divides amplitudeRatio by 0.05
     * and waveLengthRatio by 1.0, and a water level of 0.5 with zero shift gives no translation.
     */
    public static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    public static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    public static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    public static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;
    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#28FFFFFF");
    public static final int DEFAULT_BACK_WAVE_COLOR = Color.parseColor("#3CFFFFFF");
    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.SQUARE;

    /**
     * amplitude, angularFrequency, centerY and waveWidth are set by createWaveShader from the size
     * at that moment and describe the unscaled bitmap, not the current ratios.
     */
    public float amplitude;
    public float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    public double angularFrequency;
    public float centerY;
    public int frontColor = DEFAULT_FRONT_WAVE_COLOR;
    public int backColor = DEFAULT_BACK_WAVE_COLOR;
    public Paint borderPaint;
    public Paint wavePaint;
    public Matrix shaderMatrix;
    public ShapeType shapeType = DEFAULT_SHAPE_TYPE;
    public boolean showWave;
    public float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    public BitmapShader waveShader;
    public float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    public float waveWidth;
    public float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;

    /**
     * Inflated from XML, so the WaveView_Pic attributes are read and the shape becomes CIRCLE
     * unless that attribute is non-zero.
     */
    public	WaveView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initAttributes(paramAttributeSet);
    }

    public	WaveView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initAttributes(paramAttributeSet);
    }

    /**
     * Created in code, so only the paints are set up and every field keeps its declared default,
     * including the SQUARE shape.
     */
    public	WaveView(Context paramContext) {
        super(paramContext);
        initPaints();
    }

    public final void createWaveShader() {
        // One full sine period spans the view width; for a 400 x 200 view this is 2π/400 per
        // pixel, with an amplitude of 200 × 0.05 = 10 around a mid line at y = 100.
        this.angularFrequency =  (6.283185307179586D / getWidth());
        this.amplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        this.centerY = (getHeight() * 0.5F);
        this.waveWidth = getWidth();
        try {
            // The bitmap matches the view size, so a zero width or height makes createBitmap
            // throw; the exception is printed and waveShader keeps its previous value.
            Bitmap localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap);
            Paint localPaint = new Paint();
            localPaint.setStrokeWidth(2.0F);
            localPaint.setAntiAlias(true);
            // width + 1 columns cover x = 0 through x = width inclusive, and each line runs down
            // to height + 1 so the fill reaches the bottom edge.
            int locali = getWidth() + 1;
            int itemCount = getHeight() + 1;
            float[] arrayOfFloat = new float[locali];
            localPaint.setColor( backColor);
            // Each column gets a vertical line from the back wave's height down to the bottom, and
            // that height is saved for the front layer.
            for (int i = 0; i < locali; i++) {
            double	d1 = i * angularFrequency;
            float f2 = (float)(centerY + amplitude * Math.sin(d1));
            float f3 = i;
            float f4 = f2;
            localCanvas.drawLine(f3, f2, f3, itemCount, localPaint);
            arrayOfFloat[i] = f4;
            }
            // The front wave reuses the back wave heights, offset by a quarter period.
            localPaint.setColor( frontColor);
            // For a 400 px width the shift is 100, so front column i uses the height stored for
            // column i + 100, wrapping modulo 401 at the right edge.
            int waveShift = (int) (this.waveWidth / 4.0F);
            for (int i = 0; i < locali; i++) {
            localCanvas.drawLine(i, arrayOfFloat[(i + waveShift) % locali], i, itemCount, localPaint);
            }
            // REPEAT tiles the wave sideways so a shifted shader still covers the full width;
            // CLAMP extends the edge rows, so a raised wave stays filled below and a lowered one
            // stays empty above.
            this.waveShader = new BitmapShader(localBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            this.wavePaint.setShader(this.waveShader);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public final void initAttributes(AttributeSet paramAttributeSet) {
        initPaints();
        // Attributes are read by index within WaveView_Pic: 0 amplitude, 1 front color, 2 back
        // color, 3 visibility, 4 wave length, 5 shape, 6 shift and 7 water level.
        TypedArray com_health_aimanager_igoodluck_R_styleable_localTypedArray = getContext().getTheme().obtainStyledAttributes(paramAttributeSet, R.styleable.WaveView_Pic, 0, 0);
        this.amplitudeRatio = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getFloat(0, DEFAULT_AMPLITUDE_RATIO);
        this.waterLevelRatio = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getFloat(7, DEFAULT_WATER_LEVEL_RATIO);
        this.waveLengthRatio = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getFloat(4, DEFAULT_WAVE_LENGTH_RATIO);
        this.waveShiftRatio = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getFloat(6, DEFAULT_WAVE_SHIFT_RATIO);
        this.backColor = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getColor(2, DEFAULT_BACK_WAVE_COLOR);
        this.frontColor = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getColor(1, DEFAULT_FRONT_WAVE_COLOR);
        // Any non-zero shape value selects SQUARE; 0 or a missing attribute selects CIRCLE.
        this.shapeType = (com_health_aimanager_igoodluck_R_styleable_localTypedArray.getInt(5, 0) == 0 ? ShapeType.CIRCLE : ShapeType.SQUARE);
        this.showWave = com_health_aimanager_igoodluck_R_styleable_localTypedArray.getBoolean(3, true);
        com_health_aimanager_igoodluck_R_styleable_localTypedArray.recycle();
    }

    public final void initPaints() {
        this.shaderMatrix = new Matrix();
        this.wavePaint = new Paint();
        this.wavePaint.setAntiAlias(true);
    }

    public float getAmplitudeRatio() {
        return this.amplitudeRatio;
    }

    public float getWaterLevelRatio() {
        return this.waterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return this.waveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return this.waveShiftRatio;
    }

    public boolean isShowWave() {
        return this.showWave;
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        // Nothing is drawn unless showWave is on and a shader exists; otherwise the shader is
        // detached from the paint.
        if ((this.showWave) && (this.waveShader != null)) {
            // Reattaches the shader after a frame in which the else branch detached it.
            if (this.wavePaint.getShader() == null) {
                this.wavePaint.setShader(this.waveShader);
            }
            // Scaling is about (0, centerY), so the mid line stays fixed; amplitudeRatio 0.1 gives
            // a y scale of 2, doubling the 5 % amplitude baked into the bitmap.
            this.shaderMatrix.setScale(this.waveLengthRatio / 1.0F, this.amplitudeRatio / 0.05F, 0.0F, this.centerY);
            // With height 200 and waterLevelRatio 0.7 the vertical offset is (0.5 - 0.7) × 200 =
            // -40, raising the water 40 px; the horizontal offset is waveShiftRatio times the
            // width.
            this.shaderMatrix.postTranslate(this.waveShiftRatio * getWidth(), (0.5F - this.waterLevelRatio) * getHeight());
            this.waveShader.setLocalMatrix(this.shaderMatrix);
            float f1;
            float f2;
            // A border exists only after setBorder, and its stroke width also insets the wave
            // fill.
            if (this.borderPaint == null) {
                f1 = 0.0F;
            } else {
                f1 = this.borderPaint.getStrokeWidth();
            }
            switch (this.shapeType) {
                case CIRCLE:
                    if (f1 > 0.0F) {
                        // A stroke is centered on its path, so this radius puts the stroke's outer
                        // edge at width / 2 - 1, one pixel inside the view; on a non-square view
                        // the circle is still sized by width.
                        paramCanvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, (getWidth() - f1) / 2.0F - 1.0F, this.borderPaint);
                    }
                    // With width 200 and a 4 px border the wave radius is 96, while the border
                    // stroke covers radii 95 to 99.
                    f2 = getWidth() / 2.0F - f1;
                    paramCanvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, f2, this.wavePaint);
                    break;
                case SQUARE:
                    if (f1 > 0.0F) {
                        // Insetting by half the stroke keeps the border inside the view: a 4 px
                        // border's rectangle runs from 2 to width - 2.5, so its stroke spans 0 to
                        // width - 0.5.
                        f2 = f1 / 2.0F;
                        paramCanvas.drawRect(f2, f2, getWidth() - f2 - 0.5F, getHeight() - f2 - 0.5F, this.borderPaint);
                    }
                    paramCanvas.drawRect(f1, f1, getWidth() - f1, getHeight() - f1, this.wavePaint);
            }

        } else {
            this.wavePaint.setShader(null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is rebuilt on every size change because the sine period and amplitude are
        // baked in at the current size.
        createWaveShader();
    }

    public void setAmplitudeRatio(float paramFloat) {
        // Equal values return early so no redundant redraw is requested.
        if (this.amplitudeRatio != paramFloat) {
            this.amplitudeRatio = paramFloat;
            invalidate();
        }
    }

    /**
     * The first argument is the stroke width in pixels and the second the color; the paint is
     * created on the first call and reused afterwards.
     */
    public void setBorder(int paramInt1, int paramInt2) {
        if (this.borderPaint == null) {
            this.borderPaint = new Paint();
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setStyle(Paint.Style.STROKE);
        }
        this.borderPaint.setColor(paramInt2);
        this.borderPaint.setStrokeWidth(paramInt1);
        invalidate();
    }

    public void setShapeType(ShapeType paramShapeType) {
        this.shapeType = paramShapeType;
        invalidate();
    }

    public void setShowWave(boolean paramBoolean) {
        this.showWave = paramBoolean;
    }

    public void setWaterLevelRatio(float paramFloat) {
        if (this.waterLevelRatio != paramFloat) {
            this.waterLevelRatio = paramFloat;
            invalidate();
        }
    }

    public void setWaveColor(int paramInt1, int paramInt2) {
        this.frontColor = paramInt1;
        this.backColor = paramInt2;
        // Before layout the colors are only stored, and the next onSizeChanged builds the bitmap
        // with them.
        if ((getWidth() <= 0) || (getHeight() <= 0)) {
            return;
        }
        this.waveShader = null;
        createWaveShader();
        invalidate();
    }

    public void setWaveLengthRatio(float paramFloat) {
        this.waveLengthRatio = paramFloat;
    }

    public void setWaveShiftRatio(float paramFloat) {
        if (this.waveShiftRatio != paramFloat) {
            this.waveShiftRatio = paramFloat;
            invalidate();
        }
    }

    public enum ShapeType {
        CIRCLE,
        SQUARE;

    }
}
