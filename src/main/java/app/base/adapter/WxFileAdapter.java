package app.base.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import java.util.HashMap;
import java.util.List;

import app.analytics.AppUtils;

/**
 * Lists UninstallItem rows with a size label and either a check mark or an arrow. Which one shows
 * depends on showIcon.
 */
public class WxFileAdapter extends BaseAdapter {
	public List<UninstallItem> items;
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Keys are row positions, not items. getView only tests whether a key is present, so the
	 * values are never read here.
	 */
	public HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();

	public WxFileAdapter(Context context, List<UninstallItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Without setList, items stays null and getCount reports zero rows.
	 */
	public WxFileAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * When true, rows show the check image. When false, rows show the arrow instead.
	 */
	public boolean showIcon = false;

	public final void showFirstLayout(RelativeLayout iconLayout,
			RelativeLayout moreLayout) {
		iconLayout.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.INVISIBLE);
	}

	public final void showSecondLayout(RelativeLayout iconLayout,
			RelativeLayout moreLayout) {
		iconLayout.setVisibility(View.INVISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view draws nothing rather than failing.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		String nameStr;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.filemanager_rootpath_more_list_7, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(butterknife.R.id.icon);
			holder.fileItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layoutid_rootpath_fileitem_7);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			holder.colorLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7);
			holder.iconLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layout_bigfiles_rip_icon_7s);
			holder.colorListLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
			holder.moreLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
			holder.actionText = ((TextView) convertView
					.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7));

			holder.itemLineLayout = (RelativeLayout) convertView
					.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.wxmanager_layoutid_item_img_click_5);
			holder.arrowLayout = (RelativeLayout) convertView
					.findViewById(R.id.arrow_rlyt);
			// The holder rides on the row view, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		nameStr = items.get(position).getName();
		holder.nameView.setText(nameStr);

		final UninstallItem diskFile = items
				.get(position);

		// The background is tinted only when it is a GradientDrawable. Any other drawable type is
		// left untouched.
		try {
			((GradientDrawable) holder.colorLayout.getBackground())
					.setColor(context.getResources().getColor(
							R.color.wxmanager_textfile_5));
		} catch (ClassCastException localClassCastException) {
		}

		// Every bind resets icon and visibility, because a recycled row may still carry another
		// row's state.
		showFirstLayout(holder.iconLayout, holder.moreLayout);
		holder.iconView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.wxmanager_file_pic_5));

		holder.descView.setText("残留大小 " + AppUtils
				.formetSizeThreeNumber((diskFile.getAllSize())));

		// Both branches set an image, so a recycled row never keeps the previous row's check mark.
		if (checkedPositions.containsKey(position)) {
			holder.checkImage
					.setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
		} else {
			holder.checkImage
					.setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
		}
		if (isShowIcon()) {
			holder.checkImage.setVisibility(View.VISIBLE);
			holder.arrowLayout.setVisibility(View.GONE);
		} else {
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.checkImage.setVisibility(View.GONE);
			notifyDataSetChanged();
		}
		return convertView;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public void removeInfo(UninstallItem item) {
		// List.remove matches by equals and drops only the first match. The refresh that follows
		// redraws the rows.
		items.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the view. Callers call notifyDataSetChanged after swapping the list.
	 */
	public void setList(List<UninstallItem> items1) {
		this.items = items1;
	}

	public class ViewHolder {
		public RelativeLayout colorListLayout;
		public RelativeLayout colorLayout;
		public RelativeLayout fileItemLayout;
		public RelativeLayout iconLayout;
		public RelativeLayout moreLayout;
		public ImageView iconView;
		public TextView nameView;
		public TextView descView;
		public RelativeLayout itemLineLayout;
		public ImageView checkImage;
		public TextView actionText;
		public RelativeLayout arrowLayout;
	}

}
