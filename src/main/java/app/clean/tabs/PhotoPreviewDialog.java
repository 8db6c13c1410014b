/*
 * Shows a full-screen pager of PhotoItem images in which the user checks photos and deletes the
 * checked ones. show(items, startIndex) stores the shared list, binds the views, counts the
 * already-checked items into selectedCount and selectedSize, then builds the pager.
 * toggleCurrentChecked, recountSelection and refreshDeleteButton keep the check box, the delete
 * bar and these counters in step. Deletion is handed to the ItemDeleteListener; the adapter then
 * rebuilds every page from the list, which may have shrunk, and the dialog closes once the list is
 * empty. Dismissing releases the ad loader and notifies the DismissListener.
 */
package app.clean.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoItem;
import com.health.aimanager.manager.wxmanager.photoview.PhotoView;

import java.util.List;

import app.file.ItemDeleteListener;

import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.analytics.ImageLoader2;

import app.dialog2.DismissListener;

import photoview.PhotoViewAttacher;

import statusbar.AdLoader;

import androidx.viewpager.widget.PagerAdapter;

public class PhotoPreviewDialog extends Dialog implements View.OnClickListener{

    public ViewPager viewPager;
    public List<PhotoItem> photos;
    public PhotoPagerAdapter adapter;
    public TextView counterText,deleteCountText,sizeText;
    public CheckBox selectCheckBox;
    public ImageView deleteIcon;
    public RelativeLayout backLayout,selectArea;
    public LinearLayout deleteLayout;
    /**
     * Index of the page whose item the check box mirrors; set by updatePageInfo and read by
     * toggleCurrentChecked.
     */
    public int currentIndex;
    /**
     * selectedSize and selectedCount total the checked items in photos; toggles adjust them
     * incrementally and recountSelection rebuilds them from the flags.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    public ItemDeleteListener deleter;
    public Context context;
    /**
     * Page shown first by setupPager; reset to 0 on dismiss.
     */
    public int startIndex = 0;
    public DismissListener host;
    /**
     * When true, a delete click first asks for confirmation through confirmDialog.
     */
    public boolean showDeleteDialog = false;
    public DeleteConfirmDialog confirmDialog;

