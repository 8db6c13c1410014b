/*
 * Binds a grouped, expandable list of recent files and lets the user select rows for deletion. The
 * constructor maps each view type to a layout, and convert() sends each row to the handler for
 * that type. Every handler fills its views, shows or hides checkboxes depending on longClickMode,
 * and attaches listeners. Those listeners flip the checked flags on the model objects, update the
 * parent header's checked state and selectSize, and report an event code to notifyListener and
 * clickCallback. Tapping a photo opens a delete dialog for all photos in its group, and delete()
 * removes a data row at headerOffset plus the given position.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.FileItem;
import com.health.aimanager.manager.filemanager.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.file.ItemClickListener;

import app.analytics.StringUtils2;
import app.analytics.ImageLoader2;

import app.dialog2.FileOpener;

import preview.NotifyListener;
import preview.DeleteDialog;

import app.ui2.DensityUtils;

import app.analytics.AppUtils;

import app.lansanix.FileDeleter;

import app.file.ItemDeleteListener;

/**
 * Adapter for the recent-files list. FileItem rows are group headers, and FileInfo rows are
 * their children. A header's file type picks its icon and its count text. In long-click mode, rows
 * show checkboxes, and each header tracks a running selected size for its group.
 */
public class FileRecentAdapter  extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemDeleteListener {

	/**
	 * 是否处于长按(多选)模式
	 */
	public boolean longClickMode = false;

	/**
	 * View-type keys passed to addItemType in the constructor; convert() switches on the same
	 * values to pick a binding handler.
	 */
	public final static int TYPE_HEADER = 1;
	public final static int TYPE_FILE = 2;
	public final static int TYPE_PHOTO_GRID = 3;
	public final static int TYPE_VIDEO = 4;

	/**
	 * Event codes sent to notifyListener.notify and clickCallback.click, so the receiver can tell
	 * whether a header, a file or video row, or a grid photo changed.
	 */
	public final int headerEvent = 11;
	public final int fileEvent = 12;
	public final int photoEvent = 13;

	/**
	 * Handed to each DeleteDialog created by showDeleteDialog; this adapter only passes it on.
	 */
	public FileDeleter deleteListener = null;


	/**
	 * Notified after every selection change, from long-press handlers and checkbox handlers alike;
	 * may be null, and every call site checks for that.
	 */
	public NotifyListener notifyListener = null;

	/**
	 * 长按以后的回调监听
	 */
	public ItemClickListener clickCallback = null;

    /**
     * Used for resources, the package name, image loading and starting activities, and reached
     * through getHostContext in the click handlers.
     */
    public Context context = null;

	/**
	 * The same list is passed to the base adapter and stored again in mData, so the static list
	 * getters below all see the live data.
	 */
	public FileRecentAdapter(Context context, List<MultiItemEntity> data, ItemClickListener clickCallback,
							 NotifyListener notifyListener, FileDeleter deleteListener) {
		super(data);
        this.context = context;
        // Assigns the base adapter's list field directly, after super(data) has run.
        this.mData = data;

		this.clickCallback = clickCallback;
		this.notifyListener = notifyListener;
		this.deleteListener = deleteListener;

        // Must run before any header is bound, because handleHeaderItem checks specialFolderNames
        // to decide whether a title is shortened.
        initSpecialFolderNames();

		// Each type needs a layout registered here; a view type with no registered layout has no
		// layout to inflate.
		addItemType(TYPE_HEADER, R.layout.filerecent_recent_file_header_8);
		addItemType(TYPE_FILE, R.layout.filerecent_list_recent_file_8);
		addItemType(TYPE_PHOTO_GRID, R.layout.filerecent_recent_file_gridview_8_dead);
		addItemType(TYPE_VIDEO, R.layout.videomanager_list_video_recent_file_3);
	}

