/*
 * Shows the empty folders held in EmptyFileFragment.emptyFileInfoList, lets the user check them,
 * and deletes the checked ones. initView binds the views, registers on EventBus and creates the
 * handler. initData then posts loadMessageWhat, and that message runs queryFiles on a background
 * task. queryFiles copies the shared list into fileList and posts each entry back through
 * EventBus, where onEventMainThread adds it to the adapter. Deletion either runs at once and ends
 * in MSG_DELETE_DONE, or goes through a confirmation dialog to deleteEmptyFolders. onBackPressed
 * writes fileList back into the shared static list.
 */
package app.filemanager.empty;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.assist.clear.CleanResultActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.DeleteConfirmDialog;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import event.BusMessage;

import app.analytics.TaskExecutor;

import app.lansanix.FileInfo;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.PreferenceStore;
import app.analytics.StorageUtils;

import storage.AndroidRCheck;
import storage.ScopedFile;

/**
 * Acts as the click listener for its own views and as the adapter's FileActionListener, so row
 * toggles come back through unInstall and changeHeadSelect.
 */
public class EmptyFolderFragment extends BaseFragment
        implements View.OnClickListener, FileDeleteAdapter.FileActionListener {

    /**
     * Recomputed from scratch by refreshCheckedCount as the number of non-null fileList entries
     * whose isChecked flag is set.
     */
    public int checkedCount = 0;
    public static final int MSG_SCAN_DONE = 33;
    /**
     * Posted by the direct-delete branch of onClick after its background loop; the handler then
     * drops entries whose path no longer exists.
     */
    public static final int MSG_DELETE_DONE = 9;
    /**
     * Posted by queryFiles when the shared list has entries; the handler then syncs the header
     * checkbox with the row states.
     */
    public static final int MSG_LIST_READY = 99;
    /**
     * Sent by initData; the handler answers it by calling loadData.
     */
    public final int loadMessageWhat = 100;
    public ListView listView;
    public FileDeleteAdapter adapter;
    public RelativeLayout bottomButtonLayout, headTitleLayout,noInfoLayout;
    public Button quickCleanButton;
    public TextView deleteHintText, memoryText;
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheckBox;
    /**
     * Running byte total: onEventMainThread adds to it, and MSG_DELETE_DONE rebuilds it from the
     * surviving entries.
     */
    public Long totalSize = 0L;
    /**
     * Filled on a background thread by queryFiles; it is the source for counts, the select-all
     * state and deletion.
     */
    public List<FileInfo> fileList = new ArrayList();
    /**
     * Scratch copy that MSG_DELETE_DONE filters from while fileList is rebuilt.
     */
    public List<FileInfo> backupList = new ArrayList();
    /**
     * Snapshot of all of fileList taken on the delete click; both deletion loops walk it and act
     * only on checked entries.
     */
    public List<FileInfo> checkedItems = new ArrayList();
    public int pendingSelectCount = 0;
    /**
     * Checked entries at the time of the delete click; it feeds the dialog text and is reset on
     * cancel and after MSG_DELETE_DONE.
     */
    public int checkedDocCount = 0;
    public DeleteConfirmDialog confirmDialog;
    /**
     * Collects every entry handed to a delete call.
     */
    public List<FileInfo> deletedList = new ArrayList();
    /**
     * Copy of checkedCount that deleteEmptyFolders sends to the result page.
     */
    public int emptyCount = 0;
    public EmptyFolderHandler handler;
    public boolean hasLoaded;
    public boolean viewReady;

    /**
     * Sets hasLoaded once, and only after getContentViewId has set viewReady while contentVisible
     * is true; later calls do nothing.
     */
    @Override
    public void markLoaded() {
        if (!viewReady || !contentVisible || hasLoaded)
            return;
        hasLoaded = true;
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it reachable; once it is
     * collected, incoming messages are dropped.
     */
    public static class EmptyFolderHandler extends Handler {
        public WeakReference<EmptyFolderFragment> activityRef;

        public EmptyFolderHandler(EmptyFolderFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (activityRef == null)
                return;
            if (activityRef.get() != null)
                activityRef.get().processMessage(msg);
        }
    }

    /**
     * Runs on the looper the handler was bound to when initView created it, so view updates happen
     * there.
     */
    public final void processMessage(Message msg) {
        // Every branch touches views or the activity, so messages that arrive after detaching are
        // ignored.
        if (getActivity() == null)
            return;
        switch (msg.what) {
            case loadMessageWhat: {
                if (getActivity() != null)
                    loadData();
                break;
            }
            // The header box ends up checked only if every non-null entry with a title is checked;
            // null or untitled entries are skipped. An empty list leaves it true. For example,
            // [checked, unchecked] gives false.
            case MSG_LIST_READY: {
                refreshCheckedCount();
                boolean isChecked = true;
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
                            if (!fileList.get(i).isChecked()) {
                                isChecked = false;
                                break;
                            }
                        }
                    }
                }
                selectAllCheckBox.setChecked(isChecked);
                break;
            }
            // Keeps only the entries whose path still exists and also removes the others from the
            // shared static list. For example, with three entries of which two were deleted,
            // fileList keeps one and totalSize becomes that one's size.
            case MSG_DELETE_DONE: {
                totalSize = 0L;
                backupList.clear();
                backupList.addAll(fileList);
                fileList.clear();
                for (int i = 0; i < backupList.size(); i++) {
                    if (fileIsExists(backupList.get(i).getFilePath())) {
                        fileList.add(backupList.get(i));
                        totalSize += backupList.get(i).getFileSize();
                    } else {
                        new StringBuilder().append("不存在文件==").append(backupList.get(i));
                        EmptyFileFragment.emptyFileInfoList.remove(backupList.get(i));
                    }
                }
                refreshCheckedCount();
                adapter.clear();
                adapter.addAll(fileList);
                // With nothing left, the list, header and bottom bar are hidden and the empty
                // layout is shown.
                if (fileList != null && fileList.size() == 0) {
                    noInfoLayout.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noInfoLayout.setVisibility(View.VISIBLE);
                    memoryText.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                } else {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    noInfoLayout.setVisibility(View.GONE);
                    memoryText.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                }
                if (confirmDialog != null)
                    confirmDialog.dismiss();
                // Asks the media scanner to rescan the external storage root so the media store
                // sees the removed folders.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                        null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                checkedDocCount = 0;
                break;
            }
            // Sent by queryFiles when the shared list is null or empty; it shows only the empty
            // layout.
            case 2:
                headTitleLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter starts with no data; rows arrive one at a time through onEventMainThread.
     */
    public final void setupAdapter() {
        adapter = new FileDeleteAdapter(getActivity(), null, this);
        listView.setAdapter(adapter);
    }

    /**
     * Setting viewReady here is what later lets markLoaded proceed.
     */
    @Override
    public int getContentViewId() {
        viewReady = true;
        return R.layout.filemanager_alldoc_7;
    }
    /**
     * Sorts in descending date order. For example, dates 5 and 9 end up ordered 9, 5. Any
     * exception thrown while sorting is caught and ignored.
     */
    public final void sortByDate(List<FileInfo> data) {
        try {
            Collections.sort(data, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo AppInfo1, FileInfo AppInfo2) {
                    Long num1 = AppInfo1.getDate();
                    Long num2 = AppInfo2.getDate();
                    if (num1 < num2) {
                        return 1;
                    } else if (num1.longValue() == num2.longValue()) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Moves queryFiles off the calling thread; the string only labels the task.
     */
    public final void loadData() {
        TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-loadData-167--", new TimerTask() {

            @Override
            public void run() {
                queryFiles();
            }
        });
    }

    /**
     * Depends on initView having created the handler. Posting a message defers the load until the
     * current message has finished.
     */
    @Override
    public void initData() {
        setupAdapter();
        handler.sendEmptyMessage(loadMessageWhat);
    }

    @Override
    public void initView() {
        // Registration happens before any load starts, so the FileInfo posts made by queryFiles
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        listView = (ListView) obtainView(R.id.list);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomButtonLayout.setVisibility(View.GONE);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // The delete button stays disabled until refreshCheckedCount finds at least one checked
        // entry.
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        deleteHintText = (TextView) obtainView(R.id.appmanager_button_text_1);
        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        deleteHintText.setText(R.string.delete);
        noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        headTitleLayout.setVisibility(View.GONE);
        handler = new EmptyFolderHandler(this);
        refreshCheckedCount();
    }

    /**
     * Counts the checked entries, then sets the button state and label to match. For example,
     * three checked entries enable the button and the label shows the delete string, then 3 and
     * the folder suffix; zero disables the button and shows the prompt to check items.
     */
    public final void refreshCheckedCount() {
        checkedCount = 0;
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) == null)
                    continue;
                if (fileList.get(i).isChecked()) {
                    checkedCount += 1;
                    fileList.get(i).getFileSize();
                }

            }
        }
        new StringBuilder().append("emptyInfoList.size()==").append(EmptyFileFragment.emptyFileInfoList.size());
        if (checkedCount == 0) {
            quickCleanButton.setEnabled(false);
            deleteHintText.setText("请勾选要删除的文件");
        } else {
            quickCleanButton.setEnabled(true);
            deleteHintText.setText(getString(R.string.delete)+" " + checkedCount + " 个空文件夹");
        }
        // Kept so the result page can report how many folders were checked.
        emptyCount = checkedCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All of fileList is copied, not only the checked entries; the deletion loops filter
            // on isChecked.
            case R.id.appmanager_quick_clean_1:
                checkedDocCount = 0;
                deletedList.clear();
                checkedItems.clear();
                if (fileList != null && checkedItems != null) {
                    checkedItems.clear();
                    checkedItems.addAll(fileList);
                }
                // An empty snapshot only shows a toast, and execution still continues to the
                // preference check below.
                if (checkedItems != null && checkedItems.size() == 0) {
                    Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < checkedItems.size(); i++) {
                        if (checkedItems.get(i).isChecked()) {
                            checkedDocCount++;
                        }
                    }
                }
                // When the stored "noremind" value equals "noremind", no dialog is shown: deletion
                // runs in the background and ends with MSG_DELETE_DONE. Any other value, including
                // the default, shows the confirmation dialog.
                String lastPath =
                        PreferenceStore.getInstance().getString("noremind", "");
                new StringBuilder().append("在这个位置是需要修改的:").append(lastPath);

                if (lastPath.equals("noremind")) {
                    TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-onClick-401--", new TimerTask() {

                        @Override
                        public void run() {
                            for (int i = 0; i < checkedItems.size(); i++) {
                                if (checkedItems.get(i).isChecked()) {
                                    String path = checkedItems.get(i).getFilePath();
                                    new StringBuilder().append("这个地方是点击需要删除的地方").append(checkedItems.get(i).getFilePath()).append("是否存在:").append(StorageUtils.fileIsExists(path));
                                    deletedList.add(checkedItems.get(i));
                                    // Passes false as the second argument, while
                                    // deleteEmptyFolders passes true.
                                    FileUtils.deleteAllForAndroid11(path,false);
                                }
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_DELETE_DONE;
                            handler.sendMessage(msg);
                        }
                    });
                } else {
                    new StringBuilder().append("怎么老是跑这里来了:").append(lastPath);
                    // The dialog is built once and reused. Both branches reset the title, content
                    // and button so the text reflects the current checkedDocCount. For example, 2
                    // gives "您勾选了2个文档" followed by the warning, and 0 leaves that segment empty.
                    if (confirmDialog == null) {
                        confirmDialog = new DeleteConfirmDialog(getActivity(),
                                new DeleteConfirmDialog.DeleteConfirmListener() {

                                    @Override
                                    public void sure() {
                                        deleteEmptyFolders();
                                    }

                                    @Override
                                    public void cancel() {
                                        // Cancelling closes the dialog and clears both counters,
                                        // so the next click recounts from zero.
                                        confirmDialog.dismiss();
                                        pendingSelectCount = 0;
                                        checkedDocCount = 0;
                                    }
                                });
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        confirmDialog.setDialogContent("您勾选了" + (checkedDocCount == 0 ? ""
                                : checkedDocCount + "个文档") + ",删除后将无法找回，谨慎删除");
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    } else {
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        confirmDialog.setDialogContent("您勾选了" + (checkedDocCount == 0 ? ""
                                : checkedDocCount + "个文档") + ",删除后将无法找回，谨慎删除");
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    }
                    confirmDialog.setFrom("noremind");
                    confirmDialog.show();
                }
                break;
            // Applies the header state through the adapter and copies it into each titled fileList
            // entry, so counting and deletion see the same selection.
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                adapter.selectAll(selectAllCheckBox.isChecked());
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
                            fileList.get(i).setChecked(selectAllCheckBox.isChecked());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                refreshCheckedCount();
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // Tapping the header row is routed through the checkbox click, so both share the
                // branch above.
                selectAllCheckBox.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the result page and finishes the host activity before deleting anything. The result
     * page gets the checked count as "garbageSize", for example 3. Deletion then runs in the
     * background over the checkedItems snapshot, and no MSG_DELETE_DONE is posted on this path.
     */
    public final void deleteEmptyFolders() {
        // Without an activity, neither the result page nor any deletion starts.
        if (getActivity()==null){
            return;
        }
        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        intent.putExtra("garbageSize", (long) emptyCount);
        intent.putExtra("page", "click_main_6");
        getActivity().startActivity(intent);
        getActivity().finish();

        // The outer runnable only schedules the named task that does the deleting.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-sure-435--",
                        new TimerTask() {

                            @Override
                            public void run() {
                                // An exception from any entry ends the loop and is ignored, and no
                                // handler message follows.
                                try {
                                    for (int i = 0; i < checkedItems.size(); i++) {

                                        if (checkedItems.get(i).isChecked()) {
                                            String file = checkedItems.get(i).getFilePath();
                                            deletedList.add(checkedItems.get(i));
                                            FileUtils.deleteAllForAndroid11(file,true);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        });
    }

    /**
     * Adapter callback for a row toggle. Every entry whose path equals filePath gets the new
     * state, duplicates included, and then the counts and label are refreshed.
     */
    @Override
    public void unInstall(String filePath, boolean isChecked) {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFilePath())) {
                    if (fileList.get(i).getFilePath().equals(filePath)) {
                        fileList.get(i).setChecked(isChecked);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        refreshCheckedCount();
    }

    /**
     * setChecked does not fire the click listener, so this only mirrors the state the adapter
     * reports and does not re-run select-all.
     */
    @Override
    public void changeHeadSelect(boolean flag) {
        selectAllCheckBox.setChecked(flag);
    }

    public final String formatDate(long aa) {
        // The "hh" pattern gives a 12-hour clock with no AM/PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        return simpleDateFormat.format(new Date(aa));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers each posted FileInfo here on the main thread, and only entries flagged
     * "empty" become rows. Because queryFiles adds to fileList before posting, fileList.size() in
     * the label may already count entries not yet shown.
     */
    public void onEventMainThread(FileInfo fileInfo) {
        if ("empty".equals(fileInfo.getFileFlag())) {
            totalSize += fileInfo.getFileSize();
            noInfoLayout.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            memoryText.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
            adapter.add(fileInfo);
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("数据", "这个位置有时候不会显示数据是为什么");
    }

    /**
     * Replaces the shared static list with the current non-null fileList entries, broadcasts
     * checkedCount over EventBus, and returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (EmptyFileFragment.emptyFileInfoList != null) {
            EmptyFileFragment.emptyFileInfoList.clear();
        }
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    EmptyFileFragment.emptyFileInfoList.add(fileList.get(i));
                }
            }
        }
        EventBus.getDefault().post(new BusMessage("update_evenbus_empty_count_path_checked", checkedCount));
        return false;
    }

    /**
     * Runs on the background task from loadData. It appends to fileList without clearing it, so a
     * second call adds the same entries again. After posting every entry, it sends MSG_LIST_READY,
     * or message 2 when the shared list is null or empty.
     */
    public List<FileInfo> queryFiles() {
        if (EmptyFileFragment.emptyFileInfoList != null) {
            for (FileInfo fileInfo : EmptyFileFragment.emptyFileInfoList) {
                if (fileInfo != null) {
                    fileList.add(fileInfo);
                    EventBus.getDefault().post(fileInfo);
                }
            }
            if (EmptyFileFragment.emptyFileInfoList.size()==0){
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            } else {
                Message handlerMsg = handler.obtainMessage();
                handlerMsg.what = MSG_LIST_READY;
                handler.sendMessage(handlerMsg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        }
        return fileList;
    }

    /**
     * From Android R on, existence is checked through ScopedFile with the application context;
     * older versions use java.io.File. On either path, an exception counts as not existing.
     */
    public boolean fileIsExists(String strFile) {
        if (AndroidRCheck.isOverAndroidR()) {
            try {
                ScopedFile scopedFileAndroidR = new ScopedFile(strFile, AppUtils.getContext());
                if (scopedFileAndroidR.exists()) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }else {
            try {
                File f = new File(strFile);
                if (!f.exists()) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }
}
