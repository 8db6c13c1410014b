/*
 * Base for plain activities. onCreate registers the activity with AppManager, inflates the layout
 * from getContentViewId, optionally styles the status bar and then calls initViewAndData;
 * onDestroy unregisters it. The status bar fields are read once in onCreate, so subclasses must
 * change them before calling super.onCreate. Helpers wire a shared title and back bar to OnBack,
 * which goes through onBackPressed.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import appmanager.AppManager;

import app.analytics.AppUtils;

public abstract class BaseActivity extends Activity {

    /**
     * Off by default here. When it is on, onCreate applies statusBarDark with statusBarColor,
     * where a color of 0 falls back to the mainmanager_white_0 resource.
     */
    public boolean commonStatusBar = false;
    public int statusBarColor = 0;
    public boolean statusBarDark = true;
    public void OnBack() {
        onBackPressed();
    }

    //translucent status bar with a black placeholder view of status bar height
    public void initStatusBar() {
        // Content is pushed below the black strip by making the first content child fit system
        // windows; any exception, such as a layout with no child view, silently ends the remaining
        // steps.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resourceId);
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
            view.setBackgroundColor(Color.BLACK);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(view);
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup mContentChild = (ViewGroup) contentView.getChildAt(0);
            mContentChild.setFitsSystemWindows(true);
            mContentChild.setClipToPadding(true);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getContentViewId());
        if (commonStatusBar) {
            if (statusBarColor != 0) {
                AppUtils.setStatuBarState(this, statusBarDark,statusBarColor);
            }else {
                AppUtils.setStatuBarState(this, statusBarDark,R.color.mainmanager_white_0);
            }
        }
        // Runs last, after the layout is set and the status bar is styled, so subclass views exist
        // when it runs.
        initViewAndData();
    }

    public abstract int getContentViewId();

    public abstract void initViewAndData();

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(BaseActivity.this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    public void setBackTitle(int resId){
        TextView title  = (TextView)obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        // Both setBackTitle variants do nothing when the layout lacks the title view; when it has
        // one, the layout must also contain the back view.
        if (title != null) {
            title.setText(resId);
            View view_back = (View)obtainView(R.id.filemanager_layout_allfie_back_1);
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

    }
    public void setBackTitle(String title_str){
        TextView title  = (TextView)obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        if (title != null) {
            title.setText(title_str);
            View view_back = (View)obtainView(R.id.filemanager_layout_allfie_back_1);
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

    }
    public void testusjava(){

    }
    /**
     * Takes effect only if called before super.onCreate, since onCreate reads the flag once; the
     * same holds for the color and dark setters.
     */
    public void setCommonStatueBar(boolean commbar_style){
        commonStatusBar = commbar_style;

    }
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }
}
