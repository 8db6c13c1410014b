/*
 * Static helpers for a storage-cleaning feature. The scanners count files and add up their sizes
 * into a GarbageInfo or GarbageSubItem, either depth-first on the caller's thread or level by
 * level on a thread pool. The deleters remove single files or whole trees through java.io.File, or
 * through ScopedFile when AndroidRCheck reports a newer Android, and add the freed bytes to two
 * running totals kept in PrefsManager. Other helpers copy files and folders, and copy bundled
 * asset databases into the app's databases folder before reading them through xUtils. The
 * creatAppedDb method writes the 0o0oo0.db table that the three readers below it query, so it must
 * run first.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.GarbageInfo;
import com.umeng.analytics.MobclickAgent;

import agreement.UserAgreement;
import app.lansanix.FileInfo;
import bookdetail.BookVerCodeTable;
import com.health.aimanager.Apoo00on;
import lunar.LunarDate;
import org.xutils.DbManager;
import org.xutils.x;
import storage.Android11Check;
import storage.AndroidRCheck;
import storage.ScopedFile;
import app.analytics.TaskExecutor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.xutils.ex.DbException;

/**
 * Only static members and one constant live here, so all shared state is held outside the class:
 * in preferences, in the databases, and in the accumulator objects that callers pass in.
 */
public class FileUtils {

    /**
     * 遍历该层级文件总大小，子文件夹列表
     * 该方法不会进入递归，进行单层子级的遍历
     */
    public static ScanResult scanDirectory(File dir, GarbageSubItem wxInfo, boolean findCache) {
        // Delegates unchanged to scanLevel. This is the call that each pool task in
        // innerListFilesService makes for one directory.
        return scanLevel(dir, wxInfo, findCache);
    }

