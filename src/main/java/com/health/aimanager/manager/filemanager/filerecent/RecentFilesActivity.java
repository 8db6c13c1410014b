/*
 * Loads the list on a worker thread from a single MediaStore query, builds header rows (FileItem)
 * with FileInfo children, and swaps them into rows on the main thread, where expandAll lays them
 * out. Selection lives in the FileInfo checked flags. The adapter reports long presses through
 * click and flag changes through notify, and both recompute the delete label from checkedFiles.
 * Every delete, from the bar or from a photo's big view, removes the files on a worker thread and
 * then reloads the whole list, which also leaves selection mode.
 */
package com.health.aimanager.manager.filemanager.filerecent;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.FileInfo;
import com.health.aimanager.manager.filemanager.FileItem;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.FileRecentAdapter;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.TaskExecutor;
import app.file.ItemClickListener;
import app.lansanix.FileDeleter;
import preview.NotifyListener;
import time.TimeUtils;

/**
 * 最近文件: files changed in the last 30 days (MediaStore), newest first, under one header per run
 * of the same kind in the same folder on the same day — photos four to a row, videos, music,
 * documents, APKs. A long press starts selection; the bottom button deletes the checked files
 * after a confirm. A tapped photo opens big with a delete.
 */
public class RecentFilesActivity extends BaseActivity implements ItemClickListener, NotifyListener, FileDeleter, View.OnClickListener {
    public static final int RECENT_DAYS = 30;
    /**
     * Lower-case extensions that typeOf counts as documents.
     */
    public static final String[] DOCUMENTS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};

    public RecyclerView recyclerView;
    public FileRecentAdapter adapter;
    /**
     * The list handed to the adapter. It is refilled in place on each load rather than reassigned,
     * and checkedFiles scans it for FileInfo rows.
     */
    public List<MultiItemEntity> rows = new ArrayList<>();
    public RelativeLayout bottomLayout;
    public Button deleteButton;
    public TextView deleteText;
    public View loadingView;
    public DeleteConfirmDialog deleteDialog;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentViewId() {
        return R.layout.filerecent_activity_recent_file_8;
    }

    @Override
    public void initViewAndData() {
        setBackTitle("最近文件");
        recyclerView = obtainView(R.id.filerecent_layoutid_recycler_8);
        bottomLayout = obtainView(R.id.appmanager_buttom_button_1);
        deleteButton = obtainView(R.id.appmanager_quick_clean_1);
        deleteText = obtainView(R.id.appmanager_button_text_1);
        loadingView = obtainView(R.id.progressBar);
        deleteButton.setOnClickListener(this);
        adapter = new FileRecentAdapter(this, rows, this, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false));
        loadFiles();
    }

    public final void loadFiles() {
        // The spinner shows until the worker's result is posted back.
        loadingView.setVisibility(View.VISIBLE);
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                final List<FileItem> headers = queryRecentFiles();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        // A reload always leaves selection mode and hides the delete bar, because
                        // the rebuilt rows carry no checked flags.
                        adapter.setLongClick(false);
                        bottomLayout.setVisibility(View.GONE);
                        rows.clear();
                        rows.addAll(headers);
                        // Headers are added collapsed; expandAll opens them all so their rows show
                        // at once.
                        adapter.expandAll();
                    }
                });
            }
        });
    }

    /** 1 photo, 2 video, 3 music, 4 document, 5 APK; 0 for files the list leaves out. */
    public static int typeOf(String path, String mime) {
        // The extension is the text after the last dot of the lower-cased path; with no dot,
        // lastIndexOf gives -1, so the whole path is used. The MIME type is checked first, so
        // x.JPG with no image MIME type falls to the extension checks and gets 0. For example,
        // report.PDF with a null MIME type gives pdf and type 4.
        String name = path.toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (mime != null && mime.startsWith("image/")) {
            return 1;
        } else if (mime != null && mime.startsWith("video/")) {
            return 2;
        } else if (mime != null && mime.startsWith("audio/")) {
            return 3;
        } else if ("apk".equals(ext)) {
            return 5;
        }
        for (String doc : DOCUMENTS) {
            if (doc.equals(ext)) {
                return 4;
            }
        }
        return 0;
    }

    public final List<FileItem> queryRecentFiles() {
        List<FileItem> headers = new ArrayList<>();
        long now = System.currentTimeMillis();
        // DATE_MODIFIED is in seconds, so the cutoff in milliseconds is divided by 1000. Rows come
        // newest first, and the run grouping below relies on that order.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, "duration"},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " > ?",
                new String[]{String.valueOf((now - RECENT_DAYS * TimeUtils.DAY) / 1000)},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        // A failed query yields an empty list, and the empty view shows.
        if (cursor == null) {
            return headers;
        }
        FileItem header = null;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = path == null ? null : new File(path);
            int type = file == null ? 0 : typeOf(path, cursor.getString(1));
            // Skips the kinds the list leaves out and paths that no longer exist or are folders,
            // so a file already deleted but still listed by MediaStore does not come back after a
            // reload.
            if (type == 0 || !file.isFile()) {
                continue;
            }
            long time = cursor.getLong(3) * 1000;
            String folder = file.getParentFile().getName();
            int day = TimeUtils.getOffectDay(now, time);
            // A new header starts whenever the kind, the parent folder name or the day offset
            // differs from the previous file. Because rows are newest first, files from one folder
            // on one day split into several headers if other files fall between them.
            if (header == null || header.getFileType() != type || !folder.equals(header.getSubTitle())
                    || header.getFileTimeByDay() != day) {
                header = new FileItem();
                header.setFileType(type);
                header.setSubTitle(folder);
                header.setTitle(folder);
                header.setFileDateTime(time);
                header.setFileTimeByDay(day);
                // Whole hours since the change; for example, 5,400,000 ms ago gives 1.
                header.setFileTimeByMin((int) ((now - time) / 3600000));
                header.setSubItems(new ArrayList<FileInfo>());
                headers.add(header);
            }
            FileInfo info = new FileInfo();
            info.fileType = type;
            info.fileUrl = path;
            info.title = file.getName();
            info.fileSize = file.length();
            info.fileTime = time;
            info.duration = cursor.getInt(4);
            info.imgUrl = path;
            info.headInfo = header;
            if (type == 5) {
                // Reads the package name and version from the archive; when it can't be parsed,
                // both stay null.
                PackageInfo apk = getPackageManager().getPackageArchiveInfo(path, 0);
                if (apk != null) {
                    info.packageName = apk.packageName;
                    info.verName = apk.versionName;
                }
            }
            // The header's size counts every file under it, photos included.
            header.setSize(header.getSize() + info.fileSize);
            List<FileInfo> children = header.getSubItems();
            if (type == 1) {
                // A header holds one kind only, so a photo header's children are all photo rows. A
                // new row starts when there is none yet or the last one already holds four, so
                // nine photos in one run give rows of 4, 4 and 1.
                if (children.isEmpty() || children.get(children.size() - 1).getPhotos().size() == 4) {
                    FileInfo photoRow = new FileInfo();
                    photoRow.itemType = FileRecentAdapter.TYPE_PHOTO_GRID;
                    photoRow.fileType = 1;
                    photoRow.headInfo = header;
                    children.add(photoRow);
                }
                children.get(children.size() - 1).getPhotos().add(info);
            } else {
                // Only videos get their own row type; music, documents and APKs share the file
                // row.
                info.itemType = type == 2 ? FileRecentAdapter.TYPE_VIDEO : FileRecentAdapter.TYPE_FILE;
                children.add(info);
            }
        }
        cursor.close();
        return headers;
    }

    /** The checked files: checked file rows and checked photos inside photo rows. */
    public final List<FileInfo> checkedFiles() {
        // Headers are skipped by the instanceof test. A photo row contributes its checked photos
        // and its own flag is ignored; a row without photos contributes itself when checked.
        List<FileInfo> checked = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            if (row instanceof FileInfo) {
                FileInfo info = (FileInfo) row;
                for (FileInfo photo : info.getPhotos()) {
                    if (photo.isChecked()) {
                        checked.add(photo);
                    }
                }
                if (info.getPhotos().isEmpty() && info.isChecked()) {
                    checked.add(info);
                }
            }
        }
        return checked;
    }

    /** A long press on a header, file or photo: selection mode with the delete bar. */
    @Override
    public void click(int event) {
        adapter.setLongClick(true);
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Runs the label update at once, so the bar shows the current selection when it appears.
        notify(event);
    }

    @Override
    public void notify(int event) {
        // Recomputed from the flags on each change rather than kept as a running total, so it
        // always matches what checkedFiles will delete. For example, two checked files of 1 MB and
        // 3 MB give the count 2 and a size of 4 MB.
        List<FileInfo> checked = checkedFiles();
        long size = 0;
        for (FileInfo info : checked) {
            size += info.getFileSize();
        }
        deleteButton.setEnabled(!checked.isEmpty());
        deleteText.setText(getString(R.string.delete) + (checked.isEmpty() ? "" : checked.size() + "个 " + AppUtils.formetFileSize(size, false)));
    }

    /** A photo deleted from its big view. */
    @Override
    public void delete(Object object) {
        List<FileInfo> one = new ArrayList<>();
        one.add((FileInfo) object);
        deleteFiles(one);
    }

    public final void deleteFiles(final List<FileInfo> files) {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (FileInfo info : files) {
                    new File(info.getFileUrl()).delete();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloading rebuilds every header and size from MediaStore instead of
                        // patching the rows.
                        loadFiles();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The selection is captured here, so confirming deletes exactly the files that were
        // checked when the button was pressed.
        final List<FileInfo> checked = checkedFiles();
        if (v.getId() != R.id.appmanager_quick_clean_1 || checked.isEmpty()) {
            return;
        }
        deleteDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
            @Override
            public void sure() {
                deleteFiles(checked);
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

    @Override
    public void onBackPressed() {
        // In selection mode the first back press only leaves it; a second one closes the screen.
        if (adapter.isLongClick()) {
            adapter.setLongClick(false);
            bottomLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }
}
