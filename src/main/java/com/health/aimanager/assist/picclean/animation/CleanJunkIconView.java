/*
 * Animates up to eight junk icons falling down the view. init reads sizes from dimension
 * resources, loads eight bitmaps and builds one JunkIcon per bitmap at a random position.
 * startAnimation runs an endlessly repeating ValueAnimator whose updates only request a redraw.
 * Each onDraw paints every icon at its alpha and then advances it with nextFrame, so the motion is
 * driven by how often the view redraws. destroy recycles the bitmaps and cancels the animator.
 */
package com.health.aimanager.assist.picclean.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import imageloader.AlbumImageLoader;

import app.ui2.DensityUtils;

public class CleanJunkIconView extends View {
    public final String className = this.getClass().getSimpleName();

    /**
     * fillIcons indexes bitmaps by icon number, so this count must not exceed the number of
     * bitmaps that init loads, which is eight.
     */
    public final int maxIconCount = 8;
    public List<JunkIcon> icons = new ArrayList<>();

    public float duration = 1000;

    public class JunkIcon {
        public int positionX;
        public int positionY = 0;
        public Bitmap bitmap;
        public int alpha = 0;
        public float scale = 0.5f;

        // Moves the icon down; once it leaves the view it restarts near the top at a new x position
        public void nextFrame() {
            // speed is a pixel step per drawn frame, set to 3dp in init.
            positionY += speed;

            // Once the top edge passes viewHeight, the icon restarts 20dp from the top with alpha
            // 0 and scale 0.5, so it fades in again.
            if (positionY > viewHeight) {
                positionY = DensityUtils.dip2px(20);
                CleanJunkIconView.resetIconX(CleanJunkIconView.this, this);
                alpha = 0;
                scale = 0.5f;
            }

            // Alpha rises by 5 per frame, so a reset icon reaches full opacity (255) after 51
            // frames.
            alpha += 5;
            if (alpha > 255) {
                alpha = 255;
            }

            // Scale grows by 0.05 per frame and is clamped at 1, reaching full size from 0.5 in
            // about ten frames.
            scale += 0.05f;
            if (scale >= 1f) {
                scale = 1f;
            }
        }
    }

    public List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Width and height come from dimension resources in init rather than from the laid-out size;
     * they bound the wrap point and the x range.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int iconWidth;
    public int speed = 0;
    public Random random = new Random();;

    public Matrix matrix = new Matrix();
    public Camera camera = new Camera();
    public Paint bitmapPaint;
    public Paint strokePaint;

    public CleanJunkIconView(Context context) {
        super(context);
        init(null, 0);
    }

    public CleanJunkIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CleanJunkIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Static bridge that JunkIcon.nextFrame uses to pick a new x for a wrapped icon.
     */
    public static void resetIconX(CleanJunkIconView view, JunkIcon icon) {
        view.randomizeIconX(icon);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        initPaints();

        iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_icon_width);
        viewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_width);
        viewHeight = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_height);
        speed = DensityUtils.dip2px(3);

        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk1, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk2, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk3, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk4, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk5, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk6, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk7, iconWidth, iconWidth));
        bitmaps.add(AlbumImageLoader.loadDrawableToBitmap(getContext(), R.drawable.dp_icon_cleaning_junk8, iconWidth, iconWidth));

        // Must run after the bitmaps are loaded, because fillIcons reads them by index.
        fillIcons();

    }

    public final void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setFilterBitmap(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2F);
    }

    public final void randomizeIconX(JunkIcon icon) {
        // nextInt needs a positive bound, so viewWidth must exceed iconWidth. For example, a 300px
        // width and 40px icons give x in 0..259, which keeps each icon inside the view.
        icon.positionX = random.nextInt(viewWidth - iconWidth);
    }

    public final void drawIcons(final Canvas canvas) {

        for (int i = 0; i < icons.size(); i ++) {
            JunkIcon icon = icons.get(i);

            // After destroy recycles the bitmaps, drawing is skipped, but the icon still advances
            // below.
            if (!icon.bitmap.isRecycled()) {
                bitmapPaint.setAlpha(icon.alpha);

                canvas.drawBitmap(icon.bitmap, icon.positionX, icon.positionY, bitmapPaint);
            }

            // The icon advances after it is drawn, so each redraw is one animation step.
            icon.nextFrame();
        }
    }

    public final void fillIcons() {
        // Icons are only added while fewer than maxIconCount exist, so calling this again after a
        // full fill adds nothing.
        if (icons.size() < maxIconCount) {
            for (int i = 0; i < maxIconCount; i ++) {
                JunkIcon ji = new JunkIcon();
                ji.bitmap = bitmaps.get(i);
                // The starting y is random, from 10dp up to viewHeight plus 10dp, which staggers
                // the icons. nextInt requires viewHeight to be above zero.
                ji.positionY = random.nextInt(viewHeight) + DensityUtils.dip2px(10);
                randomizeIconX(ji);
                icons.add(ji);
            }
        }
    }

    public void destroy() {
        for (Bitmap b:bitmaps) {
            b.recycle();
        }

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcons(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setProgress() {
        // postInvalidate may be called from any thread and schedules onDraw on the UI thread.
        postInvalidate();
    }

    public ValueAnimator animator;


    public void startAnimation() {
        // The animated values 1..1000 are never read. The animator only supplies a steady tick,
        // restarting every duration milliseconds indefinitely.
        animator = ValueAnimator.ofInt(1, 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress();
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
