/*
 * Shows a full-screen, swipeable preview of image entries, where each photo can be checked for
 * deletion. Callers construct the dialog, then call show(scanStatus, files, index), which binds
 * views, counts entries already checked and installs the pager adapter before showing. Selection
 * is tracked twice: locally in selectedNums and selectedSizes for the bottom bar, and in the
 * shared ScanStatus. The list is held by reference, so deleteFile removes entries from the
 * caller's list, and the adapter, which reads the same field, follows.
 */
package app.dialog2;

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

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoViewPager;
import com.health.aimanager.manager.wxmanager.photoview.PhotoView;

import java.util.List;

import statusbar.AdLoader;

import photoview.PhotoViewAttacher;

import androidx.viewpager.widget.PagerAdapter;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;

/**
 * 图片预览Dialog
 */
public class PhotoPreviewDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout layout1, photoArea;
    public TextView title, photoText, backToclean;
    public List<WxFileItem> list;
    public ImageView backToclean_delete;
    public LinearLayout layout2;
    /**
     * startIndex is the page opened first and is reset on dismiss. currentIndex mirrors the
     * pager's current page and is the entry the checkbox toggles.
     */
    public int startIndex = 0, currentIndex;
    public PhotoViewPager viewPager;
    public CheckBox checkBox;
    public PhotoPagerAdapter adapter;
    public Context context;
    /**
     * Byte total and count of checked entries in this preview. They are rebuilt from the list on
     * each show and zeroed after a deletion.
     */
    public long selectedSizes = 0;
    public int selectedNums = 0;
    public DismissListener dismissListener;
    public ScanStatus scanStatus;
    public DeleteConfirmDialog dialog;//删除确认框
    /**
     * When false, the delete button deletes at once without asking.
     */
    public boolean deleteFlag = false;//是否显示删除确认的框

    public PhotoPreviewDialog(Context context, DismissListener dismissListener) {
        super(context, R.style.BigImageView_style);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.dismissListener = dismissListener;
    }

    public final void showDeleteConfirm() {
        // The confirm dialog is built once and reused. Later calls only refresh its text with the
        // current selectedNums, for example "3" after three photos are checked.
        if (dialog == null) {
            dialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    // Deletes first, then closes the confirm dialog.
                    deleteFile();
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            dialog.setDialogTitle(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5));
            dialog.setDialogContent(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5_content), "" + selectedNums));
            dialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setDialogContent(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5_content), "" + selectedNums));
        }
        dialog.show();
    }

    public final void initId() {
        layout1 = (RelativeLayout) findViewById(R.id.filerecent_layoutid_back_8);
        layout2 = (LinearLayout) findViewById(R.id.filerecent_layoutid_back_delete_8);
        title = (TextView) findViewById(R.id.filerecent_layoutid_back_text_8);
        backToclean = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        photoText = (TextView) findViewById(R.id.wxmanager_layoutid_photo_text_5);
        viewPager = (PhotoViewPager) findViewById(R.id.filerecent_layoutid_back_viewpager_8);
        checkBox = (CheckBox) findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        backToclean_delete = (ImageView) findViewById(R.id.filerecent_layoutid_back_delete_image_8);
        photoArea = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_photo_area_5);
        // All four views report to this dialog's onClick, which switches on view id.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        photoArea.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    public final void allScreenSwitch() {
        // Runs after the checkbox has already toggled, so isChecked is the new state. Checking
        // adds the entry's getFileSize to both the local and the ScanStatus totals and counts;
        // unchecking subtracts the same amounts, keeping the two in step.
        if (checkBox.isChecked()) {
            selectedSizes = selectedSizes + list.get(currentIndex).getFileSize();
            scanStatus.setSelectSize(scanStatus.getSelectSize() + list.get(currentIndex).getFileSize());
            scanStatus.setSelectNum(scanStatus.getSelectNum() + 1);
            list.get(currentIndex).setChecked(true);
            selectedNums = selectedNums + 1;
        } else {
            scanStatus.setSelectSize(scanStatus.getSelectSize() - list.get(currentIndex).getFileSize());
            scanStatus.setSelectNum(scanStatus.getSelectNum() - 1);
            selectedSizes = selectedSizes - list.get(currentIndex).getFileSize();
            list.get(currentIndex).setChecked(false);
            selectedNums = selectedNums - 1;
        }
        showBottom();
    }

    public final void setTitlePage() {
        // The guard leaves the views unchanged when the list is empty or unset.
        if (list != null && list.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            // setChecked does not fire the click listener, so syncing the box to the page never
            // changes the totals.
            checkBox.setChecked(list.get(currentIndex).isChecked());
            // The page label is one-based: pager item 0 of 5 shows "1/5".
            title.setText((currentIndex + 1) + "/" + list.size());
        }
    }

    public final void showBottom() {
        // The delete icon and text switch to their darker, active look only while at least one
        // photo is checked.
        if (selectedNums > 0) {
            backToclean_delete.setImageResource(R.drawable.wxmanager_delete_select_5);
            backToclean.setTextColor(Color.parseColor("#333333"));
        } else {
            backToclean_delete.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            backToclean.setTextColor(Color.parseColor("#999999"));
        }
        photoText.setText(Apoo00on.getInstance().getString(R.string.speedmanager_had_choosed_5) + "(" + AppUtils.formetFileSize(selectedSizes, false) + ")");
        backToclean.setText("(" + selectedNums + ")");
    }

    public final void deleteFile() {
        if (list != null) {
            // Local counts are zeroed because every checked entry is removed below.
            selectedNums = 0;
            selectedSizes = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    // For each checked entry, ScanStatus totals and selection are reduced by the
                    // file's length on disk, then the entry is deleted through CleanDbUtils.
                    scanStatus.setTotalNum(scanStatus.getTotalNum() - 1);
                    scanStatus.setTotalSize(scanStatus.getTotalSize() - list.get(i).getFile().length());
                    scanStatus.setSelectNum(scanStatus.getSelectNum() - 1);
                    scanStatus.setSelectSize(scanStatus.getSelectSize() - list.get(i).getFile().length());
                    CleanDbUtils.deleteFileWithTemp(list.get(i), false);
                    list.remove(i);
                    // Steps back after a removal so the entry shifted into slot i is examined too.
                    // For [A checked, B checked, C], A and B are removed and C remains.
                    i--;
                }
            }
            // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
            // rebuild its pages for the shortened list.
            adapter.notifyDataSetChanged();
            // Deleting the last photo closes the preview. Otherwise the bottom bar and title are
            // refreshed for whichever page the pager now shows.
            if (list.size() <= 0) {
                dismiss();
            } else {
                showBottom();
                setTitlePage();
            }
        }
    }

    @Override
    public void dismiss() {
        // The context is cast to Activity here and in show, so the dialog must be created with an
        // Activity. destroy is called on the AdLoader bound to this dialog under the same "big"
        // key passed to setStatuBarState in show.
        AdLoader.with((Activity) context, PhotoPreviewDialog.this, "big").destroy();
        if (dismissListener != null) {
            // The listener hears of every close, including the one after the last photo is
            // deleted.
            dismissListener.dismiss(0);
        }
        startIndex = 0;
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filerecent_layoutid_back_8:
                dismiss();
                break;
            case R.id.filerecent_layoutid_back_delete_8:
                // With nothing checked, a toast asks the user to choose pictures and no deletion
                // runs.
                if (selectedNums == 0) {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_choose_needs_clean_1) + Apoo00on.getInstance().getString(R.string.picture), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (deleteFlag) {
                    showDeleteConfirm();
                } else {
                    deleteFile();
                }
                break;
            case R.id.wxmanager_layoutid_photo_area_5:
                // Tapping the photo area toggles the checkbox through performClick, which then
                // reaches the checkbox case below, so both paths update the totals in the same
                // way.
                checkBox.performClick();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                allScreenSwitch();
                break;
        }
    }

    public void setShowDeleteDialog(boolean isShow) {
        this.deleteFlag = isShow;
    }

    public void show(ScanStatus scanStatus, List<WxFileItem> files, int index) {
        this.list = files;
        this.startIndex = index;
        // Counts are reset before initData recounts them, so reopening with the same list does not
        // double them. The recount does not change ScanStatus.
        this.selectedNums = 0;
        this.selectedSizes = 0;
        this.scanStatus = scanStatus;
        initId();
        initData();
        AppUtils.setStatuBarState((Activity) context, PhotoPreviewDialog.this, "big", true, R.color.mainmanager_white_0);
        show();
    }

    public void initData() {
        if (list != null && list.size() > 0) {
            // Entries that arrive already checked count toward the local totals, so the bottom bar
            // is correct before any tap.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    selectedNums++;
                    selectedSizes = selectedSizes + list.get(i).getFileSize();
                }
            }
        }
        showBottom();
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // The adapter is set before moving to startIndex, so the pager has pages to jump to.
        viewPager.setCurrentItem(startIndex);
        adapter.notifyDataSetChanged();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Called on every scroll step, keeping the title, the checkbox and currentIndex in
                // line with the visible page.
                setTitlePage();
            }

            @Override
            public void onPageSelected(int i) {
                // Only pages the pager currently holds as children are reset. Each PhotoView is
                // scaled back to its minimum, so a zoomed photo is not still zoomed when swiped
                // back into view.
                int itemCount = viewPager.getChildCount();
                for (int contador = 0; contador < itemCount; contador++) {
                    View view1 = viewPager.getChildAt(contador);
                    if (view1 instanceof PhotoView) {
                        PhotoView photoView = (PhotoView) view1;
                        PhotoViewAttacher attacher = photoView.getAttacher();
                        attacher.setScale(attacher.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * A non-static inner class that reads the dialog's list field, so page count and content
     * follow deletions.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // 每次刷新都重新创建页面
            return -2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Syncing the title here covers the first layout, before any scroll callback has run.
            setTitlePage();
            PhotoView photoView = new PhotoView(Apoo00on.getInstance());
            photoView.setPadding(15, 0, 15, 0);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ImageLoader2.displayImageWithNoDefalutPicIdWithFail(photoView, "file://" + list.get(position).getFile().getAbsolutePath(), Apoo00on.getInstance());
            container.addView(photoView);
            return photoView;
        }
    }
}