    /**
     * Views are not bound here; initViews runs on each show(...).
     */
    public PhotoPreviewDialog(Context context, ItemDeleteListener deleter, DismissListener dismiss) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.deleter = deleter;
        this.host = dismiss;
    }

    /**
     * Must run before setupPager, because setupPager and refreshDeleteButton use these fields.
     */
    public final void initViews() {
        backLayout = findViewById(R.id.filerecent_layoutid_back_8);
        deleteLayout = findViewById(R.id.filerecent_layoutid_back_delete_8);
        counterText = findViewById(R.id.filerecent_layoutid_back_text_8);
        deleteIcon = findViewById(R.id.filerecent_layoutid_back_delete_image_8);
        deleteCountText = findViewById(R.id.tv_photo_dialog_delete);
        sizeText = findViewById(R.id.wxmanager_layoutid_photo_text_5);
        viewPager = findViewById(R.id.filerecent_layoutid_back_viewpager_8);
        selectCheckBox = findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        selectArea = findViewById(R.id.wxmanager_layoutid_photo_area_5);
        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        selectArea.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
    }

    /**
     * Adds to the counters without zeroing them, relying on show(...) having reset them; calling
     * it again on its own would count checked items twice.
     */
    public final void setupPager() {
        if (photos!=null && photos.size()>0) {
            for (int i = 0; i < photos.size(); i++) {
                if(photos.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += photos.get(i).getSize();
                }
            }
        }

        refreshDeleteButton();

        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // The start page is set after the adapter, because the pager needs the page count to
        // accept the index.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs on every scroll callback, so the counter and check box follow the current
                // item while the user swipes.
                updatePageInfo();
            }

            @Override
            public void onPageSelected(int i) {
               // Resets the zoom of every attached PhotoView child, not only the selected one, so
               // a page scrolled back to appears unzoomed.
               int count = viewPager.getChildCount();
                for (int j = 0; j <count ; j++) {
                    View view = viewPager.getChildAt(j);
                    if (view instanceof PhotoView) {
                        PhotoViewAttacher attacher = ((PhotoView)view).getAttacher();
                        attacher.setScale(attacher.getMinimumScale(),0,0,true);//重置缩放比例
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        adapter.notifyDataSetChanged();
    }

    public final void updatePageInfo() {
        if(photos == null || photos.size() <= 0)
            return;
        currentIndex = viewPager.getCurrentItem();
        // setChecked does not fire the click listener, so syncing the box here leaves the counters
        // unchanged.
        selectCheckBox.setChecked(photos.get(currentIndex).isChecked());
        // Shown one-based, e.g. currentIndex 2 of 5 photos reads "3/5".
        counterText.setText((currentIndex+1) + "/" + photos.size());
    }

    /**
     * 图片删除后，重新统计当前浏览的选中数据
     */
    public final void recountSelection() {
        // Recounting from scratch is needed because the deleter may have removed items from the
        // shared list.
        selectedCount = 0;
        selectedSize = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += photos.get(i).getSize();
                }
            }
            // When no photos remain, the preview closes instead of refreshing the bar.
            if (photos.size() <= 0) {
                dismiss();
            }else {
                refreshDeleteButton();
            }
        }else {
            dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    public final void refreshDeleteButton() {
        if (selectedCount > 0) {
            deleteIcon.setImageResource(R.drawable.wxmanager_delete_select_5);
            deleteCountText.setTextColor(Color.parseColor("#333333"));
        }else {
            deleteIcon.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            deleteCountText.setTextColor(Color.parseColor("#999999"));
        }
        // The size label adds the formatted selected byte total to a string resource.
        sizeText.setText(context.getString(R.string.speedmanager_had_choosed_5)+ "(" + AppUtils.formetFileSize(selectedSize, false) + ")");
        deleteCountText.setText("(" + selectedCount + ")");
    }

    /**
     * Passes 0 to the listener, which decides what is removed; then rebuilds the pages.
     */
    public final void deleteCurrentPhoto(){
        if(deleter != null) {
            deleter.delete(0);
            refreshAdapter();
        }
    }

    public final void showDeleteConfirm() {
        // Built once and reused; its callbacks refer to this same instance.
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Delete first so the recount sees the shrunk list, then close the
                    // confirmation.
                    deleteCurrentPhoto();
                    recountSelection();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(context.getString(R.string.speedmanager_delete_picture_5));
            confirmDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        // A stored preference picks between two message templates; both are filled with
        // selectedCount, e.g. 3.
        if (PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false)) {
            confirmDialog.setDialogContent("" + Html.fromHtml(String.format(context.getString(R.string.picturerecovery_recycler_selected_9), selectedCount)));
        } else {
            confirmDialog.setDialogContent(String.format(context.getString(R.string.speedmanager_delete_picture_5_content), selectedCount + ""));
        }
        confirmDialog.show();
    }

    @Override
    public void dismiss() {
        // The ad is released and the host notified before the window closes; context must be an
        // Activity for the cast.
        AdLoader.with((Activity)context,PhotoPreviewDialog.this,"big").destroy();//释放广告
        if(host != null) {
            host.dismiss(0);
        }
        startIndex = 0;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filerecent_layoutid_back_8:
                dismiss();
                break;
            case R.id.filerecent_layoutid_back_delete_8:
                // With nothing selected, only a toast is shown and nothing is deleted.
                if (selectedCount==0){
                    Toast.makeText(context,context.getString(R.string.appmanager_choose_needs_clean_1)+context.getString(R.string.picture),Toast.LENGTH_SHORT).show();
                }else if (showDeleteDialog){
                    showDeleteConfirm();
                }else {
                    deleteCurrentPhoto();
                    recountSelection();
                }
                break;
            case R.id.wxmanager_layoutid_photo_area_5:
                // performClick on the check box toggles it and then runs its listener, so taps on
                // the surrounding area act like taps on the box.
                selectCheckBox.performClick();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                // The box has already toggled when this runs, so toggleCurrentChecked reads the
                // new state.
                toggleCurrentChecked();
                break;
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the counter and check box correct after each rebuild caused by
            // notifyDataSetChanged.
            updatePageInfo();
            PhotoView photoView = new PhotoView(context);
            photoView.setPadding(15,0,15,0);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ImageLoader2.displayImageWithNoDefalutPicIdWithFail(photoView,"file://"+photos.get(position).getFilePath(),context);

            container.addView(photoView);
            return photoView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning -2, which is PagerAdapter.POSITION_NONE, makes every notifyDataSetChanged
         * destroy and recreate all live pages, so removed items disappear.
         */
        @Override
        public int getItemPosition(Object object){
            // 每次刷新都重建页面
            return -2;
        }
    }

    public void refreshAdapter() {
        // Does nothing before setupPager has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageInfo();
        }
    }

    /**
     * 点击删除时是否显示删除图片确认弹窗
     *
     */
    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialog = show;
    }
    public void show(List<PhotoItem> items, int startIndex) {
        this.photos = items;
        this.startIndex = startIndex;
        // Counters are zeroed before initViews and setupPager, because setupPager only adds to
        // them.
        selectedCount = 0;
        selectedSize = 0;
        initViews();
        setupPager();
        // Sets the status bar state through AppUtils using the white color resource before the
        // window appears.
        AppUtils.setStatuBarState((Activity)context,PhotoPreviewDialog.this,"big",true,R.color.mainmanager_white_0);
        show();
    }

    /**
     * Adjusts the totals by the current item's size, e.g. 100 bytes selected plus a 40-byte photo
     * gives 140, and unchecking returns it to 100.
     */
    public final void toggleCurrentChecked() {
        if (selectCheckBox.isChecked()) {
            selectedSize += photos.get(currentIndex).getSize();
            photos.get(currentIndex).setChecked(true);
            selectedCount++;
        }else {
            selectedSize = selectedSize - photos.get(currentIndex).getSize();
            photos.get(currentIndex).setChecked(false);
            selectedCount--;
        }
        refreshDeleteButton();
    }
}
