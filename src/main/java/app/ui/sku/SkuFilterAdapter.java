/*
 * Renders filter groups as list rows, each a title and a flow layout holding one styled check box
 * per option. getView reuses rows through ViewHolder but rebuilds every box from the group's
 * FilterItem list, whose selected flags both set the boxes and are rewritten on taps. A tap goes
 * to handleSelection, which clears the other boxes in single mode, toggles the tapped one and
 * reports it. The report goes to the arrow listener when hideRadio is set, otherwise by group
 * position to the type listener or as a SelectEvent on the event bus.
 */
package app.ui.sku;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.popupwindowlibrary.view.SkuFlowLayout;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.R;

import java.util.List;

import app.model.filter.FilterGroup;
import app.model.filter.SelectEvent;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import eventbus.EventBus2;
import app.ui2.DensityUtils;

public class SkuFilterAdapter extends BaseAdapter {
    /**
     * Box styling is read for each box in populateFlowLayout. Corner radius, stroke and box size
     * are in pixels; box text size and title size are in scaled pixels, as TextView.setTextSize
     * takes them.
     */
    public int radius = 12;
    public int strokeColor;
    public int strokeWidth = 2;
    public int boxWidth = 200;
    public int boxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int titleColor;
    /**
     * Color strings go through Color.parseColor, so they need a form it accepts, such as #RRGGBB;
     * checkedColor applies to checked boxes and enabledColor to the rest.
     */
    public String checkedColor = "#007aff";
    public String enabledColor = "#000000" ;
    public int boxTextSize = 12;
    public int titleSize = 14;
    /**
     * In single mode a tap first clears every box in the row, so at most one option stays
     * selected.
     */
    public boolean single = true;
    /**
     * When set, taps report to arrowListener instead of typeListener or the event bus.
     */
    public boolean hideRadio = false;
    public boolean hideTitle = true;
    public Activity activity;
    public List<FilterGroup> items;
    public TypeClickListener typeListener;
    public ArrowClickListener arrowListener;

    public SkuFilterAdapter(Activity activity, List<FilterGroup> items) {
        this.activity = activity;
        this.items = items;
        // Stroke and title colors come from resources at construction; the setters below override
        // them.
        strokeColor = activity.getResources().getColor(R.color.zts);
        titleColor = activity.getResources().getColor(R.color.black);
    }

    public interface ArrowClickListener{
        void onArrowClick(String typeName);
    }
    public interface TypeClickListener {
        void onTypeClick(String typeName);
    }
    @Override
    public int getCount() {
        // items must not be null; it is read directly here and changed in place by updateData.
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates its layout and stores the looked-up views in a ViewHolder tag, and a
        // recycled row takes them back from the tag. Title visibility is therefore set only when a
        // row is first created.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_listview_property, null);

            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_type_name);
            viewHolder.flowLayout = (SkuFlowLayout) view.findViewById(R.id.layout_property);
            if (hideTitle) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Title text, color and size are reapplied on every call because a recycled row may still
        // show another group's values.
        FilterGroup item = (FilterGroup) items.get(position);//获得子项的数据
        viewHolder.titleView.setText(item.getTypeName());
        viewHolder.titleView.setTextColor(titleColor);
        viewHolder.titleView.setTextSize(titleSize);

