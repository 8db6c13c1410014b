/*
 * Settings screen for the picture recycle feature, a single toggle kept under the preference key
 * "clean_open_photo_recycler", which defaults to false. Switching it on stores true. Switching it
 * off while the recycle folder on external storage has entries asks for confirmation. Confirming
 * deletes that folder's files on a background task and stores false, and cancelling flips the
 * toggle back on. Leaving with the setting off posts "close_photo_recycler" so that the list
 * activity finishes.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

import app.analytics.PreferenceStore;
import app.analytics.TaskExecutor;

public class PictureRecoverySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One-shot flag. cancel() clears it before calling setChecked(true). The listener call this
     * triggers then returns early and sets the flag back to true, so the preference is not
     * rewritten.
     */
    public boolean toggleEnabled = true;
    public DeleteConfirmDialog confirmDialog;

    @Override
    public int getContentViewId() {
        return R.layout.picturerecovery_recycler_setting_9;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        ((TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7)).setText(R.string.filemanager_search_setting_7);
        obtainView(R.id.filemanager_layout_allfie_back_1).setOnClickListener(this);
        final ToggleButton toggleButton = (ToggleButton) obtainView(R.id.picturerecovery_layoutid_recycler_setting_open_9);
        // The saved state is applied before the listener is attached, so this setChecked writes
        // nothing and opens no dialog.
        toggleButton.setChecked(PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false));
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A programmatic re-check after cancelling is ignored once
                if(!toggleEnabled){
                    toggleEnabled = true;
                    return;
                }
                if(isChecked){
                    PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", true);
                } else {
                    final String path = Environment.getExternalStorageDirectory() + "/ai/com.health.aimanager/picturerecycler";
                    File recyclerDir = new File(path);
                    // list() returns null when the folder is missing or is not a directory. In
                    // that case, or when it is empty, the setting is switched off at once without
                    // a dialog.
                    if (recyclerDir.list() != null && recyclerDir.list().length > 0) {
                        if (confirmDialog == null) {
                            confirmDialog = new DeleteConfirmDialog(PictureRecoverySettingActivity.this, new DeleteConfirmDialog.ConfirmCallback() {
                                @Override
                                public void sure() {
                                    confirmDialog.dismiss();
                                    // The deletion runs on a background task, so file I/O stays
                                    // off the UI thread.
                                    TaskExecutor.executeNormalTask("11", new Runnable() {
                                                @Override
                                                public void run() {
                                                    File recyclerDir = new File(path);
                                                    File[] files = recyclerDir.listFiles();
                                                    // Only direct children are removed. A non-empty
                                                    // subdirectory stays, because File.delete fails on
                                                    // directories that still have contents.
                                                    for(File f : files){
                                                        if(f.exists()){
                                                            f.delete();
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                    // The preference is written right after the task is queued and
                                    // does not wait for the deletion to finish.
                                    PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", false);
                                }

                                @Override
                                public void cancel() {
                                    confirmDialog.dismiss();
                                    toggleEnabled = false;
                                    // Restores the on state that the user tried to leave, and the
                                    // cleared flag stops this from reopening the dialog.
                                    toggleButton.setChecked(true);
                                }
                            });
                            confirmDialog.setDialogTitle(getString(R.string.mainmanage_haoxinhit_0));
                            confirmDialog.setBtnSureText(getString(R.string.mainmanager_alert_dialog_confirm_0));
                            confirmDialog.setCanceledOnTouchOutside(false);
                        }
                        confirmDialog.setDialogContent(getString(R.string.picturerecovery_recycler_closedtip_9));
                        confirmDialog.show();
                    }else{
                        PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", false);
                    }
                }
            }
        });
        TextView textView = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        textView.setText(R.string.picturerecovery_feedback_9);
        textView.setVisibility(View.VISIBLE);

        // An empty listener, so a tap on this view does nothing.
        findViewById(R.id.mainmanger_layoutid_topbar_business_ad_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the feature off, the list screen is told to close, so going back does not return to
        // it.
        if (!PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false)) {
            EventBus.getDefault().post("close_photo_recycler");
        }
        super.onBackPressed();
    }
}
