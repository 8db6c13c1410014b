/*
 * Animates sixteen bitmap icons that fly outward from the view center, speeding up and fading, and
 * that respawn at a random point within radius of the center once fully transparent. The
 * constructors load seven drawables at three sizes each. onSizeChanged then sets the center,
 * radius and per-frame speeds before creating the icons, an order the code needs because
 * SwirlIcon.init reads radius and the speed fields. Each onDraw moves every icon one step and
 * raises the shared speedMultiplier; onDraw itself requests no further frame, so the animation
 * advances only when something invalidates the view, such as setProgress. SwirlIcon is an inner
 * class and shares random, radius, the speeds and both multipliers with the view.
 */
package com.health.aimanager.assist.picclean.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import imageloader.AlbumImageLoader;

import app.ui2.DensityUtils;

public class CleanSwirlView extends View {
    public Paint paint;
    /**
     * Scales each icon's step every frame; onSizeChanged sets it to 1.05 and onDraw raises it
     * until it reaches 1.1.
     */
    public float speedMultiplier;//加速器

    /**
     * Grows by 0.0001 per frame while speedMultiplier is below 1.1 and also scales how fast alpha
     * drops; onSizeChanged does not reset it.
     */
    public float accelerationFactor;//加速因子
    public int	centerX;
    public int	centerY;
    /**
     * Icons spawn with x and y in [0, radius), where radius is 48 % of half the width, e.g. 120
     * for a 500 px wide view.
     */
    public int	radius;
    public final int iconCount = 16;
    public int smallIconSize;
    public int mediumIconSize;
    public int largeIconSize;
    /**
     * Holds three bitmaps per drawable in small, medium, large order, 21 in total after initView.
     */
    public List<Bitmap> iconBitmaps = new ArrayList<Bitmap>();
    public float slowSpeed;//慢速
    public float mediumSpeed;//中速
    public float fastSpeed;//快速

    public float	speed;//当前速度

    public final String tag = getClass().getSimpleName();

    public List<SwirlIcon> icons = new ArrayList<>();

    public Random random;

    public float	rate;
    public float baseSpeed;
    public boolean providable;

    public boolean alternate;

    public	CleanSwirlView(Context context) {
        super(context);
        random = new Random(System.currentTimeMillis());
        accelerationFactor = 1.f;
        rate = 1.f;
        baseSpeed = 0.f;
        providable = true;
        alternate = false;
        initView(null, 0);
    }

