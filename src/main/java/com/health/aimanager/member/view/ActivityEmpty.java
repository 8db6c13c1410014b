/*
 * Shows an account-cancellation screen that only sets up themed system bars and a toolbar whose
 * back arrow closes the screen. ButterKnife fills the root and toolbar fields before onCreate uses
 * them, so the bind call must come right after setContentView.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;

public class ActivityEmpty extends AppCompatActivity {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        ButterKnife.bind(this);

        // The status bar color comes from the saved theme preference, falling back to the default
        // theme color when nothing is stored.
        String getSaveThemeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this).fitsSystemWindows(true)
                .statusBarColor(getSaveThemeColor)
                .navigationBarColor(R.color.backgroundColor)
                .init();

        toolbar.setTitle("注销账号");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar arrow goes through onBackClick to onBackPressed, the same path as the system
        // back key.
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    }


    private  void onBackClick( View v){
        onBackPressed();
    }

}
