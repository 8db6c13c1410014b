/*
 * Binds each FileInfo in the shared list to a PDF row. Each row shows the title, the path, a date
 * built from getDate, the formatted size, a tinted badge labelled PDF, and a checkbox that mirrors
 * the item's checked flag. Tapping the row opens the file through FileOpener. Tapping the
 * checkbox, or the layout around it, reports the path and new state to the FileActionListener and
 * then tells it whether the header select-all box should be on. add, removeItem and selectAll edit
 * the list or its flags, and only removeItem refreshes the view itself.
 */
package app.base.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog2.FileOpener;
import app.lansanix.FileInfo;
import app.analytics.AppUtils;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PdfFileAdapter extends BaseListAdapter<FileInfo>{

	/**
	 * Receives every checkbox tap from the rows and is called without a null check, so it has to
	 * be set before any checkbox is clicked.
	 */
	public FileActionListener listener;
	public Context context;

	/**
	 * unInstall gets the tapped file's path and whether its box is now checked; changeHeadSelect
	 * gets the header checkbox state worked out right after that tap.
	 */
	public interface FileActionListener{
		void unInstall(String path, boolean isCustomDelete);
		void changeHeadSelect(boolean selectAll);
	}

	public PdfFileAdapter(Context context, List<FileInfo> list, FileActionListener listener){
		super(context, list);
		this.context=context;
		this.listener=listener;
	}

	/**
	 * Long转String
	 */

	public static String stringToDate(Long l) {
		// The input is read as seconds since the epoch and scaled to milliseconds. For example,
		// 86400 becomes 86400000 ms, one day after the epoch, shown in the device's default time
		// zone. A null argument fails on unboxing.
		Date date = new Date(l * 1000);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String d = simpleDateFormat.format(date);
		return d;
	}


	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}

		FileInfo item = list.get(position);
		// Rows with no item or no title get a freshly inflated view that is left unbound.
		if(item == null){
			return inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}
		if(item.getFileTitle() == null){
			return inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}
		final RelativeLayout itemLayout = (RelativeLayout) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
		TextView name = (TextView) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
		TextView path = (TextView) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
		TextView desc = (TextView) findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
		RelativeLayout pic = (RelativeLayout) findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);

        TextView layout_date = (TextView) findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
		RelativeLayout layout_checkbox = (RelativeLayout)findCachedView(convertView, R.id.ll_checkbox);
		TextView txt_uninstall=(TextView)findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);

		try {
			((GradientDrawable) pic.getBackground()).setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
		} catch (ClassCastException localClassCastException) {

		}

		txt_uninstall.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
		txt_uninstall.setText("PDF");

		final CheckBox checkBox = (CheckBox) findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);
		
		name.setText(item.getFileTitle());
		path.setText("路径："+item.getFilePath());
		// getDate goes through stringToDate, so its value is read as seconds, not milliseconds.
		layout_date.setText(stringToDate(item.getDate()));
		desc.setText(AppUtils.formetFileSize(item.getFileSize(), false)+"");
		checkBox.setChecked(list.get(position).isChecked());

		layout_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// performClick toggles the box and runs its click listener below, so a tap on the
				// wider layout behaves like a tap on the box itself.
				checkBox.performClick();
			}
		});
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the tap happens, so the path comes from whichever item
				// sits at that index in the list at that moment.
				FileOpener.viewFile(context,String.valueOf(new File(list.get(position).getFilePath())));

			}
		});


		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears about the tap first, and only then is the header state worked
				// out.
				listener.unInstall(list.get(position).getFilePath() , checkBox.isChecked());

				if(!checkBox.isChecked()){			
					//当其中一项为未选中的时候全选项checkbox为未选中
					listener.changeHeadSelect(false);
				}else {
					// Each unchecked item found sends its own changeHeadSelect(false), so the
					// listener may get several false calls, and true is sent only when no item is
					// unchecked. For example, with flags [true, false, false], false is sent twice
					// and true never. The scan reads the FileInfo flags, which this handler does
					// not set itself.
					if(list.size() > 0){
						boolean flag = true;
						for(FileInfo item: list){
							if(!item.isChecked() ){
								listener.changeHeadSelect(false);
								flag = false;
							}
						}
						if(flag){
							listener.changeHeadSelect(true);
						}
					}
				}
			}
		});
		return convertView;
	}
	
	
	/**
	 * 添加一条数据
	 */
	public void add(FileInfo item){
		// Does not call notifyDataSetChanged, so the caller has to refresh the list view after
		// adding.
		list.add(item);
	}
	
	/** 
	 * 移除某个数据
	 */
	public void removeItem(FileInfo item){
		// List.remove drops only the first element equal to item, and the view refreshes only when
		// something was actually removed.
		if(list.contains(item)){
			list.remove(item);
			this.notifyDataSetChanged();
		}
	}
	
	/** 选中全部 */
	public void selectAll(boolean check){
		// Sets the flag on each item without refreshing; the next bind shows the new state through
		// setChecked in getItemView.
		if(list.size() > 0){
			for(FileInfo item: list){
				item.setChecked(check);
			}
		}
	}
}
