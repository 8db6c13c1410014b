/*
 * Binds a list of filter groups to rows that each show a title and a flow layout of checkbox
 * options, and turns option clicks into selection changes and callbacks. getView reuses row views
 * through a holder kept in the view tag, then calls renderOptions. renderOptions rebuilds one
 * styled CheckBox per option in list order and may add a VIP badge, based on UserApiHelper checks
 * and stored preference values. Each box's click goes to onItemClick, which walks the layout
 * children by the same index as the options list, so the two must stay aligned. Styling fields and
 * listeners are read at render or click time, so setters take effect for rows bound afterwards.
 */
package property.adapter;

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
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import java.util.List;

import eventbus.EventBus2;
import app.model.filter.FilterGroup;
import app.model.filter.SelectEvent;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.ui2.DensityUtils;

/**
 * 属性适配器
 *
 */
public class PropertyAdapter extends BaseAdapter {

    /**
     * Context used to inflate row and option views and, in the constructor, to resolve the default
     * colors.
     */
    public Activity activity;

    /**
     * Backing list, held by reference rather than copied; there is one row per element, and
     * updateData refills this same list in place.
     */
    public List<FilterGroup> items;

    /**
     * Corner radius here, and border width and color below, style each option box's background;
     * they are read anew for every box renderOptions builds.
     */
    public int radius = 12;

    public int strokeWidth = 2;

    public int strokeColor;

    public int titleColor;

    /**
     * Passed with boxHeight to GradientDrawable.setSize as the option background's intrinsic size;
     * boxHeight starts as the WRAP_CONTENT constant.
     */
    public int boxWidth = 200;

    public int boxHeight = (int) ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Color strings for checked and unchecked option text. Both must parse with Color.parseColor
     * when renderOptions runs, which throws IllegalArgumentException on text it cannot parse.
     */
    public String checkedColor = "#007aff";

    public String enabledColor = "#000000";

    /**
     * Text sizes for option boxes and row titles, passed to TextView.setTextSize, which reads them
     * as sp.
     */
    public int boxSize = 12;

    public int titleSize = 14;

    /**
     * When true, a click clears every option in the group before toggling the clicked one, so at
     * most one stays selected; when false, each click toggles only its own option.
     */
    public boolean single = true;

    /**
     * When true, clicks go to arrowListener and typeListener is skipped.
     */
    public boolean hideRadio = false;

    /**
     * Read only when a row view is first inflated: true makes the title VISIBLE and false makes it
     * GONE; recycled rows keep their earlier visibility.
     */
    public boolean hideTitle = true;

    /**
     * Both listeners receive the clicked option's text; either may be null, in which case that
     * call is skipped.
     */
    public PropertyAdapter.ArrowClickListener arrowListener;

    public PropertyAdapter.TypeClickListener typeListener;

    /**
     * Called with the clicked option's text when hideRadio is true.
     */
    public interface ArrowClickListener {
        void onArrowClick(String value);
    }
    /**
     * Called with the clicked option's text only for the group at row 0, and only while hideRadio
     * is false.
     */
    public interface TypeClickListener {
        void onTypeClick(String value);
    }

    /**
     * Keeps the list without copying it and sets border and title colors from app resources;
     * setters can override them before rendering.
     */
    public PropertyAdapter(Activity activity, List<FilterGroup> items) {
        this.activity = activity;
        this.items = items;
        this.strokeColor = activity.getResources().getColor(R.color.zts);
        this.titleColor = activity.getResources().getColor(R.color.black);
    }

    /**
     * 条目数量
     */
    @Override
    public int getCount() {
        // Row count follows the live size of items, so changes to that list show after
        // notifyDataSetChanged.
        return items.size();
    }

    /**
     * 条目数据
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * 条目标识
     */
    @Override
    public long getItemId(final int i) {
        return 0;
    }

