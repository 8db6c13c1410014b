/*
 * Starts one worker task that walks external storage for pictures in cache folders and hashes
 * every album picture to find runs of similar ones, then hands both results to scanFinished on the
 * main thread. scanFinished stores them in the activity's fields and either dismisses the
 * home-page page or fills the group list. That list reads photoGroups back through
 * getListByInfoTag and getContentListByInfoTag. Further pages stack on the same container through
 * addFragment and leave through closeFragment.
 */
package com.health.aimanager.manager.filemanager.other;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.PhotoGroup;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.analytics.TaskExecutor;
import app.lansanix.FileGroup;
import app.lansanix.PhotoSuggestFragment;
import app.lansanix.SimilarPhotoItem;
import app.photo.ui.LansaNixFragment;

/**
 * Cached pictures and picture groups. Scans the picture files in the cache folders and the
 * similar pictures of the album, and hosts their pages: from the home page the cached-picture grid,
 * else the list of picture groups.
 */
public class FileCategoryActivity extends BaseFragmentActivity {

    /**
     * Tag under which getListByInfoTag returns the scanned groups; any other tag gets an empty
     * list.
     */
    public static final String PHOTO_TAG = "图片";
    /**
     * Serves as both the title and the lookup name of the similar-picture group, so
     * getContentListByInfoTag finds it by this string.
     */
    public static final String SIMILAR_TITLE = "相似图片";
    /**
     * Pictures whose 64-bit average hashes differ in at most this many bits are similar.
     */
    public static final int SIMILAR_BITS = 6;

    public static boolean similarPhotosDeleted = false;

