/*
 * Creates an empty list for each QQ file type and fills them on a background task by walking the
 * QQ folders recursively. Back on the UI thread, it adds one fragment, which reads the lists
 * through getFileList and sizeOf. fileLists is written by the scan thread before showPage runs and
 * is only read afterwards. The lists must exist before the scan starts, because collectFiles and
 * sizeOf call get on the array and use the result directly.
 */
package com.health.aimanager.manager.qqmanager;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.WxFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.TaskExecutor;
import app.clean.tabs.CacheCleanTabsFragment;
import app.clean.tabs.QqDeepCleanFragment;

/**
 * The QQ cleaner. It scans the QQ folders into one file list per type (WxFileInfo types 103-112),
 * then shows the deep clean (opened with clean_comefrom "bigGarbageFragment", titled deepTitle) or
 * else the cache clean.
 */
public class HostActivity extends AppCompatActivity {

    /**
     * Folders under external storage by type; "ssssss" stands for each account (number) folder.
     * Each is also looked for under the QQ app's own Android/data folder.
     */
    public static final String[][] QQ_PATHS = {
            {"103", "/Tencent/MobileQQ/head/_hd"}, {"104", "/Tencent/MobileQQ/diskcache"},
            {"105", "/Tencent/MobileQQ/chatpic/chatimg"}, {"106", "/Tencent/QQ_Images"},
            {"107", "/Tencent/MobileQQ/shortvideo"}, {"108", "/Tencent/QQfile_recv"},
            {"109", "/Tencent/MobileQQ/.emotionsm"}, {"110", "/Tencent/MobileQQ/emoji"},
            {"111", "/Tencent/MobileQQ/ssssss/ptt"}, {"112", "/Tencent/MobileQQ/qzone/video_cache"}};

    /**
     * Keyed by the numeric type from QQ_PATHS. One list gathers that type's files from both
     * storage roots and from every account.
     */
    public final SparseArray<List<WxFileInfo>> fileLists = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxmanager_wxclear_new_5);
        for (String[] path : QQ_PATHS) {
            fileLists.put(Integer.parseInt(path[0]), new ArrayList<>());
        }
        // The directory walk runs off the main thread. showPage is posted back with runOnUiThread
        // because it touches fragments.
        TaskExecutor.executeNormalTask("-HostActivity-scanQq--", new Runnable() {
            @Override
            public void run() {
                scanQqDirs();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPage();
                    }
                });
            }
        });
    }

    public final void scanQqDirs() {
        String root = Environment.getExternalStorageDirectory().getPath();
        // Every QQ path is tried under two roots, the shared external storage folder and the QQ
        // app's Android/data folder, so one type's list can hold files from both.
        for (String base : new String[]{root, root + "/Android/data/com.tencent.mobileqq"}) {
            List<String> accounts = new ArrayList<>();
            String[] names = new File(base + "/Tencent/MobileQQ").list();
            for (int i = 0; names != null && i < names.length; i++) {
                // Only names of five or more digits count as accounts: "12345" is kept, while
                // "1234" and "head" are not. These names fill the ssssss placeholder.
                if (names[i].matches("[0-9]{5,}")) {
                    accounts.add(names[i]);
                }
            }
            for (String[] path : QQ_PATHS) {
                // Paths with the placeholder are expanded once per account. Other paths run once
                // with an empty replacement, which leaves them unchanged. With no accounts under a
                // root, type 111 collects nothing from it.
                for (String account : path[1].contains("ssssss") ? accounts : Collections.singletonList("")) {
                    collectFiles(new File(base + path[1].replace("ssssss", account)), Integer.parseInt(path[0]));
                }
            }
        }
    }

    public final void collectFiles(File dir, int type) {
        // listFiles gives null for a missing or unreadable folder, and the loop condition treats
        // that as empty.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collectFiles(files[i], type);
            } else if (files[i].length() > 0 && !".nomedia".equals(files[i].getName())) {
                WxFileInfo info = new WxFileInfo();
                info.filePath = files[i].getPath();
                info.fileName = files[i].getName();
                info.size = files[i].length();
                info.time = files[i].lastModified();
                info.type = type;
                fileLists.get(type).add(info);
            }
        }
    }

    public final void showPage() {
        // The scan can finish after the user has left. Returning here avoids adding a fragment to
        // a closing activity.
        if (isFinishing()) {
            return;
        }
        Fragment page;
        if ("bigGarbageFragment".equals(getIntent().getStringExtra("clean_comefrom"))) {
            QqDeepCleanFragment deepClean = new QqDeepCleanFragment();
            deepClean.setTitle(getIntent().getStringExtra("deepTitle"));
            // Sizes are passed in this order: 107, then 105+106, then 109+110, then 111, then 108.
            // Types 103, 104 and 112 are not part of these figures.
            deepClean.setCurrentSize(sizeOf(107), sizeOf(105) + sizeOf(106), sizeOf(109) + sizeOf(110), sizeOf(111), sizeOf(108));
            page = deepClean;
        } else {
            page = new CacheCleanTabsFragment();
        }
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.container, page).commitAllowingStateLoss();
    }

    public List<WxFileInfo> getFileList(int type) {
        return fileLists.get(type);
    }

    /**
     * Adds up one type's collected files. For example, files of 1000 and 2500 bytes give 3500, and
     * an empty list gives 0.
     */
    public final long sizeOf(int type) {
        long size = 0;
        for (WxFileInfo info : fileLists.get(type)) {
            size += info.getSize();
        }
        return size;
    }

    /**
     * The host shows a single page, so closing it closes the cleaner.
     */
    public void closeFragment(Fragment fragment) {
        finish();
    }
}
