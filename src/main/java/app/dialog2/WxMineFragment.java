/*
 * Drives a media page that shows the first pictures and videos from two ScanStatus objects, lets
 * the user tick them, and exports or deletes the ticked files. Every screen update goes through
 * MineHandler, whose three message codes do one of three jobs: refresh the count labels, rebuild
 * both tile grids plus the bottom bar, or advance a delete progress dialog. Selection is held in
 * three places that must agree: the checked flag on each WxFileItem, the selectNum/selectSize
 * totals on each ScanStatus, and the grouped list that getCheckedItems and setAllChecked walk.
 * Deleting first moves ticked items into deletePending with moveCheckedToDelete; startDelete then
 * removes those files through TaskExecutor and posts progress back to the handler. The setters
 * must hand in the ScanStatus objects before the refresh messages run, or the refresh steps skip
 * their work.
 */
package app.dialog2;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.WxCleanDayItem;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.file.ItemDeleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Page for the user's own media: a four-tile picture grid, an eight-tile video grid, and entry
 * rows for received files and saved emoji. Selection totals live in the ScanStatus objects
 * that the setters hand in, and the bottom bar reflects picData plus videoData.
 */
public class WxMineFragment extends BaseFragment implements View.OnClickListener, DismissListener {
    /**
     * Set to true by getContentViewId; together with user visibility it gates the first load in
     * loadDataIfReady.
     */
    public boolean hasContentView;
    /**
     * Saved-emoji data, handed only to the list page opened from the emoji row and cleared of
     * ticks in refreshAllData.
     */
    public ScanStatus collectData;
    /**
     * Passed on to every list page this fragment opens.
     */
    public ItemDeleteListener totalNumListener;
    /**
     * Received-file data, used the same way as collectData but for the received-files row.
     */
    public ScanStatus receiveFileData;
    /**
     * Cached in initView; list pages are pushed onto it with addFragmentNoAmin.
     */
    public WxManagerClearActivity host;
    /**
     * Stays true after the first load so visibility changes do not queue the initial refresh
     * again.
     */
    public boolean dataRequested = false;
    public String subTitle = "";
    public TextView picNumText;
    public LinearLayout picContainer;
    public FrameLayout picFrame1;
    public FrameLayout picFrame2;
    public FrameLayout picFrame3;
    public LinearLayout videoTopRow;
    public LinearLayout videoBottomRow;
    public FrameLayout picFrame4;
    /**
     * Filled in initView in on-screen order, so index 3 is the last picture tile, which doubles as
     * the "+N" overflow tile.
     */
    public List<FrameLayout> picFrames = new ArrayList();
    /**
     * Rebuilt by refreshPic with at most four entries, padded to four; each index matches the
     * frame at the same index in picFrames.
     */
    public List<WxFileItem> picItems = new ArrayList();
    /**
     * Each list-page field keeps the page opened most recently from its row or tile.
     */
    public WxPictureListFragment receiveFragment;
    public WxPictureListFragment emojiFragment;
    public WxPictureListFragment picFragment;
    /**
     * Captured and saved pictures; its mine list feeds the grid and its select totals feed the
     * bottom bar.
     */
    public ScanStatus picData;
    /**
     * Created in initView; refresh calls made earlier find it null and send nothing.
     */
    public MineHandler handler;
    /**
     * Both dialogs are built on first use and reused.
     */
    public SendPhotoDialog exportDialog;
    public ExportDialog shareDialog;
    public FrameLayout videoFrame1;
    public FrameLayout videoFrame2;
    /**
     * Filled in initView in on-screen order, so index 7 is the video overflow tile.
     */
    public List<FrameLayout> videoFrames = new ArrayList();
    /**
     * Rebuilt by refreshPic with at most eight entries, padded to eight; each index matches the
     * frame at the same index in videoFrames.
     */
    public List<WxFileItem> videoItems = new ArrayList();
    public TextView videoNumText;
    public ScanStatus videoData;
    public WxPictureListFragment videoFragment;
    public FrameLayout videoFrame3;
    public FrameLayout videoFrame4;
    public FrameLayout videoFrame5;
    public FrameLayout videoFrame6;
    public FrameLayout videoFrame7;
    public FrameLayout videoFrame8;
    public Button quickCleanButton;
    public DeleteConfirmDialog confirmDialog;
    public TextView buttonText;
    public RelativeLayout bottomButtonBar;
    public PhotoPreviewDialog deleteDialog;
    /**
     * Loaded on first use in updateBottomBar and reused afterwards.
     */
    public Animation showAnim;
    public Animation hideAnim;
    public Button sendToPhotoButton;

    /**
     * Files taken from both lists by moveCheckedToDelete and waiting for startDelete, which copies
     * the list and clears it.
     */
    public List<WxFileItem> deletePending = new ArrayList<>();
    /**
     * Created only when a delete run has more than 200 files; msgDeleteProgress advances it.
     */
    public OneButtonDialog progressDialog;
    /**
     * These codes are final fields with constant initialisers, which lets them serve as case
     * labels in handleUiMessage.
     */
    public final int msgRefreshText = 1;
    public final int msgRefreshPic = 2;
    public final int msgDeleteProgress = 3;

    /**
     * The first load starts only once the content view exists and the page is visible;
     * dataRequested stops later visibility changes from queuing the two refresh messages again.
     */
    @Override
    public void loadDataIfReady() {
        if (hasContentView && isVisibleToUser) {
            if (!dataRequested) {
                dataRequested = true;
                handler.sendEmptyMessage(msgRefreshText);
                handler.sendEmptyMessage(msgRefreshPic);
            }
        }
    }

