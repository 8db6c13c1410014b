/*
 * Confirmation dialog for cleaning one junk item. show(Object) stores the item in target and fills
 * the title, icon, hint, size and folder link according to whether it is an AppGarbageInfo or a
 * GarbageInfo. onClick then reads target: confirm either opens the system app-details screen for
 * system-held app cache or passes the item to CleanDialogCallback.clean, and the folder link asks
 * the callback to browse the files. setCallbacklistener must be called before the user clicks, or
 * confirm and the folder link only close the dialog.
 */
package appmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.AppGarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.wxmanager.GarbageInfo;

import app.analytics.AppUtils;
import app.analytics.FileUtils;

/**
 * 清理的弹框
 */
public class CleanConfirmDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public CleanDialogCallback callback;
    public ImageView iconView;
    public Button confirmButton, cancelButton;
    public TextView titleView;
    public TextView contentText;
    public TextView sizeView;
    /**
     * Item being confirmed. It is set only by show(Object) and read by onClick to pick the action.
     * A plain show() keeps whatever the last show(Object) stored.
     */
    public Object target;
    public TextView folderView;

    public CleanConfirmDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_prompt_dialog_1);
        setCanceledOnTouchOutside(false);
        this.context = context;
        confirmButton = (Button) findViewById(R.id.appmanager_layout_confirm_clean_1);
        iconView = (ImageView) findViewById(R.id.appmanager_layout_title_dialog_picture_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentText = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        sizeView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_content_1);
        folderView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_folder_1);
        // Underlines the folder text so it looks like a link, since clicking it browses the item's
        // files.
        folderView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        folderView.getPaint().setAntiAlias(true);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        folderView.setOnClickListener(this);
    }

    public CleanDialogCallback getCallbacklistener() {
        return callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm branch: callback.clean receives the same object that was passed to show(Object).
        if (id == R.id.appmanager_layout_confirm_clean_1) {
            if (target instanceof GarbageInfo) {
                String type = ((GarbageInfo) target).getGarbagetype();
                // For a GarbageInfo whose string type equals the system-cache value, the app hands
                // cleaning to the user. It opens Settings' detail page for that package, dismisses
                // and returns, and clean is not called.
                if (!TextUtils.isEmpty(type) && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(((GarbageInfo) target).getGarbagetype())) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + ((GarbageInfo) target).getPackageName()));
                    context.startActivity(intent);
                    dismiss();
                    return;
                } else if (callback != null) {
                    callback.clean(target);
                }
            } else if (callback != null) {
                callback.clean(target);
            }
        } else if (id == R.id.appmanager_layout_title_dialog_folder_1 && target instanceof GarbageInfo) {
            if (callback != null) {
                callback.skimFolder((GarbageInfo) target);
            }
        }
        // Cancel, confirm and the folder link all end here, so the dialog always closes after a
        // click.
        dismiss();
    }

    public void setCallbacklistener(CleanDialogCallback callback) {
        this.callback = callback;
    }

    public void setCancleButton(String text) {
        cancelButton.setText(text);
    }

    /**
     * show(Object) overwrites both views, so call this after it, or with a plain show(), for the
     * text to stay.
     */
    public void setTxt(String title, String txt) {
        titleView.setText(title);
        sizeView.setText(txt);
    }

    public void show(Object info) {
        target = info;
        if (info instanceof AppGarbageInfo) {
            AppGarbageInfo appGarbageInfo = (AppGarbageInfo) info;
            titleView.setText(appGarbageInfo.getAppGarbageName());
            Drawable drawable = FileUtils.getAppIconFromPackageName(context, appGarbageInfo.getAppPackageName());
            // Icon fallback order: the installed app's icon, then the icon of the APK at the
            // catalog path, then the placeholder.
            if (drawable == null && !TextUtils.isEmpty(appGarbageInfo.getGarbageCatalog())) {
                drawable = FileUtils.getApkIconFromPath(context, appGarbageInfo.getGarbageCatalog());
            }
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            } else {
                iconView.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
            }
            // AppGarbageInfo exposes its type as a GarbageType enum compared by identity, while
            // GarbageInfo below exposes a string compared by value.
            if (appGarbageInfo.getGarbagetype() == GarbageType.TYPE_AD || appGarbageInfo.getGarbagetype() == GarbageType.TYPE_CACHE) {
                folderView.setVisibility(View.VISIBLE);
            } else {
                folderView.setVisibility(View.GONE);
            }

            String textString = "放心删除，不会影响正常使用";
            if (appGarbageInfo.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                // Running-in-memory items get a grey HTML hint naming the app, rendered by
                // Html.fromHtml. Other types keep the default reassurance text.
                textString = "<font color='#555555'>" + appGarbageInfo.getAppGarbageName() + "正在后台运行，</font><font color='#555555'>删除后手机更流畅</font>";
            }
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(Html.fromHtml(textString));
            sizeView.setText(context.getString(R.string.appmanager_garbage_size_1, AppUtils.formetFileSize(appGarbageInfo.getTotalSize(), false)));
        } else if (info instanceof GarbageInfo) {
            GarbageInfo garbageInfo = (GarbageInfo) info;
            titleView.setText(garbageInfo.getGarbageName());
            // The reassurance hint is shown only when the item carries an app garbage name.
            // Otherwise the hint line is hidden.
            if (!TextUtils.isEmpty(garbageInfo.getAppGarbageName())) {
                contentText.setVisibility(View.VISIBLE);
                String showString = "放心删除，不会影响正常使用";
                contentText.setText(Html.fromHtml(showString));
            } else {
                contentText.setVisibility(View.GONE);
            }
            sizeView.setText(context.getString(R.string.appmanager_garbage_size_1, AppUtils.formetFileSize(garbageInfo.getGarbageSize(), false)));
            // System-held cache relabels confirm as a manual clean and shows the package's icon.
            // The folder link is hidden because onClick sends these items to Settings.
            if (!TextUtils.isEmpty(garbageInfo.getGarbagetype()) && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(garbageInfo.getGarbagetype())) {
                confirmButton.setText(context.getString(R.string.appmanager_clean_by_user_1));
                Drawable drawable = FileUtils.getAppIcon(context, garbageInfo.getPackageName());
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                } else {
                    iconView.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
                }
                folderView.setVisibility(View.GONE);
            } else {
                confirmButton.setText(context.getString(R.string.appmanager_dialog_clean_1));
                iconView.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
                // The folder link appears only when the item has files, with the count formatted
                // into the string resource. A count of 0 hides it.
                if (garbageInfo.getFilesCount() > 0) {
                    folderView.setVisibility(View.VISIBLE);
                    folderView.setText(context.getString(R.string.appmanager_contain_folders_1, garbageInfo.getFilesCount()));
                } else {
                    folderView.setVisibility(View.GONE);
                }
            }
        }
        // Any other object, including null, still shows the dialog, with the views as the previous
        // call left them.
        show();
    }

    /**
     * Replaces the click handlers of both buttons, so onClick and the callback no longer run for
     * them. The folder link still goes through onClick, and no view is refilled.
     */
    public void show(View.OnClickListener lis) {
        show();
        confirmButton.setOnClickListener(lis);
        cancelButton.setOnClickListener(lis);
    }

    /**
     * Actions the host performs: clean receives the target from show(Object), and skimFolder
     * receives a GarbageInfo whose files should be listed.
     */
    public interface CleanDialogCallback {
        void clean(Object info);

        void skimFolder(GarbageInfo info);
    }
}
