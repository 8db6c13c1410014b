/*
 * Drives the home screen of a storage-cleaning app. It measures device storage and draws it as a
 * ring and percentages, shows each cleaning card's state, last-use time and use count (all kept in
 * PrefsManager), and opens the cleaning, file-manager and chat-cache activities when a card is
 * tapped. A tap first passes a fast-click guard and permission dialogs; if a dialog must be shown,
 * the view id is parked in pendingClickId and replayed by dispatchClickAction once the
 * PermissionManager listener reports a grant. Each launch writes a state (-1, 0 or 1), a count and
 * a time under click_main_N keys, which onResume reads back through refreshClickTimes and
 * updateGarbageUi to pick icons and texts. EventBus messages bring in garbage sizes and refresh
 * requests, and a flashlight panel drives the camera torch directly or through a one-second strobe
 * on pollHandler.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanGarbageActivity;
import com.health.aimanager.assist.clear.ClearDoneActivity;
import com.health.aimanager.assist.clear.other.CleanMemoryActivity;
import com.health.aimanager.assist.filesclean.CleanFilesActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.BigFilesManagerActivity;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.view.PullZoomScrollView;
import com.health.aimanager.manager.mainmanager.view.CircleProgressView;
import com.health.aimanager.manager.mainmanager.view.StorageRingView;
import com.health.aimanager.manager.qqmanager.HostActivity;
import com.health.aimanager.manager.target26.PermissionManager;
import com.health.aimanager.manager.videomanager.ShortVideoActivity2;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.stepview.lib.HorizontalStepView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.ImageLoader2;
import app.analytics.NetworkUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import utils.ShortVideoUtils;
import app.analytics.StringUtils2;
import app.analytics.TimeUtil;

import helper.LoadingUtils;
import app.analytics.StorageUtils;

import agreement.UserAgreement;

import app.analytics.TaskExecutor;

import event.BusMessage;

import bean.CacheListFragment;

import asynctask.AsyncLoadTask;

import time.TimeUtils;

import bus.EventBusHelper;

import app.startup.ApkNameCheckTask;
import app.startup.AppNameCheckTask;

import event.GarbageSizeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the switch statements in onClick and dispatchClickAction
 * use R.id fields as case labels. Card taps arrive through View.OnClickListener.onClick, and
 * PullZoomScrollView.ScrollListener delivers scroll offsets to scroll().
 */
@SuppressLint("NonConstantResourceId")
public class MainFragment extends BaseFragment2 implements View.OnClickListener, PullZoomScrollView.ScrollListener {

    /**
     * These storage figures are static, so every instance shares them for as long as the process
     * lives. updateSpace overwrites both sizes before it divides by totalStorageSize, which starts
     * at 1 rather than 0.
     */
    public static long totalStorageSize = 1L;
    public static boolean first_time = true;
    public static long availableStorageSize;
    public static boolean storageTipShown = true;

    public ImageView lightIcon;
    public RelativeLayout cleanTopBar;
    public RelativeLayout businessMarketLayout;
    public RelativeLayout mainBgLayout;
    public ImageView businessMarketIcon;
    public BadgeImageView videoBadge;
    public BadgeImageView wxBadge;
    public BadgeImageView qqBadge;
    public BadgeImageView notifyBadge;
    public BadgeImageView appBadge;
    public BadgeImageView rateBadge;
    public BadgeImageView goodBadge;
    public TextView deepCleanTimeText;
    public TextView qqCountText;
    public RelativeLayout hideTipView;
    public RelativeLayout pageNumberLayout;
    public TextView wxUsageText;
    public TextView videoUsageText;
    public TextView spaceHintText;
    public TextView videoTimeText;
    public TextView wxTimeText;
    public TextView qqTimeText;
    public TextView picTimeText;
    public TextView rateCountText;
    public TextView picCountText;
    public TextView rateTimeText;
    public TextView deepCleanCountText;
    public RelativeLayout appContentLayout;
    public RelativeLayout shareLayout;
    public ImageView torchIcon;
    public TextView shareTipText;
    public TextView shortVideoText;
    public TextView garbageText;
    public ImageView garbageImage;
    public ImageView likesImage;
    public ImageView topBarIcon;
    public ImageView wxDotImage;
    public ImageView qqDotImage;
    public ImageView shareImage;
    public ImageView menuIcon;
    public TextView garbageCleanText;
    public TextView garbageHintText;
    /**
     * View id of a card tap that was held back because a permission dialog had to be shown.
     * dispatchClickAction replays it after the grant and then resets it to 0, a value that matches
     * no case.
     */
    public int pendingClickId;
    public TextView titleSpaceText;
    public int sceneId;
    public ImageView documentIcon;
    public TextView businessMainText;
    public ImageView shortVideoImage;
    public RelativeLayout scanButtonLayout;
    public LinearLayout businessLayout;
    public MediaPlayer lightSoundPlayer;
    public ImageView lampImage;
    public TextView spaceLimitText;
    public ImageView lightImage;
    public CameraManager cameraManager;
    public Camera camera;
    public PermissionManager permissionHelper;
    public int tapIndex;
    public MainHandler mainHandler;
    public TextView spaceTextRight;
    public ListView shareListView;
    public TextView spaceText;
    public TextView refreshInfo;
    public Button actionButton;
    public CheckBox lightCheckBox;
    /**
     * Phase flag for the strobe loop. While it is false, the next lightToggleTask run switches the
     * torch on; while it is true, the next run switches it off. cancelLightHandler sets it to
     * true, and start() sets it back to false before posting.
     */
    public boolean torchPending;
    public ImageButton lightSwitchButton;
    public HorizontalStepView stepView;
    public View hiddenView;
    public RelativeLayout topBarLayout;
    public StorageRingView storageRingView; //仪表盘环形图
    /**
     * Free-space share as a percentage, rounded half up to one decimal by div. For example, 32 GB
     * free of 128 GB gives 25.0. It is the number written into spaceText.
     */
    public double usedPercentDouble;
    public TextView spaceNumberText;
    public TextView usedMemoryText;
    public TextView ringPercentText;//环形进度百分比文字
    /**
     * Whole-number free-space percentage (available * 100 / total, truncated). The colour choices
     * in updateSpace, updateSpaceData and Event compare this value with 60.
     */
    public int usedPercent;
    public TextView storageTitleText;
    public com.health.aimanager.manager.target26.Android11PermissionHelper permissionListener;
    public TextToSpeech textToSpeech;
    public PullZoomScrollView mainScrollView;
    public TextView ringBigText;
    public ImageView popupAnchorIcon;
    public Button buttonB;
    public TextView adNewsText;
    public Button buttonC;
    public Button unusedButtonA;
    public TextView top286NumText;
    public PopupWindow addPopupWindow;
    public LinearLayout footerLayout;
    public ListView itemListView;
    /**
     * Whole-number used-space percentage computed in updateSpace. It is the target of the
     * circleProgress animation.
     */
    public int usedPercentInt;
    public LinearLayout mainGoodLayout;
    public RelativeLayout pageNumberGroup;
    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;
    public RelativeLayout contentLayout;
    public TextView actionButtonText;
    public TextView garbageSizeText; //垃圾数值
    public CircleProgressView circleProgress; //扫描进度view小人
    public long garbageSize;
    public LinearLayout adLayout;
    public ImageView adImage;
    public String comeFrom;
    public String shareText;
    public TextView garbageUnitText;  //垃圾单位
    public long pastResultTrashCleaned;
    public RelativeLayout adContainer;
    public TextView garbageDetailText; //垃圾详细清理入口
    public boolean isInitDone = false;
    public boolean contentViewReady = false;
    /**
     * Message what that refreshClickTimes schedules on mainHandler 5 s later. onMessageSave acts
     * only on this value.
     */
    public final int cleanDoneWhat = 24;
    public final int requestCodeA = 32;
    public final int requestCodeB = 25;
    public final int requestCodeC = 35;
    public boolean pendingFlag = false;
    public int pendingCount = 0;
    public boolean isVisibleNow = false;
    public long lastTapTime = 0L;
    public int tapCount = 0;
    public boolean isTapped = false;
    /**
     * Torch state as set by the manual switch and the lamp picture. playLightSound reads it to
     * choose between the on and off sounds, and the strobe loop leaves it unchanged.
     */
    public boolean lightBusy = false;
    public boolean isDefaultOn = true;
    public final int requestCodeD = 42;
    /**
     * Handler bound to the looper of the thread that constructs the fragment. It runs the strobe
     * loop: lightToggleTask reposts itself here, and cancelLightHandler and onDestroy remove it.
     */
    public Handler pollHandler = new Handler();
    public int notStartedCount = 0; //未开始的任务数
    /**
     * updateGarbageUi rewrites this as 6 minus the number of cards in state 1, and updateMainData
     * shows it.
     */
    public int remainingCount = 0; //待清理的项数
    public long usedStorageSize = 0L;
    public String[] shareOptions = new String[]{"我的相册", "我的收藏", "我的银行卡", "设置", "意见反馈"};
    public String[] likesOptions = new String[]{"发起群聊", "添加朋友", "视屏聊天", "扫一扫", "拍照分享"};

    /**
     * One strobe step. Each run flips the torch, the lamp picture and the switch icon according to
     * torchPending, then reposts itself one second later. After start() the light is therefore on
     * for about 1 s and off for about 1 s, until cancelLightHandler removes the callback.
     */
    public final Runnable lightToggleTask = new Runnable() {
        @Override
        public void run() {
            // In the false phase the light is turned on and the phase moves to true; the else
            // branch does the opposite. After each run the flag records the state just applied.
            if (!torchPending) {
                lightSwitchButton.setImageResource(R.drawable.switch_on);
                playLightSound();

                lampImage.setImageResource(R.drawable.lamp_on);
                lightImage.setVisibility(View.VISIBLE);

                turnOnTorch();
                torchPending = true;
            } else {
                playLightSound();
                lightSwitchButton.setImageResource(R.drawable.switch_off);

                lampImage.setImageResource(R.drawable.lamp_off);
                lightImage.setVisibility(View.INVISIBLE);
                releaseTorch();
                torchPending = false;
            }
            // This self-repost keeps the loop alive; without it, start() would produce a single
            // flash.
            pollHandler.postDelayed(lightToggleTask, 1000);
        }
    };

