/*
 * Lets a text view show optional left, right and top compound drawables whose pixel sizes come
 * from layout attributes. init reads the drawables and their sizes once, at construction.
 * onMeasure then sets each drawable's bounds from the stored sizes, and onDraw attaches the
 * drawables to the view. The setters only replace a drawable and invalidate, so a new drawable is
 * drawn at the size read for that side during init. That size is 0×0 if that side had no drawable
 * in the layout.
 */
package com.health.aimanager.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.health.aimanager.igoodluck.R;

/**
 * TextView whose left, top and right compound drawables get sizes from the layout attributes.
 */
public class TextDrawable extends androidx.appcompat.widget.AppCompatTextView {



    /**
     * Kept so the int-resource setters can look up drawables after construction.
     */
    public Context context;
    /**
     * Width and height pairs in pixels; a pair stays 0 when its side had no drawable at inflation.
     */
    public int leftWidth, leftHeight;
    public int topWidth, topHeight;
    public int rightWidth, rightHeight;
    public Drawable leftDrawable, topDrawable, rightDrawable;

    public TextDrawable(Context context) {
        super(context);
        this.context = context;
        // No attribute set is passed, so init can only pick up values the theme supplies.
        init(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    /**
     * dp转化为px
     */
    public int dip2px(Context scale, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 20dp at density 3.0 gives
        // 60.5, which becomes 60, and 15dp at density 1.5 gives 23.
        final float scales = scale.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scales + 0.5f);
    }

    //获取布局内容
    public final void init(Context context, AttributeSet attrs) {

        // Values are read by position in the styleable array: drawables at 0 (left), 3 (right) and
        // 6 (top), then the width/height pairs at 2/1, 5/4 and 8/7.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);

        leftDrawable = typedArray.getDrawable(0);
        rightDrawable = typedArray.getDrawable(3);
        topDrawable = typedArray.getDrawable(6);

        if (leftDrawable != null) {
            // A missing size falls back to 20dp converted to pixels; getDimensionPixelOffset
            // truncates any fractional pixel value.
            leftWidth = typedArray.getDimensionPixelOffset(2, dip2px(context, 20f));
            leftHeight = typedArray.getDimensionPixelOffset(1, dip2px(context, 20f));
        }

        if (rightDrawable != null) {
            rightWidth = typedArray.getDimensionPixelOffset(5, dip2px(context, 20f));
            rightHeight = typedArray.getDimensionPixelOffset(4, dip2px(context, 20f));
        }

        if (topDrawable != null) {
            topWidth = typedArray.getDimensionPixelOffset(8, dip2px(context, 20f));
            topHeight = typedArray.getDimensionPixelOffset(7, dip2px(context, 20f));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setCompoundDrawables keeps each drawable's current bounds, so onMeasure must have set
        // them first; the bottom slot is always null.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are set after the superclass measure on every pass, so drawables swapped in by
        // the setters also get bounds on the next measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置宽高
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        }

        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        }

    }

    //设置上面图像
    public void setDrawable(Drawable topDrawable){
        this.topDrawable = topDrawable;
        invalidate();
    }
    //设置附属左部分图像
    public void setDrawableLeft(Drawable drawableLeft){
        this.leftDrawable = drawableLeft;
        invalidate();
    }

    //设置附属右部分图像
    public void setDrawableRight(Drawable drawableRight){
        this.rightDrawable = drawableRight;
        invalidate();
    }

    //设置上面图像
    public void setDrawableTop(int dra){
        // getDrawable(int) throws Resources.NotFoundException if the id does not resolve to a
        // drawable.
        this.topDrawable = context.getResources().getDrawable(dra);
        invalidate();
    }

    //设置附属左部分图像
    public void setDrawableLeft(int dra){
        this.leftDrawable = context.getResources().getDrawable(dra);
        invalidate();
    }

    //设置附属右部分图像
    public void setDrawableRight(int dra){
        this.rightDrawable = context.getResources().getDrawable(dra);
        invalidate();
    }

}
