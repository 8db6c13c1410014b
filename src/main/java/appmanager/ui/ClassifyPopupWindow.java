/*
 * Shows a string list as a drop-down popup, where clicking a row closes the popup and reports the
 * row's position to a ClassifyPopupListener. Both constructors build everything through initView,
 * which sizes the list from the screen density, installs the adapter and wires the key, touch,
 * click and dismiss handlers. The listener field is shared by the click and dismiss handlers and
 * is read only when an event fires, so it can be set after construction. changeSeleteItem moves
 * the highlight to another name through the same adapter.
 */
package appmanager.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.health.aimanager.igoodluck.R;

import java.util.List;

import app.base.adapter.StringListAdapter;

public class ClassifyPopupWindow extends PopupWindow {
    public StringListAdapter classifyAdapter;
    public ClassifyPopupListener listener;

    public ClassifyPopupWindow(Activity context, List<String> types, String currentSelect, View anchor) {
        super(context);
        initView(context, types, currentSelect);
    }

    public ClassifyPopupWindow(Activity context, Fragment fragment, List<String> types, String currentSelect, View anchor) {
        super(context);
        initView(context, types, currentSelect);
        if (fragment != null && fragment.isAdded()) {
            dismiss();
        }
    }

    public final void initView(Activity context, List<String> types, String currentSelect) {
        View view = LayoutInflater.from(context).inflate(R.layout.appmanager_popup_window_classify_1, null);
        ListView listview = view.findViewById(R.id.appmanager_layout_classify_1);
        listview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event, whether down or up, closes the popup and is consumed, so keys
                // never reach the list rows.
                dismiss();
                return true;
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();//屏幕的适配
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Rows are 48dp high and the list is 135dp wide, turned into pixels by density, so at
        // density 2.0 a row is 96 px and the list is 270 px wide.
        float itemHeight = 48 * density;
        float dropViewWidth = 135 * density;
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        int listViewHeight = 0;
        // The visible height is capped at five rows and the rest scroll: with density 2.0, eight
        // entries give 96 × 5 = 480 px, three give 288 px, and an empty list gives 0.
        if (types.size() > 5) {
            listViewHeight = ((int) itemHeight) * 5;
        } else {
            listViewHeight = ((int) itemHeight) * types.size();
        }
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        listview.setBackgroundColor(Color.WHITE);
        // The cast assumes the ListView's parent in the inflated layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview.getLayoutParams();
        params.height = listViewHeight;
        params.width = (int) dropViewWidth;
        listview.setLayoutParams(params);
        // The adapter gets the same pixel row height used above, so the list height is a whole
        // number of rows.
        classifyAdapter = new StringListAdapter(context, types, currentSelect, itemHeight);
        listview.setAdapter(classifyAdapter);
        listview.setPressed(true);
        setFocusable(true);
        //设置PopupWindow可触摸
        setTouchable(true);
        //点击外部popupWindow消失
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches and the back key to dismiss
        // it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the position is passed on, so the dismiss callback
                // runs and the window is already hidden when onItemClickListener receives the
                // index.
                dismiss();
                if (ClassifyPopupWindow.this.listener != null) {
                    ClassifyPopupWindow.this.listener.onItemClickListener(position);
                }
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is told about the close only when one has been set.
                if (ClassifyPopupWindow.this.listener != null) {
                    ClassifyPopupWindow.this.listener.onPopupWindowDismissListener();
                }
            }
        });


        // Touches on list rows are handled by the ListView, so this handler only gets touches on
        // the root layout around the list, which close the popup.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ClassifyPopupWindow.this.setFocusable(false);
                dismiss();
                return true;//消费这次触摸
            }

        });
    }

    /**
     * Stores the new selected name in the adapter and redraws the rows so the highlight moves
     * without rebuilding the popup.
     */
    public void changeSeleteItem(String name) {
        if (this.classifyAdapter != null) {
            this.classifyAdapter.changeSeleteName(name);
            this.classifyAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPopupWindowClickListener(ClassifyPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Receiver for row clicks, given the zero-based position in the types list, and for every
     * close of the popup.
     */
    public interface ClassifyPopupListener {
        void onItemClickListener(int index);

        void onPopupWindowDismissListener();
    }
}
