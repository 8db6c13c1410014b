/*
 * Runs a junk scan on the calling thread. It loads the installed-app entries from the rule
 * database and, once per process, builds a cache of that database's file rules keyed by package.
 * It then gathers each app's findings and finally asks MediaStore for installer packages. The
 * listener gets the total count, one tick per app plus one for the package query, each item's name
 * and sizes, then scanOver. The stopped flag is static and shared by every instance, so release on
 * any scanner stops whichever scan is running.
 */
package common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import database.DbManager;
import records.AppFileRecord;
import records.InstalledAppEntry;

/**
 * The junk scan one screen runs and follows through its listener: the rule-database folders of
 * each app (cache and ad folders of installed apps, leftovers of removed ones) into
 * garbageInfoList, the installer packages MediaStore knows into apkInfoList. It runs on the
 * calling thread; release or a new scan's start sets stopped.
 */
public class GarbageScanner {
    /**
     * Volatile so that a release from another thread is seen by the loops here, between apps and
     * between cursor rows.
     */
    public static volatile boolean stopped;

    public final Context context;
    public final DateUtils.ScanListener listener;
    /**
     * Copy-on-write lists, so another thread can iterate them while a scan appends. release
     * empties all four.
     */
    public final List<GarbageInfo> garbageInfoList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> apkInfoList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> secondaryInfoList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> tertiaryInfoList = new CopyOnWriteArrayList<>();

    public GarbageScanner(Context context, DateUtils.ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * type 0 (what the screen asks for) scans everything.
     */
    public void scanGarbage(int type) {
        stopped = false;
        try {
            DbManager db = app.analytics.GarbageScanner.getDB();
            List<InstalledAppEntry> apps = db.findAll(InstalledAppEntry.class);
            if (apps == null) {
                apps = new ArrayList<>();
            }
            // The rule cache is built only when absent and is then kept in the static hashMap.
            // Each rule's file path and garbage name are stored decoded, grouped by package name.
            if (app.analytics.GarbageScanner.hashMap == null) {
                app.analytics.GarbageScanner.hashMap = new java.util.HashMap<>();
                List<AppFileRecord> records = db.selector(AppFileRecord.class).findAll();
                for (AppFileRecord record : records == null ? new ArrayList<AppFileRecord>() : records) {
                    record.setFilePath(app.analytics.GarbageScanner.decrypt2(record.getFilePath()));
                    record.setGarbageName(app.analytics.GarbageScanner.decrypt2(record.getGarbageName()));
                    if (!app.analytics.GarbageScanner.hashMap.containsKey(record.getPackageName())) {
                        app.analytics.GarbageScanner.hashMap.put(record.getPackageName(), new ArrayList<AppFileRecord>());
                    }
                    app.analytics.GarbageScanner.hashMap.get(record.getPackageName()).add(record);
                }
            }
            // One unit per app plus one for the installer query, matching the currentNumber calls
            // inside the loop and after it.
            listener.totalScanNum(apps.size() + 1);
            List<GarbageInfo> found = new ArrayList<>();
            for (InstalledAppEntry entry : apps) {
                if (stopped) {
                    // After a stop, what was found so far is still reported. queryApk then stops
                    // before handling any row, because its loop tests stopped right after
                    // moveToNext.
                    break;
                }
                listener.scanFile(entry.getAppName());
                List<GarbageInfo> remain = new ArrayList<>();
                List<GarbageInfo> ad = new ArrayList<>();
                List<GarbageInfo> cache = new ArrayList<>();
                // Each call gets this app as a one-item list together with the running found list.
                // The cache, ad and remain results are then appended to found in that order.
                app.analytics.GarbageScanner.collectGarbage(context, Collections.singletonList(entry), found, remain, ad, cache);
                found.addAll(cache);
                found.addAll(ad);
                found.addAll(remain);
                listener.currentNumber();
            }
            report(found, garbageInfoList);
            report(queryApk(), apkInfoList);
            listener.currentNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.scanOver();
    }

    public final void report(List<GarbageInfo> found, List<GarbageInfo> into) {
        for (GarbageInfo info : found) {
            into.add(info);
            listener.increaseTotalSize(info.getTotalSize());
            // Every item adds to the total size; only items whose isAllChecked is true also add to
            // the selected size.
            if (info.isAllChecked()) {
                listener.increaseSelectSize(info.getTotalSize());
            }
        }
    }

    /**
     * Installer packages under external storage, unchecked, named by file.
     */
    public final List<GarbageInfo> queryApk() {
        List<GarbageInfo> list = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://media/external/file"),
                new String[]{"_data", "_size"}, "_data like ?", new String[]{"%.apk"}, null)) {
            while (cursor != null && cursor.moveToNext() && !stopped) {
                String path = cursor.getString(0);
                File file = new File(path);
                // A row counts only if its path lies under the external storage root, it is an
                // existing regular file and MediaStore reports a size above 0. That MediaStore
                // size becomes the item's total.
                if (path.startsWith(root) && file.isFile() && cursor.getLong(1) > 0) {
                    listener.scanFile(path);
                    GarbageInfo info = new GarbageInfo();
                    info.setGarbageType(GarbageType.TYPE_APK);
                    info.setGarbageCatalog(path);
                    info.setAppGarbageName(file.getName());
                    info.setTotalSize(cursor.getLong(1));
                    list.add(info);
                }
            }
        }
        return list;
    }

    public void release() {
        stopped = true;
        garbageInfoList.clear();
        apkInfoList.clear();
        secondaryInfoList.clear();
        tertiaryInfoList.clear();
    }
}
