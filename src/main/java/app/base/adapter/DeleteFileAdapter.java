/*
 * Binds FileInfo items into deletable file rows that show a DOC badge, the title, the path, the
 * date, the formatted size and a checkbox. Ticking a row sends its path and checked state to the
 * DeleteFileCallback. The adapter then works out from the list's flags whether every item is
 * checked and reports that through changeHeadSelect. Tapping elsewhere on the row opens the file
 * through FileOpener. selectAll, add and removeItem edit the shared list that BaseListAdapter
 * renders, and only removeItem refreshes the view.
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

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.analytics.AppUtils;
import app.lansanix.FileInfo;
import app.dialog2.FileOpener;

public class DeleteFileAdapter extends BaseListAdapter<FileInfo> {
    public Context context;
    /**
     * Receives per-row check changes and the header select state; the checkbox click handler calls
     * it with no null check, so it has to be set before any row is clicked.
     */
    public DeleteFileCallback listener;

    public DeleteFileAdapter(Context context, List<FileInfo> list,
                           DeleteFileCallback listener) {
        super(context, list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no recycled row is passed in; child views are then found
        // through findCachedView from BaseListAdapter.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
        }
        FileInfo fileInfo = list.get(position);
        // Items with no title are skipped entirely, so a recycled row keeps what it showed before
        // and gets no new listeners.
        if (fileInfo != null && fileInfo.getFileTitle() != null) {
            final RelativeLayout layout = (RelativeLayout) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
            final TextView mTitle = (TextView) findCachedView(convertView,R.id.appmanager_layout_all_uninstall_name_1);
            final TextView mFilePath = (TextView) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
            final TextView mDesc= (TextView) findCachedView(convertView,R.id.appmanager_layout_all_uninstall_desc_1);
            final RelativeLayout mIconLogo=(RelativeLayout) findCachedView(convertView,R.id.filemanager_layout_deletefile_icon_colorshape_7);
            final TextView mDate=(TextView) findCachedView(convertView,R.id.filemanager_layout_deletefile_icon_data_7);
            final RelativeLayout llCheckbox =(RelativeLayout) findCachedView(convertView,R.id.ll_checkbox);
            final CheckBox checkBox = (CheckBox) findCachedView(convertView,R.id.appmanager_layout_checkbox_app_1);
            final TextView mtypeText = (TextView) findCachedView(convertView,R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
            // The badge background may not be a GradientDrawable; the cast then throws and the
            // tint is skipped, leaving the background as it is.
            try{
                GradientDrawable myGradgradientDrawable=(GradientDrawable)mIconLogo.getBackground();
                myGradgradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
            }catch (ClassCastException e) {
            }
            mtypeText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
            mtypeText.setText("DOC");

            mTitle.setText(fileInfo.getFileTitle());
            mFilePath.setText("路径："+fileInfo.getFilePath());
            // getDate is treated as seconds; see stringToDate.
            mDate.setText(stringToDate(fileInfo.getDate()));
            mDesc.setText(""+ AppUtils.formetFileSize(fileInfo.getFileSize(),false));
            // The checkbox is set from the item's stored flag on every bind, which overwrites
            // whatever a recycled row last showed.
            checkBox.setChecked(list.get(position).isChecked());
            // The wider checkbox area forwards taps to the checkbox, so both paths run the
            // checkbox listener below.
            llCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("数据","这个地方点击item开始查看文件了");
                    FileOpener.viewFile(context, String.valueOf(new File(list.get(position).getFilePath())));
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter never writes isChecked on the item itself; the header check
                    // below reads the flags as they stand after this callback, so it reflects
                    // whatever the listener set.
                    listener.unInstall(list.get(position).getFilePath(), checkBox.isChecked());

                    // Unchecking clears the header at once. Checking scans every item: each
                    // unchecked one fires changeHeadSelect(false), and true is sent only when none
                    // is found. Three items with one still unchecked give a single false call.
                    if (checkBox.isChecked() == false) {
                        listener.changeHeadSelect(false);
                    } else if (list.size()>0) {
                        boolean flag = false;
                        for (FileInfo l : list) {
                            if (l.isChecked() == false) {
                                flag = true;
                                listener.changeHeadSelect(false);
                            }
                        }
                        if (flag == false) {
                            listener.changeHeadSelect(true);
                        }
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Appends without notifyDataSetChanged, so the new row appears only after the next refresh.
     */
    public void add(FileInfo fileInfo ) {
        list.add(fileInfo);
    }

    /**
     * Matches by equals; an item not in the list is ignored and triggers no refresh.
     */
    public void removeItem(FileInfo fileInfo) {
        if (list.contains(fileInfo)) {
            list.remove(fileInfo);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Sets the flag on every item but does not notify, so rows show the new checkbox state only
     * when they are next bound.
     */
    public void selectAll(boolean selected) {
        if (list.size()>0) {
            for (FileInfo l : list) {
                l.setChecked(selected);
            }
        }
    }

    public interface DeleteFileCallback {
        void unInstall(String packgeName, boolean isChecked);

        void changeHeadSelect(boolean selected);
    }


    /**
     *
     * 文件显示日期格式
     *
     * @param time 以秒为单位的时间
     *
     * @return 以yyyy-MM-dd HH:mm:ss格式返回
     */
    public static String stringToDate(Long time) {
        // A new SimpleDateFormat is built per call, using the default locale and time zone. time
        // is in seconds and is scaled to milliseconds, so 60 becomes 60000 ms. A null time throws
        // when it is unboxed.
        java.text.DateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date d = new Date(time * 1000);
        return df.format(d);
    }
}
