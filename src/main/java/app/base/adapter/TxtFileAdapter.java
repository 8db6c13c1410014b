/*
 * Lists text files built from FileInfo entries, each row showing a TXT badge, path, date, size and
 * a checkbox, using BaseListAdapter's list, inflater and findCachedView. Tapping a row opens the
 * file through FileOpener. Ticking a checkbox reports the path and new state to the
 * FileActionListener, then tells it through changeHeadSelect whether every entry is checked. add
 * and selectAll change the list or its flags without redrawing, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package app.base.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AppUtils;
import app.dialog2.FileOpener;
import app.lansanix.FileInfo;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TxtFileAdapter extends BaseListAdapter<FileInfo> {
    public Context context;
    public FileActionListener listener;

    public TxtFileAdapter(Context context, List<FileInfo> list, FileActionListener listener) {
        super(context, list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Treats the value as seconds since the epoch, so 60 becomes 60000 milliseconds for Date, and
     * formats it in the default time zone. A null argument throws on unboxing.
     */
    public static String stringToDate(Long lt) {
        Date date = new Date(lt * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final FileInfo entity = list.get(position);
        // A fresh row is inflated for new views and also whenever the entry or its title is null.
        // Such entries are returned unbound, so they show the layout's own defaults.
        if (convertView == null || entity == null || entity.getFileTitle() == null) {
            convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
        }


        if (entity != null) {
            if (entity.getFileTitle() != null) {
                final RelativeLayout click_item = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
                TextView title = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
                TextView path = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
                TextView description = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
                RelativeLayout flag = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
                TextView fship = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
                // The badge background is recoloured only when it is a GradientDrawable; any other
                // drawable keeps its colour.
                try {
                    ((GradientDrawable)flag.getBackground()).setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
                } catch (ClassCastException cce) {

                }

                fship.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
                fship.setText("TXT");
                TextView date = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
                RelativeLayout ll_checkbox = findCachedView(convertView, R.id.ll_checkbox);
                final CheckBox select = (CheckBox) findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);


                title.setText(entity.getFileTitle());
                path.setText("路径：" + entity.getFilePath());
                date.setText(stringToDate(entity.getDate()));
                description.setText("" + AppUtils.formetFileSize(entity.getFileSize(), false));
                // Taking the tick from the entity keeps recycled rows in step with the data.
                select.setChecked(list.get(position).isChecked());


                ll_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select.performClick();
                    }
                });
                click_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileOpener.viewFile(getContext(TxtFileAdapter.this), String.valueOf(new File(list.get(position).getFilePath())));
                    }
                });

                // By the time this runs the CheckBox has already toggled itself, so isChecked is
                // the new state. Unchecking clears the header at once. Checking scans all entries
                // and sends false once per unchecked entry, or a single true if none remain
                // unchecked. For example, 3 entries with 2 unchecked produce two false calls.
                select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getListener(TxtFileAdapter.this).unInstall(list.get(position).getFilePath(), select.isChecked());
                        if (!select.isChecked()) {
                            getListener(TxtFileAdapter.this).changeHeadSelect(false);
                            return;
                        }
                        if (list.size() > 0) {
                            boolean bol = false;
                            for (FileInfo entry : list) {
                                if (!entry.isChecked()) {
                                    getListener(TxtFileAdapter.this).changeHeadSelect(false);
                                    bol = true;
                                }
                            }
                            if (!bol) {
                                getListener(TxtFileAdapter.this).changeHeadSelect(true);
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Appends without notifyDataSetChanged. removeItem, by contrast, matches by equals, redraws,
     * and does nothing when the item is absent.
     */
    public void add(FileInfo videoInfo) {
        list.add(videoInfo);
    }

    public void removeItem(FileInfo videoInfo) {
        if (list.contains(videoInfo)) {
            list.remove(videoInfo);
            notifyDataSetChanged();
        }
    }

    public static Context getContext(TxtFileAdapter adapter) {
        return adapter.context;
    }

    public static FileActionListener getListener(TxtFileAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Sets each entry's flag but neither redraws nor calls the listener.
     */
    public void selectAll(boolean b) {
        if (list.size() > 0) {
            for (FileInfo entry : list) {
                entry.setChecked(b);
            }
        }

    }

    /**
     * unInstall receives the file path and the checkbox's new state; changeHeadSelect receives
     * whether every entry is checked.
     */
    public interface FileActionListener {
        void unInstall(String entry, boolean b);

        void changeHeadSelect(boolean b);
    }
}
