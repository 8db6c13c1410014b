/*
 * Shows a full-screen image preview for one file and, when a deleter is supplied, a delete action
 * in the title bar. Tapping that action either deletes at once or first opens a reusable
 * confirmation dialog, depending on a stored preference. Both paths hand the stored file item to
 * the deleter and then close this dialog. The back area only closes the dialog, and show()
 * stretches the window to fill the screen once the base class has shown it.
 */
package app.lansanix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.FileItem;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import app.analytics.StringUtils2;
import app.analytics.PreferenceStore;
import app.analytics.ImageLoader2;

public class FileDeleteDialog extends Dialog {

    public ImageView bigImage;
    public RelativeLayout backLayout;
    public String imagePath;
    /**
     * Only the four-argument constructor sets this; while it is null, onCreate leaves the delete
     * title hidden and no delete path can be reached.
     */
    public FileDeleter deleter;
    public FileItem fileInfo;
    public TextView titleView;
    public Context context;
    public DeleteConfirmDialog confirmDialog;

    public FileDeleteDialog(Context context, String imagePath) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.imagePath = imagePath;
    }


    public FileDeleteDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    public FileDeleteDialog(Context context, String imagePath, FileDeleter deleter, FileItem fileInfo) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.imagePath = imagePath;
        this.deleter = deleter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager_big_bitmap_pic_7);
        bigImage = (ImageView) findViewById(R.id.filemanager_layout_big_bitmap_image_large_1);
        titleView = (TextView) findViewById(R.id.filemanager_layout_allfie_title_right_1);
        if (deleter != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getText(R.string.appmanager_delete_1));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preference defaults to true, so confirmation is asked unless the flag
                    // was stored as false; the else branch deletes and closes with no prompt.
                    if (PreferenceStore.getInstance().getBoolean("appmanager_delete_1_dialog_show", true)) {
                        // 显示确认对话框
                        showConfirm();
                    } else {
                        deleter.delete(fileInfo);
                        dismiss();
                    }
                }
            });
        }
        if (!StringUtils2.isEmpty(imagePath)) {
            ImageLoader2.displayImageWithNoDefalutPicId(bigImage, "file://" + imagePath, context);
        }

        backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDrawble(Bitmap bitmap) {
        // bigImage is assigned only in onCreate, so a bitmap passed before the dialog is first
        // created is dropped.
        if (bigImage != null) {
            bigImage.setImageBitmap(bitmap);
        }
    }

    public final void showConfirm() {
        // The confirmation dialog is built once and reused; later calls only reset its content
        // text before showing it again.
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    // Deletes first, then closes this preview and then the confirmation itself, so
                    // both dialogs are gone after a confirmed delete.
                    deleter.delete(fileInfo);
                    dismiss();
                    confirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(context.getResources().getString(R.string.videomanager_areok_3));
            confirmDialog.setDialogContent("您勾选了1个文件,删除后将无法找回，谨慎删除");
            confirmDialog.setBtnSureText(context.getResources().getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        } else {
            confirmDialog.setDialogContent("您勾选了1个文件,删除后将无法找回，谨慎删除");
        }
        confirmDialog.show();
    }

    @Override
    public void show() {
        // super.show() runs first; the window is then set to match its parent in both directions
        // with bottom gravity and zero decor padding, so the preview covers the screen edge to
        // edge.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
