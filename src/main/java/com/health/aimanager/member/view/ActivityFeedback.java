/*
 * Collects feedback text, a contact string and a category chosen in a radio group, then posts it
 * to the server under a daily limit. The radio listener writes the chosen category into the
 * one-slot feedbackKind array, and the submit listener reads it from there. On submit the handler
 * validates the text and checks one fixed encrypted content value. It then resets or reads a
 * submission counter kept in preferences and, when a network is present, sends the feedback and
 * closes the screen.
 */
package com.health.aimanager.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserFeedBackApi;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import app.analytics.GarbageScanner;
import app.analytics.AppUtils;
import app.analytics.NetworkUtils;
import app.analytics.PrefsManager;
import app.analytics.TimeUtil;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;
import toast.ToastUtil;

public class ActivityFeedback extends AppCompatActivity {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These inputs are looked up with findViewById in onCreate, not through ButterKnife, so they
     * stay null until onCreate has run.
     */
    public EditText contentInput;
    public EditText contactInput;
    public ConstraintLayout submitButton;
    public TextView hintView;
    /**
     * Reloaded from preferences on every submit, so its in-memory value only holds the count for
     * the current click.
     */
    public int submitCount = 0;

    /**
     * Uses a one-element array so the anonymous listeners can replace the category while the field
     * itself stays final.
     */
    public final String[] feedbackKind = {"功能"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);


