/*
 * Searches device storage for files whose names contain a keyword, in two stages reported through
 * SearchCallBack. start runs a quick search on a background task by querying MediaStore, posting
 * each hit and then the full list to the UI thread. startDeepSearch walks external storage with
 * several SearchThread tasks and gathers their hits in results. When the last task finishes, it
 * sorts them newest first and reports onFinish. searchTask, tasks, searching and callBack are
 * shared by both stages and by cancel, which stops the query and running threads and drops the
 * callback.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import androidx.core.content.ContentResolverCompat;

import androidx.core.os.CancellationSignal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.analytics.TaskExecutor;
import search.SearchThread;
import search.SearchThreadCallBack;

/**
 * 文件搜索引擎
 */

public class FileSearchEngine {
    public final String tag = this.getClass().getSimpleName();
    public static final int MODE_QUICK = 0;
    public static final int MODE_DEEP = 1;
    /**
     * Number of equal slices the top-level entries of external storage are split into for deep
     * search.
     */
    public static final int THREAD_COUNT = 5;
    /**
     * Matches either the display name or the title column. queryMediaFiles fills both placeholders
     * with the keyword wrapped in %, giving a substring match.
     */
    public final String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " like ? or " + MediaStore.Files.FileColumns.TITLE + " like ?";
    public Context context;
    public String keyword;
    public SearchCallBack callBack;
    public long startTime, endTime;
    /**
     * Signal shared by the MediaStore query and the deep-search completion check; cancel() sets
     * it.
     */
    public CancellationSignal searchTask;
    /**
     * Deep-search threads still running. Each removes itself when it finishes, and a removal that
     * leaves the list empty marks the end of the deep search.
     */
    public volatile List<SearchThread> tasks = new ArrayList<>();
    public int searchMode = MODE_QUICK;

    public boolean searching = false;
    /**
     * Holds deep-search hits only; the quick search returns its own list instead.
     */
    public ArrayList<FileSearchItem> results = new ArrayList<>();

