/*
 * Binds each installed-app entry to a row showing its icon, name, formatted size and package name,
 * and reports checkbox changes through UninstallListener. Tapping the row's inner layout forwards
 * to the checkbox. The checkbox handler sends the package and the box's new state to unInstall,
 * then works out whether the header should show all-selected. Tapping the outer layout opens the
 * system details screen for that package. Row children are found through the base class's tag
 * cache, and selectAll only rewrites the items' flags, so the caller must redraw to see it.
 */
package app.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import appmanager.ui.AppInfo;
import app.analytics.FileUtils;

import java.util.List;

public class AppUninstallAdapter extends BaseListAdapter<AppInfo> {

	public Context context;
	public UninstallListener listener;

	/**
	 * Callbacks from row checkboxes: unInstall gets the package and the box's new state,
	 * changeHeadSelect gets whether every item counts as checked.
	 */
	public interface UninstallListener {
		public void changeHeadSelect(boolean ischeck);

		public void unInstall(String pkgName,boolean ischeck);


	}

	public AppUninstallAdapter(Context context, List<AppInfo> appinfolist,
			UninstallListener listener) {
		super(context, appinfolist);
		this.context = context;
		this.listener = listener;
	}

	public static UninstallListener getListener(AppUninstallAdapter adapter) {
		return adapter.listener;
	}

	public static Context getContext(AppUninstallAdapter adapter) {
		return adapter.context;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.appmanager_uninstall_listview_item_1, null);
		}

		// Rows whose entry or package name is null are returned as they are, so a recycled view
		// keeps whatever an earlier row put in it.
		final AppInfo appInfo = (AppInfo) list.get(position);

		if (appInfo == null || appInfo.getPackName() == null)
			return convertView;

		final RelativeLayout allLayout = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_1);
		
		final RelativeLayout nothingLayout = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_nothing_nothing_1);
		
		final ImageView iconImage = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_icon_1);

		final TextView appnameTv = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_name_1);

		final TextView allsize = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_desc_1);
		
		final TextView sizeTv = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_allsize_1);

		final TextView runningTv = findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_run_1);

        final CheckBox checkbox=findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);


		
		Drawable d = FileUtils.getAppIconFromPackageName(
				context, appInfo.getPackName());
		iconImage.setImageDrawable(d);
		appnameTv.setText(appInfo.getAppName());

		// The size is widened to long and formatted into a human-readable unit string for the
		// context's locale.
		allsize.setText("大小：" + Formatter.formatFileSize(context, (long) appInfo.getSize()));

       // The box is set from the item's stored flag on every bind, because a recycled view still
       // carries the previous row's state.
       checkbox.setChecked(list.get(position).isChecked());
		
		sizeTv.setText("应用详情："+context.getString(R.string.appmanager_notity_click_look_1));

		runningTv.setVisibility(View.VISIBLE);
	
			runningTv.setText("包名："+appInfo.getPackName());
		
		nothingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// performClick toggles the box and runs its click handler below, so this layout
				// acts like a tap on the checkbox.
				checkbox.performClick();
				
			}
		});
		
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				// position is captured at this bind; the listeners are replaced on each bind, so
				// it matches the row the view currently shows.
				listener.unInstall(list.get(position).getPackName(),checkbox.isChecked());
				
				// Unchecking one box always clears the header. Checking one scans all items and
				// sends true only when none is unflagged: with 3 items all flagged it sends true,
				// and with one unflagged it sends false. This handler never writes an item's flag
				// itself, so the scan sees whatever state unInstall left.
				if(!(checkbox.isChecked())){
					listener.changeHeadSelect(false);
				}else{
					boolean istrue=true;
					if(list.size()>0){

						for(AppInfo appInfo:list){
							if(!(appInfo.isChecked())){
								listener.changeHeadSelect(false);
								istrue=false;
							}
						}
						if(istrue){
							listener.changeHeadSelect(true);
						}
					}
					
					
					
				}
				
			}
		});
		
		allLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens the system application details page for this package; any exception from
				// startActivity is caught and ignored, so the list keeps running.
				try {
					Intent i = new Intent();
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					i.setData(Uri.parse("package:" + appInfo.getPackName()));
					context.startActivity(i);
				} catch (Exception e) {

				}
			}
		});

		return convertView;
	}

	/**
	 * Removes by equals and redraws only when the item was present.
	 */
	public void removeItem(AppInfo info) {
		if (list.contains(info)) {
			list.remove(info);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets every item's flag without notifying the adapter, so the caller must trigger the redraw.
	 */
	public void selectAll(boolean ischeck){
		if(list.size()>0){
			for(AppInfo appInfo:list){
				appInfo.setChecked(ischeck);
			}
			
			
		}
	}

}
