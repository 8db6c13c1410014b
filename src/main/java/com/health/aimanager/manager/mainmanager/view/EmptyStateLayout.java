/*
 * Switches one panel, inflated lazily from a ViewStub, between a no-network message, a refresh
 * variant with the same text, an empty-data message and the hidden or loading states, and records
 * the choice in state. The first show call inflates the stub and caches the panel, its two buttons
 * and its message text; later calls reuse them. A click on the setting button opens the system
 * network settings, and a click on the refresh button reaches the registered OnRefreshListener.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import app.analytics.NetworkUtils;

public class EmptyStateLayout extends RelativeLayout implements View.OnClickListener {

    public static final int STATE_LOADING = 0x0001;
    public static final int STATE_HIDDEN = 0x0002;
    public static final int STATE_REFRESH = 0x0003;
    public static final int STATE_NO_NET = 0x0004;
    public static final int STATE_EMPTY = 0x0005;

    public ViewStub viewStub;
    public View errorLayout;
    public RelativeLayout settingButton;
    public RelativeLayout refreshButton;
    public TextView messageText;

    /**
     * Starts at 0, which matches none of the STATE_ constants until a show or hide method runs.
     */
    public int state = 0;
    public OnRefreshListener refreshListener;

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public int getShowState() {
        return state;
    }

    public void hide() {
        // GONE removes the whole layout from measurement as well as hiding it.
        state = STATE_HIDDEN;
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainmanger_layoutid_empty_error_setting_0) {
            // Passes Apoo00on.getInstance(), not this view's own context, to NetworkUtils.
            NetworkUtils.enterNetWorkSetting(Apoo00on.getInstance());
        } else if (id == R.id.mainmanger_layoutid_empty_error_refresh_0) {
            // Does nothing when no listener is registered.
            if (refreshListener != null) {
                refreshListener.onLoadingRefresh();
            }
        }
    }

    /**
     * 触发刷新按钮的点击
     */
    public void reload() {
        if (null != refreshButton) {
            // performClick runs whatever listener the refresh button holds: this view after a show
            // call, or the one given to reloading; before the panel is inflated nothing happens.
            refreshButton.performClick();
        }
    }

    public void reloading(OnClickListener ocl) {
        if (null != refreshButton) {
            // Replaces the refresh button's listener, but any later show call sets it back to this
            // view.
            refreshButton.setOnClickListener(ocl);
        }
    }

    /**
     * 显示 错误显示View
     */
    public void showNoNetView() {
        state = STATE_NO_NET;
        //设置 显示
        setVisibility(View.VISIBLE);
        //绑定ViewS
        viewStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        // Once inflated, the stub leaves the hierarchy, so this lookup returns null and the cached
        // views are reused; the lines after the block need the stub to be present on the first
        // call, or the fields are still null.
        if (viewStub != null) {
            viewStub.inflate();
            errorLayout = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }
        settingButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.mainmanager_no_net_0));
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * 显示 加载中
     */
    public void showLoadingView() {
        state = STATE_LOADING;
        // Hides the panel only if it was inflated; the layout's own visibility stays as it is.
        if (null != errorLayout) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void showRefreshView() {
        state = STATE_REFRESH;
        //设置 显示
        setVisibility(View.VISIBLE);
        //绑定ViewS
        viewStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        // Same inflation and message as showNoNetView; only the recorded state differs.
        if (viewStub != null) {
            viewStub.inflate();
            errorLayout = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }
        settingButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.mainmanager_no_net_0));
        errorLayout.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public void showEmptyDataView() {
        state = STATE_EMPTY;
        //设置 显示
        setVisibility(View.VISIBLE);
        //绑定ViewS
        viewStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        if (viewStub != null) {
            viewStub.inflate();
            errorLayout = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }
        // Both buttons are hidden here, though their click listeners are still set.
        messageText.setText(getResources().getString(R.string.mainmanager_no_datas_0));
        settingButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public interface OnRefreshListener {
        void onLoadingRefresh();
    }
}
