/*
 * Lists document files from the device media index, lets the user check some, and deletes them.
 * initData builds the adapter over the shared files list and starts loadFiles, which queries in an
 * executor task and posts the result to the main thread for showFiles. deleteChecked follows the
 * same task-then-post path and ends by calling showFiles with the files still on disk. Check state
 * lives on each FileInfo, so the header box, row callbacks and delete button all read and write
 * that one list, and updateButton recomputes the label after every change.
 */
package com.health.aimanager.manager.filemanager;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.PreferenceStore;
import app.analytics.TaskExecutor;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.DeleteFileAdapter;
import app.lansanix.FileInfo;

/**
 * The DOC page of FileManagerActivity2: documents of the page's extensions from MediaStore,
 * newest first. Rows or all can be checked; the checked files are deleted after a confirm, which
 * is skipped once "noremind" is stored. The XLS and TXT pages differ only in extensions and adapter.
 */
public class DocFileManagerFragment extends BaseFragment implements View.OnClickListener, DeleteFileAdapter.DeleteFileCallback {
    public ListView listView;
    public RelativeLayout bottomLayout, emptyLayout, headLayout;
    public Button cleanButton;
    public TextView buttonText, summaryText;
    public CheckBox selectAllBox;
    public BaseListAdapter<FileInfo> adapter;
    /**
     * The adapter is built over this very list, so it is refilled in place and never reassigned.
     */
    public List<FileInfo> files = new ArrayList<>();
    public DeleteConfirmDialog deleteDialog;
    /**
     * Bound to the main looper; executor tasks post their results through it, since views may only
     * be touched on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Unlike the final helpers below, this and createAdapter can be overridden to change which
     * files are listed and how rows look.
     */
    public String[] extensions() {
        return new String[]{"doc", "docx"};
    }