    public FileSearchEngine(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * Quick search through MediaStore's external files table, newest modified first. Each hit
     * whose path still exists is also posted to callBack.onFinded on the UI thread. Returns the
     * full list, an empty list if the query throws, or null if the search is canceled. context
     * must be an Activity for the cast.
     */
    public final ArrayList<FileSearchItem> queryMediaFiles() {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        searchTask = new CancellationSignal();
        if (searchTask.isCanceled()) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Passing searchTask lets cancel() abort the query in progress. Sorting by
            // DATE_MODIFIED descending puts the newest files first.
            cursor = ContentResolverCompat.query(
                    resolver,
                    uri,
                    null,
                    selection,
                    new String[]{
                            "%" + keyword + "%",
                            "%" + keyword + "%"
                    },
                    MediaStore.Files.FileColumns.DATE_MODIFIED + "  desc",
                    searchTask
            );

            if (searchTask.isCanceled()) {
                return null;
            }
            ArrayList<FileSearchItem> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                if (searchTask.isCanceled()) {
                    return null;
                }
                // The DATA column holds the file path, and rows whose file no longer exists on
                // disk are skipped.
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File checkFile = new File(path);
                if (checkFile.exists()) {
                    FileSearchItem item = new FileSearchItem();
                    item.setFile(checkFile);
                    list.add(item);
                    if (context == null) {
                        continue;
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFinded(FileSearchEngine.this, item);
                            }
                        }
                    });
                }
            }
            return list;

        } catch (Exception e) {
            // a failed query yields no result
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query or the cursor reading throws.
        return new ArrayList<>();
    }

    public final void searchExternalStorage() {
        File ex = Environment.getExternalStorageDirectory();
        if (ex.exists() && ex.canRead()) {
            File[] files = new File[1];
            files[0] = ex;
            // The root directory itself is handed to one thread in quick mode, and its entries are
            // then split among deep-mode threads.
            doStartThread(MODE_QUICK, "thread root", files);

            files = ex.listFiles();
            if (files == null) {
                return;
            }
            // With 12 entries, step is 2: five threads take 0-2 through 8-10, and the remaining 2
            // go to an extra thread for 10-12. With 3 entries, step is 0, so the five threads get
            // empty arrays and the extra thread takes all three.
            int step = files.length / THREAD_COUNT;
            for (int i = 0; i < THREAD_COUNT; i++) {
                File[] dirs = Arrays.copyOfRange(files, i * step, (i + 1) * step);
                doStartThread(MODE_DEEP, "thread n = " + i, dirs);
            }
            if (files.length % THREAD_COUNT > 0) {
                File[] dirs = Arrays.copyOfRange(files, step * THREAD_COUNT, files.length);
                doStartThread(MODE_DEEP, "thread n = " + (THREAD_COUNT + 1), dirs);
            }
        }
    }

    /**
     * 取消文件搜索
     */
    public void cancel() {
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (callBack != null) {
            callBack = null;
        }
        // Only threads still running and not yet cancelled are interrupted and detached from their
        // callback; the list is then emptied.
        for (SearchThread thread : tasks) {
            if (thread.getStatus() != AsyncTask.Status.FINISHED && !thread.isCancelled()) {
                thread.cancel(true);
                thread.setThreadCallBack(null);
            }
        }
        tasks.clear();
    }

    public void doStartThread(int mode, String name, File... str) {
        SearchThread thread = new SearchThread(mode, name, keyword, new SearchThreadCallBack() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onFinded(List<String> list) {
                // Each path from a thread becomes an item, appended to the shared results and
                // forwarded at once.
                for (String path : list) {
                    FileSearchItem item = new FileSearchItem();
                    item.setFile(new File(path));
                    results.add(item);
                    callBack.onFinded(FileSearchEngine.this, item);
                }
            }

            @Override
            public void onFinished(SearchThread task) {
                // On cancellation, or when no signal exists, the search stops without reporting.
                // Otherwise only the task whose removal empties the list sorts results, stamps
                // endTime and sends onFinish.
                tasks.remove(task);
                if (searchTask == null || searchTask.isCanceled()) {
                    searching = false;
                } else if (tasks.size() == 0) {
                    sortData(results);
                    endTime = System.currentTimeMillis();
                    if (callBack != null) {
                        callBack.onFinish(FileSearchEngine.this, results);
                    }
                    searching = false;
                }
            }
        });
        // Threads run in parallel on AsyncTask's shared pool, each given its slice of directories.
        thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
        tasks.add(thread);
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public boolean isSearching() {
        return searching;
    }

    public FileSearchEngine setSearchCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Orders files newest-modified first. A file modified at 200 ms sorts before one at 100 ms,
     * because compare returns -1 when the left time is larger.
     */
    public void sortData(List<FileSearchItem> list) {
        Collections.sort(
                list,
                new Comparator<FileSearchItem>() {
                    @Override
                    public int compare(FileSearchItem left, FileSearchItem right) {
                        if (left.getFile().lastModified() > right.getFile().lastModified()) {
                            return -1;
                        } else if (left.getFile().lastModified() == right.getFile().lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                }
        );
    }

    public void start() {
        TaskExecutor.executeNormalTask("-FileManagerSearchEngine7-start-73--", new Runnable() {
            @Override
            public void run() {
                searching = true;
                searchMode = MODE_QUICK;
                // A null list means the quick search was cancelled, so onFinish is skipped.
                // Otherwise the list is posted to the UI thread before searching is cleared.
                ArrayList<FileSearchItem> list = queryMediaFiles();
                if (list == null) {
                    searching = false;
                    return;
                }
                if (context != null) {
                    ((Activity) context).runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onFinish(FileSearchEngine.this, list);
                                    }
                                }
                            }
                    );
                }
                searching = false;
            }
        });
    }

    /**
     * A fresh signal is created so a cancel from an earlier search does not stop this one.
     * searching stays true until the last thread finishes.
     */
    public void startDeepSearch() {
        searchMode = MODE_DEEP;
        searching = true;
        searchTask = new CancellationSignal();
        searchExternalStorage();
    }

    public interface SearchCallBack {
        void onFinish(FileSearchEngine engine, ArrayList<FileSearchItem> datas);

        void onFinded(FileSearchEngine engine, FileSearchItem item);
    }
}
