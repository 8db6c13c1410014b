package com.health.aimanager.manager.target26;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import java.util.ArrayList;

import app.permission.dialog.PermissionTipDialog;

/**
 * Shown over the system settings that PermissionManager opened for permissions the user always
 * denied ("key_denied_permission"): a tip saying what to switch on there. Closing it closes this
 * screen; with nothing denied there is nothing to guide.
 */
public class PermissionGuideActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> denied = getIntent().getStringArrayListExtra("key_denied_permission");
        if (denied == null || denied.isEmpty()) {
            finish();
            return;
        }
        PermissionTipDialog tipDialog = new PermissionTipDialog(this, true);
        tipDialog.setPermissonTitle(Html.fromHtml("开启<b>存储</b>权限"));
        tipDialog.setBoldTitle(Html.fromHtml("在<b>权限</b>中找到<b>存储</b>"), Html.fromHtml("选择<b>允许</b>后返回即可使用"));
        tipDialog.setOnGotPermissionButtonClickListener(new PermissionTipDialog.OnPermissionClickListener() {
            @Override
            public void onConfirmClick(View view) {
                finish();
            }

            @Override
            public void onCloseClick(View view) {
                finish();
            }
        });
        tipDialog.show();
    }
}