    public BaseListAdapter<FileInfo> createAdapter() {
        return new DeleteFileAdapter(getActivity(), files, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_alldoc_7;
    }

    @Override
    public void initView() {
        listView = obtainView(R.id.list);
        bottomLayout = obtainView(R.id.appmanager_buttom_button_1);
        emptyLayout = obtainView(R.id.appmanager_uninstall_noinfo_1);
        headLayout = obtainView(R.id.appmanager_head_title_layout_1);
        cleanButton = obtainView(R.id.appmanager_quick_clean_1);
        buttonText = obtainView(R.id.appmanager_button_text_1);
        summaryText = obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        selectAllBox = obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        cleanButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        obtainView(R.id.filemanager_layout_uninstall_appmanager_1).setOnClickListener(this);
        // Runs before any files load, so the button starts disabled with a plain delete label.
        updateButton();
    }

    @Override
    public void initData() {
        adapter = createAdapter();
        listView.setAdapter(adapter);
        loadFiles();
    }

    public final void loadFiles() {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The query runs inside the executor task; its result reaches the views only
                // through the handler post.
                final List<FileInfo> found = queryFiles();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showFiles(found);
                    }
                });
            }
        });
    }

    public final List<FileInfo> queryFiles() {
        List<FileInfo> found = new ArrayList<>();
        List<String> mimes = new ArrayList<>();
        // For doc and docx this builds "mime_type = ? OR mime_type = ?" with the two MIME types as
        // arguments; an extension with no known MIME type is skipped.
        StringBuilder selection = new StringBuilder();
        for (String ext : extensions()) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (mime != null) {
                selection.append(mimes.isEmpty() ? "" : " OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" = ?");
                mimes.add(mime);
            }
        }
        // Without this return an empty selection would put no filter on the query; a detached
        // fragment has no activity to get a resolver from.
        if (mimes.isEmpty() || getActivity() == null) {
            return found;
        }
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED},
                selection.toString(), mimes.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 path, 2 title, 3 size, 4
                // date.
                String path = cursor.getString(1);
                // Index rows whose path no longer names an existing regular file are dropped, so
                // deleted or moved files do not appear.
                if (path != null && new File(path).isFile()) {
                    FileInfo info = new FileInfo();
                    info.setFileId(cursor.getString(0));
                    info.setFilePath(path);
                    info.setFileTitle(cursor.getString(2));
                    info.setFileSize(cursor.getLong(3));
                    info.setDate(cursor.getLong(4));
                    found.add(info);
                }
            }
            cursor.close();
        }
        return found;
    }

    public final void showFiles(List<FileInfo> found) {
        // After a delete, found holds the old entries that still exist, keeping whatever check
        // state they had.
        files.clear();
        files.addAll(found);
        adapter.notifyDataSetChanged();
        // Total of every listed file, checked or not, for the summary line; the delete button
        // shows the checked total separately.
        long total = 0;
        for (FileInfo info : files) {
            total += info.getFileSize();
        }
        summaryText.setText("共计" + files.size() + "个文档,占用" + AppUtils.formetFileSize(total, false));
        emptyLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        headLayout.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        selectAllBox.setChecked(false);
        updateButton();
    }

    public final List<FileInfo> checkedFiles() {
        List<FileInfo> checked = new ArrayList<>();
        for (FileInfo info : files) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    public final void updateButton() {
        List<FileInfo> checked = checkedFiles();
        long size = 0;
        for (FileInfo info : checked) {
            size += info.getFileSize();
        }
        cleanButton.setEnabled(!checked.isEmpty());
        // With nothing checked the label is just the delete text; otherwise the checked files'
        // formatted total is appended.
        buttonText.setText(getString(R.string.delete) + (checked.isEmpty() ? "" : AppUtils.formetFileSize(size, false)));
    }

    public final void deleteChecked(final List<FileInfo> checked) {
        // Snapshot taken on the main thread before the task starts, so the task's loop does not
        // read files while showFiles may be changing it.
        final List<FileInfo> current = new ArrayList<>(files);
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (FileInfo info : checked) {
                    FileUtils.deleteAllForAndroid11(info.getFilePath(), false);
                }
                // Survivors are found by checking each snapshot path on disk, so a file that could
                // not be deleted stays in the list.
                final List<FileInfo> left = new ArrayList<>();
                for (FileInfo info : current) {
                    if (new File(info.getFilePath()).exists()) {
                        left.add(info);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showFiles(left);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appmanager_quick_clean_1) {
            final List<FileInfo> checked = checkedFiles();
            if (checked.isEmpty()) {
                Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
            } else if ("noremind".equals(PreferenceStore.getInstance().getString("noremind", ""))) {
                deleteChecked(checked);
            } else {
                // checked is captured now, so confirming deletes the files that were checked when
                // the button was pressed.
                deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.DeleteConfirmListener() {
                    @Override
                    public void sure() {
                        deleteChecked(checked);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                deleteDialog.setDialogContent("您勾选了" + checked.size() + "个文档,删除后将无法找回，谨慎删除");
                deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                deleteDialog.setFrom("noremind");
                deleteDialog.show();
            }
        } else if (v.getId() == R.id.filemanager_layout_uninstall_appmanager_1) {
            // performClick toggles the box and fires its click listener, which is the select-all
            // branch below.
            selectAllBox.performClick();
        } else if (v.getId() == R.id.filemanager_layout_uninstall_appmanager_checkbox_1) {
            // Applies the box's new state to every file, checking or clearing all.
            for (FileInfo info : files) {
                info.setChecked(selectAllBox.isChecked());
            }
            adapter.notifyDataSetChanged();
            updateButton();
        }
    }

    @Override
    public void unInstall(String path, boolean isChecked) {
        // Matches by path, so every entry with that path takes the new state.
        for (FileInfo info : files) {
            if (info.getFilePath().equals(path)) {
                info.setChecked(isChecked);
            }
        }
        adapter.notifyDataSetChanged();
        updateButton();
    }

    @Override
    public void changeHeadSelect(boolean selected) {
        // setChecked fires no click listener, so this only changes the header box and does not
        // check or clear the rows.
        selectAllBox.setChecked(selected);
    }
}
