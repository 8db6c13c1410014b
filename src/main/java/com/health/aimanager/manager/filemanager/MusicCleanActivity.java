/*
 * Lists music files found by a background scan so the user can pick some and delete them, with
 * SD-card deletes going through a saved document-tree grant. initViewAndData wires the views and
 * adapter, registers for EventBus and starts loadMusicList; MusicInfo events reach onEvent and are
 * passed through MusicCleanHandler, so musicList and the adapter change only on the handler's
 * thread. The clean button leads to showDeleteConfirm and then deleteSelected, which calls
 * deleteOnSdCardOrOnPhone for each checked entry. When an SD-card file has no saved grant, the
 * system tree picker is opened and onActivityResult stores the grant and retries the checked files
 * that remain. musicList is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.health.aimanager.manager.filemanager;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.videomanager.MusicVideoLoader;
import com.health.aimanager.manager.videomanager.MusicVideoLoader.MusicInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.base.adapter.MusicCleanAdapter;

import app.analytics.AppUtils;
import app.analytics.FileDeleteUtil;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;

import analytics.StatsAgent;

import toast.ToastUtil;

import appmanager.ui.LoadingDialog;

import app.dialog.TwoButtonDialog;

public class MusicCleanActivity extends BaseActivity implements View.OnClickListener, MusicCleanAdapter.CheckListener {
    public MusicCleanAdapter adapter;
    public Button cleanButton;
    public TextView cleanSizeText;
    public DeleteConfirmDialog confirmDeleteDialog;
    public LoadingDialog docTreeHelper;
    public View emptyView;
    public ListView musicListView;
    public MusicCleanHandler handler;
    public View bottomLine;
    public RelativeLayout listContainer;
    public RelativeLayout bottomBar;
    public CheckBox allCheckBox;
    public TextView selectedCountText;
    public TwoButtonDialog sdDeleteDialog;
    /**
     * The same list object is passed to MusicCleanAdapter, so the adapter reads its rows and
     * checked state from here; it must never be replaced, only changed in place.
     */
    public List<MusicInfo> musicList = new ArrayList();
    /**
     * The numbers 10 and 11 are also written as literals in onEvent, so changing a constant means
     * changing those calls too.
     */
    public final int MSG_ADD_MUSIC = 10;
    public final int MSG_SCAN_DONE = 11;
    /**
     * Set only when the scan-done message is handled; until then the select-all checkbox refuses
     * to act because the list is still filling.
     */
    public boolean scanFinished = false;

    /**
     * A static nested class holding only a weak reference, so pending messages do not keep a
     * finished activity alive. Messages that arrive after the activity has been collected are
     * dropped.
     */
    public static class MusicCleanHandler extends Handler {
        public WeakReference<MusicCleanActivity> activityRef;

        public MusicCleanHandler(MusicCleanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                MusicCleanActivity.dispatchMessage(this.activityRef.get(), message);
            }
        }
    }

    public static void dispatchMessage(MusicCleanActivity activity, Message message) {
        activity.handleMessage3(message);
    }

    /**
     * Runs on the handler's thread. Message 10 appends one scanned file and refreshes the list;
     * message 11 refreshes the footer and then allows select-all.
     */
    public final void handleMessage3(Message message) {
        switch (message.what) {
            case MSG_ADD_MUSIC /*10*/:
                this.musicList.add((MusicInfo) message.obj);
                adapter.notifyDataSetChanged();
                return;
            case MSG_SCAN_DONE /*11*/:
                onScanFinished();
                scanFinished = true;
                return;
            default:
                return;
        }
    }

    /**
     * Recomputes visibility and the footer from the adapter. For example, 2 checked out of 5 rows
     * shows "2/5" and the formatted total of the checked sizes, and the button is enabled. A
     * checked total of 0 shows the placeholder text and disables the button. It does nothing
     * before the adapter exists.
     */
    public final void updateSelectionState() {
        if (this.adapter != null) {
            if (this.musicList.size() > 0) {
                this.musicListView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.listContainer.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.musicListView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.listContainer.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.GONE);
            }
            // Calls getCount each time, so the counter follows entries removed by a delete as well
            // as entries added by the scan.
            int checkedCount = adapter.getCheckedCount();
            this.selectedCountText.setText(checkedCount + "/" + this.adapter.getCount());
            long currentTotalCleanSize = this.adapter.getCurrentTotalCleanSize();
            if (currentTotalCleanSize == 0) {
                this.cleanSizeText.setText(getResources().getString(R.string.videomanager_music_video_3));
                this.cleanButton.setEnabled(false);
                return;
            }
            this.cleanSizeText.setText(getResources().getString(R.string.appmanager_dialog_clean_1) + " " + AppUtils.formetFileSize(currentTotalCleanSize, false));
            this.cleanButton.setEnabled(true);
        }
    }

    /**
     * Walks the list once and removes each entry whose file is gone after the delete attempt. For
     * example, with checked A on the phone, checked B on the SD card and no grant, and unchecked
     * C, A is deleted and removed, B stays and opens the grant dialog, and C is skipped. The
     * totals become 1 file and A's size.
     */
    public final void deleteSelected() {
        if (adapter.getCheckedCount() > 0) {
            long freedSize = 0;
            int deletedCount = 0;
            // The loop reads size() on every pass and steps index back after each remove, so the
            // entry that slides into the freed slot is not skipped.
            for (int index = 0; index < musicList.size(); index++) {
                if (this.musicList.get(index).isChecked()) {
                    try {
                        // An entry whose file is already missing is not passed to the delete call,
                        // but it still falls through the second check and is removed and counted.
                        if (new File(this.musicList.get(index).getUrl()).exists()) {
                            deleteOnSdCardOrOnPhone(this.musicList.get(index));
                        }
                        // A file still on disk (an SD-card file waiting for the tree grant) stays
                        // listed, so onActivityResult can delete it once the grant comes back.
                        if (new File(this.musicList.get(index).getUrl()).exists()) {
                            continue;
                        }
                        // Only entries actually gone from disk count toward the totals.
                        deletedCount++;
                        freedSize += this.musicList.get(index).getSize();
                        this.musicList.remove(index);
                        index--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
            // The summary toast is shown only once an SD-card grant has been stored, even if every
            // deleted file was on the phone.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("clean_sd_uri"))) {
                Toast.makeText(this, "\u91ca\u653e\u5185\u5b58" + AppUtils.formetFileSize(freedSize, false) + "\uff0c\u6210\u529f\u5220\u9664" + deletedCount + "\u4e2a\u6587\u4ef6", Toast.LENGTH_SHORT).show();
            }
            updateSelectionState();
        }
    }

    /**
     * The scan runs as a TaskExecutor task, so nothing here touches views; results arrive as
     * MusicInfo events that onEvent receives.
     */
    public final void loadMusicList() {
        TaskExecutor.executeNormalTask("-FileManagerMusicActivity7-initData-126--", new Runnable() {
            @Override
            public void run() {
                // Asks the media scanner to rescan the external storage root before the
                // ContentResolver query, so the query can include recently changed files.
                MusicCleanActivity.this.sendSdcardScanFileBroadcast(MusicCleanActivity.this);
                ContentResolver contentResolver = MusicCleanActivity.this.getContentResolver();
                new MusicVideoLoader(1).getMusicOrVideoList(Boolean.valueOf(true), Boolean.valueOf(true), 0, contentResolver);
            }
        });
    }

    public final void onScanFinished() {
        updateSelectionState();
    }

    /**
     * The dialog is built once and reused. On later calls only the content text is reset before
     * the dialog is shown again.
     */
    public final void showDeleteConfirm() {
        if (this.confirmDeleteDialog == null) {
            this.confirmDeleteDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    MusicCleanActivity.getConfirmDeleteDialog(MusicCleanActivity.this).dismiss();
                }

                @Override
                public void sure() {
                    // The delete runs before dismiss, so any SD-card permission dialog that
                    // deleteSelected opens appears while this confirm dialog is still closing.
                    MusicCleanActivity.performDelete(MusicCleanActivity.this);
                    MusicCleanActivity.getConfirmDeleteDialog(MusicCleanActivity.this).dismiss();
                }
            });
            this.confirmDeleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            this.confirmDeleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
            this.confirmDeleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            this.confirmDeleteDialog.setCanceledOnTouchOutside(true);
        } else {
            this.confirmDeleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
        }
        this.confirmDeleteDialog.show();
    }

    /**
     * The adapter calls this when every row is checked, so the header checkbox follows selections
     * made row by row.
     */
    @Override
    public void checkAll() {
        this.allCheckBox.setChecked(true);
    }

    /**
     * A partial selection also unchecks the header box, because the box only shows the state where
     * every row is checked.
     */
    @Override
    public void checkHalf() {
        this.allCheckBox.setChecked(false);
    }

    @Override
    public void checkNotify() {
        updateSelectionState();
    }

    /**
     * Null input is ignored. The result is judged by the caller through File.exists, not by a
     * return value. On the SD-card path without a grant this method only shows a dialog, so the
     * file stays on disk.
     */
    public void deleteOnSdCardOrOnPhone(MusicInfo musicInfo) {
        if (musicInfo != null) {
            // The path is matched by a plain substring test, so any path containing that text
            // takes the document-tree route, even if the file is elsewhere.
            if (musicInfo.getUrl().contains("sdcard1")) {
                // Files on the external SD card need the document tree permission stored as "clean_sd_uri"
                String string = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(string)) {
                    Uri uri = Uri.parse(string);
                    if (FileDeleteUtil.deleteFiles(new File(musicInfo.getUrl()), uri, this)) {
                        updateSelectionState();
                    } else {
                        Toast.makeText(this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Built lazily once. The isShowing check below keeps a loop over several
                    // SD-card files from stacking dialogs; it appears only once per delete pass.
                    if (this.sdDeleteDialog == null) {
                        this.sdDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.TwoButtonDialogListener() {
                            @Override
                            public void cancel() {
                                Toast.makeText(MusicCleanActivity.this, MusicCleanActivity.this.getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void sure() {
                                // The loading dialog stays open while the system tree picker runs.
                                // onActivityResult closes it.
                                MusicCleanActivity.setDocTreeHelper(MusicCleanActivity.this, new LoadingDialog());
                                MusicCleanActivity.getDocTreeHelper(MusicCleanActivity.this).show();
                                try {
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    // Request code 1 starts the tree picker; the result comes back
                                    // in onActivityResult, which closes the loading dialog and
                                    // retries the deletes.
                                    MusicCleanActivity.this.startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    // If no activity can handle the tree intent, the loading
                                    // dialog is closed here, because onActivityResult will never
                                    // run to close it.
                                    MusicCleanActivity.getDocTreeHelper(MusicCleanActivity.this).close();
                                    Toast.makeText(MusicCleanActivity.this, MusicCleanActivity.this.getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                                }
                                MusicCleanActivity.getSdDeleteDialog(MusicCleanActivity.this).dismiss();
                            }
                        });
                        this.sdDeleteDialog.setDialogTitle(getString(R.string.appmanager_delete_false_1));
                        this.sdDeleteDialog.setDialogContent(getString(R.string.appmanager_sd_delete_content_1));
                        this.sdDeleteDialog.setBtnSureText(getString(R.string.appmanager_go_open_1));
                        this.sdDeleteDialog.setCanceledOnTouchOutside(true);
                    }
                    if (this.sdDeleteDialog != null && !this.sdDeleteDialog.isShowing()) {
                        this.sdDeleteDialog.show();
                    }
                }
            } else {
                // The boolean result of delete is ignored; deleteSelected checks exists()
                // afterwards to decide whether the entry is removed.
                new File(musicInfo.getUrl()).delete();
                // Tells the media scanner about the removed path so the media database drops the
                // entry and a later scan does not list it again.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + musicInfo.getUrl())));
                updateSelectionState();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_music_7;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.filemanager_musicclean_7));
        EventBus.getDefault().register(this);
        this.allCheckBox = (CheckBox) findViewById(R.id.filemanager_layoutid_music_all_checkbox_7);
        this.bottomLine = findViewById(R.id.filemanager_layoutid_document_line_bottom_7);
        this.bottomLine.setVisibility(View.GONE);
        this.emptyView = findViewById(R.id.appmanager_big_empty_1);
        this.selectedCountText = (TextView) findViewById(R.id.filemanager_layoutid_music_all_select_7);
        this.listContainer = (RelativeLayout) findViewById(R.id.filemanager_layoutid_music_all_7);
        this.bottomBar = (RelativeLayout) findViewById(R.id.appmanager_buttom_button_1);
        this.cleanButton = (Button) findViewById(R.id.appmanager_quick_clean_1);
        this.cleanSizeText = (TextView) findViewById(R.id.appmanager_button_text_1);
        this.cleanSizeText.setText(getString(R.string.appmanager_dialog_clean_1));
        // Disabled until updateSelectionState finds a non-zero checked size.
        this.cleanButton.setEnabled(false);
        this.musicListView = (ListView) findViewById(R.id.filemanager_layoutid_music_all_list_view_7);
        this.cleanButton.setOnClickListener(this);
        this.allCheckBox.setOnClickListener(this);
        this.adapter = new MusicCleanAdapter(this, this.musicList);
        this.adapter.setChildListEventListener(this);
        this.musicListView.setAdapter(this.adapter);
        this.handler = new MusicCleanHandler(this);
        loadMusicList();
    }

    @Override
    public void noCheckAll() {
        this.allCheckBox.setChecked(false);
    }

    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (this.docTreeHelper != null) {
                this.docTreeHelper.close();
            }
            // -1 is Activity.RESULT_OK; a cancelled picker or a missing intent shows the failure
            // toast and keeps the old grant.
            if (resultCode != -1 || intent == null) {
                Toast.makeText(this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                return;
            }
            // The picked tree URI is saved first, so later SD-card deletes use it directly without
            // asking again.
            if (intent.getData() != null) {
                PreferenceStore.getInstance().putString("clean_sd_uri", intent.getData().toString());
            }
            if (this.adapter.getCheckedCount() > 0) {
                // Retries every checked file that still exists using the newly granted URI.
                // Entries deleted here are removed from the list.
                for (int index = 0; index < this.musicList.size(); index++) {
                    if (this.musicList.get(index).isChecked() && new File(this.musicList.get(index).getUrl()).exists()) {
                        // Each file is deleted with the URI just returned, not the stored string.
                        // A failure shows a toast and leaves the entry listed and checked.
                        if (!FileDeleteUtil.deleteFiles(new File(this.musicList.get(index).getUrl()), intent.getData(), this)) {
                            Toast.makeText(this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                        } else {
                            this.musicList.remove(index);
                            index--;
                            this.adapter.notifyDataSetChanged();
                            updateSelectionState();
                        }
                    }
                }
            }
            // The mask 3 keeps only FLAG_GRANT_READ_URI_PERMISSION (1) and
            // FLAG_GRANT_WRITE_URI_PERMISSION (2) from the returned flags.
            // takePersistableUriPermission accepts only those bits and keeps the grant across
            // restarts.
            int flags = intent.getFlags() & 3;
            getContentResolver().takePersistableUriPermission(intent.getData(), flags);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appmanager_quick_clean_1:
                if (this.adapter.getCheckedCount() == 0) {
                    Toast.makeText(this, getString(R.string.appmanager_choose_needs_clean_1) + getString(R.string.filemanager_musictextclean_7), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showDeleteConfirm();
                    return;
                }
            case R.id.filemanager_layoutid_music_all_checkbox_7:
                // Select-all is refused until the scan-done message arrives; the box is unticked
                // again and a wait message is shown.
                if (this.scanFinished) {
                    // The box has already toggled its own state by the time onClick runs, so
                    // isChecked gives the new target state for all rows.
                    this.adapter.checkALl(this.allCheckBox.isChecked());
                    updateSelectionState();
                    return;
                }
                this.allCheckBox.setChecked(false);
                ToastUtil.show(getString(R.string.appmanager_getting_data_please_wait_1), 1000);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops onEvent from posting to the handler after the activity is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this for every posted MusicInfo. Only the two album markers are acted on, and
     * each is sent to the handler instead of changing the list on the posting thread.
     */
    public void onEvent(MusicInfo musicInfo) {
        if (musicInfo != null && MusicInfo.ALBUM_ITEM.equals(musicInfo.getAlbum())) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.obj = musicInfo;
            obtainMessage.what = 10;
            this.handler.sendMessage(obtainMessage);
        }
        // The finished marker carries no item; the empty message 11 only refreshes the footer and
        // enables select-all.
        if (musicInfo != null && MusicInfo.ALBUM_FINISHED.equals(musicInfo.getAlbum())) {
            this.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, MusicCleanActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, MusicCleanActivity.class.getSimpleName());
    }

    @Override
    public void removeLastItem() {
    }

    /**
     * Sends the scan request for the whole external storage root. It is called from the background
     * task with the activity as context.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
        context.sendBroadcast(intent);
    }

    /**
     * Static bridges that let the anonymous dialog listeners reach the activity's delete method
     * and dialog fields.
     */
    public static void performDelete(MusicCleanActivity activity) {
        activity.deleteSelected();
    }

    public static DeleteConfirmDialog getConfirmDeleteDialog(MusicCleanActivity activity) {
        return activity.confirmDeleteDialog;
    }

    public static LoadingDialog getDocTreeHelper(MusicCleanActivity activity) {
        return activity.docTreeHelper;
    }

    public static TwoButtonDialog getSdDeleteDialog(MusicCleanActivity activity) {
        return activity.sdDeleteDialog;
    }

    public static LoadingDialog setDocTreeHelper(MusicCleanActivity activity, LoadingDialog loadingDialog) {
        activity.docTreeHelper = loadingDialog;
        return loadingDialog;
    }
}
