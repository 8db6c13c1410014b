/*
 * Shows one picture from the list as the dialog's image. When deleting is switched on and a
 * deleter was given, the dialog's delete is routed to that deleter with the chosen picture.
 */
package preview;

import android.content.Context;

import com.health.aimanager.manager.filemanager.FileInfo;

import java.util.List;

import app.lansanix.FileDeleteDialog;
import app.lansanix.FileDeleter;

/**
 * A photo of the recent-files list shown big (FileDeleteDialog); its delete hands that photo to
 * the deleter.
 */
public class DeleteDialog extends FileDeleteDialog {
    public FileDeleter photoDeleter;
    public boolean showDelete;

    public DeleteDialog(Context context, FileDeleter deleter) {
        super(context);
        photoDeleter = deleter;
    }

    public void setShowDeleteDialog(boolean isShow) {
        showDelete = isShow;
    }

    public void show(List<FileInfo> pictures, final FileInfo target) {
        imagePath = target.getFileUrl();
        if (showDelete && photoDeleter != null) {
            // The wrapper ignores the object it is handed and always passes target, the FileInfo
            // this show call was given.
            deleter = new FileDeleter() {
                @Override
                public void delete(Object object) {
                    photoDeleter.delete(target);
                }
            };
        }
        show();
    }
}
