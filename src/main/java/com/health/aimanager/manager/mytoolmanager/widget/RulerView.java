/*
 * Draws a vertical ruler along the right edge of the view and measures the vertical distance
 * between fingers on the screen. The constructor reads styled attributes, builds a UnitConverter
 * from the screen's vertical dpi, then creates the paints. onDraw asks the converter for tick
 * positions from the top padding to the bottom, draws each tick with a number at whole units, and
 * then draws a ring around every tracked pointer. onTouchEvent keeps touchPoints matched to the
 * pointers by pointer id and invalidates on each event, so the gap between the highest and lowest
 * finger is recomputed and shown rotated in the centre.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.health.aimanager.igoodluck.R;

import java.util.Iterator;

public class RulerView extends View {
    public final float tickTextSize;
    public final float tickStrokeWidth;
    public final float tickSpacing;
    public final int tickColor;
    public final float labelTextSize;
    public final int labelColor;
    public final int backgroundColor;
    public final int markerColor;
    public final float markerRadius;
    public final float markerStrokeWidth;
    /**
     * Only ydpi is read from these metrics, to size ruler units in pixels.
     */
    public final DisplayMetrics displayMetrics;
    public final UnitConverter unitConverter;
    public Paint tickPaint;
    public Paint labelPaint;
    public Paint backgroundPaint;
    public Paint markerPaint;
    /**
     * Finger positions keyed by pointer id. Entries are added on down, changed in place on move,
     * removed on up and cleared on cancel. onDraw reads the same PointF objects.
     */
    public SparseArray<PointF> touchPoints;
    /**
     * Centre text shown while no finger is down. It falls back to a string resource when the
     * attribute is absent.
     */
    public String defaultText;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Indices into the R.styleable.RulerView attribute array
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulerView, defStyleAttr, defStyleRes);

        // Each getter takes an index into R.styleable.RulerView and returns the given pixel or
        // colour default when that attribute is unset.
        tickTextSize = typedArray.getDimension(4, 40f);
        tickStrokeWidth = typedArray.getDimension(3, 4f);
        tickSpacing = typedArray.getDimension(2, 100f);
        tickColor = typedArray.getColor(10, Color.BLACK);
        labelTextSize = typedArray.getDimension(6, 60f);
        defaultText = typedArray.getString(1);
        if (defaultText == null) {
            defaultText = getContext().getString(R.string.请用双指测量);
        }
        labelColor = typedArray.getColor(5, Color.BLACK);
        backgroundColor = typedArray.getColor(0, Color.WHITE);

        markerColor = typedArray.getColor(7, Color.BLACK);
        markerRadius = typedArray.getDimension(8, 60f);
        markerStrokeWidth = typedArray.getDimension(9, 8f);

        displayMetrics = getResources().getDisplayMetrics();
        // ydpi is used because the ruler runs along the vertical axis, so pixels per inch must
        // match that axis.
        unitConverter = new UnitConverter(displayMetrics.ydpi);
        // setType ignores values other than the two known types, so an unknown attribute value
        // leaves the converter's default type.
        unitConverter.setType(typedArray.getInt(11, UnitConverter.UNIT_CM_FLAG_INCH));

        // Recycled only after every attribute above has been read.
        typedArray.recycle();

        // initPaints reads the final fields assigned above, so it has to run last.
        initPaints();
    }

    public final void initPaints() {
        touchPoints = new SparseArray<>();

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setTextSize(tickTextSize);
        tickPaint.setColor(tickColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);
        // Centre alignment makes the x passed to drawText the middle of the measurement label.
        labelPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(markerColor);
        markerPaint.setStrokeWidth(markerStrokeWidth);
        // Stroke style makes the pointer markers rings rather than filled discs.
        markerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // onMeasure adds padding to this 200 px floor.
        return 200;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 200;
    }

    public int getUnitType() {
        return unitConverter.type;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        canvas.drawPaint(backgroundPaint);

        float maximumValue;
        float labelPosX;
        // Tick positions run from 0 to the height minus the top padding. Each one is shifted by
        // paddingTop below, so the first tick sits at the padding edge.
        Iterator<UnitConverter.Tick> valueIterator = unitConverter.getPixelIterator(height - paddingTop);
        UnitConverter.Tick currentTick;
        float currentValue;
        while (valueIterator.hasNext()) {
            // The iterator returns the same Tick instance on every call, so its fields are copied
            // out before the next call.
            currentTick = valueIterator.next();
            currentValue = currentTick.value;
            // Ticks grow leftward from the right edge by ratio times tickSpacing. With the default
            // 100 px spacing, a whole-unit tick is 100 px long, a half-unit tick 75 px and the
            // rest 50 px.
            labelPosX = width - currentTick.ratio * tickSpacing;
            maximumValue = paddingTop + currentTick.position;
            canvas.drawLine(labelPosX, maximumValue, width, maximumValue, tickPaint);

            // Only whole-unit values get a number. For example, in the inch type the step is 1/4,
            // so index 8 gives 2.0 and the label "2".
            if (currentValue % 1 == 0) {
                String labelText = (int) currentValue + "";

                canvas.save();
                // Moves left of the tick's start by the text size and up by half the text width,
                // then rotates 90 degrees. The number then reads along the ruler, centred on its
                // tick. save/restore keeps the rotation from reaching later ticks.
                canvas.translate(labelPosX - tickTextSize, maximumValue - tickPaint.measureText(labelText) / 2);
                canvas.rotate(90);
                canvas.drawText(labelText, 0, 0, tickPaint);
                canvas.restore();
            }
        }

        PointF minimumYPoint = null;
        PointF maximumYPoint = null;
        PointF currentPoint;

        int n = touchPoints.size();

        // Draws a ring around each pointer while tracking the largest y (maximumYPoint, lowest on
        // screen) and the smallest y (minimumYPoint). On a tie the earlier point is kept. With one
        // finger both refer to the same point and the distance is 0.
        for (int i = 0; i < n; i++) {
            currentPoint = touchPoints.valueAt(i);

            maximumYPoint = maximumYPoint != null && !(maximumYPoint.y < currentPoint.y) ? maximumYPoint : currentPoint;
            minimumYPoint = minimumYPoint != null && !(minimumYPoint.y > currentPoint.y) ? minimumYPoint : currentPoint;

            labelPosX = currentPoint.x;
            maximumValue = currentPoint.y;

            canvas.drawArc(labelPosX - markerRadius, maximumValue - markerRadius, labelPosX + markerRadius,
                    maximumValue + markerRadius, 0, 360, false, markerPaint);
        }

        String labelText = defaultText;
        float value;
        // Both extremes are assigned in the same loop, so checking one is enough. Each line runs
        // from a ring's right edge to the ruler at the view's right edge.
        if (maximumYPoint != null) {
            canvas.drawLine(maximumYPoint.x + markerRadius, maximumYPoint.y, width, maximumYPoint.y, markerPaint);
            canvas.drawLine(minimumYPoint.x + markerRadius, minimumYPoint.y, width, minimumYPoint.y, markerPaint);

            // The pixel gap divided by pixels per unit gives the length. At ydpi 320 in the inch
            // type, fingers 480 px apart give 1.5, shown as "1.500 Inches".
            value = Math.abs(maximumYPoint.y - minimumYPoint.y) / unitConverter.getPixelsPerUnit();
            labelText = unitConverter.getStringRepresentation(value);
        }
        // The canvas is rotated about its centre and this label is drawn last, so only the label
        // is turned.
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        canvas.drawText(labelText, width / 2, height / 2, labelPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side takes the larger of padding plus 200 px and the size in the parent's spec,
        // whatever the spec mode.
        setMeasuredDimension(
                Math.max(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), MeasureSpec
                        .getSize
                                (widthMeasureSpec)
                ),
                Math.max(
                        getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight(), MeasureSpec
                                .getSize
                                        (
                                                heightMeasureSpec
                                        )
                )
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index applies to down and up events. Move events update every pointer in the
        // loop below.
        int pointerIndex = event.getActionIndex();
        int pointerIdentifier = event.getPointerId(pointerIndex);
        PointF cachedTouchPoint;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stores a new point under the pointer id, so a finger keeps its entry even when
                // other fingers lift and indices shift.
                touchPoints.put(pointerIdentifier, new PointF(event.getX(pointerIndex), event.getY(pointerIndex)));
                break;

            case MotionEvent.ACTION_MOVE:
                for (int i = 0, n = event.getPointerCount(); i < n; i++) {
                    pointerIdentifier = event.getPointerId(i);
                    cachedTouchPoint = touchPoints.get(pointerIdentifier);
                    // Pointers with no stored entry are skipped.
                    if (cachedTouchPoint != null) {
                        cachedTouchPoint.x = event.getX(i);
                        cachedTouchPoint.y = event.getY(i);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Removes only the lifted pointer, so the remaining fingers keep measuring.
                touchPoints.remove(pointerIdentifier);
                break;

            case MotionEvent.ACTION_CANCEL:
                touchPoints.clear();
                break;

            default:
                break;
        }

        // Redraws after every event. Returning true claims the gesture, so later move and up
        // events reach this view.
        invalidate();

        return true;
    }

    /**
     * Assigns the type directly and redraws, so the ticks and label switch to the new unit.
     */
    public void setUnitType(int type) {
        unitConverter.type = type;
        invalidate();
    }

    /**
     * Converts between ruler units and pixels for the current type, and yields tick positions for
     * drawing. Type 0 is measured in inches (pixels per unit equal the dpi) and type 1 in
     * centimetres.
     */
    public class UnitConverter {
        /**
         * 0
         */
        public static final int UNIT_CM_FLAG_INCH = 0;
        /**
         * 1
         */
        public static final int UNIT_CM = 1;
        public final float dpi;
        public int type;

        public UnitConverter(float dpi) {
            this.type = UNIT_CM_FLAG_INCH;
            this.dpi = dpi;
        }

        /**
         * Fraction of a unit between ticks: a quarter inch or a tenth of a centimetre. Any other
         * type gives 0.
         */
        public final float getBaseStep() {
            switch (type) {
                case UNIT_CM_FLAG_INCH:
                    return 1f / 4;
                case UNIT_CM:
                    return 1f / 10;
            }
            return 0;
        }

        /**
         * Tick length as a fraction of tickSpacing. In inches every 4th tick (a whole inch) is 1
         * and every 2nd is 0.75. In centimetres every 10th is 1 and every 5th is 0.75. All others
         * are 0.5.
         */
        public final float getTickScale(int index) {
            switch (type) {
                case UNIT_CM_FLAG_INCH:
                    return index % 4 == 0 ? 1f : (index % 2 == 0 ? 0.75f : 0.5f);
                case UNIT_CM:
                    return index % 10 == 0 ? 1f : (index % 5 == 0 ? 0.75f : 0.5f);
            }
            return 0;
        }

        /**
         * Walks tick indices from 0. Each tick's value is index times the base step, and its
         * position is that value in pixels.
         */
        public Iterator<Tick> getPixelIterator(final int maxPixel) {
            return new Iterator<Tick>() {
                private int index = 0;
                private final Tick tick = new Tick();

                @Override
                public boolean hasNext() {
                    return getPixelPosition() <= maxPixel;
                }

                private float getValue() {
                    return index * getBaseStep();
                }

                private int getPixelPosition() {
                    // Truncates to whole pixels. At 320 dpi in centimetres, index 1 has value 0.1
                    // and lands at 12.598, giving 12 px.
                    return (int) (getValue() * getPixelsPerUnit());
                }

                @Override
                public Tick next() {
                    // Fills and returns one shared Tick, then advances the index.
                    tick.value = getValue();
                    tick.position = getPixelPosition();
                    tick.ratio = getTickScale(index);
                    index++;
                    return tick;
                }

                @Override
                public void remove() {
                    // ignores
                }
            };
        }

        public float getPixelsPerUnit() {
            switch (type) {
                case UNIT_CM_FLAG_INCH:
                    return dpi;
                case UNIT_CM:
                    // There are 2.54 centimetres in an inch.
                    return dpi / 2.54f;
                default:
                    return 0;
            }
        }

        public String getStringRepresentation(float value) {
            String text = "";
            switch (type) {
                case UNIT_CM_FLAG_INCH:
                    // Plural only above 1, so a value of exactly 1 reads "Inch".
                    text = value > 1 ? "Inches" : "Inch";
                    break;
                case UNIT_CM:
                    text = "CM";
                    break;
            }
            // Always three decimals followed by the unit word. An unknown type leaves the word
            // empty.
            return String.format("%.3f %s", value, text);
        }

        public void setType(int type) {
            if (type == UNIT_CM_FLAG_INCH || type == UNIT_CM) {
                this.type = type;
            }
        }

        /**
         * Holds one tick: value in ruler units, position in pixels from the top padding, and ratio
         * as the tick's length fraction.
         */
        public class Tick {
            public float value;
            public int position;
            public float ratio;

            public Tick() {
            }
        }
    }
}