    /**
     * 扫描一个文件层级：
     * 1）遍历layer下所有文件，计算总大小
     * 2）将下一层级的子文件夹列表拿出来
     */
    public static ScanResult scanLevel(File layer, GarbageSubItem wxInfo, boolean findCache) {
        // Collects every entry that is not a regular file so the caller can scan the next level.
        // ScanResult later wraps this list as read-only.
        List<File> subDirs = new LinkedList<>();//下级子文件夹列表
        long totalSize = 0;//本层级的总大小
        // A layer that is not a directory, or whose listing comes back null, gives ScanResult(0,
        // empty list) and leaves wxInfo untouched.
        if (layer.isDirectory()) {
            File[] files = layer.listFiles();//files表示下一级的文件列表
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        // totalSize adds only the regular files at this one level. It never
                        // includes directory lengths, so it can differ from what wxInfo receives
                        // when findCache is set.
                        totalSize += file.length();
                        // The same wxInfo is shared by every pool thread in innerListFilesService.
                        // Each read-add-write of the two fields is therefore done under its lock
                        // so concurrent updates are not lost. Example: a 4096-byte file adds 1 to
                        // the file count and 4096 to the size.
                        synchronized (wxInfo) {
                            wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                            wxInfo.setGarbageSize(wxInfo.getGarbageSize() + file.length());
                        }
                    } else {
                        // With findCache set, each directory entry also counts as one item and
                        // adds its File.length(), whose value for a directory is
                        // platform-dependent. Without findCache, only regular files are tallied.
                        // Either way the entry is still queued as a subdirectory below.
                        if (findCache) {
                            synchronized (wxInfo) {
                                wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                                wxInfo.setGarbageSize(wxInfo.getGarbageSize() + file.length());
                            }
                        }
                        subDirs.add(file);
                    }
                    StorageUtils.isFilesnull(file);
                }
            }
        }
        return new ScanResult(totalSize, subDirs);
    }


    /**
     * Delete single files or directories
     */
    public static boolean deleteFileOrDir(File file) {
        try {
            // Works depth first: a directory's entries are deleted recursively before the
            // directory itself is tried, because File.delete cannot remove a non-empty directory.
            if (file.isDirectory()) {
                // 如果下面还有文件
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFileOrDir(files[i]);
                }
                // The folder itself goes once its entries are gone.
                String[] left = file.list();
                // The listing is read again after the recursion. The folder is deleted only if it
                // is now empty, so a child that could not be removed leaves its parent in place
                // without any error.
                if (left != null && left.length == 0) {
                    boolean deleted = file.delete();
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "删除文件目录：" + file.getAbsolutePath().toString()+",deleted=="+deleted);
                    }
                }
            } else {
                // The size is read before deleting, because File.length() returns 0 once the file
                // no longer exists.
                long file_size = file.length();
                // 如果下面没有文件则直接删除
                boolean deleted = file.delete();
                if (deleted) {

                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "单个文件大小=="+file_size+"，【file成功】删除文件：" + file.getAbsolutePath().toString()+",deleted=="+deleted);
                    }
                    // Only a successfully deleted non-empty file moves the two preference totals,
                    // each by a read then a write. Example: deleting a 2048-byte file when the
                    // totals are 10000 and 50000 stores 12048 and 52048.
                    if (file_size > 0) {
                        // 统计一键清理垃圾大小
                        long one_clear_rubber_all = PrefsManager.getInstance().getLong("one_clear_rubber_all", 0);
                        one_clear_rubber_all += file_size;
                        PrefsManager.getInstance().setLong("one_clear_rubber_all", one_clear_rubber_all);
                        long all_rubber_all = PrefsManager.getInstance().getLong("all_clear_rubber_all", 0);
                        all_rubber_all += file_size;
                        PrefsManager.getInstance().setLong("all_clear_rubber_all", all_rubber_all);
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "android 11 以下今日删除==" + one_clear_rubber_all + "," +
                                    "-->>累积删除总大小==" + all_rubber_all);
                        }
                    }
                } else {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "【file失败】删除文件：" + file.getAbsolutePath().toString()+",deleted=="+deleted);
                    }
                }
            }
            // The result reports only that no exception was thrown. A file or folder that failed
            // to delete still returns true.
            System.gc();
            return true;
        } catch (Exception e) {
            // Any exception stops the walk at that point and returns false. Anything already
            // deleted stays deleted.
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "android11以下 删除报错！！！: " + e.toString()+",file=="+file);
            }
            return false;
        }
    }

    /**
     * Makes one File.delete call on the given path, with no recursion. It succeeds only on a file
     * or an empty folder, and returns false when the path is missing. The database copy methods
     * use it to remove a database file before copying it again.
     */
    public static boolean deleteDirectoryDb(File snmpFolder) {
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "deleteDirectoryDb 删除Db path=="+snmpFolder);
        }
        if(snmpFolder.exists()){
            if(snmpFolder.delete()) {
                return true;
            }else {
                return false;
            }
        }else {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "deleteDirectoryDb 删除Db 22 path.exists()=="+snmpFolder.exists());
            }
            return false;
        }
    }
    /**
     * Result of one level scan: totalSize is the bytes of the regular files directly in that
     * folder, and subDirs lists the entries to scan on the next pass.
     */
    public static class ScanResult {
        public final long totalSize;
        public final List<File> subDirs;

        public ScanResult(long totalSize,
                          List<File> subDirs) {
            this.totalSize = totalSize;
            // Collections.unmodifiableList gives a read-only view, so holders of the result cannot
            // add to or remove from the next-level list.
            this.subDirs = Collections.unmodifiableList(subDirs);
        }
    }

    //获取手机总内存
    public static long getTotalMemory() {
        // Only the first line of /proc/meminfo is used; it is read as the total memory figure in
        // kilobytes.
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory;

        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // Example: the line "MemTotal:   3785472 kB" splits on runs of whitespace into
            // ["MemTotal:", "3785472", "kB"], so index 1 holds the number.
            arrayOfString = str2.split("\\s+");

            // Integer.valueOf parses the kilobyte count. A missing field or a non-numeric field
            // throws, which is caught below and gives 0.
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue();// 获得系统总内存，单位是KB
            localBufferedReader.close();
        } catch (Exception e) {
            // Any failure (file unreadable, line missing, parse error) returns 0 instead of
            // throwing, so callers must treat 0 as unknown.
            return 0L;
        }
        // Converts kilobytes to bytes. Example: 3785472 KB × 1024 = 3876323328 bytes.
        return initial_memory * 1024L;// 乘以1024转换为Byte
    }

    public static String getValuebykey(String keyword) {
        return null;
    }

    /**
     * Reads a text file from the app's assets and returns its whole content as one string.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();

        //获取assets资源管理器

        AssetManager assetManager = context.getAssets();

        //通过管理器打开文件并读取

        try {

            BufferedReader bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)));

            String line;

            while ((line = bf.readLine()) != null) {

                // Lines are appended with no separator, so line breaks in the asset are dropped
                // from the result.
                stringBuilder.append(line);

            }

        } catch (IOException e) {

            // An IOException is only printed. The method then returns whatever was read before the
            // failure, which is an empty string if the file could not be opened.
            e.printStackTrace();

        }

        return stringBuilder.toString();

    }

    /**
     * 计算文件夹总大小
     */
    public static void innerListFiles(GarbageInfo wxInfo, File path, boolean findCache) {
        // Recurses depth first on the caller's thread with no locking, so one accumulator must not
        // be shared between threads here. A path that is a file, missing, or unlistable adds
        // nothing.
        File[] files = path.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // With findCache set, a subdirectory adds 1 and its own length before its
                    // contents are walked. Without it, only regular files are counted.
                    if (findCache) {
                        wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                        wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f.length());
                    }
                    innerListFiles(wxInfo, f, findCache);
                } else {
                    wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                    wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f.length());
                }
            }
        }
    }

    /**
     * 计算文件夹总大小
     */
    public static void innerListFiles(GarbageSubItem wxInfo, File path, boolean findCache) {
        // Same counting rules as the GarbageInfo overload, applied to a GarbageSubItem. listFiles1
        // calls this one.
        File[] files = path.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    if (findCache) {
                        wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                        wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f.length());
                    }
                    innerListFiles(wxInfo, f, findCache);
                } else {
                    wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                    wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f.length());
                }
            }
        }
    }

    public static void innerListFiles11(GarbageSubItem wxInfo, ScopedFile f, boolean findCache) {
        // Lists through ScopedFile using the AppUtils context instead of java.io.File. Otherwise
        // it follows the same counting rules as innerListFiles, and listFiles11 calls it.
        ScopedFile[] files = f.listFiles(AppUtils.getContext());
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "found=="+files);
        }
        if (files != null) {
            for (ScopedFile f1 : files) {

                if (f1.isDirectory()) {
                    if (findCache) {
                        wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                        wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f1.length());
                    }
                    innerListFiles11(wxInfo, f1, findCache);
                } else {
                    wxInfo.setFilesCount(wxInfo.getFilesCount() + 1);
                    wxInfo.setGarbageSize(wxInfo.getGarbageSize() + f1.length());
                }
            }
        }
    }

    /**
     * List all files and directories under the given root/albumPath directory and
     * compute:
     * <ul>
     * <li>Total number of files</li>
     * <li>Total file size</li>
     * </ul>
     */

    public static GarbageInfo listFiles(File f, boolean findCache) {
        // Each call builds its own accumulator, so totals from separate scans never mix.
        GarbageInfo wxInfo = new GarbageInfo();

        innerListFiles(wxInfo, f, findCache);
        return wxInfo;
    }
    public static GarbageSubItem listFiles1(File f, boolean findCache) {
        // Uses the GarbageSubItem overload of innerListFiles, so the walk runs on the caller's
        // thread.
        GarbageSubItem wxInfo = new GarbageSubItem();
        innerListFiles(wxInfo, f, findCache);
        return wxInfo;
    }


    public static GarbageSubItem listFiles11(ScopedFile f, boolean findCache) {
        // Scans through ScopedFile, for paths that are read through the storage helpers rather
        // than plain File access.
        GarbageSubItem wxInfo = new GarbageSubItem();
        innerListFiles11(wxInfo, f, findCache);
        return wxInfo;
    }

    public static GarbageSubItem listFilesService(File f, boolean findCache) {
        // Returns only after the pool has walked the whole tree, because innerListFilesService
        // waits for every level.
        GarbageSubItem wxInfo = new GarbageSubItem();
        innerListFilesService(wxInfo, f, findCache);
        return wxInfo;
    }

    /**
     * 统筹调度，将待遍历的目录先扔进待遍历队列中，然后线程池不断从队列里面取目录遍历。
     */
    public static void innerListFilesService(GarbageSubItem wxInfo, File f, boolean findCache) {
        // Breadth-first scan. Each pass submits every directory of the current level to the pool,
        // waits for all of them, and the collected subdirectories become the next level. The loop
        // ends when a level yields no subdirectories. Counts and sizes go straight into wxInfo
        // inside scanDirectory, under wxInfo's lock as the pool's threads share it, so the results are needed only to build the next level.
        long start = System.currentTimeMillis();
        // Sets the pool size from Apoo00on.poolSize. Executors.newFixedThreadPool throws
        // IllegalArgumentException when that value is zero or negative.
        int numOfThreads = Apoo00on.poolSize;
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "Cpu=="+numOfThreads+",start=="+start);
        }
        // A new pool is created per call, sized from Apoo00on.poolSize, and shut down after the
        // last level, so it does not outlive the scan.
        ExecutorService executor = Executors.newFixedThreadPool(numOfThreads);
        final List<File> queue = new ArrayList<>();
        // Example trace: a root holding folders A and B, with A holding C. Pass one scans [root]
        // and yields [A, B]. Pass two scans A and B in parallel and yields [C]. Pass three scans C
        // and yields nothing, so the loop ends.
        queue.add(f);
        while (!queue.isEmpty()) {
            List<Future<ScanResult>> futures = new ArrayList<>();
            for (final File dir : queue) {
                futures.add(executor.submit(new Callable<ScanResult>() {
                    @Override
                    public ScanResult call() throws Exception {
                        // wxInfo and findCache are captured from the method's parameters. Every
                        // task adds into the same wxInfo under the lock taken in scanLevel.
                        return FileUtils.scanDirectory(dir, wxInfo, findCache);
                    }
                }));
            }
            // The queue is cleared only after the for loop has submitted every directory of this
            // level. It is then refilled from the results with the next level.
            queue.clear();
            for (Future<ScanResult> future : futures) {
                try {
                    // Futures are read in submission order and get() blocks until that directory
                    // is done, so the next level keeps the order in which its parents were
                    // submitted.
                    ScanResult scanResult = future.get();
                    if (scanResult != null) {
                        //扫描结束，子文件夹列表加入队列中。如果为空不会添加
                        queue.addAll(scanResult.subDirs);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        // The pool is shut down once a level yields no subdirectories; no tasks are pending at
        // that point.
        executor.shutdown();
    }


    /**
     * 复制单个文件
     *
     * @param srcFile
     *            原文件
     * @param destFile
     *            复制后的文件
     * @return boolean
     */
    public static boolean copyFile(File srcFile, File destFile) {
        try {
            int byteread = 0;
            // A missing source returns false without creating the destination.
            if (srcFile.exists()) {
                // Opening with FileOutputStream creates the destination or truncates an existing
                // one. Try-with-resources closes both streams even when copying fails.
                try (InputStream inStream = new FileInputStream(srcFile);
                     OutputStream fs = new FileOutputStream(destFile)) {
                    byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks until read() returns -1 at the end of the source.
                    while ((byteread = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception returns false, for example when the destination's folder does not
            // exist. A partly written destination may be left behind.
            return false;
        }
    }


    /**
     * Copies a file, or a folder tree recursively, into destFile. The callback's
     * dealOneFinined(ONE) fires once per regular file, and folders themselves trigger no callback.
     */
    public static void copyFileAndFolderTemp(File srcFile, File destFile, FileOpCallback callback) {
        //源路径是文件夹
        if (srcFile.isDirectory()) {
            //目标路径文件夹不存在则创建
            if (!destFile.exists()) {
                // mkdirs also creates any missing parent folders of the destination.
                destFile.mkdirs();
            }
            File[] fileList = srcFile.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    if (file != null) {
                        //目标文件夹+文件名
                        File subDestFile = new File(destFile.getAbsolutePath() + "/" + file.getName());
                        //递归复制文件
                        if (file.isDirectory()) {
                            copyFileAndFolderTemp(file, subDestFile, callback);
                        } else {
                            // copyFile's result is not checked, so the per-file callback fires
                            // even when that file failed to copy.
                            copyFile(file, subDestFile);
                            if (callback != null) {
                                callback.dealOneFinined(ONE);
                            }

                        }
                    }
                }
            }
        } else {
            copyFile(srcFile, destFile);
            if (callback != null) {
                callback.dealOneFinined(ONE);
            }
        }
    }

    /**
     * 复制文件或文件夹到目标路径
     */
    public static boolean copyFileAndFolder(File src, String detPath, FileOpCallback callback) {
        // When src is null or missing, the copy is skipped, but allFinined still fires and true is
        // still returned below.
        if (src != null && src.exists()) {
            String srcName = src.getName();
            File des = new File(detPath + "/" + srcName);
            // Refuses to copy a directory into a path under itself, which would keep copying into
            // its own growing tree. Example: src /a/b with detPath /a/b/c gives des /a/b/c/b,
            // which lies under /a/b/, so dealCausedFalse fires and false is returned. A sibling such
            // as /a/bc is not under /a/b/ and is copied.
            if (src.isDirectory() && des.getAbsolutePath().startsWith(src.getAbsolutePath() + File.separator) && !des.getAbsolutePath().equals(src.getAbsolutePath())) {
                //不能把文件夹复制到它自己的子目录中
                if (callback != null) {
                    //失败，原因是父与子文件夹重复
                    callback.dealCausedFalse(ONE);
                }
                return false;
            }
            //目标路径文件已存在，则做重命名操作
            while (des.exists()) {
                //目标为文件夹
                if (des.isDirectory()) {
                    srcName += "-副本";
                    des = new File(detPath + "/" + srcName);
                } else {
                    // The dot position is taken from des's name but applied to srcName. This is
                    // safe because des is always built from srcName, so the two names match. A
                    // leading dot such as ".nomedia" gives "-副本.nomedia".
                    int dotIndex = des.getName().lastIndexOf(".");
                    if (dotIndex == -1 || dotIndex == des.getName().length()) {
                        srcName += "-副本";
                    } else {
                        srcName = srcName.substring(0, dotIndex) + "-副本" + srcName.substring(dotIndex);
                    }
                    des = new File(detPath + "/" + srcName);
                }
            }
            //递归文件复制
            copyFileAndFolderTemp(src, des, callback);
        }
        // allFinined fires once for the whole operation. Failures inside the recursive copy do not
        // change the true result.
        if (callback != null) {
            //成功
            callback.allFinined(ONE);
        }
        return true;
    }

    //写入到文件
    public static void saveFile(byte[] bs, String filePath, String fileName) {
        OutputStream output = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            // Creates the target folder and any missing parents before the file is opened.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(filePath, fileName);
            // Any existing file of that name is removed first, so the written bytes fully replace
            // it.
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            output = new BufferedOutputStream(fileOutputStream);
            output.write(bs);
        } catch (Exception e) {
            // Failures are only printed, and the caller gets no sign that the file was not
            // written.
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    // Closing the buffered stream flushes the bytes and closes the
                    // FileOutputStream under it. The second close below then has no further
                    // effect.
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Moves each file into targetPath under its name plus ".cmrec": copy first, then delete the
     * original once the copy succeeded. With no paths, the target folder is not created.
     */
    public static void backupFilesToPath(String targetPath, String... filePaths) {
        // With no paths, nothing is created or copied.
        if (filePaths != null && filePaths.length != 0) {
            if (!new File(targetPath).exists()) {
                new File(targetPath).mkdirs();
            }
            for (String path : filePaths) {
                File file = new File(path);
                String backupName = file.getName() + ".cmrec";
                String backupPath = targetPath + File.separator + backupName;
                // The original is deleted only after its copy succeeds, so a failed copy leaves it
                // in place. Example: "/x/log.txt" with targetPath "/b" becomes "/b/log.txt.cmrec".
                // An older backup with that name is overwritten.
                if (copyFile(file, new File(backupPath))) {
                    file.delete();
                }
            }
        }
    }

    public static boolean copyFile2FileVideoAndPic(String srcPath, String targetPath, String targetName) {
        // Both paths must be non-empty, otherwise false is returned and no folder is created.
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(targetPath)){
            File srcFile = new File(srcPath);
            if(!srcFile.exists()){
                return false;
            }
            // An empty targetName falls back to the source's file name. If that name is empty too
            // (as for a root path), the current time in milliseconds is used instead.
            if(TextUtils.isEmpty(targetName)){
                targetName = srcFile.getName();
            }
            if(TextUtils.isEmpty(targetName)){
                targetName = System.currentTimeMillis()+"";
            }
            File targetFileFolder = new File(targetPath);
            if(!targetFileFolder.exists()){
                targetFileFolder.mkdirs();
            }
            // A name without a dot gets ".jpg". Example: "IMG_01" becomes "IMG_01.jpg", while
            // "clip.mp4" keeps its own extension.
            if(!targetName.contains(".")){
                targetName += ".jpg";
            }
            File targetFile = new File(targetFileFolder+"/"+targetName);
            // When the name is already taken, a random number from 0 to 9998 is put in front of
            // it. Example: "clip.mp4" might become "4821clip.mp4".
            if(targetFile.exists()){
                Random random = new Random();
                targetFile = new File(targetFileFolder+"/"+random.nextInt(9999)+targetName);
            }
            boolean copyOk = copyFile(srcFile,targetFile);

            // Asks the media scanner to index the target through Apoo00on's context. The broadcast
            // is sent even when the copy failed.
            Apoo00on.getInstance().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(targetFile)));
            return copyOk;
        }
        return false;
    }

    /**
     * Same steps as the three-argument version, but when findCache is true, a name without a dot
     * keeps no extension instead of getting ".jpg".
     */
    public static boolean copyFile2FileVideoAndPic(String srcPath, String targetPath, String targetName,boolean findCache) {
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(targetPath)){
            File srcFile = new File(srcPath);
            if(!srcFile.exists()){
                return false;
            }
            if(TextUtils.isEmpty(targetName)){
                targetName = srcFile.getName();
            }
            if(TextUtils.isEmpty(targetName)){
                targetName = System.currentTimeMillis()+"";
            }
            File targetFileFolder = new File(targetPath);
            if(!targetFileFolder.exists()){
                targetFileFolder.mkdirs();
            }
            if(!targetName.contains(".") && !findCache){
                targetName += ".jpg";
            }
            File targetFile = new File(targetFileFolder+"/"+targetName);
            if(targetFile.exists()){
                Random random = new Random();
                targetFile = new File(targetFileFolder+"/"+random.nextInt(9999)+targetName);
            }
            boolean copyOk = copyFile(srcFile,targetFile);

            Apoo00on.getInstance().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(targetFile)));
            return copyOk;
        }
        return false;
    }

    public static void creatFirstAppedDb(Boolean jmsdatabook, List<PackageInfo> packList) {

    }

    /**
     * 多线程删除：超过20条数据时分段交给线程池处理
     * @param list
     * @param isselect 为true时只删除选中的条目
     */
    public static void dealListWithMutiThread(List<FileInfo> list, boolean isselect) {
        long start = System.currentTimeMillis();
        if (list == null) {
            return;
        }else {
            // Lists of more than 20 entries are split across a thread pool. Shorter lists are
            // handled one entry at a time in the else branch.
            if (list.size() > 20) {
                int count = list.size(); //数据个数
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "list.size()=="+list.size()+",DispatcherExecutor.CORE_POOL_SIZE=="+Apoo00on.poolSize);
                }
                // The slice size is count / 20 and threadNum is count / slice + 1. Example: 45
                // entries give a slice of 2 and 23 slots. Slots 0–21 cover indices 0–43, and the
                // last slot covers index 44.
                int threadAvgNum = list.size(); //每一条线程处理的数据条数
                if (threadAvgNum > 20) {
                    threadAvgNum = threadAvgNum / 20;
                }
                int threadNum = count / threadAvgNum+1;  //具体线程数 注意加1
                // When the slices divide count exactly, the extra slot is skipped. Example: 40
                // entries give a slice of 2 and 21 slots, of which only 20 tasks are submitted,
                // covering indices 0–39.
                boolean special = count % threadAvgNum == 0;  //判断是否正好平分
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "线程数threadNum=="+threadNum+",每"+threadAvgNum+"条数据开启一条线程,special=="+special);
                }
                //创建线程池
                ExecutorService executorService = Executors.newFixedThreadPool(threadNum);
                //每个线程执行自定义的任务（最后一个任务做特殊处理）
                List<Future> futureList = new ArrayList<>(threadNum);
                Future itemFuture;
                DeleteTask deleteTask;
                for (int i = 0; i < threadNum; i++) { //把 线程给提交到线程池里处理
                    if (i == threadNum - 1) {
                        if (special) { //正好平分时没有剩余数据
                            break;
                        }
                        //最后一段处理剩余数据
                        deleteTask = new DeleteTask(list, threadAvgNum * i, count, isselect);
                        itemFuture = executorService.submit(deleteTask);
                        futureList.add(itemFuture);
                    } else {
                        deleteTask = new DeleteTask(list, threadAvgNum * i, threadAvgNum * (i + 1), isselect);
                        itemFuture = executorService.submit(deleteTask);
                        futureList.add(itemFuture);
                    }

                }
                List<FileInfo> result = new ArrayList<>();//保存处理后的结果
                try {
                    // 等待所有线程都处理完后才继续执行
                    for (Future future : futureList) {  //阻塞处理结果
                        // Waits for each task in turn, so the method returns only after every
                        // slice has been processed.
                        while (!future.isDone()) {
                            //没有完成

                        }
                        List<FileInfo> objectList = (List<FileInfo>) future.get();
                        // result gathers every entry of every slice whether deleted or not. It is
                        // used here only for its logged size.
                        result.addAll(objectList);
                    }

                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms","result.size()=="+result.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 关闭线程池
                    executorService.shutdown();
                }
            } else {
                // In this branch, each entry goes through deleteAllForAndroid11 with true, which
                // queues the deletion on TaskExecutor. The method can therefore return before
                // these files are gone, unlike the pool branch.
                for (int i = 0; i < list.size(); i++) {
                    FileInfo obj = list.get(i);
                    String path = obj.getFilePath();
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "单个删除处理逻辑 当前线程："+Thread.currentThread().getName()+",path【"+obj+"】=="+path);
                    }
                    // With isselect set, only entries whose isChecked() is true are deleted;
                    // without it, every entry is.
                    if (isselect) {
                        if (obj.isChecked()) {
                            if (ConfigConstant.isVisableLog) {
                                Log.e("jms", "单个删除处理逻辑,obj.isChecked()=="+obj.isChecked());
                            }
                            //android 11做处理
                            deleteAllForAndroid11(path,true);
                        }
                    }else {
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "单个删除处理逻辑,isselect=="+isselect);
                        }
                        //android 11做处理
                        deleteAllForAndroid11(path,true);
                    }
                }
            }
        }
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "线程任务执行结束,"+(System.currentTimeMillis()-start)+"毫秒");
        }
    }

    public static void deletMoreHander() {
        long start = System.currentTimeMillis();
        List<String> list = new ArrayList<>();
        // Builds the strings "1" to "3000" only to show the split. The tasks log their slice and
        // return 1, and nothing is deleted.
        for (int i = 1; i <= 3000; i++) {
            list.add("" + i);
        }
        int count = list.size();
        // With 500 per slice, 3000 / 500 + 1 gives 7 slots. Since 3000 divides evenly, the seventh
        // slot is skipped and six tasks each get 500 entries.
        int threadNum = count / 500 + 1;
        boolean special = count % 500 == 0;  //判断是否正好平分
        ExecutorService executorService = Executors.newFixedThreadPool(threadNum);
        List<Callable<Integer>> tasks = new ArrayList<>();
        for (int i = 0; i < threadNum; i++) {
            final List<String> subList;
            if (i == threadNum - 1) {
                if (special) {
                    break;
                }
                // subList returns a view into list, so the tasks share the backing list and each
                // reads only its own range.
                subList = list.subList(500 * i, count);
            } else {
                subList = list.subList(500 * i, 500 * (i + 1));
            }
            tasks.add(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", Thread.currentThread().getName() + "线程：" + subList);
                    }
                    return 1;
                }
            });
        }
        List<Future<Integer>> futures;
        try {
            // invokeAll blocks until every task has completed, so each later get() returns at
            // once.
            futures = executorService.invokeAll(tasks);
        } catch (InterruptedException e) {
            e.printStackTrace();
            futures = null;
        }
        for (Future<Integer> future : futures) {
            try {
                Integer value = future.get();
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "future.get()==" + value);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        executorService.shutdown();
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "线程任务执行结束,"+(System.currentTimeMillis()-start)+"毫秒");
        }
    }

    public static void deleDirectory(File dirFile, boolean deleteRoot) throws IOException {
        // Returns silently for a missing path or a non-directory. An existing directory whose
        // listing comes back null throws IOException instead.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + dirFile);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied and removed through cleanDirectory. Files are deleted
                // directly, and their delete results are ignored.
                cleanDirectory(file);
            } else {
                file.delete();
            }
        }
        // The top folder is removed only when deleteRoot is true, so false empties it but keeps
        // it.
        if (deleteRoot) {
            dirFile.delete();
        }
    }

    public static void cleanDirectory(File dirFile) throws IOException {
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + dirFile);
        }
        for (File file : files) {
            // Each entry goes through forceDelete, which handles files and folders and can fall
            // back to the stored SD-card tree Uri.
            forceDelete(file);
        }
        // The folder is removed after its contents. If any entry remained, this delete fails
        // without notice.
        dirFile.delete();
    }

    /**
     * 删除单个文件或文件夹
     */
    public static void deleteFileAndFolder(File file) {
        // A null or missing file is a no-op.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f != null) {
                            if (f.isDirectory()) {
                                // Subfolders recurse into this method and files go to forceDelete,
                                // so the deepest entries are removed first.
                                deleteFileAndFolder(f);
                            } else {
                                forceDelete(f);
                            }
                        }
                    }
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "删除自身文件夹[android11以下}:" + file.getAbsolutePath());
            }
            // The folder itself goes last. forceDelete runs deleteFileOrDir on it, which deletes
            // it only if it is now empty.
            forceDelete(file);
        }
    }

    public static void deleteAllForAndroid11(String path, Boolean findCache) {
        // Here true means the deletion is posted to TaskExecutor and this call returns at once.
        // False runs the same deletion on the caller's thread, which is how DeleteTask calls it.
        if (findCache) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "单个删除，当前线程："+Thread.currentThread().getName()+"path=="+path);
                    }
                    // On versions where AndroidRCheck.isOverAndroidR() holds, the path is wrapped
                    // in a ScopedFile and deleted through the scoped helpers. Otherwise plain File
                    // deletion is used.
                    if(AndroidRCheck.isOverAndroidR()){
                        ScopedFile scopedFile = new ScopedFile(path,AppUtils.getContext());
                        deleteFileAndFolderForAndroid11(scopedFile);
                    }else {
                        File file = new File(path);
                        deleteFileAndFolder(file);
                    }
                }
            };
            TaskExecutor.executeNormalTask(runnable);
        }else {
            if(AndroidRCheck.isOverAndroidR()){
                ScopedFile scopedFile = new ScopedFile(path,AppUtils.getContext());
                deleteFileAndFolderForAndroid11(scopedFile);
            }else {
                File file = new File(path);
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "file=="+file.getAbsolutePath());
                }
                deleteFileAndFolder(file);
            }
        }
    }

    public static void deleteFileAndFolderForAndroid11(ScopedFile file) {
        // Mirrors deleteFileAndFolder for ScopedFile: children are removed depth first, and then
        // the entry itself.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                ScopedFile[] files = file.listFiles(AppUtils.getContext());
                if (files != null && files.length > 0) {
                    for (ScopedFile f : files) {
                        if (f != null) {
                            if (f.isDirectory()) {
                                deleteFileAndFolderForAndroid11(f);
                            } else {
                                // Regular files go to forceDeleteForAndroid11. Subfolders recurse
                                // so their contents are removed before they are.
                                forceDeleteForAndroid11(f);
                            }
                        }
                    }
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "删除自身>>>>>> " + file.getAbsolutePath());
            }
            forceDeleteForAndroid11(file);
        }
    }

    /**
     * 删除文件或者文件夹
     */
    public static void forceDelete(File file) {
        if (file.exists()) {
            // The first pass uses deleteFileOrDir, which handles both files and trees.
            deleteFileOrDir(file);
        }
        // Checks existence again after the first attempt. Only paths that survived it and contain
        // "sdcard1" are retried through the tree Uri saved under "clean_sd_uri", and only if that
        // preference is non-empty.
        if (file.exists()) {
            if (file.getPath().contains("sdcard1")) {
                String toPath = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(toPath)) {
                    Uri uriTreeUri = Uri.parse(toPath);
                    FileDeleteUtil.deleteFiles(file, uriTreeUri, Apoo00on.getInstance());
                }
            }
        }
    }

    /**
     * 删除文件或者文件夹
     */
    public static void forceDeleteForAndroid11(ScopedFile file) {
        if (file.exists()) {
            // deleteScopedFile runs only when the entry exists. Its boolean result is not used
            // here.
            deleteScopedFile(file);
        }
        file.getAbsolutePath().contains("sdcard1");
    }

    /**
     * android 11。12 以上删除文件或目录，包括内置，外置
     * @param scopedFile
     */
    public static boolean deleteScopedFile(ScopedFile scopedFile) {
        try {
            //判断是否是文件或目录
            if (scopedFile.isDirectory()) {
                // 如果下面还有文件
                ScopedFile[] files = scopedFile.listFiles(AppUtils.getContext());
                // A null listing skips the children, but the folder's own delete is still tried
                // below.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "删除过程遍历文件>>>>>> " + files[i].toString());
                        }
                        deleteScopedFile(files[i]);
                    }
                }
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "删除文件>>>>>> files=="+files);
                }
                // The folder itself goes once its entries are gone.
                boolean deleted = scopedFile.delete();
                if (deleted) {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "删除文件目录[成功]：" + scopedFile.getAbsolutePath().toString()+"------->>>"+deleted);
                    }
                } else {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "删除文件目录[失败！！！]：" + scopedFile.getAbsolutePath().toString() + "------->>>" + deleted);
                    }
                }
            } else {
                // The size is read before deleting, because the length cannot be read once the
                // entry is gone.
                Long file_size = scopedFile.length();
                // 如果下面没有文件则直接删除
                boolean deleted = scopedFile.delete();
                if (deleted) {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "单个文件大小=="+file_size+"，[file成功]删除文件：" + scopedFile.getAbsolutePath().toString()+"------->>>"+deleted);
                    }
                    // Adds to the same two preference keys as deleteFileOrDir, so the scoped path
                    // and the File path feed the same totals.
                    if (file_size > 0) {
                        // 统计一键清理垃圾大小
                        long one_clear_rubber_all = PrefsManager.getInstance().getLong("one_clear_rubber_all", 0);
                        one_clear_rubber_all += file_size;
                        PrefsManager.getInstance().setLong("one_clear_rubber_all", one_clear_rubber_all);
                        long all_clear_rubber_all = PrefsManager.getInstance().getLong("all_clear_rubber_all", 0);
                        //总大小
                        all_clear_rubber_all += file_size;
                        PrefsManager.getInstance().setLong("all_clear_rubber_all", all_clear_rubber_all);
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "android 11 ,android 12 今日删除==" + one_clear_rubber_all + "," +
                                    "-->>累积删除==" + all_clear_rubber_all);
                        }
                    }

                } else {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "[file失败]删除文件：" + scopedFile.getAbsolutePath().toString()+"------->>>"+deleted);
                    }
                }
            }
            System.gc();
            // Returns true whenever no exception occurred, even if delete() returned false.
            return true;
        } catch (Exception e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "删除报错:----->>>> " + e.toString()+",------->>>>>file="+scopedFile);
            }
             return false;
        }
    }



    /**
     * Passed as the type argument to every FileOpCallback call made in this class.
     */
    public static final int ONE = 1;

    /**
     * Handles one slice of the list for dealListWithMutiThread's pool. Several tasks hold the same
     * list, and each reads only its own indices.
     */
    public static class DeleteTask implements Callable<List<FileInfo>> {
        public List<FileInfo> objects;
        public int start;
        public int end;
        public boolean isselect;

        public DeleteTask(List<FileInfo> objects, int start, int end, boolean isselect) {
            this.objects = objects;
            this.start = start;
            this.end = end;
            this.isselect = isselect;
        }

        @Override
        public List<FileInfo> call() throws Exception {
            List<FileInfo> entities = new ArrayList<>();
            // Covers the half-open range from start up to but not including end. Example: start 42
            // and end 44 handle indices 42 and 43.
            for (int i = start; i < end; i++) {
                FileInfo obj = objects.get(i);
                String path = obj.getFilePath();
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "删除处理逻辑 当前线程："+Thread.currentThread().getName()+",path【"+i+"】=="+path);
                }
                if (isselect) {
                    if (obj.isChecked()) {
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "删除处理逻辑,obj.isChecked()=="+obj.isChecked());
                        }
                        //delete
                        deleteAllForAndroid11(path,false);
                    }
                }else {
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "删除处理逻辑,isselect=="+isselect);
                    }
                    //delete
                    deleteAllForAndroid11(path,false);
                }
                // Every entry in the range is returned, deleted or not, so the result is the slice
                // itself and not a list of deleted items.
                entities.add(obj);
            }
            return entities;
        }
    }

    /**
     * Progress hooks for copyFileAndFolder: dealOneFinined fires per copied file, allFinined fires
     * once at the end, and dealCausedFalse fires when a folder would be copied into itself.
     */
    public interface FileOpCallback {
        //单次完成
        void dealOneFinined(int type);
        //所有完成
        void allFinined(int type);
        //异常处理 失败
        void dealCausedFalse(int type);
    }

    public static boolean copyBookDatabase_igoodluck(Context context) {
        long start = System.currentTimeMillis();
        File file;
        try {
            // The databases folder sits next to the app's files folder, under the same parent.
            File databaseDir = new File(context.getFilesDir().getParent() + "/databases");

            if (!databaseDir.exists()) {
                //如果databaseDir目录不存在，新建该目录
                databaseDir.mkdir();
            }

            file = new File(databaseDir + "/com.health.aimanager.igoodluck22_3230.db");
            // Copies from assets only when the file is missing, so an existing copy is reused as
            // it is. The null-list branch below is the recovery path when that copy is unusable.
            if (!file.exists()) {
                long start3 = System.currentTimeMillis();
                //当文件不存在时，从asset中拷贝
                InputStream is = context.getApplicationContext().getAssets()
                        .open("com.health.aimanager.igoodluck22_3230.db");
                FileUtils.copyInputStreamToFile(is, file);

                long time3_diff = System.currentTimeMillis() - start3;
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "copyBookDatabase_igoodluck 首次拷Db成功！！！！！！！！！！用时------time3_diff==" + time3_diff);
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "file=="+file.getAbsolutePath()+",file.length()=="+file.length());
            }
        } catch (IOException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "copyBookDatabase_igoodluck() file e=="+e);
            }
            return false;
        }
        // This config sets only a name and a version, with no setDbDir, unlike the 0o0oo0.db
        // configs further down.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.igoodluck22_3230.db")
                .setDbVersion(1);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "初始化VerCode,daoConfig=="+daoConfig);
        }
        try {
            DbManager db = x.getDb(daoConfig);
            List<BookVerCodeTable> list = db.selector(BookVerCodeTable.class).findAll();
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "BookVerCodeTable list =="+list);
            }
            String curVerCode = "";
            if (list != null) {
                // The loop overwrites curVerCode on each row, so the last row's value wins. An
                // empty table leaves it as "".
                for (int i = 0; i < list.size(); i++) {
                    curVerCode = list.get(i).getVerCode();
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "初始化VerCode,getVerCode=="+curVerCode);
                    }
                }
                // The value derived by PrefsManager.getTempkey is stored under "temp_key_auto" in
                // PreferenceStore for later reads.
                String auto_key_dyna = PrefsManager.getTempkey(curVerCode);
                PreferenceStore.getInstance().putString("temp_key_auto", auto_key_dyna);
                db.close();
            }else {

                //第一次拷Db 数据库还未加载过来 所以判断的list为null
                Map<String, Object> sensorsMap = new HashMap<>();
                sensorsMap.put("maininiterror", "主页面初始化失败(第一次拷Db初始化list==null失败)");
                MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap);
                db.close();

                //删除旧db后重新拷贝并校验，结果上报到友盟
                boolean whether = deleteDirectoryDb(file);

                // True is returned only if the delete and the second copy-and-read both succeed.
                // Either failure returns false after the report.
                if(whether){
                    boolean copyOKAgain = isCopyDbOKAgain_igoodluck(context);
                    if(copyOKAgain){
                        Map<String, Object> sensorsMap2 = new HashMap<>();
                        sensorsMap2.put("maininiterror", "主页面初始化失败(再次拷Db判断list成功)");
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap2);
                    }else {
                        Map<String, Object> sensorsMap2 = new HashMap<>();
                        sensorsMap2.put("maininiterror", "主页面初始化失败(再次拷Db判断list失败)");
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap2);
                        return false;
                    }
                }else {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception while opening or reading the database returns false.
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "copyBookDatabase_igoodluck 初始化VerCode e ==" + e);
            }
            e.printStackTrace();
            return false;
        }
        long time3 = System.currentTimeMillis() - start;
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "copyBookDatabase_igoodluck 时间 ==" + time3);
        }
        return true;
    }

    /**
     * Same flow as copyBookDatabase_igoodluck, but for the igoodluck_3110 database file, with
     * isCopyDbOKAgain as the recovery step.
     */
    public static boolean copyBookDatabase(Context context) {
        long start = System.currentTimeMillis();
        File file;
        try {
            File databaseDir = new File(context.getFilesDir().getParent() + "/databases");

            if (!databaseDir.exists()) {
                //如果databaseDir目录不存在，新建该目录
                databaseDir.mkdir();
            }

            file = new File(databaseDir + "/com.health.aimanager.igoodluck_3110.db");
            if (!file.exists()) {
                long start3 = System.currentTimeMillis();
                //当文件不存在时，从asset中拷贝
                InputStream is = context.getApplicationContext().getAssets()
                        .open("com.health.aimanager.igoodluck_3110.db");
                FileUtils.copyInputStreamToFile(is, file);

                long time3_diff = System.currentTimeMillis() - start3;
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "copyBookDatabase 首次拷Db成功！！！！！！！！！！用时------time3_diff==" + time3_diff);
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "file=="+file.getAbsolutePath()+",file.length()=="+file.length());
            }
        } catch (IOException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "copyBookDatabase() file e=="+e);
            }
            return false;
        }
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.igoodluck_3110.db")
                .setDbVersion(1);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "初始化VerCode,daoConfig=="+daoConfig);
        }
        try {
            DbManager db = x.getDb(daoConfig);
            List<BookVerCodeTable> list = db.selector(BookVerCodeTable.class).findAll();
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "BookVerCodeTable list =="+list);
            }
            String curVerCode = "";
            // A non-null list, even an empty one, counts as success. The stored key is then
            // derived from "" when the table has no rows.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    curVerCode = list.get(i).getVerCode();
                    if (ConfigConstant.isVisableLog) {
                        Log.e("jms", "初始化VerCode,getVerCode=="+curVerCode);
                    }
                }
                String auto_key_dyna = PrefsManager.getTempkey(curVerCode);
                PreferenceStore.getInstance().putString("temp_key_auto", auto_key_dyna);
                db.close();
            }else {

                //第一次拷Db 数据库还未加载过来 所以判断的list为null
                Map<String, Object> sensorsMap = new HashMap<>();
                sensorsMap.put("maininiterror", "主页面初始化失败(第一次拷Db初始化list==null失败)");
                MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap);
                db.close();

                //删除旧db后重新拷贝并校验，结果上报到友盟
                boolean whether = deleteDirectoryDb(file);

                if(whether){
                    boolean copyOKAgain = isCopyDbOKAgain(context);
                    if(copyOKAgain){
                        Map<String, Object> sensorsMap2 = new HashMap<>();
                        sensorsMap2.put("maininiterror", "主页面初始化失败(再次拷Db判断list成功)");
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap2);
                    }else {
                        Map<String, Object> sensorsMap2 = new HashMap<>();
                        sensorsMap2.put("maininiterror", "主页面初始化失败(再次拷Db判断list失败)");
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", sensorsMap2);
                        return false;
                    }
                }else {
                    return false;
                }
            }
        } catch (Exception e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "初始化VerCode e ==" + e);
            }
            e.printStackTrace();
            return false;
        }
        long time3 = System.currentTimeMillis() - start;
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "copyBookDatabase 时间 ==" + time3);
        }
        return true;
    }

    public static boolean copyDatabase(Context context) {
        return true;
    }

    public static boolean copyDatabase(Context context, long time) {
        try {
            // Both the files folder and the assets come from Apoo00on.getInstance(). The asset is
            // copied only when the database file is missing.
            File databaseDir = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
            if (!databaseDir.exists()) {
                databaseDir.mkdir();
            }
            File file = new File(databaseDir + "/O0O_O0O0_O0O0O_1170.db");
            if (!file.exists()) {
                copyInputStreamToFile(Apoo00on.getInstance().getAssets().open("O0O_O0O0_O0O0O_1170.db"), file);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Recovery step for copyBookDatabase: copies the asset again if the file is absent, then reads
     * it. It returns true only when the read gives a non-null list, after which "temp_key_auto"
     * has been refreshed.
     */
    public static boolean isCopyDbOKAgain(Context context) {
        long start = System.currentTimeMillis();
        try {
            File databaseDir = new File(context.getFilesDir().getParent() + "/databases");

            if (!databaseDir.exists()) {
                //如果databaseDir目录不存在，新建该目录
                databaseDir.mkdir();
            }

            File file = new File(databaseDir + "/com.health.aimanager.igoodluck_3110.db");
            // Runs after deleteDirectoryDb has removed the file, so the copy normally happens
            // here.
            if (!file.exists()) {
                long start3 = System.currentTimeMillis();
                //当文件不存在时，从asset中拷贝
                InputStream is = context.getApplicationContext().getAssets()
                        .open("com.health.aimanager.igoodluck_3110.db");
                FileUtils.copyInputStreamToFileAgain(is, file);

                long time3_diff = System.currentTimeMillis() - start3;
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "isCopyDbOKAgain copyBookDatabase OK  用时------time3_diff==" + time3_diff);
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain file=="+file.getAbsolutePath()+",file.length()=="+file.length()+",file.exists()=="+file.exists());
            }
        } catch (IOException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain 初始化失败 copyBookDatabase() file e=="+e);
            }
            return false;
        }
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.igoodluck_3110.db")
                .setDbVersion(1);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "isCopyDbOKAgain 初始化VerCode,daoConfig=="+daoConfig);
        }
        try {
            DbManager db = x.getDb(daoConfig);
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain db =="+db);
            }
            List<BookVerCodeTable> list = db.selector(BookVerCodeTable.class).findAll();
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain BookVerCodeTable list =="+list);
            }
            String curVerCode = "";
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    curVerCode = list.get(i).getVerCode();
                }
                String auto_key_dyna = PrefsManager.getTempkey(curVerCode);
                PreferenceStore.getInstance().putString("temp_key_auto", auto_key_dyna);
                db.close();
                return true;
            }else {
                db.close();
                return false;
            }
        } catch (Exception e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "初始化失败 VerCode e ==" + e);
            }
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Same recovery steps as isCopyDbOKAgain, for the igoodluck22_3230 database used by
     * copyBookDatabase_igoodluck.
     */
    public static boolean isCopyDbOKAgain_igoodluck(Context context) {
        long start = System.currentTimeMillis();
        try {
            File databaseDir = new File(context.getFilesDir().getParent() + "/databases");

            if (!databaseDir.exists()) {
                //如果databaseDir目录不存在，新建该目录
                databaseDir.mkdir();
            }

            File file = new File(databaseDir + "/com.health.aimanager.igoodluck22_3230.db");
            if (!file.exists()) {
                long start3 = System.currentTimeMillis();
                //当文件不存在时，从asset中拷贝
                InputStream is = context.getApplicationContext().getAssets()
                        .open("com.health.aimanager.igoodluck22_3230.db");
                FileUtils.copyInputStreamToFileAgain(is, file);

                long time3_diff = System.currentTimeMillis() - start3;
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "isCopyDbOKAgain_igoodluck copyBookDatabase OK  用时------time3_diff==" + time3_diff);
                }
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain_igoodluck file=="+file.getAbsolutePath()+",file.length()=="+file.length()+",file.exists()=="+file.exists());
            }
        } catch (IOException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain_igoodluck 初始化失败 copyBookDatabase() file e=="+e);
            }
            return false;
        }
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.igoodluck22_3230.db")
                .setDbVersion(1);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "isCopyDbOKAgain_igoodluck 初始化VerCode,daoConfig=="+daoConfig);
        }
        try {
            DbManager db = x.getDb(daoConfig);
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain_igoodluck db =="+db);
            }
            List<BookVerCodeTable> list = db.selector(BookVerCodeTable.class).findAll();
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "isCopyDbOKAgain_igoodluck BookVerCodeTable list =="+list);
            }
            String curVerCode = "";
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    curVerCode = list.get(i).getVerCode();
                }
                String auto_key_dyna = PrefsManager.getTempkey(curVerCode);
                PreferenceStore.getInstance().putString("temp_key_auto", auto_key_dyna);
                db.close();
                return true;
            }else {
                db.close();
                return false;
            }
        } catch (Exception e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "初始化失败 VerCode e ==" + e);
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 4 KB chunks until read() returns -1 or 0. On success, both the output file and the
     * input stream are closed.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int n = 0;
        while ((n = in.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }

    /**
     * Same copy as copyInputStreamToFile, plus a timing log. The recovery methods use it.
     */
    public static void copyInputStreamToFileAgain(InputStream in, File file) throws IOException {
        long start = System.currentTimeMillis();
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int n = 0;
        while ((n = in.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        long time3 = System.currentTimeMillis() - start;
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "copyInputStreamToFileAgain copy 时间=="+time3);
        }
    }


    /**
     * 根据包名启动应用商店的应用详情页
     *
     * @param context
     * @param packageName   要查看的应用包名
     * @param marketPackage 应用市场包名，可为空
     */
    public static void launchAppDetail(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "uri==" + uri);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            UserAgreement.isAuthUserAgreement();
        } catch (Exception e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "e=="+e);
            }
            // When one specific market package fails to open, the call is retried once with a
            // second, different package name. Because that name does not match the check, a second
            // failure falls through to the toast instead of looping. With an empty marketPackage,
            // no toast is shown.
            if (!TextUtils.isEmpty(marketPackage)) {
                if (marketPackage.equals("com.heytap.market")) {    //市场的包名 根据包名分别打开应用市场
                    launchAppDetail(context, packageName, "com.oppo.market");
                    return;
                } else {
                    Toast.makeText(context, "请到应用市场给个好评吧", Toast.LENGTH_SHORT).show();
                }
            }
            e.printStackTrace();
        }
    }
    /**
     * 从Uri解码图片
     **/
    public static Bitmap getBitmapFromUri(final Uri uri, final Context context) throws IOException {
        // Opens the content read-only, decodes it, and closes the descriptor before returning. The
        // result is null when the data cannot be decoded as an image.
        final ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        final Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            // Reads the whole file into memory in 1000-byte chunks. An IOException prints the
            // trace and returns null.
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    //统计文件个数，文件夹递归统计
    public static int getFilesCount(File file) {
        // Counts regular files recursively, while folders themselves add nothing. Example: a
        // folder holding a.txt and sub/b.txt gives 2. A null argument or an unlistable folder
        // gives 0.
        int count = 0;
        if (file != null) {
            if (file.isFile()) {
                count = 1;
            } else {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        if (child.isDirectory()) {
                            count += getFilesCount(child);
                        } else {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    public static void setImageViewForUriForAndroid11(ImageView iv_icon,final String path, Uri uri, final Context mContext) {
        if(path!=null) {
            if(Android11Check.aboveAndroid11()){
                if(path.contains("tree/primary")){
                    if(uri !=null){
                        Bitmap bm = null;
                        try {
                            bm = getBitmapFromUri(uri, mContext);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (ConfigConstant.isVisableLog) {
                            Log.e("jms", "bm==" + bm);
                        }
                        if (bm != null) {
                            iv_icon.setImageBitmap(bm);
                        }else {
                            ImageLoader2.displayImageNoAnim(iv_icon, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, mContext);
                        }
                    }else {
                        ImageLoader2.displayImageNoAnim(iv_icon, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, mContext);
                    }

                }else {
                    ImageLoader2.displayImageNoAnim(iv_icon, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, mContext);

                }
            }else {
                ImageLoader2.displayImageNoAnim(iv_icon, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, mContext);


            }


        }
    }
    public static boolean copyFile2FileVideoAndPic(Context context, String srcPath, String targetPath, String targetName, boolean findCache) {
        // Same steps as the four-argument version, but the media-scan broadcast goes through the
        // caller's context.
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(targetPath)){
            File srcFile = new File(srcPath);
            if(!srcFile.exists()){
                return false;
            }
            if(TextUtils.isEmpty(targetName)){
                targetName = srcFile.getName();
            }
            if(TextUtils.isEmpty(targetName)){
                targetName = System.currentTimeMillis()+"";
            }
            File targetFileFolder = new File(targetPath);
            if(!targetFileFolder.exists()){
                targetFileFolder.mkdirs();
            }
            if(!targetName.contains(".") && !findCache){
                targetName += ".jpg";
            }
            File targetFile = new File(targetFileFolder+"/"+targetName);
            if(targetFile.exists()){
                Random random = new Random();
                targetFile = new File(targetFileFolder+"/"+random.nextInt(9999)+targetName);
            }
            boolean copyOk = copyFile(srcFile,targetFile);

            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(targetFile)));
            return copyOk;
        }
        return false;
    }

    public static List<AnalyticsHelper> readApped(Context context, List<PackageInfo> packList) {
        return null;
    }
    /**
     * 保存平台数据 db
     */
    public static void creatAppedDb(List<PackageInfo> packageInfos) {
        long start = System.currentTimeMillis();
        // The database goes into the databases folder next to the files folder. mkdir creates only
        // that last level, since its parent already exists.
        File directory = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
        if (!directory.exists()) {
            directory.mkdir();
        }

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1)
                .setDbDir(directory);

        try {
            DbManager db = x.getDb(daoConfig);
            // All AnalyticsHelper rows are deleted before the new list is saved, so the table
            // holds only the latest set. getMarketAppedDb, selectOneAppedDb and readAppedDb read
            // this table.
            db.delete(AnalyticsHelper.class);
            List<AnalyticsHelper> garbageList = new ArrayList<>();
            garbageList = readApped(AppUtils.getContext(),packageInfos);
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "garbageList.size()=="+garbageList.size());
            }
            db.save(garbageList);
        } catch (DbException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "creatAllDb save DbException=="+e.toString());
            }

        }
        long time = System.currentTimeMillis();
        double time3 = time - start;
        // Elapsed milliseconds are divided by 1000 for the log. Example: 1234 ms prints "1.23". An
        // elapsed time of 0 ms is shown as 0.01.
        double time3_diff = time3 / 1000;
        if(time3==0){
            time3_diff = 0.01;
        }
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "瞅瞅 creatAppedDb()-->>完成，共耗时 " + String.format("%.2f",time3_diff) + " 秒");
        }
    }

    /**
     * 从apkDb中查找第一个有记录的应用市场包名
     */
    public static String getMarketAppedDb() {
        long start = System.currentTimeMillis();
        File directory = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1)
                .setDbDir(directory);
        // A HashSet iterates in no set order. When several of these packages have rows, which one
        // is returned does not follow the order of the add calls.
        Set<String> marketPackages = new HashSet<>();
        marketPackages.add("com.huawei.appmarket");
        marketPackages.add("com.xiaomi.market");
        marketPackages.add("com.heytap.market");
        marketPackages.add("com.bbk.appstore");
        marketPackages.add("com.tencent.android.qqdownloader");
        String marketName = "";
        for (String pkgName : marketPackages) {
            try {
                // Matches column "OO00O" against PrefsManager.setHttpTempoolooloo of each package
                // name, since the stored values go through that transform.
                List<AnalyticsHelper> list = x.getDb(daoConfig).selector(AnalyticsHelper.class)
                        .where("OO00O", "=", PrefsManager.setHttpTempoolooloo(pkgName))
                        .findAll();
                // A null or empty result moves on to the next package, and so does a DbException,
                // which is logged even when logging is off. If none match, "" is returned.
                if (list == null) {
                    continue;
                }
                if (ConfigConstant.isVisableLog) {
                    Log.e("jms", "all.size()=="+list.size());
                }
                if (list.size() <= 0) {
                    continue;
                }
            } catch (DbException e) {
                Log.e("jms", "creatAllDb read DbException=="+e.toString());
                continue;
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "appname=="+pkgName);
            }
            // The first package with at least one matching row is returned as it is, without the
            // transform.
            marketName = pkgName;
            break;
        }
        long time = System.currentTimeMillis();
        double time3 = time - start;
        double time3_diff = time3 / 1000;
        if(time3==0){
            time3_diff = 0.01;
        }
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "瞅瞅 selectOneAppedDb()-->>完成，共耗时 " + String.format("%.2f",time3_diff) + " 秒");
        }
        return marketName;
    }

    /**
     * 从apkDb中查找下载市场
     */
    public static String selectOneAppedDb(String pkgName) {
        long startx = System.currentTimeMillis();
        String marketName = "";
        File directory = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1)
                .setDbDir(directory);
        try {
            DbManager db = x.getDb(daoConfig);
            List<AnalyticsHelper> list = db.selector(AnalyticsHelper.class)
                    .where("OO00O", "=", PrefsManager.setHttpTempoolooloo(pkgName))
                    .findAll();
            // A null result returns the given pkgName, an empty result returns "", and a non-empty
            // one returns the decoded app name of its first row. A DbException also gives "".
            if (list != null) {
                if (list.size() > 0) {
                    for (AnalyticsHelper item : list) {
                        marketName = PrefsManager.getHttpTempoolooloo(item.getAppName());
                        break;
                    }
                }
            } else {
                //查询结果为null时返回传入的包名
                marketName = pkgName;
            }

            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "appname=="+marketName);
            }
        } catch (DbException e) {
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "creatAllDb read DbException=="+e.toString());
            }
            marketName = "";
        }

        long endx = System.currentTimeMillis();
        return marketName;
    }


    /**
     * 读取apkDb中所有app信息，包名对应应用名
     */
    public static Map<String,String> readAppedDb() {

        Map<String,String> marketNames = new HashMap<>();
        long start = System.currentTimeMillis();

        File directory = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "directory.exists()=="+directory.exists()+",Apoo00on.getInstance().getFilesDir().getParent()=="+Apoo00on.getInstance().getFilesDir().getParent());
        }

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1)
                .setDbDir(directory);
        try {
            DbManager db = x.getDb(daoConfig);

            List<AnalyticsHelper> applist = db.findAll(AnalyticsHelper.class);
            // Returns null, not an empty map, when the table has no rows.
            if (applist == null || applist.size() == 0) {
                return null;
            }
            if (ConfigConstant.isVisableLog) {
                Log.e("jms", "applist.size()=="+applist.size());
            }

            for (AnalyticsHelper item : applist) {
                String packageName = PrefsManager.getHttpTempoolooloo(item.getPackageName());
                String appName = PrefsManager.getHttpTempoolooloo(item.getAppName());
                // Both key and value go back through PrefsManager.getHttpTempoolooloo. When two
                // rows give the same package name, the later row's app name replaces the earlier
                // one.
                marketNames.put(packageName,appName);
            }
        } catch (DbException e) {
            // A DbException is logged even when logging is off, and the map built so far is
            // returned. That map is empty if the failure came from opening or querying the
            // database.
            Log.e("jmsapk", "creatAllDb read DbException=="+e.toString());
        }
        long time = System.currentTimeMillis();
        double time3 = time - start;
        double time3_diff = time3 / 1000;
        if(time3==0){
            time3_diff = 0.01;
        }
        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "瞅瞅 readAppedDb()-->>完成，共耗时 " + String.format("%.2f",time3_diff) + " 秒");
        }
        return marketNames;
    }


    public static Drawable getAppIcon(Context context, String pathOrPkgName) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(pathOrPkgName)) {
            // A path ending in ".apk" is read as an archive file. Anything else is taken as an
            // installed package name. An empty or null argument gives null.
            if (pathOrPkgName.endsWith(".apk")) {
                drawable = getApkIconFromPath(context, pathOrPkgName);
            } else {
                drawable = getAppIconFromPackageName(context, pathOrPkgName);
            }
        }
        return drawable;
    }

    /**
     * 根据Apk文件路径 获取 Apk图标
     *
     * @param context  上下文
     * @param apkPath
     * @return
     */
    public static Drawable getApkIconFromPath(Context context, String apkPath) {
        // Reads the archive through Apoo00on's PackageManager, and returns null when the file
        // cannot be parsed as a package.
        PackageInfo packageInfo = Apoo00on.getPm().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            //必须设置这两句，否则获取不到图标
            applicationInfo.sourceDir = apkPath;
            applicationInfo.publicSourceDir = apkPath;
            try {
                return applicationInfo.loadIcon(Apoo00on.getPm());
            } catch (Error error) {
                error.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Drawable getAppIconFromPackageName(Context context, String packageName) {
        try {
            PackageManager pm = Apoo00on.getPm();
            // A package that is not installed throws NameNotFoundException, which is caught and
            // gives null.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getApkVersionFromPath(Context context, String apkPath) {
        // Returns the archive's versionCode, or 0 when the file cannot be parsed.
        PackageInfo packageInfo = Apoo00on.getPm().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static void showIconByFile(ImageView ivIcon, File file) {
        if (ivIcon == null || file == null) {
            return;
        }

        if (file.isFile()) {
            // The ".apk" and ".apk.1" checks use the path as it is, so they are case-sensitive.
            // Every later check lowercases the path first.
            if (file.getAbsolutePath().endsWith(".apk") || file.getAbsolutePath().endsWith(".apk.1")) {
                ImageLoader.getInstance().displayImage(file.getAbsolutePath(), ivIcon);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".mp3")
                    || file.getAbsolutePath().toLowerCase().endsWith(".ape")
                    || file.getAbsolutePath().toLowerCase().endsWith(".flac")
                    || file.getAbsolutePath().toLowerCase().endsWith(".wav")
                    || file.getAbsolutePath().toLowerCase().endsWith(".wma")
                    || file.getAbsolutePath().toLowerCase().endsWith(".amr")
                    || file.getAbsolutePath().toLowerCase().endsWith(".rm")
                    || file.getAbsolutePath().toLowerCase().endsWith(".mwv")
                    || file.getAbsolutePath().toLowerCase().endsWith(".amv")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_music_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".doc")
                    || file.getAbsolutePath().toLowerCase().endsWith(".docx")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_doc_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
                ivIcon.setImageResource(R.drawable.mainmanager_pdf_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".ppt")
                    || file.getAbsolutePath().toLowerCase().endsWith(".pptx")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_ppt_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".xls")
                    || file.getAbsolutePath().toLowerCase().endsWith(".xlsx")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_xls_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".txt")
                    || file.getAbsolutePath().toLowerCase().endsWith(".text")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_txt_0);

            } else if (file.getAbsolutePath().toLowerCase().endsWith(".zip")
                    || file.getAbsolutePath().toLowerCase().endsWith(".rar")
                    || file.getAbsolutePath().toLowerCase().endsWith(".7z")
                    || file.getAbsolutePath().toLowerCase().endsWith(".iso")
            ) {
                ivIcon.setImageResource(R.drawable.mainmanager_zip_0);

            } else if(file.getAbsolutePath().toLowerCase().endsWith(".png")
                    || file.getAbsolutePath().toLowerCase().endsWith(".jpg")
                    || file.getAbsolutePath().toLowerCase().endsWith(".jpeg")
                    || file.getAbsolutePath().toLowerCase().endsWith(".gif")
                    || file.getAbsolutePath().toLowerCase().endsWith(".svg")
                    || file.getAbsolutePath().toLowerCase().endsWith(".psd")
                    || file.getAbsolutePath().toLowerCase().endsWith(".raw")
                    || file.getAbsolutePath().toLowerCase().endsWith(".webp")
                    || file.getAbsolutePath().toLowerCase().endsWith(".bmp")
                    || file.getAbsolutePath().toLowerCase().endsWith(".tiff")
                    || file.getAbsolutePath().toLowerCase().endsWith(".tga")
                    || file.getAbsolutePath().toLowerCase().endsWith(".wmf")
            ){
                // Clears any tag left on the view by an earlier binding before Glide loads the
                // picture into it. The picture drawable is shown while loading and on error.
                ivIcon.setTag(null);
                Glide.with(Apoo00on.getInstance())
                        .load("file://" + file.getAbsolutePath())
                        .dontAnimate()
                        .placeholder(R.drawable.mainmanager_pic_0)
                        .error(R.drawable.mainmanager_pic_0)
                        .into(ivIcon);

            }else {

                // Other file types also go through Glide, with the folder drawable as placeholder
                // and error image. Files Glide cannot decode therefore show that drawable.
                ivIcon.setTag(null);
                Glide.with(Apoo00on.getInstance())
                        .load("file://" + file.getAbsolutePath())
                        .dontAnimate()
                        .placeholder(R.drawable.big_folder)
                        .error(R.drawable.big_folder)
                        .into(ivIcon);
            }

        } else {
            // Anything that is not a regular file, including a missing path, gets the folder
            // drawable.
            ivIcon.setTag(null);
            ivIcon.setImageResource(R.drawable.big_folder);

        }
    }

    public static void showIconByFileName(ImageView ivIcon, String mFileName) {
        // A null or empty name is a no-op. Otherwise the string is treated as a path.
        if (!TextUtils.isEmpty(mFileName)) {
            File temp = new File(mFileName);
            showIconByFile(ivIcon, temp);
        }
    }
    /**
     * 获取当前日期
     * @return
     */
    public static String getMyDate() {
        Date now = new Date( );

        DateFormat dateFormat = DateFormat.getDateInstance();
        dateFormat.format(now);

        Date date = new Date();
        // Date.getDay() gives 0 for Sunday through 6 for Saturday, and each value maps to the
        // Chinese weekday character in the switch below.
        int week = date.getDay();//0代表星期日，1代表星期一
        int day = date.getDate();
        int month = date.getMonth();
        int year = date.getYear()+1900;

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "week==" + week);
        }

        String week_new = " ";
        switch (week) {
            case 0:
                week_new = "日";
                break;
            case 1:
                week_new = "一";
                break;
            case 2:
                week_new = "二";
                break;
            case 3:
                week_new = "三";
                break;
            case 4:
                week_new = "四";
                break;
            case 5:
                week_new = "五";
                break;
            case 6:
                week_new = "六";
                break;
            case 7:
                week_new = "日";
                break;
        }

        String today = year+"年"+month+"月"+day+"日";  //需要转换的日期

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            // The hand-built string is replaced by format1's output, so getMonth's zero-based
            // month never reaches the result.
            today = format1.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //公历转农历
        Calendar calendar = Calendar.getInstance();

        try {
            // The string is parsed back with LunarDate.dateFormat. If parsing fails, the calendar
            // keeps the current time.
            Date mydate = LunarDate.dateFormat.parse(today);
            calendar.setTime(mydate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The LunarDate is used only in the log line below.
        LunarDate lunar = new LunarDate(calendar);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "今天是:"+LunarDate.dateFormat.format(calendar.getTime())+"　农历"+lunar);
        }

        // When the current year is past the one tested here, the method returns the formatted date
        // and weekday. Otherwise it returns a fixed encouragement message.
        if(year>2022){
            return "今天时间："+LunarDate.dateFormat.format(calendar.getTime())+"，星期"+week_new;

        }else {
            return "越努力越幸运，加油！";
        }

    }

    /**
     * 获取当前日期
     * @return
     */
    public static String getMyDateForBook() {
        Date now = new Date( );

        DateFormat dateFormat = DateFormat.getDateInstance();
        dateFormat.format(now);

        Date date = new Date();
        // Follows the same date steps as getMyDate, but returns only the formatted date, with no
        // weekday.
        int week = date.getDay();//0代表星期日，1代表星期一
        int day = date.getDate();
        int month = date.getMonth();
        int year = date.getYear()+1900;

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "week==" + week);
        }

        String today = year+"年"+month+"月"+day+"日";  //需要转换的日期

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            today = format1.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //公历转农历
        Calendar calendar = Calendar.getInstance();

        try {
            Date mydate = LunarDate.dateFormat.parse(today);
            calendar.setTime(mydate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LunarDate lunar = new LunarDate(calendar);

        if (ConfigConstant.isVisableLog) {
            Log.e("jms", "今天是:"+LunarDate.dateFormat.format(calendar.getTime())+"　农历"+lunar);
        }

        if(year>2022){

            return ""+LunarDate.dateFormat.format(calendar.getTime());

        }else {
            // Fixed placeholder text returned when the year check fails.
            return "2023年xx月xx日";
        }

    }
    public static long getRAM(final Context context) {
        // Returns 0 until UserAgreement.isAuthUserAgreement() is true, so no system service is
        // queried before then.
        if (!UserAgreement.isAuthUserAgreement()) {
            return 0L;
        }
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE. totalMem is the device's total
            // memory in bytes.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem;
            }
        } catch (Throwable ignored) {
        }
        // A null manager or any Throwable gives 0, the same value as the unauthorised case.
        return 0L;
    }

}
