/*
 * Shows the result screen after a cleaning run. It reads the amount cleaned and the kind of clean
 * from the launching intent, writes a coloured result line and a "beats N% of users" line, and
 * stores the formatted amount in preferences. Setup runs in a fixed order: the handler is created,
 * views are bound and a flash message is queued, then the intent data is applied to the bound text
 * views. The queued message reaches a weakly held handler, which makes the arrow icon blink and
 * then hides it.
 */
package com.health.aimanager.manager.speedmanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import java.lang.ref.WeakReference;

import app.analytics.AppUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import clean.CleanParams;

public class CleanDoneActivity extends BaseActivity implements
        EmptyStateLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Both fields are constant expressions, so EXTRA_FLASH_REWARD_AD (value 2) can be used as a
     * case label in onDoneMessage even though the fields are not static.
     */
    public final int BASE_CODE = 0;
    public final int EXTRA_FLASH_REWARD_AD = BASE_CODE  + 2;

    /**
     * Set to true in parseIntentExtras when the content extra names the WeChat clean or the memory
     * clean.
     */
    public boolean is_wx_clean_or_memory_clean =false;
    public CleanDoneHandler handler;
    public LinearLayout extraContainer = null ;

    public ViewStub noNetStub;
    public ViewStub loadingStub;
    public ViewStub contentStub;

    public ViewStub extraStub;

    public ViewStub bottomStub;
    public ViewStub headerStub;
    public ViewStub adStub;
    public ViewStub newsStub;
    public EmptyStateLayout loadingView;

    public TextView titleText;
    public ImageView businessImage;
    public TextView adContentText;
    public LinearLayout noNetContainer = null ;
    public LinearLayout loadingContainer = null ;
    public LinearLayout contentContainer = null ;
    public View emptyView;
    public View headerView;
    public ImageView arrowImage;
    public TextView resultText;
    public TextView percentText;
    public TextView headerTitleText;
    public TextView headerDescText;
    public TextView footerText;
    public ImageView topBarAdImage;
    public RelativeLayout topBarAdLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    public LinearLayout topBarAdContainer;
    public TextView newsText;
    public LinearLayoutManager layoutManager;

    public CleanParams cleanParams = new CleanParams();

    public int pageIndex = 0;

    public boolean isFirstLoad = true;
    public int pageSize = 1;
    public int pageCount = 1;

    @Override
    public int getContentViewId() {
        return R.layout.speedmanager_finish_done_4;
    }
    @Override
    public void initViewAndData() {
        // The handler must exist before initViews, which sends it a message. initViews must run
        // before initData because showGarbageSize writes into resultText and percentText, which
        // initViews assigns.
        startTime = System.currentTimeMillis();
        handler = new CleanDoneHandler(this);
        initViews();
        initData();
    }

    public final void initData() {
        parseIntentExtras();
    }

    public final void initViews() {
        titleText = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        businessImage = (ImageView) findViewById(R.id.filemanager_layoutid_document_business_7);
        adContentText = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        adContentText.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        loadingView = (EmptyStateLayout) findViewById(R.id.speedmanager_layoutid_finish_garbage_new_loading_4);
        loadingView.setRefreshListener(this);
        // With no network the layout is given this activity as its reload target and shows its
        // no-network view. Otherwise it shows the loading view.
        if (!NetworkUtils.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
        } else {
            loadingView.showLoadingView();
        }
        arrowImage = (ImageView)findViewById(R.id.speedmanager_layoutid_finish_garbage_arrow_4);
        resultText = (TextView)findViewById(R.id.speedmanager_layoutid_finish_garbage_textview_4);
        percentText = (TextView)findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc);
        topBarAdImage = (ImageView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_iv_0) ;
        topBarAdLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_layout_0) ;
        topBarAdContainer = (LinearLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_0) ;
        newsText = (TextView)findViewById(R.id.mainmanger_layoutid_topbar_business_ad_news_0);
        // Sent last so arrowImage is already bound. The message is handled on a later turn of the
        // looper, not inside this call.
        handler.sendEmptyMessage(EXTRA_FLASH_REWARD_AD);
    }
    /**
     * 解析页面传递过来的数据
     */
    public final void parseIntentExtras() {
        // When there are no extras nothing is applied, and both text views keep whatever the
        // layout sets. A missing "garbageSize" reads as 0 through getLong, which takes the
        // no-garbage branch of showGarbageSize.
        if (getIntent().getExtras() != null){
            cleanParams.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanParams.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanParams.setmContent(getIntent().getStringExtra("clean_content"));
            cleanParams.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            // The literal is the receiver of equals, so a null content extra just compares false.
            if("clean_content_wxClean".equals(cleanParams.getmContent()) || "clean_content_memoryClean".equals(cleanParams.getmContent())){
                is_wx_clean_or_memory_clean = true;
            }
            showGarbageSize(cleanParams.getGarbageSize());
            if("clean_comefrom_float".equals(cleanParams.getComeFrom())){

            } else if ("clean_comefrom_uninstall_desk_dialog".equals(cleanParams.getComeFrom())){

            } else if ("clean_comefrom_notify".equals(cleanParams.getComeFrom())){

            }

        }
    }

    /**
     * 展示清理结果
     */
    public final void showGarbageSize(long garbageSize) {
        // Zero or negative sizes show the two fixed "nothing to clean" strings. setShowAmount
        // still runs afterwards for every size.
        if (garbageSize > 0){
            if ("clean_content_memoryClean".equals(cleanParams.getmContent())){
                // The green span always starts at character 5 and runs to the end of the text, so
                // it lines up with the appended size only when the resource prefix is five
                // characters long.
                SpannableString styledText = new SpannableString(getResources().getString(R.string.speedmanager_release_memory_4) + AppUtils.formetFileSize(garbageSize, false));
                styledText.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        5,
                        styledText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                resultText.setText(styledText);
                // Shifting right by 20 divides by 1,048,576 and drops the remainder. For example,
                // 150 × 1,048,576 becomes 150, which is not below 100 but is below 200, so the
                // memory table gives 45.
                long amount_m = garbageSize >> 20;
                int percent;
                if(amount_m<50){
                    percent = 11;
                }else if(amount_m<100){
                    percent = 32;
                }else if(amount_m<200){
                    percent = 45;
                }else if(amount_m<400){
                    percent = 63;
                }else{
                    percent = 81;
                }

                percentText.setText(("超过了全国" + percent + "%用户！"));
            }else if("clean_content_notifyClean".equals(cleanParams.getmContent())){
                // "已为您删除" is five characters and "条通知" is three, so the span from 5 to length−3
                // covers exactly the digits. For a count of 12, the text is "已为您删除12条通知" and the
                // span 5..7 colours "12".
                SpannableString styledText = new SpannableString("已为您删除" + garbageSize + "条通知" );
                styledText.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        5,
                        styledText.length() - 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                resultText.setText(styledText);
            } else {
                int percent;
                SpannableString styledText = new SpannableString(getResources().getString(R.string.speedmanager_cleaneddone_4) + AppUtils.formetFileSize(garbageSize,false) + getResources().getString(R.string.speedmanager_garbage_4));
                // The span skips the first three characters and the last two, so it is meant to
                // cover only the formatted size between the two resource strings.
                styledText.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        3,
                        styledText.length() - 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                resultText.setText(styledText);
                // This table applies when the content is the WeChat clean or the caller is the
                // WeChat desk dialog. Its top band stops at 63 for 200 MiB and above.
                if("clean_content_wxClean".equals(cleanParams.getmContent())|| "clean_comefrom_wx_desk_dialog".equals(cleanParams.getComeFrom())){
                    long amount_m = garbageSize >> 20;
                    if(amount_m<50){
                        percent = 11;
                    }else if(amount_m<100){
                        percent = 32;
                    }else if(amount_m<200){
                        percent = 45;
                    }else {
                        percent = 63;
                    }
                }else{
                    long amount_m = garbageSize >> 20;
                    // The general table uses wider bands. For example, 700 MiB is not below 600
                    // but is below 800, so it gives 65, and anything from 1000 MiB up gives 91.
                    if(amount_m<300){
                        percent = 11;   //百分比
                    }else if(amount_m<600){
                        percent = 32;
                    }else if(amount_m<800){
                        percent = 65;
                    }else if(amount_m<1000){
                        percent = 83;
                    }else{
                        percent = 91;
                    }
                }
                percentText.setText(("超过了全国" + percent + "%用户！"));
            }
        }else {
            resultText.setText(getString(R.string.videomanager_finish_no_garb_3));
            percentText.setText(getString(R.string.speedmanager_more_cleandone_content_4));
        }
        setShowAmount(AppUtils.formetFileSize(garbageSize,false));
    }

    //闪烁图标
    public final void flashImage(ImageView flashImage){
        // The alpha goes from 0.1 to 1.0 over one second. Ten repeats in REVERSE mode make eleven
        // passes, about eleven seconds in all, and the last pass runs forward.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setRepeatCount(10);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is hidden once the final pass ends, so it does not remain visible after
                // blinking.
                flashImage.setVisibility(View.INVISIBLE);
            }
            @Override
                public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation only attaches the animation to the view. start() then marks it to begin
        // when the view next draws.
        flashImage.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    public void onLoadingRefresh() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates it, which is the thread running initViewAndData.
     */
    public static class CleanDoneHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the activity reachable. Once the activity is
         * collected, messages are dropped.
         */
        public WeakReference<CleanDoneActivity> activityRef;

        public CleanDoneHandler(CleanDoneActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg){
            // Calls get() twice. The null check on the first call guards the dispatch, and the
            // activity stays strongly reachable in practice while it is showing.
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().onDoneMessage(msg);
            }
        }
    }

    public final void onDoneMessage(Message msg) {
        switch(msg.what){
            // The only message code acted on. It makes arrowImage blink, and any other code is
            // ignored.
            case EXTRA_FLASH_REWARD_AD:
                flashImage(arrowImage);
            default:
                break;
        }
    }
    public boolean isLoaded = false;
    public boolean isAdShown = false;
    /**展示的时间*/
    public long startTime = 0l;
    public int adCount = 0;
    public View bottomView;
    public View footerView;
    public LinearLayout listContainer;
    public FrameLayout adFrame = null ;
    public FrameLayout nativeAdFrame = null ;

    /**
     * An empty or null formatted amount is skipped, so a previously stored value under
     * cleanFinishAmount is kept.
     */
    public void setShowAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            PreferenceStore.getInstance().putString(SettingsKeys.cleanFinishAmount, amount);
        }
    }
    public boolean isVisible = true;
}
