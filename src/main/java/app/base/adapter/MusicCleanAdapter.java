/*
 * Backs a list of audio files offered for cleanup, with one row per MusicVideoLoader.MusicInfo, a
 * checkbox per row, and tap targets that open the file in an external player. The checked flag
 * lives on each MusicInfo, so checkALl, getCheckedCount, the size totals and the row checkbox all
 * read and write that one shared flag. Rows are bound by MusicViewHolder. When a checkbox is
 * toggled, the holder recounts the checked items, compares the count with itemCount, and reports
 * the outcome through the CheckListener set with setChildListEventListener.
 */
package app.base.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.analytics.AppUtils;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.MusicVideoLoader;

import java.io.File;
import java.util.List;

/**音乐文件清理列表的适配器
 */

public class MusicCleanAdapter extends BaseAdapter {

    /**
     * Held by reference and replaced as a whole by addList; the list is never copied here.
     */
    public List<MusicVideoLoader.MusicInfo> items;
    public LayoutInflater inflater;
    public CheckListener listener;
    /**
     * Cached size of items, refreshed by addList and getCount. The checkbox handler compares the
     * checked count with it to pick between all, none and some.
     */
    public int itemCount;
    public Context context;
    public DisplayMetrics displayMetrics;

    public MusicCleanAdapter(Context context, List<MusicVideoLoader.MusicInfo> childItems) {
        inflater = LayoutInflater.from(context);
        items = childItems;
        this.context = context;
        displayMetrics = Apoo00on.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Static accessor the inner holder uses to reach the adapter's context for FileProvider and
     * startActivity.
     */
    public static Context getContext(MusicCleanAdapter adapter) {
        return adapter.context;
    }

    /**
     * Replaces the list and redraws. A null argument is accepted and gives zero rows.
     */
    public void addList(List<MusicVideoLoader.MusicInfo> items1) {
        this.items = items1;
        itemCount = items == null ? 0 : items.size();
        notifyDataSetChanged();
    }

    /**
     * Sets every item's flag to b and redraws; with a null list only the redraw happens. No
     * listener callback is made here.
     */
    public void checkALl(boolean b) {
        if (items != null) {
            for (MusicVideoLoader.MusicInfo info : items) {
                info.setChecked(b);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Full scan that counts items whose flag is set; returns 0 for a null list.
     */
    public int getCheckedCount() {
        int i = 0;
        if (items != null) {
            for (MusicVideoLoader.MusicInfo musicInfo : items) {
                if (musicInfo.isChecked()) {
                    i++;
                }
            }
        }
        return i;
    }

    @Override
    public int getCount() {
        itemCount = items == null ? 0 : items.size();
        return itemCount;
    }

    @Override
    public Object getItem(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getItemId(int groupPosition) {
        return groupPosition;
    }

    /**
     * When the list recycles a view, the row and its holder are reused from the tag; inflation and
     * view injection happen only for new rows. Any exception thrown while binding is swallowed,
     * and the row is returned showing whatever it already held.
     */
    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.filemanager_music_video_clean_trash_7, null);
            holder = new MusicViewHolder();
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        try {
            holder.update(items.get(groupPosition), groupPosition);
        } catch (Exception e) {
        }
        return convertView;
    }

    public void setChildListEventListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Sums the sizes of checked items in the current list and returns 0 for a null list. For
     * example, items of 3 MB checked, 5 MB unchecked and 2 MB checked total 5 MB.
     */
    public long getCurrentTotalCleanSize() {
        List<MusicVideoLoader.MusicInfo> list = items;
        long currentTotalCleanSize = 0;
        if (list == null) {
            return currentTotalCleanSize;
        }
        for (MusicVideoLoader.MusicInfo info : list) {
            if (info.isChecked()) {
                currentTotalCleanSize += info.getSize();
            }
        }
        return currentTotalCleanSize;
    }

    /**
     * Same sum as getCurrentTotalCleanSize, but over the list passed in. A null argument throws
     * NullPointerException in the loop.
     */
    public long getHadCleanSize(List<MusicVideoLoader.MusicInfo> mClearableList) {
        long hadCleanSize = 0;
        for (MusicVideoLoader.MusicInfo info : mClearableList) {
            if (info.isChecked()) {
                hadCleanSize += info.getSize();
            }
        }
        return hadCleanSize;
    }

    /**
     * A row checkbox click raises checkNotify first, then exactly one of checkAll, noCheckAll or
     * checkHalf. removeLastItem is not called by this adapter.
     */
    public interface CheckListener {

        void checkAll();

        void checkHalf();

        void noCheckAll();

        void checkNotify();

        public void removeLastItem();
    }

    /**
     * Holds one row's views. Every clickable part routes to the single onClick below, which
     * dispatches by view id.
     */
    public class MusicViewHolder extends ViewHolder<MusicVideoLoader.MusicInfo> implements View.OnClickListener {
        public RelativeLayout openLayout, deleteLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView nameView;
        public TextView pathView;
        public TextView sizeView;
        public TextView timeView;
        public CheckBox checkBox;
        public LinearLayout checkboxLayout;
        public MusicVideoLoader.MusicInfo musicInfo;


        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            openLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_72);
            deleteLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
            iconView = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_3);
            titleView = (TextView) obtainView(R.id.filemanager_layout_bigfiles_name_app_7);
            timeView = (TextView) obtainView(R.id.filemanager_layoutid_music_video_time_7);
            pathView = (TextView) obtainView(R.id.videomanager_layoutid_list_from_path);
            nameView = (TextView) obtainView(R.id.filemanager_layoutid_music_video_name_7);
            sizeView = (TextView) obtainView(R.id.filemanager_layoutid_music_video_size_7);
            checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkboxLayout = (LinearLayout) obtainView(R.id.appmanager_layout_checkbox2_1);
            checkboxLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
            openLayout.setOnClickListener(this);
            iconView.setOnClickListener(this);
        }

        /**
         * The checkbox is set from the item's stored flag, so a recycled row shows this item's
         * state rather than the previous one. onClick later reads the flag from the inherited data
         * field and the file path from musicInfo.
         */
        @Override
        public void update(MusicVideoLoader.MusicInfo data, int position) {
            super.update(data, position);
            musicInfo = data;
            titleView.setText(data.getTitle());
            int dur = (int) (data.getDuration() / 1000 / 60);
            int sec = (int) (data.getDuration() / 1000 % 60);
            pathView.setText("路径：" + data.getUrl());
            timeView.setText("创建时间：" + data.getBuildDate() + "  ");
            sizeView.setText(AppUtils.formetFileSize(data.getSize(), false));
            checkBox.setChecked(this.data.isChecked());
        }

        @Override
        public void onClick(View v) {
            // Tapping the checkbox area forwards to the checkbox, so both go through one path.
            if (v.getId() == R.id.appmanager_layout_checkbox2_1) {
                checkBox.performClick();
            } else if (v.getId() == R.id.appmanager_layout_checkbox_app_1) {
                data.setChecked(!data.isChecked());
                int i = getCheckedCount();
                if (listener != null) {
                    listener.checkNotify();
                }
                if (i == itemCount) {
                    if (listener != null) {
                        listener.checkAll();
                    }
                } else if (i == 0) {
                    if (listener != null) {
                        listener.noCheckAll();
                    }
                } else {
                    if (listener != null) {
                        listener.checkHalf();
                    }
                }

            } else if (v.getId() == R.id.filemanager_layoutid_music_videl_list_trash_7) {
                // Tapping the delete area also only toggles the checkbox; nothing is removed here.
                checkBox.performClick();
            } else if (v.getId() == R.id.filemanager_layoutid_music_videl_list_trash_72) {
                // Missing files and paths containing /hw_product/ are ignored without feedback.
                File file = new File(musicInfo.getUrl());
                if (!file.exists()) return;
                if (file.getAbsolutePath().contains("/hw_product/")) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkUri = FileProvider.getUriForFile(MusicCleanAdapter.getContext(MusicCleanAdapter.this),
                            "com.health.aimanager.igoodluck.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "audio/*");

                } else {
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                }
                // If no app can handle audio, a short toast is shown instead of the exception
                // propagating.
                try {
                    MusicCleanAdapter.getContext(MusicCleanAdapter.this).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppUtils.getContext(), "找不到相关软件打开...", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.videomanager_layoutid_list_icon_3) {
                // The icon does exactly what the open area does.
                File file = new File(musicInfo.getUrl());
                if (!file.exists()) return;
                if (file.getAbsolutePath().contains("/hw_product/")) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkUri = FileProvider.getUriForFile(MusicCleanAdapter.getContext(MusicCleanAdapter.this),
                            "com.health.aimanager.igoodluck.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "audio/*");

                } else {
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                }
                try {
                    MusicCleanAdapter.getContext(MusicCleanAdapter.this).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppUtils.getContext(), "找不到相关软件打开...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
