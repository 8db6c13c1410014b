/*
 * Full-screen pager that previews a caller-supplied photo list, lets the user tick photos one by
 * one and delete the ticked set. show(list, index) opens it: it zeroes the counters, binds the
 * views and only then builds the pager, because the other methods read those views and the list.
 * The selected count and byte total follow each PhotoItem's selected flag: a checkbox tap adjusts
 * them, and a delete triggers a full recount. The deletion itself is passed to an
 * ItemDeleteListener, and the dialog then re-reads the same list and rebuilds its pages.
 */
package app.photo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.photoview.PhotoView;

import java.util.List;

import statusbar.AdLoader;
import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.dialog2.DismissListener;
import app.file.ItemClickListener;
import app.file.ItemDeleteListener;
import photoview.PhotoViewAttacher;

public class WxPhotoPreviewDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout backLayout;
    public ImageView deleteImage;
    public LinearLayout deleteLayout;
    public TextView deleteCountText, titleText;
    public TextView selectedSizeText;
    public ViewPager viewPager;
    public PhotoPagerAdapter adapter;
    public CheckBox selectCheckBox;
    public RelativeLayout selectArea;
    public Context context;
    /**
     * Kept by reference as passed to show; recountSelected and the adapter re-read it, so changes
     * made to it outside the dialog appear on the next refresh.
     */
    public List<PhotoItem> photos;
    /**
     * Running byte total and count of ticked photos; both mirror the selected flags and drive the
     * delete button's look and text.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    /**
     * currentIndex is the page the checkbox applies to; startIndex is the page opened first and is
     * set back to 0 on dismiss.
     */
    public int currentIndex;
    public int startIndex = 0;
    public DeleteConfirmDialog deleteDialog;
    public ItemDeleteListener deleteListener;
    public DismissListener closeListener;
    public boolean showDeleteDialog = false;
    public ItemClickListener clickListener;

    /**
     * The layout is inflated here, but views are bound later in bindViews. The context must be an
     * Activity, because dismiss and show cast it to one.
     */
    public WxPhotoPreviewDialog(Context context, ItemDeleteListener deleteListener, DismissListener closeListener, ItemClickListener clickListener) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.deleteListener = deleteListener;
        this.closeListener = closeListener;
        this.clickListener = clickListener;
    }


    /**
     * Runs on every show, which is harmless because setOnClickListener replaces the earlier
     * listener; all four clickable views are routed to onClick.
     */
    public final void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.filerecent_layoutid_back_8);
        deleteLayout = (LinearLayout) findViewById(R.id.filerecent_layoutid_back_delete_8);
        titleText = (TextView) findViewById(R.id.filerecent_layoutid_back_text_8);
        deleteImage = (ImageView) findViewById(R.id.filerecent_layoutid_back_delete_image_8);
        deleteCountText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        selectedSizeText = (TextView) findViewById(R.id.wxmanager_layoutid_photo_text_5);
        viewPager = (ViewPager) findViewById(R.id.filerecent_layoutid_back_viewpager_8);
        selectCheckBox = (CheckBox) findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        selectArea = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_photo_area_5);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        selectArea.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
    }

    /**
     * The checkbox has already flipped itself when this runs, so isChecked gives the new state.
     * For example, with 2 photos ticked totalling 5000 bytes, ticking a 1000-byte photo gives a
     * count of 3 and a total of 6000.
     */
    public final void toggleSelect() {
        if (selectCheckBox.isChecked()) {
            selectedSize += photos.get(currentIndex).size;
            photos.get(currentIndex).selected = true;
            selectedCount++;
        } else {
            selectedSize -= photos.get(currentIndex).size;
            photos.get(currentIndex).selected = false;
            selectedCount--;
        }
        updateDeleteButton();
    }

    /**
     * Adds up photos already flagged when the dialog opens; this relies on show having zeroed the
     * counters, or a second opening would double them.
     */
    public final void initPager() {
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).selected) {
                    selectedCount++;
                    selectedSize += photos.get(i).size;
                }
            }
        }
        updateDeleteButton();

        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the pager has no pages to move to before it.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on each scroll callback, so currentIndex, the checkbox and the title follow
                // the page the pager reports as current.
                updatePageInfo();
            }

            @Override
            public void onPageSelected(int position) {
                // Reset the zoom of every page view when a new page is selected
                int childCount = viewPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewPager.getChildAt(i);
                    if (childAt instanceof PhotoView) {
                        PhotoViewAttacher attacher = ((PhotoView) childAt).getAttacher();
                        // The animated reset to the minimum scale, anchored at 0,0, also covers
                        // the neighbouring pages the pager keeps attached, so a page swiped back
                        // to is no longer zoomed.
                        attacher.setScale(attacher.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The empty check prevents get(currentIndex) from throwing. The title counts from 1, so index
     * 2 of 5 photos shows 3/5.
     */
    public final void updatePageInfo() {
        if (photos != null && photos.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            selectCheckBox.setChecked(photos.get(currentIndex).selected);
            titleText.setText((currentIndex + 1) + "/" + photos.size());
        }
    }

    /**
     * Rebuilds the count and size from scratch rather than adjusting them, because a delete may
     * remove any number of entries. A null or empty list closes the dialog instead of updating the
     * button.
     */
    public final void recountSelected() {
        selectedCount = 0;
        selectedSize = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).selected) {
                    selectedCount++;
                    selectedSize += photos.get(i).size;
                }
            }
            if (photos.size() <= 0) {
                dismiss();
            } else {
                updateDeleteButton();
            }
        } else {
            dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Greys the delete icon and count when nothing is ticked; otherwise they are drawn dark. With
     * 3 photos ticked, the count text reads (3).
     */
    public final void updateDeleteButton() {
        if (selectedCount > 0) {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_select_5);
            deleteCountText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            deleteCountText.setTextColor(Color.parseColor("#999999"));
        }
        selectedSizeText.setText(context.getString(R.string.speedmanager_had_choosed_5) + "(" + AppUtils.formetFileSize(selectedSize, false) + ")");
        deleteCountText.setText("(" + selectedCount + ")");
    }

    /**
     * Does nothing without a listener. The totals are not touched here, which is why the confirm
     * callback calls recountSelected next.
     */
    public final void deleteFromListener() {
        if (deleteListener != null) {
            deleteListener.delete(0);
            refreshAdapter();
        }
    }

    /**
     * The confirm dialog is built once and reused; only its message is rebuilt on each opening, so
     * it shows the current selected count.
     */
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // The deletion runs first, so the recount reads the list as it stands
                    // afterwards and may close this dialog if it is empty; the confirm dialog
                    // closes last.
                    deleteFromListener();
                    recountSelected();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(context.getString(R.string.speedmanager_delete_picture_5));
            deleteDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        String content = String.format(context.getString(R.string.speedmanager_delete_picture_5_content), "" + selectedCount);
        deleteDialog.setDialogContent(content);
        deleteDialog.show();
    }

    /**
     * Every close passes through here, including the back key, since Dialog.cancel calls dismiss.
     * It destroys the AdLoader entry for this dialog under the "big" key, notifies closeListener
     * and resets startIndex.
     */
    @Override
    public void dismiss() {
        AdLoader.with((Activity) context, this, "big").destroy();
        if (closeListener != null) {
            closeListener.dismiss(0);
        }
        startIndex = 0;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // A tap on the area calls performClick, which flips the checkbox and comes back here under
        // the checkbox id, so toggleSelect runs once per tap.
        switch (v.getId()) {
            case R.id.wxmanager_layoutid_photo_area_5:
                selectCheckBox.performClick();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                toggleSelect();
                // The caller hears which page was toggled only after the totals are updated.
                clickListener.click(currentIndex);
                break;
            case R.id.filerecent_layoutid_back_8:
                dismiss();
                break;
            case R.id.filerecent_layoutid_back_delete_8:
                // With nothing ticked, a toast appears instead of the confirm dialog.
                if (selectedCount == 0) {
                    Toast.makeText(context, context.getString(R.string.appmanager_choose_needs_clean_1) + context.getString(R.string.picture), Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteConfirm();
                }
                break;
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        public PhotoPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Runs whenever the pager builds a page, so the title and checkbox also refresh when
            // notifyDataSetChanged recreates pages.
            updatePageInfo();
            PhotoView child = new PhotoView(context);
            child.setPadding(15, 0, 15, 0);
            child.setScaleType(ImageView.ScaleType.FIT_CENTER);
            child.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader2.displayImageWithNoDefalutPicIdWithFail(child, "file://" + photos.get(position).path, context);
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages, so
            // removed photos disappear from the pager after a delete.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Does nothing before initPager has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageInfo();
        }
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    /**
     * Order matters: the list and counters are set before the views are bound and the pager counts
     * the flags, and the status bar is styled before the window appears.
     */
    public void show(List<PhotoItem> photos, int startIndex) {
        this.photos = photos;
        this.startIndex = startIndex;
        selectedCount = 0;
        selectedSize = 0;
        bindViews();
        initPager();
        AppUtils.setStatuBarState((Activity) context, this, "big", true, (R.color.mainmanager_white_0));
        show();
    }


}
