/*
 * Builds a settings-style screen on BaseActivity with privacy rows, a news-recommendation switch
 * and four MyOneLineView rows, and onClick routes taps by view id. initView looks views up by id,
 * so the layout from getLayoutId must already be in place. It restores the switch from the
 * "key_is_news_recom" preference and only then attaches a listener that calls applyNewsRecom. That
 * static method stores the new value, posts it as the "change_tab" event and shows a toast whose
 * wording depends on AppUtils.isXiaoer. onPause and onResume report this screen's simple class
 * name to StatsAgent.
 */
package com.health.aimanager.member.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.PrivacySettingActivity;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.my.MyOneLineView;

import bus.EventBusHelper;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

import analytics.StatsAgent;

import statusbar.AdLoader;

/**
 * Acts as the click listener for every row passed to setOnClickListener in initView and
 * setClickListeners. The switch uses a lambda rather than the checked-change method below.
 */
public class MemberAgreementDialog extends BaseActivity implements
        View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    public TextView feedbackText;
    public boolean flag = false;

    public View containerView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;
    public View settingView;
    public View secretView,thirdPartyView,collectInfoView;

    public View optionView;
    public View menuView,entryView,footerView;

    public ToggleButton toggleButton;

    public ImageView recommendStatusImage;

    public boolean recommendEnabled;
    public MyOneLineView oneItemView;
    public MyOneLineView twoItemView;
    public MyOneLineView threeItemView;
    public MyOneLineView fourItemView;

    public MyOneLineView moreItemView;
    public MyOneLineView extraItemView;
    public MyOneLineView otherItemView;
    public boolean isNewsRecOn;

    @Override
    public int getLayoutId() {
        // Supplies this screen's layout; every id looked up in initView has to exist in it.
        return R.layout.mainmanager_setting_activity_logo;
    }

    @Override
    public void initView() {
        setBackTitle("一键登录");
        secretView = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);//隐私协议
        thirdPartyView = findViewById(R.id.third_list);//第三方信息清单
        collectInfoView = findViewById(R.id.collect_info);//信息收集
        recommendStatusImage = findViewById(R.id.setting_recommend_status);

        recommendEnabled = false;//默认关闭
        // Has to come after the four findViewById calls above, because setClickListeners reads
        // those fields.
        setClickListeners();
        SwitchCompat switchCompat =  findViewById(R.id.switch1);
        boolean isNewsRec =   PrefsManager.getInstance().getBoolean("key_is_news_recom");
        new StringBuilder().append("initView() isNewsRec==").append(isNewsRec);
        // The saved state is applied before the listener is attached, so restoring it does not run
        // applyNewsRecom, which would repeat the preference write, the event post and the toast.
        if(isNewsRec){
            switchCompat.setChecked(true);
        }else{
            switchCompat.setChecked(false);
        }
        //设置状态改变监听事件
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> applyNewsRecom(buttonView, isChecked));
        // Each row is looked up, given this activity as its listener, and then filled with an
        // icon, a title, a value text and a boolean flag.
        oneItemView = findViewById(R.id.one_item);
        twoItemView = findViewById(R.id.two_item);
        threeItemView = findViewById(R.id.there_item);
        fourItemView = findViewById(R.id.four_item);

        oneItemView.setOnClickListener(this);
        twoItemView.setOnClickListener(this);
        threeItemView.setOnClickListener(this);
        fourItemView.setOnClickListener(this);

        oneItemView.initMine(R.drawable.new_thirt, "微信登录","",true);
        twoItemView.initMine(R.drawable.new_oneuser, "QQ登录", "", true);
        threeItemView.initMine(R.drawable.new_premiss, "权限管理","",true);
        // The version row shows the app version name as its value text.
        fourItemView.initMine(R.drawable.new_version, "版本", "" + AppUtils.getAppVersionName(this), false);
        if(AppUtils.isFree()){
            fourItemView.setVisibility(View.GONE);
        }else{
            fourItemView.setVisibility(View.VISIBLE);
        }
        // These two calls run last, so both rows end up GONE whichever visibility the isFree
        // branch chose.
        threeItemView.setVisibility(View.GONE);
        fourItemView.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Static, so it needs no activity instance: it touches only the shared preferences, the event
     * bus and the application context. The two branches differ only in the stored and posted
     * boolean and the toast text. For example, isChecked true stores true under key_is_news_recom
     * and posts change_tab with true.
     */
    public static void applyNewsRecom(CompoundButton buttonView, boolean isChecked){
        new StringBuilder().append("isChecked==").append(isChecked);
        if (isChecked){
            new StringBuilder().append("选中isChecked==").append(isChecked);
            PrefsManager.getInstance().setBoolean("key_is_news_recom",true);
            EventBusHelper.getInstance().post("change_tab",true);
            if(AppUtils.isXiaoer()){
                // The toast uses the application context, so no activity reference is needed here.
                Toast.makeText(Apoo00on.getAppContext(),"我的->主题风格[推荐]相关项，已打开",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(Apoo00on.getAppContext(),"我的->为你推荐相关功能，已打开",Toast.LENGTH_SHORT).show();
            }
        }else{
            new StringBuilder().append("末选中isChecked==").append(isChecked);
            PrefsManager.getInstance().setBoolean("key_is_news_recom",false);
            EventBusHelper.getInstance().post("change_tab",false);
            if(AppUtils.isXiaoer()){
                Toast.makeText(Apoo00on.getAppContext(),"我的->主题风格[推荐]相关项，已关闭",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(Apoo00on.getAppContext(),"我的->我的->为你推荐相关功能，已关闭",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Runs the base theme setup first and then enables keyboard handling through AdLoader.
        AdLoader.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reuses this activity as the listener for the rows found in initView, which calls it after
     * those lookups.
     */
    public final void setClickListeners() {
        secretView.setOnClickListener(this);
        thirdPartyView.setOnClickListener(this);
        collectInfoView.setOnClickListener(this);
        recommendStatusImage.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.getId();
    }

    /**
     * Dispatches on the clicked view's id; ids not listed fall through to default and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        new StringBuilder().append("onClick id==").append(id);
        switch (v.getId()) {
           case R.id.mainmanger_layoutid_mine_feedback_0: {

                if (AppUtils.isFastClick()) {
                    return;
                }
                feedbackText.setVisibility(View.VISIBLE);
                break;
            }
           // The privacy row and there_item share this branch. AppUtils.isFastClick makes a rapid
           // repeat tap return early instead of starting PrivacySettingActivity a second time.
           case  R.id.mainmanger_layoutid_mine_setting2_secret:
            case R.id.there_item:
               if (AppUtils.isFastClick()) {
                   return;
               }
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;

            case R.id.third_list:
            case R.id.one_item:{
                boolean hasInstalledWx = AppUtils.hasInstalled(this,"com.tencent.mm");
                break;
            }
            case R.id.setting_recommend_status:{
                new StringBuilder().append("isNewsRecOn==").append(isNewsRecOn);
                break;
            }
            default:
                break;

        }
    }
    /**
     * Reports the pause to StatsAgent after super has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this,MemberAgreementDialog.class.getSimpleName());
    }

    /**
     * Reports the resume before calling super, the reverse order of onPause.
     */
    @Override
    public void onResume() {
        StatsAgent.onResume(this,MemberAgreementDialog.class.getSimpleName());
        super.onResume();
    }

}