    /**
     * 条目视图
     */
    @Override
    public View getView(final int i, View view, ViewGroup container) {
        // A new row is inflated only when no view is passed in, and its child views are cached in
        // a ViewHolder stored as the tag, so recycled rows skip findViewById.
        ViewHolder holder;

        if (view == null) {
            view = View.inflate(activity, R.layout.item_listview_property, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_type_name);
            holder.optionsLayout = (SkuFlowLayout) view.findViewById(R.id.layout_property);
            if(hideTitle){
                holder.titleView.setVisibility(View.VISIBLE);
            }else{
                //隐藏控件
                holder.titleView.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Title text, color and size are reapplied on every bind because a recycled row may still
        // hold another group's values.
        final FilterGroup filterGroup = items.get(i);

        holder.titleView.setText(filterGroup.getTypeName());
        holder.titleView.setTextColor(titleColor);
        holder.titleView.setTextSize(titleSize);

        // Passing the row index lets the VIP check and the click handler tell which group an
        // option belongs to.
        renderOptions(filterGroup.getChildren(), holder.optionsLayout, i);

        return view;
    }

    /**
     * 渲染分类中的子项
     */
    public final void renderOptions(final List<FilterGroup.FilterItem> options, final SkuFlowLayout layout, final int position) {
        // Clears boxes left from a previous bind of a recycled row, so each call builds exactly
        // one CheckBox per option in list order; onItemClick depends on that order.
        layout.removeAllViews();

        for (int i = 0, size = options.size(); i < size; i++) {
            CheckBox radio = (CheckBox) View.inflate(activity, R.layout.item_flowlayout_bill, null);

            // Each box gets its own background object, built from the current style fields.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(radius);
            gd.setStroke(strokeWidth, strokeColor);

            gd.setSize(boxWidth,boxHeight);

            radio.setBackground(gd);

            radio.setText(options.get(i).getValue());
            radio.setTextSize(boxSize);
            // Text color follows the checked state through createColorStateList, so checking a box
            // recolors it without a rebind.
            radio.setTextColor(createColorStateList(checkedColor, enabledColor));

            // The box mirrors the model's selected flag.
            if(options.get(i).isSelected()){
                radio.setChecked(true);
                options.get(i).setSelected(true);
                // Selected options get the badge check only when both vipServiceConfig() and
                // vipConfig(position, i) hold; unselected options below need only vipConfig.
                if (UserApiHelper.getVipOpen_igoodluck()){
                    //可以做vip卡片时候
                    if (UserApiHelper.vipServiceConfig() && UserApiHelper.vipConfig(position,i)){
                        // The limit comes from preferences and is 400 when unset. The option's
                        // value is parsed as an int: null or empty text gives 200, and other
                        // non-numeric text throws NumberFormatException. Example: value "500"
                        // against the default 400 gives 500 > 400, so the badge is considered.
                        int vipServiceContentValues= PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count",400);
                        String serviceChildValue=options.get(i).getValue();

                        int childValue= (serviceChildValue!=null && !serviceChildValue.isEmpty())?Integer.parseInt(serviceChildValue):200;
                        new StringBuilder().append("ScreenListViewAdapter  childrenList.get(x).getValue()==").append(serviceChildValue)
                                .append(",getServiceContentvalue2==").append(vipServiceContentValues);

                        if (childValue>vipServiceContentValues){
                            //超过限制值时，非VIP免费期内显示VIP标识
                            //如果当前是VIP在免费期内
                            boolean vipFlag=UserApiHelper.isAllFree(PrefsManager.getInstance().getString("get_selected_keyName","no-user"));
                            // No badge is added when isAllFree holds for the stored key name
                            // (default "no-user") or when VIP_OPEN_FLAG_COPY is set.
                            if (vipFlag|| UserApiHelper.VIP_OPEN_FLAG_COPY){
                                //什么都不需要做，默认开通VIP

                            }else{
                                // setCompoundDrawables uses the bounds as given, so they are set
                                // by hand: a 48 by 30 area shifted up by 30, placed to the right
                                // of the text.
                                Drawable drawable =  Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                drawable.setBounds(0, -30, 48, 0);
                                radio.setCompoundDrawables(null, null , drawable, null);
                            }
                        }

                    }



                }
            }else{
                radio.setChecked(false);
                options.get(i).setSelected(false);
                // Same threshold check as in the selected case, but without the vipServiceConfig()
                // condition.
                if (UserApiHelper.getVipOpen_igoodluck()){
                    //可以做vip的时
                    if (UserApiHelper.vipConfig(position,i)){
                        int vipServiceContentValues= PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count",400);
                        String serviceChildValue=options.get(i).getValue();

                        int childValue= (serviceChildValue!=null && !serviceChildValue.isEmpty())?Integer.parseInt(serviceChildValue):200;

                        if (childValue>vipServiceContentValues){
                            //超过限制值时，非VIP免费期内显示VIP标识
                            //如果当前是VIP在免费期内
                            boolean vipFlag=UserApiHelper.isAllFree(PrefsManager.getInstance().getString("get_selected_keyName","no-user"));
                            if (vipFlag || UserApiHelper.VIP_OPEN_FLAG_COPY){
                                //什么都不需要做，默认开通VIP

                            }else{

                                Drawable drawable =  Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                drawable.setBounds(0, -30, 48, 0);
                                radio.setCompoundDrawables(null, null , drawable, null);
                            }
                        }

                    }

                }

            }
            // Copy of the loop index for the click listener; options and position are captured as
            // well, so the handler knows which list and group to update.
            final int finalX = i;

            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClick(layout,finalX,options,position);

                }
            });



            layout.addView(radio);
        }
    }

    /**
     * Handles a click on box finalX of the group at row position, assuming layout child x matches
     * options.get(x) as renderOptions builds them. Example with single true, box 2 already
     * selected and clicked: the loop clears every box, then box 2 reads false and is set true, so
     * in single mode a click never empties the group. With single false, the same click toggles
     * box 2 off.
     */
    public final void onItemClick(final SkuFlowLayout layout, final int finalX, List<FilterGroup.FilterItem> options,int position) {
        for (int x = 0, xl = layout.getChildCount(); x < xl; x++) {
            CheckBox radio = (CheckBox) layout.getChildAt(x);

            if (single) {
                radio.setChecked(false);

                options.get(x).setSelected(false);
            }

            // Listeners fire before the toggle below, so in single mode every option in the model
            // is already cleared when they run.
            if (finalX == x) {
                if (hideRadio) {
                    if (arrowListener != null) {
                        String typeDes = radio.getText().toString();
                        arrowListener.onArrowClick(typeDes);
                    }
                }
                if (typeListener != null) {
                    if (!hideRadio) {

                        // Only rows 0 and 1 report clicks, and only while typeListener is set. Row
                        // 0 calls typeListener; row 1 posts a SelectEvent on the EventBus2 channel
                        // "get_bookdetail_count_change". Other rows only toggle.
                        if(position==0){
                            if (radio.getText().toString() != null) {
                                typeListener.onTypeClick(radio.getText().toString());
                            }
                            new StringBuilder().append("监听1:,position==").append(position).append(",finalX==").append(finalX)
                                    .append(", radio.getText().toString()==").append(radio.getText().toString());
                        }else if(position==1){
                            if (radio.getText().toString() != null) {
                                new StringBuilder().append("监听2:,position==").append(position).append(",finalX==").append(finalX)
                                        .append(", radio.getText().toString()==").append(radio.getText().toString());

                                SelectEvent sE=new SelectEvent();
                                sE.setPosition(position);
                                sE.setFinalX(finalX);
                                sE.setContent(radio.getText().toString());
                                EventBus2.getDefault("get_bookdetail_count_change").post(sE);
                            }


                        }




                    }

                }
                // Sets the CheckBox from the model flag, overriding the toggle CompoundButton
                // applies on its own click, so the box and the model end in the same state.
                if (options.get(x).isSelected()) {
                    radio.setChecked(false);

                    options.get(x).setSelected(false);
                } else {
                    radio.setChecked(true);

                    options.get(x).setSelected(true);
                }

            }
        }
    }

    /**
     * 判断是否显示箭头
     */
    public boolean isHideRadio() {
        // Returns the flag that routes clicks to arrowListener instead of typeListener.
        return hideRadio;
    }

    /**
     * 判断是否显示分类标题
     */
    public boolean isHideTitle() {
        // Returns the flag that getView reads only when it inflates a new row.
        return hideTitle;
    }

    /**
     * This and the style setters below only store fields; boxes already drawn keep their old look
     * until the adapter rebinds them, for example after notifyDataSetChanged.
     */
    public void setArrowListener(ArrowClickListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    /**
     * 设置标签高度
     * @param boxHeight
     */
    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    /**
     * 设置标签字体大小
     * @param boxSize
     */
    public void setBoxSize(int boxSize) {
        this.boxSize = boxSize;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    /**
     * Takes a color string for checked option text; it is parsed only when boxes are rendered.
     */
    public void setChecked(String checkedColor) {
        this.checkedColor = checkedColor;
    }

    /**
     * Takes a color string for unchecked option text; it is parsed only when boxes are rendered.
     */
    public void setEnabled(String enabledColor) {
        this.enabledColor = enabledColor;
    }

    /**
     * onItemClick reads this on every click, so a change applies to the next click.
     */
    public void setHideRadio(boolean hideRadio) {
        this.hideRadio = hideRadio;
    }

    /**
     * Only affects rows inflated after the change.
     */
    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    /**
     * 设置圆角
     * @param radius
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Read on each click, so switching mode does not clear selections already made.
     */
    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 设置边框宽度
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置标题颜色
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * 设置标题字体大小
     * @param titleSize
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Only clicks in row 0 reach this listener, and only while hideRadio is false.
     */
    public void setTypeListener(TypeClickListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * 绑定checkbox被选择的颜色
     *
     * @param name    选中字体颜色
     * @param checked 未选中字体颜色
     * @return
     */
    public static ColorStateList createColorStateList(String name, String checked) {
        // States are matched in order: checked text takes the first string's color, and any other
        // enabled text takes the second. Example: with "#007aff" and "#000000", checked boxes show
        // the first color and unchecked boxes the second.
        int[] colors = new int[]{Color.parseColor(name), Color.parseColor(checked)};

        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled};

        ColorStateList colorList = new ColorStateList(states, colors);

        return colorList;
    }

    /**
     * Null is ignored. Otherwise the list held since construction is cleared and refilled in
     * place, so it must be mutable and its owner sees the new contents; then all rows rebind.
     */
    public void updateData(List<FilterGroup> items){
        if(items == null) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Shows prefix + title in view, with the title part drawn as a picture: a small grey TextView
     * holding title is laid out off-screen, captured to a Bitmap and set as an ImageSpan over the
     * title's characters. A null or empty prefix becomes "". Example: prefix "A" and title "BC"
     * give the text "ABC", with the span over indices 1 to 3.
     */
    public final void appendTitleImage(TextView view, String prefix, String title, SkuFlowLayout layout) {
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        String text = prefix + title;
        LinearLayout titleV = new LinearLayout(AppUtils.getContext());

        TextView tv = new TextView(AppUtils.getContext());
        tv.setText(title);
        tv.setTextSize(9);
        tv.setTextColor(Color.parseColor("#969696"));
        tv.setIncludeFontPadding(false);

        tv.setHeight(DensityUtils.dip2px( 12));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        llp.leftMargin = DensityUtils.dip2px(0);
        llp.bottomMargin = DensityUtils.dip2px(0);
        titleV.addView(tv, llp);

        // The container is not attached to a window, so it is measured with UNSPECIFIED specs and
        // laid out by hand to the TextView's size before the drawing cache can hold its pixels.
        titleV.setDrawingCacheEnabled(true);
        titleV.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        titleV.layout(0, 0, tv.getMeasuredWidth() + DensityUtils.dip2px(0),
                tv.getMeasuredHeight());
        // The snapshot is taken before the cache is destroyed.
        Bitmap bitmap = Bitmap.createBitmap(titleV.getDrawingCache());
        titleV.destroyDrawingCache();
        ImageSpan imgSpan;
        imgSpan  = new ImageSpan(AppUtils.getContext(), bitmap);
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins the image span.
        spanText.setSpan(imgSpan, prefix.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spanText);
    }

    /**
     * Per-row view references that getView stores in the row's tag.
     */
    public  class ViewHolder {
        public TextView titleView;
        public SkuFlowLayout optionsLayout;
    }
}