    /**
     * With value true the select totals are set to totalSize and totalNum; with false they are
     * zeroed. Then every file under each WxCleanDayItem entry gets the same tick. Other entry
     * types are passed over, and the WxCleanDayItem's own checked flag is left unchanged.
     */
    public final void setAllChecked(boolean value, ScanStatus data) {
        int i;
        if (value) {
            data.setSelectSize(data.getTotalSize());
            data.setSelectNum(data.getTotalNum());
        } else {
            data.setSelectSize(0);
            data.setSelectNum(0);
        }

        for (i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i) instanceof WxCleanDayItem) {
                Iterator iteratordata = ((WxCleanDayItem) data.getList().get(i)).getSubItems().iterator();
                while (iteratordata.hasNext()) {
                    CleanGroupEntity groupItem = (CleanGroupEntity) iteratordata.next();
                    Iterator iteratorgroup = groupItem.getFourItem().iterator();
                    while (iteratorgroup.hasNext()) {
                        WxFileItem fileItem = (WxFileItem) iteratorgroup.next();
                        fileItem.setChecked(value);
                    }

                }
            }
        }

    }

    /**
     * Shows the selected size of pictures plus videos on the bottom bar. The bar animates in when
     * the sum turns positive and out when it drops to zero. The visibility checks mean a bar
     * already in the target state only gets its text updated, or is left alone.
     */
    public final void updateBottomBar() {
        // Nothing happens until picData is set; after that videoData is read as well, so both
        // setters must have run.
        if (picData != null)
            if (picData.getSelectSize() + videoData.getSelectSize() > 0) {

                // Example: 1024 selected picture bytes plus 2048 video bytes give 3072, which
                // AppUtils.formetFileSize formats and the string resource wraps.
                buttonText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), AppUtils.formetFileSize(picData
                        .getSelectSize()
                        + videoData.getSelectSize(), false)));
                if (bottomButtonBar.getVisibility() != View.VISIBLE)
                // 如果之前是gone了的话，才做出现的操作
                {
                    if (showAnim == null) {
                        showAnim = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.videomanager_bottom_btn_in_3);
                    }
                    bottomButtonBar.startAnimation(showAnim);
                    // The bar becomes VISIBLE only when the slide-in ends. The recursive call then
                    // finds it visible and just redraws the text, which picks up any selection
                    // change made while the animation ran.
                    showAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            bottomButtonBar.setVisibility(View.VISIBLE);
                            updateBottomBar();
                        }
                    });

                }
            } else {
                if (bottomButtonBar.getVisibility() != View.GONE)
                // 如果之前是visible
                // 才做隐藏的操作
                {

                    if (hideAnim == null) {
                        hideAnim = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.videomanager_bottom_btn_out_3);
                    }
                    bottomButtonBar.startAnimation(hideAnim);
                    // Unlike showing, hiding sets GONE at once, so a second call during the
                    // slide-out sees GONE and does not restart it.
                    bottomButtonBar.setVisibility(View.GONE);
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                }

            }

    }

    /**
     * With reset true, the select totals are zeroed. Every WxCleanDayItem, its files, and the
     * files of any standalone CleanGroupEntity are unticked. In both modes the temp list is then
     * merged into the main list through CleanDbUtils.insertFileToList and emptied, so a false call
     * merges without touching ticks.
     */
    public final void resetSelection(ScanStatus data, boolean reset) {
        if (reset) {
            data.setSelectSize(0);
            data.setSelectNum(0);

            for (Object item : data.getList()) {
                if (item instanceof WxCleanDayItem) {
                    ((WxCleanDayItem) item).setChecked(false);
                    for (CleanGroupEntity groupItem : ((WxCleanDayItem) item).getSubItems()) {
                        for (WxFileItem fileItem : groupItem.getFourItem()) {
                            fileItem.setChecked(false);
                        }

                    }
                } else if (item instanceof CleanGroupEntity) {
                    for (WxFileItem fileItem : ((CleanGroupEntity) item).getFourItem()) {
                        fileItem.setChecked(false);
                    }
                }

            }
        }
        for (WxFileItem fileItem : data.getTempList()) {
            CleanDbUtils.insertFileToList(data.getList(), fileItem);
        }
        data.getTempList().clear();
    }

    /**
     * Removes files that no longer exist on disk from every WxCleanDayItem and drops groups and
     * WxCleanDayItem entries left empty. Each surviving file is then placed again through
     * CleanDbUtils.insertFileToList. A WxCleanDayItem ends up checked only when every surviving
     * file in it is checked.
     */
    public final void removeMissingFiles(ScanStatus data) {
        int i, j, k;
        WxCleanDayItem item;
        boolean allChecked;

        for (i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i) instanceof WxCleanDayItem) {
                item = (WxCleanDayItem) data.getList().get(i);
                // The WxCleanDayItem's count is zeroed here and is not recomputed in this method.
                item.setTotalNum(0);
                allChecked = true;
                for (j = 0; j < item.getSubItems().size(); j++) {
                    for (k = 0; k < item.getSubItems().get(j).getFourItem().size(); k++) {
                        // After removing index k, stepping k back keeps the next file, which slid
                        // into k, from being skipped.
                        if (!item.getSubItems().get(j).getFourItem().get(k).getFile().exists()) {
                            item.getSubItems().get(j).getFourItem().remove(k);
                            k--;
                        } else {
                            if (allChecked && !item.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                                allChecked = false;
                            }
                        }

                    }
                    // Groups left with no files are removed, with the same step back on j.
                    if (item.getSubItems().get(j).getFourItem().size() == 0) {
                        item.getSubItems().remove(j);
                        j--;
                    }
                }
                item.setChecked(allChecked);
                // Removes every entry between this WxCleanDayItem and the next one. The decrement
                // and increment cancel out, so j stays at i + 1 while the following entries slide
                // into it.
                j = i + 1;
                while (j < data.getList().size() && !(data.getList().get(j) instanceof WxCleanDayItem)) {
                    data.getList().remove(j);
                    j--;
                    j++;
                }
                // An emptied WxCleanDayItem is removed and i stepped back, so the entry that takes
                // its place is still visited.
                if (item.getSubItems().size() == 0) {
                    data.getList().remove(i);
                    i--;
                } else {
                    // Otherwise all remaining files are pulled out of the groups, leaving the
                    // WxCleanDayItem with none, and each file is handed back to
                    // CleanDbUtils.insertFileToList. The outer loop re-reads the list size, so
                    // entries that call adds after index i are visited too.
                    List<WxFileItem> fileTemp = new ArrayList<>();
                    while (item.getSubItems().size() > 0) {
                        while (item.getSubItems().get(0).getFourItem().size() > 0) {
                            fileTemp.add(item.getSubItems().get(0).getFourItem().get(0));
                            item.getSubItems().get(0).getFourItem().remove(0);
                        }
                        item.getSubItems().remove(0);
                    }
                    for (WxFileItem file : fileTemp) {
                        CleanDbUtils.insertFileToList(data.getList(), file);
                    }
                    fileTemp.clear();
                }
            }
        }
    }

    /**
     * Builds the count phrase used in the dialogs from the two select counts, joined with 和 when
     * both are positive. Example: 3 pictures and 2 videos give "3个图片和2个视频"; 2 videos alone give
     * "2个视频"; with nothing selected the result is empty.
     */
    public final String buildSelectedSummary() {
        String rtn = "";
        if (picData.getSelectNum() > 0) {
            rtn = picData.getSelectNum() + "个图片";
        }
        if (videoData.getSelectNum() > 0) {
            if (!TextUtils.isEmpty(rtn)) {
                rtn += "和";
            }
            rtn += videoData.getSelectNum() + "个视频";
        }
        return rtn;
    }

    /**
     * Moves every checked file in data's mine list into deletePending, then rebuilds data's
     * grouped list from the files that remain. The grid and list stop showing those files before
     * startDelete actually deletes them.
     */
    public final void moveCheckedToDelete(ScanStatus data) {
        long size = 0;
        int num = 0;
        for (int i = 0; i < data.getMineList().size(); i++) {
            if (data.getMineList().get(i).isChecked()) {
                deletePending.add(data.getMineList().get(i));
                // Sizes are read now, while the files still exist; this sum is what the totals and
                // the stored preference are lowered by.
                size += data.getMineList().get(i).getFile().length();
                num++;
                // Removing at i and stepping back keeps the next item, now at i, from being
                // skipped.
                data.getMineList().remove(i);
                i--;
            }
        }
        data.getList().clear();
        for (WxFileItem item : data.getMineList()) {
            CleanDbUtils.insertFileToList(data.getList(), item);
        }
        // Example: totals of 1000 bytes and 10 files, with two checked files of 100 and 250 bytes,
        // become 650 bytes and 8 files, and the selection returns to zero.
        data.setTotalSize(data.getTotalSize() - size);
        data.setTotalNum(data.getTotalNum() - num);
        data.setSelectSize(0);
        data.setSelectNum(0);
        // The stored "clean_wx_total_size" value is lowered by the same byte count.
        PreferenceStore
                .getInstance()
                .putLong("clean_wx_total_size",
                        PreferenceStore.getInstance().getLong("clean_wx_total_size") - size);
    }

    /**
     * Drops from each mine list every file that no longer appears, by equals, in any group under a
     * WxCleanDayItem of the matching list. This keeps the grid source in step after
     * removeMissingFiles prunes the grouped list. Entries that are not WxCleanDayItem are not
     * searched, and the nested scan costs mine-list size times list size.
     */
    public final void syncSelectionWithList() {
        for (int i = 0; i < picData.getMineList().size(); i++) {
            boolean exists = false;
            for (Object item : picData.getList()) {
                if (item instanceof WxCleanDayItem) {
                    for (CleanGroupEntity groupItem : ((WxCleanDayItem) item).getSubItems()) {
                        for (WxFileItem fileItem : groupItem.getFourItem()) {
                            if (fileItem.equals(picData.getMineList().get(i))) {
                                exists = true;
                                // The chain of breaks leaves all three inner loops as soon as a
                                // match is found.
                                break;
                            }
                        }
                        if (exists) {
                            break;
                        }
                    }
                }
                if (exists) {
                    break;
                }
            }
            // Stepping i back after a removal keeps the following entry from being skipped; the
            // video loop below does the same.
            if (!exists) {
                picData.getMineList().remove(i);
                i--;
            }
        }

        for (int i = 0; i < videoData.getMineList().size(); i++) {
            boolean exists = false;
            for (Object item : videoData.getList()) {
                if (item instanceof WxCleanDayItem) {
                    for (CleanGroupEntity groupItem : ((WxCleanDayItem) item).getSubItems()) {
                        for (WxFileItem fileItem : groupItem.getFourItem()) {
                            if (fileItem.equals(videoData.getMineList().get(i))) {
                                exists = true;
                                break;
                            }
                        }
                        if (exists) {
                            break;
                        }
                    }
                }
                if (exists) {
                    break;
                }
            }
            if (!exists) {
                videoData.getMineList().remove(i);
                i--;
            }
        }
    }

    /**
     * Forwards messages to the fragment through a WeakReference, so queued messages do not keep a
     * closed fragment alive; messages that arrive after it is collected are dropped. The
     * no-argument Handler constructor binds to the looper of the thread that creates it, so
     * progress posted from startDelete's task is handled on that thread.
     */
    public static class MineHandler extends Handler {
        public WeakReference<WxMineFragment> activityRef;

        public MineHandler(WxMineFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().handleUiMessage(msg);
        }
    }

    /**
     * Returns early once the fragment is detached, because every case touches the activity or its
     * views.
     */
    public final void handleUiMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // Refreshes the count labels, the hint views and the "+N" overflow labels, and returns
            // quietly until both labels and both ScanStatus objects exist.
            case msgRefreshText:
                if (picNumText == null || videoNumText == null || this.picData == null || this.videoData == null) {
                    return;
                }
                picNumText.setText(picData.getTotalNum() + "项");
                videoNumText.setText(videoData.getTotalNum() + "项");
                if (picData.getTotalNum() > 0) {
                    obtainView(R.id.v_camera_and_save_big_hint)
                            .setVisibility(View.VISIBLE);
                    obtainView(R.id.wxmanager_layoutid_mine_smallhint_5).setVisibility(View.GONE);
                } else {
                    obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.GONE);
                    obtainView(R.id.wxmanager_layoutid_mine_smallhint_5).setVisibility(View.VISIBLE);
                }

                if (videoData.getTotalNum() > 0) {
                    obtainView(R.id.wxmanager_layoutid_mine_save_video_smallhint_5).setVisibility(View.GONE);
                } else {
                    obtainView(R.id.wxmanager_layoutid_mine_save_video_smallhint_5).setVisibility(View.VISIBLE);
                }
                // Example: 10 pictures show "+7" on the fourth tile, because three tiles show real
                // pictures. The catch absorbs an empty frame list, or a tile whose layout
                // bindPicItem has not inflated yet.
                try {
                    TextView num = picFrames.get(3).findViewById(R.id.tv_wx_mine_num);
                    num.setText("+" + (picData.getTotalNum() - 3));
                } catch (Exception ignore) {
                }
                // The same rule for videos with seven visible tiles: 12 videos give "+5".
                try {
                    TextView num = videoFrames.get(7).findViewById(R.id.tv_wx_mine_num);
                    num.setText("+" + (videoData.getTotalNum() - 7));
                } catch (Exception ignore) {
                }
                break;
            case msgRefreshPic:
                // Rebuilds both grids from the mine lists, then brings the bottom bar in line with
                // the current select totals.
                refreshPic();
                updateBottomBar();
                break;

            case msgDeleteProgress:
                // msg.obj carries the zero-based index of the file just deleted, and adding one
                // turns it into a count of files done. Example: 250 files with a dialog maximum of
                // 250 send a last index of 249, which becomes 250 and closes the dialog. With no
                // dialog, the messages are ignored.
                int index = (int) msg.obj;
                if (progressDialog != null) {
                    index++;
                    progressDialog.setDialogCurrentPb(index);
                    if (index >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Collects the checked files under every WxCleanDayItem, in list order; no other entry type is
     * read. The share path uses it to gather what to export.
     */
    public final List<WxFileItem> getCheckedItems(ScanStatus data) {
        List<WxFileItem> selectArray = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i) instanceof WxCleanDayItem) {
                for (CleanGroupEntity groupItem : ((WxCleanDayItem) data.getList().get(i)).getSubItems()) {
                    for (WxFileItem fileItem : groupItem.getFourItem()) {
                        if (fileItem.isChecked()) {
                            selectArray.add(fileItem);
                        }
                    }

                }

            }

        }
        return selectArray;
    }

    /**
     * Asks the hosting activity to close this fragment; the cast requires the host to be a
     * WxManagerClearActivity.
     */
    public final void closeSelf() {
        WxManagerClearActivity actvity = ((WxManagerClearActivity) getActivity());
        actvity.closeFragment(this);
    }

    /**
     * 通配绑定 items,// 绑定的items
     */
    public final void bindPicItem(final int position) {
        // Positions beyond the four picture frames are ignored.
        if (position > picFrames.size() - 1) {
            return;
        }
        // count is the first position that becomes the "+N" tile. With four or fewer pictures it
        // is 5, past every tile, so all four show pictures; with more it is 3, so the fourth tile
        // opens the full list. Example: 9 pictures put "+6" at position 3.
        int count = 3;
        if (picData.getTotalNum() <= 4) {
            count = 5;
        }
        // The tile layout is inflated into an empty frame the first time the frame is bound, and
        // reused after that.
        if (picFrames.get(position).getChildCount() == 0) {
            View v = View.inflate(getActivity(),
                    R.layout.wxmanager_mine_pic_5_dead, null);
            picFrames.get(position).addView(v);
        }
        // An entry that is null or has no file hides its tile and returns before any listener is
        // set.
        if (picItems.get(position) == null || picItems.get(position).getFile() == null) {
            picFrames.get(position).setVisibility(View.GONE);
            return;
        }
        picFrames.get(position).setVisibility(View.VISIBLE);

        ImageView pictureIcon = (ImageView) picFrames.get(position).findViewById(
                R.id.iv_photo_mouth);
        CheckBox checkBox = (CheckBox) picFrames.get(position).findViewById(
                R.id.filemanager_layoutid_head_photo_check_item_7);
        // The checkbox, the checked cover and the thumbnail are redrawn from the item's own flag,
        // so a rebind shows the current selection.
        checkBox.setChecked(picItems.get(position).isChecked());
        TextView text = (TextView) picFrames.get(position).findViewById(R.id.tv_wx_mine_num);
        View cover = picFrames.get(position).findViewById(R.id.v_photo_checked);
        if (picItems.get(position).isChecked()) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        ImageLoader2.displayImageNoAnim(pictureIcon,
                "file://"
                        + picItems.get(position).getFile().getAbsolutePath(),
                R.drawable.wxmanager_pic_isnot_show_5, getActivity());

        // Each bind replaces the tile's click listeners, so clicks act on the latest item at this
        // position.
        if (position < count) {
            text.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // picItems can be rebuilt between binding and the click, so the index is
                    // checked again.
                    if (position >= picItems.size()) {
                        return;
                    }
                    WxFileItem current = picItems.get(position);
                    CheckBox checkBox = (CheckBox) v;
                    current.setChecked(checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        // Ticking adds one file and its on-disk length to picData's select totals;
                        // unticking subtracts the same. The bottom bar, redrawn below, shows the
                        // new sum.
                        picData.setSelectNum(picData.getSelectNum() + 1);
                        picData.setSelectSize(picData.getSelectSize()
                                + picItems.get(position).getFile().length());
                        FrameLayout frame = picFrames.get(position);
                        View cover = frame.findViewById(R.id.v_photo_checked);
                        cover.setVisibility(View.VISIBLE);
                    } else {
                        picData.setSelectNum(picData.getSelectNum() - 1);
                        picData.setSelectSize(picData.getSelectSize()
                                - picItems.get(position).getFile().length());
                        FrameLayout frame = picFrames.get(position);
                        View cover = frame.findViewById(R.id.v_photo_checked);
                        cover.setVisibility(View.GONE);
                    }
                    updateBottomBar();

                }
            });
            pictureIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The preview opens only after the picture scan has finished. It receives the
                    // whole mine list, with this tile's position as the starting point.
                    if (picData.isFinished()) {
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        deleteDialog = new PhotoPreviewDialog(getActivity(),
                                WxMineFragment.this);
                        deleteDialog.setShowDeleteDialog(true);
                        deleteDialog.show(picData, picData.getMineList(), position);
                    } else {
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.appmanager_getting_data_please_wait_1),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            // Example: 9 pictures give "+6", the same value handleUiMessage writes.
            text.setText("+" + (picData.getTotalNum() - 3));
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    // Hands the same picData object to a new list page, with the delete dialog and
                    // copy button enabled and the shared count listener attached.
                    picFragment = new WxPictureListFragment();
                    picFragment.setFragmentList(picData);
                    picFragment.setSubTitle("拍摄及保存的图片");
                    picFragment.setHeadTitle("拍摄及保存的图片");
                    picFragment.setShowDeleteDialog(true);
                    picFragment.setTotalNumChangedListener(totalNumListener);
                    picFragment.setShowCopyButton(true);
                    picFragment.setVisible(true);
                    host.addFragmentNoAmin(picFragment);
                }
            });

        }

    }

    /**
     * Asks the user to confirm an export of the ticked pictures and videos. The dialog is built
     * once: its title, checkbox text and button text keep the values from that first build, and
     * later calls only rebuild the content line with the current summary.
     */
    public final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ExportDialog(getActivity(), new ExportDialog.ExportDialogListener() {

                @Override
                public void cancel() {

                }

                @Override
                public void sure(boolean isChecked) {
                    // Videos are gathered before pictures, and the checkbox state decides whether
                    // the exported files are deleted afterwards.
                    List<WxFileItem> selectArray = getCheckedItems(videoData);
                    selectArray.addAll(getCheckedItems(picData));
                    showExportDialog(selectArray, isChecked);

                }
            });
            shareDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));

            shareDialog.setDialogContent("您勾选了" + buildSelectedSummary() + ",导出后将保存至系统相册");
            shareDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5)
                    + buildSelectedSummary());
            shareDialog.setBtnSureText(getActivity()
                    .getString(R.string.wxmanager_sendout_5));
            shareDialog.setCanceledOnTouchOutside(false);

        } else {
            shareDialog.setDialogContent("您勾选了" + buildSelectedSummary() + ",导出后将保存至系统相册");
        }
        shareDialog.show();
    }

    /**
     * Runs the export of selectArray in a dialog with its buttons hidden. The dialog is built
     * once; its title keeps the first summary, while the content line is refreshed on every call.
     */
    public final void showExportDialog(List<WxFileItem> selectArray, boolean deleteAfter) {
        if (exportDialog == null) {
            exportDialog = new SendPhotoDialog(getActivity(), new SendPhotoDialog.SendCallback() {

                @Override
                public void dialogDoFinish(boolean deleteAfter) {
                    // An export chosen to delete afterwards, with every copy made, follows the same
                    // path as a confirmed delete. Otherwise it simply unchecks everything.
                    if (deleteAfter && exportDialog.success) {
                        moveCheckedToDelete(picData);
                        moveCheckedToDelete(videoData);
                        refreshData(true);
                        updateBottomBar();
                        startDelete();
                    } else {
                        setAllChecked(false, picData);
                        setAllChecked(false, videoData);
                        refreshData(true);
                        updateBottomBar();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling only closes the dialog; the ticks stay.
                    exportDialog.dismiss();
                }
            });
            exportDialog.setDialogTitle(buildSelectedSummary());

            exportDialog.setDialogContent("正在导出" + buildSelectedSummary() + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + buildSelectedSummary() + ",请稍等...");

        }
        exportDialog.show(selectArray, deleteAfter);

    }

    /**
     * 拍摄视频frame的绑定
     */
    public final void bindVideoItem(final int position) {
        // Positions beyond the eight video frames are ignored.
        if (position > videoFrames.size() - 1) {
            return;
        }
        // The overflow rule is the same as for pictures, with eight tiles. Up to eight videos give
        // count 9, so every tile shows a video; more give 7, so position 7 becomes "+N". Example:
        // 12 videos put "+5" there.
        int count = 7;
        if (videoData.getTotalNum() <= 8) {
            count = 9;
        }
        if (videoFrames.get(position).getChildCount() == 0) {
            View v = View.inflate(getActivity(),
                    R.layout.wxmanager_mine_pic_5_dead, null);
            videoFrames.get(position).addView(v);
        }
        // An empty entry hides its tile and returns before the size label, which reads the file,
        // is set.
        if (videoItems.get(position) == null || videoItems.get(position).getFile() == null) {
            videoFrames.get(position).setVisibility(View.GONE);
            return;
        }
        videoFrames.get(position).setVisibility(View.VISIBLE);
        ImageView pictureIcon = (ImageView) videoFrames.get(position).findViewById(
                R.id.iv_photo_mouth);
        CheckBox checkBox = (CheckBox) videoFrames.get(position).findViewById(
                R.id.filemanager_layoutid_head_photo_check_item_7);
        checkBox.setChecked(videoItems.get(position).isChecked());
        TextView num = (TextView) videoFrames.get(position).findViewById(R.id.tv_wx_mine_num);
        TextView text = (TextView) videoFrames.get(position).findViewById(R.id.tv_wx_video_text);
        RelativeLayout textlayout = (RelativeLayout) videoFrames.get(position).findViewById(
                R.id.videomanager_layoutid_list_text_3);
        View bg = videoFrames.get(position).findViewById(R.id.v_item_video_bg);
        text.setVisibility(View.VISIBLE);
        // Each video tile shows its file size, read with java.io.File.length.
        text.setText(AppUtils.formetFileSize(videoItems.get(position).getFile().length(), false));
        View selected = videoFrames.get(position).findViewById(R.id.v_photo_checked);
        if (videoItems.get(position).isChecked()) {
            selected.setVisibility(View.VISIBLE);
        } else {
            selected.setVisibility(View.GONE);
        }
        ImageLoader2.displayImageNoAnim(pictureIcon,
                "file://"
                        + videoItems.get(position).getFile().getAbsolutePath(),
                R.drawable.wxmanager_pic_isnot_show_5, getActivity());

        // Normal tiles show the size strip, the background and the checkbox. The checkbox keeps
        // videoData's select totals in step in the same way as the picture tiles.
        if (position < count) {
            textlayout.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position >= videoItems.size()) {
                        return;
                    }
                    WxFileItem current = videoItems.get(position);
                    CheckBox checkBox = (CheckBox) v;
                    current.setChecked(checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        videoData.setSelectNum(videoData.getSelectNum() + 1);
                        videoData.setSelectSize(videoData.getSelectSize()
                                + videoItems.get(position).getFile().length());
                        FrameLayout frame = videoFrames.get(position);
                        View selected = frame.findViewById(R.id.v_photo_checked);
                        selected.setVisibility(View.VISIBLE);
                    } else {
                        videoData.setSelectNum(videoData.getSelectNum() - 1);
                        videoData.setSelectSize(videoData.getSelectSize()
                                - videoItems.get(position).getFile().length());
                        FrameLayout frame = videoFrames.get(position);
                        View selected = frame.findViewById(R.id.v_photo_checked);
                        selected.setVisibility(View.GONE);
                    }
                    updateBottomBar();

                }
            });
            pictureIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = FileProvider.getUriForFile(getActivity(), AppUtils.FILE_PROVIDER, videoItems.get(position).getFile());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "video/*");
                        getActivity().startActivity(intent);

                    } catch (Exception e3) {
                    }

                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
            num.setText("+" + (videoData.getTotalNum() - 7));
            num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    // The overflow tile opens the full list page over videoData, labelled for
                    // videos, with the same options as the picture page.
                    videoFragment = new WxPictureListFragment();
                    videoFragment.setFragmentList(videoData);
                    videoFragment.setSubTitle("拍摄及保存的视频");
                    videoFragment.setHeadTitle("拍摄及保存的视频");
                    videoFragment.setTypeString("视频");
                    videoFragment.setShowDeleteDialog(true);
                    videoFragment.setShowCopyButton(true);
                    videoFragment.setVisible(true);
                    videoFragment.setTotalNumChangedListener(totalNumListener);
                    host.addFragmentNoAmin(videoFragment);

                }
            });

        }

    }

    /**
     * Called when a dialog that has this fragment as its listener closes, such as the preview; the
     * type argument is not read. Files deleted in the meantime are pruned from the grouped lists,
     * the mine lists are trimmed to match, and both refresh messages are queued.
     */
    @Override
    public void dismiss(int type) {
        removeMissingFiles(picData);
        removeMissingFiles(videoData);
        syncSelectionWithList();
        handler.sendEmptyMessage(msgRefreshText);
        handler.sendEmptyMessage(msgRefreshPic);

    }

    @Override
    public int getContentViewId() {
        // Besides naming the layout, this records that the content view exists, which
        // loadDataIfReady requires.
        hasContentView = true;
        return R.layout.wxmanager_mine_page_5;
    }

    @Override
    public void initData() {
        // Queues a full refresh; refreshData does nothing while the handler is still null.
        refreshData(true);
    }

    @Override
    public void initView() {
        // The handler is created here, so refresh calls made before initView send nothing.
        handler = new MineHandler(this);
        host = (WxManagerClearActivity) getActivity();
        RelativeLayout receive = (RelativeLayout) obtainView(R.id.wxmanager_layoutid_mine_receivefile_5);// 最近接收的文件
        RelativeLayout emoji = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_mine_collect_0_emoji);
        picNumText = (TextView) obtainView(R.id.wxmanager_layoutid_mine_save_num_5);// 拍摄及保存的图片数字
        videoNumText = (TextView) obtainView(R.id.wxmanager_layoutid_mine_save_video_num_5);// 拍摄及保存的视频数字

        picContainer = (LinearLayout) obtainView(R.id.wxmanager_layoutid_mine_layout_5);// 包含4张图片的LAYPOUT
        videoTopRow = (LinearLayout) obtainView(R.id.wxmanager_layoutid_mine_video_top_5);// 包含前4项
        videoBottomRow = (LinearLayout) obtainView(R.id.wxmanager_layoutid_mine_video_bottom_5);// 包含后4项
        picFrame1 = (FrameLayout) obtainView(R.id.fl_pic_1);
        picFrame2 = (FrameLayout) obtainView(R.id.fl_pic_2);
        picFrame3 = (FrameLayout) obtainView(R.id.fl_pic_3);
        picFrame4 = (FrameLayout) obtainView(R.id.fl_pic_4);
        // Added in on-screen order; index 3 is the picture overflow tile that handleUiMessage
        // labels.
        picFrames.add(picFrame1);
        picFrames.add(picFrame2);
        picFrames.add(picFrame3);
        picFrames.add(picFrame4);

        videoFrame1 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_51);
        videoFrame2 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_52);
        videoFrame3 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_53);
        videoFrame4 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_54);
        videoFrame5 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_55);
        videoFrame6 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_56);
        videoFrame7 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_57);
        videoFrame8 = (FrameLayout) obtainView(R.id.wxmanager_layoutid_mine_video_fl_58);

        // Index 7 in this list is the video overflow tile.
        videoFrames.add(videoFrame1);
        videoFrames.add(videoFrame2);
        videoFrames.add(videoFrame3);
        videoFrames.add(videoFrame4);
        videoFrames.add(videoFrame5);
        videoFrames.add(videoFrame6);
        videoFrames.add(videoFrame7);
        videoFrames.add(videoFrame8);

        receive.setOnClickListener(this);
        emoji.setOnClickListener(this);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        (obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7))
                .setVisibility(View.VISIBLE);
        quickCleanButton.setOnClickListener(this);
        buttonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        bottomButtonBar = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        sendToPhotoButton = (Button) obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        sendToPhotoButton.setOnClickListener(this);
        // The counts are filled here in case the data was set before the view existed; the next
        // text refresh message redraws them.
        if (picNumText == null || videoNumText == null) {
            return;
        }
        if (picData != null) {
            picNumText.setText(picData.getTotalNum() + "项");

        }
        if (videoData != null) {
            videoNumText.setText(videoData.getTotalNum() + "项");

        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this fragment and consumes the event.
        closeSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        // AppUtils.isFastClick filters out rapid repeated taps before any page or dialog opens.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The received-files and emoji rows each open a list page over their own ScanStatus
            // object, with the type string naming what it lists.
            case R.id.wxmanager_layoutid_mine_receivefile_5:
                // 最近接收文件
                receiveFragment = new WxPictureListFragment();
                receiveFragment.setFragmentList(receiveFileData);
                receiveFragment.setSubTitle("接收的文件");
                receiveFragment.setHeadTitle("接收的文件");
                receiveFragment.setTypeString("文件");
                receiveFragment.setShowDeleteDialog(true);
                receiveFragment.setTotalNumChangedListener(totalNumListener);
                receiveFragment.setVisible(true);
                receiveFragment.setShowCopyButton(true);
                host.addFragmentNoAmin(receiveFragment);
                break;
            case R.id.mainmanger_layoutid_mine_collect_0_emoji:
                emojiFragment = new WxPictureListFragment();
                emojiFragment.setFragmentList(collectData);
                emojiFragment.setSubTitle("收藏的表情");
                emojiFragment.setHeadTitle("收藏的表情");
                emojiFragment.setTypeString("表情");
                emojiFragment.setShowDeleteDialog(true);
                emojiFragment.setTotalNumChangedListener(totalNumListener);
                emojiFragment.setShowCopyButton(true);
                emojiFragment.setVisible(true);
                host.addFragmentNoAmin(emojiFragment);
                break;
            case R.id.appmanager_quick_clean_1:
                // Deleting needs both scans finished and at least one ticked file; every other
                // case, an empty selection included, shows the same please-wait toast.
                if (picData.isFinished() && videoData.isFinished()
                        && (picData.getSelectNum() > 0 || videoData.getSelectNum() > 0)) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(Apoo00on.getInstance(),
                            Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                // Exporting tells the two cases apart: an unfinished scan shows the wait toast,
                // and an empty selection asks the user to choose videos or pictures.
                if (picData.isFinished() && videoData.isFinished()) {
                    if (picData.getSelectNum() + videoData.getSelectNum() > 0) {
                        showShareDialog();
                    } else {
                        Toast.makeText(
                                Apoo00on.getInstance(),
                                Apoo00on.getInstance().getString(R.string.wxmanager_needsendtophoto_5)
                                        + "视频或图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Apoo00on.getInstance(),
                            Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filemanager_layout_allfie_back_1:
                // 返回
                closeSelf();
                break;
        }

    }

    /**
     * 刷新所有的数据
     */
    public void refreshAllData() {
        // Received files and emoji lose all their ticks, while pictures and videos keep theirs and
        // only merge their temp lists. The mine lists are then trimmed to the merged grouped lists
        // before both refresh messages are sent.
        resetSelection(this.receiveFileData, true);
        resetSelection(this.collectData, true);
        resetSelection(picData, false);
        resetSelection(videoData, false);
        syncSelectionWithList();
        handler.sendEmptyMessage(msgRefreshText);
        handler.sendEmptyMessage(msgRefreshPic);

    }

    /**
     * 刷新数据
     */
    public void refreshData(boolean needPicRefresh) {
        // The count labels always refresh; the grids and bottom bar refresh only when
        // needPicRefresh is true. Before initView creates the handler this does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(msgRefreshText);
            if (needPicRefresh) {
                handler.sendEmptyMessage(msgRefreshPic);
            }
        }

    }

    /**
     * 刷新拍摄及保存的图片和视频
     */
    public void refreshPic() {

        // Takes the first four distinct files from the mine list, comparing with java.io.File
        // equality, which compares paths, so repeated files are skipped.
        if (picData != null && picData.getMineList() != null) {
            picItems.clear();
            for (int i = 0; i < picData.getMineList().size(); i++) {
                if (picItems.size() < 4) {
                    boolean isExist = false;
                    for (int index = 0; index < picItems.size(); index++) {
                        if (picItems.get(index).getFile()
                                .equals(picData.getMineList().get(i).getFile())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        picItems.add(picData.getMineList().get(i));
                    }
                }

            }
            if (picItems.size() > 0) {

                // Padding to four means every frame gets bound, so tiles left from an earlier,
                // longer list are handled as empty entries. Example: a mine list of two files
                // binds two pictures and two empty entries.
                while (picItems.size() < 4) {
                    picItems.add(new WxFileItem());
                }
                picContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < picItems.size(); i++) {
                    bindPicItem(i);
                }
            } else {
                // With no pictures the whole picture row is hidden and no tile is bound.
                picContainer.setVisibility(View.GONE);
            }
        }

        if (videoData != null && videoData.getMineList() != null) {
            videoItems.clear();
            for (int i = 0; i < videoData.getMineList().size(); i++) {
                if (videoItems.size() < 8) {
                    boolean isExist = false;
                    for (int index = 0; index < videoItems.size(); index++) {
                        if (videoItems.get(index).getFile()
                                .equals(videoData.getMineList().get(i).getFile())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        videoItems.add(videoData.getMineList().get(i));
                    }
                }

            }
            if (videoItems.size() > 0) {
                // Up to four real videos fit the top row, so the bottom row is hidden; five or
                // more show both rows. This check has to run before the padding to eight, after
                // which the size is always eight.
                if (videoItems.size() <= 4) {
                    videoTopRow.setVisibility(View.VISIBLE);
                    videoBottomRow.setVisibility(View.GONE);
                } else {
                    videoTopRow.setVisibility(View.VISIBLE);
                    videoBottomRow.setVisibility(View.VISIBLE);
                }
                // As with pictures, padding makes every one of the eight frames get bound.
                while (videoItems.size() < 8) {
                    videoItems.add(new WxFileItem());
                }

                for (int i = 0; i < videoItems.size(); i++) {
                    bindVideoItem(i);
                }
            } else {
                videoTopRow.setVisibility(View.GONE);
                videoBottomRow.setVisibility(View.GONE);
            }
        }

    }

    public void setCameraAndSaveMp4Data(ScanStatus videoData) {
        // Only the reference is stored; the fragment reads and changes this object's totals and
        // lists in place.
        this.videoData = videoData;

    }

    public void setCameraAndSavePicData(ScanStatus picData) {
        this.picData = picData;

    }

    public void setCollectData(ScanStatus collectData) {
        this.collectData = collectData;
    }

    public void setReceiveFileData(ScanStatus receiveFileData) {
        this.receiveFileData = receiveFileData;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public void setTotalNumChangedListener(ItemDeleteListener listener) {
        // Passed on to each list page opened from this fragment.
        this.totalNumListener = listener;

    }

    /**
     * Asks before deleting the ticked pictures and videos. The dialog is built once, and later
     * calls only refresh the content line with the current summary.
     */
    public final void showDeleteDialog() {
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {

                @Override
                public void sure() {
                    // Both lists move their ticked files into deletePending before startDelete
                    // copies it, so one run deletes pictures and videos together.
                    moveCheckedToDelete(picData);
                    moveCheckedToDelete(videoData);
                    refreshData(true);
                    updateBottomBar();
                    startDelete();
                    confirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            confirmDialog.setDialogContent("您勾选了" + buildSelectedSummary()
                    + ",删除后将无法找回，谨慎删除");
            confirmDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        } else {
            confirmDialog.setDialogContent("您勾选了" + buildSelectedSummary()
                    + ",删除后将无法找回，谨慎删除");
        }
        confirmDialog.show();
    }


    public final void startDelete() {

        // A progress dialog the user cannot cancel appears only for more than 200 files, with its
        // total set to the number of pending files.
        if (getActivity() != null && deletePending != null && deletePending.size() > 200) {
            progressDialog = new OneButtonDialog(getActivity(), null) {
            };
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setDialogTitle("正在删除文件");
            progressDialog.setDialogContent("正在删除,请稍后");
            progressDialog.setDialogTotalPb(deletePending.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }

        // The pending list is copied and cleared before the task is handed off, so new deletions
        // can queue while this run proceeds.
        final List<WxFileItem> toDelete = new ArrayList<>();
        if (deletePending != null) {
            toDelete.addAll(deletePending);
            deletePending.clear();
        }
        // The loop is handed to TaskExecutor under this label and reports back only through
        // handler messages.
        TaskExecutor.executeNormalTask("-WxManagerMineFragment05MainManager-startDelete-745--", new Runnable() {
            @Override
            public void run() {
                if (toDelete.size() > 0) {
                    for (int index = 0; index < toDelete.size(); index++) {
                        if (toDelete.get(index) != null) {
                            // Each file goes through CleanDbUtils.deleteFileWithTemp with
                            // SettingsKeys.pendingCleanFlag, and then its index is posted so the
                            // progress dialog can advance.
                            CleanDbUtils
                                    .deleteFileWithTemp(toDelete.get(index), SettingsKeys.pendingCleanFlag);
                            Message msg = handler.obtainMessage();
                            msg.what = msgDeleteProgress;
                            msg.obj = index;
                            handler.sendMessage(msg);
                            // A 2 ms pause per file paces the loop and its stream of progress
                            // messages: 500 files take at least one second.
                            SystemClock.sleep(2);
                        }
                    }
                    // This run's own copy of the queue is emptied after every file in it has been
                    // processed.
                    toDelete.clear();
                }
            }
        });

    }
}
