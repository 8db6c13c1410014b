/*
 * Binds a list of UninstallItem entries into list rows: each row shows the item name with the
 * current search keyword highlighted, a size-and-time line, and either a picture icon or a
 * coloured text badge picked from the name's extension. getView inflates a row once, caches its
 * child views in a ViewHolder kept as the row's tag, and on every bind resets layouts, colours and
 * checkbox state so a recycled row keeps nothing of its previous item. Callers supply data through
 * setList, mark rows by adding positions to checkedPositions, and toggle the checkbox column with
 * setShowIcon; both are read afresh on each bind.
 */
package app.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.analytics.ImageLoader;
import app.analytics.StorageUtils;
import app.analytics.ImageLoader2;
import app.dialog2.ItemClickListener;

/**
 * 文件列表适配器，按文件类型显示图标
 */
public class WxFileAdapter2 extends BaseAdapter {

    /**
     * Backing list; while it is null getCount reports no rows. setList stores the caller's list
     * itself, so later changes to that list show up on the next bind.
     */
    public List<UninstallItem> files;
    public Context             context;
    public LayoutInflater      inflater;
    public ItemClickListener   listener;

    /**
     * Positions marked as checked. getView only tests whether a key is present and never reads the
     * stored value. Keys are row positions, so they refer to whatever item currently sits at that
     * index in files.
     */
    public HashMap<Integer, Integer> checkedPositions = new HashMap<>();
    /**
     * When false the per-row checkbox is GONE and takes no space in the row.
     */
    public boolean                   showIcon         = false;

    public WxFileAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the suffix from the last dot on, dot included: "report.final.pdf" gives ".pdf" and
     * "README" gives an empty string. Case is kept, and getView compares against lowercase
     * literals, so "photo.JPG" reaches the default branch. A null path throws.
     */
    public static String getFileEXT(String path) {

        if (path.contains("."))
            return path.substring(path.lastIndexOf("."));

        return "";
    }

    /**
     * Shows the picture-icon area and hides the text badge; INVISIBLE keeps the hidden area's
     * space in the layout.
     */
    public final void showFirstLayout(RelativeLayout iconLayout, RelativeLayout moreLayout) {
        iconLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Opposite of showFirstLayout, used by the document-type branches that show a text badge.
     */
    public final void showSecondLayout(RelativeLayout iconLayout, RelativeLayout moreLayout) {
        iconLayout.setVisibility(View.INVISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return null == files ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard; the list view only asks for positions below getCount.
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    /**
     * Holds one row's child views so a recycled row skips findViewById; one instance is stored as
     * the tag of each inflated row.
     */
    public class ViewHolder {

        public ImageView      icon;

        public RelativeLayout iconBackground;
        public TextView       nameView;
        public TextView       descView;
        public RelativeLayout lineLayout;
        public ImageView      checkBox;

        public RelativeLayout iconLayout;
        public RelativeLayout colorLayout;
        public RelativeLayout moreLayout;
        public TextView       typeLabel;        // TXT DOC XLS PDF等
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflate only when no recycled row is offered; otherwise the holder comes back from the
        // tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wxmanager_item_5, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(butterknife.R.id.icon);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);

            // 默认的通过GradientDrawble设置背景颜色
            holder.iconBackground = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7);

            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7s);
            holder.colorLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
            holder.moreLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);

            holder.lineLayout = (RelativeLayout) convertView.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.wxmanager_layoutid_item_img_click_5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clears any tag left on the icon by this row's previous bind before a new image is
        // requested.
        holder.icon.setTag(null);
        System.currentTimeMillis();

        UninstallItem one = files.get(position);

        // 高亮关键字
        final String keyword = StorageUtils.searchKeyword;

        String name = one.name;
        String nameTemp = name.toLowerCase();
        String keywordTemp = keyword.toLowerCase();

        // Both strings are lowercased only for the search, so matching ignores case while the span
        // goes on the original name. Example: name "MyReport.pdf" and keyword "REP" give
        // startIndex 2 and endIndex 5, colouring "Rep".
        int startIndex = nameTemp.indexOf(keywordTemp);// 搜素关键字在一行中的开始位置
        if (startIndex > -1) {
            int endIndex = startIndex + keyword.length();
            SpannableStringBuilder stylex = new SpannableStringBuilder(one.name);
            stylex.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainmanager_theme_color_0)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameView.setText(stylex);
        } else {
            holder.nameView.setText(name);
        }

        final UninstallItem item = files.get(position);
        // Used only by the directory check below; every extension branch looks at the item's name
        // instead.
        File file = new File(item.getPath());
        String pathOrig = item.name;
        // Holds just the extension of the item's name, e.g. ".mp4", not a path.
        String path = getFileEXT(pathOrig);

