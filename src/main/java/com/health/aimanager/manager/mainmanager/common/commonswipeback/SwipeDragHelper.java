package com.health.aimanager.manager.mainmanager.common.commonswipeback;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * The edge drag of SwipeBackLayout: androidx's ViewDragHelper, plus the settings the layout changes
 * after creation (touch sensitivity, edge size measured from where a pointer went down).
 */
public class SwipeDragHelper {

    /** The layout's drag callbacks. */
    public abstract static class DragCallback extends ViewDragHelper.Callback {
    }

    public final ViewGroup parent;
    public final DragCallback callback;
    public ViewDragHelper helper;
    public float minVelocity;
    public int trackingEdges;
    public int edgeSize;
    /** x where each pointer went down. */
    public final SparseArray<Float> downX = new SparseArray<>();

    private SwipeDragHelper(ViewGroup parent, DragCallback callback) {
        this.parent = parent;
        this.callback = callback;
        helper = ViewDragHelper.create(parent, callback);
        minVelocity = helper.getMinVelocity();
        edgeSize = helper.getEdgeSize();
    }

    public static SwipeDragHelper create(ViewGroup parent, DragCallback callback) {
        return new SwipeDragHelper(parent, callback);
    }

    /** Higher sensitivity means a shorter touch slop before a drag starts. */
    public void setSensitivity(Context context, float sensitivity) {
        helper = ViewDragHelper.create(parent, sensitivity, callback);
        helper.setMinVelocity(minVelocity);
        helper.setEdgeTrackingEnabled(trackingEdges);
    }

    public void setMinVelocity(float minVelocity) {
        this.minVelocity = minVelocity;
        helper.setMinVelocity(minVelocity);
    }

    /** ViewDragHelper keeps the system's maximum; SwipeBackLayout reads only a fling's direction. */
    public void setMaxVelocity(float maxVelocity) {
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** Whether the pointer went down within the edge size of a tracked edge among edges. */
    public boolean isEdgeTouched(int edges, int pointerId) {
        Float x = downX.get(pointerId);
        if (x == null || (edges & trackingEdges) == 0) {
            return false;
        }
        return (edges & trackingEdges & ViewDragHelper.EDGE_LEFT) != 0 && x < parent.getLeft() + edgeSize
                || (edges & trackingEdges & ViewDragHelper.EDGE_RIGHT) != 0 && x > parent.getRight() - edgeSize;
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        recordDown(event);
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        recordDown(event);
        helper.processTouchEvent(event);
    }

    private void recordDown(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int index = event.getActionIndex();
            downX.put(event.getPointerId(index), event.getX(index));
        }
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }
}
