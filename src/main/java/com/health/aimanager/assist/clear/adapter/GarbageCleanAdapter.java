/*
 * Binds a three-level expandable garbage list of GarbageGroup headers, GarbageInfo entries and
 * GarbageSubItem leaves, with tick boxes and a delete confirmation per row. Each tick change
 * updates the selected byte counts on the row, on its parents and in the static
 * CleanFragment2.totalSelectSize, then notifies clickListener and garbageSizeListener. Tapping a
 * deletable row stores its position in clickedPosition and opens CleanConfirmDialog. When the
 * dialog calls clean back, sizes are subtracted from the parents and from
 * CleanFragment2.scanTotalSize, rows are removed from the bottom up, and cleanOne deletes the data
 * and calls finishListener once no group has children left.
 */
package com.health.aimanager.assist.clear.adapter;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.health.aimanager.assist.clear.CleanFragment2;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.target26.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.clean.ui.CleanConfirmDialog;
import app.analytics.TaskExecutor;
import listener.CleanDialogListener;
import app.analytics.AppUtils;
import app.analytics.FileDeleteUtil;
import app.analytics.FileUtils;
import app.analytics.PreferenceStore;
import app.analytics.UnitUtils;

/**
 * 垃圾列表的适配器
 */
public class GarbageCleanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements CleanConfirmDialog.CleanCallback {
    /**
     * View-type keys passed to addItemType in the constructor; each bound row is cast in convert
     * by the key it carries, so a header must be a GarbageGroup, an app row a GarbageInfo and an
     * item row a GarbageSubItem.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_APP = 1;

    private Context context;
    /**
     * Same list handed to the base adapter; the click handlers index it with getParentPosition
     * results to reach a row's parent objects.
     */
    private List<MultiItemEntity> items;
    private long sizeCache = 0l;
    private CleanDialogListener clickListener;
    private GarbageSizeListener garbageSizeListener;
    private CleanConfirmDialog cleanDialog;
    /**
     * Overwritten by each app or item row tap just before the confirm dialog opens, and read back
     * in clean to know which row to remove, so only one pending confirmation is tracked at a time.
     */
    private int clickedPosition = 0;//判断点击的是哪一个条目，0代表没有点击。
    /**
     * Created on the first app row tap that has no sub-garbage, then reused.
     */
    private PermissionManager permissionHelper;
    /**
     * Picks the tick-box background in convert: 1 or any unknown value gives the normal box, 2 the
     * warning box, 3 the danger box. Only updateLevel assigns it here.
     */
    private int level;
    /**
     * One field shared by every header row: a bind that hides the spinner stops only the drawable
     * stored by the most recent bind that started one.
     */
    AnimationDrawable loadingAnimation;

    public GarbageCleanAdapter(Context context, List<MultiItemEntity> items) {
        super(items);
        this.context = context;
        this.items = items;
        // Each view type maps to its own layout; the ids looked up in convert must exist in the
        // matching layout.
        addItemType(TYPE_HEADER, R.layout.dp_item_scangarbage_large);
        addItemType(TYPE_APP, R.layout.dp_item_scangarbage_middle);
        addItemType(TYPE_ITEM, R.layout.dp_item_scangarbage_small);
    }

