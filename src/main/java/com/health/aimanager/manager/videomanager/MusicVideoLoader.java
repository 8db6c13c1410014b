package com.health.aimanager.manager.videomanager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import app.analytics.AppUtils;
import time.TimeUtils;

/**
 * Reads the music or the videos of MediaStore and posts each one as a MusicInfo event, then an end
 * marker. The album field carries the marker of the list asked for, so each screen only takes its
 * own rows.
 */
public class MusicVideoLoader {

    /**
     * Folder names in the paths of the video apps' downloads, and the app names shown for them.
     */
    public static final String[] SOURCE_DIRS = {"qihoo", "qiyi", "baofeng", "letv", "qqlive", "tudou",
            "xunlei", "youku", "baidu", "hunantv", "bili", "hanju"};
    public static final int[] SOURCE_NAMES = {R.string.videomanager_360video_3, R.string.videomanager_qiyivideo_3,
            R.string.videomanager_baofeng_3, R.string.videomanager_letv_download_3, R.string.videomanager_tencent_3,
            R.string.videomanager_tudou_3, R.string.videomanager_xunlei_3, R.string.videomanager_youku_3,
            R.string.videomanager_baidu_3, R.string.videomanager_manguguotv_3, R.string.videomanager_bilibili_3,
            R.string.videomanager_hanjutv_3};

    /**
     * Files smaller than this many bytes are left out.
     */
    public int minSize;

    public MusicVideoLoader(int minSize) {
        this.minSize = minSize;
    }

    /**
     * @param existingOnly leaves out rows whose file is gone
     * @param music        the audio table instead of the video table
     * @param listType     0 music, 1 local videos, 2 videos downloaded by a video app
     */
    public void getMusicOrVideoList(Boolean existingOnly, Boolean music, int listType, ContentResolver resolver) {
        Uri uri = music ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                MusicInfo info = new MusicInfo();
                info.url = cursor.getString(0);
                info.title = cursor.getString(1);
                info.size = cursor.getLong(2);
                info.duration = cursor.getLong(3);
                info.updateTime = cursor.getLong(4) * 1000;
                info.buildDate = TimeUtils.getStringByFormat(info.updateTime, "yyyy-MM-dd HH:mm");
                if (info.url == null || info.size < minSize || (existingOnly && !new File(info.url).exists())) {
                    continue;
                }
                String path = info.url.toLowerCase(Locale.ROOT);
                for (int i = 0; i < SOURCE_DIRS.length && info.fromType == 0; i++) {
                    if (path.contains(SOURCE_DIRS[i])) {
                        info.fromType = i + 1;
                        info.fromSoure = AppUtils.getContext().getString(SOURCE_NAMES[i]);
                    }
                }
                if (listType == 2 && info.fromType == 0) {
                    continue;
                }
                info.album = listType == 1 ? MusicInfo.ALBUM_ADD_ITEM : MusicInfo.ALBUM_ITEM;
                EventBus.getDefault().post(info);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MusicInfo end = new MusicInfo();
        end.album = listType == 0 ? MusicInfo.ALBUM_FINISHED
                : listType == 1 ? MusicInfo.ALBUM_SCAN_FINISHED : MusicInfo.ALBUM_DONE;
        EventBus.getDefault().post(end);
    }

    /**
     * One music or video file; in an end marker only the album is set.
     */
    public static class MusicInfo {
        public static final String ALBUM_ITEM = "album_item";
        public static final String ALBUM_FINISHED = "album_finished";
        public static final String ALBUM_ADD_ITEM = "album_add_item";
        public static final String ALBUM_SCAN_FINISHED = "album_scan_finished";
        public static final String ALBUM_DONE = "album_done";

        public String album;
        public String url;
        public String title;
        public String buildDate;
        public String fromSoure;
        public String imgUrl;
        public Drawable thumpIcon;
        public long size;
        public long duration;
        public long updateTime;
        public int fromType;
        public boolean checked;

        public String getAlbum() {
            return album;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getBuildDate() {
            return buildDate;
        }

        public String getFromSoure() {
            return fromSoure;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Drawable getThumpIcon() {
            return thumpIcon;
        }

        public long getSize() {
            return size;
        }

        public long getDuration() {
            return duration;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getFromType() {
            return fromType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