        String getSaveThemeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this).fitsSystemWindows(true)
                .statusBarColor(getSaveThemeColor)
                .navigationBarColor(R.color.backgroundColor)
                .init();

        toolbar.setTitle("建议反馈");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));

        contentInput = (EditText) this.findViewById(R.id.inputContent);
        contactInput = (EditText) this.findViewById(R.id.inputContact);
        submitButton = (ConstraintLayout) this.findViewById(R.id.submitBtn);

        NestedRadioGroup groupPay = (NestedRadioGroup) findViewById(R.id.nestedGroup2);

        NestedRadioLayout nestpay_info1 = (NestedRadioLayout) findViewById(R.id.rl_info1);
        NestedRadioLayout nestpay_info2 = (NestedRadioLayout) findViewById(R.id.rl_info2);
        NestedRadioLayout nestpay_info3 = (NestedRadioLayout) findViewById(R.id.rl_info3);
        NestedRadioLayout nestpay_info4 = (NestedRadioLayout) findViewById(R.id.rl_info4);

        // The first option starts checked and the others unchecked, so the checks below leave
        // feedbackKind[0] as 模版 on start.
        nestpay_info1.setChecked(true);
        nestpay_info2.setChecked(false);
        nestpay_info3.setChecked(false);
        nestpay_info4.setChecked(false);
        if (nestpay_info1.isChecked()) {
            feedbackKind[0] = "模版";
        }
        if (nestpay_info2.isChecked()) {
            feedbackKind[0] = "问题";
        }
        if (nestpay_info3.isChecked()) {
            feedbackKind[0] = "吐嘈";
        }
        if (nestpay_info4.isChecked()) {
            feedbackKind[0] = "其他";
        }
        new StringBuilder().append("init pay==").append(feedbackKind[0]);
        // Keeps feedbackKind[0] in step with the user's choice. An id that matches none of the
        // four options leaves the previous category in place.
        groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                if (checkedId == R.id.rl_info1) {
                    feedbackKind[0] = "模版";
                } else if (checkedId == R.id.rl_info2) {
                    feedbackKind[0] = "问题";
                } else if (checkedId == R.id.rl_info3) {
                    feedbackKind[0] = "吐嘈";
                } else if (checkedId == R.id.rl_info4) {
                    feedbackKind[0] = "其他";
                }
                new StringBuilder().append("onCheckedChanged groupPay pay==").append(feedbackKind[0]);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contentInput == null) {
                    return;
                }
                if (contactInput == null) {
                    return;
                }
                // The content is trimmed, so input made only of whitespace counts as empty in the
                // check below.
                String inputContentStr = contentInput.getText().toString().trim();
                // Stays empty for a logged-out user. A logged-in user gets the saved openid, or
                // 88888 when none is stored.
                String openIdSP = "";
                if (UserApiHelper.getUserLoginedStatusLocal()){
                    openIdSP = PreferenceStore.getInstance().getString("get_openid_local", "88888");
                }

                // The openid is appended in parentheses: contact abc with openid 123 becomes
                // abc(123), and a logged-out user gets abc().
                String inputContactStr = contactInput.getText().toString().trim()+"(" + openIdSP + ")";

                if (inputContentStr.isEmpty()) {
                    ToastUtil.show("内容不能为空，请填写再提交");
                    return;
                }

                // The encrypted content is compared with one fixed value, which works as a command
                // here rather than as feedback.
                String first1 = GarbageScanner.encrypt2(inputContentStr);// 数据加密
                new StringBuilder().append("openId==").append(openIdSP).append(",first1==").append(first1);
                // The fixed openid together with that content opens MyActivityList instead of
                // sending anything.
                if (openIdSP != null && openIdSP.equals("YOUR_ADMIN_OPENID") && (first1!=null && first1.equals("Zd5dEyejSraX+Xbb3IcxeQ=="))){
                    startActivity(new Intent(AppUtils.getContext(), MyActivityList.class));
                    return;
                }

                // Any other sender of the same content only gets a toast, and nothing is sent or
                // counted.
                if (first1!=null && first1.equals("Zd5dEyejSraX+Xbb3IcxeQ==")){
                    ToastUtil.show("没登录");
                    return;
                }

                // Once a day has passed since the stored time key, the counter resets to 1.
                // Otherwise the stored count is used, defaulting to 1.
                boolean timeAter1Day = TimeUtil.isAfterADay("set_info_count_local_time");
                if (timeAter1Day) {// 一天后
                    PreferenceStore.getInstance().putInt("set_info_count_local", 1);
                }
                submitCount = PreferenceStore.getInstance().getInt("set_info_count_local", 1);
                new StringBuilder().append("count==").append(submitCount);


                // Without a network only a toast is shown, and the counter is left unchanged.
                if (!NetworkUtils.hasNetWork()) {
                    ToastUtil.show("没有网络，请检查网络设置");
                } else {
                    // The count starts at 1 and each send adds one, so sends happen at counts 1,
                    // 2, 3 and 4. That is four per day window; at 5 the limit toast appears.
                    if (submitCount < 5) {
                        new StringBuilder().append("inputContentStr==").append(inputContentStr).append(",infoStr[0]==")
                                .append(feedbackKind[0]).append(",inputContactStr==").append(inputContactStr)
                                .append(",count==").append(submitCount);

                        submitCount++;
                        // The new count is saved before the upload call, so every attempt that
                        // reaches this point uses up one submission.
                        PreferenceStore.getInstance().putInt("set_info_count_local", submitCount);// 保存次数

                        UserFeedBackApi.Bean feedBackServiceBean = new UserFeedBackApi.Bean();
                        feedBackServiceBean.setUserContent(inputContentStr);
                        feedBackServiceBean.setUserKind(feedbackKind[0]);
                        feedBackServiceBean.setUserInfo(inputContactStr);
                        // 上传到服务器
                        UserApiHelper.postFeedBackToDb(ActivityFeedback.this, Boolean.TRUE, feedBackServiceBean);

                        // The success toast and finish follow the upload call directly in this
                        // handler, not from a callback.
                        ToastUtil.show("问题提交成功");
                        finish();
                    } else {
                        ToastUtil.show("今日提交次数超过限制");
                    }
                }

            }
        });
    }



    /**
     * Reads the trimmed inputs and the current category into a builder without sending anything.
     * It needs onCreate to have run first, or the input fields are still null.
     */
    public void onFeedBackClick() {
        String inputContentStr = contentInput.getText().toString().trim();
        String inputContactStr = contactInput.getText().toString().trim();
        new StringBuilder().append("inputContentStr==").append(inputContentStr).append(",infoStr[0]==").append(feedbackKind[0])
                .append(",inputContactStr==").append(inputContactStr);

    }

    private  void onBackClick( View v){
        onBackPressed();
    }

}
