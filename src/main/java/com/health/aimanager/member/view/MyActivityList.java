/*
 * Shows a menu screen with a themed status bar and a toolbar whose arrow goes back. Four rows each
 * open a list activity, and a fifth row deletes an account by an id typed into a text field.
 * onCreate sets the layout, binds the toolbar, colours the system bars from the saved theme and
 * then wires each row. The delete row sends an HTTP DELETE for the path "openId/" plus the trimmed
 * input. On success it calls UserApiHelper.deleteVipPayStatusByPayNotifyOpenid and writes a
 * confirmation into a TextView; on failure it writes a different message into the same view.
 */
package com.health.aimanager.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.BaseHttpDemoActivity;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.model.HttpData;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;

import httpclient.HttpRequestBuilder;

import callback.HttpCallback;

import toast.ToastUtil;

/**
 * This activity is handed both to delete() and to the callback of the account request.
 */
public class MyActivityList extends BaseHttpDemoActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it cannot be read before that call.
     */
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private void onNavigationBack(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list);
        // Must follow setContentView, because the bound views are found in the layout just set,
        // and toolbar is used a few lines later.
        ButterKnife.bind(MyActivityList.this);
        // Falls back to SettingsKeys.themeColor when no theme has been saved under this key.
        String mainTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(mainTheme)
                .navigationBarColor(R.color.backgroundColor)
                .init();
        toolbar.setTitle("My");
        setSupportActionBar(toolbar);
        // Returns the toolbar just installed by setSupportActionBar, which is why it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The navigation arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationBack(view);
        });
        //意见反馈列表
        ConstraintLayout constraintLayout = findViewById(R.id.submitBtn1);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list row only starts its target activity; the intent carries no extras.
                Intent intent2 = new Intent(AppUtils.getContext(), MyActivityListFeedBack.class);
                startActivity(intent2);
            }
        });
        ConstraintLayout payConstraintLayout = findViewById(R.id.submitBtn2);
        payConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(AppUtils.getContext(), MyActivityListPayStatement.class);
                startActivity(intent2);
            }
        });

        ConstraintLayout payConstraintLayout3 = findViewById(R.id.submitBtn3);
        payConstraintLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(AppUtils.getContext(), MyActivityListPayNotify.class);
                startActivity(intent2);
            }
        });

        ConstraintLayout payConstraintLayout33 = findViewById(R.id.submitBtn33);
        payConstraintLayout33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(AppUtils.getContext(), MyActivityListBeforePayStatement.class);
                startActivity(intent2);
            }
        });

        // Looked up once here and captured by the click listener and the request callbacks below.
        EditText inputOpen = findViewById(R.id.inputOpen);
        TextView inputOpenInfo = findViewById(R.id.inputOpenInfo);
        ConstraintLayout payConstraintLayout4 = findViewById(R.id.submitBtn4);
        payConstraintLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputOpen == null){
                    return;
                }

                // Trimmed, so input made only of spaces counts as empty. For example, input " abc
                // " gives the path suffix openId/abc.
                String openId = inputOpen.getText().toString().trim();
                // An empty id stops here with a toast, so no request is sent.
                if (openId.isEmpty()) {
                    ToastUtil.show("inputOpen内容不能为空，请填写再提交");
                    return;
                }
                // 按openId删除账号
                HttpRequestBuilder
                        .delete(MyActivityList.this)
                        .api(new UserLoginApi().setApiAddValue("openId/"+openId))
                        .request(new HttpCallback<HttpData<UserLoginApi.Bean>>(MyActivityList.this) {
                            // Clears the VIP pay status for the same openId through UserApiHelper,
                            // then shows the success text in inputOpenInfo.
                            @Override
                            public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                                new StringBuilder().append("delete 成功 deleteUserLogin result==").append(result);
                                UserApiHelper.deleteVipPayStatusByPayNotifyOpenid(MyActivityList.this,true,openId);
                                // Checked for null so the callback does not fail if the info view
                                // is absent from the layout.
                                if(inputOpenInfo != null){
                                    inputOpenInfo.setVisibility(View.VISIBLE);
                                    inputOpenInfo.setText("注销账号成功");
                                }
                            }
                            // Every failure shows the same message, whatever the exception was.
                            @Override
                            public void onFail(Exception e) {
                                new StringBuilder().append("错误 deleteUserLogin onFail==").append(e);
                                if(inputOpenInfo != null){
                                    inputOpenInfo.setVisibility(View.VISIBLE);
                                    inputOpenInfo.setText("找不到相关账号信息，或者已经注销了，若还有疑问建议联系客服。");
                                }
                            }

                        });
            }
        });

    }
}
