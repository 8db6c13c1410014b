/*
 * Shows the agreement artwork, an underlined link that opens WebPageActivity with a title, and a
 * start button handled in onClick. The click time is stored on every start press, whether the box
 * is ticked or not. An unticked box only shows a reminder toast.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import app.analytics.ImageLoader2;
import app.analytics.PreferenceStore;

/**
 * Agreement screen. Moving on to MainActivity requires the checkbox to be ticked, which stores
 * "user_agreement" as true.
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener {
    public ImageView imageView;
    public CheckBox checkBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The foreground flag is set on create and not reset by this activity.
        Apoo00on.isForeground = true;
        setContentView(R.layout.mainmanager_activity_agreement_0);
        initViewAndData();
    }

    @Override
    public void onDestroy() {
        // Detaches the agreement image from its view before the activity is destroyed.
        imageView.setImageDrawable(null);
        super.onDestroy();
    }

    public void initViewAndData() {
        imageView = (ImageView) findViewById(R.id.mainmanger_layoutid_activity_agreement_all_0);
        ImageLoader2.setSoftDrawable(this, imageView, R.drawable.mainmanager_user_agreenment_0);
        TextView tvUserAgreement = (TextView) findViewById(R.id.mainmanger_layoutid_activity_agreement_user_0);
        checkBox = (CheckBox) findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        TextView tvStart = (TextView) findViewById(R.id.appmanager_button_text_1);
        tvStart.setText(getString(R.string.mainmanager_start_clear_0));

        //实现下划线效果
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags above replaced every paint flag with the underline flag, so antialiasing has to
        // be turned back on here.
        tvUserAgreement.getPaint().setAntiAlias(true);//抗锯齿

        tvStart.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Routes by view id: the underlined link opens the web page with the agreement title, and
        // the start button is the only way from here to MainActivity.
        if (id == R.id.mainmanger_layoutid_activity_agreement_user_0) {
            Intent webIntent = new Intent(this, WebPageActivity.class);
            webIntent.putExtra("webView", "http://www.baidu.com");
            webIntent.putExtra("title", getString(R.string.mainmanager_user_server_0));
            startActivity(webIntent);
        } else if (id == R.id.appmanager_button_text_1) {
            //开始检测垃圾
            PreferenceStore.getInstance().putLong("clean_click_agreement_btn_time", System.currentTimeMillis());
            // The time was stored before this check, so unticked presses also overwrite it.
            boolean isSelect = checkBox.isChecked();
            if (isSelect) {
                PreferenceStore.getInstance().putBoolean("user_agreement", true);
                Intent intent = new Intent(UserAgreementActivity.this, MainActivity.class);
                startActivity(intent);
                // Zero animations, so the switch to MainActivity shows no transition.
                overridePendingTransition(0, 0);
                // Finishing here means Back from MainActivity does not return to this screen.
                finish();
            } else {
                Toast.makeText(UserAgreementActivity.this, getString(R.string.mainmanager_read_user_agreement_0), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
