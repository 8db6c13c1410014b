/*
 * Backs a list of video entries whose rows show title, path, recording time, size, duration, an
 * optional source label and logo, a thumbnail and a checkbox. getView reuses rows through
 * VideoViewHolder. Its update fills the views from a MusicVideoLoader.MusicInfo, and its onClick
 * toggles that item's checked flag and reports the new selection state to a SelectionListener. The
 * checked flags live on the shared musicList items, so checkALl, getCheckedCount and the size sums
 * all read the state the rows write. A second thumbnail path, loadImage with ThumbnailTask,
 * decodes video frames or downloads images off the main thread into bitmapCache, and shows a
 * result only while the ImageView still carries the requested url as its tag.
 */
package app.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.MusicVideoLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.analytics.StringUtils2;

public class VideoListAdapter extends BaseAdapter {

    /**
     * Last size reported by getCount. onClick compares the checked count against it to choose
     * between checkAll, noCheckAll and checkHalf, so it is only current after the list has called
     * getCount.
     */
    public int itemCount;
    public Context context;
    public DisplayMetrics displayMetrics;
    public LayoutInflater inflater;
    public List<MusicVideoLoader.MusicInfo> musicList;
    /**
     * Optional; onClick skips each callback while this is null.
     */
    public SelectionListener listener; //check事件监听器 
    /**
     * 是否隐藏来源
     */
    public boolean hideSource = true;
    public View itemView;
    /**
     * 图片缓存
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * hideSrouce is unboxed into the primitive field, so passing null throws NullPointerException.
     * The display metrics come from the resources of Apoo00on.getInstance() rather than from
     * context, and they set the pixel size used by loadVideoThumbnail and createDefaultBitmap.
     */
    public VideoListAdapter(Context context, List<MusicVideoLoader.MusicInfo> musicList, Boolean hideSrouce) {
        this.inflater = LayoutInflater.from(context);
        this.musicList = musicList;
        this.context = context;
        this.hideSource = hideSrouce;
        displayMetrics = Apoo00on.getInstance().getResources().getDisplayMetrics();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem, getView and the checked-state methods
        // index or iterate musicList directly and need it non-null.
        itemCount = musicList == null ? 0 : musicList.size();

        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        // A fresh row is inflated only when the list has none to recycle. The holder is stored as
        // the tag, so a recycled row gets its views back without another lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.videomanager_list_download_video_3, null);
            holder = new VideoViewHolder();
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        // Every call, for new or recycled rows, rebinds all views, since a recycled row still
        // shows its previous item.
        holder.update(musicList.get(position), position);
        return convertView;
    }

    //设置全部条目的选中状态
    public void checkALl(boolean isCheck) {
        // Sets the flag on every item in place, then notifyDataSetChanged makes the visible rows
        // rebind so their checkboxes follow. No listener callback is made here.
        for (MusicVideoLoader.MusicInfo info : musicList) {
            info.setChecked(isCheck);
        }
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        int count = 0;
        // Counts items whose flag is set; e.g. three items flagged true, false, true give 2.
        for (MusicVideoLoader.MusicInfo info : musicList) {
            if (info.isChecked())
                count++;
        }
        return count;
    }

    //计算给定列表中选中条目的总大小
    public long getHadCleanSize(List<MusicVideoLoader.MusicInfo> list) {
        // Sums getSize over the checked entries of the list passed in, which need not be
        // musicList; e.g. checked sizes 100 and 250 with an unchecked 400 give 350.
        long size = 0;
        for (MusicVideoLoader.MusicInfo info : list) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }

    public long getCurrentTotalCleanSize() {
        long size = 0;
        // Same sum as getHadCleanSize, but over the adapter's own musicList.
        for (MusicVideoLoader.MusicInfo info : musicList) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }

