/*
 * A full-screen photo viewer over a caller-supplied list of items, where the user can swipe pages,
 * check items and delete the checked ones. show(list, index) stores the list and zeroes the
 * totals, then binds the views and builds the ViewPager adapter. It then sums the already checked
 * items into selectedCount and selectedSize before showing. Toggling the checkbox flips the
 * current item's flag and adjusts those running totals, which the bottom bar displays. Deleting,
 * directly or after a DeleteConfirmDialog, hands off to SelectionChangeListener.delete(0). It then
 * rebuilds the totals from the same list object and closes the viewer when the list is empty.
 * Dismissing notifies CleanActionListener and resets the start index.
 */
package com.health.aimanager.assist.picclean.piccache;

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
import com.health.aimanager.manager.wxmanager.photoview.PhotoView;

import java.io.File;
import java.util.List;

import app.piccache.SelectionChangeListener;
import app.piccache.CleanActionListener;

import imageloader.AlbumImageLoader;

import app.analytics.AppUtils;

import photoview.PhotoViewAttacher;

import statusbar.AdLoader;

import androidx.viewpager.widget.PagerAdapter;

public class TorreDorDialog<T extends TorreDorDialog.PhotoItem> extends Dialog implements View.OnClickListener {


    /**
     * The list passed to show is kept by reference. The pager, the totals and the title all read
     * this same object.
     */
    public List<T> items;

    public PhotoPagerAdapter adapter;

    public Context context;

    public RelativeLayout backLayout;

    public TextView bottomText;

    public CheckBox checkBox;

    public RelativeLayout checkBoxArea;

    public TextView titleText;

    public ViewPager viewPager;

    public LinearLayout deleteLayout;

    public TextView deleteText;

    public ImageView deleteIcon;

    /**
     * comeFrom picks the wording of the delete confirmation. Values 2, 3 and 4 have their own HTML
     * strings, and any other value uses the generic text.
     */
    public static final int COME_FROM_NONE = 0;
    public static final int COME_FROM_ONE = 1;
    public static final int COME_FROM_PIC_CACHE = 2;
    public static final int COME_FROM_SIMILAR_PIC = 3;
    public static final int COME_FROM_WX_SIMILAR_PIC = 4;

    public int comeFrom = COME_FROM_NONE;

