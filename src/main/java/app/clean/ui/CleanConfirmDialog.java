/*
 * Confirmation dialog for deleting one junk entry. show(Object) stores the entry in data and fills
 * the title, icon, size text and folder link according to whether it is a GarbageInfo or a
 * GarbageSubItem. A tap on the clean button, the cancel button or the folder link goes to onClick.
 * The clean button either opens the system app settings page or passes the stored entry to the
 * callback. The folder link passes a sub item to skimFolder, and every one of these taps then
 * dismisses the dialog. The callback must be set before any tap, or a clean tap only closes the
 * dialog.
 */
package app.clean.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import storage.AndroidRCheck;
import storage.Android11Check;

public class CleanConfirmDialog extends Dialog implements View.OnClickListener {

    public Button btn_clean;
    public Button btn_cancle;
    public TextView tv_dialog_title;
    public TextView tv_dialog_top_content;
    public TextView tv_dialog_content;
    public TextView tv_dialog_folder;
    public ImageView iv_dialog_title_pic;
    public CleanCallback callback;
    /**
     * Holds the entry passed to the most recent show(Object); plain show() and show(listener)
     * leave it unchanged, so onClick may act on an older entry or on null.
     */
    public Object data;
    public Context context;

    public void setCallbacklistener(CleanCallback callback0) {
        this.callback = callback0;
    }

    public CleanCallback getCallbacklistener() {
        return this.callback;
    }

