/*
 * Builds the service settings screen. initView looks up its rows, shows a fixed label on
 * third_list and "V" plus the version name, and reflects the "key_is_news_recom" preference as an
 * on/off drawable and in newsRecommendOn. bindClickListeners then registers this activity for
 * clicks on the rows and for check changes on toggleButton. Of the ids handled in onClick, only
 * third_list launches a screen (BjszActivity); the other guarded cases stop after the fast-click
 * check. onResume and onPause report this screen to StatsAgent.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.minemanager.BjszActivity;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

import analytics.StatsAgent;

import statusbar.AdLoader;

/**
 * Setting activity of service 服务设置
 */
public class ServiceSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public TextView workNameText;
    public ImageView recommendStatusImage;
    public boolean newsRecommendOn;

    public View windowItem, speedWhitelistItem, feedbackItem, upgradeItem, aboutItem, settingItem, secretItem, thirdListItem, collectInfoItem;
    public TextView versionCodeText;
    public ToggleButton toggleButton;
    public TextView hintText;
    public boolean isNewsRecom = false;

    public ImageView windowDotImage;
    public boolean startedFlag;


    @Override
    public int getLayoutId() {
        // The layout must hold every id that initView looks up, because each one is used right
        // after lookup.
        return R.layout.mainmanager_setting_activity_0_service;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Unlike the personal settings screen, this one also sets the navigation bar color to
        // colorPrimary.
        AdLoader.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        setBackTitle("服务");

        // Kept in a local, so only the label set here applies.
        TextView third_list_text = findViewById(R.id.third_list_text);
        third_list_text.setText("换");
        third_list_text.setVisibility(View.VISIBLE);

        windowItem = findViewById(R.id.mainmanger_layoutid_mine_window_0);
        speedWhitelistItem = findViewById(R.id.mainmanger_layoutid_mine_speed_whilelist_0);
        feedbackItem = findViewById(R.id.mainmanger_layoutid_mine_feedback_0);
        upgradeItem = findViewById(R.id.mainmanger_layoutid_mine_upgrade_0);
        aboutItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_about_0);
        toggleButton = (ToggleButton) findViewById(R.id.mainmanger_layoutid_mine_togglebutton_0);
        secretItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);

        thirdListItem = findViewById(R.id.third_list);
        collectInfoItem = findViewById(R.id.collect_info);

        versionCodeText = (TextView) findViewById(R.id.mainmanger_layoutid_mine_upgrade_vercode_0);
        // For example, a version name of 1.2.0 is shown as "V1.2.0".
        versionCodeText.setText("V" + AppUtils.getAppVersionName(this));

        windowDotImage = (ImageView) findViewById(R.id.item_mainmanger_layoutid_mine_window_0_dot);
        recommendStatusImage = (ImageView) findViewById(R.id.setting_recommend_status);
        workNameText = (TextView) findViewById(R.id.work_name_tv);

        startedFlag = false;

        // Must follow the lookups above, because every field it touches is assigned there.
        bindClickListeners();

        // Read once in initView. For example, a stored true shows more_battery_on and sets
        // newsRecommendOn to true, and false shows more_battery_off. Tapping the image only reads
        // the field.
        boolean isNewsRec = PrefsManager.getInstance().getBoolean("key_is_news_recom");
        if (isNewsRec) {
            recommendStatusImage.setImageResource(R.drawable.more_battery_on);
            newsRecommendOn = true;
        } else {
            recommendStatusImage.setImageResource(R.drawable.more_battery_off);
            newsRecommendOn = false;
        }

    }


    public final void bindClickListeners() {
        aboutItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        windowItem.setOnClickListener(this);
        // Routes toggleButton state changes to onCheckedChanged in this class.
        toggleButton.setOnCheckedChangeListener(this);
        secretItem.setOnClickListener(this);
        thirdListItem.setOnClickListener(this);
        collectInfoItem.setOnClickListener(this);

        speedWhitelistItem.setOnClickListener(this);
        recommendStatusImage.setOnClickListener(this);

        // Returning false leaves the long press unconsumed, so the view's default handling
        // continues.
        aboutItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reported before super.onResume(), mirroring the onPause call made after super.onPause().
        StatsAgent.onResume(this, ServiceSettingActivity.class.getSimpleName());
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, ServiceSettingActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        new StringBuilder().append("onClick id==").append(id);

        // Guarded cases drop the tap with return when AppUtils.isFastClick() reports true.
        switch (v.getId()) {

            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                break;
            // The only case that launches a screen. It starts BjszActivity with no extras or
            // flags.
            case R.id.third_list:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this, BjszActivity.class);
                startActivity(intent);
                break;

            case R.id.mainmanger_layoutid_mine_setting2_secret:
                if (AppUtils.isFastClick()) {
                    return;
                }
                break;

            // Only reads newsRecommendOn, which initView set from the stored preference.
            case R.id.setting_recommend_status:
                new StringBuilder().append("isNewsRecOn==").append(newsRecommendOn);
                break;

            case R.id.collect_info:
                if (AppUtils.isFastClick()) {
                    return;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The handler for toggleButton; it reads the id and takes no further action.
        buttonView.getId();
    }

}
