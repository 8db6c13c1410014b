/*
 * Finds small image files under external storage and keeps them as a lazily built, shared list of
 * cache items. getPicCacheList scans only when the list is null or empty, walking the tree with
 * scanPicFiles, which appends to picCacheList. clearCachePicList drops the list so the next get
 * rescans. scanPicFiles therefore needs picCacheList to exist already, and getPicCacheList creates
 * it just before scanning.
 */
package app.picture.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.health.aimanager.assist.picclean.piccache.PicCacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;

/**
 * 东东图片缓存管理器
 */
public class PicCacheManager {

    /**
     * Null until the first get and again after clearCachePicList; shared by every caller of the
     * instance that getInstance returns.
     */
    public List<PicCacheItem> picCacheList = null;

    public static PicCacheManager getInstance() {
        return InstanceHolder.getInstance2();
    }

    /**
     * The holder's static field is created once, on first access, so getInstance always returns
     * the same manager.
     */
    public static class InstanceHolder {
        public static final PicCacheManager INSTANCE = new PicCacheManager();

        public static PicCacheManager getInstance2() {
            return INSTANCE;
        }
    }

    public PicCacheManager() {
    }

    /**
     * 递归扫描文件夹，收集小于 20KB 的图片文件
     *
     * @param file 要扫描的目录
     */
    public final void scanPicFiles(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // Directories are filtered by their full lowercase path, so an excluded word in any
        // ancestor keeps all descendants out. For example,
        // /storage/emulated/0/Android/data/x/cache is entered, while /storage/emulated/0/DCIM/x
        // and /storage/emulated/0/Music are not, the last because it lacks android.
        for (File f : files) {
            if (f == null) {
                continue;
            }
            if (f.isDirectory()) {
                if (!f.getAbsolutePath().toLowerCase().contains("tencent")
                        && !f.getAbsolutePath().toLowerCase().contains("dcim")
                        && !f.getAbsolutePath().toLowerCase().contains("picture")
                        && !f.getAbsolutePath().toLowerCase().contains("pictures")
                        && !f.getAbsolutePath().toLowerCase().contains("photo")
                        && !f.getAbsolutePath().toLowerCase().contains("photos")
                        && !f.getAbsolutePath().toLowerCase().contains("camera")
                        && !f.getAbsolutePath().toLowerCase().contains("weixin")
                        && f.getAbsolutePath().toLowerCase().contains("android")) {
                    // 跳过相册类目录，只递归路径中包含 android 的目录
                    scanPicFiles(f);
                }
            } else {
                // Only the extension of the full path decides whether a file counts as an image;
                // the file contents are not read.
                if (f.getAbsolutePath().toLowerCase().endsWith(".png")
                        || f.getAbsolutePath().toLowerCase().endsWith(".jpg")
                        || f.getAbsolutePath().toLowerCase().endsWith(".jpeg")
                        || f.getAbsolutePath().toLowerCase().endsWith(".gif")
                        || f.getAbsolutePath().toLowerCase().endsWith(".svg")
                        || f.getAbsolutePath().toLowerCase().endsWith(".psd")
                        || f.getAbsolutePath().toLowerCase().endsWith(".raw")
                        || f.getAbsolutePath().toLowerCase().endsWith(".webp")
                        || f.getAbsolutePath().toLowerCase().endsWith(".bmp")
                        || f.getAbsolutePath().toLowerCase().endsWith(".tiff")
                        || f.getAbsolutePath().toLowerCase().endsWith(".tga")
                        || f.getAbsolutePath().toLowerCase().endsWith(".wmf")) {
                    //图片文件
                    new StringBuilder().append("")
                            .append(f.getAbsolutePath())
                            .append(" ,length==")
                            .append(f.length())
                            .append(" ,")
                            .append(AppUtils.formetFileSize(f.length(), false));

                    // 20480 bytes is 20 KB: a 15,000-byte .jpg is kept and a 20,480-byte one is
                    // not. The name, path and package fields all come from the file itself.
                    if (!TextUtils.isEmpty(f.getAbsolutePath()) && f.length() < 20480) {//东东图片
                        PicCacheItem picCacheItem = new PicCacheItem();
                        picCacheItem.setAppName(f.getName());
                        picCacheItem.setFilePath(f.getAbsolutePath());
                        picCacheItem.setGarbagetype("东东图片");
                        picCacheItem.setPackageName(f.getName());
                        picCacheList.add(picCacheItem);
                    }
                }
            }
        }
    }

    public void clearCachePicList() {
        if (picCacheList != null) {
            picCacheList.clear();
            picCacheList = null;
        }
    }

    /**
     * 获取东东图片文件缓存列表
     *
     * @return 图片缓存列表
     */
    public List<PicCacheItem> getPicCacheList() {
        // An empty result also triggers a rescan, so on storage with no matching files every call
        // walks the tree again.
        if (picCacheList == null || picCacheList.size() == 0) {
            picCacheList = new ArrayList<>();
            //扫描手机sd卡目录
            String SDRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Only the root's children are filtered; the root itself is scanned whatever its path.
            if (!TextUtils.isEmpty(SDRootPath)) {
                File file = new File(SDRootPath);
                if (file.exists()) {
                    scanPicFiles(file);
                }
            }
        }
        return picCacheList;
    }
}