        // 设置Icon
        if (path.endsWith(".avi") || path.endsWith(".mp4") || path.endsWith(".wmv") || path.endsWith(".3gp") || path.endsWith(".flv")) {

            // Branches are tested in order and the first match wins, so the directory check runs
            // only when no extension before it matched. Every branch sets the visibility of both
            // layouts, so a recycled row never keeps the previous item's layout.
            holder.iconLayout.setVisibility(View.VISIBLE);

            showFirstLayout(holder.iconLayout, holder.moreLayout);
            try {
                // A fully transparent fill lets the thumbnail show with no coloured tile behind
                // it. The cast throws if the background is not a GradientDrawable, and the catch
                // then leaves the colour as it was.
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(Color.parseColor("#00000000"));
            } catch (Exception e) {
            }

            ImageLoader2.displayImage(holder.icon, "file://" + item.getPath(), R.drawable.wxmanager_default_5,
                    context);
        } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif") || path.endsWith(".svg")
                || path.endsWith(".psd") || path.endsWith(".raw") || path.endsWith(".webp") || path.endsWith(".bmp") || path.endsWith(".tiff")
                || path.endsWith(".tga") || path.endsWith(".wmf")) {
            try {
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(Color.parseColor("#00000000"));
            } catch (Exception e) {

            }

            showFirstLayout(holder.iconLayout, holder.moreLayout);

            String imgpath = files.get(position).getPath();
            // Images go to the loader as a bare file path and without a default drawable.
            ImageLoader2.displayImageWithNoDefalutPicId(holder.icon, imgpath, context);

        } else if (path.endsWith(".apk")) {

            try {
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(Color.parseColor("#00000000"));
            } catch (ClassCastException e) {
            }
            showFirstLayout(holder.iconLayout, holder.moreLayout);
            ImageLoader.getInstance().displayImage(files.get(position).getPath(), holder.icon);

        } else if (path.endsWith(".mp3") || path.endsWith(".mp4") || path.endsWith(".wav") || path.endsWith(".wma") || path.endsWith(".amr")) {

            // Audio, directories and the default case fill the tile with a type colour and show a
            // fixed drawable rather than loading anything from the file.
            showFirstLayout(holder.iconLayout, holder.moreLayout);
            try {
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_music_5));
            } catch (ClassCastException e) {
            }
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_music_5));

        } else if (file.isDirectory()) {

            // File.isDirectory also returns false when the path does not exist, so a missing
            // folder falls through to the later branches.
            try {
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textfile_5));
            } catch (ClassCastException e) {
            }
            showFirstLayout(holder.iconLayout, holder.moreLayout);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_file_pic_5));

        } else if (path.endsWith(".doc")) {

            // Document types show the text badge instead of an icon: the label names the type,
            // colorLayout rather than iconBackground takes the type colour, and the text is drawn
            // white. The icon view is not reset here but stays hidden.
            holder.typeLabel.setText("DOC");

            showSecondLayout(holder.iconLayout, holder.moreLayout);

            try {
                GradientDrawable drawable = (GradientDrawable) holder.colorLayout.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
            } catch (ClassCastException e) {
            }

            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));

        } else if (path.endsWith(".pdf")) {

            showSecondLayout(holder.iconLayout, holder.moreLayout);
            holder.typeLabel.setText("PDF");

            try {
                GradientDrawable drawable = (GradientDrawable) holder.colorLayout.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
            } catch (ClassCastException e) {
            }

            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));

        } else if (path.endsWith(".ppt")) {

            showSecondLayout(holder.iconLayout, holder.moreLayout);
            holder.typeLabel.setText("PPT");

            try {
                GradientDrawable drawable = (GradientDrawable) holder.colorLayout.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
            } catch (ClassCastException e) {
            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));

        } else if (path.endsWith(".xls")) {
            holder.typeLabel.setText("XLS");
            showSecondLayout(holder.iconLayout, holder.moreLayout);

            try {
                GradientDrawable drawable1 = (GradientDrawable) holder.colorLayout.getBackground();
                drawable1.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
            } catch (ClassCastException e) {
            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));

        } else if (path.endsWith(".txt")) {

            showSecondLayout(holder.iconLayout, holder.moreLayout);

            holder.moreLayout.setVisibility(View.VISIBLE);

            try {
                GradientDrawable drawable = (GradientDrawable) holder.colorLayout.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
            } catch (ClassCastException e) {
            }
            holder.typeLabel.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
            holder.typeLabel.setText("TXT");

        } else {
            // Any other name, including one with no extension, gets the default colour and icon.
            try {
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
            } catch (ClassCastException e) {
            }
            showFirstLayout(holder.iconLayout, holder.moreLayout);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_default_5));

        }

        // 设置描述：文件大小和时间
        StringBuilder descriptionBuilder = new StringBuilder();
        // Size and time are appended as their string forms, separated by two spaces.
        descriptionBuilder.append(item.size);
        descriptionBuilder.append("  ");
        descriptionBuilder.append(item.time);
        holder.descView.setText(descriptionBuilder.toString());

        // The checkbox image is set in both cases on every bind so a recycled row does not show
        // another row's checked state.
        if (checkedPositions.containsKey(position)) {
            holder.checkBox.setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
        } else {
            holder.checkBox.setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
        }

        // Reapplied on each bind for the same reason; a change to showIcon reaches a row only when
        // that row is next bound.
        if (isShowIcon()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged.
     */
    public void setList(List<UninstallItem> list) {
        this.files = list;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

}