    /**
     * 结束后台进程并尝试强制停止该应用
     */
    public static void killProcess(String packageName) {
        // killBackgroundProcesses runs first, so it still takes effect when the reflective
        // forceStopPackage lookup or call throws; every exception is swallowed and the method
        // gives no result.
        try {
            // Uses the object returned by Apoo00on.getInstance() as the Context, so the call needs
            // no Context argument.
            ActivityManager activityManager = (ActivityManager) Apoo00on.getInstance().getSystemService("activity");
            activityManager.killBackgroundProcesses(packageName);
            Class.forName("android.app.ActivityManager").getMethod("forceStopPackage", String.class)
                    .invoke(activityManager, packageName);
        } catch (Exception e) {
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                // Header rows carry the group state that drives the big row: title, loading
                // spinner, checked flag, expanded arrow icon and the total and selected sizes.
                final GarbageGroup info = (GarbageGroup) item;
                if (info == null) {
                    return;
                }
                // A null title is replaced with an empty string because switching on a null String
                // throws a NullPointerException at the switch below.
                if (TextUtils.isEmpty(info.getTitle())) {
                    info.setTitle("");
                }


                helper.setText(R.id.tv_header_name, info.getTitle())
                        .setVisible(R.id.pb_clean_scangarbage, info.isLoading())
                        .setChecked(R.id.cb_app_header_check, info.isChecked())
                        .setImageResource(R.id.iv_rubbish_detail_item_left_icon, info.isExpanded() ? R.drawable.rubbish_clear_item_cache_qz : R.drawable.rubbish_clear_item_cache);
                // Matches the raw title against fixed literals and rewrites the shown label by
                // adding text before or after it or replacing it; a title matching none keeps the
                // text set just above.
                switch (info.getTitle()) {
                    case "安装包":
                        helper.setText(R.id.tv_header_name, "无用" + info.getTitle());
                        break;
                    case "缓存东东":
                        helper.setText(R.id.tv_header_name, "系统盘" + info.getTitle());
                        break;
                    case "内存东东":
                        helper.setText(R.id.tv_header_name, info.getTitle());
                        break;
                    case "广告东东":
                        helper.setText(R.id.tv_header_name, "广告插件东东");
                        break;
                    case "其他东东":
                        helper.setText(R.id.tv_header_name, "其他无用东东");
                        break;
                    case "卸载残留":
                        helper.setText(R.id.tv_header_name, "APP" + info.getTitle() + "东东");
                        break;
                }
                switch (level) {
                    case 1:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                }
                // With nothing to clean, the tick area is hidden but keeps its space (INVISIBLE),
                // and a grey "0 M" appears once loading ends.
                if (info.getSize() <= 0) {
                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    helper.setVisible(R.id.tv_trash_header_size, info.isLoading() ? false : true);
                    helper.setTextColor(R.id.tv_trash_header_size, 0xFFCCCCCC);
                    helper.setText(R.id.tv_trash_header_size, "0 M");
                } else {
                    // While the group is still loading, both the size text and the tick area stay
                    // hidden so a partial size is not ticked.
                    helper.setVisible(R.id.tv_trash_header_size, info.isLoading() ? false : true)
                            .setVisible(R.id.rlt_checkbxoarea, info.isLoading() ? false : true);
                    // A positive selected size forces the header box on and shows the dark
                    // selected amount; with zero selected, the grey total is shown and the box is
                    // cleared, whatever the stored checked flag says.
                    if (info.getSelectSize() > 0) {
                        // The formatter depends on whether the first part returned by
                        // UnitUtils.formatFileSizeArray contains a decimal point: with one,
                        // AppUtils.formetFileSize is used, otherwise UnitUtils.formatSize.
                        if (UnitUtils.formatFileSizeArray(info.getSelectSize())[0].contains(".")) {
                            helper.setText(R.id.tv_trash_header_size, "已选" + AppUtils.formetFileSize(info.getSelectSize(), false))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xff333333);
                        } else {
                            helper.setText(R.id.tv_trash_header_size, "已选" + UnitUtils.formatSize(info.getSelectSize()))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xff333333);
                        }
                    } else {
                        helper.setText(R.id.tv_trash_header_size, AppUtils.formetFileSize(info.getSize(), false))
                                .setChecked(R.id.cb_app_header_check, false)
                                .setTextColor(R.id.tv_trash_header_size, 0xFFCCCCCC);
                    }
                }
                // The spinner's visibility was just set from isLoading, so the frame animation
                // runs only for loading headers; its drawable must be an AnimationDrawable or the
                // cast fails.
                if (helper.getView(R.id.pb_clean_scangarbage).getVisibility() == View.VISIBLE) {
                    ImageView imageView = (ImageView) helper.getView(R.id.pb_clean_scangarbage);
                    loadingAnimation = (AnimationDrawable) imageView.getDrawable();
                    loadingAnimation.start();
                } else {
                    if (null != loadingAnimation) {
                        loadingAnimation.stop();
                    }
                }
                //头部点击监听
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//展开与收回
                        if (CleanFragment2.isScanning) {
                            return;
                        }
                        // Read at tap time, not bind time, because rows shift as groups expand and
                        // collapse.
                        int position = helper.getAdapterPosition();
                        // getAdapterPosition returns -1 when the row is no longer bound. The
                        // header then ignores the tap, as app rows below do.
                        if (position < 0) {
                            return;
                        }
                        try {
                            // expand and collapse come from the base multi-item adapter and insert
                            // or remove the child rows under this position; the arrow icon changes
                            // on the next bind.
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

                //头部记选按钮监听
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CleanFragment2.isScanning) {
                            return;
                        }
                        // Tapping the wider tick area forwards to the box, so both paths run the
                        // same selection logic below.
                        helper.getView(R.id.cb_app_header_check).performClick();
                    }
                });
                helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CleanFragment2.isScanning) {
                            return;
                        }
                        // The flag flips first; each child below is brought to the new state only
                        // when its own allChecked flag differs, so children already in that state
                        // keep their counts.
                        info.setChecked(!info.isChecked());
                        if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                            for (GarbageInfo child : info.getSubItems()) {

                                if (child.isAllChecked() != info.isChecked()) {

                                    child.setAllChecked(info.isChecked());

                                    if (info.isChecked()) {
                                        // Ticking adds only the part not yet selected. Example: a
                                        // child with total 100 and 30 selected adds 70 to the
                                        // global total and to the group, then sets the child's
                                        // selection to 100.
                                        CleanFragment2.totalSelectSize += child.getTotalSize() - child.getSelectSize();
                                        info.setSelectSize(info.getSelectSize() + child.getTotalSize() - child.getSelectSize());
                                        child.setSelectSize(child.getTotalSize());
                                        if (child.getSubGarbages() != null && child.getSubGarbages().size() > 0) {
                                            for (GarbageSubItem ggc : child.getSubGarbages()) {
                                                ggc.setChecked(true);
                                            }
                                        }
                                    } else {
                                        // Unticking subtracts the child's full total from the
                                        // global count and zeroes the group's and the child's
                                        // selected sizes; children whose flag was already off are
                                        // skipped by the check above.
                                        CleanFragment2.totalSelectSize -= child.getTotalSize();
                                        info.setSelectSize(0);
                                        child.setSelectSize(0);
                                        if (child.getSubGarbages() != null && child.getSubGarbages().size() > 0) {
                                            for (GarbageSubItem ggc : child.getSubGarbages()) {
                                                ggc.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A header with no children only changes sizes when its title equals
                            // that literal; there the group's whole size is added to or taken from
                            // the selection.
                            if (info.getTitle().equals("其他东东")) {
                                if (info.isChecked()) {
                                    info.setSelectSize(info.getSize());
                                    CleanFragment2.totalSelectSize += info.getSize();
                                } else {

                                    info.setSelectSize(0);
                                    CleanFragment2.totalSelectSize -= info.getSize();
                                }
                            }
                        }


                        if (clickListener != null) {
                            // The argument is a fixed 0 for every tick event from this adapter.
                            clickListener.click(0);
                        }

                        try {
                            // Rebinds every row so parent and child ticks and size labels reflect
                            // the counts just changed.
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }
                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged1=" + CleanFragment2.totalSelectSize);
                            // Passes the static running total, not a per-group value, so the
                            // listener sees the selection across all groups.
                            garbageSizeListener.garbageSizeChanged(CleanFragment2.totalSelectSize);
                        }
                    }
                });


                break;
            case TYPE_APP:
                final GarbageInfo appInfo = (GarbageInfo) item;
                // The full-tick state is derived on every bind rather than stored: a row is fully
                // ticked exactly when its selected size equals its total. Example: total 0 and
                // selected 0 count as ticked.
                if (appInfo.getTotalSize() == appInfo.getSelectSize()) {
                    appInfo.setAllChecked(true);
                } else {
                    appInfo.setAllChecked(false);
                }
                //显示条目数据
                helper.setText(R.id.tv_appname, appInfo.getAppGarbageName())
                        .setText(R.id.tv_trash_size, AppUtils.formetFileSize(appInfo.getTotalSize(), false))
                        .setTextColor(R.id.tv_trash_size, appInfo.isAllChecked() ? 0xff333333 : 0xFFCCCCCC)
                        .setChecked(R.id.cb_app_check, appInfo.isAllChecked());

                // Installer entries take the icon from the file at the garbage path, ad entries
                // use a fixed icon, and all other types use the icon of the installed package; a
                // null icon falls back to a default drawable.
                if (appInfo.getGarbageType() == GarbageType.TYPE_APK) {
                    Drawable apkIconFromPath = FileUtils.getApkIconFromPath(context, appInfo.getGarbageCatalog());
                    if (apkIconFromPath != null) {
                        helper.setImageDrawable(R.id.iv_trash_appicon, apkIconFromPath);
                    } else {
                        helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                } else if (appInfo.getGarbageType() == GarbageType.TYPE_AD) {
                    //涉及到广告直接返回默认的小图标
                    helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_garbage_type_ad);
                } else {
                    Drawable appIconFromPackageName = FileUtils.getAppIconFromPackageName(context, appInfo.getAppPackageName());
                    if (appIconFromPackageName != null) {
                        helper.setImageDrawable(R.id.iv_trash_appicon, appIconFromPackageName);
                    } else {
                        helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }
                switch (level) {
                    case 1:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 means the view is no longer bound to an adapter row, so the tap is
                        // ignored.
                        int position = helper.getAdapterPosition();
                        if (position == -1) {
                            return;
                        }
                        // Entries with sub-garbage expand or collapse; entries without it go
                        // straight to the delete confirmation.
                        if (appInfo.getSubItems() != null && appInfo.getSubGarbages().size() > 0) {

                            if (appInfo.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }

                        } else {
                            // Saved for clean, which removes the row at this position after the
                            // user confirms.
                            clickedPosition = position;
                            if (cleanDialog == null) {
                                cleanDialog = new CleanConfirmDialog(context);
                                // The adapter itself receives the dialog's clean and skimFolder
                                // callbacks.
                                cleanDialog.setCallbacklistener(GarbageCleanAdapter.this);
                            }

                            if (permissionHelper == null) {
                                permissionHelper = new PermissionManager(context);
                            }
                            // With no storage permission the dialog is simply not shown and
                            // nothing is deleted.
                            if (permissionHelper.hasStoragePermission()) {
                                cleanDialog.show(appInfo);
                            }

                        }

                    }
                });
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.cb_app_check).performClick();
                    }
                });
                helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag flips before the try block, so it stays flipped even if the
                        // parent lookup inside fails and the sizes are left as they were.
                        appInfo.setAllChecked(!appInfo.isAllChecked());
                        try {
                            // getParentPosition gives the index of the header that owns this
                            // entry; that header's selection is kept in step with the entry's.
                            GarbageGroup group = (GarbageGroup) items.get(getParentPosition(item));

                            if (appInfo.isAllChecked()) {

                                // Adds only the unselected remainder. Example: total 200 with 50
                                // already selected adds 150 to the global count and to the group,
                                // then selects 200.
                                CleanFragment2.totalSelectSize += appInfo.getTotalSize() - appInfo.getSelectSize();//当Info条目选中的时候totalSelectSize加上相应条目的大小
                                group.setSelectSize(group.getSelectSize() + appInfo.getTotalSize() - appInfo.getSelectSize());//总结对应的也是这样加
                                appInfo.setSelectSize(appInfo.getTotalSize());//当前的条目的大小全加上


                            } else {
                                appInfo.setSelectSize(0);
                                // Takes the entry's full total off the group, which matches what
                                // ticking added when the entry was fully selected.
                                group.setSelectSize(group.getSelectSize() - appInfo.getTotalSize());
                                CleanFragment2.totalSelectSize -= appInfo.getTotalSize();

                            }
                            // The leaves copy the entry's new tick state; their sizes are not
                            // touched here because the entry's counts already include them.
                            if (appInfo.getSubGarbages() != null && appInfo.getSubGarbages().size() > 0) {

                                for (GarbageSubItem ggc : appInfo.getSubGarbages()) {
                                    ggc.setChecked(appInfo.isAllChecked());
                                }
                            }
                            // The header tick follows its sizes: it is on only when the whole
                            // group size is selected.
                            if (group.getSize() == group.getSelectSize()) {
                                group.setChecked(true);
                            } else {
                                group.setChecked(false);
                            }

                        } catch (Exception e) {

                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }
                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged2=" + CleanFragment2.totalSelectSize);
                            garbageSizeListener.garbageSizeChanged(CleanFragment2.totalSelectSize);
                        }


                    }
                });

                break;
            case TYPE_ITEM:

                final GarbageSubItem subItem = (GarbageSubItem) item;

                //显示条目数据
                helper.setText(R.id.tv_garbname, subItem.getGarbageName())
                        .setText(R.id.tv_garb_size, AppUtils.formetFileSize(subItem.getGarbageSize(), false))
                        .setTextColor(R.id.tv_garb_size, subItem.isChecked() ? 0xff333333 : 0xFFCCCCCC)
                        .setChecked(R.id.cb_app_check, subItem.isChecked());
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.cb_app_check).performClick();
                    }
                });


                // Leaves tied to a package name hide their tick area and show the delete icon;
                // folder leaves keep a tick box and show the folder icon.
                if (!TextUtils.isEmpty(subItem.getPackageName())) {

                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    helper.setImageDrawable(R.id.iv_garbageicon, context.getResources().getDrawable(R.drawable.mobile_delete_select));
                } else {
                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv_garbageicon, R.drawable.big_folder);
                }
                //item的点击删除监听
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the layout position, unlike the app row tap which uses the adapter
                        // position.
                        clickedPosition = helper.getLayoutPosition();
                        if (cleanDialog == null) {
                            cleanDialog = new CleanConfirmDialog(context);
                            cleanDialog.setCallbacklistener(GarbageCleanAdapter.this);
                        }
                        // Leaf rows open the confirmation with no storage permission check, unlike
                        // app rows.
                        cleanDialog.show(subItem);

                    }
                });
                helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subItem.setChecked(!subItem.isChecked());
                        // Walks up two levels: the leaf's parent is a GarbageInfo, and that
                        // entry's parent is the GarbageGroup header.
                        int parentPosition = getParentPosition(item);


                        try {
                            GarbageInfo info = (GarbageInfo) items.get(parentPosition);
                            int parentPosition1 = getParentPosition(info);
                            GarbageGroup group = (GarbageGroup) items.get(parentPosition1);
                            if (subItem.isChecked()) {
                                //选中
                                CleanFragment2.totalSelectSize += subItem.getGarbageSize();
                                info.setSelectSize(info.getSelectSize() + subItem.getGarbageSize());
                                group.setSelectSize(group.getSelectSize() + subItem.getGarbageSize());

                            } else {
                                //不选
                                CleanFragment2.totalSelectSize -= subItem.getGarbageSize();
                                info.setSelectSize(info.getSelectSize() - subItem.getGarbageSize());
                                group.setSelectSize(group.getSelectSize() - subItem.getGarbageSize());
                            }
                        } catch (Exception e) {

                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms", "notifyDataSetChanged()==" + e.getMessage());
                        }
                        if (garbageSizeListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged3=" + CleanFragment2.totalSelectSize);
                            garbageSizeListener.garbageSizeChanged(CleanFragment2.totalSelectSize);
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void clean(Object info) {

        try {
            if (info instanceof GarbageInfo) {
                GarbageInfo garbageInfo = (GarbageInfo) info;
                // Copied into a local because the field may be overwritten by another tap while
                // this runs.
                final int clickedPosition = this.clickedPosition;
                int indexOfItem = getParentPosition(garbageInfo);//判断的是当前item块的位置
                if (indexOfItem != -1) {
                    GarbageGroup group = (GarbageGroup) getData().get(indexOfItem);
                    // Only a fully ticked entry was counted in the global selection as a whole, so
                    // only then is its total removed from it.
                    if (garbageInfo.isAllChecked()) {
                        CleanFragment2.totalSelectSize -= garbageInfo.getTotalSize();
                    }

                    // The scanned total shrinks by the full size whether or not the entry was
                    // selected.
                    CleanFragment2.scanTotalSize -= garbageInfo.getTotalSize();

                    // A ticked header means the whole group was selected, so the new selection is
                    // the group size less this entry. Example: group size 500 and entry total 120
                    // gives a selection of 380; an unticked header only loses the entry's own
                    // selected part.
                    if (group.isChecked()) {
                        group.setSelectSize(group.getSize() - garbageInfo.getTotalSize());
                    } else {
                        group.setSelectSize(group.getSelectSize() - garbageInfo.getSelectSize());
                    }

                    group.setSize(group.getSize() - garbageInfo.getTotalSize());

                    // The entry row sits below its header, so removing it first leaves indexOfItem
                    // pointing at the same header.
                    remove(clickedPosition);
                    if (group.getSubItems() == null || group.getSubItems().size() == 0) {
                        // The header goes too once its sub-item list is empty or null after the
                        // entry is removed.
                        remove(indexOfItem);
                    }

                }
            } else if (info instanceof GarbageSubItem) {
                GarbageSubItem secondlevelGarbageInfo = (GarbageSubItem) info;
                final int clickedPosition = this.clickedPosition;
                // Locates the leaf's entry, then that entry's header, to update both.
                int indexOfItem = getParentPosition(secondlevelGarbageInfo);

                GarbageInfo entity = ((GarbageInfo) getData().get(indexOfItem));
                int i = getParentPosition(entity);

                GarbageGroup group = (GarbageGroup) getData().get(i);
                // Selected counts drop only for a ticked leaf; the size and total below drop
                // either way.
                if (secondlevelGarbageInfo.isChecked()) {
                    CleanFragment2.totalSelectSize -= secondlevelGarbageInfo.getGarbageSize();
                    group.setSelectSize(group.getSelectSize() - secondlevelGarbageInfo.getGarbageSize());
                    entity.setSelectSize(entity.getSelectSize() - secondlevelGarbageInfo.getGarbageSize());
                }

                CleanFragment2.scanTotalSize -= secondlevelGarbageInfo.getGarbageSize();
                group.setSize(group.getSize() - secondlevelGarbageInfo.getGarbageSize());
                entity.setTotalSize(entity.getTotalSize() - secondlevelGarbageInfo.getGarbageSize());
                // Rows are removed bottom-up. Example: header at 3, entry at 4 and leaf at 6:
                // removing 6, then 4 if the entry is empty, leaves the header still at 3 for the
                // last check.
                remove(clickedPosition);
                if (entity.getSubItems() == null || entity.getSubItems().size() == 0) {

                    remove(indexOfItem);

                }
                if (group.getSubItems() == null || group.getSubItems().size() == 0) {
                    remove(i);
                }
            }
        } catch (Exception e) {

        }

        // Runs after the try block, so the data is deleted even when the list bookkeeping above
        // threw.
        cleanOne(info);

        // Rebinds all rows so the new sizes show, then reports the updated global selection to the
        // same listeners the tick handlers use.
        notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.click(0);
        }
        if (garbageSizeListener != null) {
            Log.e("jms", "onclean ,garbageSizeChanged3=" + CleanFragment2.totalSelectSize);
            garbageSizeListener.garbageSizeChanged(CleanFragment2.totalSelectSize);
        }


    }

    /**
     * 回调jumpToFinish()
     */
    public final void notifyFinish() {
        // Does nothing until setOnMobileCleanListener has supplied a listener.
        if (finishListener != null) {
            finishListener.jumpToFinish();
        }
    }

    /**
     * 清理一个条目
     */
    public void cleanOne(Object info) {

        // Deletion depends on the garbage type: memory entries kill the app's processes and
        // request a garbage collection, installer entries delete the file path through FileUtils,
        // and every other type goes to cleanSystemOtherGarbage.
        if (info instanceof GarbageInfo) {
            GarbageInfo garbageInfo = (GarbageInfo) info;

            if (garbageInfo.getGarbageType() == GarbageType.TYPE_MEMORY) {
                //内存的清理
                killProcess(garbageInfo.getAppPackageName());
                System.gc();
            } else if (garbageInfo.getGarbageType() == GarbageType.TYPE_APK || garbageInfo.getGarbageType() == GarbageType.TYPE_APK_INSTALLED || garbageInfo.getGarbageType() == GarbageType.TYPE_APK_UNINSTALLED) {
                FileUtils.deleteAllForAndroid11(garbageInfo.getGarbageCatalog(), true);
            } else {  //系统其他垃圾的清理
                cleanSystemOtherGarbage(garbageInfo);
            }
        } else if (info instanceof GarbageSubItem) {
            GarbageSubItem secondlevelGarbageInfo = (GarbageSubItem) info;
            // Exceptions from the leaf deletion are printed, so the finish check below still runs.
            try {
                FileUtils.deleteAllForAndroid11(secondlevelGarbageInfo.getFilecatalog(), true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty or null list means everything is gone, so finish is signalled at once.
        if (items == null || items.size() == 0) {
            notifyFinish();
            return;
        }


        boolean hasApp = false;
        // Finish is signalled only when no GarbageGroup still has children; a header with no
        // sub-items does not keep the screen open.
        for (MultiItemEntity one : items) {
            if (one instanceof GarbageGroup) {
                GarbageGroup group = (GarbageGroup) one;
                if (group.getSubItems() != null && group.getSubItems().size() > 0) {
                    hasApp = true;
                    break;
                }
            }
        }
        if (!hasApp) {
            notifyFinish();
        }

    }

    public interface FinishListener {
        void jumpToFinish();
    }

    private FinishListener finishListener;

    /**
     * 将点击事件设置给GarbageCleanAdapter
     */
    public void setClickListener(CleanDialogListener listener) {
        // The listener gets click(0) after every tick change and after each clean.
        this.clickListener = listener;
    }

    /**
     * 垃圾大小变化的监听
     */
    public interface GarbageSizeListener {
        void garbageSizeChanged(long size);
    }

    /**
     * 给适配器配置监听事件
     */
    public void setOnGarbageSizeChangedListener(GarbageSizeListener garbageSizeListener) {
        // Receives CleanFragment2.totalSelectSize after each tick change and after each clean.
        this.garbageSizeListener = garbageSizeListener;
    }

    /**
     * 设置清理完成的监听
     */
    public void setOnMobileCleanListener(FinishListener listener) {
        this.finishListener = listener;
    }


    /**
     * 清理系统垃圾，跟上面不一样，这里是确定之后直接清除
     */
    public void cleanSystemOtherGarbage(GarbageInfo info) {
        // The query and the deletions run inside the Runnable passed to
        // TaskExecutor.executeNormalTask; the outer try covers only handing over that task.
        try {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Queries the external MediaStore Files table for paths containing "cache" or
                    // ".thumbnails", plus the third condition on the data column.
                    Uri base = MediaStore.Files.getContentUri("external");
                    ContentResolver cr = Apoo00on.getInstance().getContentResolver();
                    Cursor cursor = cr.query(base, new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE},
                            MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA + " like '%" + ".thumbnails" + "%' or " + MediaStore.Files.FileColumns.DATA + " == 0 ", null, null);
                    if (cursor != null) {
                        try {
                        if (cursor.moveToFirst()) {//遍历查询结果

                            do {
                                String filename = cursor.getString(0);

                                File file = new File(filename);

                                // The MediaStore row for the path is deleted before the file
                                // itself, so the index entry goes even when the file delete below
                                // does not succeed.
                                cr.delete(base, MediaStore.Files.FileColumns.DATA + "=?", new String[]{filename});

                                if (file.isDirectory()) {
                                    try {
                                        // A directory has its contents cleared through
                                        // FileUtils.cleanDirectory, and its IOException is printed
                                        // so the loop continues with the next row.
                                        FileUtils.cleanDirectory(file);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    file.delete();
                                    // A file still present after delete whose path contains
                                    // "sdcard1" is retried through the document URI stored under
                                    // "clean_sd_uri"; with no stored URI it is left in place.
                                    if (file.exists()) {
                                        if (file.getPath().contains("sdcard1")) {
                                            String s1 = PreferenceStore.getInstance().getString("clean_sd_uri");
                                            if (!TextUtils.isEmpty(s1)) {
                                                FileDeleteUtil.deleteFiles(file, Uri.parse(s1), Apoo00on.getInstance());
                                            }
                                        }
                                    }
                                }

                            } while (cursor.moveToNext());
                        }
                        } finally {
                            // Closed in finally so the cursor is released even if a row throws
                            // during deletion.
                            cursor.close();
                        }
                    }


                }

            });
        } catch (Exception e) {

        }
    }

    public void updateLevel(long memSize) {
        // Picks the tick-box style used in convert. Example: 250000000 gives level 1 (normal box),
        // 250000001 gives level 3 (danger box). notifyDataSetChanged then rebinds every row so the
        // new backgrounds show.
        if (memSize <= 250000000L) {
            level = 1;
        } else {
            level = 3;
        }
        notifyDataSetChanged();
    }

    @Override
    public void skimFolder(GarbageSubItem secondlevelGarbageInfo) {
        // On Android 11 and later, paths containing the external storage documents authority are
        // not opened in the file manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && secondlevelGarbageInfo.getFilecatalog().contains("com.android.externalstorage.documents")) {
            return;
        }
        Intent intent = new Intent(context, FileManagerActivity.class);
        // FileManagerActivity gets the folder path and the leaf's display name as "folderPath" and
        // "title" extras.
        intent.putExtra("folderPath", secondlevelGarbageInfo.getFilecatalog());
        intent.putExtra("title", secondlevelGarbageInfo.getGarbageName());
        context.startActivity(intent);
    }
}
