/*
 * One process-wide instance holds two PicCacheList collections, which startLoad fills in order.
 * First comes a recursive walk from the external storage root for extensionless files that decode
 * as pictures, then the caller's PicCacheItem paths that still exist as files. Progress reaches a
 * PicLoader.LoadListener, with onFakeImgsLoadFinish between the two phases and onFinish at the
 * end. cancel() sets a volatile flag that is checked between entries, so another thread can stop a
 * running load; a cancelled load returns without onFinish and leaves finish false.
 */
package app.torredor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;
import com.health.aimanager.assist.picclean.piccache.PicCacheItem;

import java.io.File;
import java.util.List;

import app.analytics.TaskExecutor;
import app.piccache.PicCacheList;
import app.piccache.PicCacheScanner;
import cleancommon.PicLoader;

/**
 * The picture cache of the phone: pictures stored without a file extension in app folders
 * ("no extension", found by reading each file's header) and the small cached pictures that
 * app.picture.cache.PicCacheManager lists. New pictures start checked.
 */
public class PicCacheManager {
    /**
     * Counted per list: a list's 20th, 40th, 60th addition triggers onLoadSomeImgs, so 19 pictures
     * in each list give no call at all.
     */
    public static final int NOTIFY_EVERY = 20;
    public static final PicCacheManager INSTANCE = new PicCacheManager();

    public final PicCacheList noExtensionData = new PicCacheList();
    public final PicCacheList cachePicData = new PicCacheList();
    /**
     * Volatile because the loading thread writes these flags while other threads read finish
     * through isFinish or set cancelled through cancel().
     */
    public volatile boolean finish;
    public volatile boolean cancelled;

    public static PicCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads both lists on the calling thread, reporting progress to the listener.
     */
    public void startLoad(Context context, PicLoader.LoadListener listener, List<PicCacheItem> items) {
        // Both flags are reset here, so a cancel made before this call has no effect on the new
        // load.
        cancelled = false;
        finish = false;
        scanNoExtension(Environment.getExternalStorageDirectory(), listener);
        if (cancelled) {
            return;
        }
        // Reached only when the walk finished without being cancelled.
        listener.onFakeImgsLoadFinish();
        if (items != null) {
            for (PicCacheItem item : items) {
                if (cancelled) {
                    return;
                }
                File file = new File(item.getFilePath());
                // isFile skips paths that are missing or are folders; the size and time are read
                // when the item is loaded.
                if (file.isFile()) {
                    cachePicData.add(new CleanPicCacheInfo(file.getAbsolutePath(), file.length(), file.lastModified()));
                    // For example, the 40th cached picture added triggers onLoadSomeImgs and the
                    // 41st does not.
                    if (cachePicData.getPicList().size() % NOTIFY_EVERY == 0) {
                        listener.onLoadSomeImgs();
                    }
                }
            }
        }
        finish = true;
        listener.onFinish();
    }

    /**
     * The same folders app.picture.cache.PicCacheManager walks (paths with "android", no album
     * folders); a file without an extension counts when its header is a picture.
     */
    public final void scanNoExtension(File dir, PicLoader.LoadListener listener) {
        File[] files = dir.listFiles();
        // listFiles is null for an unreadable folder or a non-directory, and that branch is simply
        // skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (cancelled) {
                return;
            }
            // The whole lowercased absolute path is tested, not just the folder name, so once
            // below a folder whose path contains "android" every subfolder passes that test and
            // only the excluded words stop the descent: ".../android/data/x/cache" is walked,
            // ".../android/data/x/dcim" is not.
            String path = f.getAbsolutePath().toLowerCase();
            if (f.isDirectory()) {
                if (path.contains("android") && !path.contains("tencent") && !path.contains("dcim")
                        && !path.contains("picture") && !path.contains("photo") && !path.contains("camera")
                        && !path.contains("weixin")) {
                    scanNoExtension(f, listener);
                }
            } else if (!f.getName().contains(".") && isPicture(f)) {
                // The file branch ignores the path words, so any dotless file in a visited folder,
                // including the starting one, is tested.
                noExtensionData.add(new CleanPicCacheInfo(f.getAbsolutePath(), f.length(), f.lastModified()));
                if (noExtensionData.getPicList().size() % NOTIFY_EVERY == 0) {
                    listener.onLoadSomeImgs();
                }
            }
        }
    }

    /**
     * With inJustDecodeBounds only the header dimensions are read and no pixels are allocated; a
     * file that cannot be decoded leaves the dimensions not positive and gives false.
     */
    public static boolean isPicture(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Empties both lists and resets their filters; cancelled is left as it is until the next
     * startLoad resets it.
     */
    public void clearAllData() {
        noExtensionData.clear();
        cachePicData.clear();
        finish = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Counts picList entries, so pictures taken out by deleteCheckedFileFake stop counting before
     * their files are removed.
     */
    public int getAllPicNum() {
        return noExtensionData.getPicList().size() + cachePicData.getPicList().size();
    }

    public long getAllTotalSize() {
        return noExtensionData.getTotalSize() + cachePicData.getTotalSize();
    }

    public PicCacheList getNoExtensionDataWrapper() {
        return noExtensionData;
    }

    public PicCacheList getCachePicDataWrapper() {
        return cachePicData;
    }

    public List<CleanPicCacheInfo> getNoExtensionData() {
        return noExtensionData.getPicList();
    }

    public List<CleanPicCacheInfo> getCachePicData() {
        return cachePicData.getPicList();
    }

    public int getNoExtensionDataSeletedNum() {
        return noExtensionData.getSelectedNum();
    }

    public int getCachePicDataSelectedNum() {
        return cachePicData.getSelectedNum();
    }

    public int getAllPicSelectedNum() {
        return noExtensionData.getSelectedNum() + cachePicData.getSelectedNum();
    }

    public long getAllPicSelectedSize() {
        return noExtensionData.getSelectedSize() + cachePicData.getSelectedSize();
    }

    public void checkNoExtensionDatas(boolean checked) {
        noExtensionData.checkAll(checked);
    }

    public void checkCachePicDatas(boolean checked) {
        cachePicData.checkAll(checked);
    }

    /**
     * Takes every checked picture out of both lists and hands each to the callback (which removes
     * the file) on a worker thread; onDeleteFinish comes on the main thread.
     */
    public void deleteCheckedFileFake(Context context, final PicCacheScanner.DeleteCallback callback) {
        // Removal happens synchronously on the caller's thread before onStart, so counts read in
        // onStart already leave out the checked pictures.
        noExtensionData.removeSelectedFilterList();
        cachePicData.removeSelectedFilterList();
        callback.onStart();
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                PicCacheList.DeleteOneListener one = new PicCacheList.DeleteOneListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo info) {
                        callback.onDeleteOne(info);
                    }
                };
                // onDeleteOne, which removes each file, runs on the worker thread for the
                // no-extension pictures first, then for the cached ones.
                noExtensionData.deleteCheckedFilterDatasFake(one);
                cachePicData.deleteCheckedFilterDatasFake(one);
                // Posted to the main looper only after both lists have been drained, so
                // onDeleteFinish follows every onDeleteOne.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDeleteFinish();
                    }
                });
            }
        });
    }
}
