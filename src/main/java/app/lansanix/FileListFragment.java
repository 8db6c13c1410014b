/*
 * Builds a RecyclerView for one folder path, fills the items list from File.listFiles, sorts it in
 * place and lets FileAdapter draw it, with this fragment as the adapter's click listener. The sort
 * condition is copied from FileManagerActivity when the view is created and afterwards changes
 * only through sortWithConditon. Deletion runs on a TaskExecutor worker, then returns to the UI
 * thread to hide the activity's copy/paste bar and list the folder again. setCurrentPath must be
 * called before the view is created, because onCreateView lists that path and reports it to the
 * activity.
 */
package app.lansanix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.DeleteConfirmDialog;
import com.health.aimanager.manager.filemanager.FileAdapter;
import com.health.aimanager.manager.filemanager.FileItemInfo;
import com.health.aimanager.manager.filemanager.FileManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.analytics.FileUtils;
import app.analytics.TaskExecutor;
import app.file.ItemClickListener;

/**
 * One opened folder of FileManagerActivity: its entries, sorted by the activity's condition, in a
 * FileAdapter; opening it puts its path in the activity's breadcrumb. A long press starts
 * selection; the activity's bar copies (getCopyList) or deletes (showDeleteDialog) the checked
 * entries.
 */
public class FileListFragment extends Fragment implements ItemClickListener {
    /**
     * A null path lists nothing, so refreshData leaves an empty list.
     */
    public String currentPath;
    public String sortCondition = "按日期顺序";
    /**
     * The adapter is given this same list object, so refreshData and sorting change it in place
     * and only notify; assigning a new list would leave the adapter drawing the old one.
     */
    public List<FileItemInfo> items = new ArrayList<>();
    public FileAdapter adapter;
    public DeleteConfirmDialog deleteDialog;

    public void setCurrentPath(String path) {
        currentPath = path;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Opened folders stack in one container; each covers the one below it.
        recyclerView.setBackgroundResource(R.color.mainmanager_white_0);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new FileAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
        // Read before refreshData so the first listing already uses the activity's order rather
        // than this field's default; the cast throws ClassCastException if the host is not a
        // FileManagerActivity.
        sortCondition = ((FileManagerActivity) getActivity()).sortCondition;
        refreshData();
        ((FileManagerActivity) getActivity()).setTvAbsolutpath(currentPath);
        return recyclerView;
    }

    /** Lists the folder again; checks are dropped. */
    public void refreshData() {
        items.clear();
        // listFiles returns null for a missing path, a non-directory or an I/O error, and each of
        // these gives an empty list.
        File[] files = currentPath == null ? null : new File(currentPath).listFiles();
        if (files != null) {
            for (File file : files) {
                items.add(new FileItemInfo(file));
            }
        }
        sortWithConditon(sortCondition);
    }

    public void sortWithConditon(final String condition) {
        sortCondition = condition;
        // Only the three tested strings pick another order, so any other value, the field's
        // default among them, sorts oldest first; for lastModified 100 and 200 that gives 100 then
        // 200, while the third branch gives 200 then 100.
        Collections.sort(items, new Comparator<FileItemInfo>() {
            @Override
            public int compare(FileItemInfo a, FileItemInfo b) {
                if ("按名称（A-Z）".equals(condition)) {
                    // Names compare without case, so "b.txt" and "A.png" sort as A.png, b.txt.
                    return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
                } else if ("按名称（Z-A）".equals(condition)) {
                    return b.getFile().getName().compareToIgnoreCase(a.getFile().getName());
                } else if ("按日期倒序".equals(condition)) {
                    return Long.compare(b.getFile().lastModified(), a.getFile().lastModified());
                }
                return Long.compare(a.getFile().lastModified(), b.getFile().lastModified());
            }
        });
        // The adapter is null until onCreateView, so sorting a fragment with no view only reorders
        // the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of the checked entries in display order; its size is the activity's
     * checked count and the delete dialog's count.
     */
    public List<FileItemInfo> getCopyList() {
        List<FileItemInfo> checked = new ArrayList<>();
        for (FileItemInfo item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    public void showDeleteDialog() {
        // The selection is captured here, so the worker deletes exactly these entries even if the
        // list is relisted before it runs.
        final List<FileItemInfo> checked = getCopyList();
        // With nothing checked, only a toast appears and no dialog opens.
        if (checked.size() == 0) {
            Toast.makeText(getActivity(), "您还没有选中项目！", Toast.LENGTH_SHORT).show();
            return;
        }
        deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void sure() {
                TaskExecutor.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // Each checked entry is deleted by its absolute path on the worker thread,
                        // not on the UI thread.
                        for (FileItemInfo item : checked) {
                            FileUtils.deleteAllForAndroid11(item.getFile().getAbsolutePath(), false);
                        }
                        final FileManagerActivity activity = (FileManagerActivity) getActivity();
                        // getActivity is null once the fragment is detached; the files are still
                        // deleted, but the bar and the list are not refreshed.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.hideBothCopyOrPaste();
                                    // Relisting from disk drops the deleted entries and builds new
                                    // items, so every check mark is cleared too.
                                    refreshData();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
        deleteDialog.setDialogContent("您勾选了" + checked.size() + "个文件,删除后将无法找回，谨慎删除");
        deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
        deleteDialog.show();
    }

    /**
     * Hides the checkboxes as well as clearing them, then redraws; the entries and their order
     * stay the same.
     */
    public void clearCheckState() {
        for (FileItemInfo item : items) {
            item.setChecked(false);
            item.setShowCheckBox(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The adapter reports every check change here; the activity shows the count. */
    @Override
    public void click(int position) {
        ((FileManagerActivity) getActivity()).setCheckedNum(getCopyList().size());
    }
}
