/*
 * Shows scan results as a three-level expandable list and keeps selected sizes in step across the
 * levels as checkboxes are toggled or single rows are cleaned. Each checkbox handler updates its
 * row's selectSize, the selectSize of the rows above it, and the shared running total
 * CleanStats.selectedGarbageSize, then refreshes the list and reports that total to
 * GarbageSizeChangedListener. Tapping a row with nothing to expand records its position in
 * clickedPosition and opens a CleanConfirmDialog. The dialog's clean callback removes the row at
 * that position, adjusts sizes and totals, deletes the data through cleanOne, and fires
 * jumpToFinish once no group has children left. A tap must therefore open the dialog before clean
 * runs, because clean acts on the position that tap stored.
 */
package com.health.aimanager.assist.clear.other;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.target26.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import app.analytics.TaskExecutor;

import app.analytics.AppUtils;
import app.analytics.FileDeleteUtil;
import app.analytics.UnitUtils;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;
import app.clean.ui.CleanConfirmDialog;
import listener.CleanDialogListener;

/**
 * Adapter for a three-level expandable list: GarbageGroup headers (TYPE_HEADER) hold
 * GarbageInfo rows (TYPE_APP), which hold GarbageSubItem rows (TYPE_CHILD). It also
 * receives the dialog's skimFolder and clean callbacks.
 */
public class OtherGarbageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements CleanConfirmDialog.CleanCallback {
    /**
     * The header spinner animation started most recently. Every header bind shares this one field,
     * so a later bind whose spinner is hidden stops whichever animation was stored last.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * View-type ids. The constructor registers one layout for each, and convert switches on them
     * to choose the binding branch.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_CHILD = 2;
    private Context context;
    private List<MultiItemEntity> garbageItems;
    private long lastClickTime = 0;
    private CleanDialogListener clickListener;
    /**
     * Adapter position of the row whose tap last opened the dialog. clean removes the item at this
     * position, so it must still point at the same row the dialog passes back.
     */
    private int clickedPosition = 0;//记录点击的位置


    /**
     * Set by updateLevel to 1 or 3 and 0 until then. Header and app rows read it to pick the
     * checkbox background; 0 goes to the default branch.
     */
    private int cleanLevel;
    /**
     * Receives CleanStats.selectedGarbageSize after every checkbox toggle and after every clean.
     */
    private GarbageSizeChangedListener garbageSizeListener;

    /**
     * Created on the first tap that needs it and then reused. Its callbacks are set to this
     * adapter, so confirming in the dialog calls skimFolder or clean below.
     */
    private CleanConfirmDialog detailPopup;
    /**
     * Created on first use. Taps on app rows open the dialog only while it reports storage
     * permission.
     */
    private PermissionManager permissionChecker;

    /**
     * Notified through finishCleaning when cleanOne finds no group with children left.
     */
    private MobileCleanListener mobileCleanListener;

    /**
     * Callback for when every group has been emptied by cleaning.
     */
    public interface MobileCleanListener{
        void jumpToFinish();
    }

