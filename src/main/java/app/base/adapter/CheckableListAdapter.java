/*
 * Shows garbage entries as checkable rows and reports the overall checked state through
 * ChildListEventListener. The count field, not the list size, decides how many rows the ListView
 * sees. That lets hideList empty the view while keeping the data, and each removal resyncs count
 * and signals when the last row is gone. GarbageViewHolder binds one entry per recycled row and
 * toggles the entry's flag on click. It then compares the number of checked entries with count to
 * choose checkAll, noCheckAll or checkHalf.
 */
package app.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.GarbageInfo;

import app.analytics.AppUtils;
import app.analytics.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckableListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public List<GarbageInfo> dataList;
	/**
	 * Number of rows reported to the ListView; normally dataList.size(), but zero after hideList.
	 */
	public int count;
	public Context context;
    public ChildListEventListener listener;
 
	public CheckableListAdapter(Context context, List<GarbageInfo> list) {
		inflater = LayoutInflater.from(context);
		
		if(list == null) {
			dataList = new ArrayList<GarbageInfo>();
		} else {
			dataList = list;
		}
		count = dataList.size();
		this.context = context;
	}
	public List<GarbageInfo> getData() {
		return dataList;
	}
	
	public void addList(List<GarbageInfo> list) {
		// The new list replaces the old reference; null gives zero rows.
		this.dataList = list;
		this.count = list == null ? 0 : list.size();
		notifyDataSetChanged();
	}
	
	public void checkALl(boolean flag) {
		// Sets every entry and redraws, which rebinds each visible checkbox from the new flags.
		for(GarbageInfo info : dataList) {
			info.setChecked(flag);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GarbageViewHolder holder = null;
		// A new row view gets a holder stored as its tag and recycled views reuse it, so
		// viewInject runs once per view.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.appmanager_item_list_child_1, null);
			holder = new GarbageViewHolder();
			holder.viewInject(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GarbageViewHolder) convertView.getTag();
		}
		holder.update(dataList.get(position), position);
		return convertView;
	}
	
	
	public void hideList(){
		// Only the visible count changes; dataList keeps its entries until a removal or addList
		// resets count.
		count = 0;
		notifyDataSetChanged();
	}

	
	/**
	 * Removing by index shifts later entries up. The listener hears removeLastItem only when the
	 * list becomes empty and a listener is set.
	 */
	public void removeItem(int position){
		dataList.remove(position);
		count=dataList.size();
		notifyDataSetChanged();
		if(count==0&&listener!=null)
			{
				listener.removeLastItem();
			}
	}
	
	public void removeItem(Object item){
		
		// Removes the first entry equal to item; if none matches, count stays the same but the
		// redraw and the empty check still run.
		dataList.remove(item);
		count=dataList.size();
		notifyDataSetChanged();
		if(count==0&&listener!=null)
			{
				listener.removeLastItem();
			}
	}
	public void setChildListEventListener(ChildListEventListener ChildListEventListener2){
		listener=ChildListEventListener2;
		
	}
	public interface ChildListEventListener {
		public void checkAll();
		public void checkHalf();
		public void noCheckAll();
		public void removeLastItem();
	}
	/**
	 * Holder for one row; as an inner class it reads the adapter's context, count and listener
	 * directly.
	 */
	public class GarbageViewHolder extends ViewHolder<GarbageInfo> implements android.view.View.OnClickListener {
		
		public TextView nameView;
		public CheckBox checkBox;
		public TextView sizeView;
		public View checkBoxContainer;
		public ImageView iconView;
		private Drawable defaultIcon;
	
		@Override
		public void viewInject(View itemView) {
			super.viewInject(itemView);
			nameView = obtainView(R.id.appmanager_layout_image_gbname_1);
			checkBox = obtainView(R.id.appmanager_layout_checkbox_app_1);
			sizeView = obtainView(R.id.appmanager_layout_image_gbsize_1);
			checkBoxContainer = obtainView(R.id.appmanager_layout_checkbox2_1);
			iconView = obtainView(R.id.appmanager_layout_image_gbicon_1);
			// The layout's first icon is kept so that rows without a package can restore it after
			// a recycled view showed an app icon.
			defaultIcon = iconView.getDrawable();
			
			checkBox.setOnClickListener(this);
			checkBoxContainer.setOnClickListener(this);
		}
		
		@Override
		public void update(GarbageInfo data, int position) {
			super.update(data, position);				
			nameView.setText(this.data.getGarbageName());
			sizeView.setText(AppUtils.formetFileSize(this.data.getGarbageSize(), false));
			checkBox.setChecked(this.data.isChecked());
			// Entries with a package show their app icon when one is found, and hide the container
			// while keeping its space. A null icon leaves whatever drawable the view already had.
			if(!TextUtils.isEmpty(data.getPackageName())){
				Drawable d = FileUtils.getAppIcon(context, data.getPackageName());
				if (d != null)
					iconView.setImageDrawable(d);
				checkBoxContainer.setVisibility(View.INVISIBLE);
			} else {
				// Rows without a package name get the layout's icon and a visible container back.
				iconView.setImageDrawable(defaultIcon);
				checkBoxContainer.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			// The checkbox case falls through into the container case, and the id test below
			// separates them.
			case R.id.appmanager_layout_checkbox_app_1:
				
			case R.id.appmanager_layout_checkbox2_1:
				
				if(id == R.id.appmanager_layout_checkbox2_1) {
					// The container passes the tap on to the checkbox, which re-enters this method
					// with the checkbox id, so the flag is toggled once per tap.
					checkBox.performClick();
					return ;
				}
			
				// The entry's flag is flipped rather than read from the box; the CheckBox has
				// already toggled its own display before this handler runs.
				this.data.setChecked(!this.data.isChecked());
				int size = getCheckedCount(CheckableListAdapter.this);
				// Checked entries are compared with count: 2 of 3 gives checkHalf, 3 of 3 gives
				// checkAll, and 0 gives noCheckAll.
				if(size == count){
					if(listener!=null)
					listener.checkAll();
				}else if(size==0){
					if(listener!=null)
					listener.noCheckAll();
				}else{
					if(listener!=null)
					listener.checkHalf();
				}
				break;

			}
		}
		
		
		
	}
	
	/**
	 * Counts across all of dataList, not only the count rows shown.
	 */
	public final int countChecked() {
		int count = 0;
		for(GarbageInfo info : dataList) {
			if(info.isChecked()) {
				count++;
			}
		}
		return count;
	}
	
    public static Context getContext(CheckableListAdapter adapter) {
    	return adapter.context;
    }
    
    public static int getCheckedCount(CheckableListAdapter adapter) {
    	return adapter.countChecked();
    }
}
