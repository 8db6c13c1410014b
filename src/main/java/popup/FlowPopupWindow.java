/*
 * Full-screen popup that lists filter groups through a SkuFilterAdapter and reports the user's
 * picks to callbacks. The constructor inflates the layout and looks up every child view, so
 * chained setters can style them or forward options to the adapter right away. build() must follow
 * to attach the adapter and wire the arrow, reset, confirm and blank-area clicks, and show() then
 * displays the window. Selection state lives in the FilterItem objects of optionGroups, which the
 * adapter and this window both read and clear.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;
import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

import app.model.filter.FilterGroup;
import app.model.filter.FilterGroup.FilterItem;

import app.ui.sku.SkuFilterAdapter;

public class FlowPopupWindow extends PopupWindow {
    public final Activity activity;
    /**
     * Passed to the adapter in initViews; the reset and confirm handlers read and clear the
     * selected flags on these same items.
     */
    public final List<FilterGroup> optionGroups;
    /**
     * Called by the confirm button with no null check, so it must be set before the user can
     * confirm.
     */
    public FlowPopupWindow.OnConfirmClickListener confirmListener;
    public View popupView;
    public CustomHeightListView listView;
    public AppCompatTextView titleView;

    public TextView resetView;
    public TextView confirmView;
    public View nullView;
    public View topView;
    public View bottomView;

    /**
     * Called when the adapter reports an arrow click, so it likewise must be set before that can
     * happen.
     */
    public OnRadioClickListener radioListener;

    public SkuFilterAdapter adapter;

    /**
     * ARGB mask behind the content, black with alpha 0xB0, used as the window background.
     */
    public int maskColor = 0xb0000000;


    public FlowPopupWindow(final Activity activity, final List<FilterGroup> optionGroups) {
        super();
        this.activity = activity;
        this.optionGroups = optionGroups;
        initViews();
    }

    public final void initViews() {
        popupView = View.inflate(activity, R.layout.flow_pop_listview, null);
        setContentView(popupView);
        // -1 is MATCH_PARENT, so the window covers the whole screen and the mask dims everything
        // under the list.
        setWidth(-1);
        setHeight(-1);
        // Being focusable with a background drawable lets the back key and outside touches dismiss
        // the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(maskColor));
        // Created here so the adapter-forwarding setters have a target before build(); it is
        // attached to the list only in bindListeners.
        adapter = new SkuFilterAdapter(activity, optionGroups);
        listView = (CustomHeightListView) popupView.findViewById(R.id.listview);
        titleView = (AppCompatTextView) popupView.findViewById(R.id.popupTitle);
        resetView = (TextView) popupView.findViewById(R.id.tv_reset);
        confirmView = (TextView) popupView.findViewById(R.id.tv_confirm);
        nullView = popupView.findViewById(R.id.view_null);
        topView = popupView.findViewById(R.id.topView);
        bottomView = popupView.findViewById(R.id.bottomView);
    }

    public final void bindListeners() {
        // Set again so a mask color given through setAlpha after construction takes effect.
        setBackgroundDrawable(new ColorDrawable(maskColor));
        listView.setAdapter(adapter);

        adapter.setArrowListener(new SkuFilterAdapter.ArrowClickListener() {
            @Override
            public void onArrowClick(String itemValue) {
                // Forwards the item value and closes the popup in the same tap.
                radioListener.onRadioClick(itemValue);
                dismiss();
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selected item across all groups, then notifies the adapter so the
                // visible list redraws without selections.
                for (int i = 0; i < FlowPopupWindow.this.optionGroups.size(); i++) {
                    List<FilterItem> filterItems = FlowPopupWindow.this.optionGroups.get(i).getChildren();
                    for (int j = 0; j < filterItems.size(); j++) {
                        if (filterItems.get(j).isSelected()) {
                            filterItems.get(j).setSelected(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are gathered in group order, then item order; with nothing selected the
                // listener receives an empty list.
                List<String> list = new ArrayList<String>();
                for (FilterGroup group : FlowPopupWindow.this.optionGroups) {
                    List<FilterItem> items = group.getChildren();
                    for (int j = 0; j < items.size(); j++) {
                        FilterItem item = items.get(j);
                        if (item.isSelected()) {
                            list.add(item.getValue());
                        }
                    }
                }
                confirmListener.onConfirmClick(list);
                dismiss();
            }
        });
        nullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the blank view only close the window, without calling either listener.
                dismiss();
            }
        });
    }

    /**
     * Call once after configuration and before show(); a repeat call sets the adapter and all
     * handlers again.
     */
    public void build() {
        bindListeners();
    }

    public FlowPopupWindow hideRadioButton(boolean hide) {
        if (hide) {
            // Both buttons are hidden or shown together, and the same flag is passed to the
            // adapter.
            confirmView.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.VISIBLE);
        }
        adapter.setHideRadio(hide);
        return this;
    }

    public FlowPopupWindow hideTitle(boolean hide) {
        adapter.setHideTitle(hide);
        return this;
    }

    public FlowPopupWindow reset() {
        // Same clearing as the reset button, but without notifyDataSetChanged.
        for (int i = 0; i < optionGroups.size(); i++) {
            List<FilterItem> filterItems = optionGroups.get(i).getChildren();
            for (int j = 0; j < filterItems.size(); j++) {
                if (filterItems.get(j).isSelected()) {
                    filterItems.get(j).setSelected(false);
                }
            }
        }
        return this;
    }

    public FlowPopupWindow setAlpha(int alpha) {
        // The whole int becomes the ARGB mask color, applied when bindListeners next sets the
        // background.
        maskColor = alpha;
        return this;
    }

    public FlowPopupWindow setBottomView(Boolean isHeight, int color) {
        // A null Boolean throws on unboxing; the color is applied whether the view ends up shown
        // or gone.
        if (isHeight) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        bottomView.setBackgroundColor(color);
        return this;
    }

    public FlowPopupWindow setBoxHeight(int boxHeight) {
        adapter.setBoxHeight(boxHeight);
        return this;
    }

    public FlowPopupWindow setBoxSize(int size) {
        adapter.setBoxSize(size);
        return this;
    }

    public FlowPopupWindow setBoxWidth(int boxWidth) {
        adapter.setBoxWidth(boxWidth);
        return this;
    }

    public FlowPopupWindow setChecked(String itemValue) {
        adapter.setChecked(itemValue);
        return this;
    }

    public FlowPopupWindow setConfirm(String text, int size, int textColor, int color) {
        confirmView.setText(text);
        confirmView.setTextSize(size);
        confirmView.setTextColor(textColor);
        confirmView.setBackgroundColor(color);
        return this;
    }

    public FlowPopupWindow setEnabled(String enableValue) {
        adapter.setEnabled(enableValue);
        return this;
    }

    public void setOnConfirmClickListener(FlowPopupWindow.OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnRadioClickListener(OnRadioClickListener listener) {
        this.radioListener = listener;
    }


    public FlowPopupWindow setPopupTitle(String title, int textColor, int textSize) {
        // A null title hides the title view, yet color and size are still applied.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        titleView.setTextColor(textColor);
        titleView.setTextSize(textSize);
        return this;
    }

    public FlowPopupWindow setRadius(int radius) {
        adapter.setRadius(radius);
        return this;
    }

    public FlowPopupWindow setReset(String text, int size, int textColor, int color) {
        resetView.setText(text);
        resetView.setTextSize(size);
        resetView.setTextColor(textColor);
        resetView.setBackgroundColor(color);
        return this;
    }

    public FlowPopupWindow setSingle(boolean single) {
        adapter.setSingle(single);
        return this;
    }

    public FlowPopupWindow setStrokeColor(int color) {
        adapter.setStrokeColor(color);
        return this;
    }

    public FlowPopupWindow setStrokeWidth(int width) {
        adapter.setStrokeWidth(width);
        return this;
    }

    public FlowPopupWindow setTitleColor(int color) {
        adapter.setTitleColor(color);
        return this;
    }

    public FlowPopupWindow setTitleSize(int size) {
        adapter.setTitleSize(size);
        return this;
    }

    public FlowPopupWindow setTopView(Boolean isHeight, int color) {
        if (isHeight) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        topView.setBackgroundColor(color);
        return this;
    }

    public void show(View view) {


        new StringBuilder().append("popView==").append(popupView);
        // popupView is assigned in the constructor, so this branch centers the popup over the
        // anchor's window; the other anchors it at the bottom of the activity's decor view.
        if (popupView != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0);

        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Receives the value of the item whose arrow was clicked.
     */
    public interface OnRadioClickListener {
        void onRadioClick(String text);
    }

    /**
     * Receives the values of all selected items when confirm is pressed.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> list);
    }
}
