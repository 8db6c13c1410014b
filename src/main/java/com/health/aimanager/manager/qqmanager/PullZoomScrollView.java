/*
 * Extends ScrollView with two effects for vertical drags. At the top or bottom edge the first
 * child is shifted by a damped amount and slid back on release. At the top, the first child of
 * that child is enlarged by changing its layout size and then shrunk back by an animation.
 * dispatchTouchEvent sees every event, latches isVerticalDrag, and passes the event to
 * commOnTouchEvent before the normal ScrollView handling. The views come from findViews after
 * inflation, and the original zoom size captured during the first handled drag also drives the
 * fading in onScrollChanged.
 */
package com.health.aimanager.manager.qqmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 下拉缩放的ScrollView
 * 1.dispatchTouchEvent中区分横向滚动还是竖直滚动，竖直滑动时由 commOnTouchEvent 处理
 * 2.设置边界
 * a.设置move的边界
 * b.设置zoom的边界
 * 3.设置动画
 * c.move的动画
 * d.zoom的动画
 */
public class PullZoomScrollView extends ScrollView {

    public float startY = 0; //滑动起始纵坐标
    public View buttomView;
    public View dropRlView; //滚动时透明度和缩放变换
    public float lastY; //最后一个点纵坐标
    public View headerView;
    public int originalWidth; //初始化宽度
    public int originalHeight; //最初高度
    public View zoomView; //缩放的布局
    public Boolean isPulling = false; //标记，是否下拉状态
    /**
     * Holds the content bounds from before a move drag. An empty rect means there is nothing to
     * restore, which isNeedAnimation relies on.
     */
    public Rect originalRect = new Rect();
    public boolean isMoving = false; //是否移动状态

    public float prevX = 0;//上一个触摸点的x坐标
    public float prevY = 0;//上一个触摸点的y坐标
    public float touchX = 0;//event.getX() 存点击位置到 当前 view 左边缘位置
    public float touchY = 0;//event.getY() 存点击位置到 当前 view 顶边缘位置
    public float deltaX = 0;
    public float deltaY = 0;
    /**
     * Set once a move is mostly vertical and kept until ACTION_UP clears it, so later diagonal
     * moves in the same gesture still reach commOnTouchEvent.
     */
    public boolean isVerticalDrag = false;
    public View contentView; //ScrollView的第一个子布局
    /**
     * 移动阻尼系数，最后移动距离：移动距离/dampingFactor
     */
    public int dampingFactor = 4;

    public PullZoomScrollView(Context context) {
        super(context, null);
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called only from the ACTION_UP branch of commOnTouchEvent. A gesture that never turned
     * vertical keeps its last prevX and prevY until the next ACTION_DOWN overwrites them in
     * dispatchTouchEvent.
     */
    public final void resetTouchState() {
        prevX = 0;
        prevY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }

    /**
     * 获取内容布局和缩放布局
     */
    public final void findViews() {
        // The first child is cast to ViewGroup, so any other type throws ClassCastException.
        // zoomView stays null when that group has no children.
        if (getChildAt(0) != null) {
            contentView = getChildAt(0);
            ViewGroup group = (ViewGroup) getChildAt(0);//获取第一个子布局
            if (group.getChildAt(0) != null) {
                zoomView = group.getChildAt(0);
            }
        }
    }

    //move的动画
    public void animation() {
        // TranslateAnimation takes Y deltas, here from the dragged top to the saved top over 200
        // ms, while layout moves the view back at once. setEmpty then marks the restore as done.
        TranslateAnimation trans = new TranslateAnimation(0, 0, contentView.getTop(),
                originalRect.top);
        trans.setDuration(200);
        contentView.startAnimation(trans);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom); //回到初始状态位置
        originalRect.setEmpty();
    }

