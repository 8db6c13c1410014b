/*
 * Drives a cache-cleaning screen for one app's storage, hosted inside WxManagerClearActivity,
 * whose scan groups hold the real sizes and selections. initView binds the views, starts the scan
 * animation and creates the ClearHandler. initData then asks AppCacheQuery for the app's total
 * cache size off the view's post queue and sends it back through the handler. Checkbox clicks
 * change a group's selection on the host, store the choice in PreferenceStore and redraw through
 * showItemText, which recomputes the host's totalScanSize and initialSize once all four groups
 * report finished. The clean button deletes the selected groups and opens CleanResultActivity; the
 * deep-clean and row clicks push list fragments onto the host.
 */
package app.dialog2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanResultActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;

import app.analytics.AppCacheQuery;
import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.startup.AppNameDialogTask;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class WxCacheHomeFragment extends BaseFragment implements View.OnClickListener {

    public ImageView cleanAnimImage;
    public AnimationDrawable scanAnimation;
    public Button clearButton;
    public TextView clearButtonText;
    /**
     * Text for the clean button; showItemText replaces it with the localized clear label plus the
     * selected size when anything is selected.
     */
    public String clearButtonLabel = "未发现";
    public RelativeLayout garbageFileLayout;
    public CheckBox garbageFileCheckBox;
    public TextView garbageFileSizeText;
    public RelativeLayout friendCacheLayout;
    public CheckBox friendCacheCheckBox;
    public TextView friendCacheSizeText;
    public RelativeLayout faceCacheLayout;
    public CheckBox faceCacheCheckBox;
    public TextView faceCacheSizeText;
    public RelativeLayout otherCacheLayout;
    public CheckBox otherCacheCheckBox;
    public TextView otherCacheSizeText;

    public TextView topTitleText;
    public TextView sizeValueText;
    public TextView sizeUnitText;
    public RelativeLayout deepCleanLayout;
    public TextView bottomText;
    public TextView easyCacheSizeText;
    public CheckBox easyCacheCheckBox;
    /**
     * Created in initView, so initView must run before initData's query tries to send through it.
     */
    public ClearHandler handler;
    public DecimalFormat mbFormat;
    public DecimalFormat gbFormat;
    /**
     * Set in initView by casting getActivity(); the cast throws ClassCastException if the fragment
     * is attached to any other activity type.
     */
    public WxManagerClearActivity host;

    /**
     * Message codes dispatched by handleMessage6: msgSizeReady carries a Long size in obj, and
     * msgHideLoading carries nothing.
     */
    public final int msgSizeReady = 5;
    public final int msgHideLoading = 1;

    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_home_5;
    }


    /**
     * Routes through the handler so it can be called from any thread, while the view work in
     * handleMessage6 runs on the handler's looper.
     */
    public void hideLoadingState() {
        handler.sendEmptyMessage(msgHideLoading);
    }

    @Override
    public void initData() {
        // Posting to the decor view delays the query until the window's view queue runs it; the
        // query itself is then handed to TaskExecutor.executeNormalTask instead of running in this
        // Runnable.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.executeNormalTask("-WxManagerHomeFragment05MainManager-run-184--", new Runnable() {
                    @Override
                    public void run() {
                        queryWeChatCache();
                    }
                });
            }
        });

    }

    @Override
    public void initView() {
        // Returns without binding anything when detached, so every view field stays null in that
        // case.
        if(getActivity() == null){
            return;
        }
        // Reads the stored theme color string, with SettingsKeys.themeColor as the default;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color it
        // can parse.
        String bgColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        LinearLayout ll = (LinearLayout) obtainView(R.id.mainmanger_layoutid_wx);
        ll.setBackgroundColor(Color.parseColor(bgColor));
        LinearLayout ll1 = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_key_title_7);
        ll1.setBackgroundColor(Color.parseColor(bgColor));
        RelativeLayout rl = (RelativeLayout) obtainView(R.id.wxmanager_layoutid_home_top_3);
        rl.setBackgroundColor(Color.parseColor(bgColor));
        // The no-argument Handler constructor binds to the looper of the thread running initView,
        // which is where later handleMessage6 calls run.
        handler = new ClearHandler(this);
        host = (WxManagerClearActivity)getActivity();
        obtainView(R.id.filemanager_layout_allfie_back_1).setOnClickListener(this);
        topTitleText = obtainView(R.id.wxmanager_layoutid_home_top_num_textview2_3);
        sizeValueText = obtainView(R.id.wxmanager_layoutid_home_top_num_textview_3);
        sizeUnitText = obtainView(R.id.wxmanager_layoutid_home_top_wx_mb_3);
        deepCleanLayout = obtainView(R.id.wxmanager_layoutid_home_deepclean_3);
        bottomText = obtainView(R.id.wxmanager_layoutid_home_top_buttom_textview_3);
        deepCleanLayout.setOnClickListener(this);

        easyCacheSizeText = obtainView(R.id.tv_clean_wx_easy_cache_size);
        cleanAnimImage = obtainView(R.id.wxmanager_layoutid_home_wx_easy_cache_3);
        // Assumes the ImageView's drawable is an AnimationDrawable; anything else throws
        // ClassCastException here. The animation stops when msgHideLoading arrives.
        scanAnimation = (AnimationDrawable) cleanAnimImage.getDrawable();
        scanAnimation.start();
        easyCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_easy_checkbox_3);
        easyCacheCheckBox.setOnClickListener(this);

        garbageFileLayout = obtainView(R.id.wxmanager_layoutid_home_wx_garbage_file_3);
        garbageFileCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_garbage_file_cb_3);
        garbageFileSizeText = obtainView(R.id.tv_clean_wx_garbage_file_cache_size);
        garbageFileCheckBox.setOnClickListener(this);

        friendCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_5);
        friendCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_checkbox_5);
        friendCacheSizeText = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5);
        friendCacheLayout.setOnClickListener(this);
        friendCacheCheckBox.setOnClickListener(this);
        friendCacheSizeText.setOnClickListener(this);

        faceCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_face_cache_3);
        faceCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_checkboxx_3);
        faceCacheSizeText = obtainView(R.id.wxmanager_layoutid_home_wx_cachesize_3);
        faceCacheLayout.setOnClickListener(this);
        faceCacheCheckBox.setOnClickListener(this);
        faceCacheSizeText.setOnClickListener(this);

        otherCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_othercache_3);
        otherCacheCheckBox = obtainView(R.id.cb_clean_wx_others_cache_cb);
        otherCacheSizeText = obtainView(R.id.tv_clean_wx_others_cache_cache_size);
        otherCacheLayout.setOnClickListener(this);
        otherCacheCheckBox.setOnClickListener(this);
        otherCacheSizeText.setOnClickListener(this);

        clearButton = obtainView(R.id.appmanager_quick_clean_1);
        clearButtonText = obtainView(R.id.appmanager_button_text_1);
        // The button stays disabled in a scanning state until showItemText sees every group
        // finished and enables it for a nonzero selection.
        clearButtonText.setText("瞅瞅中...");
        clearButton.setEnabled(false);
        clearButton.setOnClickListener(this);
        clearButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        // After this first display the stored flag is false, whatever it held before.
        if (PreferenceStore.getInstance().getBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", true)) {
            PreferenceStore.getInstance().putBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", false);
        }

    }

    @Override
    public void onFirstShow() {

    }

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it alive;
     * once it has been collected, handleMessage drops each message.
     */
    public static class ClearHandler extends Handler {
        public WeakReference<WxCacheHomeFragment> activityRef;

        @Override
        public void handleMessage(Message msg) {
            WxCacheHomeFragment mActivity = activityRef.get();
            if (mActivity != null)
                mActivity.handleMessage6(msg);
        }

        public ClearHandler(WxCacheHomeFragment activity) {
            super();
            activityRef = new WeakReference<WxCacheHomeFragment>(activity);
        }

    }

    /**
     * Runs on the handler's looper, so it may touch views. msgHideLoading ends the loading
     * animation and redraws the rows. msgSizeReady updates the bottom text only for a positive
     * size, then starts an AppNameDialogTask on a new TaskExecutor.
     */
    public final void handleMessage6(Message msg) {
        switch (msg.what) {
            case msgHideLoading:
                if (scanAnimation != null)
                    scanAnimation.stop();
                cleanAnimImage.setVisibility(View.GONE);

                garbageFileLayout.setEnabled(true);
                showItemText();
                break;
            case msgSizeReady:
                // A null obj or a size of 0 or less leaves the bottom text as it is, but the task
                // below still starts.
                if (msg.obj != null) {
                    Long result = (Long) msg.obj;
                    if (result > 0) {

                        bottomText.setText("微信占用" + AppUtils.formetFileSize(result, false) + "手机存储");
                    }

                }

                new TaskExecutor().addTask(new AppNameDialogTask()).start();
                break;

            default:
                break;
        }
    }

    /**
     * Passes -1 as the second argument to getOneAppCache and wraps the Long result, which may be
     * null, in a msgSizeReady message. obtainMessage reuses a pooled Message that is already
     * targeted at this handler.
     */
    public final void queryWeChatCache() {
        AppCacheQuery query = new AppCacheQuery(Apoo00on.getInstance());
        Long size = query.getOneAppCache("com.tencent.mm", -1);
        Message msg = handler.obtainMessage();
        msg.obj = size;
        msg.what = msgSizeReady;
        handler.sendMessage(msg);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1: {
                // Lets the host pop its own fragment stack first and closes the activity only when
                // goBack reports that nothing was popped.
                if (!host.goBack())
                    host.finish();
            }
            break;
            case R.id.appmanager_quick_clean_1: {

                // Drops rapid repeat taps, as the navigation cases below also do, so a second tap
                // cannot start a second delete.
                if (AppUtils.isFastClick()) {
                    return;
                }
                PreferenceStore.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
                // The sum covers the same four groups that showItemText uses: garbage, friends,
                // face and head-image. For example, selections of 10 MB, 0, 5 MB and 1 MB give 16
                // MB.
                host.initialSize = host.garbageGroup.getSelectSize()
                        + host.friendsCacheGroup.getSelectSize()
                        + host.faceCacheGroup.getSelectSize()
                        + host.headImageGroup.getSelectSize();
                if (host.initialSize > 0) {

                    // Lowers the stored running total by the amount about to be deleted before
                    // onekeyCleanDelete runs.
                    PreferenceStore.getInstance().putLong("clean_wx_total_size", PreferenceStore.getInstance().getLong
                            ("clean_wx_total_size") - host.initialSize);
                    host.onekeyCleanDelete();
                    host.totalScanSize -= host.initialSize;
                    host.thumbnailGroup.getTotalSize();
                    host.videoCacheGroup.getTotalSize();
                    host.downloadGroup.getTotalSize();
                    host.faceCacheGroup.getTotalSize();
                    host.otherCacheGroup.getTotalSize();
                    host.mineVideoGroup.getTotalSize();
                    host.videoGroup.getTotalSize();
                    // The result screen gets the deleted byte count as "size", and this activity
                    // finishes so the user does not return to stale sizes.
                    Intent intent = new Intent(getActivity(), CleanResultActivity.class);
                    intent.putExtra("size", host.initialSize);
                    intent.putExtra("page", "click_main_1");
                    intent.putExtra("isWarning", false);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(Apoo00on.getInstance(), getString(R.string.appmanager_choose_needs_clean_1) + "项目", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.wxmanager_layoutid_home_deepclean_3: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                obtainView(R.id.wxmanager_layoutid_home_deepredpoint_3).setVisibility(View.GONE);
                PreferenceStore.getInstance().putBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", false);
                GarbageListFragment garbageListFragment = new GarbageListFragment();
                int startPage = 0;
                // Opens GarbageListFragment on the first page whose group has files: thumbnails 0,
                // video cache 1, downloads 2, then 3 if emoji, other, video and mine-video
                // together have any. For example, with no thumbnails and 4 video-cache files the
                // page is 1. If every group is empty the page stays 0.
                if (host.thumbnailGroup.getTotalNum() > 0) {
                    startPage = 0;
                } else if (host.videoCacheGroup.getTotalNum() > 0) {
                    startPage = 1;
                } else if (host.downloadGroup.getTotalNum() > 0) {


                    startPage = 2;
                } else if (host.emojiGroup.getTotalNum()
                        + host.otherCacheGroup.getTotalNum()
                        + host.videoGroup.getTotalNum()
                        + host.mineVideoGroup.getTotalNum() > 0) {
                    startPage = 3;
                }
                garbageListFragment.setStartPage(startPage);
                host.addFragment(garbageListFragment);
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_face_cache_3: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // While SettingsKeys.showGuideFlag is set, the row does not open its list, and the
                // same check guards the friend and other rows.
                if (SettingsKeys.showGuideFlag) {
                    return;
                }
                CleanListFragment cleanListFragment = new CleanListFragment();
                // Each row opens CleanListFragment on its own page: face row 0, other row 1,
                // friend row 2.
                cleanListFragment.setShowpage(0);
                host.addFragment(cleanListFragment);
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_friendcache_5:
            {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (SettingsKeys.showGuideFlag) {
                    return;
                }
                CleanListFragment cleanListFragment = new CleanListFragment();
                cleanListFragment.setShowpage(2);
                host.addFragment(cleanListFragment);
            }
            break;
            case R.id.cb_clean_wx_others_cache_cb: {
                // Android toggles a CheckBox before calling its click listener, so isChecked()
                // here is the new state. The "other" checkbox drives headImageGroup and the
                // head-image preference key.
                host.clickItemCheckBox(otherCacheCheckBox.isChecked(), host.headImageGroup);
                PreferenceStore.getInstance().putBoolean("clean_wx_headimage_cache_checked", otherCacheCheckBox.isChecked());
                showItemText();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_checkboxx_3: {
                host.clickItemCheckBox(faceCacheCheckBox.isChecked(), host.faceCacheGroup);
                PreferenceStore.getInstance().putBoolean("clean_wx_face_cache_checked", faceCacheCheckBox.isChecked());
                showItemText();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_garbage_file_cb_3: {
                host.clickItemCheckBox(garbageFileCheckBox.isChecked(), host.garbageGroup);
                PreferenceStore.getInstance().putBoolean("clean_wx_garbage_files_checked", garbageFileCheckBox.isChecked());
                showItemText();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_friendcache_checkbox_5: {
                host.clickItemCheckBox(friendCacheCheckBox.isChecked(), host.friendsCacheGroup);
                PreferenceStore.getInstance().putBoolean("clean_wx_friends_cache_checked", friendCacheCheckBox.isChecked());
                showItemText();
            }
            break;
            case R.id.tv_clean_wx_others_cache_cache_size: {
                // The size labels forward to their checkbox's performClick, which toggles it and
                // then reaches the matching checkbox case above.
                otherCacheCheckBox.performClick();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_cachesize_3: {
                faceCacheCheckBox.performClick();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5: {
                friendCacheCheckBox.performClick();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_easy_checkbox_3: {
                // The easy checkbox applies its new state to all four groups at once. showItemText
                // then resets each row's checkbox from the groups' selected sizes.
                boolean isCheck = easyCacheCheckBox.isChecked();
                host.clickItemCheckBox(isCheck, host.garbageGroup);
                host.clickItemCheckBox(isCheck, host.friendsCacheGroup);
                host.clickItemCheckBox(isCheck, host.faceCacheGroup);
                host.clickItemCheckBox(isCheck, host.headImageGroup);
                showItemText();
            }
            break;
            case R.id.wxmanager_layoutid_home_wx_othercache_3: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (SettingsKeys.showGuideFlag) {
                    return;
                }
                CleanListFragment cleanListFragment = new CleanListFragment();
                cleanListFragment.setShowpage(1);
                host.addFragment(cleanListFragment);
            }
            break;
            default:
                break;
        }
    }

    public void showItemText() {
        // Returns early when the fragment is detached, because getString and getResources need an
        // attached fragment.
        if (!isAdded())
            return;

        // Updates the headline from the current totalScanSize before the finished check, so it
        // changes even while groups are still scanning.
        changeSize2String();

        // Nothing below runs until all four groups have finished; until then rows and button keep
        // their scanning state.
        if (host.garbageGroup.isFinished() && host.friendsCacheGroup.isFinished() && host.headImageGroup.isFinished()
                && host.faceCacheGroup.isFinished()) {

            // Overwrites the host's totals from the groups each time, so any value set elsewhere,
            // such as by resetSelection, is replaced once scanning is done.
            host.totalScanSize = host.garbageGroup.getTotalSize() + host.friendsCacheGroup.getTotalSize() + host.headImageGroup.getTotalSize() + host.faceCacheGroup.getTotalSize();
            host.initialSize = host.garbageGroup.getSelectSize() + host.friendsCacheGroup.getSelectSize()
                    + host.headImageGroup.getSelectSize() + host.faceCacheGroup.getSelectSize();

            // Three outcomes: some selected shows "已选" plus the selected size and enables the
            // themed button; found but none selected shows the total in gray and disables the
            // button; nothing found shows the not-found string and a disabled button.
            if (host.totalScanSize > 0) {
                easyCacheCheckBox.setVisibility(View.VISIBLE);
                if (host.initialSize > 0) {
                    easyCacheSizeText.setText("已选" + AppUtils.formetFileSize(host.initialSize, false));
                    easyCacheSizeText.setTextColor(0xff666666);
                    clearButtonLabel = this.getString(R.string.notifymanager_one_key_clear_2) + " " + AppUtils.formetFileSize(host.initialSize, false);
                    clearButton.setEnabled(true);
                    clearButtonText.setText(clearButtonLabel);
                    easyCacheCheckBox.setChecked(true);
                    String bgColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
                    if (clearButton != null) {
                        clearButton.setBackgroundColor(Color.parseColor(bgColor));
                    }
                } else {
                    easyCacheSizeText.setText(AppUtils.formetFileSize(host.totalScanSize, false));
                    easyCacheSizeText.setTextColor(Color.LTGRAY);
                    clearButton.setEnabled(false);
                    clearButtonText.setText("未发现");
                    clearButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                    easyCacheCheckBox.setChecked(false);
                }

            } else {
                topTitleText.setText("可删除");
                clearButton.setEnabled(false);
                clearButtonText.setText(this.getString(R.string.videomanager_music_video_3));
                clearButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                easyCacheCheckBox.setChecked(false);
                easyCacheSizeText.setText(this.getString(R.string.wxmanager_not_found_5));
                easyCacheSizeText.setTextColor(Color.LTGRAY);
            }

            // Each row follows the same rule: a positive selected size checks it and shows "已选"
            // plus that size; otherwise it is unchecked and shows the group total, or, when the
            // total is 0, the row is disabled and its checkbox hidden.
            if (host.garbageGroup.getSelectSize() > 0) {
                garbageFileCheckBox.setVisibility(View.VISIBLE);
                garbageFileCheckBox.setChecked(true);
                garbageFileSizeText.setTextColor(0xff666666);
                garbageFileSizeText.setText("已选" + AppUtils.formetFileSize(host.garbageGroup.getSelectSize(), false));
            } else {
                garbageFileCheckBox.setChecked(false);
                garbageFileSizeText.setTextColor(Color.LTGRAY);
                if (host.garbageGroup.getTotalSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileSizeText.setText(AppUtils.formetFileSize(host.garbageGroup.getTotalSize(), false));
                } else {
                    garbageFileCheckBox.setEnabled(false);
                    garbageFileLayout.setEnabled(false);
                    garbageFileSizeText.setEnabled(false);
                    // INVISIBLE rather than GONE keeps the row's layout in place. Nothing in this
                    // method enables these views again; only msgHideLoading enables
                    // garbageFileLayout.
                    garbageFileCheckBox.setVisibility(View.INVISIBLE);
                    garbageFileSizeText.setText("未发现");
                }
            }

            if (host.headImageGroup.getSelectSize() > 0) {
                otherCacheCheckBox.setVisibility(View.VISIBLE);
                otherCacheCheckBox.setChecked(true);
                otherCacheSizeText.setTextColor(0xff666666);
                otherCacheSizeText.setText("已选" + AppUtils.formetFileSize(host.headImageGroup.getSelectSize(), false));
            } else {
                otherCacheCheckBox.setChecked(false);
                otherCacheSizeText.setTextColor(Color.LTGRAY);
                if (host.headImageGroup.getTotalSize() > 0) {
                    otherCacheCheckBox.setVisibility(View.VISIBLE);
                    otherCacheSizeText.setText(AppUtils.formetFileSize(host.headImageGroup.getTotalSize(), false));
                } else {
                    otherCacheCheckBox.setEnabled(false);
                    otherCacheLayout.setEnabled(false);
                    otherCacheSizeText.setEnabled(false);
                    otherCacheCheckBox.setVisibility(View.INVISIBLE);
                    otherCacheSizeText.setText("未发现");
                }
            }

            if (host.friendsCacheGroup.getSelectSize() > 0) {
                friendCacheCheckBox.setVisibility(View.VISIBLE);
                friendCacheCheckBox.setChecked(true);
                friendCacheSizeText.setTextColor(0xff666666);
                friendCacheSizeText.setText("已选" + AppUtils.formetFileSize(host.friendsCacheGroup.getSelectSize(), false));
            } else {
                friendCacheCheckBox.setChecked(false);
                friendCacheSizeText.setTextColor(Color.LTGRAY);
                if (host.friendsCacheGroup.getTotalSize() > 0) {
                    friendCacheCheckBox.setVisibility(View.VISIBLE);
                    friendCacheSizeText.setText(AppUtils.formetFileSize(host.friendsCacheGroup.getTotalSize(), false));
                } else {
                    friendCacheCheckBox.setEnabled(false);
                    friendCacheLayout.setEnabled(false);
                    friendCacheSizeText.setEnabled(false);
                    friendCacheCheckBox.setVisibility(View.INVISIBLE);
                    friendCacheSizeText.setText("未发现");
                }
            }

            if (host.faceCacheGroup.getSelectSize() > 0) {
                faceCacheCheckBox.setVisibility(View.VISIBLE);
                faceCacheCheckBox.setChecked(true);
                faceCacheSizeText.setTextColor(0xff666666);
                faceCacheSizeText.setText("已选" + AppUtils.formetFileSize(host.faceCacheGroup.getSelectSize(), false));
            } else {
                faceCacheCheckBox.setChecked(false);
                faceCacheSizeText.setTextColor(Color.LTGRAY);
                if (host.faceCacheGroup.getTotalSize() > 0) {
                    faceCacheCheckBox.setVisibility(View.VISIBLE);
                    faceCacheSizeText.setText(AppUtils.formetFileSize(host.faceCacheGroup.getTotalSize(), false));
                } else {
                    faceCacheCheckBox.setEnabled(false);
                    faceCacheLayout.setEnabled(false);
                    faceCacheSizeText.setEnabled(false);
                    faceCacheCheckBox.setVisibility(View.INVISIBLE);
                    faceCacheSizeText.setText("未发现");
                }
            }

        } else {
            return;
        }
    }

    /**
     * Unchecks every box, removes the selected bytes from totalScanSize with a floor of 0, and
     * zeroes initialSize. The closing showItemText recomputes both totals from the groups if all
     * four have finished.
     */
    public final void resetSelection() {

        easyCacheCheckBox.setChecked(false);
        garbageFileCheckBox.setChecked(false);
        friendCacheCheckBox.setChecked(false);
        faceCacheCheckBox.setChecked(false);
        otherCacheCheckBox.setChecked(false);

        // For example, a total of 50 MB with 20 MB selected leaves 30 MB. A selection larger than
        // the total is clamped to 0.
        host.totalScanSize -= host.initialSize;
        if (host.totalScanSize < 0) {
            host.totalScanSize = 0;
        }

        host.initialSize = 0;
        showItemText();
    }

    /**
     * Shared with the countdown Runnable below: stepSize is the amount removed per tick and
     * baseSize is the value the count stops at.
     */
    public long stepSize;
    public long baseSize;

    // 更新剩余可删除 数字自减类
    public final void startSizeCountdown() {
        stepSize = 0;
        baseSize = 0;

        baseSize = host.totalScanSize - host.initialSize;

        // Shifting right by 20 gives whole megabytes. For a 600 MB selection, 600 > 500, so each
        // step is one 300th and the count takes about 300 ticks. For 100 MB each step is one
        // 150th, about 150 ticks.
        if ((host.initialSize >> 20) > 500) {
            stepSize = host.initialSize / 300;
        } else {
            stepSize = host.initialSize / 150;
        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Each tick subtracts one step and reposts itself with a 1 ms delay while another
                // full step still fits above baseSize. A selection under 150 bytes gives stepSize
                // 0 and jumps straight to baseSize.
                if (stepSize > 0 && host.totalScanSize > baseSize + stepSize) {
                    host.totalScanSize -= stepSize;
                    changeSize2String();
                    handler.postDelayed(this, 1);
                } else {
                    // The final tick lands exactly on baseSize, which absorbs any remainder left
                    // by the integer division. At zero or below it shows the empty title and
                    // disables the button.
                    host.totalScanSize = baseSize;
                    changeSize2String();
                    if (host.totalScanSize <= 0) {
                        host.totalScanSize = 0;
                        topTitleText.setText("可删除");
                        clearButton.setEnabled(false);
                        clearButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                    }
                }
            }
        }, 0);

    }

    /**
     * Picks the unit from the raw byte count. Values of 0 or less show "0 MB". Under 1000 shows
     * plain bytes. From 1000 up to 1 MiB shows KB, so 1000 bytes shows 1000/1024 = 0.98 as "1.0"
     * KB.
     */
    public void changeSize2String() {

        if (mbFormat == null) {
            mbFormat = new DecimalFormat("0.0");
        }
        if (host.totalScanSize <= 0) {
            sizeUnitText.setText("MB");
            sizeValueText.setText(String.valueOf(0));
        } else if (host.totalScanSize < 1000) {
            sizeUnitText.setText("B");
            sizeValueText.setText(String.valueOf(host.totalScanSize));
        } else if (host.totalScanSize < 1024 * 1024) {
            sizeUnitText.setText("KB");
            sizeValueText.setText(mbFormat.format(host.totalScanSize / 1024f));
        } else if (host.totalScanSize < 1024 * 1024 * 1024) {
            sizeUnitText.setText("MB");
            // Drops the low 10 bits before dividing, so 5,242,880 bytes becomes 5120 / 1024 =
            // "5.0" MB. The GB branch drops 20 bits, so 3,221,225,472 bytes becomes 3072 / 1024 =
            // "3.00" GB.
            sizeValueText.setText(mbFormat.format((host.totalScanSize >> 10) / 1024f));
        } else {
            // Created lazily the first time a size reaches 1 GiB, since only the GB branch uses
            // two decimals.
            if (gbFormat == null) {
                gbFormat = new DecimalFormat("0.00");
            }
            sizeUnitText.setText("GB");
            sizeValueText.setText(gbFormat.format((host.totalScanSize >> 20) / 1024f));
        }
    }

    /**
     * Returns false on every call and does no back-press work of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