    /**
     * Routes all three clickable views to onClick, and touches outside the dialog do not close it.
     */
    public CleanConfirmDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dp_prompt_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.btn_clean = (Button) findViewById(R.id.btn_clean);
        this.iv_dialog_title_pic = (ImageView) findViewById(R.id.iv_dialog_title_pic);
        this.btn_cancle = (Button) findViewById(R.id.btn_cancle);
        this.tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        this.tv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        this.tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        this.tv_dialog_folder = (TextView) findViewById(R.id.tv_dialog_folder);
        // The underline marks the folder line as a link; anti-aliasing keeps the underlined text
        // smooth.
        tv_dialog_folder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_dialog_folder.getPaint().setAntiAlias(true);//抗锯齿
        this.btn_cancle.setOnClickListener(this);
        this.btn_clean.setOnClickListener(this);
        this.tv_dialog_folder.setOnClickListener(this);
    }

    public void setCancleButton(String title) {
        this.btn_cancle.setText(title);
    }

    public void setTxt(String title, String content) {
        this.tv_dialog_title.setText(title);
        this.tv_dialog_content.setText(content);
    }

    /**
     * The views are filled before show() so the dialog opens with the right content; data of any
     * other type leaves the texts as last set, for example by setTxt.
     */
    public void show(Object data0) {
        this.data = data0;
        if (data0 instanceof GarbageInfo) {
            applyParentGarbage(data0);
        } else if (data0 instanceof GarbageSubItem) {
            applySecondlevelGarbage(data0);
        }
        show();
    }

    private void applySecondlevelGarbage(Object data) {
        GarbageSubItem secondlevelGarbageInfo = (GarbageSubItem) data;
        this.tv_dialog_title.setText(secondlevelGarbageInfo.getGarbageName());
        if (!TextUtils.isEmpty(secondlevelGarbageInfo.getAppGarbageName())) {
            tv_dialog_top_content.setVisibility(View.GONE);
            tv_dialog_top_content.setText(Html.fromHtml("放心删除，不会影响正常使用"));
        } else {
            tv_dialog_top_content.setVisibility(View.GONE);
        }
        tv_dialog_content.setText(this.context.getString(R.string.mobile_clean_garbage_size,
                AppUtils.formetFileSize(secondlevelGarbageInfo.getGarbageSize(), false)));
        // Only app cache held by the system and with a package name takes the manual route:
        // onClick then opens the system settings page instead of cleaning, so the button text
        // changes and the folder link is hidden.
        if (!TextUtils.isEmpty(secondlevelGarbageInfo.getPackageName())
                && GarbageType.TYPE_APP_CACHE_IN_SYSTEM == secondlevelGarbageInfo.getGarbageType()) {
            btn_clean.setText("手动删除");
            Drawable drawable = FileUtils.getAppIcon(context, secondlevelGarbageInfo.getPackageName());
            if (drawable != null) {
                iv_dialog_title_pic.setImageDrawable(drawable);
            } else {
                iv_dialog_title_pic.setImageResource(R.drawable.mobile_delete_select);
            }
            tv_dialog_folder.setVisibility(View.GONE);
        } else {
            btn_clean.setText("删除");
            iv_dialog_title_pic.setImageResource(R.drawable.mobile_delete_select);
            // A file count of zero or less hides the folder link.
            if (secondlevelGarbageInfo.getFilesCount() > 0) {
                new StringBuilder().append("secondlevelGarbageInfo.getFilecatalog()==")
                        .append(secondlevelGarbageInfo.getFilecatalog());
                // On Android R and later, a catalog that usesafByfile accepts is shown as a path
                // under the fixed notice, converted from tree form with "/children" removed, and
                // the link is hidden; otherwise the link shows the file count through
                // mobile_clean_contain_folders.
                if (AndroidRCheck.isOverAndroidR()) {
                    if (Android11Check.usesafByfile(secondlevelGarbageInfo.getFilecatalog())) {
                        tv_dialog_folder.setVisibility(View.GONE);
                        tv_dialog_top_content.setVisibility(View.VISIBLE);
                        tv_dialog_top_content.setText("放心删除，不会影响正常使用" + "\n" + "路径：" + AndroidRCheck.treeToPath(secondlevelGarbageInfo.getFilecatalog()).replace("/children", ""));
                    } else {
                        tv_dialog_folder.setVisibility(View.VISIBLE);
                        tv_dialog_folder.setText(this.context.getString(R.string.mobile_clean_contain_folders, new Object[]{Integer.valueOf(secondlevelGarbageInfo.getFilesCount())}));
                    }
                } else {
                    tv_dialog_folder.setVisibility(View.VISIBLE);
                    tv_dialog_folder.setText(this.context.getString(R.string.mobile_clean_contain_folders, new Object[]{Integer.valueOf(secondlevelGarbageInfo.getFilesCount())}));
                }
            } else {
                tv_dialog_folder.setVisibility(View.GONE);
            }
        }
    }

    private void applyParentGarbage(Object data) {
        GarbageInfo parentgarbageInfo= (GarbageInfo) data;
        this.tv_dialog_title.setText(parentgarbageInfo.getAppGarbageName());
        // The icon is looked up by package name first, then from the APK at the catalog path, and
        // falls back to the default delete icon.
        Drawable drawable = FileUtils.getAppIconFromPackageName(this.context, parentgarbageInfo.getAppPackageName());
        if (drawable == null && !TextUtils.isEmpty(parentgarbageInfo.getGarbageCatalog())) {
            Drawable drawable0 = FileUtils.getApkIconFromPath(this.context, parentgarbageInfo.getGarbageCatalog());
            if (drawable0 != null) {
                drawable = drawable0;
            }
        }
        if (drawable != null) {
            this.iv_dialog_title_pic.setImageDrawable(drawable);
        } else {
            this.iv_dialog_title_pic.setImageResource(R.drawable.mobile_delete_select);
        }
        // The folder link is shown only for the ad and cache types, but onClick forwards only a
        // GarbageSubItem, so tapping the link with a GarbageInfo only dismisses the dialog.
        if (parentgarbageInfo.getGarbageType() == GarbageType.TYPE_AD
                || parentgarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
            tv_dialog_folder.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_folder.setVisibility(View.GONE);
        }
        tv_dialog_top_content.setVisibility(View.GONE);
        tv_dialog_top_content.setText(Html.fromHtml("放心删除，不会影响正常使用"));
        this.tv_dialog_content.setText(this.context.getString(R.string.mobile_clean_garbage_size, new Object[]{AppUtils.formetFileSize(parentgarbageInfo.getTotalSize(), false)}));
    }

    /**
     * Replaces the button listeners after showing, so button taps skip onClick: no data is handled
     * and the dialog is not dismissed automatically, while the folder link still goes to onClick.
     */
    public void show(View.OnClickListener clicklisten) {
        show();
        this.btn_clean.setOnClickListener(clicklisten);
        this.btn_cancle.setOnClickListener(clicklisten);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_clean) {
            // A system-held app cache sub item opens the app details settings page for its package
            // through a "package:" URI; any other entry goes to the callback if one is set.
            if (this.data instanceof GarbageSubItem && !TextUtils.isEmpty(((GarbageSubItem) this.data).getGarbageType().getStringValue()) && GarbageType.TYPE_APP_CACHE_IN_SYSTEM == ((GarbageSubItem) this.data).getGarbageType()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + ((GarbageSubItem) this.data).getPackageName()));
                this.context.startActivity(intent);
            } else if (this.callback != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("22data==");

                sb.append(this.data);
                // Gets the stored entry as is, either an GarbageInfo or a GarbageSubItem.
                this.callback.clean(this.data);
            }
        } else if (id == R.id.tv_dialog_folder) {
            StringBuilder sb0 = new StringBuilder();
            sb0.append("33data==");

            sb0.append(this.data);
            // Only a sub item can be browsed, and only when a callback exists.
            if ((this.data instanceof GarbageSubItem) && this.callback != null) {
                this.callback.skimFolder((GarbageSubItem) this.data);
            }
        }
        // Every tap that reaches this method closes the dialog, even when no callback is set.
        dismiss();
    }

    /**
     * Shows or hides the folder link and the top notice together; 0 is View.VISIBLE.
     */
    public void setTvFolderVisiable(boolean isVisibel) {
        this.tv_dialog_folder.setVisibility(isVisibel ? 0 : View.GONE);
        this.tv_dialog_top_content.setVisibility(isVisibel ? 0 : View.GONE);
    }

    /**
     * clean receives the stored entry unchanged, and skimFolder receives the sub item whose folder
     * was tapped.
     */
    public interface CleanCallback {
        void clean(Object obj0);

        void skimFolder(GarbageSubItem secondlevelGarbageInfo) ;
    }
}