    public void commOnTouchEvent(MotionEvent event) {
        // The unscaled size of zoomView is read the first time it is still unknown, so the view
        // must already be measured. A zero measure is retried on the next event.
        if (originalWidth <= 0 || originalHeight <= 0) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: //手指抬起
                // On release the zoom shrinks back, the content slides back if it was moved, and
                // the touch state is cleared so the next gesture must again prove itself vertical.
                isPulling = false;
                //zoom 动画
                replyImage();
                //move 动画
                if (isNeedAnimation()) {
                    animation();
                    isMoving = false;
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY still holds the previous event's Y here. isMoving skips the first move, so
                // a stale lastY from an earlier gesture is not applied.
                float preMove = lastY; //上一个点的y坐标
                lastY = event.getY(); //记录手指最后点坐标
                //move操作
                int offset = 0;
                if (isMoving) { //第一点不移动
                    offset = (int) (preMove - lastY);
                }
                // Shifting happens only at the scroll edges, and the offset is integer-divided by
                // dampingFactor. For example, a finger moving down 40 px gives offset -40 and the
                // content drops 10 px, while moves under 4 px give 0.
                if (isNeedMove()) {
                    // The pre-drag bounds are saved once per drag, before the first shift.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }
                    //只做边界判断，未做动画过渡
                    contentView.layout(contentView.getLeft()
                            , contentView.getTop() - offset / dampingFactor
                            , contentView.getRight()
                            , contentView.getBottom() - offset / dampingFactor);
                }
                isMoving = true;

                //zoom操作
                if (!isPulling) {
                    //如果滚动条不在最上边，什么都不管
                    if (getScrollY() != 0) {
                        break;
                    }
                    // startY is taken again on each event until pulling begins, so the zoom is
                    // measured from the last point where the view sat at the top. Once isPulling
                    // is true, the scrollY check above is bypassed.
                    startY = event.getY();
                }
                // The pull is scaled by 1.2 and setZoom gets distance + 1. For example, 100 px
                // below startY gives 120 and setZoom(121). Upward moves give a negative distance
                // and leave the zoom unchanged.
                int distance = (int) ((event.getY() - startY) * 1.2);
                if (distance >= 0) {
                    isPulling = true;
                    setZoom(distance + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 松手后缩放回弹动画
     */
    public void replyImage() {
        // The animation lasts 1.7 ms per extra pixel of width; 121 px over the original gives 205
        // ms. setZoom then steps from the full extra width down to 0.
        final float distance = zoomView.getMeasuredWidth() - originalWidth;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration((long) (distance * 1.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                float cVal = (Float) arg0.getAnimatedValue();
                setZoom(distance - cVal * distance);
            }
        });
        anim.start();
    }

    /**
     * 设置放大
     */
    public void setZoom(float rate) {
        // Does nothing until the original size is known.
        if (originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // Width grows by rate and height by the same ratio. For example, 1080x600 with rate 121
        // becomes 1201 wide and 667 high (600 * 1201 / 1080 = 667.2, truncated).
        params.width = (int) (originalWidth + rate);
        params.height = (int) (originalHeight * ((originalWidth + rate) / originalWidth));
        zoomView.setLayoutParams(params);
    }

    /**
     * 判断滑动方向，竖直滑动时自定义处理，再交给父类分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //手指滑動坐標
                deltaX = touchX - prevX;
                deltaY = touchY - prevY;
                //pre：前一个点坐标
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                    isVerticalDrag = true;
                }
                break;
        }
        prevX = touchX;
        prevY = touchY;

        //当检测到为手指在垂直滑动屏幕时，自定义处理
        if (isVerticalDrag && contentView != null) {
            commOnTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否需要 “还原”的动画（如果移动过，就要“回去”）
     */
    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否需要“移动”（滚动到边界？）
     */
    public boolean isNeedMove() {
        // offset is the largest scroll position, so the result is true at the top or at the
        // bottom.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY(); //当前y轴滚动位置
        return scrollY == 0 || scrollY == offset;
    }

    /**
     * Children exist once inflation finishes, so contentView and zoomView are looked up here.
     */
    @Override
    public void onFinishInflate() {
        //布局加载完成后获取子布局
        findViews();
        super.onFinishInflate();
    }

    /**
     * 滚动监听（透明度和缩放渐变效果）
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Both effects use originalHeight, which is set only during a vertical drag, so nothing
        // changes before the first one. dropRlView alpha and scale are (H - 1.5y)/H; for example,
        // H 600 at y 100 gives 0.75.
        if (dropRlView != null && originalHeight > 0) {
            dropRlView.setAlpha((float) (originalHeight - y * 1.5) / originalHeight);
            dropRlView.setScaleX((float) (originalHeight - y * 1.5) / originalHeight);
            dropRlView.setScaleY((float) (originalHeight - y * 1.5) / originalHeight);
        }
        if (buttomView != null && originalHeight > 0) {
            // buttomView fades five times faster than scroll distance, reaching 0 at y = H/5 (120
            // px when H is 600).
            buttomView.setAlpha((float) (originalHeight - y * 5) / originalHeight);
        }
    }

    public void setDropRlView(View view) {
        this.dropRlView = view;
    }

    public void setButtomView(View view) {
        this.buttomView = view;
    }
}
