/*
 * A list adapter that shows files as deletable rows with title, path, size, date and a checkbox,
 * and opens the file when the row is tapped. Selection lives in each FileInfo's checked flag. A
 * checkbox click reports the file path and its new state to the FileActionListener, then reports
 * through changeHeadSelect whether every item is now checked. add, removeItem and selectAll edit
 * the same backing list that the rows read from.
 */
package app.filemanager.empty;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.analytics.AppUtils;

import app.dialog2.FileOpener;

import app.base.adapter.BaseListAdapter;

import app.lansanix.FileInfo;

public class FileDeleteAdapter extends BaseListAdapter<FileInfo> {
    /**
     * Both fields are set once by the constructor, and the row click listeners read them back
     * through the static getters below.
     */
    public FileActionListener mListener;
    public Context mContext;

    public interface FileActionListener {
        void unInstall(String packageName, boolean isChecked);

        void changeHeadSelect(boolean isSelect);
    }

    public FileDeleteAdapter(Context ctx, List<FileInfo> data,
                             FileActionListener listener) {
        super(ctx, data);
        mContext = ctx;
        mListener = listener;
    }

    /**
     * These accessors take the adapter explicitly, and the four list getters all return the same
     * backing list field.
     */
    public static Context getContext(FileDeleteAdapter adapter) {
        return adapter.mContext;
    }

    public static List<FileInfo> getFileItems(FileDeleteAdapter adapter) {
        return adapter.list;
    }

    public static FileActionListener getListener(FileDeleteAdapter adapter) {
        return adapter.mListener;
    }

    public static List<FileInfo> getUninstallItems(FileDeleteAdapter adapter) {
        return adapter.list;
    }

    public static List<FileInfo> getSelectableItems(FileDeleteAdapter adapter) {
        return adapter.list;
    }

    public static List<FileInfo> getAllItems(FileDeleteAdapter adapter) {
        return adapter.list;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone, so 0 read in UTC gives
     * 1970-01-01 00:00:00. A null argument throws NullPointerException when it is unboxed.
     */
    public static String stringToDate(Long str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(str);
        return formatter.format(date);
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);

        final FileInfo fileInfo = list.get(position);
        // Items with no title skip binding and get a freshly inflated view with no text or
        // listeners.
        if (fileInfo == null || fileInfo.getFileTitle() == null)
            return inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);

        RelativeLayout fileLayout = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
        TextView fileTitle = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
        TextView filePath = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
        TextView fileSize = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
        RelativeLayout fileColorShape = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
        TextView fileData = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
        RelativeLayout fileSelectLayout = findCachedView(convertView, R.id.ll_checkbox);
        TextView fileExt = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
        try {
            // If the background is not a GradientDrawable, the cast throws, the exception is
            // swallowed, and the row keeps its layout color.
            GradientDrawable fileColorShape_gd = (GradientDrawable) fileColorShape.getBackground();
            fileColorShape_gd.setColor(mContext.getResources().getColor(R.color.wxmanager_textxls_5));
        } catch (ClassCastException e) {
        }
        // The fileExt label gets the same fixed text and white color on every row, whatever the
        // file type.
        fileExt.setTextColor(mContext.getResources().getColor(R.color.mainmanager_white_0));
        fileExt.setText("空");
        final CheckBox checkBox = findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);
        fileTitle.setText(fileInfo.getFileTitle());
        filePath.setText("路径：" + fileInfo.getFilePath());
        fileData.setText(stringToDate(fileInfo.getDate()));
        fileSize.setText("" + AppUtils.formetFileSize(fileInfo.getFileSize(), false));
        // The checked state is read from the model on each bind, so a recycled row never shows the
        // previous item's state.
        checkBox.setChecked(list.get(position).isChecked());
        // A tap on the area around the checkbox simulates a checkbox click, which toggles the box
        // and runs the checkbox listener below.
        fileSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.performClick();
            }
        });
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by position when the click happens, and the path goes
                // through File and back to a string before it is opened.
                File f = new File(getFileItems(FileDeleteAdapter.this).get(position).getFilePath());
                app.dialog2.FileOpener.viewFile(getContext(FileDeleteAdapter.this), String.valueOf(f));
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // performClick has already toggled the box, so isChecked() gives the new state
                // that is reported with the path.
                getListener(FileDeleteAdapter.this).unInstall(getUninstallItems(FileDeleteAdapter.this).get(position).getFilePath(),
                        checkBox.isChecked());
                // Unchecking one item means not everything is selected, so the header is cleared
                // at once without scanning the list.
                if (!checkBox.isChecked()) {
                    getListener(FileDeleteAdapter.this).changeHeadSelect(false);
                } else if (getSelectableItems(FileDeleteAdapter.this).size() > 0) {
                    // The flag records that an unchecked item was found. With flags true, false,
                    // true, changeHeadSelect(false) is sent once and true is never sent; each
                    // unchecked item sends one false.
                    boolean isChecked = false;
                    for (FileInfo fileInfo1 : getAllItems(FileDeleteAdapter.this)) {
                        if (!fileInfo1.isChecked()) {
                            getListener(FileDeleteAdapter.this).changeHeadSelect(false);
                            isChecked = true;
                        }
                    }
                    if (!isChecked) {
                        getListener(FileDeleteAdapter.this).changeHeadSelect(true);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must refresh the list view.
     */
    public void add(FileInfo f) {
        list.add(f);
    }

    /**
     * Only the first equal item is removed, and the view is refreshed only when an item was
     * actually there.
     */
    public void removeItem(FileInfo f) {
        if (list.contains(f)) {
            list.remove(f);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every item's flag but does not notify, so the checkboxes on screen change only after
     * the caller refreshes the list.
     */
    public void selectAll(boolean select) {
        if (list.size() > 0) {
            for (FileInfo item : list) {
                item.setChecked(select);
            }
        }
    }

}