    /**
     * Each of these static helpers returns the same mData list; the different names are used by
     * different click handlers, but they do not differ in behavior.
     */
    public static List getItemList(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static Context getHostContext(FileRecentAdapter adapter) {
        return adapter.context;
    }

    public static List getItemListForPhoto(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemListForVideoCheck(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemListForCheck(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemListForLongClick(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemListForHeader(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    public static List getItemListForSelect(FileRecentAdapter adapter) {
        return adapter.mData;
    }

    /**
     * Static pass-through to showDeleteDialog, called from the photo click listener in
     * bindPhotoItem.
     */
    public static void openDeleteDialog(FileRecentAdapter adapter, String path, FileDeleter deleteListener, List pictures,
            FileInfo targetPicture) {
        adapter.showDeleteDialog(path, deleteListener, pictures, targetPicture);
    }

    /**
     * Folder titles that handleHeaderItem shows in full without the 22-character shortening; it is
     * filled once by initSpecialFolderNames.
     */
    public List<String> specialFolderNames = new ArrayList<>();
    /**
     * Number of rows before the first deletable row. delete() adds it to the given position.
     */
    public int headerOffset;
    /**
     * 资源ID缓存, 避免重复查询.
     */
    public Map<String, Integer> resourceIdCache = new HashMap<>();

    /**
     * Called by the base adapter for each visible row; a view type that matches no case leaves the
     * row unbound.
     */
    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity basicItem) {
        // The cast in each case relies on the data list holding a FileItem for TYPE_HEADER and a
        // FileInfo for every other type.
        int ViewType = holder.getItemViewType();
        switch (ViewType) {
            case TYPE_HEADER:
                handleHeaderItem((FileItem) basicItem, holder);
                break;
            case TYPE_FILE:
                handleInstallItem((FileInfo) basicItem, holder);
                break;
            case TYPE_PHOTO_GRID:
                handlePhotoItem((FileInfo) basicItem, holder);
                break;
            case TYPE_VIDEO:
                handleVideoItem((FileInfo) basicItem, holder);
                break;

        }
    }

    /**
     * 显示头部信息
     */
    private void handleHeaderItem(final FileItem header, final BaseViewHolder holder) {
        // The first row of the list hides this view, and every other header shows it; both
        // branches set it because recycled holders keep their old visibility.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.filerecent_layoutid_file_header_view_head_8).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.filerecent_layoutid_file_header_view_head_8).setVisibility(View.VISIBLE);
        }

        holder.setChecked(R.id.filerecent_layoutid_file_header_app_check_8,header.isChecked());
        // For type 1 the children are grid rows that each hold several photos, so the count adds
        // up photo counts rather than counting children; for example, grid rows holding 4, 4 and 2
        // photos give 10.
        if(header.getFileType()==1){
        	//总共的图片数目
			int total = 0;
			// getSubItems is not null-checked here, so a type 1 header needs a non-null child
			// list.
			for(FileInfo item : (List<FileInfo>)header.getSubItems()){
				total += item.getPhotos().size();
			}

			// A title found in specialFolderNames is shown in full. Any other title longer than 22
			// characters is cut to its first 20 and written back into the header, so a
			// 25-character title becomes 20 characters and stays that way for later binds.
			if(specialFolderNames.contains(header.getSubTitle())){
	            holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle() + "(" + total + "张)");
			}else{
	            // A title of exactly 22 characters or fewer is left as is.
	            if(header.getSubTitle()!=null&&header.getSubTitle().length()>22)
	                header.setSubTitle(header.getSubTitle().substring(0, 20));
	            holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle()+ "(" + total + "张)");
			}
			holder.setBackgroundRes(R.id.filerecent_layoutid_file_header_icon_head_8, (R.drawable.filerecent_round_noborder_1_8));
			holder.setVisible(R.id.filerecent_layoutid_file_header_text_head_8, true);
			holder.setImageDrawable(R.id.filerecent_layoutid_file_header_text_head_8,
					Apoo00on.getInstance().getResources().getDrawable(R.drawable.filerecent_file_defalt_icon_8));
			holder.setVisible(R.id.filerecent_layoutid_file_header_text2_head_8, false);
		}else if(header.getFileType()==2 ||header.getFileType()== 6){
			// For all types other than 1, the count is the number of direct child rows.
			holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle()+ "(" + header.getSubItems().size() + "项)");
			holder.setBackgroundRes(R.id.filerecent_layoutid_file_header_icon_head_8, (R.drawable.filerecent_round_noborder_4_8));
			holder.setImageDrawable(R.id.filerecent_layoutid_file_header_text_head_8,
					Apoo00on.getInstance().getResources().getDrawable(R.drawable.filerecent_file_video_icon_8));
			holder.setVisible(R.id.filerecent_layoutid_file_header_text_head_8, true);
			holder.setVisible(R.id.filerecent_layoutid_file_header_text2_head_8, false);
        }
		else if(header.getFileType()==3){
			holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle()+ "(" + header.getSubItems().size() + "项)");
			holder.setBackgroundRes(R.id.filerecent_layoutid_file_header_icon_head_8, (R.drawable.filerecent_round_noborder_6_8));
			holder.setImageDrawable(R.id.filerecent_layoutid_file_header_text_head_8,
					Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_music_5));

			holder.setVisible(R.id.filerecent_layoutid_file_header_text_head_8, true);
			holder.setVisible(R.id.filerecent_layoutid_file_header_text2_head_8, false);
        }
		else if(header.getFileType()==4 || header.getFileType() == 7){
			holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle()+ "(" + header.getSubItems().size() + "项)");
			holder.setBackgroundRes(R.id.filerecent_layoutid_file_header_icon_head_8, (R.drawable.filerecent_round_noborder_7_8));
			holder.setImageDrawable(R.id.filerecent_layoutid_file_header_text_head_8,
					Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_file_pic_5));

			holder.setVisible(R.id.filerecent_layoutid_file_header_text_head_8, true);
			holder.setVisible(R.id.filerecent_layoutid_file_header_text2_head_8, false);
        }
		else if(header.getFileType() == 5){
			// Type 5 hides the image icon view and shows the second text view in its place; the
			// other types do the reverse.
			holder.setText(R.id.filerecent_layoutid_file_header_name_head_8, header.getSubTitle()+ "(" + header.getSubItems().size() + "项)");
			holder.setBackgroundRes(R.id.filerecent_layoutid_file_header_icon_head_8, (R.drawable.filerecent_round_noborder_4_8));
			holder.setVisible(R.id.filerecent_layoutid_file_header_text_head_8, false);
			holder.setVisible(R.id.filerecent_layoutid_file_header_text2_head_8, true);

        }

        // Cleared first so a recycled view never keeps an old time when none of the branches below
        // sets text, for example when the day offset is 0 and the minute value is above 60.
        holder.setText(R.id.filerecent_layoutid_file_header_time_8, "");
		// Relative labels are used for day offsets 0, 1 and 2; any other offset formats
		// getFileDateTime as a calendar date.
		if(header.getFileTimeByDay() == 0){
			new StringBuilder().append("info.getFileTimeByMin()==").append(header.getFileTimeByMin());
			if(header.getFileTimeByMin() == 0){
					holder.setText(R.id.filerecent_layoutid_file_header_time_8, "时间：刚刚");
			}else if(header.getFileTimeByMin()>=1&&header.getFileTimeByMin()<=60){
				// Any value from 1 to 60 is shown as a number with a relative-time suffix; a value
				// of 0 uses the fixed label above.
				holder.setText(R.id.filerecent_layoutid_file_header_time_8, "时间：" + header.getFileTimeByMin()+"小时前");
			}

		}else if(header.getFileTimeByDay() == 1){
			holder.setText(R.id.filerecent_layoutid_file_header_time_8, "时间：昨天");
		}else if(header.getFileTimeByDay() == 2){
			holder.setText(R.id.filerecent_layoutid_file_header_time_8, "时间：前天");
		}
		else{
			// A new formatter is built on each bind, so no SimpleDateFormat instance is shared
			// between calls.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			holder.setText(R.id.filerecent_layoutid_file_header_time_8, "时间：" + format.format(new Date(header.getFileDateTime())));
		}

		// Outside long-click mode the checkbox is drawn unchecked, but header.isChecked() is left
		// as it is, unlike child rows, which also clear their model flag.
		if(isLongClick()){
			holder.setChecked(R.id.filerecent_layoutid_file_header_app_check_8, header.isChecked());
			holder.setGone(R.id.appmanager_layout_checkbox2_1, true);
		}else{
			holder.setChecked(R.id.filerecent_layoutid_file_header_app_check_8, false);
			holder.setGone(R.id.appmanager_layout_checkbox2_1, false);
		}
		//头部点击展开或收起.

		holder.getView(R.id.filerecent_layoutid_file_header_item_head_8).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// getAdapterPosition returns -1 (NO_POSITION) while the holder is being
					// removed or is not yet laid out; the tap is ignored in that case.
					int pos = holder.getAdapterPosition();
					if (pos != -1) {
						if (header.isExpanded()) {
							collapse(pos,false);
						} else {
							expand(pos,false);
						}
					}
				}
			});

		//头部的长按事件.
		holder.getView(R.id.filerecent_layoutid_file_header_item_head_8).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				//只有在非长按模式的情况下面才需要响应长按事件.
				if(!isLongClick()){
					// Long-press selects or deselects the whole group, but only when not already
					// in long-click mode; in long-click mode the press is consumed and nothing
					// changes.
					header.setChecked(!header.isChecked());
					// Type 1 pushes the new state to every photo inside each grid row, and other
					// types push it to the child rows themselves. Only children whose state
					// differs are changed.
					if(header.getSubItems()!=null){
						// 进行全选得选择逻辑.
						if(header.getFileType() == 1){
							for(FileInfo item : (List<FileInfo>)header.getSubItems()){
								for(FileInfo photo : item.getPhotos()){
									if(photo.isChecked() != header.isChecked())
										photo.setChecked(header.isChecked());
								}
							}
						}else{
							for(FileInfo item : (List<FileInfo>)header.getSubItems()){
								if(item.isChecked() != header.isChecked())
									item.setChecked(header.isChecked());
							}
						}

					}

					// A fully checked group records the header's total size as selected, and an
					// unchecked one records 0, replacing any partial sum that child toggles had
					// built up.
					if(header.isChecked()){
						header.setSelectSize(header.getSize());
					}else{
						header.setSelectSize((long)0);
					}

					// Unlike the checkbox handler below, this handler also calls clickCallback and
					// does not refresh the list itself.
					if(notifyListener!=null)
						notifyListener.notify(headerEvent);
				    if(clickCallback!=null)
		                clickCallback.click(headerEvent);
				}

				return true;
			}
		});

    	// 复选框外框的点击转给复选框.
		holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The outer box forwards its click to the real checkbox, so both run the same
				// toggle logic.
				holder.getView(R.id.filerecent_layoutid_file_header_app_check_8).performClick();
			}
		});

		// 右侧的按钮点击事件.
		holder.getView(R.id.filerecent_layoutid_file_header_right_head_8).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Outside long-click mode, taps on the right-hand area do nothing.
				if(isLongClick()){
					((View)holder.getView(R.id.filerecent_layoutid_file_header_app_check_8)).performClick();
				}
			}
		});

		//checkbox点击相应
		holder.getView(R.id.filerecent_layoutid_file_header_app_check_8).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same toggle and propagation as the long-press handler. For type 1, the child
				// list is used without a null check; other types check first.
				header.setChecked(!header.isChecked());
				if(header.getFileType() == 1){
					for(FileInfo item : (List<FileInfo>)header.getSubItems()){
						for(FileInfo photo : item.getPhotos()){
							if(photo.isChecked() != header.isChecked())
								photo.setChecked(header.isChecked());
						}
					}
				}else{
					if(header.getSubItems()!=null){
					for(FileInfo item : (List<FileInfo>)header.getSubItems()){
						if(item.isChecked() != header.isChecked())
							item.setChecked(header.isChecked());
						}
					}
				}

				// selectSize is set to the full group size or to 0. A child toggle later adds or
				// subtracts from this value.
				if(header.isChecked()){
					header.setSelectSize(header.getSize());
				}else {
					header.setSelectSize((long)0);
				}

				if(notifyListener!=null)
					notifyListener.notify(headerEvent);
				// A full refresh is needed because the children's checkboxes are separate rows
				// that must redraw with their new state.
				FileRecentAdapter.this.notifyDataSetChanged();
			}
		});

    }

    /**
     * 处理照片宫格的显示
     */
    private void handlePhotoItem(final FileInfo mixed, final BaseViewHolder holder) {
        System.currentTimeMillis();
        //批量查询的照片, 进行组装处理.
        for (int i = 0; i < mixed.getPhotos().size(); i++) {
            // Each photo in the row fills one of the numbered grid cells, with the cell index
            // starting at 0, and that cell is made visible.
            bindPhotoItem(holder, mixed, mixed.getPhotos().get(i), i);
            setPhotoPositionVisibility(holder, i, View.VISIBLE);
        }
        // 隐藏没有照片的格子
        for (int i = mixed.getPhotos().size(); i < 4; i++) {
            // Cells from the photo count up to index 3 are made INVISIBLE rather than GONE, so a
            // row with 2 photos keeps the width of four cells. Just below, the last grid row in
            // its group gets a 17dp bottom padding, and every other row gets 0, which resets
            // recycled rows.
            setPhotoPositionVisibility(holder, i, View.INVISIBLE);
        }
        System.currentTimeMillis();
        // 如果是分组里的最后一项, 底部留出间距
		if(mixed.getHeadInfo().getSubItems().indexOf(mixed) == mixed.getHeadInfo().getSubItems().size()-1){
			((LinearLayout)holder.getView(R.id.recent_file__gridview)).setPadding(0, 0, 0, DensityUtils.dip2px(17.0F));
		}else{
			((LinearLayout)holder.getView(R.id.recent_file__gridview)).setPadding(0, 0, 0, 0);
		}
    }

	/**
	 * 处理文件列表项的显示.
	 */
	private void handleInstallItem(final FileInfo mixed, final BaseViewHolder holder){
		// Type 3 shows a duration and a size. Types 4 and 7 show size and date. Type 5 shows an
		// app icon and its size. Other types only update the checkbox and listeners.
		if(mixed.getFileType() == 3L){
			int duration = mixed.getDuration();
			// Duration is in milliseconds. For example, 125000 gives min 2 and sec 5, and the zero
			// padding below turns that into "2:05".
			int min = duration / 1000 / 60;
			int sec = duration / 1000 % 60;
			String secStr = "";
			// Pads single-digit seconds to two places; minutes are not padded and can exceed 59.
			if (sec < 10) {
				secStr = "0" + sec;
			} else {
				secStr = sec + "";
			}
			((TextView) holder.getView(R.id.filerecent_layoutid_list_dur_textview_8)).setText(min + ":" + secStr);
			((TextView) holder.getView(R.id.filemanager_layoutid_music_video_size_7)).setText(AppUtils.formetFileSize(mixed.getFileSize(), false));
			holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_6_8));
			holder.setImageDrawable(R.id.filerecent_layoutid_list_file_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_music_5));
			holder.setVisible(R.id.filerecent_layoutid_list_app_8, false);
			holder.setVisible(R.id.filerecent_layoutid_list_file_8, true);
			holder.setVisible(R.id.filerecent_layoutid_list_file_textview_8, false);
			((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
		}
		else if(mixed.getFileType() == 5L){
			((TextView) holder.getView(R.id.filerecent_layoutid_list_dur_textview_8)).setText("V:" + mixed.getVerName());
			((TextView) holder.getView(R.id.filerecent_layoutid_list_dur_textview_8)).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.filemanager_layoutid_music_video_size_7)).setText("占用大大大小:" + AppUtils.formetFileSize(mixed.getFileSize(), false));
			// The version text is set and then hidden right away, so for type 5 the size label is
			// the only secondary text visible.
			holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, R.color.mainmanager_white_0);
			holder.setVisible(R.id.filerecent_layoutid_list_app_8, true);
			holder.setVisible(R.id.filerecent_layoutid_list_file_8, false);
			holder.setVisible(R.id.filerecent_layoutid_list_file_textview_8, false);
			((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());

			// The icon is loaded from the image URL and package name, with the drawable resource
			// as a fallback.
			AppUtils.showDrawableIcon(mixed.getImgUrl(), mixed.getPackageName(),
					(ImageView) holder.getView(R.id.filerecent_layoutid_list_app_8),
					R.drawable.appmanager_big_unusedpackage_1);

		}else if(mixed.getFileType() == 4L || mixed.getFileType() == 7L){

			// Formats getFileTime as a date for the second text line, while the first line shows
			// the size.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			((TextView) holder.getView(R.id.filerecent_layoutid_list_dur_textview_8)).setText(AppUtils.formetFileSize(mixed.getFileSize(), false));
			((TextView) holder.getView(R.id.filemanager_layoutid_music_video_size_7)).setText(format.format(mixed.getFileTime()));

			//显示文件状态
			holder.setVisible(R.id.filerecent_layoutid_list_app_8, false);
			holder.setVisible(R.id.filerecent_layoutid_list_file_8, false);
			holder.setVisible(R.id.filerecent_layoutid_list_file_textview_8, true);
			((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
			holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_7_8));

			// The checks test the end of the path without a dot and run in order. "txt"/"text",
			// then "doc"/"docx", "pdf", "xls"/"xlsx" and "ppt"/"pptx" each set a badge color and
			// label. A path with none of these endings keeps the generic background and whatever
			// badge text the holder had before.
			if(mixed.getFileUrl()!=null&&(mixed.getFileUrl().endsWith("text")||mixed.getFileUrl().endsWith("txt"))){
				holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_7_8));
				holder.setText(R.id.filerecent_layoutid_list_file_textview_8, "TXT");
				((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle()+".txt");
			}else if(mixed.getFileUrl()!=null&&(mixed.getFileUrl().endsWith("doc")||mixed.getFileUrl().endsWith("docx"))){
				holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_3_8));
				holder.setText(R.id.filerecent_layoutid_list_file_textview_8, "DOC");
				// The extension is added only when the title does not already contain it. A title
				// "report" with a ".docx" path shows "report.doc", while "report.docx" is kept
				// because it contains ".doc". The txt branch above always appends ".txt".
				if(!StringUtils2.isEmpty(mixed.getTitle())&&mixed.getTitle().contains(".doc"))
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
				else
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle()+".doc");
			}else if(mixed.getFileUrl()!=null&&(mixed.getFileUrl().endsWith("pdf"))){
				holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_8_8));
				holder.setText(R.id.filerecent_layoutid_list_file_textview_8, "PDF");
				if(!StringUtils2.isEmpty(mixed.getTitle())&&mixed.getTitle().contains(".pdf"))
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
				else
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle()+".pdf");
			}else if(mixed.getFileUrl()!=null&&(mixed.getFileUrl().endsWith("xls")||mixed.getFileUrl().endsWith("xlsx"))){
				holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_2_8));
				holder.setText(R.id.filerecent_layoutid_list_file_textview_8, "XLS");

				if(!StringUtils2.isEmpty(mixed.getTitle())&&mixed.getTitle().contains(".xls"))
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
				else
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle()+".xls");
			}else if(mixed.getFileUrl()!=null&&(mixed.getFileUrl().endsWith("ppt")||mixed.getFileUrl().endsWith("pptx"))){
				holder.setBackgroundRes(R.id.filerecent_layoutid_list_icon_8, (R.drawable.filerecent_round_noborder_5_8));
				holder.setText(R.id.filerecent_layoutid_list_file_textview_8, "PPT");
				if(!StringUtils2.isEmpty(mixed.getTitle())&&mixed.getTitle().contains(".ppt"))
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
				else
					((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle()+".ppt");
			}
		}

		// Every file type ends up here, so checkbox visibility and listeners are set up even when
		// no type branch matched.
		holder.setChecked(R.id.appmanager_layout_checkbox_app_1, mixed.isChecked());
		// The model's flag is cleared on each bind outside long-click mode, so leaving
		// multi-select mode and rebinding discards earlier child selections.
		if(isLongClick()){
			holder.setVisible(R.id.appmanager_layout_checkbox2_1, true);
			holder.setChecked(R.id.appmanager_layout_checkbox_app_1, mixed.isChecked());
		}else{
            //非长按模式下恢复未选中状态.
			mixed.setChecked(false);   // 取消之前的选中状态
			// Shows the just-cleared flag, so the checkbox always appears unchecked in this
			// branch.
			holder.setChecked(R.id.appmanager_layout_checkbox_app_1, mixed.isChecked());
			holder.setVisible(R.id.appmanager_layout_checkbox2_1, false); // 隐藏复选框
		}

        // Outside long-click mode a tap opens the item by type; in long-click mode it toggles the
        // checkbox instead.
        holder.getView(R.id.filerecent_layoutid_list_item_8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	if(!isLongClick()){
				// A missing file makes the tap do nothing; the intent is discarded.
				if(mixed.getFileType() == 3L){
			 		Intent intent = new Intent(Intent.ACTION_VIEW);
			 		File file  = new File(mixed.getFileUrl());
			 		//如果文件不存在
			 		if(!file.exists()){
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         return;
			 		}
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // The authority string has to match a provider declared in the app
                        // manifest, or getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(AppUtils.getContext(),"com.health.aimanager.igoodluck.fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        intent.setDataAndType(contentUri, "audio/*");
                    }else{
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    }
                    // startActivity is not wrapped in try/catch here, unlike the video handler.
                    getHostContext(FileRecentAdapter.this).startActivity(intent);
			 	}else if(mixed.getFileType() == 4L || mixed.getFileType() == 7L){
	            	// Documents are passed to FileOpener as a path string; String.valueOf of a
	            	// File gives its path.
	            	File file = new File(mixed.getFileUrl());
	            	FileOpener.viewFile(getHostContext(FileRecentAdapter.this), String.valueOf(file));
	            }else if(mixed.getFileType() == 5L){
				// 安装应用.
					AppUtils.installApk(getHostContext(FileRecentAdapter.this), mixed.getFileUrl());
				}
			 }else{
				// Routes the row tap to the checkbox listener so selection logic lives in one
				// place.
				holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
			}
            }
        });

        holder.getView(R.id.filerecent_layoutid_list_item_8).setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				// A long press in normal mode selects this single row; this mirrors the header
				// long-press but updates the parent from the child.
				if(!isLongClick()){
					// 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
					int parentPosition = getParentPosition(mixed);
					// With no parent header found, the press is consumed and the row is left
					// unchanged.
					if(parentPosition==-1)
						return true;
					// Toggles before the parent is read, so the select-all scan below already sees
					// the new state.
					mixed.setChecked(!mixed.isChecked());
					FileItem parentItem = (FileItem)getItemList(FileRecentAdapter.this).get(
							parentPosition);
					// The parent is marked checked only when every child is checked. For example,
					// with 3 children where 2 are checked, it stays unchecked.
					if(parentItem.getSubItems()!=null){
						//判断是否全选了
						boolean isSelectAll = true;
						for(FileInfo items : (List<FileInfo>)parentItem.getSubItems()){
							if(!items.isChecked()){
								isSelectAll = false;
								break;
							}
						}
						parentItem.setChecked(isSelectAll);
						// selectSize moves by this row's size: toggling a 5 MB file on adds 5 MB,
						// and toggling it off subtracts 5 MB.
						if(mixed.isChecked()){
							parentItem.setSelectSize((parentItem.getSelectSize()+mixed.getFileSize()));
						}else {
							parentItem.setSelectSize((parentItem.getSelectSize()-mixed.getFileSize()));
						}
						// Stores the same value again; selectSize does not change here.
						parentItem.setSelectSize(parentItem.getSelectSize());
					}
					// clickCallback is called only from this long-press path; the checkbox path
					// below calls notifyDataSetChanged instead.
					if(notifyListener!=null)
						notifyListener.notify(fileEvent);
					if(clickCallback!=null)
						clickCallback.click(fileEvent);
				}
				return true;
			}

        });

        // The wrapper around the checkbox forwards taps, so a larger area toggles the same
        // checkbox.
        holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View view) {
                holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });

        //checkbox点击相应
        holder.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                 // 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
				int parentPosition = getParentPosition(mixed);
				// Here the toggle happens before the parent check, so a row with no parent header
				// still flips its own flag; the long-press handler returns before toggling.
				mixed.setChecked(!mixed.isChecked());
				if(parentPosition==-1)
					return;
				// The parent update below follows the same rules as the long-press handler: all
				// children checked marks the header, and selectSize changes by this file's size.
				FileItem parentItem = (FileItem)getItemListForCheck(FileRecentAdapter.this).get(
						parentPosition);
				if(parentItem.getSubItems()!=null){
					//判断是否全选了
					boolean isSelectAll = true;
					for(FileInfo items : (List<FileInfo>)parentItem.getSubItems()){
						if(!items.isChecked()){
							isSelectAll = false;
							break;
						}
					}
					parentItem.setChecked(isSelectAll);
					if(mixed.isChecked()){
						parentItem.setSelectSize((parentItem.getSelectSize()+mixed.getFileSize()));
					}else {
						parentItem.setSelectSize((parentItem.getSelectSize()-mixed.getFileSize()));
					}
					parentItem.setSelectSize(parentItem.getSelectSize());
				}
				if(notifyListener!=null)
					notifyListener.notify(fileEvent);
				// Redraws everything so the header checkbox reflects the new select-all result.
				FileRecentAdapter.this.notifyDataSetChanged();
            }
        });
		
    }

	/**
	 * 处理视频的显示.
	 */
	private void handleVideoItem(final FileInfo mixed, final BaseViewHolder holder){
		// Only types 2 and 6 fill in thumbnail, duration, title and size; for any other type these
		// views keep their old content, while selection handling below still applies.
		if(mixed.getFileType() == 2L || mixed.getFileType() == 6L){
			
			// Thumbnail sources are tried in order: a cached drawable on the item, then an image
			// path for the three named sources, then an image URL for any other source, then the
			// video file itself.
			if(mixed.getThumpVideoIcon()!=null){
				((ImageView)holder.getView(R.id.videomanager_layoutid_list_icon_3)).setImageDrawable(mixed.getThumpVideoIcon());
			}else if(!StringUtils2.isEmpty(mixed.getFromVideoSoure())&&
					(mixed.getFromVideoSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3))||
							mixed.getFromVideoSoure().equals("QQ视频")||
							mixed.getFromVideoSoure().equals("微信视频"))&&
					mixed.getImgUrl()!=null){
				ImageLoader2.displayImage(((ImageView)holder.getView(R.id.videomanager_layoutid_list_icon_3)),"file://"+mixed.getImgUrl(), R.drawable.videomanager_default_3,context);
			}else if(!StringUtils2.isEmpty(mixed.getFromVideoSoure())&&mixed.getImgUrl()!=null){
				ImageLoader2.displayImage(((ImageView)holder.getView(R.id.videomanager_layoutid_list_icon_3)), mixed.getImgUrl(), R.drawable.videomanager_default_3,context);
			}else{
				// With no source name or no image URL, the video file path is passed to the loader
				// directly.
				ImageLoader2.displayImage(((ImageView)holder.getView(R.id.videomanager_layoutid_list_icon_3)), mixed.getFileUrl(), R.drawable.videomanager_default_3,context);
			}
			
			// Same minute and second math as the file rows: 61000 ms gives "1:01".
			int duration = mixed.getDuration();
			int min = duration / 1000 / 60;
			int sec = duration / 1000 % 60;
			String secStr = "";
			if (sec < 10) {
				secStr = "0" + sec;
			} else {
				secStr = sec + "";
			}
			((TextView) holder.getView(R.id.filerecent_layoutid_list_dur_textview_8)).setText(min + ":" + secStr);
			((TextView)holder.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(mixed.getTitle());
			((TextView) holder.getView(R.id.filemanager_layoutid_music_video_size_7)).setText(AppUtils.formetFileSize(mixed.getFileSize(), false));
		}
		
		// As for file rows, leaving long-click mode clears this video's model flag on bind.
		if(isLongClick()){
			holder.setVisible(R.id.appmanager_layout_checkbox2_1, true);
			holder.setChecked(R.id.appmanager_layout_checkbox_app_1, mixed.isChecked());
		}else{
			mixed.setChecked(false);
			holder.setChecked(R.id.appmanager_layout_checkbox_app_1, mixed.isChecked());
			holder.setVisible(R.id.appmanager_layout_checkbox2_1, false);
		}
		
		// Forwards taps on the outer box to the checkbox listener below.
		holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
			}
		});
		
		// Same child-to-parent update as file rows: toggle first, skip if there is no parent, then
		// recompute select-all and move selectSize by this file's size.
		holder.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
				int parentPosition = getParentPosition(mixed);
				// The flag flips even when the parent lookup fails, because the -1 check comes
				// after it.
				mixed.setChecked(!mixed.isChecked());
				if(parentPosition==-1)
					return;
				FileItem parentItem = (FileItem)getItemListForVideoCheck(FileRecentAdapter.this).get(
						parentPosition);
				if(parentItem.getSubItems()!=null){
					//判断是否全选了
					boolean isSelectAll = true;
					for(FileInfo items : (List<FileInfo>)parentItem.getSubItems()){
						if(!items.isChecked()){
							isSelectAll = false;
							break;
						}	
					}
					parentItem.setChecked(isSelectAll);	
					if(mixed.isChecked()){
						parentItem.setSelectSize((parentItem.getSelectSize()+mixed.getFileSize()));
					}else {
						parentItem.setSelectSize((parentItem.getSelectSize()-mixed.getFileSize()));
					}
					parentItem.setSelectSize(parentItem.getSelectSize());
				}
				if(notifyListener!=null)
					notifyListener.notify(fileEvent);
				FileRecentAdapter.this.notifyDataSetChanged();
			}
		});
		
		// The row either toggles selection or forwards to the icon, whose listener plays the
		// video; the icon's listener holds the playback logic.
		holder.getView(R.id.filerecent_layoutid_list_item_8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLongClick()){
					holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
				}else{
					holder.getView(R.id.videomanager_layoutid_list_icon_3).performClick();
				}
			}
		});
		
		// A long press in normal mode selects this video and updates its header, then reports
		// fileEvent to both listeners.
		holder.getView(R.id.filerecent_layoutid_list_item_8).setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				if(!isLongClick()){
					// 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
					int parentPosition = getParentPosition(mixed);
					// With no parent found, the press is consumed and nothing is toggled.
					if(parentPosition==-1)
						return true;
					mixed.setChecked(!mixed.isChecked());
					FileItem parentItem = (FileItem)getItemListForLongClick(FileRecentAdapter.this).get(
							parentPosition);
					if(parentItem.getSubItems()!=null){
						//判断是否全选了
						boolean isSelectAll = true;
						for(FileInfo items : (List<FileInfo>)parentItem.getSubItems()){
							if(!items.isChecked()){
								isSelectAll = false;
								break;
							}	
						}
						parentItem.setChecked(isSelectAll);
						if(mixed.isChecked()){
							parentItem.setSelectSize((parentItem.getSelectSize()+mixed.getFileSize()));
						}else {
							parentItem.setSelectSize((parentItem.getSelectSize()-mixed.getFileSize()));
						}
						parentItem.setSelectSize(parentItem.getSelectSize());
					}
					if(notifyListener!=null)
						notifyListener.notify(fileEvent);
					if(clickCallback!=null)
						clickCallback.click(fileEvent);
				}
				return true;
			}

		});
		
		// Only types 2 and 6 react to a tap; for other types the icon does nothing.
		holder.getView(R.id.videomanager_layoutid_list_icon_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 if(mixed.getFileType() == 2L || mixed.getFileType() == 6L){
					 // Any exception while building the URI or starting the activity is caught and
					 // ignored, so the tap simply does nothing.
					 try {
						 Intent intent = new Intent(Intent.ACTION_VIEW);
                         File file  = new File(mixed.getFileUrl());
                         //如果文件不存在
                         if(!file.exists()){
                             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             return;
                         }
                         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                             Uri contentUri = FileProvider.getUriForFile(AppUtils.getContext(),"com.health.aimanager.igoodluck.fileprovider", file);
                             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             intent.putExtra("oneshot", 0);
                             intent.putExtra("configchange", 0);
                             intent.setDataAndType(contentUri, "video/*");
                         }else{
                             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             intent.putExtra("oneshot", 0);
                             intent.putExtra("configchange", 0);
                             intent.setDataAndType(Uri.fromFile(file), "video/*");
                         }
                         getHostContext(FileRecentAdapter.this).startActivity(intent);
					 } catch (Exception e) {
					 }
				 }
			}
		});
	}


    /**
     * 获取资源ID, 先从缓存中查询. 如果缓存中没有再去应用中查询
     *
     * @return int
     */
    public final int getResourceId(String key, Resources resources, String packageName) {
        // Results of getIdentifier are kept for the adapter's lifetime. A name that does not
        // resolve returns 0, and that 0 is cached too, so the lookup is never retried.
        Integer rid = resourceIdCache.get(key);
        if (rid != null) {
            return rid;
        } else {
            rid = resources.getIdentifier(key, "id", packageName);
            resourceIdCache.put(key, rid);
            return rid;
        }
    }

    /**
     * 绑定宫格中的单张照片
     */
    public final void bindPhotoItem(final BaseViewHolder holder, final MultiItemEntity mixedWrapper, final FileInfo photo, final int position) {
        System.currentTimeMillis();
        final int drawableId;
        final int longOnclickId;
        final int boxWraperId;
        final int recentFileItemId;
        // Cell views are found by names built from the cell index, so the grid layout must define
        // ids for image, checkbox, box and cell from index 0 to 3.
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // For position 2, this looks up "photo_title_dead2", "photo_check_dead2",
        // "photo_box_dead2" and "photo_position2".
        drawableId = getResourceId("photo_title_dead" + position, resources, packageName);
        longOnclickId = getResourceId("photo_check_dead" + position, resources, packageName);
        boxWraperId = getResourceId("photo_box_dead" + position, resources, packageName);
        recentFileItemId = getResourceId("photo_position" + position, resources, packageName);
        System.currentTimeMillis();
        ImageLoader2.displayImageNoAnim((ImageView) holder.getView(drawableId), "file://" + photo.getFileUrl(), R.drawable.wxmanager_pic_isnot_show_5, context);
        // set check item
        holder.setChecked(longOnclickId, photo.isChecked());
        // As for list rows, leaving long-click mode clears the photo's model flag on bind and
        // hides its checkbox box.
        if (isLongClick()) {
            holder.setChecked(longOnclickId, photo.isChecked());
            holder.setVisible(boxWraperId, true);
        } else {
            photo.setChecked(false);   // 取消之前的选中状态
            holder.setChecked(longOnclickId, photo.isChecked());
            holder.setVisible(boxWraperId, false); // 隐藏复选框
        }


        // The parent is found from the grid row, not from the photo, because photos are not rows
        // of the adapter.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (!isLongClick()) {
                    // 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
                    int parentPosition = getParentPosition(mixedWrapper);
                    // With no parent header found, the press is consumed and nothing is toggled.
                    if (parentPosition == -1)
                        return true;
                    // Photos are toggled one by one, while the header's select-all counts every
                    // photo across all its grid rows.
                    photo.setChecked(!photo.isChecked());
                    FileItem parentItem = (FileItem) getItemListForPhoto(FileRecentAdapter.this).get(
                            parentPosition);
                    if (parentItem.getSubItems() != null) {
                        //判断是否全选了
                        boolean isSelectAll = true;
                        // Once any unchecked photo is found, isSelectAll stays false for the rest
                        // of the scan, so the result is correct whichever row holds it.
                        for (FileInfo items : (List<FileInfo>) parentItem.getSubItems()) {
                            for (FileInfo itemPart : items.getPhotos()) {
                                if (!itemPart.isChecked()) {
                                    isSelectAll = false;
                                    break;
                                }
                            }
                        }
                        // selectSize changes by this photo's file size in the same way as for file
                        // rows.
                        parentItem.setChecked(isSelectAll);
                        if (photo.isChecked()) {
                            parentItem.setSelectSize((parentItem.getSelectSize() + photo.getFileSize()));
                        } else {
                            parentItem.setSelectSize((parentItem.getSelectSize() - photo.getFileSize()));
                        }
                        parentItem.setSelectSize(parentItem.getSelectSize());
                    }
                    if (notifyListener != null)
                        notifyListener.notify(photoEvent);
                    if (clickCallback != null)
                        clickCallback.click(photoEvent);
                }
                return true;
            }
        };

        //进行长按事件包装
        holder.getView(recentFileItemId).setOnLongClickListener(longClickListener);

        // In normal mode a tap on a type 1 photo opens the delete dialog; the same tap does this
        // in long-click mode too, since the listener does not check the mode.
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击照片, 显示同一分组照片的删除对话框
                if (photo.getFileType() == 1L) {

                    // The tapped photo's path is passed to the dialog together with the photo
                    // itself.
                    String path = photo.getFileUrl();
                    int parentPosition = getParentPosition(mixedWrapper);
                    if (parentPosition == -1)
                        return;
                    FileItem parentItem = (FileItem) getItemListForHeader(FileRecentAdapter.this).get(
                            parentPosition);
                    // Gathers the photos from every grid row of the group into one list, in row
                    // order, so the dialog can move through the whole group.
                    List<FileInfo> sameParentPihotoList = new ArrayList<FileInfo>();
                    //收集同一个父亲下的所有照片
                    for (FileInfo items : (List<FileInfo>) parentItem.getSubItems()) {
                        sameParentPihotoList.addAll(items.getPhotos());
                    }

                    // A new dialog is built on each tap, with the adapter's deleteListener
                    // attached.
                    openDeleteDialog(FileRecentAdapter.this, path, FileRecentAdapter.this.deleteListener, sameParentPihotoList, photo);

                }
            }
        };


        // 进行点击事件包装
        holder.getView(recentFileItemId).setOnClickListener(onclickListener);
        // 宫格事件包装
        View.OnClickListener boxClickListener = new View.OnClickListener() {
            // The box around the cell forwards taps to this cell's checkbox, so both paths run
            // checkClickListener.
            @Override
            public void onClick(View v) {
                holder.getView(longOnclickId).performClick();
            }
        };


        // Listeners are set again on every bind, replacing the previous photo's listeners on a
        // recycled holder.
        holder.getView(boxWraperId).setOnClickListener(boxClickListener);

        // Handles checkbox toggles for one photo; the parent update matches the long-press
        // listener, but it ends with a full refresh instead of calling clickCallback.
        View.OnClickListener checkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取父亲的位置, 普通节点完成以后, 更改父亲的节点的属性.
                int parentPosition = getParentPosition(mixedWrapper);
                // The photo flips before the parent check, so it changes even when no parent
                // header is found.
                photo.setChecked(!photo.isChecked());
                if (parentPosition == -1)
                    return;
                FileItem parentItem = (FileItem) getItemListForSelect(FileRecentAdapter.this).get(
                        parentPosition);
                if (parentItem.getSubItems() != null) {
                    //判断是否全选了
                    boolean isSelectAll = true;
                    for (FileInfo items : (List<FileInfo>) parentItem.getSubItems()) {
                        for (FileInfo itemPart : items.getPhotos()) {
                            if (!itemPart.isChecked()) {
                                isSelectAll = false;
                                break;
                            }
                        }
                    }
                    parentItem.setChecked(isSelectAll);
                    if (photo.isChecked()) {
                        parentItem.setSelectSize((parentItem.getSelectSize() + photo.getFileSize()));
                    } else {
                        parentItem.setSelectSize((parentItem.getSelectSize() - photo.getFileSize()));
                    }
                    parentItem.setSelectSize(parentItem.getSelectSize());
                }
                if (notifyListener != null)
                    notifyListener.notify(photoEvent);
                // Refreshes all rows so the header checkbox and the other photo cells redraw with
                // the updated flags.
                FileRecentAdapter.this.notifyDataSetChanged();
            }
        };


        // check box 事件包装
        holder.getView(longOnclickId).setOnClickListener(checkClickListener);
        System.currentTimeMillis();
    }

    /**
     * 设置宫格位置的可见性
     */
    public final void setPhotoPositionVisibility(BaseViewHolder holder, int position, int visibility) {
        // Uses the same cached id lookup as bindPhotoItem, so the layout must define
        // "photo_position" plus the index.
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        holder.getView(getResourceId("photo_position" + position, resources, packageName)).setVisibility(visibility);
    }



    /**
     * 初始化特殊文件夹名称
     */
    public final void initSpecialFolderNames() {
        // Filled once from the constructor; calling it again would add duplicate entries, although
        // contains() gives the same result either way.
        specialFolderNames.add("QQ接收");
        specialFolderNames.add("截图");
        specialFolderNames.add("相机");
        specialFolderNames.add("QQ保存");
        specialFolderNames.add("微信");
        specialFolderNames.add("汽车之家");
        specialFolderNames.add("资讯");
        specialFolderNames.add("壁纸");
        specialFolderNames.add("浏览器");
    }

	/**
	 * 显示删除对话框
	 * 
	 * @param path 文件的路径
	 * @param deleteListener 删除的监听的事件
	 * @param pictures 同父亲的文件对象
	 * @param targetPicture 指定的被选中的文件
	 */
	public final void showDeleteDialog(String path,FileDeleter deleteListener,List<FileInfo> pictures,FileInfo targetPicture){
		// Each call builds a new DeleteDialog, shows the given photo list, and starts at
		// targetPicture.
		DeleteDialog dialog = new DeleteDialog(context,deleteListener);
		dialog.setShowDeleteDialog(true);
		dialog.show(pictures,targetPicture);
	}
	
	@Override
	public void delete(int position) {
        // The position is relative to the first deletable row. With headerOffset 2, position 0
        // removes index 2 of the data list. The base adapter is not notified here.
        getData().remove(headerOffset + position);
	}

    /**
     * Returns the same live list as the static getters, not a copy.
     */
    public List<MultiItemEntity> getListData(){
        return mData;
    }
    
    /**
     * Binding reads this flag to decide checkbox visibility and whether to clear model selections,
     * and click handlers read it to choose between opening and selecting.
     */
    public boolean isLongClick() {
		return longClickMode;
	}

	/**
	 * Only stores the flag; rows show the new mode only after they are rebound, so the caller
	 * needs to refresh the list.
	 */
	public void setLongClick(boolean isLongClick) {
		this.longClickMode = isLongClick;
	}

}