    public boolean firstResume = true;
    public boolean isPaused = false;
    /**
     * mAnim1 is the fade-out animation and also acts as the guard in fadeOutTip; nothing here sets
     * it back to null. mAnim0 holds the latest fade-in so that fadeInTip can cancel it.
     */
    public AlphaAnimation mAnim1 = null;
    public AlphaAnimation mAnim0 = null;


    /**
     * Switches the flash on. From API 23 it sets CameraManager torch mode; below that it opens the
     * legacy Camera, sets FLASH_MODE_TORCH and starts preview. Any exception (for example, no
     * camera or a camera held elsewhere) is only printed, so the switch and lamp visuals set by
     * the caller stay as they are.
     */
    @SuppressLint("NewApi")
    public final void turnOnTorch() {

        try{
            if (Build.VERSION.SDK_INT >= 23) {
                cameraManager = (CameraManager) Apoo00on.getAppContext().getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Camera id "0" is a fixed string rather than a lookup in the camera id list,
                    // so the torch is driven on that id only.
                    cameraManager.setTorchMode("0", true);
                }
            } else {
                // The opened Camera is kept in the field so that releaseTorch can stop preview and
                // release it. Camera.open throws if the camera is already held, and the catch
                // below absorbs that.
                camera = Camera.open();
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Mirrors turnOnTorch per API level. On the legacy path stopPreview and release run outside
     * any try, and the camera field is cleared afterwards.
     */
    @SuppressLint("NewApi")
    public final void releaseTorch(){
        if(Build.VERSION.SDK_INT>=23){
            try{
                if(cameraManager != null){
                    cameraManager.setTorchMode("0",false);
                }
            }catch (Exception ignore){
                ignore.printStackTrace();
            }
        }else{
            // With no camera held (the torch was never turned on, or was already released), this
            // branch does nothing.
            if(camera != null){
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }


    /**
     * Opens the cached-picture card. The other run* methods except the two file-manager ones
     * follow the same pattern. If the card's stamp is less than 60 s old, state 0 reopens the
     * module, state 1 opens ClearDoneActivity with the card's page key, and any other state (such
     * as -1 after resetClickCounts) opens nothing. Otherwise the stamp is renewed and the module
     * opens. Afterwards the state is set to 0, the use count is incremented and the last-use time
     * is stored for refreshClickTimes.
     */
    public final void runCacheImageAction() {


        // Example: stamped at time t and tapped at t + 45 s with state 1, the tap opens
        // ClearDoneActivity; tapped at t + 70 s, it renews the stamp and opens
        // FileCategoryActivity. A missing stamp reads as 0, so the very first tap takes the else
        // branch.
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_4_again_time", 0L)) < 60 * 1000) {
            if (PrefsManager.getInstance().getInteger("click_main_4", 0) == 0) {
                Intent intent4 = new Intent(getActivity(), FileCategoryActivity.class);
                intent4.putExtra("clean_comefrom", "clean_comefrom_main");
                startActivity(intent4);
            } else if (PrefsManager.getInstance().getInteger("click_main_4", 0) == 1) {

                Intent intent4 = new Intent(getActivity(), ClearDoneActivity.class);
                intent4.putExtra("clean_comefrom", "clean_comefrom_main");
                intent4.putExtra("clean_content", "clean_content_pic");
                intent4.putExtra("page", "click_main_4");
                intent4.putExtra("clicked", "click_main_4");

                // The extra is put as an int 0, so a reader of this extra gets the int form.
                intent4.putExtra("garbageSize", 0);
                startActivity(intent4);
            }


        } else {
            // The stamp is written only here, so the 60-second window counts from the first tap of
            // a burst, not from the latest one.
            PrefsManager.getInstance().setLong("click_main_4_again_time", System.currentTimeMillis());
            Intent intent4 = new Intent(getActivity(), FileCategoryActivity.class);
            intent4.putExtra("clean_comefrom", "clean_comefrom_main");
            startActivity(intent4);
        }

        // The state is reset to 0 after every tap, including one that opened nothing. A second tap
        // inside the window therefore reopens the module unless the state has meanwhile been set
        // to 1.
        PrefsManager.getInstance().setInteger("click_main_4", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_4_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_4_count", cnt);
        PrefsManager.getInstance().setLong("click_main_4_time", System.currentTimeMillis());
    }


    /**
     * Short-video card. It follows the 60-second pattern of runCacheImageAction with the
     * click_main_2 keys and opens ShortVideoActivity2. Its ClearDoneActivity path carries no
     * clean_content extra.
     */
    public final void runVideoAction() {
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_2_again_time", 0L)) < 60 * 1000) {
            if (PrefsManager.getInstance().getInteger("click_main_2", 0) == 0) {
                Intent i = new Intent(getActivity(), ShortVideoActivity2.class);
                getActivity().startActivity(i);
            } else if (PrefsManager.getInstance().getInteger("click_main_2", 0) == 1) {

                Intent intent2 = new Intent(getActivity(), ClearDoneActivity.class);
                intent2.putExtra("clean_comefrom", "clean_comefrom_main");
                intent2.putExtra("page", "click_main_2");
                intent2.putExtra("clicked", "click_main_2");
                intent2.putExtra("garbageSize", 0);
                startActivity(intent2);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_2_again_time", System.currentTimeMillis());
            Intent i = new Intent(getActivity(), ShortVideoActivity2.class);
            getActivity().startActivity(i);
        }
        PrefsManager.getInstance().setInteger("click_main_2", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_2_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_2_count", cnt);
        PrefsManager.getInstance().setLong("click_main_2_time", System.currentTimeMillis());
    }

    /**
     * Main scan button. It swaps the static garbage image for the circular progress view before
     * launching, then follows the 60-second pattern with the click_main_0 keys and
     * CleanGarbageActivity.
     */
    public final void runScanAction() {
        garbageImage.setVisibility(View.GONE);
        circleProgress.setVisibility(View.VISIBLE);
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_0_again_time", 0L)) < 60 * 1000) {

            if (PrefsManager.getInstance().getInteger("click_main_0", 0) == 0) {
                Intent intent0 = new Intent(getActivity(), CleanGarbageActivity.class);
                getActivity().startActivity(intent0);
            } else if (PrefsManager.getInstance().getInteger("click_main_0", 0) == 1) {

                Intent intent0 = new Intent(getActivity(), ClearDoneActivity.class);
                intent0.putExtra("clean_comefrom", "clean_comefrom_main");
                intent0.putExtra("clean_content", "clean_content_memoryClean");
                intent0.putExtra("page", "click_main_0");
                intent0.putExtra("clicked", "click_main_0");
                intent0.putExtra("garbageSize", 0);
                startActivity(intent0);
            }


        } else {
            PrefsManager.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
            Intent intent0 = new Intent(getActivity(), CleanGarbageActivity.class);
            getActivity().startActivity(intent0);
        }

        // Unlike the cards, the scan button stores a time but no use count. click_main_0 is read
        // back as head in updateGarbageUi, so setting it to 0 selects the head == 0 banner text on
        // the next refresh.
        PrefsManager.getInstance().setInteger("click_main_0", 0);
        PrefsManager.getInstance().setLong("click_main_0_time", System.currentTimeMillis());
    }

    /**
     * Card keyed click_main_3. It follows the 60-second pattern and opens HostActivity, or
     * ClearDoneActivity with the click_main_3 page key.
     */
    public final void runQqAction() {
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_3_again_time", 0L)) < 60 * 1000) {
            if (PrefsManager.getInstance().getInteger("click_main_3", 0) == 0) {
                Intent intent3 = new Intent(getActivity(), HostActivity.class);
                getActivity().startActivity(intent3);
            } else if (PrefsManager.getInstance().getInteger("click_main_3", 0) == 1) {

                Intent intent3 = new Intent(getActivity(), ClearDoneActivity.class);
                intent3.putExtra("clean_comefrom", "clean_comefrom_main");
                intent3.putExtra("clean_content", "clean_content_qqClean");
                intent3.putExtra("page", "click_main_3");
                intent3.putExtra("clicked", "click_main_3");
                intent3.putExtra("garbageSize", 0);
                startActivity(intent3);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_3_again_time", System.currentTimeMillis());
            Intent intent3 = new Intent(getActivity(), HostActivity.class);
            getActivity().startActivity(intent3);
        }

        PrefsManager.getInstance().setInteger("click_main_3", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_3_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_3_count", cnt);
        PrefsManager.getInstance().setLong("click_main_3_time", System.currentTimeMillis());
    }

    /**
     * Opens the file manager directly, with no stamps or counts. Permission checks happen in
     * onClick, or before dispatchClickAction replays the tap.
     */
    public final void runAllFileAction() {
        Intent intent8 = new Intent(getActivity(), FileManagerActivity.class);
        getActivity().startActivity(intent8);
    }


    /**
     * Opens the large-files manager. Like runAllFileAction, it keeps no stamps or counts.
     */
    public final void runAllFileBigAction() {
        Intent intent9 = new Intent(getActivity(), BigFilesManagerActivity.class);
        getActivity().startActivity(intent9);
    }

    /**
     * Card keyed click_main_6. It follows the 60-second pattern and opens CleanFilesActivity, or
     * ClearDoneActivity with the click_main_6 page key.
     */
    public final void runRateAction() {
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_6_again_time", 0L)) < 60 * 1000) {
            if (PrefsManager.getInstance().getInteger("click_main_6", 0) == 0) {
                Intent intent6 = new Intent(getActivity(), CleanFilesActivity.class);
                getActivity().startActivity(intent6);
            } else if (PrefsManager.getInstance().getInteger("click_main_6", 0) == 1) {

                Intent intent6 = new Intent(getActivity(), ClearDoneActivity.class);
                intent6.putExtra("clean_comefrom", "clean_comefrom_main");
                intent6.putExtra("clean_content", "clean_content_memoryClean");
                intent6.putExtra("page", "click_main_6");
                intent6.putExtra("clicked", "click_main_6");

                intent6.putExtra("garbageSize", 0);
                startActivity(intent6);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_6_again_time", System.currentTimeMillis());
            Intent intent6 = new Intent(getActivity(), CleanFilesActivity.class);
            getActivity().startActivity(intent6);
        }

        PrefsManager.getInstance().setInteger("click_main_6", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_6_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_6_count", cnt);
        PrefsManager.getInstance().setLong("click_main_6_time", System.currentTimeMillis());
    }


    /**
     * Card keyed click_main_5. It follows the 60-second pattern and opens CleanMemoryActivity, or
     * ClearDoneActivity with the click_main_5 page key.
     */
    public final void onCleanNotifyClick() {
        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_5_again_time", 0L)) < 60 * 1000) {
            if (PrefsManager.getInstance().getInteger("click_main_5", 0) == 0) {
                Intent intent5 = new Intent(getActivity(), CleanMemoryActivity.class);
                getActivity().startActivity(intent5);
            } else if (PrefsManager.getInstance().getInteger("click_main_5", 0) == 1) {

                Intent intent5 = new Intent(getActivity(), ClearDoneActivity.class);
                intent5.putExtra("clean_comefrom", "clean_comefrom_main");
                intent5.putExtra("clean_content", "clean_content_memoryClean");
                intent5.putExtra("page", "click_main_5");
                intent5.putExtra("clicked", "click_main_5");

                intent5.putExtra("garbageSize", 0);
                startActivity(intent5);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_5_again_time", System.currentTimeMillis());
            Intent intent5 = new Intent(getActivity(), CleanMemoryActivity.class);
            getActivity().startActivity(intent5);
        }
        PrefsManager.getInstance().setInteger("click_main_5", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_5_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_5_count", cnt);
        PrefsManager.getInstance().setLong("click_main_5_time", System.currentTimeMillis());
    }


    /**
     * Card keyed click_main_1, which opens WxManagerClearActivity. Inside the 60-second window it
     * also calls checkNetwork. At the end it refreshes this card's time label at once instead of
     * waiting for onResume.
     */
    public final void runWxAction() {

        // When the checked package is not installed, the method returns before touching any key,
        // so the state, count and time stay unchanged.
        if (!AppUtils.isAppInstalled(Apoo00on.getInstance(), "com.tencent.mm")) {
            return;
        }

        if ((System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_1_again_time", 0L)) < 60 * 1000) {
            //1分钟内重复扫描结果
            checkNetwork();

            if (PrefsManager.getInstance().getInteger("click_main_1", 0) == 0) {
                Intent intent1 = new Intent(getActivity(), WxManagerClearActivity.class);
                getActivity().startActivity(intent1);
            } else if (PrefsManager.getInstance().getInteger("click_main_1", 0) == 1) {

                Intent intent1 = new Intent(getActivity(), ClearDoneActivity.class);
                intent1.putExtra("clean_comefrom", "clean_comefrom_main");
                intent1.putExtra("clean_content", "clean_content_wxClean");
                intent1.putExtra("page", "click_main_1");
                intent1.putExtra("clicked", "click_main_1");
                intent1.putExtra("garbageSize", 0);
                startActivity(intent1);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_1_again_time", System.currentTimeMillis());
            Intent intent1 = new Intent(getActivity(), WxManagerClearActivity.class);
            getActivity().startActivity(intent1);
        }

        PrefsManager.getInstance().setInteger("click_main_1", 0);
        int cnt = PrefsManager.getInstance().getInteger("click_main_1_count", 0);
        cnt++;
        PrefsManager.getInstance().setInteger("click_main_1_count", cnt);
        PrefsManager.getInstance().setLong("click_main_1_time", System.currentTimeMillis());
        // This uses getFriendlyTimeSpanByNow, while refreshClickTimes uses
        // getFriendlyTimeSpanByNowMy, so the label is formatted by the former until the next
        // onResume.
        wxTimeText.setText(TimeUtil.getFriendlyTimeSpanByNow(((long) PrefsManager.getInstance().getLong("click_main_1_time", 0L))));

    }


    /**
     * Replays a card tap parked in pendingClickId; the PermissionManager listener calls it once
     * storage permission is granted. The switch covers onClick's permission-guarded cases but
     * without their fast-click guard and dialogs, so a replayed tap goes straight to the run*
     * method.
     */
    @SuppressLint("NonConstantResourceId")
    public final void dispatchClickAction() {
        switch (pendingClickId) {
            case R.id.ai_item_main_content_app:
                runCacheImageAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                runVideoAction();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                runScanAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                runWxAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                runQqAction();
                break;
            case R.id.mainmanger_layoutid_all_file:
                runAllFileAction();
                break;
            case R.id.mainmanger_layoutid_all_file_big:
                runAllFileBigAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                runRateAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                onCleanNotifyClick();
                break;
        }

        // The id is cleared first, so a later grant callback without a new tap matches no case.
        // The helper calls then refresh its permission state, drop its pending handler callbacks
        // and record its statistics.
        pendingClickId = 0;
        permissionHelper.refreshStoragePermissionState();
        permissionHelper.clearHandlerCallBack();
        permissionHelper.statisticAuthorizationUser();
    }


    /**
     * Handler that holds the fragment only through a weak reference, so a delayed cleanDoneWhat
     * message queued by refreshClickTimes does not keep a destroyed fragment alive.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainFragment> fragmentRef;

        public MainHandler(MainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the reference is null and the message is
            // dropped.
            if (fragmentRef != null && fragmentRef.get() != null)
                fragmentRef.get().onMessageSave(msg);
        }
    }

    /**
     * EventBus handler, delivered on the main thread and routed by the where string. click_main_0
     * toggles the card badges by its count. The three update_evenbus_message keys refresh the
     * space figures, the space texts and the remaining count. The tile key controls the free-space
     * label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage busMessage) {
        if (busMessage.getWhere().equals("click_main_0")) {
            // updateGarbageUi posts notStartedCount under this key. A count above 0 means at least
            // one card is still at -1, so every card badge is shown.
            updateBadgeState(busMessage.getMessageInt() > 0);
        }
        if (busMessage.getWhere().equals("update_evenbus_message")) {
            updateSpace();
        }

        if (busMessage.getWhere().equals("update_evenbus_message_2")) {
            updateSpaceData();

        }

        if (busMessage.getWhere().equals("update_evenbus_message_3")) {
            updateMainData();

        }
        if (busMessage.getWhere().equals("update_evenbus_message_tile")) {

            // Skipped while the label view is unbound, and until updateSpace has produced a
            // positive free-space percentage.
            if(spaceLimitText!=null&&usedPercent>0){

                // A message value of 250 or more shows the free size in brackets, in one colour
                // when more than 60 % is free and in another otherwise. Lower values hide the
                // label.
                if (busMessage.getMessageInt()>249){
                    spaceLimitText.setVisibility(View.VISIBLE);
                    spaceLimitText.setText("【"+AppUtils.formetFileSize(availableStorageSize, false)+"】");
                    if (usedPercent>60){
                        spaceLimitText.setTextColor(-13451909);
                    }else {
                        spaceLimitText.setTextColor(-26368);
                    }


                }else {
                    spaceLimitText.setVisibility(View.GONE);
                }


            }

        }
    }


    /**
     * Handles the delayed cleanDoneWhat message. It clears the per-version flag that
     * refreshClickTimes checks, so later refreshes that find more than 50 MB of cleaned video stop
     * scheduling the message. It then calls readCleanPrefs.
     */
    public final void onMessageSave(Message msg) {

        if (msg.what == cleanDoneWhat) {

            // Appending versionName gives each app version its own key, which defaults to true, so
            // the flag starts true again after an update.
            PreferenceStore.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, false);

            readCleanPrefs();
        }
    }

    /**
     * Runs only while attached to an activity. It reads the stored chat and video clean totals,
     * each defaulting to 0.
     */
    public final void readCleanPrefs() {
        if (getActivity() != null) {
            long clean_wx_total_size = PreferenceStore.getInstance().getLong("clean_wx_total_size", 0L);
            long clean_video_total_size = PreferenceStore.getInstance().getLong("clean_video_total_size", 0L);

        }
    }

    /**
     * Full refresh, called from onResume. It rebuilds the step view and the card icons, then
     * writes each card's last-use time and use count from PrefsManager. Finally it queues
     * cleanDoneWhat 5 s later, unless more than 50 MB of cleaned video is recorded and the
     * per-version flag has already been cleared.
     */
    public final void refreshClickTimes() {
        if (getActivity() != null) {
            // buildStepView configures and returns the stepView field itself, so the local
            // variable is only another handle to it.
            View view = buildStepView();

            updateGarbageUi();

            wxTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_1_time", 0L))));
            videoTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_2_time", 0L))));
            qqTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_3_time", 0L))));
            picTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_4_time", 0L))));
            deepCleanTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_5_time", 0L))));
            rateTimeText.setText(TimeUtil.getFriendlyTimeSpanByNowMy(((long) PrefsManager.getInstance().getLong("click_main_6_time", 0L))));

            wxUsageText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_1_count", 0) + "次");
            videoUsageText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_2_count", 0) + "次");
            qqCountText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_3_count", 0) + "次");
            picCountText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_4_count", 0) + "次");
            deepCleanCountText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_5_count", 0) + "次");
            rateCountText.setText("使用:" + PrefsManager.getInstance().getInteger("click_main_6_count", 0) + "次");

            // >> 20 turns bytes into whole MB (2^20 bytes). For example, 60 MB gives 60 > 50, so
            // scheduling depends on the flag, while 40 MB always schedules the message.
            if ((PreferenceStore.getInstance().getLong("clean_video_total_size", 0L) >> 20) > 50) {
                if (PreferenceStore.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, true)) {
                    mainHandler.sendEmptyMessageDelayed(cleanDoneWhat, 5000);
                }
            } else {
                mainHandler.sendEmptyMessageDelayed(cleanDoneWhat, 5000);
            }
        }

    }

    /**
     * Fades a visible view to transparent over 600 ms and sets it to GONE at the end. A null view
     * or a view that is not visible returns without change. Because mAnim1 stays set after the
     * first fade-out, every later call also returns early.
     */
    public final void fadeOutTip(final View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mAnim1 != null) {
            return;
        }
        mAnim1 = new AlphaAnimation(1, 0);
        mAnim1.setDuration(600);
        mAnim1.setFillAfter(true);
        mAnim1.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(mAnim1);
    }


    /**
     * Makes the view visible and fades it in over 600 ms, cancelling any earlier fade-in first;
     * fillAfter holds the end state.
     */
    public final void fadeInTip(View view) {
        if (view == null) {
            return;
        }

        if (mAnim0 != null) {
            mAnim0.cancel();
        }

        view.setVisibility(View.VISIBLE);
        mAnim0 = new AlphaAnimation(0, 1);
        mAnim0.setDuration(600);
        mAnim0.setFillAfter(true);
        view.startAnimation(mAnim0);
    }


    /**
     * Creates a new MediaPlayer on every call: the off sound when lightBusy is true, the on sound
     * otherwise. The manual handlers call this before flipping lightBusy, so the sound matches the
     * direction of the switch. The strobe leaves lightBusy unchanged, so each tick plays the same
     * sound.
     */
    public final void playLightSound() {
        if (lightBusy) {
            lightSoundPlayer = MediaPlayer.create(Apoo00on.getAppContext(), R.raw.light_switch_off);
        } else {
            lightSoundPlayer = MediaPlayer.create(Apoo00on.getAppContext(), R.raw.light_switch_on);
        }
        // Releasing in the completion callback frees each clip once it has played; the field keeps
        // only the latest player.
        lightSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });
        lightSoundPlayer.start();
    }


    /**
     * Writes a size as a number in tv and a unit in decimalTv. The unit steps up at 1000 B,
     * 1024000 B, 1048576000 B and 10737418240 B. In KB and MB, values of 100 units or more show
     * whole numbers and smaller values one decimal; GB shows one decimal from 10 GB and two
     * decimals below that. The formatters are created lazily on first use.
     */
    public void changeSize2String(TextView tv, TextView decimalTv, long size) {
        if (oneDecimalFormat == null) oneDecimalFormat = new DecimalFormat("0.0");
        if (twoDecimalFormat == null) twoDecimalFormat = new DecimalFormat("0.00");
        // Examples: 0 or any negative size gives "0" with "MB", and 999 gives "999" with "B".
        if (size <= 0) {
            decimalTv.setText("MB");
            tv.setText(String.valueOf(0));
        } else if (size < 1000) {
            decimalTv.setText("B");
            tv.setText(String.valueOf(size));
        } else if (size < 1024000) {
            decimalTv.setText("KB");
            // Examples: 512000 gives 512000 >> 10 = 500 KB; 50000 gives 50000 / 1024 = 48.83,
            // shown as "48.8" KB. Sizes from 1000 to 1023 also land here and show about "1.0" KB.
            if (size >= 1024 * 100) {

                tv.setText(String.valueOf(size >> 10));
            } else {

                tv.setText(oneDecimalFormat.format(size / 1024f));
            }
        } else if (size < 1048576000) {
            decimalTv.setText("MB");
            // Examples: 209715200 gives 209715200 >> 20 = 200 MB; 2000000 gives (2000000 >> 10) /
            // 1024 = 1953 / 1024 = 1.907, shown as "1.9" MB.
            if (size >= 1024 * 1024 * 100) {

                tv.setText(String.valueOf((size >> 20)));
            } else {

                tv.setText(oneDecimalFormat.format((size >> 10) / 1024f));
            }
        } else {

            decimalTv.setText("GB");
            // Examples: 21474836480 gives 20480 / 1024, shown as "20.0" GB; 5368709120 gives 5120
            // / 1024, shown as "5.00" GB.
            if (size >= 10737418240L) {

                tv.setText(oneDecimalFormat.format(((size >> 20) / 1024f)));
            } else {

                tv.setText(twoDecimalFormat.format(((size >> 20) / 1024f)));
            }
        }
    }


    public final void checkNetwork() {
        NetworkUtils.hasNetWork();
    }

    /**
     * Shows or hides the badge dot on the six card badges together; goodBadge follows its own rule
     * below. initData calls it with false, and Event calls it with whether any card is still at
     * -1. Each badge is skipped while unbound.
     */
    public final void updateBadgeState(Boolean isToadyFirstClick) {
        if (wxBadge != null)
            wxBadge.setBadgeShown(isToadyFirstClick);

        if (videoBadge != null)
            videoBadge.setBadgeShown(isToadyFirstClick);

        if (qqBadge != null)
            qqBadge.setBadgeShown(isToadyFirstClick);

        if (appBadge != null)
            appBadge.setBadgeShown(isToadyFirstClick);

        if (notifyBadge != null)
            notifyBadge.setBadgeShown(isToadyFirstClick);

        if (rateBadge != null)
            rateBadge.setBadgeShown(isToadyFirstClick);


        // The rate-us badge appears only when more than 2000 MB (2,097,152,000 bytes) has been
        // cleaned and TimeUtil.isAfterADay returns true for its key; otherwise it is hidden.
        if (goodBadge != null) {
            long getOneDaycleanData = PrefsManager.getInstance().getLong("one_clear_rubber_all", 0L);
            if (getOneDaycleanData > (1024 * 1024 * 2000L)) {
                if (TimeUtil.isAfterADay("showgoodred_first_by_oneday")) {
                    goodBadge.setBadgeShown(true);
                } else {
                    goodBadge.setBadgeShown(false);
                }
            } else {
                goodBadge.setBadgeShown(false);
            }
        }

    }


    /**
     * Reads total and free bytes from external storage when available, else from internal storage.
     * It derives the used share (usedPercentInt and usedPer, truncated) and the free share
     * (usedPercent and usedPercentDouble). Example: 128 GB total and 32 GB free give 96 GB used,
     * 75 % used, 25 % free and usedPercentDouble 25.0. It then rewrites the title, the ring and
     * its text, and the used/total label.
     */
    @SuppressLint("DefaultLocale")
    public void updateSpace() {
        // The three number views start hidden; updateSpaceData and updateMainData show them again.
        if (spaceText != null) spaceText.setVisibility(View.GONE);
        if (spaceTextRight != null) spaceTextRight.setVisibility(View.GONE);
        if (pageNumberGroup != null) pageNumberGroup.setVisibility(View.GONE);

        if (AppUtils.externalMemoryAvailable()) {
            totalStorageSize = AppUtils.getTotalExternalMemorySize();
            availableStorageSize = AppUtils.getAvailableExternalMemorySize();
        } else {
            totalStorageSize = AppUtils.getTotalInternalMemorySize();
            availableStorageSize = AppUtils.getAvailableInternalMemorySize();
        }

        usedStorageSize = totalStorageSize - availableStorageSize;
        // Multiplying before dividing keeps the long arithmetic exact to the whole percent. Even
        // byte counts in the hundreds of billions times 100 stay far below the long limit.
        usedPercentInt = (int) ((usedStorageSize * 100) / totalStorageSize);
        if (circleProgress != null) {
            // The first_Man flag defaults to false. The first call hides the figure and sets the
            // flag; each later call shows the figure and animates progress from 0 to the used
            // percentage.
            Boolean first_man = PreferenceStore.getInstance().getBoolean("first_Man", false);
            if (first_man) {
                circleProgress.showStickMan();
                circleProgress.setProgress(0);
                circleProgress.setProgressWithAnimation(usedPercentInt);
            } else {
                circleProgress.hideStickMan();
                PreferenceStore.getInstance().putBoolean("first_Man", true);
            }
        }


        // Free share in whole percent: 25 in the 128 GB example. This value is the one compared
        // with 60 here, in updateSpaceData and in Event.
        usedPercent = (int) ((availableStorageSize * 100) / totalStorageSize);
        double ab = div((double) availableStorageSize, (double) totalStorageSize, 3);
        usedPercentDouble = div((double) (availableStorageSize * 100), (double) totalStorageSize, 1);

        storageTitleText.setText("存储大大 (剩余" + AppUtils.formetFileSize(availableStorageSize, false) + ")");
        // The ring uses the used share: one colour set up to 60 % used, another above it. The 75 %
        // in the example takes the second set.
        int usedPer = (int) ((usedStorageSize * 100) / totalStorageSize);
        storageRingView.setProgerss(usedPer);
        if (usedPer <= 60) {
            ringPercentText.setTextColor(0xff32bd7b);
            storageRingView.setBgColor(0xffc1ebd7);
            storageRingView.setPerColor(0xff32bd7b);
        } else {
            ringPercentText.setTextColor(0xffff9900);
            storageRingView.setBgColor(0xffffe0b2);
            storageRingView.setPerColor(0xffff9900);
        }
        ringPercentText.setText(usedPer + "%");
        double isuser_b = div((double) (usedStorageSize * 100), (double) totalStorageSize, 1);
        usedMemoryText.setText("已用/总量【" + AppUtils.formetFileSize(usedStorageSize, false) + "/" + AppUtils.formetFileSize(totalStorageSize, false) + "】");
        if (usedPercent > 60) {
            spaceText.setTextColor(0xff32bd7b);
        } else {
            spaceText.setTextColor(0xffff9900);
        }
        spaceText.setText(" " + usedPercentDouble);
    }

    /**
     * Shows both space text views and colours them by usedPercent, reusing the values updateSpace
     * computed last rather than measuring again. Nothing happens until spaceText is bound.
     */
    public void updateSpaceData() {
        if (spaceText != null) {
            spaceText.setVisibility(View.VISIBLE);
            spaceTextRight.setVisibility(View.VISIBLE);
            if (usedPercent > 60) {
                spaceText.setTextColor(0xff32bd7b);
                spaceTextRight.setTextColor(0xff32bd7b);
            } else {
                spaceText.setTextColor(0xffff9900);
                spaceTextRight.setTextColor(0xffff9900);
            }
            spaceText.setText(" " + usedPercentDouble);
        }

    }

    /**
     * Shows the remaining-item count that updateGarbageUi computed last. Nothing happens until
     * pageNumberGroup is bound.
     */
    public void updateMainData() {
        if (pageNumberGroup != null) {
            pageNumberGroup.setVisibility(View.VISIBLE);
            spaceNumberText.setVisibility(View.VISIBLE);
            spaceNumberText.setText(remainingCount + "");
        }

    }


    /**
     * Divides through BigDecimal values built from the doubles' decimal strings and rounds half up
     * to scale digits. For example, div(2, 3, 3) = 0.667 and div(1, 8, 2) = 0.13. A negative scale
     * throws IllegalArgumentException, and a zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double div(double value1, double value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Hides the short-video image when ShortVideoUtils reports an empty name. The drawable for
     * that name is loaded in either case.
     */
    public final void refreshShortVideo() {
        if (StringUtils2.isEmpty(ShortVideoUtils.getShortVideoName())) {
            shortVideoImage.setVisibility(View.GONE);
        } else {
            shortVideoImage.setVisibility(View.VISIBLE);
        }

        shortVideoImage.setImageDrawable(getResources().getDrawable(
                ShortVideoUtils.getCurrentDrawable(ShortVideoUtils.getShortVideoName(), Apoo00on.getInstance())));
    }




    /**
     * Builds the six-step progress row from the stored card states, click_main_1 to click_main_6
     * in fixed order, each defaulting to -1 when unset. It styles the row with the completed,
     * default and attention icons. It configures the stepView field in place, so that view must
     * already be bound.
     */
    public final View buildStepView() {

        int wxCount = PrefsManager.getInstance().getInteger("click_main_1", -1);
        int Count = PrefsManager.getInstance().getInteger("click_main_2", -1);
        int qqCount = PrefsManager.getInstance().getInteger("click_main_3", -1);
        int countperf = PrefsManager.getInstance().getInteger("click_main_4", -1);
        int useTimePref = PrefsManager.getInstance().getInteger("click_main_5", -1);
        int countbatp = PrefsManager.getInstance().getInteger("click_main_6", -1);
        List<CacheListFragment> CacheListFragments = new ArrayList<>();
        CacheListFragment CacheListFragmentA = new CacheListFragment("微信", wxCount);
        CacheListFragment CacheListFragmentB = new CacheListFragment("短视频", Count);
        CacheListFragment CacheListFragmentC = new CacheListFragment("QQ", qqCount);
        CacheListFragment CacheListFragmentD = new CacheListFragment("缓存图片", countperf);
        CacheListFragment CacheListFragmentE = new CacheListFragment("" +
                "顽固东东", useTimePref);
        CacheListFragment CacheListFragmentF = new CacheListFragment("空文件夹", countbatp);
        CacheListFragments.add(CacheListFragmentA);
        CacheListFragments.add(CacheListFragmentB);
        CacheListFragments.add(CacheListFragmentC);
        CacheListFragments.add(CacheListFragmentD);
        CacheListFragments.add(CacheListFragmentE);
        CacheListFragments.add(CacheListFragmentF);
        HorizontalStepView setStepViewTexts = stepView
                .setStepViewTexts(CacheListFragments)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(AppUtils.getContext(), R.color.stepview_completed))// StepsViewIndicator completed line color
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(AppUtils.getContext(), R.color.stepview_uncompleted))// StepsViewIndicator unCompleted line color
                .setStepViewComplectedTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.stepviewtext))// StepsView text color
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.stepviewtext))// StepsView text color
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.dp_clean_nike))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.attention));//设置StepsViewIndicator AttentionIcon

        // The builder calls configure stepView itself, so returning the field returns the
        // configured view.
        return stepView;
    }


    /**
     * Registers for EventBus, expires old card states, draws storage, and creates the
     * PermissionManager whose listener replays parked taps. onDestroy undoes the registration.
     */
    @Override
    public void initData() {
        long length = System.currentTimeMillis();
        // The fragment must be registered before updateGarbageUi posts click_main_0, or its own
        // Event handler would not receive that post.
        EventBusHelper.getDefault().register(this);


        long now_time = System.currentTimeMillis();
        Long fastRegisterTime = PrefsManager.getInstance().getLong("first_init_time", 0L);
        long diff_T = now_time - fastRegisterTime;
        // Card states last for 10 minutes (600000 ms) after first_init_time. Once the stamp is
        // older, or the clock has moved back so the difference is negative, all seven states
        // return to -1 and the stamp is renewed. Example: a stamp 9 minutes old keeps the states;
        // one 11 minutes old resets them.
        if (diff_T < 600000) {//点击次数缓存间隔
            if (diff_T < 0) {
                resetClickCounts();
                PrefsManager.getInstance().setLong("first_init_time", System.currentTimeMillis());
            }
        } else {
            resetClickCounts();
            PrefsManager.getInstance().setLong("first_init_time", System.currentTimeMillis());
        }

        // Badges start hidden; the bus event posted by updateGarbageUi can turn them on later.
        updateBadgeState(false);


        buildStepView();


        updateSpace();
        updateSpaceData();
        // permissionHelper is first assigned here, so a card tap in onClick and
        // dispatchClickAction both require initData to have run.
        permissionHelper = new PermissionManager(getActivity());
        permissionHelper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void onDenied() {
                // On denial, a parked tap is still replayed if hasStoragePermission reports the
                // storage permission as held.
                if (permissionHelper.hasStoragePermission()) {
                    dispatchClickAction();
                }

            }

            @Override
            public void goSetting() {
            }

            @Override
            public void onGranted() {
                dispatchClickAction();
            }
        });

        if (UserAgreement.isAuthUserAgreement()) {
            permissionHelper.hasStoragePermission();//同意用户协议后，主动获取手机存储权限
        }


    }


    /**
     * Sets all seven states to -1, including click_main_0 for the scan button. updateGarbageUi
     * draws -1 with the default icon and counts it in notStartedCount.
     */
    public final void resetClickCounts() {

        PrefsManager.getInstance().setInteger("click_main_0", -1);
        PrefsManager.getInstance().setInteger("click_main_1", -1);
        PrefsManager.getInstance().setInteger("click_main_2", -1);
        PrefsManager.getInstance().setInteger("click_main_3", -1);
        PrefsManager.getInstance().setInteger("click_main_4", -1);
        PrefsManager.getInstance().setInteger("click_main_5", -1);
        PrefsManager.getInstance().setInteger("click_main_6", -1);

    }

    /**
     * Maps each card state to an icon: -1 to the default icon (counted as not started), 0 to the
     * attention icon, and 1 to the completed icon (counted as done); states 0 and 1 also hide the
     * badge. Any other value leaves the card untouched. The scan state head then picks the banner
     * text and the button label.
     */
    public final void updateGarbageUi() {

        if (getActivity() != null) {

            //首页垃圾清理项的点击次数
            int head = PrefsManager.getInstance().getInteger("click_main_0", -1);
            int wxnum = PrefsManager.getInstance().getInteger("click_main_1", -1);
            int NumTp = PrefsManager.getInstance().getInteger("click_main_2", -1);
            int qqnum = PrefsManager.getInstance().getInteger("click_main_3", -1);
            int picnum = PrefsManager.getInstance().getInteger("click_main_4", -1);
            int longtimenum = PrefsManager.getInstance().getInteger("click_main_5", -1);
            int nusedapp0 = PrefsManager.getInstance().getInteger("click_main_6", -1);

            // Both counters restart at 0 on every refresh, so they reflect only the current
            // states.
            notStartedCount = 0;
            remainingCount = 0;


            // The six cards are checked in the same way; only the key and the badge differ.
            if (wxnum == -1) {
                ImageLoader2.setLocalResource(getActivity(), wxBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (wxnum == 0) {
                ImageLoader2.setLocalResource(getActivity(), wxBadge, R.drawable.attention);
                wxBadge.setBadgeShown(false);
            } else if (wxnum == 1) {
                ImageLoader2.setLocalResource(getActivity(), wxBadge, R.drawable.dp_clean_nike);
                wxBadge.setBadgeShown(false);
                remainingCount++;
            }


            if (NumTp == -1) {
                ImageLoader2.setLocalResource(getActivity(), videoBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (NumTp == 0) {
                ImageLoader2.setLocalResource(getActivity(), videoBadge, R.drawable.attention);
                videoBadge.setBadgeShown(false);
            } else if (NumTp == 1) {
                ImageLoader2.setLocalResource(getActivity(), videoBadge, R.drawable.dp_clean_nike);
                videoBadge.setBadgeShown(false);
                remainingCount++;
            }

            if (qqnum == -1) {
                ImageLoader2.setLocalResource(getActivity(), qqBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (qqnum == 0) {
                ImageLoader2.setLocalResource(getActivity(), qqBadge, R.drawable.attention);
                qqBadge.setBadgeShown(false);
            } else if (qqnum == 1) {
                ImageLoader2.setLocalResource(getActivity(), qqBadge, R.drawable.dp_clean_nike);
                qqBadge.setBadgeShown(false);
                remainingCount++;
            }

            if (picnum == -1) {
                ImageLoader2.setLocalResource(getActivity(), appBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (picnum == 0) {
                ImageLoader2.setLocalResource(getActivity(), appBadge, R.drawable.attention);
                appBadge.setBadgeShown(false);
            } else if (picnum == 1) {
                ImageLoader2.setLocalResource(getActivity(), appBadge, R.drawable.dp_clean_nike);
                appBadge.setBadgeShown(false);
                remainingCount++;
            }


            if (longtimenum == -1) {
                ImageLoader2.setLocalResource(getActivity(), notifyBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (longtimenum == 0) {
                ImageLoader2.setLocalResource(getActivity(), notifyBadge, R.drawable.attention);
                notifyBadge.setBadgeShown(false);
            } else if (longtimenum == 1) {
                ImageLoader2.setLocalResource(getActivity(), notifyBadge, R.drawable.dp_clean_nike);
                notifyBadge.setBadgeShown(false);
                remainingCount++;
            }


            if (nusedapp0 == -1) {
                ImageLoader2.setLocalResource(getActivity(), rateBadge, R.drawable.default_icon);
                notStartedCount++;
            } else if (nusedapp0 == 0) {
                ImageLoader2.setLocalResource(getActivity(), rateBadge, R.drawable.attention);
                rateBadge.setBadgeShown(false);
            } else if (nusedapp0 == 1) {
                ImageLoader2.setLocalResource(getActivity(), rateBadge, R.drawable.dp_clean_nike);
                rateBadge.setBadgeShown(false);
                remainingCount++;
            }

            // Turns the done count into items left. For example, 2 cards at state 1 give 6 - 2 =
            // 4; the clamp keeps the result at 0 or more.
            remainingCount = 6 - remainingCount;
            if (remainingCount < 0) {
                remainingCount = 0;
            }
            // With head 1, the banner shows the all-done text when 0 items remain and otherwise
            // names the number, for example 4. Heads 0 and -1 each set a fixed text and label, and
            // any other head value leaves both unchanged.
            if (head == 1) {

                // Only head 1 posts notStartedCount on the bus; Event feeds it back into
                // updateBadgeState.
                BusMessage busMessage2 = new BusMessage("click_main_0",notStartedCount);
                EventBusHelper.getDefault().post(busMessage2);


                if (remainingCount == 0) {
                    garbageText.setText("本次已全部完成，你好棒！");
                } else {
                    garbageText.setText("完成以下 " + remainingCount + " 项瞅瞅，效果最佳");
                }

                actionButtonText.setText("立即删除");

            } else if (head == 0) {
                garbageText.setText("定期删除，心情棒棒");
                actionButtonText.setText("立即删除");
            } else if (head == -1) {

                garbageText.setText("快去看看有多少东东");
                actionButtonText.setText("开始瞅瞅");

            }
        }

    }

    /**
     * Records the time and the running count of scan-button taps in PreferenceStore, and clears
     * MainActivity.scanPending.
     */
    public final void recordScanClick() {
        PreferenceStore.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PreferenceStore.getInstance().putInt("clean_click_sacn_btn_number",
                PreferenceStore.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        MainActivity.scanPending = false;
    }

    /**
     * When the fragment becomes visible while resumed after onPause had set isPaused, the flag is
     * cleared. The other branch only queries isResumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isResumed() && isPaused) {
            isPaused = false;
        } else if (getUserVisibleHint()) {
            isResumed();
        }
    }


    /**
     * Scales dp by display density; for example, 16 dp at density 2.75 gives 44.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }


    /**
     * Returns the external storage root only when it is mounted and writable; otherwise sdPath
     * keeps its initial value.
     */
    public static String getSdPath() {
        String sdPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            boolean sdCardExit = Environment.getExternalStorageDirectory()
                    .canWrite(); //判断sd卡是否可写
            if (sdCardExit) {
                sdPath = Environment.getExternalStorageDirectory().getPath();//获取根目录

            }
        }
        return sdPath;
    }


    /**
     * Removes any pending strobe step and leaves torchPending true. start() sets the flag back to
     * false before posting again.
     */
    public final void cancelLightHandler() {
        torchPending = true;
        pollHandler.removeCallbacks(lightToggleTask);
    }


    /**
     * Called from the dialog's OnShowListener, because AlertDialog buttons exist only after show.
     * Setting their listeners here replaces the default handling, so a click reaches only these
     * handlers, which dismiss the dialog themselves.
     */
    private void bindLikesDialogButtons(final AlertDialog dialog, DialogInterface di) {

        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);


        positiveBtn.setOnClickListener((view) -> {
            onGoodDialogPositive(dialog, view);
        });
        negativeBtn.setOnClickListener((view) -> {
            onDialogDismiss(dialog, view);
        });
    }

    private static void onDialogDismiss(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog, then passes the host activity to AppUtils.goodShow and calls
     * UserAgreement.isAuthUserAgreement.
     */
    private void onGoodDialogPositive(AlertDialog dialog, View view) {
        dialog.dismiss();

        AppUtils.goodShow(getActivity());
        UserAgreement.isAuthUserAgreement();
    }

    /**
     * Same binding as bindLikesDialogButtons: the positive button leads to the package-sending
     * action and the negative button only dismisses.
     */
    private void bindShareDialog(final AlertDialog dialog, DialogInterface di) {

        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);


        positiveBtn.setOnClickListener((view) -> {
            onShareInstallPositive(dialog, view);
        });
        negativeBtn.setOnClickListener((view) -> {
            onDialogCancel(dialog, view);
        });
    }

    private static void onDialogCancel(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Package-sending action. It dismisses the dialog; if storage permission is missing, it shows
     * the home-page permission dialog with a toast and stops. Otherwise it shows a loading dialog
     * and copies the app's own package file into an install-package folder under external storage
     * inside an AsyncLoadTask. It then hides the loading dialog and shares.
     */
    private void onShareInstallPositive(AlertDialog dialog, View view) {
        dialog.dismiss();
        // While permissionHelper is null (before initData or after onDestroy), the permission
        // check is skipped entirely.
        if (permissionHelper != null) {
            permissionHelper.hasStoragePermission();
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.showHomePagePermissionDialog();
                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        LoadingUtils.LoadingDialog(getActivity());
        String apkpath3 = AppUtils.getContext().getPackageResourcePath();

        // The file copy is in doInBackground. The dialog dismissal and the share are in
        // onPostExecute.
        new AsyncLoadTask(getActivity()) {
            @Override
            public void doInBackground() {

                String cachePath314 = StorageUtils.getExternalStorageDir().concat(AppUtils.getToolsInfo() + "/应用管理/安装包/");
                FileUtils.saveFile(FileUtils.getBytes(apkpath3), cachePath314, "好运申请书.apk");
            }

            @Override
            public void onPostExecute() {
                LoadingUtils.loadingDialog.dismiss();
                // The share receives apkpath3, the installed package path, not the copied file.
                AppUtils.CommonShare(apkpath3, MainFragment.this.getActivity());

            }
        }.execute();

    }

    /**
     * Menu item: closes the popup and clears addPopupWindow before opening the share dialog, so
     * the next showAddPopupWindow creates a new window.
     */
    private void onMenuShareClick(View v) {
        //分享
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
            addPopupWindow = null;
        }

        showShareDialog();
    }



    /**
     * Same as onMenuShareClick, but opens the rate-us dialog.
     */
    private void onMenuGoodClick(View v) {

        //评分
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
            addPopupWindow = null;
        }
        showGoodDialog();
    }


    /**
     * Builds the share dialog with null button listeners and binds them in the show listener.
     * After show it widens the window to nine tenths of the screen width.
     */
    public final void showShareDialog() {

        AlertDialog MainSettingDilog = new MaterialAlertDialogBuilder(getActivity())

                .setPositiveButton(R.string.发送安装包, null)

                .setNegativeButton(R.string.取消, null)
                .create();

        MainSettingDilog.setTitle(getString(R.string.text_share));

        View menuView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        MainSettingDilog.setView(menuView);


        TextView tishi = menuView.findViewById(R.id.tv_share);
        String info = "\n"
                + "若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友" + "\n";
        String info2 = "\n" + "发送安装包：将本软件的安装包直接发送给朋友";


        tishi.setText(info + info2);
        // Buttons can only be fetched once the dialog is shown, which is why they are bound in
        // this listener rather than right after create.
        MainSettingDilog.setOnShowListener(
                (DialogInterface.OnShowListener) (dialog) -> bindShareDialog(MainSettingDilog, dialog));

        MainSettingDilog.show();
        WindowManager.LayoutParams dialogLayoutParams = MainSettingDilog.getWindow().getAttributes();

        // Integer division runs first. For example, 1080 px gives 1080 / 10 * 9 = 972, and 1085 px
        // also gives 972.
        dialogLayoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels / 10 * 9);

        MainSettingDilog.getWindow().setAttributes(dialogLayoutParams);

    }


    /**
     * Likes dialog, built like showShareDialog with the same layout but different text, and with a
     * positive button that leads to onGoodDialogPositive.
     */
    public final void showLikesDialog() {

        AlertDialog MainSettingDilog = new MaterialAlertDialogBuilder(getActivity())

                .setPositiveButton("确定", null)
                .setNegativeButton(R.string.取消, null)
                .create();

        MainSettingDilog.setTitle(getString(R.string.text_likes));

        View menuView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        MainSettingDilog.setView(menuView);


        TextView tishi = menuView.findViewById(R.id.tv_share);

        long getOneDaycleanData = PrefsManager.getInstance().getLong("one_clear_rubber_all", 0L);

        String info;
        // The first paragraph reports today's cleaned amount when one_clear_rubber_all exceeds
        // 1000 MB (1,048,576,000 bytes), and a fixed message otherwise.
        if (getOneDaycleanData > (1024 * 1024 * 1000L)) {
            info = "\n"
                    + "今日已为你删除 " + AppUtils.formetFileSize(getOneDaycleanData, false) + "\n";
        } else {
            info = "\n"
                    + "任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于孕育阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。\n";
        }


        String info2 = "\n" + "若您试用后觉得软件不错，就支持一下作者，不久将来，它将会是越来越好的软件。" + "\n";


        tishi.setText(info + info2);
        MainSettingDilog.setOnShowListener(
                (DialogInterface.OnShowListener) (dialog) -> bindLikesDialogButtons(MainSettingDilog, dialog));

        MainSettingDilog.show();
        WindowManager.LayoutParams dialogLayoutParams = MainSettingDilog.getWindow().getAttributes();

        dialogLayoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels / 10 * 9);

        MainSettingDilog.getWindow().setAttributes(dialogLayoutParams);

    }


    /**
     * Shows a DialogX CustomDialog from dailog_good_main with the library's black30 mask colour.
     * Confirm calls AppUtils.goodShow, the underlined error text opens ActivityFeedback, and the
     * close icon only dismisses. Every button dismisses the dialog.
     */
    public final void showGoodDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView btnClose = (ImageView) v.findViewById(R.id.btn_close);
                TextView tvInfo = (TextView) v.findViewById(R.id.tv_info);
                TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                TextView tvError = (TextView) v.findViewById(R.id.tv_error);
                String cha_id_str = AppUtils.getContext().getString(R.string.channel_id);

                // The confirm label depends on the channel_id string resource, compared with fixed
                // values; a value matching none of them gets the same label as the first case.
                if (cha_id_str != null) {
                    if (cha_id_str.equals("20230421")
                    ) {
                        tvSure.setText("前往应用市场给好评");
                    } else if (cha_id_str.equals("20230211")
                    ) {
                        tvSure.setText("前往软件商店给好评");
                    } else if (cha_id_str.equals("20230422")
                            || cha_id_str.equals("20230423")

                    ) {
                        tvSure.setText("前往应用商店给好评");
                    } else {
                        tvSure.setText("前往应用市场给好评");
                    }
                }

                tvInfo.setText("\n"
                        + "任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。"
                        + "不久将来，它将会是越来越好的软件。"
                        + "\n" + "\n" + "喜欢就给个好评吧，祝您马到成功！" + "\n"
                        + "\n" + "(点击下方按钮即将会跳转到应用市场写评论)");
                // Replaces the paint flags with the underline flag, so the error text reads as a
                // link.
                tvError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvError.getPaint().setAntiAlias(true);//抗锯齿
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppUtils.goodShow(MainFragment.this.getActivity());
                        dialog.dismiss();

                    }
                });
                tvError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), ActivityFeedback.class));
                        dialog.dismiss();

                    }
                });

            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }


    /**
     * Shown when the scanned garbage size is zero. The first call ever stores today's day number
     * and shows the default string. Later calls on that same stored day show the day's cleaned
     * total if it is positive; every other case shows the default string.
     */
    public final void showGarbageEmptyState() {
        garbageImage.setVisibility(View.VISIBLE);
        garbageText.setVisibility(View.VISIBLE);
        pageNumberLayout.setVisibility(View.GONE);
        garbageDetailText.setVisibility(View.GONE);
        actionButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
        // 0 is the unset default. A stored day other than today falls through to the default text
        // and is not updated here.
        if (PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            PreferenceStore.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
            garbageText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        } else {
            if (TimeUtils.getTimeByDay() == PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
                long cleanTodayTotalSize = PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0L);
                // Example: 52428800 bytes cleaned today makes the banner show that total formatted
                // by AppUtils.formetSizeThreeNumber.
                if (cleanTodayTotalSize > 0) {
                    garbageText.setText("今日累计删除" + AppUtils.formetSizeThreeNumber(cleanTodayTotalSize));
                } else {
                    garbageText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
                }
            } else {
                garbageText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
            }
        }
    }


    /**
     * Sets contentViewReady as a side effect of supplying the layout id.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.mainmanager_fragment_main_srcollview_0;
    }

    /**
     * Binds all views, attaches this fragment as the click listener for the cards, and wires the
     * popup anchor and the flashlight controls.
     */
    @Override
    public void initView() {
        // mainHandler is created first because refreshClickTimes sends to it.
        mainHandler = new MainHandler(this);
        shortVideoImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_img2_0);
        mainBgLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        topBarLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_top_barview_0);
        mainScrollView = (PullZoomScrollView) obtainView(R.id.mainmanger_layoutid_fragment_main_main_0);
        mainBgLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        mainScrollView.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        RelativeLayout mainTopLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_main_top_0);
        scanButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_btn);
        businessMarketLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_market_0);
        businessMarketIcon = (ImageView) obtainView(R.id.mainmanger_layoutid_topbar_business_market_image_0);
        RelativeLayout rateLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_0);
        RelativeLayout goodLayout = (RelativeLayout) obtainView(R.id.layout_good);
        rateCountText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        businessLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_0);
        titleSpaceText = (TextView) obtainView(R.id.mainmanger_layoutid_title_space);
        spaceLimitText = (TextView) obtainView(R.id.mainmanger_layoutid_title_space_2);
        spaceLimitText.setVisibility(View.GONE);
        titleSpaceText.setText("存储大大剩余");
        wxBadge = (BadgeImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_pic_0);
        videoBadge = (BadgeImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_pic_0);
        qqBadge = (BadgeImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_pic_0);
        appBadge = (BadgeImageView) obtainView(R.id.ai_item_main_pic_app);
        notifyBadge = (BadgeImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_notity_pic_0);
        rateBadge = (BadgeImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_image_0);
        goodBadge = (BadgeImageView) obtainView(R.id.layout_good_imageView);
        RelativeLayout videoLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        appContentLayout = (RelativeLayout) obtainView(R.id.ai_item_main_content_app);
        wxUsageText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_textview2_0);
        wxTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_textview2_0_time);
        videoTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_textview_0_time);
        qqTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_tv_0_time);
        picTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_pic_contet_tv_0_time);
        deepCleanTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_deepclean_contet_tv_0_time);
        rateTimeText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0_time);
        qqCountText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_tv_0);
        picCountText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_pic_contet_tv_0);
        deepCleanCountText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_deepclean_contet_tv_0);
        videoUsageText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_textview_0);
        RelativeLayout notifyLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        RelativeLayout wxLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        RelativeLayout qqLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_0);
        LinearLayout allFileLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_all_file);
        LinearLayout allFileBigLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_all_file_big);
        wxDotImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_dot_0);
        qqDotImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_dot_0);
        actionButtonText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_m_button_text_0);
        pageNumberLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_pagenumber_0);
        garbageSizeText = (TextView) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1size_tv);
        garbageUnitText = (TextView) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1mb_tv);
        garbageDetailText = (TextView) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_detail_tv);
        garbageImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_garbage_imge_0);
        garbageText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_garbage_textview_0);
        garbageText.setTextColor(getResources().getColor(R.color.black));
        circleProgress = (CircleProgressView) obtainView(R.id.circleProgressBar);
        pageNumberGroup = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_pagenumber);
        pageNumberGroup.setVisibility(View.GONE);
        spaceNumberText = (TextView) obtainView(R.id.appmanager_mainmanager_scan_number);
        top286NumText = (TextView) obtainView(R.id.wxmanager_layoutid_home_top_num_textview2_3);
        spaceNumberText.setTextColor(getResources().getColor(R.color.black));
        top286NumText.setTextColor(getResources().getColor(R.color.black));
        stepView = (HorizontalStepView) obtainView(R.id.stepview);
        adImage = (ImageView) obtainView(R.id.mainmanger_layoutid_topbar_business_ad_iv_0);
        adContainer = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_ad_layout_0);
        adLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_ad_0);
        adNewsText = (TextView) obtainView(R.id.mainmanger_layoutid_topbar_business_ad_news_0);
        // All cards share onClick, which tells them apart by view id; dispatchClickAction relies
        // on the same ids.
        pageNumberLayout.setOnClickListener(this);
        garbageDetailText.setOnClickListener(this);
        scanButtonLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        allFileLayout.setOnClickListener(this);
        allFileBigLayout.setOnClickListener(this);
        businessMarketLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        appContentLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        businessMainText = (TextView) obtainView(R.id.mainmanger_layoutid_topbar_business_main_0);
        documentIcon = (ImageView) obtainView(R.id.filemanager_layoutid_document_business_7);
        garbageImage.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        mainScrollView.setDropRlView(mainTopLayout);
        actionButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
        // Sets the default icon on the six card badges before any state is read; updateGarbageUi
        // replaces the icons.
        ImageLoader2.setSoftDrawable(getActivity(), rateBadge, R.drawable.default_icon);
        ImageLoader2.setSoftDrawable(getActivity(), wxBadge, R.drawable.default_icon);
        ImageLoader2.setSoftDrawable(getActivity(), qqBadge, R.drawable.default_icon);
        ImageLoader2.setSoftDrawable(getActivity(), videoBadge, R.drawable.default_icon);
        ImageLoader2.setSoftDrawable(getActivity(), notifyBadge, R.drawable.default_icon);
        ImageLoader2.setSoftDrawable(getActivity(), appBadge, R.drawable.default_icon);
        popupAnchorIcon = (ImageView) obtainView(R.id.filemanager_layoutid_document_business_7);
        popupAnchorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAnchorIcon.getTop();
                // Popup position: y is 1.5 times the anchor's bottom and x is two thirds of the
                // display width. For example, a bottom of 120 and a width of 1080 give (720, 180),
                // and showAddPopupWindow then moves x 200 px left.
                int y = popupAnchorIcon.getBottom() * 3 / 2;
                int x = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
                showAddPopupWindow(x, y);
            }
        });
        lightSwitchButton = (ImageButton) obtainView(R.id.img_switch_off);
        lightCheckBox = (CheckBox) obtainView(R.id.checkBox1);
        lampImage = (ImageView) obtainView(R.id.lamp_off);
        lightImage = (ImageView) obtainView(R.id.img_light);
        lightImage.setAlpha(1.0F);
        // Manual switch. It stops any strobe and unchecks the strobe box before toggling
        // lightBusy, so manual control and the strobe do not run together.
        lightSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box was checked, unchecking it fires its listener first, which plays a
                // sound and releases the torch before the toggle below runs.
                cancelLightHandler();
                if (lightCheckBox != null) {
                    lightCheckBox.setChecked(false);
                }
                if (!lightBusy) {
                    lightSwitchButton.setImageResource(R.drawable.switch_on);
                    playLightSound();
                    lampImage.setImageResource(R.drawable.lamp_on);
                    lightImage.setVisibility(View.VISIBLE);
                    turnOnTorch();
                    lightBusy = true;
                } else {
                    playLightSound();
                    lightSwitchButton.setImageResource(R.drawable.switch_off);
                    lampImage.setImageResource(R.drawable.lamp_off);
                    lightImage.setVisibility(View.INVISIBLE);
                    releaseTorch();
                    lightBusy = false;
                }
            }
        });
        // Tapping the lamp picture behaves exactly like the switch button.
        lampImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLightHandler();
                if (lightCheckBox != null) {
                    lightCheckBox.setChecked(false);
                }
                if (!lightBusy) {
                    lightSwitchButton.setImageResource(R.drawable.switch_on);
                    playLightSound();
                    lampImage.setImageResource(R.drawable.lamp_on);
                    lightImage.setVisibility(View.VISIBLE);
                    turnOnTorch();
                    lightBusy = true;
                } else {
                    playLightSound();
                    lightSwitchButton.setImageResource(R.drawable.switch_off);
                    lampImage.setImageResource(R.drawable.lamp_off);
                    lightImage.setVisibility(View.INVISIBLE);
                    releaseTorch();
                    lightBusy = false;
                }
            }
        });
        // The strobe phase starts at "turn on", matching what start() sets.
        torchPending = false;
        // Checking the box starts the strobe through start(). Unchecking stops it and forces the
        // off visuals and a torch release, without changing lightBusy.
        lightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String label = lightCheckBox.getText().toString();
                if (isChecked) {
                    System.out.println("你选中了" + label);
                    start();
                    // Setting an already checked box to checked does not notify again, so this
                    // call causes no recursion.
                    lightCheckBox.setChecked(true);
                } else {
                    cancelLightHandler();
                    lightCheckBox.setChecked(false);
                    System.out.println("你取消了" + label);
                    playLightSound();
                    lightSwitchButton.setImageResource(R.drawable.switch_off);
                    lampImage.setImageResource(R.drawable.lamp_off);
                    lightImage.setVisibility(View.INVISIBLE);
                    releaseTorch();
                }
            }
        });
        spaceText = (TextView) obtainView(R.id.mainmanger_rlv_space_text_0);
        spaceTextRight = (TextView) obtainView(R.id.mainmanger_rlv_space_text_0_r);
        storageRingView = (StorageRingView) obtainView(R.id.mainmanger_layoutid_biggargage_rp_0);
        ringPercentText = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        ringBigText = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_rp_text_0_big);
        usedMemoryText = (TextView) obtainView(R.id.tv_use_memrsize);
        storageTitleText = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_title_0);
        mainGoodLayout = (LinearLayout) obtainView(R.id.layout_main_good);
        // A flag from AppUtils hides both the rate-us row and the business row; otherwise both are
        // shown.
        if (AppUtils.isXiaoer_20211029()) {
            mainGoodLayout.setVisibility(View.GONE);
            businessLayout.setVisibility(View.GONE);
        } else {
            mainGoodLayout.setVisibility(View.VISIBLE);
            businessLayout.setVisibility(View.VISIBLE);
        }
        // Posted to the decor view, so it runs later on the main thread rather than during
        // initView.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 记录首次打开应用至今的天数
                int days = TimeUtils.getTimeByDay() - TimeUtils.changeTimeToDay(PreferenceStore.getInstance()
                        .getLong("clean_first_open_app", System.currentTimeMillis()));
                // Stores the number of calendar days since first open plus one; for example, first
                // opened on day 100 and today day 103 give 4. A negative difference stores 0. On
                // the first run the missing timestamp defaults to now, so the count is 1, and the
                // check below then saves the timestamp.
                if (days < 0) {
                    PrefsManager.getInstance().setInteger("clean_first_open_app_day", 0);
                } else {
                    PrefsManager.getInstance().setInteger("clean_first_open_app_day", days + 1);
                }
                if (PreferenceStore.getInstance().getLong("clean_first_open_app", 0L) <= 1L) {
                    PreferenceStore.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Central card click handler. It hides the tip, stops the market icon animation and starts
     * ApkNameCheckTask; then, per card, it applies the fast-click guard and the permission dialogs
     * before calling the run* method. Early returns skip the AppNameCheckTask at the end.
     */
    @Override
    public void onClick(View v) {
        if (hideTipView != null  && hideTipView.getVisibility() == View.VISIBLE) {
            fadeOutTip(hideTipView);
        }

        businessMarketIcon.clearAnimation();
        // This runs before the switch, even for taps that return early.
        new TaskExecutor().addTask(new ApkNameCheckTask()).start();
        switch (v.getId()) {

            case R.id.mainmanger_layoutid_all_file:
                if (AppUtils.isFastClick()) {
                    return;
                }
                // showHomePagePermissionDialog returning false parks this id, and
                // dispatchClickAction replays it after the grant.
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_all_file;
                    return;
                }

                runAllFileAction();
                break;
            case R.id.mainmanger_layoutid_all_file_big:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_all_file_big;
                    return;
                }
                runAllFileBigAction();
                break;
            // The garbage image and the page number forward to the scan button. That re-enters
            // onClick with the scan id, so the steps before the switch run a second time.
            case R.id.mainmanger_layoutid_fragment_garbage_imge_0:
            case R.id.mainmanger_layoutid_fragment_main_pagenumber_0:
                scanButtonLayout.performClick();
                break;

            case R.id.mainmanger_layoutid_topmarket_pop_0:
                businessMarketLayout.performClick();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }
                // The scan button has its own second dialog check. Five cards (chat, QQ-keyed,
                // video, notify and picture) use showAndroid11PermissionDialog instead. The rate
                // card and the two file rows have no second check.
                if (permissionHelper.showHomePageAndroid11DataPermissionDialog() == false) {
                    pendingClickId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }
                runScanAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_content_wx_0;
                    return;
                }
                if (permissionHelper.showAndroid11PermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_content_wx_0;
                    return;
                }

                runWxAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_qq_contet_0;
                    return;
                }
                if (permissionHelper.showAndroid11PermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_qq_contet_0;
                    return;
                }

                runQqAction();
                break;

            case R.id.layout_good:
                if (AppUtils.isFastClick()) {
                    return;
                }

                // Marks the rate-us badge as done and hides its dot before opening the likes
                // dialog; this card needs no permission.
                ImageLoader2.setLocalResource(getActivity(), goodBadge, R.drawable.dp_clean_nike);
                goodBadge.setBadgeShown(false);
                showLikesDialog();


                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:

                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0;
                    return;
                }
                if (permissionHelper.showAndroid11PermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0;
                    return;
                }

                runVideoAction();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_notity_clean2_0;
                    return;
                }
                if (permissionHelper.showAndroid11PermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_notity_clean2_0;
                    return;
                }


                onCleanNotifyClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_content_rate_0;
                    return;
                }

                runRateAction();
                break;


            case R.id.ai_item_main_content_app:
                if (AppUtils.isFastClick()) {
                    return;
                }

                if (permissionHelper.showHomePagePermissionDialog() == false) {
                    pendingClickId = R.id.ai_item_main_content_app;
                    return;
                }
                if (permissionHelper.showAndroid11PermissionDialog() == false) {
                    pendingClickId = R.id.ai_item_main_content_app;
                    return;
                }
                runCacheImageAction();
                break;
            // Market row: stores today's day number and the current time, clears isPressHomeKey,
            // and hides the floating top bar when it is bound.
            case R.id.mainmanger_layoutid_topbar_business_market_0:
                PreferenceStore.getInstance().putInt("clean_main_top_float_day", TimeUtils.getTimeByDay());
                if (cleanTopBar != null) {
                    cleanTopBar.setVisibility(View.GONE);
                    topBarIcon.setVisibility(View.GONE);
                }
                PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                break;
            default:
                break;

        }
        // Reached only when the switch finishes without an early return.
        new TaskExecutor().addTask(new AppNameCheckTask()).start();

    }

    /**
     * Stops the strobe, unregisters from EventBus only if registered, and clears the permission
     * helper's callbacks and its reference before calling the superclass.
     */
    @Override
    public void onDestroy() {
        pollHandler.removeCallbacks(lightToggleTask);
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        if (permissionHelper != null) {
            permissionHelper.clearHandlerCallBack();
            permissionHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Garbage-size event. A non-zero size sets the button background by size in MB (size >> 20)
     * and is shown through changeSize2String. For example, 250 MB and 500 MB get the yellow
     * background and 700 MB the red one. Zero switches to the empty state and the scan label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GarbageSizeEvent event) {
        long size = event.getGarbageSize();
        garbageSize = size;
        if (size != 0L) {
            // Below 300 MB and from 300 to 600 MB both use the same yellow drawable; only above
            // 600 MB does the drawable change.
            if (size >> 20 < 300L) {
                actionButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
            } else if (size >> 20 <= 600L) {
                actionButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
            } else {
                actionButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
            }
            changeSize2String(garbageSizeText, garbageUnitText, garbageSize);
        } else {
            // The empty state rewrites the banner texts and visibility, so it runs before the
            // label is set.
            showGarbageEmptyState();
            actionButtonText.setText(getResources().getString(R.string.appmanager_mainmanager_scan_garbage_0_1));
        }
    }

    /**
     * isPaused lets setUserVisibleHint recognise a return to visibility after a pause.
     */
    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    /**
     * Every resume rereads the prefs, so states changed by the launched activities appear when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
        refreshClickTimes();
        refreshShortVideo();
        updateSpace();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Any scroll fades out the tip view while it is showing.
     */
    @Override
    public void scroll(int offset) {
        if (hideTipView != null && hideTipView.getVisibility() == View.VISIBLE) {
            fadeOutTip(hideTipView);
        }
    }

    public void setComeFrom(String mFrom) {
        comeFrom = mFrom;
    }

    /**
     * Inflates the menu into a focusable, wrap-content popup placed at the top-left origin of
     * mainBgLayout's window, offset to (x - 200, y). Both menu rows and any touch on the menu root
     * dismiss the popup and clear the field.
     */
    public void showAddPopupWindow(int x, int y) {
        View menuView = getLayoutInflater().inflate(R.layout.menu, null, true);
        addPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With x = 720 from the anchor example, the popup's left edge lands at 520 px.
        addPopupWindow.showAtLocation(mainBgLayout, Gravity.TOP | Gravity.LEFT, x - 200, y);
        ((LinearLayoutCompat) menuView.findViewById(R.id.menu_share)).setOnClickListener(v -> onMenuShareClick(v));
        ((LinearLayoutCompat) menuView.findViewById(R.id.menu_likes)).setOnClickListener(v -> onMenuGoodClick(v));
        // Returning false leaves the touch unconsumed after the popup is dismissed.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (addPopupWindow != null && addPopupWindow.isShowing()) {
                    addPopupWindow.dismiss();
                    addPopupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Starts the strobe from a known state: clears any pending step, sets the phase to "turn on"
     * and posts the first run immediately.
     */
    public void start() {
        cancelLightHandler();
        torchPending = false;
        pollHandler.post(lightToggleTask);
    }

}
