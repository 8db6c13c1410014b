/*
 * Counts the ticked search results, asks for confirmation in a reusable dialog, then deletes them
 * on a background task while a progress dialog follows each listed item. showDeleteDialog stores
 * the list in pendingList so that the dialog's confirm button can pass it to startDelete.
 * startDelete resets deletedCount, sizes the progress bar to the whole list and hands the work to
 * TaskExecutor. Each step posts its count back to the UI thread, and the last step closes the
 * dialog and calls DeleteListener.onSuccess after a short delay.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.util.List;

import app.analytics.TaskExecutor;

import app.dialog2.OneButtonDialog;

/**
 * Deletes the ticked search results from disk on a background task, showing a progress dialog over
 * the listed items and telling the listener once every one has been handled.
 */
public class FileSearchDeleter {
    public Context context;
    public DeleteConfirmDialog deleteDialog;
    public OneButtonDialog progressDialog;
    /**
     * Running count of listed items handled by the current delete task, checked or not; it is
     * reset at the start of each startDelete and read by the UI updates.
     */
    public int deletedCount = 0;
    public DeleteListener listener;
    /**
     * List from the latest showDeleteDialog call; the confirm callback is created only once, so it
     * reads this field rather than the first call's argument.
     */
    private List<FileSearchItem> pendingList;

    public FileSearchDeleter(Context context, DeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Removes a file, or a directory after its contents, depth first, because File.delete fails on
     * a directory that still holds entries; results of delete are not checked, so a failure simply
     * leaves that entry in place.
     */
    public final void deleteRecursive(File file) {
        if(file.isDirectory()) {
            // listFiles gives null when the directory can't be read, and that case falls through
            // to deleting the directory itself.
            File[] children = file.listFiles();
            if(children != null && children.length != 0) {
                for(int i = 0; i < children.length; ++i) {
                    if(children[i].isFile()) {
                        children[i].delete();
                    } else {
                        deleteRecursive(children[i]);
                    }
                }
                file.delete();
            } else {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * 显示删除文件提示对话框
     */
    public void showDeleteDialog(final List<FileSearchItem> list) {
        // Only checked items count, split by what is on disk now; a checked entry whose path is
        // neither a file nor a directory is counted in neither, so a selection made only of such
        // entries gets the no-selection toast.
        int deleteFileCount = 0, deleteDirCount = 0;
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    if(list.get(i).getFile().isFile()) {
                        deleteFileCount++;
                    } else if(list.get(i).getFile().isDirectory()) {
                        deleteDirCount++;
                    }
                }
            }
        }
        if ((deleteFileCount + deleteDirCount) == 0) {
            Toast.makeText(context, context.getText(R.string.filemanager_search_result_nocheck_7),Toast.LENGTH_SHORT).show();
        } else {
            // The confirm dialog is built once and reused on later calls; only its content text and
            // target list are refreshed each time.
            if(deleteDialog == null) {
                deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {

                    @Override
                    public void sure() {
                        startDelete(pendingList);
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setDialogTitle(context.getString(R.string.videomanager_areok_3));
                deleteDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
                deleteDialog.setCanceledOnTouchOutside(true);
            }

            StringBuffer deleteNameBuffer = new StringBuffer();
            // The message is picked by which counts are non-zero: 2 folders and 3 files use the
            // combined string with both numbers, while 0 folders and 3 files use the files-only
            // string.
            if(deleteDirCount > 0 && deleteFileCount > 0) {
                deleteNameBuffer.append(context.getString(R.string.filemanager_search_result_noresume_7
                        , deleteDirCount, deleteFileCount));
            } else if (deleteDirCount > 0) {
                deleteNameBuffer.append(context.getString(R.string.filemanager_search_result_noresume2_7, deleteDirCount));
            } else if(deleteFileCount >  0){
                deleteNameBuffer.append(context.getString(R.string.filemanager_search_result_noresume3_7, deleteFileCount));
            }
            deleteDialog.setDialogContent(deleteNameBuffer.toString());
            // Set just before show, so a confirm always deletes the list shown most recently.
            pendingList = list;
            deleteDialog.show();
        }
    }

    /**
     * 显示删除进度对话框并开始删除
     */
    public void startDelete(final List<FileSearchItem> list) {
        deletedCount = 0;
        if(context != null) {
            if(list != null && list.size() > 0) {
                // 显示进度对话框
                if(progressDialog == null) {
                    progressDialog = new OneButtonDialog(context, null) {
                    };
                }
                progressDialog.setDialogCurrentPb(0);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setDialogTitle(context.getString(R.string.filemanager_search_result_deleting_7));
                progressDialog.setDialogContent(context.getString(R.string.filemanager_search_result_deleting_7_content));
                // The bar's total is the full list size, not the checked count, because the loop
                // below advances for every item; with 10 items of which 3 are ticked, the bar
                // still steps through 10.
                progressDialog.setDialogTotalPb(list.size());
                progressDialog.setDontShowBtn();
                progressDialog.show();
            }
        }
        if(list != null) {
            TaskExecutor.executeNormalTask("-FileManagerFileSearcherDeleteHelper7-startDelete-105--",
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread; unticked items are skipped for deletion but
                            // still counted toward progress.
                            for (int i = 0; i < list.size(); i++) {
                                File mFile = list.get(i).getFile();
                                if (list.get(i).isChecked()) {
                                    deleteRecursive(mFile);
                                }
                                // A final copy of the count is taken so the posted Runnable
                                // reports this step's value even if later steps have already
                                // changed deletedCount.
                                final int doneCount = ++deletedCount;
                                // Progress and the closing callback are only posted through an
                                // Activity, since runOnUiThread needs one.
                                if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(progressDialog != null) {
                                                progressDialog.setDialogCurrentPb(doneCount);
                                                // Reached only on the last item; the Handler is made
                                                // inside the UI-thread Runnable, so it posts to the
                                                // main looper and closes the dialog 500 ms later
                                                // before telling the listener.
                                                if (doneCount >= list.size()) {

                                                    new Handler().postDelayed(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // 关闭进度对话框
                                                            progressDialog.dismiss();
                                                            listener.onSuccess();
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }
                                    });
                                }

                                // A 2 ms pause per item spaces out the UI posts.
                                SystemClock.sleep(2);
                            }
                        }
                    });
        }
    }

    public interface DeleteListener{
        void onSuccess();
    }
}
