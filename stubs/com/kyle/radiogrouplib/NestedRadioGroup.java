// Stand-in for com.kyle.radiogrouplib, which no registry serves: keeps one BaseRadioLayout checked among its descendants.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NestedRadioGroup extends LinearLayout {
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    public NestedRadioGroup(Context context) {
        super(context);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    void onChildChecked(BaseRadioLayout checkedChild) {
        uncheckOthers(this, checkedChild);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedChild.getId());
        }
    }

    private static void uncheckOthers(ViewGroup parent, BaseRadioLayout checkedChild) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BaseRadioLayout && child != checkedChild) {
                ((BaseRadioLayout) child).setChecked(false);
            }
            if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checkedChild);
            }
        }
    }
}
