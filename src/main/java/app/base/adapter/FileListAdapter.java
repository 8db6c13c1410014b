/*
 * Renders UninstallItem entries as file rows and picks an icon or a coloured type badge from the
 * extension of each file name. getView highlights the StorageUtils search keyword in each name. It
 * then takes the first matching type branch (video frame, image, APK, music, folder, office or
 * text badge, or a default icon) and fills in size and time. Callers supply data with setList,
 * mark selected rows in checkedPositions by position, and toggle checkbox visibility with
 * setShowIcon. None of these refresh the list, so notifyDataSetChanged has to follow them.
 */
package app.base.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.analytics.ImageLoader;
import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.analytics.StorageUtils;
import app.analytics.StringUtils2;

public class FileListAdapter extends BaseAdapter {
    public Context context;
    public List<UninstallItem> fileList;
    public LayoutInflater inflater;
    /**
     * Keys are row positions and only key presence is tested when binding; the values are not read
     * here. Entries follow positions rather than items, so after fileList is reordered or
     * shortened they mark whatever now sits at those positions.
     */
    public HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
    /**
     * Decides whether each row's checkbox image is visible; it is read on every bind.
     */
    public boolean showIcon = false;

    public FileListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the suffix from the last dot, dot included, with its case kept: "a.tar.gz" gives
     * ".gz" and "README" gives "". The branches in getView compare lowercase suffixes, so
     * "clip.MP4" matches none of them.
     */
    public static String getFileEXT(String fileName) {
        String fileEXT = "";
        if (fileName.contains("."))
            fileEXT = fileName.substring(fileName.lastIndexOf("."));
        return fileEXT;

    }

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView descView;
        public RelativeLayout fileItemLayout;
        public RelativeLayout itemLineLayout;

