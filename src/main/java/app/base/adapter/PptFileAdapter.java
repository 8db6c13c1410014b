/*
 * Binds each FileInfo to a PPT row showing the title, path, raw getTime value, formatted size, a
 * tinted PPT badge and a checkbox that mirrors the item's checked flag. Row taps log a message and
 * open the file through FileOpener. Checkbox taps, including those forwarded from the surrounding
 * layout, report the path and state to the FileActionListener and then send it the header
 * select-all state. The list is shared with the base adapter, and only removeItem refreshes it
 * after a change.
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

import app.dialog2.FileOpener;
import app.lansanix.FileInfo;
import app.analytics.AppUtils;

import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PptFileAdapter extends BaseListAdapter<FileInfo>{

	/**
	 * Used by every checkbox tap without a null check, so it must be supplied before the list is
	 * interacted with.
	 */
	public FileActionListener listener;
	public Context context;

	public interface FileActionListener{
		void unInstall(String path, boolean isCustomDelete);
		void changeHeadSelect(boolean selectAll);
	}

	public PptFileAdapter(Context context, List<FileInfo> list, FileActionListener listener){
		super(context, list);
		this.context=context;
		this.listener=listener;
	}

	/**
	 * Long转String
	 */

	public static String stringToDate(Long l) {
		// Seconds are scaled to milliseconds. For example, 3600 becomes 3600000 ms, one hour after
		// the epoch, formatted in the default time zone. A null argument fails on unboxing.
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
		// A missing item or title returns the view exactly as it came in, so a recycled view keeps
		// the texts and listeners of the row it last showed.
		if(item == null){
			return convertView;
		}
		if(item.getFileTitle() == null){
			return convertView;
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
			((GradientDrawable) pic.getBackground()).setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
		} catch (ClassCastException localClassCastException) {

		}

		txt_uninstall.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
		txt_uninstall.setText("PPT");
		final CheckBox checkBox = (CheckBox) findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);
		
		name.setText(item.getFileTitle());
		path.setText("路径："+item.getFilePath());
		// getTime is shown in its plain string form; stringToDate is not applied here.
		layout_date.setText(item.getTime()+"");
		desc.setText(AppUtils.formetFileSize(item.getFileSize(), false)+"");
		checkBox.setChecked(list.get(position).isChecked());

		layout_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the tap so the box toggles and its own listener below runs as if the
				// box was tapped directly.
				checkBox.performClick();
			}
		});
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs at error level on every row tap, before the file is opened.
				Log.e("数据","这个地方点击item开始查看文件了");
				FileOpener.viewFile(context,String.valueOf(new File(list.get(position).getFilePath())));

			}
		});


		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is looked up by position at tap time, then the new checked state is
				// passed along with it.
				listener.unInstall(list.get(position).getFilePath() , checkBox.isChecked());

				if(!checkBox.isChecked()){			
					//当其中一项为未选中的时候全选项checkbox为未选中
					listener.changeHeadSelect(false);
				}else {
					// Each unchecked flag found sends a separate changeHeadSelect(false), and true
					// follows only if the scan found none. For example, [true, true] sends true
					// once, and [false, true] sends false once. These flags are not updated by
					// this handler.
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
		// The view is not refreshed here; callers must call notifyDataSetChanged afterwards.
		list.add(item);
	}
	
	/** 
	 * 移除某个数据
	 */
	public void removeItem(FileInfo item){
		// Removal uses equals and affects only the first match; a refresh happens only if the item
		// was present.
		if(list.contains(item)){
			list.remove(item);
			this.notifyDataSetChanged();
		}
	}
	
	/** 选中全部 */
	public void selectAll(boolean check){
		// Updates every flag but not the view; rows pick up the change on their next bind.
		if(list.size() > 0){
			for(FileInfo item: list){
				item.setChecked(check);
			}
		}
	}
}
