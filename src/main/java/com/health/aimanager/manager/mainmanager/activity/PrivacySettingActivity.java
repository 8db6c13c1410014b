/*
 * Shows the phone, storage and location permission rows with their granted or denied state, plus a
 * tappable "查看权限使用说明" link. initView binds the views through ButterKnife and styles the rows.
 * initData runs on every onResume: it re-reads each permission from PermissionManager and wires
 * the explanation link and the info row, so a change made in system settings shows when the user
 * returns. Tapping any row opens the system permission screen, and onDestroy releases the
 * bindings.
 */
package com.health.aimanager.manager.mainmanager.activity;

import androidx.core.content.ContextCompat;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.target26.PermissionManager;

import app.analytics.AppUtils;

import statusbar.AdLoader;

import agreement.UserAgreement;

public class PrivacySettingActivity extends BaseActivity {


    @BindView(R.id.permission_phone)
    MoreRowView permission_phone;
    @BindView(R.id.permission_storage)
    MoreRowView permission_storage;
    @BindView(R.id.permission_location)
    MoreRowView permission_location;
    @BindView(R.id.tv_explain)
    TextView tv_explain;


    /**
     * Holds the binding returned by ButterKnife.bind. Unbinding it in onDestroy nulls the view
     * fields, so nothing may touch them afterwards.
     */
    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.secret_agreement_activity;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        AdLoader.with(this).navigationBarColor(R.color.colorPrimary).keyboardEnable(true).init();
    }

    @Override
    public void initView() {
        // Must run before any row is touched, because it fills the @BindView fields. ButterKnife
        // locates the generated binding class for this activity to do so.
        unbinder = ButterKnife.bind(this);
        setBackTitle("权限管理");
        permission_phone.setLayoutParmars();
        permission_storage.setLayoutParmars();
        permission_location.setLayoutParmars();
        // The phone row is hidden, but it is still bound and still refreshed in initData, so its
        // click handler stays wired.
        permission_phone.setVisibility(View.GONE);
        permission_phone.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
        permission_storage.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
        permission_location.setTitleColor(ContextCompat.getColor(this, R.color.color_646464));
    }


    /**
     * Builds a new PermissionManager on each call, and the anonymous listeners below capture it.
     * Re-running replaces the earlier text and click listener rather than stacking them, since
     * setText and setOnClickListener overwrite.
     */
    public final void initData() {
        PermissionManager permissionManager = new PermissionManager(PrivacySettingActivity.this);
        // Each of the three checks picks one of two grey labels: an enabled text, or a denied text
        // that points the user to settings.
        if (permissionManager.hasStoragePermission()) {
            permission_storage.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已开启" + "</font>"));
        } else {
            permission_storage.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已禁止，去设置" + "</font>"));
        }

        if (permissionManager.hasReadPhoneStatePermission()) {
            permission_phone.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已开启" + "</font>"));
        } else {
            permission_phone.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已禁止，去设置" + "</font>"));
        }

        if (permissionManager.hasLocationPermission()) {
            permission_location.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已开启" + "</font>"));
        } else {
            permission_location.setContent(Html.fromHtml("<font " + "color=#999999" + ">" + "已禁止，去设置" + "</font>"));
        }

        SpannableString stu1 = new SpannableString("查看权限使用说明");
        stu1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                permissionManager.showPermissionDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(AppUtils.getContext().getResources().getColor(R.color.color_12b7fe));
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_explain.setText(stu1);
        // A zero (transparent) highlight keeps the TextView from painting a background over the
        // link when it is pressed. LinkMovementMethod is what lets the ClickableSpan receive taps
        // at all.
        tv_explain.setHighlightColor(0);
        tv_explain.setMovementMethod(LinkMovementMethod.getInstance());

        RelativeLayout permissionInfo = findViewById(R.id.permission_info);
        permissionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The settings dialog is offered only once the user agreement is accepted;
                // otherwise the tap does nothing.
                if (UserAgreement.isAuthUserAgreement()) {
                    permissionManager.showPermissionDialogForSetting();
                }
            }
        });


    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the bound fields are still null, so initData never dereferences
        // unbound rows.
        if (permission_storage != null) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because unbinder is assigned only in initView. The binding's unbind throws if it
        // is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * All three rows lead to the same system permission screen; the id only decides whether the
     * click is handled.
     */
    @OnClick({R.id.permission_phone, R.id.permission_storage, R.id.permission_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.permission_phone:
            case R.id.permission_location:
            case R.id.permission_storage:
                PermissionManager.openSystemPermissionManager(this);
                break;
        }
    }

}
