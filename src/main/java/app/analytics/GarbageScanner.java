/*
 * Scans device storage and app data for removable files, reports what it finds over EventBus2, and
 * deletes the items a user selects. scanAll resets shared static state and starts five parallel
 * tasks: per-app cache, ad and leftover folders read from a bundled database; APK files found
 * through MediaStore; cache and thumbnail files from MediaStore; per-app cache sizes from
 * PackageManager; and running third-party apps. Each task adds its sizes through addTotalSize,
 * posts its own list when reporting is on, sets its done flag and calls postSizeIfAllDone, which
 * posts the grand total once all five flags are set. stopScan raises scanStopped, which the loops
 * check between items. clean hands each chosen item to a background task that deletes by garbage
 * type.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.io.File;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import records.InstalledAppEntry;
import records.AppFileRecord;

import tasks.RunningAppProvider;
import tasks.RunningAppInfo;
import app.analytics.TaskExecutor;

import com.blankj.utilcode.util.CollectionUtils;

import eventbus.EventBus2;

import agreement.UserAgreement;

import database.DbManager;
import database.DbFactory;

import common.SelectableFragment;

import packagestats.PackageStatsObserver;

import org.xutils.ex.DbException;

/**
 * 垃圾扫描管理类
 */
public class GarbageScanner {

    /**
     * Running byte total for the current scan. scanAll sets it to 0, the tasks add to it only
     * through addTotalSize, and postSizeIfAllDone posts it as the final size.
     */
    public static long totalSize = 0;

    /**
     * Opened lazily by getDB. It is volatile so that the double-checked initialisation there hands
     * a fully built manager to other threads.
     */
    public static volatile DbManager db;

    /**
     * Only apkDone, cacheAdDone, systemDone, appCacheDone and runningAppDone gate
     * postSizeIfAllDone, and scanAll resets exactly those five. remainDone, adGarbageDone,
     * otherGarbageDone and extraGarbageDone are reset in getAppCacheAndAdGarbage and are set by
     * its first, second, third and fourth quarter task respectively, whatever their names suggest.
     */
    public static boolean apkDone = false;
    public static boolean cacheAdDone = false;
    public static boolean remainDone = false;
    public static boolean adGarbageDone = false;
    public static boolean otherGarbageDone = false;
    public static boolean extraGarbageDone = false;
    public static boolean appCacheDone = false;
    public static boolean runningAppDone = false;
    public static boolean systemDone = false;

    /**
     * Limits the total post to at most once per scan, and scanAll clears it. Without it, any call
     * after all flags are set would post the size again.
     */
    private static boolean sizePosted = false;

    /**
     * Every part ends by calling this, so it runs several times per scan. Being synchronized
     * together with the sizePosted check, only the first call that finds all five flags set posts
     * "clean_garbage_size" and clears scanning. The four quarter flags are not part of the test;
     * cacheAdDone stands in for them.
     */
    public static synchronized void postSizeIfAllDone() {
        if (!sizePosted && cacheAdDone && apkDone && systemDone && appCacheDone && runningAppDone) {
            sizePosted = true;
            scanning = false;
            EventBus2.post("clean_garbage_size", totalSize);
        }
    }

    /**
     * Database file records grouped by package name, with paths and names already decrypted by
     * decrypt2. The map is built on the first getAppCacheAndAdGarbage and reused by later scans.
     * collectGarbageItems reads it and needs it to be non-null.
     */
    public static HashMap<Object, List<AppFileRecord>> hashMap = null;

    /**
     * Every scan loop checks this between items. stopScan sets it and scanAll clears it. A part
     * that sees it on entry returns without setting its done flag.
     */
    public static volatile boolean scanStopped = false;

    /**
     * Set by scanAll from needReport. When it is false, every EventBus2 post in this class is
     * skipped except the final "clean_garbage_size".
     */
    public static volatile boolean reportEnabled = false;