    /**
     * Only the layout, window animation and listeners are set here. The view fields stay null
     * until bindViews runs inside show(list, index).
     */
    public TorreDorDialog(Context context, SelectionChangeListener listener,CleanActionListener listener2) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.clean_photo_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        deleteListener = listener;
        dismissListener=listener2;
    }

    /**
     * Both the checkbox and its surrounding area get this dialog as click handler, so a tap on
     * either one reaches onClick.
     */
    public final void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_photo_dialog_back);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_photo_dialog_delete);
        titleText = (TextView) findViewById(R.id.tv_photo_dialog_title_text);
        deleteIcon = (ImageView) findViewById(R.id.iv_photo_dialog_delete);
        deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        bottomText = (TextView) findViewById(R.id.tv_photo_dialog_bottom_text);
        viewPager = (ViewPager) findViewById(R.id.vp_photo_dialog);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_dialog);
        checkBoxArea = (RelativeLayout) findViewById(R.id.checkbox_photo_dialog_area);
        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        checkBoxArea.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    /**
     * These are running totals over checked items. onCheckBoxChanged adjusts them one step at a
     * time, while setupPager and recountSelected rebuild them from the list.
     */
    public long selectedSize = 0;

    public int selectedCount = 0;

    /**
     * This runs after a click has already flipped the checkbox, so isChecked() is the new state.
     * For example, checking a 2048-byte item with totals 1 and 1000 gives 2 and 3048. If getSize
     * throws, only the size is skipped and the count still changes.
     */
    public final void onCheckBoxChanged() {
        if (checkBox.isChecked()) {
            try {
                //如果出错的话就不管了
                selectedSize += items.get(currentIndex).getSize();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            items.get(currentIndex).setChecked(true);
            selectedCount++;
        } else {
            try {
                selectedSize -= items.get(currentIndex).getSize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            items.get(currentIndex).setChecked(false);
            selectedCount--;
        }
        updateBottomBar();
    }

    public int initialIndex = 0;

    /**
     * 删除选中的图片时，是否需要展示二次弹窗才确认删除
     */
    public boolean showDeleteDialog = false;


    /**
     * The totals here are added to, not reset, so this relies on show() having zeroed them first.
     */
    public final void setupPager() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += items.get(i).getSize();
                }
            }
        }
        updateBottomBar();
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // The adapter is attached before setCurrentItem so that the requested page exists to jump
        // to.
        viewPager.setCurrentItem(initialIndex);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Every page view still attached to the pager is reset to its minimum zoom. A page
                // swiped back into view therefore does not keep an earlier zoom.
                int child = viewPager.getChildCount();
                for (int i = 0; i < child; i++) {
                    View v = viewPager.getChildAt(i);
                    if (v instanceof PhotoView) {
                        PhotoViewAttacher pta = ((PhotoView) v).getAttacher();
                        pta.setScale(pta.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // This fires repeatedly while a swipe is in progress. It keeps currentIndex, the
                // checkbox and the title in step with the pager's current item.
                updateCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        adapter.notifyDataSetChanged();

    }

    /**
     * This dialog is created on first use and then reused. Only its content text is refreshed on
     * later shows.
     */
    public DeleteConfirmDialog deleteDialog;

    public int currentIndex;

    /**
     * The title is one-based. For example, index 2 in a list of five shows "3/5".
     */
    public final void updateCurrentItem() {
        if (items != null && items.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            checkBox.setChecked(items.get(currentIndex).isChecked());
            titleText.setText((currentIndex + 1) + "/" + items.size());
        }
    }

    /**
     * This is the rebuild that follows a delete. A null or empty list closes the viewer instead of
     * updating the bar, and the adapter is notified in both cases.
     */
    public final void recountSelected() {
        selectedCount = 0;
        selectedSize = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += items.get(i).getSize();
                }
            }
            if (items.size() <= 0) {
                dismiss();
            } else {
                updateBottomBar();
            }
        } else {
            dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Any selection switches the delete icon and text to the active look. The byte total is
     * formatted by AppUtils.formetFileSize.
     */
    public final void updateBottomBar() {
        if (selectedCount > 0) {
            deleteIcon.setImageResource(R.drawable.delete_select);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteIcon.setImageResource(R.drawable.delete_unselect);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        String selectedTip = AppUtils.formetFileSize(selectedSize, false);
        bottomText.setText(context.getString(R.string.had_choose) + "(" + selectedTip + ")");
        deleteText.setText("(" + selectedCount + ")");
    }

    /**
     * The listener always receives 0. The pager is refreshed only when a listener is set.
     */
    public final void deleteSelected() {
        if (deleteListener != null) {
            deleteListener.delete(0);
            refreshAdapter();
        }
    }

    /**
     * The content is rebuilt on every call so the count is current. For example, three selected
     * items from the pic cache format the pic-cache string with 3 and render it through
     * Html.fromHtml. The default branch passes the count as a String instead.
     */
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.DeleteConfirmListener() {
                @Override
                public void sure() {
                    TorreDorDialog.this.deleteSelected();
                    TorreDorDialog.this.recountSelected();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(context.getString(R.string.delete_pic));
            deleteDialog.setBtnSureText(context.getString(R.string.clean_delete));
            deleteDialog.setBtnSureHighlight(false);
            deleteDialog.setCanceledOnTouchOutside(true);
        }

        //根据不同场景设置弹出框的文案
        if (comeFrom == COME_FROM_PIC_CACHE) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), selectedCount)));
        } else if (comeFrom == COME_FROM_SIMILAR_PIC) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_similar_pic_delete_dialog), selectedCount)));
        } else if (comeFrom == COME_FROM_WX_SIMILAR_PIC) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_wx_similar_pic_delete_dialog), selectedCount)));
        } else {
            deleteDialog.setDialogContent(String.format(context.getString(R.string.delete_pic_content), "" + selectedCount));
        }
        try {
            deleteDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cast means this dialog's context must be an Activity when it is dismissed. The close
     * path notifies dismissListener with 0 and resets initialIndex before the window actually
     * closes.
     */
    @Override
    public void dismiss() {
        AdLoader.with((Activity) context,this, "big").destroy();
        if (dismissListener != null) {
            dismissListener.dismiss(0);
        }
        initialIndex = 0;
        super.dismiss();
    }

    public SelectionChangeListener deleteListener;
    public CleanActionListener dismissListener;

    /**
     * This is read each time the confirmation is shown, so it must be set before the delete button
     * is pressed.
     */
    public void setComeFrom(int comeFromInt) {
        comeFrom = comeFromInt;
    }

    /**
     * 设置是否需要展示二次弹窗才确认删除
     */
    public void setShowDeleteDialog(boolean isShow) {
        showDeleteDialog = isShow;
    }

    /**
     * The order matters here. The list and the zeroed totals must be in place before bindViews and
     * setupPager, which read them. The status bar is switched to a light style, using the context
     * if it is an Activity and the owner activity otherwise.
     */
    public void show(List<T> itemsK, int payloadK) {
        items = itemsK;
        initialIndex = payloadK;
        selectedCount = 0;
        selectedSize = 0;
        bindViews();
        setupPager();
        //改为亮色样式
        if (context instanceof Activity) {
            AppUtils.setStatuBarState((Activity) context, true,R.color.white);
        } else if (getOwnerActivity() != null) {
            AppUtils.setStatuBarState(getOwnerActivity(), this, "big", true, R.color.white);
        }
        try {
            show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A tap on the area calls performClick on the checkbox. That toggles it and reaches this
     * method again through the checkbox's own id. With nothing selected, the delete button only
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_photo_dialog_back) {
            dismiss();
        } else if (v.getId() == R.id.checkbox_photo_dialog_area) {
            checkBox.performClick();
        } else if (v.getId() == R.id.cb_photo_dialog) {
            onCheckBoxChanged();
        } else if (v.getId() == R.id.ll_photo_dialog_delete) {
            if (selectedCount == 0) {
                Toast.makeText(context, context.getString(R.string.choose_needs_clean) + context.getString(R.string.picture), Toast.LENGTH_SHORT).show();
            } else {
                if (showDeleteDialog) {
                    showDeleteConfirm();
                } else {
                    deleteSelected();
                    recountSelected();
                }
            }
        }
    }

    /**
     * Before setupPager the adapter is null, so this does nothing until then.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateCurrentItem();
        }
    }


    /**
     * Each position gets a new PhotoView that loads the item's file, with a default drawable used
     * while loading and on error.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Updating here keeps the title and checkbox correct after notifyDataSetChanged
            // rebuilds the pages.
            updateCurrentItem();
            PhotoView image = new PhotoView(context);
            image.setPadding(15, 0, 15, 0);
            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            AlbumImageLoader.displayAlbumBigPhoto(image, new File(items.get(position).getFilePath()), R.drawable.clean_wxclean_default,
                    R.drawable.clean_wxclean_default, context);

            container.addView(image);
            return image;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            // always recreate pages on notifyDataSetChanged
            return -2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }
    }

    /**
     * Items supply a file path for the pager, a size for the byte total, and a checked flag that
     * the pager reads and the checkbox writes.
     */
    public interface PhotoItem {
        String getFilePath();

        long getSize();

        boolean isChecked();

        void setChecked(boolean value);
    }
}
