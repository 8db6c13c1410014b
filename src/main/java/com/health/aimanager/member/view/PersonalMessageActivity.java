/*
 * Shows the signed-in user's nickname and round avatar. They come from the stored WeChat profile
 * when the WeChat login flag is set, otherwise from the stored QQ profile when the QQ flag is set.
 * One click handler clears both login flags, posts on the wx_login_out and qq_login_out bus
 * channels and closes the screen. The other opens the account-deletion screen. The view fields
 * stay null until ButterKnife.bind runs in onCreate, so nothing may touch them before that call.
 */
package com.health.aimanager.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.httpdemo.http.api.QqUserInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.manager.mainmanager.fragment.MyCenterFragment;

import java.io.UnsupportedEncodingException;

import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import eventbus.EventBus2;
import imageloader.AlbumImageLoader;
import statusbar.AdLoader;

/**
 * 个人信息: avatar and name of the signed-in user (WeChat or QQ), log out, and the way to account
 * deletion. The views are bound by PersonalMessageActivity_ViewBinding (ButterKnife.bind).
 */
public class PersonalMessageActivity extends AppCompatActivity {
    ImageView headimgIv;
    RelativeLayout myaccountHeadimgRlyt;
    TextView nickNameTv;
    RelativeLayout nickNameRlyt;
    RelativeLayout tvBtnText;
    ViewGroup root;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        ButterKnife.bind(this);

        // The status bar takes the theme colour saved under update_evenbus_main_theme_save, or
        // SettingsKeys.themeColor when none is saved.
        String getSaveThemeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this).fitsSystemWindows(true)
                .statusBarColor(getSaveThemeColor)
                .navigationBarColor(R.color.backgroundColor)
                .init();

        toolbar.setTitle("个人信息");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar above, so
        // these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The WeChat flag wins. When it is set but no profile object is stored, nothing is shown
        // and the QQ profile is not consulted.
        if (PreferenceStore.getInstance().getBoolean("wx_userinfo_login_local", false)) {
            WxUserInfo wxUserInfo = PreferenceStore.getInstance().getObject("wx_user_info_local", WxUserInfo.class);
            if (wxUserInfo != null) {
                String nickname = wxUserInfo.getNickname();
                try {   // as the my tab shows it
                    String code = MyCenterFragment.detectEncoding(nickname);
                    // The nickname's bytes are re-read in the detected charset, except that
                    // ISO-8859-1 is decoded as UTF-8. A charset name the platform does not know
                    // lands in the catch and leaves both name and avatar unset.
                    showUser(new String(nickname.getBytes(code), "ISO-8859-1".equals(code) ? "utf-8" : code), wxUserInfo.getHeadimgurl());
                } catch (UnsupportedEncodingException e) {
                    Log.e("e==", e.getMessage() + "");
                }
            }
        } else if (PreferenceStore.getInstance().getBoolean("qq_userinfo_login_local", false)) {
            QqUserInfo qqUserInfo = PreferenceStore.getInstance().getObject("qq_user_info_local", QqUserInfo.class);
            if (qqUserInfo != null) {
                showUser(qqUserInfo.getNickname(), qqUserInfo.getFigureurl_qq_2());
            }
        }
    }

    private void showUser(String nickname, String headimgurl) {
        nickNameTv.setText(nickname);
        // A URL that is null or contains the text error is not loaded, so headimgIv keeps whatever
        // image it already had.
        if (headimgurl != null && !headimgurl.contains("error")) {
            AlbumImageLoader.displayRound(this, headimgIv, headimgurl, R.mipmap.img_login);
        }
    }

    /**
     * 退出登录: clears the local login and tells the my tab (wx_login_out / qq_login_out).
     */
    public void onViewClicked() {
        // Both flags are cleared and both events posted whichever service was used, so listeners
        // on either channel see the logout.
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", false);
        PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local", false);
        EventBus2.getDefault("wx_login_out").post(true);
        EventBus2.getDefault("qq_login_out").post(true);
        finish();
    }

    /**
     * 注销账号.
     */
    public void onViewClicked(View view) {
        startActivity(new Intent(this, DestroyPersonalMessageActivity.class));
    }
}
