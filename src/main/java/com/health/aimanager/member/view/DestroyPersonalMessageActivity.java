/*
 * Runs the account-cancellation flow: a confirmation dialog, a server-side delete of the user's
 * login record, and the clearing of local login state. The screen shows the stored VIP end time to
 * VIP users. Its confirm button opens a custom dialog whose own confirm checks the network, blocks
 * one fixed test account, then sends a DELETE request. On success two more deletions are started
 * through UserApiHelper, success is shown in tv_content_vip, and destroyUser wipes stored login
 * data and notifies listeners. On failure a not-found message appears instead.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.BaseHttpDemoActivity;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.model.HttpData;
import com.health.aimanager.igoodluck.httpdemo.http.model.RequestHandler;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import app.analytics.NetworkUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import callback.HttpCallback;

import httpclient.HttpRequestBuilder;

import toast.ToastUtil;

import com.kongzue.dialogx.dialogs.PopTip;

import eventbus.EventBus2;

public class DestroyPersonalMessageActivity extends BaseHttpDemoActivity implements View.OnClickListener {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_content_vip)
    TextView tv_content_vip;


    /**
     * Points to the end-time label inside the dialog and is reassigned each time the dialog binds
     * its view.
     */
    public TextView vipEndTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_main);
        ButterKnife.bind(this);

        String getSaveThemeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        statusbar.AdLoader.with(this).fitsSystemWindows(true)
                .statusBarColor(getSaveThemeColor)
                .navigationBarColor(R.color.backgroundColor)
                .init();

        toolbar.setTitle("账号注销");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));

        // Made visible first, then hidden below for non-VIP users. INVISIBLE keeps the label's
        // space in the layout.
        tv_content_vip.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        if (UserApiHelper.getVipStatusLocal()) {
            tv_content_vip.setText(PreferenceStore.getInstance().getString("get_vipendtime_local", ""));
        } else {
            tv_content_vip.setVisibility(View.INVISIBLE);//隐藏
        }

    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // tv_sure and tv_cancel share this listener, so the view id picks the action: confirm
        // opens the dialog and cancel closes the screen.
        int id = v.getId();
        if (id == R.id.tv_sure) {
                // The dialog layout reuses the ids tv_sure and tv_cancel. They are looked up
                // inside the dialog view v, so their listeners are separate from the activity's.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_main) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {


                        vipEndTime = (TextView) v.findViewById(R.id.tv_content_vip1);

                        if (UserApiHelper.getVipStatusLocal()) {
                            vipEndTime.setVisibility(View.VISIBLE);//显示
                            vipEndTime.setText(PreferenceStore.getInstance().getString("get_vipendtime_local", ""));
                        } else {
                            vipEndTime.setVisibility(View.INVISIBLE);//隐藏
                        }


                        v.findViewById(R.id.tv_sure).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Without a network the dialog stays open and a warning tip
                                // appears. The tip's button handler does nothing beyond returning
                                // false.
                                if (!NetworkUtils.hasNetWork()) {
                                    PopTip.show("没有网络")
                                            .setButton("请检查网络设置", new OnDialogButtonClickListener<PopTip>() {
                                                @Override
                                                public boolean onClick(PopTip baseDialog, View v) {
                                                    return false;
                                                }
                                            })
                                            .iconWarning();
                                } else {

                                    // The fixed test union id is refused before the dismiss and
                                    // the request, so the dialog stays open for that account.
                                    if (UserApiHelper.getMyProductUnionId() != null && UserApiHelper.getMyProductUnionId().equals("100011")) {
                                        ToastUtil.show("此账号提供给测试VIP效果的，不能注销！！！");
                                        return;
                                    }


                                    // The dialog closes before the request starts, so the result
                                    // is shown on the screen's own label, not in the dialog.
                                    dialog.dismiss();

                                    // Sends an HTTP DELETE to myProductUnionId/ followed by the
                                    // current id. For example, id 42 gives myProductUnionId/42.
                                    HttpRequestBuilder.delete(DestroyPersonalMessageActivity.this)
                                            .api(new UserLoginApi().setApiAddValue("myProductUnionId/" + UserApiHelper.getMyProductUnionId()))
                                            .request(new HttpCallback<HttpData<UserLoginApi.Bean>>(DestroyPersonalMessageActivity.this) {
                                                @Override
                                                public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                                                    new StringBuilder().append("delete 成功 deleteUserLogin result==").append(result);
                                                    // After the server delete succeeds, two more
                                                    // deletions follow: one keyed by the device id, and
                                                    // one for the VIP pay status keyed by the stored
                                                    // openid, or 88888 when none is saved.
                                                    UserApiHelper.deleteBigData(DestroyPersonalMessageActivity.this, Boolean.FALSE, UserApiHelper.getDId());
                                                    String openIdSP = PreferenceStore.getInstance().getString("get_openid_local", "88888");
                                                    UserApiHelper.deleteVipPayStatusByPayNotifyOpenid(DestroyPersonalMessageActivity.this, Boolean.TRUE, openIdSP);

                                                    if (tv_content_vip != null) {
                                                        tv_content_vip.setVisibility(View.VISIBLE);
                                                        tv_content_vip.setText("注销账号成功");
                                                    }
                                                    // Local login data is wiped only on this success
                                                    // path. The failure path below leaves it untouched.
                                                    destroyUser();
                                                }

                                                @Override
                                                public void onFail(Exception e) {
                                                    new StringBuilder().append("错误 deleteUserLogin onFail==").append(e);
                                                    if (null != tv_content_vip) {
                                                        tv_content_vip.setVisibility(View.VISIBLE);
                                                        // The same message covers any failure, whether the
                                                        // account is missing or the request itself failed.
                                                        tv_content_vip.setText("找不到相关账号信息，或者已经注销了，若还有疑问建议联系客服。");
                                                    }
                                                }
                                            });
                                }
                            }
                        });

                        v.findViewById(R.id.tv_cancel).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
        } else if (id == R.id.tv_cancel) {
                finish();
        }
    }


    /**
     * Clears the WeChat and QQ login data, QQ profile keys, VIP end time and the login-prompt
     * flag, then clears the HTTP request cache. Each logout event is posted after its flag has
     * been set to false, so listeners read the logged-out state.
     */
    public void destroyUser() {
        PreferenceStore.getInstance().removeKey("wx_user_info_local");
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", false);
        EventBus2.getDefault("wx_login_out").post(true);// 先告诉再退出

        PreferenceStore.getInstance().removeKey("qq_user_info_local");
        PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local", false);
        EventBus2.getDefault("qq_login_out").post(true);// 先告诉再退出

        PreferenceStore.getInstance().removeKey("geted_qq_openid");
        PreferenceStore.getInstance().removeKey("geted_qq_nickname");
        PreferenceStore.getInstance().removeKey("geted_qq_getFigureurl_qq_2");
        // The VIP end time is first blanked and then removed, so later reads get their default
        // value.
        PreferenceStore.getInstance().putString("get_vipendtime_local", "");
        PreferenceStore.getInstance().removeKey("get_vipendtime_local");

        PreferenceStore.getInstance().putBoolean("is_show_wx_login_local", false);//本地保存


        // The request cache is cleared last, after every preference change above.
        RequestHandler requestHandler = new RequestHandler(Apoo00on.getInstance());
        requestHandler.clearCache(); // 清理请求缓存

    }
}
