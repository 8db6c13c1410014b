/*
 * Builds the personal settings screen, where each row opens a document page, a privacy screen or a
 * toast. Most document rows start UserAgreementActivity with an integer "code" extra: 3 for the
 * third-party SDK sharing list, 4 for the personal information collection list, 5 for the
 * children's privacy statement, and 7 for the clickable link text. initView restores the
 * "key_is_news_recom" preference into switch1 and only then attaches its listener. Later toggles
 * go through the static onNewsRecomChecked, which stores the new value and broadcasts it on the
 * event bus. onResume and onPause report this screen to StatsAgent under its simple class name.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.UserAgreementActivity;

import bus.EventBusHelper;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

import analytics.StatsAgent;

import statusbar.AdLoader;

/**
 * Setting activity of mine 个人设置
 */
public class MineSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public TextView workNameText;
    public ImageView recommendStatusImage;
    public boolean newsRecommendOn;

    public View windowItem, speedWhitelistItem, feedbackItem, upgradeItem, aboutItem, settingItem, secretItem, thirdListItem, collectInfoItem;
    public MyOneLineView thirdPartyItem, personalInfoItem, permissionItem, childPrivacyItem, versionItem, otherItem, extraItem;
    public MyOneLineView lineItem;
    public TextView versionCodeText;
    public ToggleButton toggleButton;
    public TextView hintText;
    public boolean isNewsRecom = false;

    public ImageView windowDotImage;
    public boolean startedFlag;
    public TextView beianLinkText;

    /**
     * Works only through app-wide singletons and the application context, so it needs no activity
     * instance. Both branches follow the same three steps: write the preference, post "change_tab"
     * with the new state, and show a toast. AppUtils.isXiaoer() picks which toast text is shown.
     * For example, isChecked = false stores false and posts "change_tab" with false.
     */
    public static void onNewsRecomChecked(CompoundButton buttonView, boolean isChecked) {
        new StringBuilder().append("isChecked==").append(isChecked);
        if (isChecked) {
            new StringBuilder().append("选中isChecked==").append(isChecked);
            // The preference is written before the event is posted, in both branches.
            PrefsManager.getInstance().setBoolean("key_is_news_recom", true);
            EventBusHelper.getInstance().post("change_tab", true);
            if (AppUtils.isXiaoer()) {
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[XX]相关项，已打开", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->为你XX相关功能，已打开", Toast.LENGTH_SHORT).show();
            }
        } else {
            new StringBuilder().append("末选中isChecked==").append(isChecked);
            PrefsManager.getInstance().setBoolean("key_is_news_recom", false);
            EventBusHelper.getInstance().post("change_tab", false);
            if (AppUtils.isXiaoer()) {
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[XX]相关项，已关闭", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->为你XX相关功能，已关闭", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that initView looks up. The rows are used right after
        // lookup, so a missing id fails at that point.
        return R.layout.mainmanager_setting_activity_0;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        AdLoader.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        setBackTitle(R.string.about_msg);

        secretItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);
        thirdListItem = findViewById(R.id.third_list);
        collectInfoItem = findViewById(R.id.collect_info);

        recommendStatusImage = (ImageView) findViewById(R.id.setting_recommend_status);

        // Reset on every initView.
        startedFlag = false;

        // Must run after the lookups above, because it calls setOnClickListener on secretItem,
        // thirdListItem, collectInfoItem and recommendStatusImage.
        bindClickListeners();

        SwitchCompat switch1 = findViewById(R.id.switch1);
        boolean isNewsRec = PrefsManager.getInstance().getBoolean("key_is_news_recom");
        new StringBuilder().append("initView() isNewsRec==").append(isNewsRec);
        // The checked state is set before a listener is attached. Restoring the saved value
        // therefore does not run onNewsRecomChecked, so opening the screen posts no event and
        // shows no toast.
        if (isNewsRec) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }
        // From here on, each user toggle writes the preference and posts "change_tab" through the
        // static handler.
        switch1.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        onNewsRecomChecked(buttonView, isChecked)
        );

        thirdPartyItem = findViewById(R.id.one_item);

        personalInfoItem = findViewById(R.id.two_item);

        permissionItem = findViewById(R.id.there_item);
        childPrivacyItem = findViewById(R.id.there_item1);

        versionItem = findViewById(R.id.four_item);
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        thirdPartyItem.setOnClickListener(this);
        personalInfoItem.setOnClickListener(this);
        permissionItem.setOnClickListener(this);
        childPrivacyItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);

        thirdPartyItem.initMine(R.drawable.new_thirt, "第三方（SDK）信息共享清单", "", true);
        personalInfoItem.initMine(R.drawable.new_oneuser, "个人信息采集清单", "", true);
        permissionItem.initMine(R.drawable.new_premiss, "权限管理", "", true);
        childPrivacyItem.initMine(R.drawable.new_private, "儿童隐私保护声明", "", true);
        // Only the version row gets a third text, the app version name, and it is the only row
        // passed false as the last argument.
        versionItem.initMine(R.drawable.new_version, "版本", "" + AppUtils.getAppVersionName(this), false);
        // When AppUtils.isFree() is true the version row is GONE, so its channel-id toast cannot
        // be reached.
        if (AppUtils.isFree()) {
            versionItem.setVisibility(View.GONE);
        } else {
            versionItem.setVisibility(View.VISIBLE);
        }

        beianLinkText = findViewById(R.id.tv_price_spare1);

        beianLinkText.setText("查询连接：https://beian.miit.gov.cn/");
        if (beianLinkText != null) {
            // LinkMovementMethod is what routes touches to the ClickableSpan below. Without it the
            // link text would not respond to taps.
            beianLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            beianLinkText.setText(new SpanUtils()
                    .append("查询链接：").append("https://beian.miit.gov.cn/")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // super is not called, so the span takes this color but not the
                            // default underline.
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            // Opens the same document page as the rows, using code 7.
                            Intent intent = new Intent(MineSettingActivity.this, UserAgreementActivity.class);
                            intent.putExtra("code", 7);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MineSettingActivity.this.startActivity(intent);
                        }
                    })
                    .create());
        }

    }

    /**
     * Covers only the plain View rows found at the start of initView. The MyOneLineView rows are
     * registered inside initView itself.
     */
    public final void bindClickListeners() {
        secretItem.setOnClickListener(this);
        thirdListItem.setOnClickListener(this);
        collectInfoItem.setOnClickListener(this);
        recommendStatusImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reported before super.onResume(), and paired with the StatsAgent.onPause call made after
        // super.onPause().
        StatsAgent.onResume(this, MineSettingActivity.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, MineSettingActivity.class.getSimpleName());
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

        // Ids that share a case do the same thing. Every case except four_item and
        // setting_recommend_status first checks AppUtils.isFastClick() and drops the tap with
        // return when it reports true.
        switch (v.getId()) {

            case R.id.four_item:
                // Reads the channel_id string resource and shows it as a toast. There is no
                // fast-click check, so each tap shows it.
                String channel_id = AppUtils.getContext().getString(R.string.channel_id);
                new StringBuilder().append("channel_id==").append(channel_id);
                Toast.makeText(Apoo00on.getAppContext(), channel_id + "", Toast.LENGTH_SHORT).show();
                break;

            // The collection-info entry and the two_item row both open code 4.
            case R.id.collect_info:
            case R.id.two_item:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent toUserAgreement4Intent = new Intent(this, UserAgreementActivity.class);
                toUserAgreement4Intent.putExtra("code", 4);
                toUserAgreement4Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toUserAgreement4Intent);
                break;

            // The third-party row and the third_list entry both open code 3.
            case R.id.one_item:
            case R.id.third_list:
                if (AppUtils.isFastClick()) {
                    return;
                }

                Intent toUserAgreement3Intent = new Intent(this, UserAgreementActivity.class);
                toUserAgreement3Intent.putExtra("code", 3);
                toUserAgreement3Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toUserAgreement3Intent);

                break;

            // The children's privacy row opens code 5.
            case R.id.there_item1:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent toUserAgreement5Intent = new Intent(this, UserAgreementActivity.class);
                toUserAgreement5Intent.putExtra("code", 5);
                toUserAgreement5Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(toUserAgreement5Intent);

                break;

            // The permission management row and the secret item both open PrivacySettingActivity
            // with no extras and no extra flags.
            case R.id.there_item:
            case R.id.mainmanger_layoutid_mine_setting2_secret:
                if (AppUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;

            // Only reads newsRecommendOn; nothing is launched or changed.
            case R.id.setting_recommend_status:
                new StringBuilder().append("isNewsRecOn==").append(newsRecommendOn);
                break;

            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (AppUtils.isFastClick()) {
                    return;
                }

                workNameText.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * switch1 is wired to onNewsRecomChecked through a lambda, not to this method.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

}
