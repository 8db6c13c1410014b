/*
 * Treats each direct child as a tab. After inflation every child gets this bar as its click
 * listener. A click marks that child selected, clears the others and reports the previous and new
 * index.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SelectableTabBar extends LinearLayout implements View.OnClickListener {

    public Context context;
    public OnItemSelectedListener listener;
    //选择的 tab 项 index
    public int selectedIndex;


    public SelectableTabBar(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public final void bindChildClicks(){
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The listener receives the old selectedIndex before it is overwritten, e.g. moving
            // from tab 0 to tab 2 calls call(0, 2).
            if(v == child){
                child.setSelected(true);
                if(listener != null)listener.call(selectedIndex, i);
                selectedIndex = i;
            }else {
                child.setSelected(false);
            }
        }
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bindChildClicks();
    }


    public void setCallBack(OnItemSelectedListener listener){
        this.listener = listener;
    }


    public void setSelected(int position){
        // Indices at or beyond the child count are ignored; performClick goes through onClick,
        // which already updates the selection and calls the listener.
        if(position < getChildCount()){
            getChildAt(position).performClick();
            selectedIndex = position;
        }
    }

    public interface OnItemSelectedListener{
        void call(int preIndex, int newIndex);
    }

}