        List<FilterGroup.FilterItem> childrenList = item.getChildren();//该typeName的value集合
        populateFlowLayout(childrenList, viewHolder.flowLayout, position);
        return view;
    }

    public class ViewHolder {
        public TextView titleView;
        public SkuFlowLayout flowLayout;
    }

    /**
     * 把多个标签 添加到流式布局
     *
     * @param childrenList 标签数据
     * @param flowLayout 要填充的布局
     */

    public final void populateFlowLayout(List<FilterGroup.FilterItem> childrenList, final SkuFlowLayout flowLayout,final int position) {
        // Clearing first matters because a recycled row's flow layout still holds the previous
        // group's boxes; without it, boxes would pile up on each redraw.
        flowLayout.removeAllViews();



        for (int x = 0; x < childrenList.size(); x++) {//一个flowLayout内显示多个checkbox
            CheckBox radio = (CheckBox) View.inflate(activity, R.layout.item_flowlayout_bill, null);


            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setSize(boxWidth, boxHeight);
            radio.setBackground(gradientDrawable);
            radio.setText(childrenList.get(x).getValue());
            radio.setTextSize(boxTextSize);
            radio.setTextColor(createTextColorStateList(checkedColor, enabledColor));
            // finalX and finalChildrenList are captured by the click listener, tying each box to
            // its index in both the list and the flow layout.
            final int finalX = x;
            if (childrenList.get(x).isSelected()) {
                radio.setChecked(true);
                childrenList.get(x).setSelected(true);

                // For a selected option, the VIP badge check runs only when both VIP switches hold
                // and vipConfig accepts this row and option index; unselected options skip the
                // vipServiceConfig test.
                if(UserApiHelper.getVipOpen()&& UserApiHelper.vipServiceConfig()) {


                    if (  UserApiHelper.vipConfig(position, x)) {
                        // The threshold comes from preferences and is 400 when unset.
                        int getServiceContentValue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);


                        new StringBuilder().append("ScreenListViewAdapter  childrenList.get(x).getValue()==")
                                .append(childrenList.get(x).getValue())
                                .append(",getServiceContentvalue2==")
                                .append(getServiceContentValue2);

                        // Option values must parse as integers here or Integer.parseInt throws; a
                        // missing or empty value counts as 200. With the default threshold of 400,
                        // a value of 500 gets the badge unless isAllFree accepts the stored key
                        // name or VIP is unlocked, while 300 or an empty value does not.
                        int xvalue = 200;
                        if (childrenList.get(x) != null && childrenList.get(x).getValue() != null && !childrenList.get(x).getValue().isEmpty()) {
                            xvalue = Integer.parseInt(childrenList.get(x).getValue());
                        }

                        if (xvalue > getServiceContentValue2 && !UserApiHelper.isAllFree(PrefsManager.getInstance().getString("get_selected_keyName", "no-user"))) {


                            if (!UserApiHelper.vipUnlocked) {


                                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                // setCompoundDrawables, unlike its WithIntrinsicBounds variant,
                                // uses these bounds as given: here a box 48 pixels wide and 30
                                // tall whose top is at -30.
                                drawable.setBounds(0, -30, 48, 0);
                                radio.setCompoundDrawables(null, null, drawable, null);

                            }
                        }
                    }
                }



            } else {
                radio.setChecked(false);
                childrenList.get(x).setSelected(false);

                // Same badge rule as the selected branch, without the vipServiceConfig condition.
                if(UserApiHelper.getVipOpen()) {


                    if ( UserApiHelper.vipConfig(position, x)) {
                        int getServiceContentValue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);

                        int xvalue = 200;
                        if (childrenList.get(x) != null && childrenList.get(x).getValue() != null && !childrenList.get(x).getValue().isEmpty()) {
                            xvalue = Integer.parseInt(childrenList.get(x).getValue());
                        }

                        if (xvalue > getServiceContentValue2 && !UserApiHelper.isAllFree(PrefsManager.getInstance().getString("get_selected_keyName", "no-user"))) {


                            if (!UserApiHelper.vipUnlocked) {

                                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                drawable.setBounds(0, -30, 48, 0);
                                radio.setCompoundDrawables(null, null, drawable, null);

                            }

                        }
                    }
                }

            }
            final List<FilterGroup.FilterItem> finalChildrenList = childrenList;
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSelection(flowLayout, finalX, finalChildrenList, position);
                }
            });
            // Children are added in list order, which handleSelection relies on to match child i
            // to childrenList item i.
            flowLayout.addView(radio);
        }

    }

    /**
     * Order matters: a ColorStateList returns the color of the first matching state set, so a
     * checked box gets checkedColor and an enabled, unchecked box gets enabledColor.
     */
    public static ColorStateList createTextColorStateList(String checkedColor, String enableColor) {
        int[] colors = new int[]{Color.parseColor(checkedColor), Color.parseColor(enableColor)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * 给TextView设置角标
     *
     */
    public final void setTextWithSuffixBadge(TextView tv, String text, String badge, SkuFlowLayout flowLayout) {
        // Builds text followed by badge, then covers the badge characters with an image of the
        // badge drawn in small grey text. The image comes from an off-screen LinearLayout that is
        // measured, laid out and captured through its drawing cache. Example: text "A" and badge
        // "xy" give content "Axy", with the span over indices 1 to 3. Null or empty text becomes
        // "".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        String content = text + badge;

        LinearLayout linearLayout = new LinearLayout(AppUtils.getContext());
        TextView textView = new TextView(AppUtils.getContext());
        textView.setText(badge);
        textView.setTextSize(9);
        textView.setTextColor(Color.parseColor("#969696"));
        textView.setIncludeFontPadding(false);
        textView.setHeight(DensityUtils.dip2px(12));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.leftMargin = DensityUtils.dip2px(0);
        params3.bottomMargin = DensityUtils.dip2px(0);

        linearLayout.addView(textView, params3);
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        linearLayout.layout(0, 0, textView.getMeasuredWidth() + DensityUtils.dip2px(0), textView.getMeasuredHeight());

        // The bitmap is copied out of the drawing cache before the cache is destroyed, so the span
        // keeps a bitmap that outlives the cache.
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
        linearLayout.destroyDrawingCache();

        ImageSpan imageSpan = new ImageSpan(AppUtils.getContext(), bitmap);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // EXCLUSIVE_INCLUSIVE means text later inserted right after the badge also falls inside
        // the span.
        spannableString.setSpan(imageSpan, text.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }


    // 选中Item的逻辑处理
    public final void handleSelection(SkuFlowLayout flowLayout, int finalX, List<FilterGroup.FilterItem> childrenList, int position) {
        // Callbacks fire before the tapped option's flag and box are updated. In single mode the
        // tapped item is cleared first, so the toggle below always selects it again, and tapping a
        // selected option keeps it selected. In multi mode the tap flips it. The explicit
        // setChecked calls override the toggle the CheckBox itself made on click.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox radio = (CheckBox) flowLayout.getChildAt(i);
            if (single) {
                radio.setChecked(false);
                childrenList.get(i).setSelected(false);
            }
            if (finalX == i) {
                if (hideRadio) {
                    if (arrowListener != null) {
                        arrowListener.onArrowClick(radio.getText().toString());
                    }
                }
                if (typeListener != null && !hideRadio) {
                    // Group 0 reports through typeListener and group 1 posts a SelectEvent; other
                    // positions only toggle. Both paths need typeListener set and hideRadio off.
                    if (position == 0) {
                        if (radio.getText().toString() != null) {
                        typeListener.onTypeClick(radio.getText().toString());}
                        new StringBuilder().append("监听1:,position==").append(position)
                                .append(",finalX==").append(finalX)
                                .append(", radio.getText().toString()==").append(radio.getText().toString());
                    } else if (position == 1) {
                        if (radio.getText().toString() != null) {

                            new StringBuilder().append("监听2:,position==").append(position)
                                    .append(",finalX==").append(finalX)
                                    .append(", radio.getText().toString()==").append(radio.getText().toString());
                            SelectEvent aEvent = new SelectEvent();
                            aEvent.setPosition(position);
                            aEvent.setFinalX(finalX);
                            aEvent.setContent(radio.getText().toString());

                            // Posted on the bus that EventBus2 returns for this key; subscribers
                            // get the group position, option index and text.
                            EventBus2.getDefault("get_bookdetail_count_change").post(aEvent);
                        }

                    }
                }
                if (childrenList.get(i).isSelected()) {
                    radio.setChecked(false);
                    childrenList.get(i).setSelected(false);


                } else {
                    radio.setChecked(true);
                    childrenList.get(i).setSelected(true);


                }
            }
        }
    }

    public boolean isHideRadio() {
        return hideRadio;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }


    public void setArrowListener(ArrowClickListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    public void setBoxSize(int textSize) {
        this.boxTextSize = textSize;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    public void setChecked(String checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setEnabled(String enableColor){
        this.enabledColor = enableColor;
    }

    public void setHideRadio(boolean hideRadio) {
        this.hideRadio = hideRadio;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setRadius(int mRadius) {
        this.radius = mRadius;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTypeListener(TypeClickListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * A null list is ignored. itemlist must be a different list from items, because items is
     * cleared before copying and clearing the same list would leave nothing to copy. items itself
     * must support clear and addAll.
     */
    public void updateData(List<FilterGroup> itemlist) {
        if (itemlist == null) {
            return;
        }
        items.clear();
        items.addAll(itemlist);
        notifyDataSetChanged();
    }

}
