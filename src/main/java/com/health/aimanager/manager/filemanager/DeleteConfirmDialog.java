package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.view.View;

import com.health.aimanager.igoodluck.R;

import app.analytics.PreferenceStore;

/**
 * The delete confirmation of the document and folder pages. Confirming with "don't remind again"
 * ticked also stores the key given to setFrom (as its own value), which the pages read to skip
 * this dialog.
 */
public class DeleteConfirmDialog extends com.health.aimanager.manager.videomanager.DeleteConfirmDialog {
    public String from;

    public interface DeleteConfirmListener extends ConfirmCallback {
    }

    public DeleteConfirmDialog(Context context, DeleteConfirmListener listener) {
        super(context, listener);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filemanager_layout_dialog_all_sure_7 && from != null && dontShowAgainBox.isChecked()) {
            PreferenceStore.getInstance().putString(from, from);
        }
        super.onClick(v);
    }
}