    /**
     * check事件监听器 
     */
    public interface SelectionListener {
        /**
         * Fired from VideoViewHolder.onClick after a checkbox toggle: checkNotify comes first on
         * every toggle, then exactly one of checkAll, noCheckAll or checkHalf.
         */
        void checkAll();

        void checkHalf();

        void checkNotify();

        void noCheckAll();

        void removeLastItem();
    }

    /**
     * Replaces any previous listener; null turns all callbacks off.
     */
    public void setChildListEventListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one row and serves both as the holder kept in the row's tag and as the click handler
     * for the checkbox, its surrounding layout, the trash area and the icon area.
     */
    public class VideoViewHolder extends app.base.adapter.ViewHolder<MusicVideoLoader.MusicInfo> implements
            View.OnClickListener {

        public LinearLayout checkboxLayout;
        public RelativeLayout appIconLayout;
        public RelativeLayout trashLayout;
        public ImageView thumbnail;
        public TextView titleText;
        public TextView pathText;
        public TextView dateText;
        public TextView sizeText;
        public TextView durationText;
        public ImageView sourceLogo;
        public TextView sourceText;
        public CheckBox checkBox;
        /**
         * Item last bound by update; onClick reads its url to open the video.
         */
        public MusicVideoLoader.MusicInfo musicInfo;

        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            // Child views are looked up once per inflated row, through the inherited obtainView,
            // after the base viewInject call.
            appIconLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_list_dowload_appicon_3);
            trashLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
            sourceLogo = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_img_3);
            thumbnail = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_3);
            titleText = (TextView) obtainView(R.id.filemanager_layout_bigfiles_name_app_7);// title
            pathText = (TextView) obtainView(R.id.videomanager_layoutid_list_from_path);//路径
            dateText = (TextView) obtainView(R.id.filemanager_layoutid_music_video_time_7);//录像日期
            sourceText = (TextView) obtainView(R.id.videomanager_layoutid_list_from_source_3); //来源 
            durationText = (TextView) obtainView(R.id.filerecent_layoutid_list_dur_textview_8);//录像时长
            sizeText = (TextView) obtainView(R.id.filemanager_layoutid_music_video_size_7);//视频大小
            checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkboxLayout = (LinearLayout) obtainView(R.id.appmanager_layout_checkbox2_1);
            // The layout and trash area toggle nothing themselves. onClick forwards them to
            // checkBox.performClick, so every selection path goes through the checkbox case.
            checkboxLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            trashLayout.setOnClickListener(this);
            appIconLayout.setOnClickListener(this);
        }

        @Override
        public void update(MusicVideoLoader.MusicInfo data, int position) {
            super.update(data, position);
            this.musicInfo = data;
            titleText.setText(data.getTitle());
            pathText.setText("路径：" + data.getUrl());
            dateText.setText("录像时间：" + data.getBuildDate() + "  ");
            // Duration is in milliseconds; e.g. 125000 gives 125 seconds, min 2 and sec 5, padded
            // to "05", so the text becomes "2:05". Minutes are not split into hours, so 3725000
            // shows "62:05".
            long videoSecond = data.getDuration() / 1000;
            int min = (int) videoSecond / 60;
            int sec = (int) videoSecond % 60;
            String secStr = sec < 10 ? ("0" + sec) : ("" + sec);
            // With hideSource set, both label and logo are hidden. Otherwise the label always
            // shows the source text, and the logo shows only when the source equals one of the
            // string resources checked below.
            if (hideSource) {
                sourceText.setVisibility(View.GONE);
                sourceLogo.setVisibility(View.GONE);
            } else {
                sourceLogo.setVisibility(View.VISIBLE);
                // Each branch fetches its resource string again and compares the source with it. A
                // match shows videomanager_haokan_3; no match, including an empty source, hides
                // the logo.
                if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_360video_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_qiyivideo_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_letv_download_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_xunlei_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_youku_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_manguguotv_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_hanjutv_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_acfunnothing_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiaomi_3_video))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_kktv_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_xiaodu_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_tiantiantv_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_1905dianyin_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_migutv_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                        Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_souhuhd_3))) {
                    sourceLogo.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else {
                    sourceLogo.setVisibility(View.GONE);
                }
                sourceText.setVisibility(View.VISIBLE);
                sourceText.setText(musicInfo.getFromSoure());
            }
            // A zero duration hides the duration view, but the text below is still set, to "0:00"
            // in that case.
            if (data.getDuration() == 0) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
            }
            durationText.setText(min + ":" + secStr);

            sizeText.setText(AppUtils.formetFileSize(data.getSize(), false));  //视频大小

            // Reads the inherited data field, which onClick toggles, so a recycled row shows this
            // item's own flag rather than the previous item's.
            checkBox.setChecked(this.data.isChecked());
            if (musicInfo.getThumpIcon() != null) {
                thumbnail.setImageDrawable(musicInfo.getThumpIcon());
            } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(
                    Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3))) {
                if (musicInfo.getImgUrl() != null) {
                    ImageLoader2.displayImage(thumbnail, "file://" + musicInfo.getImgUrl(),
                            R.drawable.videomanager_default_3, context);
                } else {
                    ImageLoader2.displayImage(thumbnail, "file://" + musicInfo.getUrl(),
                            R.drawable.videomanager_default_3, context);
                }
            } else if (!StringUtils2.isEmpty(musicInfo.getFromSoure()) && musicInfo.getImgUrl() != null) {
                ImageLoader2.displayImage(thumbnail, musicInfo.getImgUrl(), R.drawable.videomanager_default_3,
                        context);
            } else {
                ImageLoader2.displayImage(thumbnail, "file://" + musicInfo.getUrl(),
                        R.drawable.videomanager_default_3, context);
            }

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Tapping the surrounding layout or the trash area acts exactly like tapping the
                // checkbox: performClick flips the widget and runs the checkbox case below.
                case R.id.appmanager_layout_checkbox2_1:
                    checkBox.performClick();
                    break;
                case R.id.appmanager_layout_checkbox_app_1:
                    // Flips the model flag. The CheckBox widget has already flipped itself on the
                    // click, so the two stay in step as long as update set the widget from this
                    // same flag.
                    data.setChecked(!data.isChecked());
                    // Counts across the whole list, not just visible rows, so items checked
                    // through checkALl are included.
                    int cnt = getCheckedCount();
                    if (null != listener)
                        listener.checkNotify();
                    // Compared with itemCount from the last getCount; e.g. with 5 items, 5 checked
                    // calls checkAll, 0 calls noCheckAll and 2 calls checkHalf.
                    if (cnt == itemCount) {
                        if (null != listener)
                            listener.checkAll();
                    } else if (cnt == 0) {
                        if (null != listener)
                            listener.noCheckAll();
                    } else {
                        if (null != listener)
                            listener.checkHalf();
                    }
                    break;
                case R.id.filemanager_layoutid_music_videl_list_trash_7:
                    checkBox.performClick();
                    break;
                case R.id.videomanager_layoutid_list_dowload_appicon_3:
                    try {
                        // 打开视频文件
                        Intent i = new Intent("android.intent.action.VIEW");
                        // Opens the path as a file Uri with a generic video MIME type. Any
                        // exception while starting the activity, such as no app handling the
                        // intent, is caught and the tap does nothing.
                        Uri uri = Uri.fromFile(new File(musicInfo.getUrl()));
                        i.setDataAndType(uri, "video/*");
                        VideoListAdapter.this.context.startActivity(i);
                    } catch (Exception e) {

                    }
                    break;
            }

        }

    }

    /**
     * Loads one thumbnail off the main thread, reading and filling bitmapCache. loadImage starts
     * one for each request.
     */
    public final class ThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
        public String url;
        public ImageView imageView;
        /**
         * Key into bitmapCache. It is separate from url, which is used both to fetch and to match
         * the ImageView tag.
         */
        public String cacheKey;

        public ThumbnailTask(ImageView imageView, String url, String cacheKey) {
            this.imageView = imageView;
            this.url = url;
            this.cacheKey = cacheKey;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            try {
                Bitmap cached;
                // Access is synchronized on the map itself because loadImage reads it on the main
                // thread while tasks read and write it on background threads.
                synchronized (bitmapCache) {
                    cached = bitmapCache.get(cacheKey);
                }
                if (cached == null) {
                    Bitmap bitmap = null;
                    // A url containing ".mp4" anywhere is treated as a local video path for frame
                    // extraction. Everything else is fetched over HTTP.
                    if (url.contains(".mp4")) {
                        bitmap = loadVideoThumbnail(url);
                    } else {
                        bitmap = downloadBitmap(url);
                    }
                    synchronized (bitmapCache) {
                        // A null result is stored too. Since get returns null for it, a later task
                        // fetches again instead of using the cache.
                        bitmapCache.put(cacheKey, bitmap);
                    }
                    return bitmap;
                } else {
                    return cached;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves whatever loadImage put in the view, which is the default bitmap
            // when the cache was empty.
            if (bitmap != null) {
                // 仅当ImageView的Tag与url一致时才显示，避免显示错位
                if (imageView != null && imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

    }

    /**
     * Fetches url with HttpURLConnection and decodes the body with BitmapFactory, which gives null
     * for undecodable data. An IOException is logged and also gives null. The finally block closes
     * the stream and disconnects whether or not decoding worked.
     */
    public Bitmap downloadBitmap(String url) {
        URL imageUrl = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Bitmap bm = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            bm = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bm;
    }

    /**
     * 获取视频文件的缩略图，获取失败时返回默认图片
     *
     * @param path
     */
    public final Bitmap loadVideoThumbnail(String path) {
        // 根据视频的路径获得该视频的缩略图
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // On success the frame is center-cropped and scaled to 40 by 36 dp in pixels; e.g. at
        // density 2.0 that is 80 by 72.
        if (videoThumb != null) {
            // 按固定尺寸裁剪缩略图
            videoThumb = ThumbnailUtils.extractThumbnail(videoThumb, (int) (40 * displayMetrics.density),
                    (int) (36 * displayMetrics.density));
        } else {
            // When no frame can be taken, the result is a bitmap of the thumbnail size filled with
            // R.color.videomanager_abcef8_3 instead.
            return createDefaultBitmap();
        }
        return videoThumb;
    }

    private Bitmap createDefaultBitmap() {
        // Same 40 by 36 dp size as loadVideoThumbnail, so a placeholder and a real thumbnail take
        // the same space. A new bitmap is allocated on every call.
        Bitmap bitmap = Bitmap.createBitmap((int) (40 * displayMetrics.density),
                (int) (36 * displayMetrics.density), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Apoo00on.getInstance().getResources().getColor(R.color.videomanager_abcef8_3));
        return bitmap;
    }

    /**
     * 缓存中没有图片时先显示默认图，再异步加载
     *
     * @param imageView
     * @param url
     * @param cacheKey
     */
    public final void loadImage(ImageView imageView, String url, String cacheKey) {
        // The tag is set first, so a task started earlier on this same view for a different url
        // sees a mismatch in onPostExecute and does not draw.
        imageView.setTag(url);
        Bitmap cached;
        synchronized (bitmapCache) {
            cached = bitmapCache.get(cacheKey);
        }
        // On a cache hit the view keeps its current image until the task, which still runs,
        // returns the cached bitmap.
        if (cached == null) {
            imageView.setImageBitmap(createDefaultBitmap());
        }
        // A new task starts on every call. An exception from execute is swallowed, which leaves
        // the default or previous image in place.
        try {
            ThumbnailTask task =
                    new ThumbnailTask(imageView, url, cacheKey);
            task.execute(url);
        } catch (Exception e) {
        }
    }
}