        public ImageView checkBox;
        public RelativeLayout bigFilesIconLayout;
        public RelativeLayout iconColorLayout;
        public RelativeLayout colorLayout;
        public RelativeLayout moreFileLayout;
        public TextView typeText;
    }

    public void setShowIcon(boolean b) {
        showIcon = b;

    }

    public boolean isShowIcon() {
        return showIcon;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, but getItem reads fileList directly.
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only new rows inflate the layout and look up children; recycled rows get their holder
        // back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.filemanager_rootpath_list_7, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(butterknife.R.id.icon);
            holder.fileItemLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layoutid_rootpath_fileitem_7);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.descView = (TextView) view.findViewById(R.id.desc);
            holder.iconColorLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7);
            holder.bigFilesIconLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7s);
            holder.colorLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
            holder.moreFileLayout = (RelativeLayout) view.findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
            holder.typeText = (TextView) view.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
            holder.itemLineLayout = (RelativeLayout) view.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
            holder.checkBox = (ImageView) view.findViewById(R.id.wxmanager_layoutid_item_img_click_5);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // Clears any tag left on a recycled icon view before this row's icon is set.
        holder.icon.setTag(null);

        UninstallItem uinItem = fileList.get(position);
        String filename = uinItem.name;
        String htkey = StorageUtils.searchKeyword;
        // Both strings are lowercased, so the match ignores case, and the indices are then applied
        // to the original name. For the name "MyReport.pdf" and the keyword "report", start is 2
        // and end is 8, so "Report" is drawn in the theme colour.
        int start = filename.toLowerCase().indexOf(htkey.toLowerCase());
        if (start > -1) {
            int end = start + htkey.length();
            SpannableStringBuilder style = new SpannableStringBuilder(uinItem.name);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainmanager_theme_color_0)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameView.setText(style);
        } else {

            holder.nameView.setText(filename);

        }

        // file and uinItem are the same element; file2 is used only for the directory test further
        // down.
        UninstallItem file = fileList.get(position);
        File file2 = new File(file.getPath());
        String filenamess = fileList.get(position).name;
        String fileEXT = getFileEXT(filenamess);


        // Branches are tested in order and the first match wins. ".mp4" is listed both here and
        // under music, so it always takes this video path. The directory test comes after every
        // extension test, so a folder whose name ends in ".jpg" is drawn as an image.
        if (fileEXT.endsWith(".avi") || fileEXT.endsWith(".mp4") || fileEXT.endsWith(".wmv") || fileEXT.endsWith(".3gp") || fileEXT.endsWith(".flv")) {


            //视频
            try {
                // 背景可能不是GradientDrawable
                GradientDrawable myGrad = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGrad.setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {
            }

            holder.bigFilesIconLayout.setVisibility(View.VISIBLE);
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);

            // Pulls a frame from the video as its icon, synchronously, inside getView on every
            // bind of a video row. If setDataSource or frame extraction throws a RuntimeException,
            // the icon is cleared instead. The finally block releases the retriever either way and
            // swallows any error from release.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                String videoPath = uinItem.getPath();
                media.setDataSource(videoPath);
                Bitmap bitmap = media.getFrameAtTime();

                Drawable drawable = AppUtils.bitmapToDrawable(bitmap);

                //将 drawable 赋值到控件上
                holder.icon.setImageDrawable(drawable);
            } catch (RuntimeException e) {
                holder.icon.setImageDrawable(null);
            } finally {
                try {
                    media.release();
                } catch (Exception e) {
                }
            }

        } else if (fileEXT.endsWith(".png") || fileEXT.endsWith(".jpg") || fileEXT.endsWith(".jpeg") || fileEXT.endsWith(".gif") || fileEXT.endsWith(".svg") || fileEXT.endsWith(".psd") || fileEXT.endsWith(".raw") || fileEXT.endsWith(".webp")
                || fileEXT.endsWith(".bmp") || fileEXT.endsWith(".tiff") || fileEXT.endsWith(".tga") || fileEXT.endsWith(".wmf")) {

            //照片
            try {
                GradientDrawable myGrad = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGrad.setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {
            }
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);

            // Image files are loaded from their own path, with no placeholder picture.
            ImageLoader2.displayImageWithNoDefalutPicId(holder.icon, uinItem.getPath(), context);
        } else if (fileEXT.endsWith(".apk")) {
            // app
            try {
                GradientDrawable myGraddd = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGraddd.setColor(Color.TRANSPARENT);
            } catch (ClassCastException e) {

            }
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);

            // This always holds here, because an ".apk" extension implies a dot in the name; the
            // icon itself comes from ImageLoader, given the file path.
            if (uinItem.name.contains(".")) {
                PackageInfo archiveInfo = Apoo00on.getPm().getPackageArchiveInfo(uinItem.getPath(), PackageManager.GET_ACTIVITIES);
                String packageName = archiveInfo != null ? archiveInfo.packageName : null;
                ImageLoader.getInstance().displayImage(fileList.get(position).getPath(), holder.icon);
            }
        } else if (fileEXT.endsWith(".mp3") || fileEXT.endsWith(".mp4") || fileEXT.endsWith(".wav") || fileEXT.endsWith(".wma") || fileEXT.endsWith(".amr")) {
            //音乐
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);
            try {
                GradientDrawable myGraddd = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGraddd.setColor(context.getResources().getColor(R.color.wxmanager_music_5));
            } catch (ClassCastException e) {
            }
            // Music rows tint the panel and show a fixed drawable; the file itself is not read.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_music_5));

        } else if (file2.isDirectory()) {
            //文件夹
            try {
                GradientDrawable myGraddd = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGraddd.setColor(context.getResources().getColor(R.color.wxmanager_textfile_5));
            } catch (ClassCastException e) {
            }
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);
            // Folders get a fixed folder drawable on a tinted panel.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_file_pic_5));
        } else if (fileEXT.endsWith(".doc")) {
            //doc
            holder.typeText.setText("DOC");
            // Document types hide the icon panel and show the second panel, where typeText holds a
            // label and colorLayout gets a colour for that type. Both are set on every bind
            // because recycled rows keep the previous row's values.
            showOnlySecond(holder.bigFilesIconLayout, holder.moreFileLayout);
            try {
                GradientDrawable myGradgradientDrawable = (GradientDrawable) holder.colorLayout.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
            } catch (ClassCastException e) {
            }
            holder.typeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        } else if (fileEXT.endsWith(".pdf")) {
            //pdf
            showOnlySecond(holder.bigFilesIconLayout, holder.moreFileLayout);
            holder.typeText.setText("PDF");
            try {
                GradientDrawable myGradgradientDrawable = (GradientDrawable) holder.colorLayout.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
            } catch (ClassCastException e) {
            }
            holder.typeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        } else if (fileEXT.endsWith(".ppt")) {
            //ppt
            showOnlySecond(holder.bigFilesIconLayout, holder.moreFileLayout);
            holder.typeText.setText("PPT");
            try {
                GradientDrawable myGradgradientDrawable = (GradientDrawable) holder.colorLayout.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
            } catch (ClassCastException e) {
            }
            holder.typeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        } else if (fileEXT.endsWith(".xls")) {
            //xls
            holder.typeText.setText("XLS");
            showOnlySecond(holder.bigFilesIconLayout, holder.moreFileLayout);
            try {
                GradientDrawable myGradgradientDrawable = (GradientDrawable) holder.colorLayout.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
            } catch (ClassCastException e) {
            }
            holder.typeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        } else if (fileEXT.endsWith(".txt")) {
            //txt
            showOnlySecond(holder.bigFilesIconLayout, holder.moreFileLayout);
            holder.moreFileLayout.setVisibility(View.VISIBLE);
            try {
                GradientDrawable myGradgradientDrawable = (GradientDrawable) holder.colorLayout.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
            } catch (ClassCastException e) {
            }
            holder.typeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
            holder.typeText.setText("TXT");
        } else {
            // Any other extension gets the default icon on a panel with the default tint.
            try {
                GradientDrawable myGrad = (GradientDrawable) holder.iconColorLayout.getBackground();
                myGrad.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
            } catch (ClassCastException e) {

            }
            showOnlyFirst(holder.bigFilesIconLayout, holder.moreFileLayout);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_default_5));
        }
        // Optional size text goes first, followed by two spaces; the formatted getAllSize total
        // and the time are always shown.
        if (StringUtils2.isEmpty(uinItem.size)) {
            holder.descView.setText(AppUtils.formetSizeThreeNumber(uinItem.getAllSize()) + " " + uinItem.time);
        } else {
            holder.descView.setText(uinItem.size + "  " + AppUtils.formetSizeThreeNumber(uinItem.getAllSize()) + " " + uinItem.time);

        }


        // Selection is looked up by position only, so it is redrawn correctly for recycled rows.
        if (checkedPositions.containsKey(position)) {
            holder.checkBox.setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
        } else {
            holder.checkBox.setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
        }
        if (isShowIcon()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Makes one of the two panels visible; INVISIBLE rather than GONE keeps the hidden panel's
     * space in the layout.
     */
    public final void showOnlyFirst(RelativeLayout bigFilesIconLayout, RelativeLayout moreFileLayout) {
        bigFilesIconLayout.setVisibility(View.VISIBLE);
        moreFileLayout.setVisibility(View.INVISIBLE);
    }

    public final void showOnlySecond(RelativeLayout bigFilesIconLayout, RelativeLayout moreFileLayout) {
        bigFilesIconLayout.setVisibility(View.INVISIBLE);
        moreFileLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the caller's list itself without notifying, so later changes to that list show on the
     * next bind.
     */
    public void setList(List<UninstallItem> p) {
        this.fileList = p;
    }
}