    /**
     * The flag is raised before the executor is shut down, so tasks that keep running exit at
     * their next check, and scanning is cleared so a later scanAll can start. Exceptions from the
     * shutdown are swallowed.
     */
    public static void stopScan() {
        try {
            scanStopped = true;
            scanning = false;
            TaskExecutor.shutDownScanTask();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Database version that getDB reads from the "key_db_version" preference. A value of 1 selects
     * the fixed database name.
     */
    public static int version = 1;

    /**
     * Entry point used by the quarter tasks; it only forwards to collectGarbageItems.
     */
    public static void collectGarbage(Context context, List<InstalledAppEntry> partList, List<GarbageInfo> userInfo, List<GarbageInfo> remainList, List<GarbageInfo> adGarbages, List<GarbageInfo> cacheGarbage) throws DbException, GeneralSecurityException {

        collectGarbageItems(context, partList, userInfo, remainList, adGarbages, cacheGarbage);
    }

    /**
     * Turns one slice of database app entries into groups. An entry whose package is "unknow" or
     * still installed yields a cache group and an ad group. Any other entry yields a leftover
     * group. Groups are appended to the lists passed in, which must be synchronized because four
     * tasks call this at the same time. userInfo is not touched here.
     */
    public static void collectGarbageItems(Context context, List<InstalledAppEntry> partList, List<GarbageInfo> userInfo, List<GarbageInfo> remainList, List<GarbageInfo> adGarbages, List<GarbageInfo> cacheGarbage) throws DbException, GeneralSecurityException {

        // scanStopped ends this loop early, and the groups built so far stay in the lists.
        for (int i = 0; i < partList.size(); i++) {

            if (scanStopped)
                break;

            //一个app的数据，包括已被卸载的
            InstalledAppEntry installedAppEntry = partList.get(i);
            String packageName = installedAppEntry.getPackageName();
            String appName = installedAppEntry.getAppName();
            // "unknow" is a catch-all entry. Its records are handled like an installed app's, and
            // its ad group gets the generic "other ads" name.
            if ("unknow".equals(packageName) || AppUtils.isAppInstalled(context, packageName)) {
                boolean allChecked = true;
                GarbageInfo cacheGarbageInfo = new GarbageInfo();
                GarbageInfo adGarbageInfo = new GarbageInfo();
                adGarbageInfo.setAllChecked(allChecked);
                cacheGarbageInfo.setAllChecked(allChecked);
                cacheGarbageInfo.setAppPackageName(packageName);
                cacheGarbageInfo.setGarbageType(GarbageType.TYPE_CACHE);
                cacheGarbageInfo.setAppGarbageName("<" + appName + ">东东");
                Log.e("jms1", "unknown或者包名已安装 setAppGarbageName==" + appName + "的东东");
                cacheGarbageInfo.setDescp("建议删除");
                adGarbageInfo.setGarbageType(GarbageType.TYPE_AD);
                if ("unknow".equals(packageName)) {
                    adGarbageInfo.setAppGarbageName("其他广告东东");
                } else {
                    adGarbageInfo.setAppGarbageName("<" + appName + ">广告");
                }
                adGarbageInfo.setDescp(context.getString(R.string.mobile_clean_suggested));
                // Records for this package come from hashMap. A package with no records gives two
                // empty groups, which are dropped further down.
                List<AppFileRecord> infos = hashMap.get(packageName);
                if (null != infos) {
                    for (int j = 0; j < infos.size(); j++) {
                        if (scanStopped)
                            break;

                        AppFileRecord garbageBean = infos.get(j);
                        if (null == garbageBean)
                            continue;

                        if (scanStopped)
                            break;

                        if (reportEnabled) {
                            EventBus2.post("scanFile", garbageBean.getFilePath());
                        }

                        // The stored path is appended to the external storage root as a plain
                        // string, so it must begin with a separator. For example, root
                        // /storage/emulated/0 and path /foo/cache give
                        // /storage/emulated/0/foo/cache.
                        File file = new File(Environment.getExternalStorageDirectory() + garbageBean.getFilePath());
                        // A record goes to the cache group only if its file exists and its type
                        // string equals TYPE_CACHE's string value. Every other record falls to the
                        // ad branch, including one whose file is missing; there isDirectory fails
                        // and nothing is added.
                        if (file.exists() && garbageBean.getGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())) {
                            // Only directories are measured. A record that points at a plain file
                            // adds nothing.
                            if (file.isDirectory()) {
                                GarbageSubItem subHolder = FileUtils.listFiles1(file, false);
                                long size = subHolder.getGarbageSize();
                                // A directory counts only when listFiles1 reports both files and a
                                // non-zero size, so empty folders never appear as sub items.
                                if (subHolder.getFilesCount() != 0 && size != 0) {
                                    subHolder.setFilecatalog(file.getPath());
                                    subHolder.setChecked(true);
                                    subHolder.setGarbageName(garbageBean.getGarbageName());
                                    subHolder.setAppGarbageName(appName);
                                    // A group's size is the sum of its sub items' sizes; for
                                    // example, folders of 4096 and 1024 bytes give 5120. The same
                                    // amount also goes into the scan total through addTotalSize.
                                    cacheGarbageInfo.setTotalSize(size + cacheGarbageInfo.getTotalSize());
                                    cacheGarbageInfo.addSecondGarbage(subHolder);

                                    if (size != 0) {
                                        if (reportEnabled) {
                                            EventBus2.post("increaseSize", size);
                                        }
                                        addTotalSize(size);
                                    }
                                }
                            }
                        } else {
                            if (file.isDirectory()) {
                                GarbageSubItem subHolder = FileUtils.listFiles1(file, false);
                                long size = subHolder.getGarbageSize();
                                if (subHolder.getFilesCount() != 0 && size != 0) {
                                    subHolder.setFilecatalog(file.getPath());
                                    subHolder.setChecked(true);
                                    subHolder.setGarbageName(garbageBean.getGarbageName());
                                    subHolder.setAppGarbageName(appName);
                                    adGarbageInfo.setTotalSize(size + adGarbageInfo.getTotalSize());
                                    adGarbageInfo.addSecondGarbage(subHolder);

                                    if (size != 0) {
                                        if (reportEnabled) {
                                            EventBus2.post("increaseSize", size);
                                        }
                                        addTotalSize(size);
                                    }
                                }
                            }
                        }
                    }
                }

                // Groups with no sub items are dropped, so an app without any non-empty matching
                // folder adds nothing to the lists.
                if (cacheGarbageInfo.getSubGarbages() != null && !cacheGarbageInfo.getSubGarbages().isEmpty()) {
                    cacheGarbage.add(cacheGarbageInfo);
                }
                if (adGarbageInfo.getSubGarbages() != null && !adGarbageInfo.getSubGarbages().isEmpty()) {
                    adGarbages.add(adGarbageInfo);
                }

            } else {
                // Collects the leftover data of an entry whose package is no longer installed.
                GarbageInfo remainInfo = new GarbageInfo();
                remainInfo.setAllChecked(true);
                remainInfo.setGarbageType(GarbageType.TYPE_REMAIN_DATA);
                remainInfo.setAppPackageName(packageName);
                remainInfo.setAppGarbageName("<" + appName + ">残留");
                remainInfo.setDescp("建议删除");
                List<AppFileRecord> infos = hashMap.get(packageName);
                if (null != infos) {
                    for (int j = 0; j < infos.size(); j++) {
                        if (scanStopped)
                            break;

                        AppFileRecord garbageBean = infos.get(j);
                        if (null == garbageBean)
                            continue;
                        if (reportEnabled) {
                            EventBus2.post("scanFile", garbageBean.getFilePath());
                        }

                        // A record with no path is skipped in this branch.
                        if (null != garbageBean.getFilePath()) {
                            File file = new File(Environment.getExternalStorageDirectory() + garbageBean.getFilePath());
                            if (file.isDirectory()) {
                                GarbageSubItem subHolder = FileUtils.listFiles1(file, false);
                                long size = subHolder.getGarbageSize();
                                if (subHolder.getFilesCount() != 0 && size != 0) {
                                    subHolder.setFilecatalog(file.getPath());
                                    subHolder.setChecked(true);
                                    subHolder.setGarbageName(garbageBean.getGarbageName());
                                    subHolder.setAppGarbageName(appName);
                                    remainInfo.setTotalSize(size + remainInfo.getTotalSize());
                                    remainInfo.addSecondGarbage(subHolder);

                                    if (size != 0) {
                                        if (reportEnabled) {
                                            EventBus2.post("increaseSize", size);
                                        }
                                        addTotalSize(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // The group is kept only when some folder added size. Sub items are added only
                // with a non-zero size, so this test matches the sub item check used for the other
                // two groups.
                if (remainInfo.getTotalSize() > 0) {
                    new StringBuilder().append("CleanUtils.java remainInfo==").append(remainInfo);
                    remainList.add(remainInfo);
                }
            }
        }
    }

    /**
     * The setters return the value just stored, and the quarter tasks ignore it. The quarter tasks
     * set and read these flags under the userfulTotal lock.
     */
    public static boolean setRemainDone(boolean done) {
        remainDone = done;
        return done;
    }

    public static boolean isRemainDone() {
        return remainDone;
    }

    public static boolean isAdGarbageDone() {
        return adGarbageDone;
    }

    public static boolean setAdGarbageDone(boolean done) {
        adGarbageDone = done;
        return adGarbageDone;
    }

    public static boolean setOtherGarbageDone(boolean done) {
        otherGarbageDone = done;
        return done;
    }

    public static boolean isOtherGarbageDone() {
        return otherGarbageDone;
    }

    public static boolean isExtraGarbageDone() {
        return extraGarbageDone;
    }

    public static boolean setExtraGarbageDone(boolean done) {
        extraGarbageDone = done;
        return extraGarbageDone;
    }

    /**
     * Returns the new running total. Synchronized, as the scan parts add from several threads.
     */
    public static synchronized long addTotalSize(long size) {
        return totalSize += size;
    }

    /**
     * Sorts the list in place with the largest size first, comparing sizes as float values. Any
     * exception thrown by the sort is swallowed, so callers never see an error.
     */
    public static void sortBySize(List<GarbageSubItem> list1) {
        try {
            Collections.sort(list1, new Comparator<GarbageSubItem>() {

                @Override
                public int compare(GarbageSubItem a, GarbageSubItem b) {

                    float x = a.getGarbageSize();
                    float z = b.getGarbageSize();
                    // Returning 1 when a is smaller puts larger items first; for example, sizes
                    // 10, 30, 20 sort to 30, 20, 10.
                    if (x < z) {
                        return 1;
                    } else if (x == z) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Finds APK files through MediaStore and reports them as "apkFilelist". Each row whose file
     * exists and has a non-zero size can become an item. Items are unchecked by default, so clean
     * deletes one only after the user checks it. Both the normal end and any exception set apkDone
     * and call postSizeIfAllDone, so this part reports completion unless the scan was already
     * stopped on entry.
     */
    public static void QueryAPkFile(Context context, PackageManager pm) {

        try {
            if (scanStopped)
                return;

            List<GarbageInfo> mAppcacheTotal = new ArrayList<GarbageInfo>();

            String[] proj = {"_data", "_size"};//需要查询的字段
            // The pattern matches any path containing ".apk", so names such as x.apk.part also
            // come back. Those are kept only if PackageManager can parse them.
            Cursor cursor = Apoo00on.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), proj, "_data like ?", new String[]{"%.apk%"}, null);
            String versionName;
            int versionCode;
            GarbageInfo item;
            long fileSize;
            String path;
            String sdLocation;
            PackageInfo info;
            if (cursor != null) {
                try {
                // The finally block closes the cursor even when a row throws; the exception then
                // reaches the outer catch.
                if (cursor.moveToFirst()) {
                    do {
                        if (scanStopped)
                            break;

                        path = cursor.getString(0);
                        fileSize = cursor.getLong(1);
                        File file = new File(path);
                        if (file.exists() && fileSize != 0) {
                            item = new GarbageInfo();
                            item.setAllChecked(false);

                            item.setGarbageType(GarbageType.TYPE_APK);
                            item.setTotalSize(fileSize);
                            item.setGarbageCatalog(path);

                            // Rows are kept only under the external storage root, or under the
                            // app's files directory when AppUtils reports no SD card, or on paths
                            // that contain sdcard0 or sdcard1.
                            if (AppUtils.haveSDCard()) {
                                sdLocation = Environment.getExternalStorageDirectory().getAbsolutePath();
                            } else {
                                sdLocation = Apoo00on.getInstance().getFilesDir().getAbsolutePath();
                            }

                            if (path.contains(sdLocation) || path.contains("sdcard0") || path.contains("sdcard1")) {
                                info = pm.getPackageArchiveInfo(path,
                                        PackageManager.GET_ACTIVITIES);

                                // Setting sourceDir and publicSourceDir to the archive path lets
                                // getApplicationLabel load the label from the APK file itself.
                                if (info != null) {
                                    ApplicationInfo appInfo = info.applicationInfo;
                                    appInfo.sourceDir = path;
                                    appInfo.publicSourceDir = path;
                                    item.setAppPackageName(info.packageName);
                                    versionName = info.versionName;
                                    versionCode = info.versionCode;
                                    item.setVersionName(versionName);
                                    item.setVersionCode(versionCode);
                                    item.setAppGarbageName(pm.getApplicationLabel(
                                            info.applicationInfo).toString());

                                    if (isReportEnabled()) {
                                        EventBus2.post("scanFile", sdLocation);
                                    }

                                    if (fileSize != 0) {
                                        if (isReportEnabled()) {
                                            EventBus2.post("increaseSize", fileSize);
                                        }
                                        addTotalSize(fileSize);
                                    }
                                    // The description records whether the archive's package is
                                    // already installed on the device.
                                    boolean isinstalled = AppUtils.isAppInstalled(context, info.packageName);
                                    if (isinstalled) {
                                        item.setDescp("已安装");
                                    } else {
                                        item.setDescp("未安装");
                                    }
                                } else {
                                    // An archive PackageManager cannot parse is named by its file
                                    // name. It is kept as a damaged package only if that name
                                    // contains ".apk" and the path has no ".apk.". For example,
                                    // /sdcard/Download/game.apk is kept, while
                                    // /sdcard/Download/game.apk.part is skipped and its size is
                                    // not counted.
                                    item.setAppGarbageName(path.substring(path.lastIndexOf("/") + 1));

                                    if (item.getAppGarbageName().contains(".apk") && !item.getGarbageCatalog().contains(".apk.")) {

                                        if (isReportEnabled()) {
                                            EventBus2.post("scanFile", path);
                                        }

                                        if (fileSize != 0) {

                                            if (isReportEnabled()) {
                                                EventBus2.post("increaseSize", fileSize);
                                            }
                                            addTotalSize(fileSize);
                                        }

                                        item.setDescp("已损坏的安装包");
                                    } else {
                                        // Inside the do-while, continue jumps to the moveToNext
                                        // condition, so the row is not added and the loop goes on
                                        // with the next one.
                                        continue;
                                    }
                                }

                                mAppcacheTotal.add(item);
                            }
                        }
                    } while (cursor.moveToNext());
                }

                } finally {
                    cursor.close();
                }
            }

            // The list is posted even when it is empty.
            if (isReportEnabled()) {
                EventBus2.post("apkFilelist", mAppcacheTotal);
            }
            // Reached after a full pass and also after a pass cut short by scanStopped.
            apkDone = true;
            postSizeIfAllDone();
        } catch (Exception e) {

            if (isReportEnabled()) {
                EventBus2.post("apkFilelist", new ArrayList<>());
            }
            // Any failure reports an empty list and still marks this part done, so the total can
            // be posted.
            apkDone = true;
            postSizeIfAllDone();
        }
    }

    /**
     * Deletes the user's chosen entries. A GarbageInfo is cleaned directly, a GarbageGroup has
     * each of its GarbageInfo children cleaned, and any other entry type is ignored. Each clean
     * runs on its own background task, so this method returns before deletion finishes. The tasks
     * already hold their own references, so clearing the list at the end does not affect them. A
     * null or empty list returns at once.
     */
    public static void clean(List<MultiItemEntity> chooseItems) {

        if (CollectionUtils.isEmpty(chooseItems)) {
            return;
        }

        for (MultiItemEntity item : chooseItems) {
            if (item instanceof GarbageInfo) {
                GarbageInfo impl = (GarbageInfo) item;
                clean(impl);
            } else if (item instanceof GarbageGroup) {
                List<GarbageInfo> list = ((GarbageGroup) item).getSubItems();
                if (list != null) {
                    for (GarbageInfo otherImpl : list) {
                        clean(otherImpl);
                    }
                }
            }
        }
        chooseItems.clear();
    }

    @Nullable
    public static String decrypt(String str) {
        String retStr = str;
        try {
            retStr = Base64Cipher.base64Decrypt("BASE64_KEY_PLACEHOLDER", str);
        } catch (Exception ex) {

        }
        if (TextUtils.isEmpty(retStr)) {
            return null;
        } else {
            return retStr;
        }
    }

    /**
     * Decrypts with AesCrypto and the HTTP key from PrefsManager. Null input, a
     * GeneralSecurityException (which is printed) and an empty result all give null, so callers
     * must handle null. getAppCacheAndAdGarbage applies this to every stored file path and garbage
     * name.
     */
    public static String decrypt2(String paramString) {
        if (paramString == null) {
            return null;
        }
        String str = null;
        try {
            str = AesCrypto.decrypt(PrefsManager.getHttpKey(), paramString);
        } catch (GeneralSecurityException localGeneralSecurityException) {
            localGeneralSecurityException.printStackTrace();
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str;
        }
    }

    /**
     * Same as decrypt2, but uses the database key from PrefsManager.getHttpKeyDb.
     */
    public static String decrypt2Db(String paramString) {
        if (paramString == null) {
            return null;
        }
        String str = null;
        try {
            str = AesCrypto.decrypt(PrefsManager.getHttpKeyDb(), paramString);
        } catch (GeneralSecurityException localGeneralSecurityException) {
            localGeneralSecurityException.printStackTrace();
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str;
        }
    }

    /**
     * Encrypts with the HTTP key. A GeneralSecurityException or an empty result gives null. Null
     * input is not checked here and is passed straight to AesCrypto.
     */
    public static String encrypt2(String paramString) {
        String str = null;
        try {
            str = AesCrypto.encrypt(PrefsManager.getHttpKey(), paramString);
        } catch (GeneralSecurityException localGeneralSecurityException) {
            localGeneralSecurityException.printStackTrace();
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str;
        }
    }

    /**
     * Same as encrypt2, but uses the database key.
     */
    public static String encrypt2Db(String paramString) {
        String str = null;
        try {
            str = AesCrypto.encrypt(PrefsManager.getHttpKeyDb(), paramString);
        } catch (GeneralSecurityException localGeneralSecurityException) {
            localGeneralSecurityException.printStackTrace();
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str;
        }
    }

    /**
     * Measures the cache of each non-system installed app through getPackageSizeInfo, called by
     * reflection. Results are posted as "appCachelist" sorted largest first and added to the scan
     * total.
     */
    public static void getAppCache() {
        // A stopped scan returns at once. Without the user agreement no app is queried, and an
        // empty list is reported so the scan still completes.
        if (scanStopped)
            return;

        if (!UserAgreement.isAuthUserAgreement()) {
            appCacheDone = true;
            if (isReportEnabled()) {
                EventBus2.post("appCachelist", new ArrayList<>());
            }
            postSizeIfAllDone();
            return;
        }

        try {
            List<ApplicationInfo> packages = Apoo00on.getPackManager().
                    getInstalledApplications(PackageManager.GET_META_DATA);
            List<GarbageSubItem> mAppcacheTempTotal = new ArrayList<>();

            // The loop removes every app whose FLAG_SYSTEM bit is set and steps i back after each
            // removal, so the entry that slid into slot i is checked too. For example, with
            // [system, system, user] both removals happen at i = 0 and the user app remains.
            // isUserApp_ is true for system apps.
            if (packages != null && packages.size() > 0) {
                for (int i = 0; i < packages.size(); i++) {
                    boolean isUserApp_ = (packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                    String pkg = packages.get(i).packageName;
                    if (isUserApp_) {
                        packages.remove(i);
                        i--;
                        continue;
                    }
                }

                PackageManager pm = Apoo00on.getInstance().getPackageManager();
                // The method is looked up by name and exact parameter types (String,
                // IPackageStatsObserver). If it is not found, NoSuchMethodException reaches the
                // outer catch, which posts an empty appCachelist and still sets appCacheDone.
                Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);

                for (ApplicationInfo packageInfo : packages) {
                    if (scanStopped)
                        break;
                    // Each package gets its own latch, the callback counts it down, and the loop
                    // awaits it before moving on, so only one query runs at a time. The latch also
                    // guarantees that the callback's write to the plain ArrayList
                    // mAppcacheTempTotal is visible to this thread.
                    CountDownLatch lock = new CountDownLatch(1);
                    // 调用该方法，实现获取缓存功能
                    getPackageSizeInfo.invoke(Apoo00on.getInstance().getPackageManager(), packageInfo.packageName, new PackageStatsObserver.PackageStatsCallback() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                            if (succeeded) {
                                // An app is listed only when its internal cache is above zero. The
                                // recorded size then adds the external cache; for example, 2048
                                // internal and 1024 external give 3072.
                                if (pStats.cacheSize > 0) {
                                    try {
                                        GarbageSubItem garbageSubItem = new GarbageSubItem();//要缓存的创建个对象
                                        garbageSubItem.setPackageName(pStats.packageName);
                                        garbageSubItem.setAppGarbageName("系统缓存");
                                        // The label lookup is serialized on the shared
                                        // PackageManager instance. If it throws, for example
                                        // NameNotFoundException for a package that is gone, the
                                        // app is skipped but the latch is still counted down
                                        // below.
                                        synchronized (Apoo00on.getPackManager()) {
                                            garbageSubItem.setGarbageName(Apoo00on.getPackManager().getApplicationLabel(Apoo00on.getPackManager().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString());
                                        }
                                        garbageSubItem.setChecked(true);
                                        long size = pStats.cacheSize + pStats.externalCacheSize;
                                        garbageSubItem.setGarbageSize(size);
                                        mAppcacheTempTotal.add(garbageSubItem);

                                        if (size != 0) {
                                            if (isReportEnabled()) {
                                                EventBus2.post("increaseSize", size);
                                            }
                                            addTotalSize(size);
                                        }
                                    } catch (Exception e) {
                                        LogUtils.i("icfwf", "--QueryFileUtil--onGetStatsCompleted-- -Exception- " + e.getMessage());
                                    }
                                }
                            }
                            // Counted down on every path the callback takes, including failure and
                            // a zero cache, so the await for each package returns.
                            lock.countDown();
                        }
                    });
                    lock.await();
                }
                // The list is sorted only after every package has answered, so the posted list is
                // in final order.
                sortBySize(mAppcacheTempTotal);

                if (isReportEnabled()) {
                    EventBus2.post("appCachelist", mAppcacheTempTotal);
                }
                appCacheDone = true;
                postSizeIfAllDone();
            }
        } catch (Exception ex) {

            // Invocation errors and an interrupted await also end here. The part still posts an
            // empty list and completes.
            appCacheDone = true;
            if (isReportEnabled()) {
                EventBus2.post("appCachelist", new ArrayList<>());
            }
            postSizeIfAllDone();
        }
    }

    /**
     * Deletes one item on a normal-priority background task, chosen by its garbage type. Errors on
     * single folders or files are swallowed, so the rest of the item is still processed.
     * System.gc() runs at the end.
     */
    public static void clean(GarbageInfo garbage) {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (garbage == null || garbage.getGarbageType() == null) {
                    return;
                }
                switch (garbage.getGarbageType()) {
                    case TYPE_REMAIN_DATA:
                    case TYPE_CACHE:
                        // For cache and leftover groups whose first sub item carries a package
                        // name, a fully checked group also calls SelectableFragment.clearCache().
                        // Sub items built in collectGarbageItems set no package name, so those
                        // groups skip this step.
                        if (garbage.getSubGarbages() != null && garbage.getSubGarbages().size() > 0 && !TextUtils.isEmpty(((GarbageSubItem) garbage.getSubGarbages().get(0)).getPackageName())) {
                            if (garbage.isAllChecked()){
                                SelectableFragment.clearCache();
                            }
                        }
                        // Each checked sub item's folder is passed to FileUtils.cleanDirectory.
                        // When there are no sub items, the group's own catalog path is used
                        // instead.
                        if (garbage.getSubGarbages() != null && garbage.getSubGarbages().size() > 0) {
                            for (int i = 0; i < garbage.getSubGarbages().size(); i++) {
                                GarbageSubItem subItem = (GarbageSubItem) garbage.getSubGarbages().get(i);
                                if (subItem.isChecked()) {
                                    try {
                                        FileUtils.cleanDirectory(new File(subItem.getFilecatalog()));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            try {
                                FileUtils.cleanDirectory(new File(garbage.getGarbageCatalog()));
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Acts only on a fully checked item. It reruns the cache and thumbnail query
                    // of getSystemGarbage, removes each matched row from MediaStore, and then
                    // deletes the path: folders through FileUtils.cleanDirectory, files directly.
                    case TYPE_OTHER:
                        if (garbage.isAllChecked()) { //只清除系统缓存和无用缓存
                            Uri uri = MediaStore.Files.getContentUri("external");
                            ContentResolver cr = Apoo00on.getInstance().getContentResolver();
                            Cursor cursor = cr.query(uri, new String[]{"_data", "_size"}, "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);

                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        try {
                                            String path = cursor.getString(0);
                                            File file = new File(path);

                                            cr.delete(uri, "_data=?", new String[]{path});

                                            if (file.isDirectory()) {
                                                FileUtils.cleanDirectory(file);
                                            } else {
                                                file.delete();
                                                // If a file survives delete and lies on the
                                                // removable card, the document tree URI saved under
                                                // "clean_sd_uri" is used to delete it through
                                                // FileDeleteUtil. With no saved URI, the file stays.
                                                if (file.exists() && file.getPath().contains("sdcard1")) {//removable sdcard
                                                    String treeUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                                    if (!TextUtils.isEmpty(treeUri)) {
                                                        FileDeleteUtil.deleteFiles(file, Uri.parse(treeUri), Apoo00on.getInstance());
                                                    }
                                                }
                                            }
                                        } catch (Throwable ex) {
                                        }
                                    } while (cursor.moveToNext());
                                }
                                // Errors on each row are caught inside the loop, so the loop runs
                                // to the end and the cursor is closed here.
                                cursor.close();
                            }
                        }
                        break;
                    case TYPE_AD:
                        if (garbage.getSubGarbages() != null && garbage.getSubGarbages().size() > 0) {
                            for (int i = 0; i < garbage.getSubGarbages().size(); i++) {
                                GarbageSubItem subItem = (GarbageSubItem) garbage.getSubGarbages().get(i);
                                if (subItem.isChecked()) {
                                    try {
                                        FileUtils.cleanDirectory(new File(subItem.getFilecatalog()));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            try {
                                FileUtils.cleanDirectory(new File(garbage.getGarbageCatalog()));
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case TYPE_MEMORY:
                        // Memory items end the app's process by package name, but only when
                        // checked.
                        if (garbage.isAllChecked()) {
                            AppUtils.killProcess(garbage.getAppPackageName());
                        }
                        break;
                    case TYPE_APK:
                        // APK items are deleted only when checked. The scan creates them
                        // unchecked, so deletion needs the user's choice.
                        if (garbage.isAllChecked()) {
                            File file = new File(garbage.getGarbageCatalog());
                            file.delete();
                            // Uses the same removable-card fallback as the TYPE_OTHER case for a
                            // file that survives delete.
                            if (file.exists() && file.getPath().contains("sdcard1")) {//removable sdcard
                                String treeUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                if (!TextUtils.isEmpty(treeUri)) {
                                    FileDeleteUtil.deleteFiles(file, Uri.parse(treeUri), Apoo00on.getInstance().getApplicationContext());
                                }
                            }
                        }
                    default:
                        break;
                }

                // Runs after every type, including an unknown type that reaches default.
                System.gc();
            }
        });
    }

    /**
     * Sums the MediaStore files whose path contains "cache" or ".thumbnails" (plus the _data == 0
     * clause) into a single TYPE_OTHER item, posted as "systemlist". A row counts only if its file
     * exists and is executable by the app; for a directory, canExecute means it can be entered.
     */
    @SuppressLint("NewApi")
    public static void getSystemGarbage(Context context) {

        try {
            {
                if (scanStopped)
                    return;
                List<GarbageInfo> sysUseFullList = new ArrayList<GarbageInfo>();//系统和无用文件

                Uri uri = MediaStore.Files.getContentUri("external");

                String[] proj = {"_data", "_size"};
                Cursor cursor = context.getContentResolver().query(uri, proj, "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);

                GarbageInfo item;
                long systemUseFullSize = 0;
                File file;
                String path;
                long fileSize;
                if (cursor != null) {
                    try {
                    if (cursor.moveToFirst()) {
                        do {
                            if (scanStopped)
                                break;

                            path = cursor.getString(0);
                            file = new File(path);
                            if (file.exists() && file.canExecute()) {
                                fileSize = cursor.getLong(1);
                                // Each counted row adds to both the item's sum and the scan total,
                                // so the item's size equals what this part adds to totalSize.
                                systemUseFullSize += fileSize;

                                if (fileSize != 0) {
                                    if (isReportEnabled()) {
                                        EventBus2.post("increaseSize", fileSize);
                                    }
                                    addTotalSize(fileSize);
                                }
                            }
                        } while (cursor.moveToNext());

                        // The item is built only after the loop and only for a non-zero sum. No
                        // rows, or only rows that fail the checks, give an empty list. If the scan
                        // is stopped mid-loop, the partial sum is still reported.
                        if (systemUseFullSize != 0) {
                            item = new GarbageInfo();
                            item.setAllChecked(true);
                            item.setGarbageType(GarbageType.TYPE_OTHER);
                            item.setTotalSize(systemUseFullSize);
                            item.setAppGarbageName("系统东东");
                            item.setDescp("建议删除");
                            sysUseFullList.add(item);
                        }
                    }
                    } finally {
                        cursor.close();
                    }
                }

                if (isReportEnabled()) {
                    EventBus2.post("systemlist", sysUseFullList);
                }
                // Reached on a normal end and, through the catch, on failure, so this part
                // completes unless it was stopped on entry.
                systemDone = true;
                postSizeIfAllDone();
            }

        } catch (Exception e) {

            if (isReportEnabled()) {
                EventBus2.post("systemlist", new ArrayList<>());
            }
            systemDone = true;
            postSizeIfAllDone();
        }
    }

    /**
     * Loads the app entries from the database, removes duplicates, splits them into four slices
     * and scans each slice on its own scan task. Whichever quarter task finishes last merges the
     * results and posts them as "cacheandadFilelist" before setting cacheAdDone. A failure before
     * the tasks start posts an empty list and completes this part at once.
     */
    public static void getAppCacheAndAdGarbage(Context context) {
        long times = System.currentTimeMillis();

        if (scanStopped)
            return;

        try {
            DbManager db = getDB();
            List<InstalledAppEntry> packages = db.findAll(InstalledAppEntry.class);
            // A null result posts an empty list. An empty result goes on, gives four empty slices,
            // and the tasks post an empty merged list.
            if (packages == null) {

                if (isReportEnabled()) {
                    EventBus2.post("cacheandadFilelist", new ArrayList<>());
                }
                cacheAdDone = true;
                postSizeIfAllDone();
                return;
            }
            // Removes any later entry that has the same package name as an earlier one, so the
            // first occurrence wins. j counts down so that a removal does not shift entries still
            // to be checked; for example, names [a, b, a, a] become [a, b] after i = 0.
            if (packages.size() > 0) {
                for (int i = 0; i < packages.size() - 1; i++) {
                    for (int j = packages.size() - 1; j > i; j--) {
                        if (packages.get(i).getPackageName().equals(packages.get(j).getPackageName())) {
                            packages.remove(j);

                        }
                    }
                }
            }

            // The lists are synchronized because all four tasks append to them at once.
            // userfulTotal also serves as the lock for the quarter flags and the merge.
            final List<GarbageInfo> userfulTotal = Collections.synchronizedList(new ArrayList<>());
            final List<GarbageInfo> remainList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            final List<GarbageInfo> adGarbageList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            final List<GarbageInfo> cacheGarbageList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            // Each quarter gets size / 4 entries and the last one also the rest, e.g. 14 entries
            // give slices [0,3), [3,6), [6,9) and [9,14). The slices are views over packages, so packages must not change
            // structurally while the four tasks run.
            int a = packages.size() / 4;

            // With fewer than four entries a is 0, so the first three slices are empty and the
            // fourth holds everything; for example, 3 entries give [0,0), [0,0), [0,0) and [0,3).
            List<InstalledAppEntry> packJemery1 = packages.subList(0, a * 1);
            List<InstalledAppEntry> packJemery2 = packages.subList(a * 1, a * 2);
            List<InstalledAppEntry> packJemery3 = packages.subList(a * 2, a * 3);
            List<InstalledAppEntry> packJemery4 = packages.subList(a * 3, packages.size());

            // These four flags are reset before any quarter task starts. Each task sets only its
            // own flag under the userfulTotal lock, so exactly one task sees all four set and does
            // the merge and the post.
            remainDone = false;
            otherGarbageDone = false;
            extraGarbageDone = false;
            adGarbageDone = false;

            // The record map is built only on the first call. decrypt2 turns stored paths and
            // names into plain text, and a record whose decryption fails gets a null path, which
            // collectGarbageItems skips for uninstalled apps.
            if (hashMap == null) {
                hashMap = new HashMap<Object, List<AppFileRecord>>();
                List<AppFileRecord> packageInfo = db.selector(AppFileRecord.class).findAll();
                if (packageInfo != null) {
                    for (AppFileRecord item : packageInfo) {
                        item.setFilePath(decrypt2(item.getFilePath()));
                        item.setGarbageName(decrypt2(item.getGarbageName()));
                        // Records with the same package name end up in one list, in database
                        // order.
                        if (hashMap.containsKey(item.getPackageName())) {
                            hashMap.get(item.getPackageName()).add(item);
                        } else {
                            List<AppFileRecord> info = new ArrayList<AppFileRecord>();
                            info.add(item);
                            hashMap.put(item.getPackageName(), info);
                        }
                    }
                }
            }

            // All four tasks add to the same four (synchronized) result lists and, through
            // addTotalSize, to totalSize.
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {

                    try {
                        // After scanning its slice, the task sets its own flag inside the lock and
                        // then tests all four. Only the task that completes the set sees them all
                        // true, so it alone merges and posts. If a Throwable occurs, the task
                        // instead posts an empty list and sets cacheAdDone at once, without
                        // waiting for the other quarters.
                        GarbageScanner.collectGarbage(context, packJemery1, userfulTotal, remainList, adGarbageList, cacheGarbageList);

                        synchronized (userfulTotal) {
                            GarbageScanner.setRemainDone(true);
                            if (GarbageScanner.isRemainDone() && GarbageScanner.isAdGarbageDone() && GarbageScanner.isOtherGarbageDone() && GarbageScanner.isExtraGarbageDone()) {
                                // The merged list holds cache groups, then ad groups, then
                                // leftover groups, each in the order the tasks appended them.
                                userfulTotal.addAll(cacheGarbageList);
                                userfulTotal.addAll(adGarbageList);
                                userfulTotal.addAll(remainList);

                                if (isReportEnabled()) {
                                    EventBus2.post("cacheandadFilelist", userfulTotal);
                                }

                                cacheAdDone = true;
                                onTaskFinished();
                            }
                        }
                    } catch (Throwable ex) {

                        if (isReportEnabled()) {
                            EventBus2.post("cacheandadFilelist", new ArrayList<>());
                        }
                        cacheAdDone = true;
                        onTaskFinished();
                    }
                }
            });

            // Second quarter. It works like the first but sets adGarbageDone.
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {

                    try {
                        GarbageScanner.collectGarbage(context, packJemery2, userfulTotal, remainList, adGarbageList, cacheGarbageList);

                        synchronized (userfulTotal) {
                            GarbageScanner.setAdGarbageDone(true);
                            if (GarbageScanner.isRemainDone() && GarbageScanner.isAdGarbageDone() && GarbageScanner.isOtherGarbageDone() && GarbageScanner.isExtraGarbageDone()) {
                                userfulTotal.addAll(cacheGarbageList);
                                userfulTotal.addAll(adGarbageList);
                                userfulTotal.addAll(remainList);

                                if (isReportEnabled()) {
                                    EventBus2.post("cacheandadFilelist", userfulTotal);
                                }

                                cacheAdDone = true;
                                onTaskFinished();
                            }
                        }
                    } catch (Throwable ex) {

                        if (isReportEnabled()) {
                            EventBus2.post("cacheandadFilelist", new ArrayList<>());
                        }
                        cacheAdDone = true;
                        onTaskFinished();
                    }
                }
            });

            // Third quarter. It works like the first but sets otherGarbageDone.
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {

                    try {
                        GarbageScanner.collectGarbage(context, packJemery3, userfulTotal, remainList, adGarbageList, cacheGarbageList);

                        synchronized (userfulTotal) {
                            GarbageScanner.setOtherGarbageDone(true);
                            if (GarbageScanner.isRemainDone() && GarbageScanner.isAdGarbageDone() && GarbageScanner.isOtherGarbageDone() && GarbageScanner.isExtraGarbageDone()) {
                                userfulTotal.addAll(cacheGarbageList);
                                userfulTotal.addAll(adGarbageList);
                                userfulTotal.addAll(remainList);

                                if (isReportEnabled()) {
                                    EventBus2.post("cacheandadFilelist", userfulTotal);
                                }

                                cacheAdDone = true;
                                onTaskFinished();
                            }
                        }
                    } catch (Throwable ex) {

                        if (isReportEnabled()) {
                            EventBus2.post("cacheandadFilelist", new ArrayList<>());
                        }
                        cacheAdDone = true;
                        onTaskFinished();
                    }
                }
            });

            // Fourth quarter. It works like the first but sets extraGarbageDone.
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {

                    try {
                        GarbageScanner.collectGarbage(context, packJemery4, userfulTotal, remainList, adGarbageList, cacheGarbageList);

                        synchronized (userfulTotal) {
                            GarbageScanner.setExtraGarbageDone(true);
                            if (GarbageScanner.isRemainDone() && GarbageScanner.isAdGarbageDone() && GarbageScanner.isOtherGarbageDone() && GarbageScanner.isExtraGarbageDone()) {
                                if (!cacheGarbageList.isEmpty()) {
                                    new StringBuilder().append("add cacheGarbageInfo==").append(cacheGarbageList.get(0).getAppGarbageName()).append(",").append(cacheGarbageList.get(0).getTotalSize());
                                }
                                userfulTotal.addAll(cacheGarbageList);
                                userfulTotal.addAll(adGarbageList);
                                userfulTotal.addAll(remainList);

                                if (isReportEnabled()) {
                                    EventBus2.post("cacheandadFilelist", userfulTotal);
                                }

                                cacheAdDone = true;
                                onTaskFinished();
                            }
                        }
                    } catch (Throwable ex) {

                        if (isReportEnabled()) {
                            EventBus2.post("cacheandadFilelist", new ArrayList<>());
                        }
                        cacheAdDone = true;
                        onTaskFinished();
                    }
                }
            });
        } catch (Exception ex) {

            // Database errors raised before the four tasks start end here.
            if (isReportEnabled()) {
                EventBus2.post("cacheandadFilelist", new ArrayList<>());
            }
            cacheAdDone = true;
            postSizeIfAllDone();
        }
    }

    /**
     * Called by the quarter tasks and the running-app task; it only forwards to postSizeIfAllDone.
     */
    public static void onTaskFinished() {
        postSizeIfAllDone();
    }

    /**
     * Calls FileUtils.copyDatabase on every call, then opens the manager once, using
     * double-checked locking on DbManager.class.
     */
    public static DbManager getDB() {

        FileUtils.copyDatabase(Apoo00on.getInstance(), 0);

        if (db == null) {
            synchronized (DbManager.class) {
                if (db == null) {
                    // The file name depends on the "key_db_version" preference. A value other than
                    // 1 gives a name ending in "_" plus the version plus ".db"; for example, 1200
                    // gives a name ending "_1200.db". A value of 1 gives the fixed name.
                    version = PreferenceStore.getInstance().getInt("key_db_version", 1);
                    DbManager.DbConfigBuilder config;
                    if (version != 1) {
                        config = new DbManager.DbConfigBuilder().setDbName("O0O_O0O0_O0O0O_" + version + ".db").setDbVersion(1);
                    } else {
                        config = new DbManager.DbConfigBuilder().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1);
                    }

                    db = DbFactory.getDb(config);
                    try {
                        List<InstalledAppEntry> packages = db.findAll(InstalledAppEntry.class);
                        // If the chosen database has no InstalledAppEntry rows, the manager
                        // switches to the fixed name. A DbException during this check keeps the
                        // first manager.
                        if (packages == null || packages.size() == 0) {
                            config = new DbManager.DbConfigBuilder().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1);
                            db = DbFactory.getDb(config);
                        }
                    } catch (DbException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    /**
     * Adds up getTotalSize over the list. A null list throws inside the try, so the trace is
     * printed and 0 is returned.
     */
    public static long getSize(List<GarbageInfo> list) {
        long size = 0;
        try {
            for (GarbageInfo item : list) {
                size += item.getTotalSize();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return size;
    }

    /**
     * Volatile so that threads outside scanAll's lock see the change when postSizeIfAllDone or
     * stopScan clears it. scanAll is the only method in this class that reads it.
     */
    public static volatile boolean scanning = false;

    /**
     * Starts one scan made of five parallel tasks. Being synchronized, together with the scanning
     * flag, makes a call during a running scan a no-op. scanning is cleared by postSizeIfAllDone
     * and by stopScan.
     */
    public static synchronized void scanAll(Context context, boolean needReport) {
        if (scanning) {
            return;
        }

        // Set before the database check, so even a call that then returns keeps the new reporting
        // mode.
        reportEnabled = needReport;

        // If copying the database fails, nothing is reset or started, and scanning stays false so
        // a later call can try again.
        if (!FileUtils.copyDatabase(context, 0)) {
            return;
        }
        // The statics a previous scan left behind are reset before the first task starts, because
        // every task reads and writes them. scanStopped must be cleared as well, or each task
        // would return at once.
        totalSize = 0;
        scanning = true;
        sizePosted = false;

        apkDone = false;
        cacheAdDone = false;
        systemDone = false;
        appCacheDone = false;
        runningAppDone = false;

        scanStopped = false;

        // The five parts run in parallel, and the order in which they are submitted does not
        // decide the order in which they finish.
        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {

                getAppCacheAndAdGarbage(context);
            }
        });

        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {

                QueryAPkFile(context, Apoo00on.getPackManager());
            }
        });

        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {

                getSystemGarbage(context);
            }
        });

        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {

                getAppCache();
            }
        });

        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {
                // Turns each running third-party app into a checked TYPE_MEMORY item. The memory
                // figure is multiplied by 1024 * 1024 and truncated to long; for example, 1.5
                // gives 1572864. The second setAppGarbageName overwrites the first, so the item
                // shows the app's own name. This part does not check scanStopped.
                List<GarbageInfo> partInfos = new ArrayList<GarbageInfo>();
                List<RunningAppInfo> mapBeanList = RunningAppProvider.getRunningThirdAppList();
                for (RunningAppInfo mapBean : mapBeanList) {
                    GarbageInfo info = new GarbageInfo();
                    info.setAllChecked(true);
                    info.setGarbageType(GarbageType.TYPE_MEMORY);
                    info.setTotalSize((long) (mapBean.getAppMemoryUsed() * 1024.0 * 1024.0));
                    info.setAppGarbageName("内存东东");
                    info.setDescp("建议删除");
                    info.setAppPackageName(mapBean.getPackageName());
                    info.setAppGarbageName(mapBean.getAppName());
                    partInfos.add(info);

                    if (isReportEnabled()) {
                        EventBus2.post("increaseSize", info.getTotalSize());
                    }
                    addTotalSize(info.getTotalSize());
                }

                if (isReportEnabled()) {
                    EventBus2.post("RunningThirdAppList", partInfos);
                }
                // The part is marked done even when no app is running, so an empty list still lets
                // the total be posted.
                runningAppDone = true;
                onTaskFinished();
            }
        });
    }
}