    public	CleanSwirlView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        random = new Random(System.currentTimeMillis());
        accelerationFactor = 1.f;
        rate = 1.f;
        baseSpeed = 0.f;
        providable = true;
         alternate = false;
        initView(attrs, 0);
    }

    public	CleanSwirlView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        random = new Random(System.currentTimeMillis());
        accelerationFactor = 1.f;
        rate = 1.f;
        baseSpeed = 0.f;
        providable = true;
        alternate = false;
        initView(attrs, defStyle);
    }

    /**
     * Each drawable becomes three bitmaps at the three icon sizes, so those sizes must be read
     * before this is called, as initView does.
     */
    public final void	addIconBitmaps(@DrawableRes int resId) {
        Drawable d = getContext().getResources().getDrawable(resId);
        iconBitmaps.add(AlbumImageLoader.drawableToBitmap(d, smallIconSize, smallIconSize));
        iconBitmaps.add(AlbumImageLoader.drawableToBitmap(d, mediumIconSize, mediumIconSize));
        iconBitmaps.add(AlbumImageLoader.drawableToBitmap(d, largeIconSize, largeIconSize));
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CleanSwirlAnimationView, defStyle, 0);
        smallIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width1);
        mediumIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width2);
        largeIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width3);

        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache1);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache2);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache3);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache4);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache5);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache6);
        addIconBitmaps( R.drawable.dp_ic_icon_cleaning_piccache7);

        a.recycle();

        initPaint();
    }

    /**
     * 初始化一些元素
     */
    public final void initIcons() {
        // Icons are created only once; later size changes keep the existing icons and positions,
        // and the new radius and speeds apply only when an icon respawns.
        if(icons.size() > 0) {
            return;
        }
        for (int i = 0; i < iconCount; i ++) {
            SwirlIcon icon = new SwirlIcon();
            icon.id = i;
            icon.init();
            icon.isFinish = false;
            // i % 4 spreads the icons over the four quadrants, four icons each: 0 draws at (-x,
            // -y), 1 at (x, -y), 2 at (x, y) and 3 at (-x, y).
            switch (i%4) {
                case 0:
                    icon.leftOrRight = false;
                    icon.topOrBottom = false;
                    break;
                case 1:
                    icon.leftOrRight = true;
                    icon.topOrBottom = false;
                    break;
                case 2:
                    icon.leftOrRight = true;
                    icon.topOrBottom = true;
                    break;
                case 3:
                    icon.leftOrRight = false;
                    icon.topOrBottom = true;
                    break;
            }
            // Any of the 21 bitmaps may be picked, so drawables and sizes mix at random.
            icon.bitmap = iconBitmaps.get(random.nextInt(iconBitmaps.size()));
            icons.add(icon);
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * The product is computed in float because rate comes first: rate 1 and an argument of 10 give
     * 1 × 1000 / 1000 = 1.0.
     */
    public final void updateSpeed(int paramInt) {
        this.speed = (this.rate * paramInt * paramInt * paramInt / 1000.0F);
    }

    public boolean	isProvidable() {
        return providable;
    }

    @Override
    public void	onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Icon coordinates are relative to the center, so the canvas origin is moved there before
        // drawing.
        paramCanvas.translate(centerX, centerY);
        //通过加速因子加大原速度，直到达到1.1倍
        if (this.speedMultiplier < 1.1f) {
            // On the first frame after a size change 1.05 × 1.0 stays 1.05 and the factor becomes
            // 1.0001, so the multiplier climbs slowly at first and faster on each later frame.
            this.speedMultiplier *= this.accelerationFactor;
            //递增加速因子
            this.accelerationFactor += 0.0001f;
        }
        alternate = !alternate;

        for (int i = 0; i < icons.size(); i++) {
            SwirlIcon iconView = icons.get(i);
            paint.setAlpha(iconView.alpha);
            // The bitmap's top-left corner is placed at the mirrored point, and the icon is
            // advanced afterwards so the next frame shows its new position.
            paramCanvas.drawBitmap(iconView.bitmap, iconView.leftOrRight ? iconView.x : -iconView.x,
                    iconView.topOrBottom ? iconView.y : -iconView.y, this.paint);
            iconView.nextFrame();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // w / 2 is integer division, done before the 0.48 factor is applied.
        this.radius = (int) (w / 2 * 0.48000002f);

        // The three speeds are per-frame steps of 0.2, 0.3 and 0.4 dp converted to pixels.
        this.slowSpeed = DensityUtils.dip2pxf(getContext(), 0.2f);
        this.mediumSpeed = DensityUtils.dip2pxf(getContext(), 0.3f);
        this.fastSpeed = DensityUtils.dip2pxf(getContext(), 0.4f);
        this.speedMultiplier = 1.05f;
        // Runs after radius and the speeds are set because SwirlIcon.init reads them; radius must
        // be positive, since Random.nextInt rejects a bound of zero or less.
        initIcons();
    }

    public void	setProgress(int paramInt) {
        // The argument is ignored; postInvalidate may be called from any thread and schedules one
        // onDraw, which moves every icon by one step.
        postInvalidate();
    }

    public void	setProvidable(boolean paramBoolean) {
        this.providable = paramBoolean;
    }

    public void	setRate(float paramFloat) {
        this.rate = paramFloat;
    }

    /**
     * 旋转图标
     */
    public class SwirlIcon {
        public int id;
        /**
         * 以中心为原点，z离原点的距离
         */
        public float x;//x坐标
        public float	y;//y坐标
        public float	z;//z离原点的距离
        public int	alpha;//透明度
        public int	alphaDelta;//透明递减值
        public Bitmap bitmap;//bitmap资源
        public float	leftDecrement;//左边递减
        public float	topDecrement;//顶部递减
        public boolean isFinish;//是否已开始移动
        public boolean	leftOrRight;//控制左右方向，修改x、y的象限
        public boolean	topOrBottom;//控制上下方向，修改x、y的象限

        public SwirlIcon() {
            this.isFinish = false;
            this.leftOrRight = false;
            this.topOrBottom = false;
        }

        /**
         * Puts the icon at a random point with x and y in [0, radius) and aims its step along the
         * line from the center through that point.
         */
        public void	init() {
            this.x = random.nextInt(radius);
            this.y = random.nextInt(radius);
            this.alpha = 200;
            // The distance is truncated to int, e.g. 50 for x = 30 and y = 40.
            this.z = (int)Math.sqrt(this.x * this.x + this.y * this.y);
            // Three equally likely tiers pair speed with fade: slow loses 2 alpha per frame,
            // medium 3 and fast 4 at accelerationFactor 1.
            int i = random.nextInt(3);
            float rate;
            if(i == 0){
                rate = slowSpeed;
                alphaDelta = 2;
            } else if (i == 1) {
                rate = mediumSpeed;
                alphaDelta = 3;
            } else {
                rate = fastSpeed;
                alphaDelta = 4;
            }
            // cos and sin of atan2(y, x) equal x/z and y/z, so for x = 30 and y = 40 the steps are
            // 0.6 × rate and 0.8 × rate; both are non-negative, and the quadrant flags mirror them
            // when drawing. At x = y = 0, atan2 gives 0 and the icon moves along x only.
            this.leftDecrement = (float) (Math.cos(Math.atan2(this.y, this.x)) * rate);
            this.topDecrement = (float) (Math.sin(Math.atan2(this.y, this.x)) * rate);
            this.isFinish = false;
        }

        public void nextFrame() {
            // The fade speeds up with accelerationFactor and is truncated to int; at factor 1 and
            // alphaDelta 2, alpha goes from 200 to 0 after 100 frames.
            this.alpha = (int)(this.alpha - alphaDelta * accelerationFactor);
            if(this.alpha > 0) {
                this.x = (this.x + this.leftDecrement);
                this.y = (this.y + this.topDecrement);
                // The step is multiplied on every frame, so motion is geometric: at 1.05 a step
                // grows about 2.65 times over 20 frames.
                this.leftDecrement = (this.leftDecrement * speedMultiplier);
                this.topDecrement = (this.topDecrement * speedMultiplier);
                this.isFinish = true;
            } else {
                // A fully faded icon gets a new position, speed tier and alpha but keeps its
                // bitmap and quadrant.
                this.init();
            }
        }

        @Override
        public String	toString() {
            return "Icon{id=" + this.id + ", x=" + this.x + ", y=" + this.y
                    + ", z=" + this.z + ", alpha=" + this.alpha + ", alphad="
                    + this.alphaDelta + ", bitmap=" + this.bitmap
                    + ", leftDecrement=" + this.leftDecrement + ", topDecrement="
                    + this.topDecrement + ", isFinish=" + this.isFinish
                    + ", leftOrRight=" + this.leftOrRight + ", topOrBottom="
                    + this.topOrBottom + "}";
        }
    }
}
