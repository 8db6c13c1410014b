/*
 * Shows a list of short-video categories, draws each row through ViewHolder, and keeps a checked
 * flag on every ShortVideoInfo. Selection and the item list change through checkALl, the row
 * checkbox, addList and the removeItem methods. Each of these calls notifyDataSetChanged so the
 * list redraws. The count field, not items.size(), is what the list is told, so every method that
 * replaces or shrinks items resets count too. Selection state and the removal of the last item are
 * reported to a ChildListEventListener set with setChildListEventListener.
 */
package app.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.ShortVideoActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.model.ShortVideoInfo;

/**
 * 短视频分类列表适配器
 */
public class ShortVideoAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context cxt;
	public List<ShortVideoInfo> items = new ArrayList<ShortVideoInfo>();
	public HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/**
	 * Row count returned by getCount and compared with the checked total in onClick to tell "all
	 * selected" apart from a partial selection.
	 */
	public int count;

	public ShortVideoAdapter(Context context, List<ShortVideoInfo> infos) {
		inflater = LayoutInflater.from(context);
		// The caller's list is used as is, so the adapter and caller share it until addList
		// replaces it.
		items = infos;
		count = infos == null ? 0 : infos.size();
		cxt = context;
	}

	/**
	 * 数据发生改变进行刷新数据
	 * 
	 * @param list
	 */
	public void addList(List<ShortVideoInfo> list) {
		// Copies into a fresh list, so later removals no longer touch the list the caller passed
		// in.
		items = new ArrayList<ShortVideoInfo>();
		items.addAll(list);
		count = list == null ? 0 : list.size();
		notifyDataSetChanged();
	}

	/**
	 * 全选
	 */
	public void checkALl(boolean isCheck) {
		// Sets every flag first and then redraws once, rather than redrawing per item.
		Iterator<ShortVideoInfo> iterator = items.iterator();
		while (iterator.hasNext()) {
			ShortVideoInfo treeNode = iterator.next();
			treeNode.setChecked(isCheck);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the checked items themselves, not a number, and onClick uses its size as the checked
	 * count.
	 */
	public List<ShortVideoInfo> getCheckedCount() {
		List<ShortVideoInfo> infos = new ArrayList<ShortVideoInfo>();
		Iterator<ShortVideoInfo> iterator = items.iterator();
		while (iterator.hasNext()) {
			ShortVideoInfo treeNode = iterator.next();
			if (treeNode.isChecked()) {
				infos.add(treeNode);
			}
		}
		return infos;
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * 计算选中短视频的总大小
	 * 
	 * @return
	 */
	public long getCurrentTotalCleanSize() {
		// Sums total sizes of checked items only, e.g. checked 3 MB and 5 MB with an unchecked 2
		// MB gives 8 MB.
		long toalSize = 0;
		Iterator<ShortVideoInfo> iterator = items.iterator();
		while (iterator.hasNext()) {
			ShortVideoInfo thirdApkInfo = iterator.next();
			if (thirdApkInfo.isChecked()) {
				toalSize += thirdApkInfo.getShortVideoTotalSize();
			}
		}
		return toalSize;
	}

	public List<ShortVideoInfo> getFilterShortVideoList() {
		return items;
	}

	public long getHadCleanSize(List<ShortVideoInfo> cleanThirdApkInfos) {
		long totalSize = 0;
		// Same rule as getCurrentTotalCleanSize, but over the given list, so items in it whose
		// flag is cleared add nothing.
		Iterator<ShortVideoInfo> iterator = cleanThirdApkInfos.iterator();
		while (iterator.hasNext()) {
			ShortVideoInfo thirdApkInfo = iterator.next();
			if (thirdApkInfo.isChecked()) {
				totalSize += thirdApkInfo.getShortVideoTotalSize();
			}
		}
		return totalSize;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so inflating and looking up
		// views happen only once per row view.
		if (convertView == null) {
			convertView = View.inflate(cxt, R.layout.videomanager_list_short_video_3, null);
			holder = new ViewHolder();
			holder.viewInject(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.update(items.get(position), position);
		return convertView;
	}

	/**
	 * Takes an index, while removeItem(Object) removes by equals, so a plain int argument selects
	 * this overload.
	 */
	public void removeItem(int position) {
		items.remove(position);
		count = items.size();
		notifyDataSetChanged();
		// Listeners hear about emptiness only after the redraw, and only when the removal leaves
		// zero rows.
		if (count == 0 && listener != null) {// 全部移除后通知
			listener.removeLastItem();
		}
	}

	/**
	 * 根据选中项批量移除集合内容
	 * 
	 * @param removeItems
	 */
	public void removeItemList(List<ShortVideoInfo> removeItems) {
		// removeAll drops every element equal to any entry of removeItems.
		items.removeAll(removeItems);
		count = items.size();
		notifyDataSetChanged();
		if (count == 0 && listener != null) {// 全部移除后通知
			listener.removeLastItem();
		}
	}

	public void setChildListEventListener(ChildListEventListener listener) {
		this.listener = listener;
	}

	public void removeItem(Object object) {
		items.remove(object);
		count = items.size();
		notifyDataSetChanged();
		if (count == 0 && listener != null) {// 全部移除后通知
			listener.removeLastItem();
		}
	}

	/**
	 * An inner class, so it reads the adapter's count, listener and cxt directly; the checkbox
	 * case acts on data inherited from BaseViewHolder.
	 */
	public class ViewHolder extends BaseViewHolder<ShortVideoInfo> implements View.OnClickListener {
		public ImageView icon;
		public RelativeLayout itemLayout, appIconLayout;
		public TextView nameView, numView, sizeView;
		public CheckBox checkBox;
		public ShortVideoInfo data2;
		public LinearLayout checkLayout;

		/**
		 * 注入view
		 * 
		 * @param parent
		 */
		@Override
		public void viewInject(View parent) {
			super.viewInject(parent);
			itemLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
			icon = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_3);
			nameView = (TextView) obtainView(R.id.filemanager_layout_bigfiles_name_app_7);
			numView = (TextView) obtainView(R.id.videomanager_layoutid_list_short_video_num_3);
			sizeView = (TextView) obtainView(R.id.videomanager_layoutid_list_short_video_size_3);
			checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
			checkLayout = (LinearLayout) obtainView(R.id.appmanager_layout_checkbox2_1);
			// All four click targets share onClick, which tells them apart by view id.
			checkLayout.setOnClickListener(this);
			checkBox.setOnClickListener(this);
			itemLayout.setOnClickListener(this);
			appIconLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_list_dowload_appicon_3);
			appIconLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.appmanager_layout_checkbox2_1:
				// 检验框
				checkBox.performClick();
				break;
			case R.id.appmanager_layout_checkbox_app_1:
				// Flip the flag first, then sort the selection. With count 4, four checked calls
				// checkAll, zero calls noCheckAll, and two calls checkHalf with this category's
				// name and new state. checkNotify fires in every case.
				data.setChecked(!data.isChecked());
				int checkCount = getCheckedCount().size();
				if (listener != null) {
					listener.checkNotify();
				}
				if (checkCount == count) {// 全选
					if (listener != null) {
						listener.checkAll();
					}
				} else if (checkCount == 0) {// 全部取消
					if (listener != null) {
						listener.noCheckAll();
					}
				} else {// 部分选中
					if (listener != null) {
						listener.checkHalf(data.getShortVideoTypeName(), data.isChecked());
					}
				}
				break;
			case R.id.filemanager_layoutid_music_videl_list_trash_7:
				// A tap on the whole row is forwarded to the icon area, so both open
				// ShortVideoActivity2.
				appIconLayout.performClick();
				break;
			case R.id.videomanager_layoutid_list_dowload_appicon_3:
				// No extras are put on the Intent, so every row opens the same screen.
				Intent intent = new Intent(cxt, ShortVideoActivity2.class);
				cxt.startActivity(intent);
				break;
			}
		}

		/**
		 * 刷新数据
		 * 
		 * @param data
		 * @param position
		 */
		@Override
		public void update(ShortVideoInfo data, int position) {
			super.update(data, position);
			data2 = data;
			nameView.setText(data.getShortVideoTypeName());
			// Both checked branches write the same text, so any checked item shows its number,
			// zero included, and an unchecked one shows nothing.
			if (data.getShortVideoNum() > 0 && data.isChecked()) {
				numView.setText(data.getShortVideoNum() + "个");
			} else if (data.isChecked()) {
				numView.setText(data.getShortVideoNum() + "个");
			} else {
				numView.setText("");
			}

			// A checked item shows its selected size when positive, otherwise its total. With
			// selected 0 and total 10 MB, the total is shown.
			if (data.getShortVideoSelectSize() > 0 && data.isChecked()) {
				String formetFileSize = AppUtils.formetFileSize(data.getShortVideoSelectSize(), false);
				sizeView.setText(formetFileSize);
			} else if (data.isChecked()) {
				String formetFileSize = AppUtils.formetFileSize(data.getShortVideoTotalSize(), false);
				sizeView.setText(formetFileSize);
			} else {
				sizeView.setText("");
			}

			// 是否选中的逻辑
			checkBox.setChecked(this.data.isChecked());
			ImageLoader2.displayImage(icon, (new StringBuilder("file://")).append(data2.getImgUrl()).toString(),
					R.drawable.videomanager_default_3, cxt);
		}

	}

	/**
	 * 对外提供子View的事件
	 */
	public interface ChildListEventListener {
		/**
		 * 全部选中时
		 */
		public void checkAll();

		/**
		 * Fired when a checkbox click leaves no item checked.
		 */
		public void noCheckAll();

		/**
		 * currentItem is the clicked category's name and type its new checked state.
		 */
		public void checkHalf(String currentItem, boolean type);

		public void checkNotify();

		public void removeLastItem();
	}

	/**
	 * Stays null until setChildListEventListener is called, which is why every call site checks it
	 * first.
	 */
	public ChildListEventListener listener;
}