    public List<PhotoItem> cachePhotoList = new ArrayList<>();
    public List<PhotoItem> cachePhotoFilteredList = new ArrayList<>();
    public ArrayList<FileGroup> photoGroups = new ArrayList<>();
    public long checkedCount;
    public long checkedSize;
    public long totalSize;
    public boolean scanFinished = false;
    public Fragment firstFragment;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_activity_category_7;
    }

    @Override
    public void initView() {
        // Coming from the home page selects the cached-picture page; any other start, including
        // one with no extra, selects the group list.
        if ("clean_comefrom_main".equals(getIntent().getStringExtra("clean_comefrom"))) {
            firstFragment = new LansaNixFragment();
        } else {
            PhotoSuggestFragment suggest = new PhotoSuggestFragment();
            suggest.setFragmentTag(PHOTO_TAG);
            firstFragment = suggest;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.filemanager_layoutid_category_container_7, firstFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Both scans read the whole storage and decode every album picture, so they run off the
        // main thread.
        TaskExecutor.executeNormalTask("-FileCategoryActivity-scan--", new Runnable() {
            @Override
            public void run() {
                final List<PhotoItem> cached = new ArrayList<>();
                collectPictures(new File(root), false, cached);
                final FileGroup similar = findSimilarPhotos();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scanFinished(cached, similar);
                    }
                });
            }
        });
    }

    /**
     * The pictures inside cache folders ("cache" or hidden ones such as .thumbnails) under dir.
     */
    public static void collectPictures(File dir, boolean inCache, List<PhotoItem> list) {
        // listFiles returns null for unreadable folders, and the loop condition treats that as
        // empty.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            if (files[i].isDirectory()) {
                // Once inside a cache folder, every deeper level counts as cache. For example,
                // a.jpg under app/.thumbnails/x is collected, while one directly under DCIM is
                // not.
                collectPictures(files[i], inCache || name.equals("cache") || name.startsWith("."), list);
            } else if (inCache && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif"))) {
                // Definition 0: cached pictures are not measured.
                list.add(newPhoto(files[i].getAbsolutePath(), files[i].length(), files[i].lastModified(), 0));
            }
        }
    }

    public static PhotoItem newPhoto(String path, long size, long time, double definition) {
        PhotoItem item = new PhotoItem();
        item.filePath = path;
        item.size = size;
        item.time = time;
        item.definition = definition;
        return item;
    }

    /**
     * The album's pictures in time order, cut into runs of similar neighbours; each run of two or
     * more is a group whose sharpest picture is the one to keep.
     */
    public final FileGroup findSimilarPhotos() {
        List<SimilarPhotoItem> photos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED}, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED);
        try {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                SimilarPhotoItem photo = measure(file);
                if (photo != null) {
                    photo.setTime(cursor.getLong(1) * 1000);
                    photos.add(photo);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        FileGroup group = new FileGroup();
        group.setTitle(SIMILAR_TITLE);
        group.setRealName(SIMILAR_TITLE);
        ArrayList<SimilarPhotoItem> run = new ArrayList<>();
        // The loop runs one step past the end so that the last run is flushed like the others.
        for (int i = 0; i <= photos.size(); i++) {
            // Each picture is compared with the run's first picture, not its neighbour. For
            // example, if A and B differ in 3 bits and A and C in 9, the run A,B ends at C and C
            // starts the next run.
            if (i < photos.size() && (run.isEmpty() || distance(run.get(0), photos.get(i)) <= SIMILAR_BITS)) {
                run.add(photos.get(i));
                continue;
            }
            // A run of one has no duplicate and is dropped.
            if (run.size() > 1) {
                PhotoGroup photoGroup = new PhotoGroup();
                Date date = new Date(run.get(0).getTime());
                // Date.getYear counts from 1900 and getMonth from 0, both taken from the run's
                // oldest picture.
                photoGroup.setYear(date.getYear());
                photoGroup.setMonth(date.getMonth());
                PhotoItem best = null;
                for (SimilarPhotoItem photo : run) {
                    PhotoItem item = newPhoto(photo.getPath(), photo.getSize(), photo.getTime(), photo.getDefinition());
                    photoGroup.addSubItem(item);
                    // The highest definition wins; on a tie the earlier picture stays, because the
                    // test is strict. best is always set here since the run has at least two
                    // pictures.
                    best = best == null || best.getDefinition() < item.getDefinition() ? item : best;
                    group.setTotalNum(group.getTotalNum() + 1);
                    group.setTotalSize(group.getTotalSize() + item.getSize());
                }
                best.setOptimal(true);
                group.getList().add(photoGroup);
            }
            run.clear();
            if (i < photos.size()) {
                run.add(photos.get(i));
            }
        }
        group.setLoadComplete(true);
        return group;
    }

    /**
     * The average hash of the picture on an 8x8 grid, and its sharpness: the mean squared
     * difference of neighbouring pixels on a 32x32 grey copy.
     */
    public static SimilarPhotoItem measure(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The first pass reads only the size. The sample factor aims to keep the shorter side at
        // roughly 64 pixels or more: 4000x3000 asks for 3000/64 = 46, which cuts decode memory
        // before the scale to 32x32.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 64);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Files that can't be decoded return null and are left out of the grouping.
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
        int[] gray = new int[32 * 32];
        for (int i = 0; i < gray.length; i++) {
            int c = small.getPixel(i % 32, i / 32);
            // Grey level with weights of 30, 59 and 11 percent for red, green and blue; white
            // gives 255.
            gray[i] = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
        }
        int[] cells = new int[64];
        long sum = 0, edges = 0;
        for (int i = 0; i < gray.length; i++) {
            // Each of the 64 cells sums a 4x4 block, at row (i/32)/4 and column (i%32)/4.
            cells[(i / 32 / 4) * 8 + (i % 32) / 4] += gray[i];
            sum += gray[i];
            // Differences to the right and downward neighbours; the last column and the last row
            // have none and add 0.
            int right = i % 32 < 31 ? gray[i] - gray[i + 1] : 0;
            int down = i < 31 * 32 ? gray[i] - gray[i + 32] : 0;
            edges += right * right + down * down;
        }
        for (int i = 0; i < 64; i++) {
            // A cell scores 1 when its sum is at least sum/64, meaning its mean is at least the
            // picture's mean, since every cell holds 16 of the 1024 pixels. A flat grey picture
            // gives all 1s.
            cells[i] = cells[i] * 64 >= sum ? 1 : 0;
        }
        SimilarPhotoItem photo = new SimilarPhotoItem();
        photo.setPath(file.getAbsolutePath());
        photo.setSize(file.length());
        photo.setGrayArray(cells);
        // Mean edge energy per pixel; a higher value means a sharper picture.
        photo.setDefinition((double) edges / gray.length);
        return photo;
    }

    /**
     * Hamming distance between the two 64-cell hashes, from 0 to 64.
     */
    public static int distance(SimilarPhotoItem a, SimilarPhotoItem b) {
        int bits = 0;
        for (int i = 0; i < 64; i++) {
            bits += a.getGrayArray()[i] == b.getGrayArray()[i] ? 0 : 1;
        }
        return bits;
    }

    public void scanFinished(List<PhotoItem> cached, FileGroup similar) {
        cachePhotoList.addAll(cached);
        for (PhotoItem item : cached) {
            // totalSize counts only the cached pictures, not the similar group.
            totalSize += item.getSize();
        }
        photoGroups.add(similar);
        scanFinished = true;
        // The cached-picture page is dismissed only when its view exists; the group list is given
        // this activity as its data source and is then redrawn.
        if (firstFragment instanceof LansaNixFragment) {
            if (firstFragment.getView() != null) {
                ((LansaNixFragment) firstFragment).dismiss(0);
            }
        } else {
            ((PhotoSuggestFragment) firstFragment).setAdapterData(this);
            ((PhotoSuggestFragment) firstFragment).reFlashAdapter();
        }
    }

    public ArrayList<FileGroup> getListByInfoTag(String tag) {
        return PHOTO_TAG.equals(tag) ? photoGroups : new ArrayList<FileGroup>();
    }

    public FileGroup getContentListByInfoTag(String realName) {
        for (FileGroup group : photoGroups) {
            if (group.getRealName().equals(realName)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Opens a page over the current one; the back key or closeFragment returns.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.filemanager_layoutid_category_container_7, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void closeFragment(Fragment fragment) {
        // Closing the first page ends the activity; closing any other page pops the back stack and
        // redraws the group list when that list is the first page.
        if (fragment == firstFragment) {
            finish();
            return;
        }
        getSupportFragmentManager().popBackStack();
        if (firstFragment instanceof PhotoSuggestFragment) {
            ((PhotoSuggestFragment) firstFragment).reFlashAdapter();
        }
    }
}
