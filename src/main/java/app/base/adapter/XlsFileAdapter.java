/*
 * Lists spreadsheet files built from FileInfo entries, each row showing an XLS badge, path, date,
 * size and a checkbox, using BaseListAdapter's list, inflater and findCachedView. Row taps log a
 * message and open the file through FileOpener. Checkbox taps report the path and new state to the
 * FileActionListener, then tell it through changeHeadSelect whether every entry is checked. The
 * entries' checked flags are the shared state read by both the row binding and the header logic,
 * and add and selectAll leave redrawing to the caller.
 */
package app.base.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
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

public class XlsFileAdapter extends BaseListAdapter<FileInfo> {
    public Context context;
    public FileActionListener listener;

    public XlsFileAdapter(Context context, List<FileInfo> list, FileActionListener listener) {
        super(context, list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Converts seconds to milliseconds for Date, so 60 becomes 60000, and formats the result in
     * the default time zone. A null argument throws on unboxing.
     */
    public static String stringToDate(Long lt) {
        Date date = new Date(lt * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // Unlike TxtFileAdapter, a recycled view is reused even when the entry or its title is
        // null. In that case no field is rebound, so the row keeps what it last displayed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
        }
        final FileInfo entity = list.get(position);


        if (entity != null) {
            if (entity.getFileTitle() != null) {
                final RelativeLayout click_item = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
                TextView title = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
                TextView path = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
                TextView description = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
                RelativeLayout flag = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
                TextView date = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
                RelativeLayout ll_checkbox = findCachedView(convertView, R.id.ll_checkbox);
                TextView fship = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
                // Only a GradientDrawable background can be recoloured; on ClassCastException the
                // previous colour stays.
                try {
                    ((GradientDrawable) flag.getBackground()).setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));

                } catch (ClassCastException cce) {

                }

                fship.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
                fship.setText("XLS");
                final CheckBox select = (CheckBox) findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);


                title.setText(entity.getFileTitle());
                path.setText("路径：" + entity.getFilePath());
                date.setText(stringToDate(entity.getDate()));
                description.setText("" + AppUtils.formetFileSize(entity.getFileSize(), false));
                // Binding the tick from the entity keeps recycled rows in step with the data.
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
                        Log.e("数据", "这个地方点击item开始查看文件了");
                        FileOpener.viewFile(getContext(XlsFileAdapter.this), String.valueOf(new File(list.get(position).getFilePath())));
                    }
                });

                // The CheckBox has toggled before this listener runs, so isChecked is the new
                // state. Unchecking sends changeHeadSelect(false) at once. Checking scans every
                // entry and sends false for each unchecked one, or a single true if all are
                // checked. With 4 entries all checked, the header gets one true.
                select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getListener(XlsFileAdapter.this).unInstall(list.get(position).getFilePath(), select.isChecked());
                        if (!select.isChecked()) {
                            getListener(XlsFileAdapter.this).changeHeadSelect(false);
                            return;
                        }
                        if (list.size() > 0) {
                            boolean bol = false;
                            for (FileInfo entry : list) {
                                if (!entry.isChecked()) {
                                    getListener(XlsFileAdapter.this).changeHeadSelect(false);
                                    bol = true;
                                }
                            }
                            if (!bol) {
                                getListener(XlsFileAdapter.this).changeHeadSelect(true);
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must redraw.
     */
    public void add(FileInfo videoInfo) {
        list.add(videoInfo);
    }

    /**
     * Matches by equals and redraws only when something was actually removed.
     */
    public void removeItem(FileInfo videoInfo) {
        if (list.contains(videoInfo)) {
            list.remove(videoInfo);
            notifyDataSetChanged();
        }
    }

    public static Context getContext(XlsFileAdapter adapter) {
        return adapter.context;
    }

    public static FileActionListener getListener(XlsFileAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Sets every entry's flag without redrawing or notifying the listener.
     */
    public void selectAll(boolean b) {
        if (list.size() > 0) {
            for (FileInfo entry : list) {
                entry.setChecked(b);
            }
        }

    }

    /**
     * unInstall gets the path and the new checkbox state on each click; changeHeadSelect gets
     * whether all entries are checked.
     */
    public interface FileActionListener {
        void unInstall(String entry, boolean b);

        void changeHeadSelect(boolean b);
    }
}