    /**
     * Asks the system to kill the package's background processes, then looks up forceStopPackage
     * on ActivityManager by name through reflection and invokes it with the package name. Any
     * exception is caught and dropped, for example a missing method or a refused call, so the
     * method returns normally whether or not the process stopped. It gets the system service from
     * the object returned by Apoo00on.getInstance() rather than from an adapter context, which
     * lets it be static.
     */
    public static void killProcess(String packageName){
        try {
            ActivityManager activityManager = (ActivityManager)  Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(packageName);
            Class<?> forName = Class.forName("android.app.ActivityManager");
            Method forceStopPackageMethod =forName.getMethod("forceStopPackage", new Class[]{String.class});
            forceStopPackageMethod.invoke(activityManager, new Object[]{packageName});
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no MobileCleanListener has been set.
     */
    public final void finishCleaning(){
        if(mobileCleanListener!=null){
           mobileCleanListener.jumpToFinish();
        }
    }


    /**
     * Every call in this adapter passes CleanStats.selectedGarbageSize, the shared selected total
     * after the change.
     */
    public interface GarbageSizeChangedListener {

        /**
         * 垃圾大小改变了
         */
        void garbageSizeChanged(long garbageSize);
    }


    /**
     * The same list is kept in garbageItems so click handlers can fetch parent rows by index from
     * getParentPosition. Each view type gets its own layout resource.
     */
    public OtherGarbageAdapter(Context context, List<MultiItemEntity> list) {
        super(list);
        this.context = context;
        garbageItems = list;
        addItemType(TYPE_HEADER, R.layout.dp_item_scangarbage_large);
        addItemType(TYPE_APP, R.layout.dp_item_scangarbage_middle);
        addItemType(TYPE_CHILD, R.layout.dp_item_scangarbage_small);

    }

    /**
     * Chooses the checkbox style from the total size. Sizes up to 250000000 give level 1; anything
     * larger gives level 3. For example, 250000000 maps to 1 and 250000001 maps to 3. The full
     * refresh rebinds every visible row so the new background takes effect.
     */
    public void updateLevel(long size) {
        if (size <= 250000000L) {//1为低，2为中，3为高
            cleanLevel = 1;
        } else{
            cleanLevel = 3;
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                GarbageGroup info = (GarbageGroup) item;
                // A null entry leaves the recycled view as it was last bound.
                if (info == null) {
                    return;
                }

                // A null title becomes "" so the string switch below cannot throw, since a switch
                // on a null String throws NullPointerException.
                if (TextUtils.isEmpty(info.getTitle())) {
                    info.setTitle("");
                }
                holder.setText(R.id.tv_header_name, info.getTitle())
                        .setVisible(R.id.pb_clean_scangarbage, info.isLoading())
                        .setChecked(R.id.cb_app_header_check, info.isChecked())
                        .setImageResource(R.id.iv_rubbish_detail_item_left_icon, info.isExpanded() ? R.drawable.rubbish_clear_item_cache_qz : R.drawable.rubbish_clear_item_cache);
                // Only the text shown changes; the stored title is left as is. For example, a
                // group titled "安装包" is shown as "无用安装包". Titles that match no case keep the raw
                // title set just above.
                switch (info.getTitle()) {
                    case "内存东东":
                        holder.setText(R.id.tv_header_name, info.getTitle());
                        break;
                    case "卸载残留":
                        holder.setText(R.id.tv_header_name, "APP"+ info.getTitle()+"东东");
                        break;
                    case "缓存东东":
                        holder.setText(R.id.tv_header_name, "系统盘"+ info.getTitle());
                        break;
                    case "安装包":
                        holder.setText(R.id.tv_header_name, "无用"+ info.getTitle());
                        break;
                    case "广告东东":
                        holder.setText(R.id.tv_header_name, "广告插件东东");
                        break;
                    case "其他东东":
                        holder.setText(R.id.tv_header_name, "其他无用东东");
                        break;
                }

                // Checkbox background by cleanLevel. The same mapping is repeated for app rows
                // further down.
                switch (cleanLevel) {
                    case 3:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }

                // An empty or negative group hides its checkbox area with INVISIBLE, which keeps
                // the layout space, and shows a grey "0 M" unless the group is still loading.
                if (info.getSize() <= 0) {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.tv_trash_header_size, !info.isLoading())
                            .setTextColor(R.id.tv_trash_header_size, Color.LTGRAY)
                            .setText(R.id.tv_trash_header_size, "0 M");
                } else {
                    holder.setVisible(R.id.tv_trash_header_size, !info.isLoading())
                            .setVisible(R.id.rlt_checkbxoarea, !info.isLoading());
                    if (info.getSelectSize() > 0) {
                        if(UnitUtils.formatFileSizeArray(info.getSelectSize())[0].contains(".")){
                            holder.setText(R.id.tv_trash_header_size, "已选"+AppUtils.formetFileSize(info.getSelectSize(),false))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                        }else{
                            holder.setText(R.id.tv_trash_header_size, "已选"+UnitUtils.formatSize(info.getSelectSize()))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                        }
                    } else {
                        // With nothing selected, the group's full size is shown in grey and the
                        // checkbox is cleared, whatever the stored checked flag says.
                        holder.setText(R.id.tv_trash_header_size, AppUtils.formetFileSize(info.getSize(),false))
                                .setChecked(R.id.cb_app_header_check, false)
                                .setTextColor(R.id.tv_trash_header_size, Color.LTGRAY);
                    }
                }
                // Reads the visibility that isLoading set a few lines above. The image's drawable
                // must be an AnimationDrawable, or the cast fails.
                if (holder.getView(R.id.pb_clean_scangarbage).getVisibility() == View.VISIBLE) {
                    ImageView loadingImageView = holder.getView(R.id.pb_clean_scangarbage);
                    loadingAnimation = (AnimationDrawable) loadingImageView.getDrawable();
                    loadingAnimation.start();
                } else {
                    if (loadingAnimation != null)
                        loadingAnimation.stop();
                }
                // Tapping the header toggles expand or collapse; taps are ignored while
                // CleanStats.clickLocked is set. A position of -1 (the holder is no longer bound)
                // is clamped to 0, and exceptions from expand or collapse are only printed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (CleanStats.clickLocked)
                            return;
                        int position = holder.getAdapterPosition();
                        if (position < 0)
                            position = 0;
                        try {
                            if (info.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Forwards taps on the wider area to the checkbox, so both go through the handler
                // below.
                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (CleanStats.clickLocked)
                            return;
                        holder.getView(R.id.cb_app_header_check).performClick();
                    }
                });
                // Flips the group's checked flag, then pushes the new state down to each child
                // GarbageInfo and adjusts the group selectSize, each child's selectSize and the
                // global selected total.
                holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CleanStats.clickLocked)
                            return;

                        info.setChecked(!info.isChecked());
                        // Children already in the new state are skipped, so their sizes are not
                        // counted a second time.
                        if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                            for (GarbageInfo oneInfo : info.getSubItems()) {
                                if (oneInfo.isAllChecked() != info.isChecked()) {
                                    oneInfo.setAllChecked(info.isChecked());
                                    if (info.isChecked()) {
                                        CleanStats.selectedGarbageSize += oneInfo.getTotalSize() - oneInfo.getSelectSize();

                                        // Checking accumulates each changed row's unselected part
                                        // into the group. For example, unselected rows of 10 and
                                        // 30 bytes raise selectSize by 40.
                                        info.setSelectSize(info.getSelectSize() + oneInfo.getTotalSize() - oneInfo.getSelectSize());
                                        // After checking, the child counts as fully selected, and
                                        // every GarbageSubItem under it is marked checked so the
                                        // third level agrees.
                                        oneInfo.setSelectSize(oneInfo.getTotalSize());
                                        if (oneInfo.getSubGarbages() != null && oneInfo.getSubGarbages().size() > 0) {
                                            for (GarbageSubItem secondLevelGarbageInfo : oneInfo.getSubGarbages()) {
                                                secondLevelGarbageInfo.setChecked(true);
                                            }
                                        }
                                    } else {
                                        // Unchecking takes each changed child's full total off the
                                        // global figure. The group and child selectSize are both
                                        // set to 0; the group is reset again on each pass through
                                        // the loop.
                                        CleanStats.selectedGarbageSize -= oneInfo.getTotalSize();

                                        info.setSelectSize(0);
                                        oneInfo.setSelectSize(0);
                                        if (oneInfo.getSubGarbages() != null && oneInfo.getSubGarbages().size() > 0) {
                                            for (GarbageSubItem secondLevelGarbageInfo : oneInfo.getSubGarbages()) {
                                                secondLevelGarbageInfo.setChecked(false);
                                            }
                                        }
                                    }
                                }

                            }
                        }else{
                            // A group without children can be toggled as a whole only when its
                            // title is "其他东东". Its selectSize becomes its size, or 0, and the
                            // global total moves by the same size. Other empty groups change only
                            // their checked flag.
                            if(info.getTitle().equals("其他东东")){
                                if (info.isChecked()) {
                                    info.setSelectSize(info.getSize());
                                    CleanStats.selectedGarbageSize+=info.getSize();
                                } else {
                                    info.setSelectSize(0);
                                    CleanStats.selectedGarbageSize-=info.getSize();
                                }

                            }

                        }
                        // The same closing sequence as the other checkbox handlers: notify
                        // clickListener, refresh every row, then report the new global total.
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        //刷新
                        try {
                            // A Throwable from the refresh is logged rather than thrown, so the
                            // size listener below still runs.
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }

                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged1=" + CleanStats.selectedGarbageSize);
                            garbageSizeListener.garbageSizeChanged(CleanStats.selectedGarbageSize);
                        }

                    }
                });
                break;
            }

            case TYPE_APP: {
                GarbageInfo info = (GarbageInfo) item;
                // The all-checked flag is worked out again on each bind from sizes alone. For
                // example, total 40 with 40 selected shows as checked, and total 40 with 30
                // selected shows as unchecked. Flags set elsewhere are overwritten here.
                if (info.getTotalSize() == info.getSelectSize()) {
                    info.setAllChecked(true);
                } else {
                    info.setAllChecked(false);
                }
                holder.setText(R.id.tv_appname, info.getAppGarbageName())
                        .setText(R.id.tv_trash_size, AppUtils.formetFileSize(info.getTotalSize(),false))
                        .setTextColor(R.id.tv_trash_size, info.isAllChecked() ? 0xFF333333 : Color.LTGRAY)
                        .setChecked(R.id.cb_app_check, info.isAllChecked());
                // Icon source by type: APK rows read the icon from the file at the catalog path,
                // ad rows use a fixed drawable, and all others look up the installed package's
                // icon. A null result falls back to mobile_delete_select.
                if (info.getGarbageType() == GarbageType.TYPE_APK) {
                    Drawable bitmap = FileUtils.getApkIconFromPath(context,info.getGarbageCatalog());
                    if (bitmap != null) {
                        holder.setImageDrawable(R.id.iv_trash_appicon, bitmap);
                    } else {
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }else if (info.getGarbageType() == GarbageType.TYPE_AD) {
                    holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_garbage_type_ad);
                }else {
                    Drawable iconDrawable = FileUtils.getAppIconFromPackageName(context,info.getAppPackageName());
                    if (iconDrawable != null) {
                        holder.setImageDrawable(R.id.iv_trash_appicon, iconDrawable);
                    } else {
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }


                // Same cleanLevel to background mapping as the header checkbox.
                switch (cleanLevel) {
                    case 3:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }
                //点击逻辑
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // -1 means the holder is no longer bound to a position, so the tap is
                        // ignored.
                        int position = holder.getAdapterPosition();
                        if (position == -1)
                            return;

                        // Rows with sub-garbage expand or collapse. Rows without it open the
                        // detail dialog instead.
                        if (info.getSubItems() != null && info.getSubGarbages().size() > 0) {//展开和收缩
                            if (info.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        }else{
                            // Saved before the dialog opens because clean later removes the item
                            // at this position.
                            clickedPosition = position;

                            if (detailPopup == null) {
                                detailPopup = new CleanConfirmDialog(context);
                                detailPopup.setCallbacklistener(OtherGarbageAdapter.this);
                            }
                            if (permissionChecker == null) {

                                permissionChecker = new PermissionManager(context);
                            }
                            // Without storage permission the tap shows nothing.
                            if(permissionChecker.hasStoragePermission()){
                                detailPopup.show(info);
                            }
                        }
                    }
                });
                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });
                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the row, then finds its group through getParentPosition on
                        // garbageItems. A failed lookup or cast is caught and ignored, and the
                        // refresh and size report below still run.
                        info.setAllChecked(!info.isAllChecked());
                        try {
                            GarbageGroup group = (GarbageGroup) garbageItems.get(getParentPosition(item));
                            if (info.isAllChecked()) {
                                CleanStats.selectedGarbageSize += info.getTotalSize() - info.getSelectSize();
                                // Checking adds the row's unselected part to the group. Unchecking
                                // subtracts the full total, which the row then holds as selected.
                                group.setSelectSize(group.getSelectSize() + info.getTotalSize() - info.getSelectSize());
                                info.setSelectSize(info.getTotalSize());

                            } else {
                                // For example, unchecking a row with total 100 sets its selectSize
                                // to 0 and takes 100 off both the group selectSize and the global
                                // total.
                                info.setSelectSize(0);
                                group.setSelectSize(group.getSelectSize() - info.getTotalSize());
                                CleanStats.selectedGarbageSize -= info.getTotalSize();
                            }
                            // Sub-items follow the row's new state, so expanded children show the
                            // same check as their parent.
                            if (info.getSubGarbages() != null && info.getSubGarbages().size() > 0) {
                                for (GarbageSubItem subItem : info.getSubGarbages()) {
                                    subItem.setChecked(info.isAllChecked());
                                }
                            }
                            // The group counts as checked only when its selectSize exactly equals
                            // its size. For example, size 500 with 500 selected is checked, and
                            // 499 selected is not.
                            if (group.getSize() == group.getSelectSize()){
                                group.setChecked(true);
                            }else{
                                group.setChecked(false);
                            }


                        } catch (Exception ignored) {
                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        //刷新
                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }

                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged2=" + CleanStats.selectedGarbageSize);

                            garbageSizeListener.garbageSizeChanged(CleanStats.selectedGarbageSize);
                        }
                    }
                });
                break;
            }
            case TYPE_CHILD: {
                // Third-level row for a single folder or entry under a GarbageInfo.
                GarbageSubItem info = (GarbageSubItem) item;
                holder.setText(R.id.tv_garbname, info.getGarbageName())
                        .setText(R.id.tv_garb_size, AppUtils.formetFileSize(info.getGarbageSize(),false))
                        .setTextColor(R.id.tv_garb_size, info.isChecked() ? 0xFF333333 : Color.LTGRAY)
                        .setChecked(R.id.cb_app_check, info.isChecked());
                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });
                // Sub-items that carry a package name hide the checkbox area and show a fixed
                // icon. Those without one show the checkbox and a folder icon.
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    holder.setImageDrawable(R.id.iv_garbageicon, context.getResources().getDrawable(R.drawable.mobile_delete_select));
                } else {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.iv_garbageicon, R.drawable.big_folder);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Records the position and opens the dialog. Unlike app rows, this path
                        // does not check storage permission first.
                        clickedPosition = holder.getLayoutPosition();
                        if (detailPopup == null) {
                            detailPopup = new CleanConfirmDialog(context);
                            detailPopup.setCallbacklistener(OtherGarbageAdapter.this);
                        }
                        detailPopup.show(info);
                    }
                });
                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Walks two levels up: getParentPosition gives the owning GarbageInfo, and
                        // a second call gives its group. Each level and the global total move by
                        // this item's size. For example, checking a 20-byte item adds 20 to the
                        // row, to the group and to the global total. The row's all-checked flag is
                        // not touched here; the next bind recomputes it from sizes.
                        info.setChecked(!info.isChecked());
                        int parentPosition = getParentPosition(item);
                        try {
                            GarbageInfo info1 = ((GarbageInfo) garbageItems.get(parentPosition));
                            int groupPosition = getParentPosition(info1);
                            GarbageGroup groupInfo = (GarbageGroup) garbageItems.get(groupPosition);
                            if (info.isChecked()) {
                                CleanStats.selectedGarbageSize += info.getGarbageSize();
                                info1.setSelectSize(info1.getSelectSize() + info.getGarbageSize());
                                groupInfo.setSelectSize(groupInfo.getSelectSize() + info.getGarbageSize());
                            } else {
                                CleanStats.selectedGarbageSize -= info.getGarbageSize();
                                info1.setSelectSize(info1.getSelectSize() - info.getGarbageSize());
                                groupInfo.setSelectSize(groupInfo.getSelectSize() - info.getGarbageSize());
                            }
                        } catch (Exception ignored) {
                        }

                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                        //刷新
                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }
                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged3=" + CleanStats.selectedGarbageSize);

                            garbageSizeListener.garbageSizeChanged(CleanStats.selectedGarbageSize);
                        }
                    }
                });
            }
            default:
        }
    }



    public void setClickListener(CleanDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnGarbageSizeChangedListener(GarbageSizeChangedListener listener) {
        this.garbageSizeListener = listener;
    }

    public void setOnMobileCleanListener(MobileCleanListener listener){
        this.mobileCleanListener = listener;
    }

    /**
     * On API level 30 and above, paths containing the external-storage documents authority are not
     * opened. Any other path starts FileManagerActivity with the folder path and the sub-item name
     * as its title.
     */
    @Override
    public void skimFolder(GarbageSubItem subItem) {
        if(Build.VERSION.SDK_INT >= 30 && subItem.getFilecatalog().contains("com.android.externalstorage.documents")){
            return;
        }
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("folderPath", subItem.getFilecatalog());
        intent.putExtra("title", subItem.getGarbageName());
        context.startActivity(intent);
    }

    @Override
    public void clean(Object info) {
        try {
            if(info instanceof GarbageInfo){
                GarbageInfo garbageCleanInfo = (GarbageInfo) info;
                int childPosition = clickedPosition;
                int parentPosition = getParentPosition(garbageCleanInfo);
                // -1 means no parent was found, so sizes and rows are left unchanged.
                if (parentPosition != -1) {
                    GarbageGroup group = (GarbageGroup) getData().get(parentPosition);
                    // Only a fully checked row is taken off the global selected total, but its
                    // whole size always comes off the global total size.
                    if (garbageCleanInfo.isAllChecked()) {
                        CleanStats.selectedGarbageSize -= garbageCleanInfo.getTotalSize();
                    }
                    CleanStats.totalGarbageSize -= garbageCleanInfo.getTotalSize();
                    // A checked group's selection is reset to its remaining size. An unchecked
                    // group's selection loses the row's selected part.
                    if (group.isChecked()) {
                        // For example, a checked group of size 500 losing a row of 100 ends with
                        // selectSize 400 and size 400.
                        group.setSelectSize(group.getSize() - garbageCleanInfo.getTotalSize());
                    } else {
                        group.setSelectSize(group.getSelectSize() - garbageCleanInfo.getSelectSize());
                    }
                    group.setSize(group.getSize() - garbageCleanInfo.getTotalSize());
                    // The child is removed before the group's emptiness check, which relies on
                    // remove also taking the child out of its parent's sub-items. parentPosition
                    // stays valid because the parent comes before the child in the list.
                    remove(childPosition);
                    if (group.getSubItems() == null || group.getSubItems().size() == 0) {
                        remove(parentPosition);
                    }
                }

            }else if(info instanceof GarbageSubItem){

                GarbageSubItem secondlevelGarbageInfo = (GarbageSubItem) info;
                int childPosition = clickedPosition;
                // Both ancestors are looked up before anything is removed. Removing rows from the
                // bottom up (child, then row, then group) leaves the earlier indices unchanged,
                // since each parent sits above its children.
                int twoParentPosition = getParentPosition(secondlevelGarbageInfo);
                GarbageInfo garbageCleanInfo = (GarbageInfo) getData().get(twoParentPosition);
                int parentPosition = getParentPosition(garbageCleanInfo);
                GarbageGroup group = (GarbageGroup) getData().get(parentPosition);
                // Only a checked sub-item's size is taken off the selected figures at each level.
                if (secondlevelGarbageInfo.isChecked()) {//如果二级是选中状态的
                    CleanStats.selectedGarbageSize -= secondlevelGarbageInfo.getGarbageSize();
                    group.setSelectSize(group.getSelectSize() - secondlevelGarbageInfo.getGarbageSize());
                    garbageCleanInfo.setSelectSize(garbageCleanInfo.getSelectSize() - secondlevelGarbageInfo.getGarbageSize());
                }
                // Sizes always shrink by the item's size. For example, cleaning a 20-byte item
                // lowers the global total, the group size and the row total by 20 each.
                CleanStats.totalGarbageSize -= secondlevelGarbageInfo.getGarbageSize();
                group.setSize(group.getSize() - secondlevelGarbageInfo.getGarbageSize());
                garbageCleanInfo.setTotalSize(garbageCleanInfo.getTotalSize() - secondlevelGarbageInfo.getGarbageSize());
                //删除child
                remove(childPosition);
                //删除parent
                if (garbageCleanInfo.getSubItems() == null || garbageCleanInfo.getSubItems().size() == 0) {
                    remove(twoParentPosition);
                }
                //删除二级
                if (group.getSubItems() == null || group.getSubItems().size() == 0) {
                    remove(parentPosition);
                }
            }

        } catch (Exception ignored) {
        }

        // Deletion runs after the list update and runs even when the bookkeeping above threw.
        cleanOne(info);


        // Full refresh so headers recompute their size labels and checkbox states from the
        // adjusted sizes.
        notifyDataSetChanged();

        if (clickListener != null) {
            clickListener.click(0);
        }
        if (garbageSizeListener != null) {
            Log.e("jms", "other onclean ,garbageSizeChanged3=" + CleanStats.selectedGarbageSize);
            garbageSizeListener.garbageSizeChanged(CleanStats.selectedGarbageSize);
        }
    }

    /**
     * Deletes the data behind one confirmed item, then checks whether every group is empty. Memory
     * rows kill the app's process and request garbage collection; the three APK types delete the
     * catalog path; every other GarbageInfo type runs the MediaStore-wide sweep in
     * cleanSystemOtherGarbage; a GarbageSubItem deletes its own folder path.
     */
    public void cleanOne(Object info) {

        if(info instanceof GarbageInfo){
            GarbageInfo garbageInfo = (GarbageInfo) info;
            if(garbageInfo.getGarbageType() == GarbageType.TYPE_MEMORY)//内存使用情况
            {
                killProcess(garbageInfo.getAppPackageName());//清理某个应用
                System.gc();
            }
            else if(garbageInfo.getGarbageType() == GarbageType.TYPE_APK || garbageInfo.getGarbageType() == GarbageType.TYPE_APK_INSTALLED || garbageInfo.getGarbageType() == GarbageType.TYPE_APK_UNINSTALLED)
            {
                FileUtils.deleteAllForAndroid11(garbageInfo.getGarbageCatalog(), true);
            }else {
                cleanSystemOtherGarbage(garbageInfo);
            }
        }else if(info instanceof GarbageSubItem){
            GarbageSubItem secondlevelGarbageInfo = (GarbageSubItem) info;
            try {
                FileUtils.deleteAllForAndroid11(secondlevelGarbageInfo.getFilecatalog(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns as soon as any GarbageGroup still has children. Groups already removed from the
        // list are not counted, and a null or empty list goes straight to finishCleaning.
        if (garbageItems != null && garbageItems.size() != 0){
            for(MultiItemEntity group: garbageItems){
                if(group instanceof GarbageGroup){
                    GarbageGroup garbageGroup =(GarbageGroup)group;
                    if(garbageGroup.getSubItems()!=null && garbageGroup.getSubItems().size()>0){
                        return;
                    }
                }

            }
        }
        // 所有分组都已清空
        finishCleaning();
    }

    /**
     * 清理缓存
     */
    public void cleanSystemOtherGarbage(GarbageInfo garbageInfo) {
        // The query and deletes run as a task handed to TaskExecutor, so this method returns right
        // away, before any file is gone. Exceptions from submitting the task are caught and
        // dropped.
        try {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    ContentResolver cr;
                    // Queries the external Files collection for the path and size of every row
                    // whose path contains "cache" or ".thumbnails", or whose path equals 0.
                    Uri uri = MediaStore.Files.getContentUri("external");
                    cr = Apoo00on.getInstance().getContentResolver();
                    String selection = MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA + " like '%.thumbnails%' or "
                            + MediaStore.Files.FileColumns.DATA + " == 0 ";
                    Cursor cursor = cr.query(uri,
                            new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE},
                            selection, null, null);
                    if (cursor != null) {
                        try {
                        if (cursor.moveToFirst()) {
                            String filePath;
                            do {
                                // Only column 0, the path, is read. The size column is fetched but
                                // not used in this loop.
                                filePath = cursor.getString(0);
                                File prepareFile = new File(filePath);
                                // The MediaStore row is deleted by exact path before the file
                                // itself. Directories are emptied through
                                // FileUtils.cleanDirectory, and any IOException is only printed.
                                cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{filePath});
                                if (prepareFile.isDirectory()) {
                                    try {
                                        FileUtils.cleanDirectory(prepareFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // If a plain delete leaves the file in place and its path
                                    // contains "sdcard1", the tree URI saved under "clean_sd_uri"
                                    // is used to delete through FileDeleteUtil. Without a saved
                                    // URI, nothing more is tried.
                                    prepareFile.delete();
                                    if(prepareFile.exists() && prepareFile.getPath().contains("sdcard1")){
                                        String sdUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                        if(!TextUtils.isEmpty(sdUri)){
                                            FileDeleteUtil.deleteFiles(prepareFile, Uri.parse(sdUri),Apoo00on.getInstance());
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        } finally {
                        // Closed in finally, so the cursor is released even if a delete throws
                        // part-way through the rows.
                        cursor.close();
                        }

                    }
                }
            });
        } catch (Exception e) {
        }
    }



}
