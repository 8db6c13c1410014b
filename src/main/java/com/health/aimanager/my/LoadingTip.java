/*
 * A full-area status panel that shows one load state at a time: an error or empty message with a
 * logo and reload button, a spinner with text, a custom image or message, or nothing. init
 * inflates the layout into this LinearLayout, finds the child views, routes reload clicks to the
 * registered OnReloadListener and starts hidden. Every setLoadingTip overload ends in the
 * three-argument form. There, -1 for the drawable and a null or empty message select the defaults
 * for that state. Each call replaces the previous state and tells the AVLoadingIndicatorView to
 * show or hide.
 */
package com.health.aimanager.my;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

/**
 * 注意：同时只能显示一个提示状态，后来者据占上风。
 */
public class LoadingTip extends LinearLayout {

    /**
     * 操作按钮
     */
    public Button reloadButton;
    /**
     * Shown only in the custom state without a message, in place of the logo and text.
     */
    public ImageView fullscreenImage;
    /**
     * logo提示
     */
    public ImageView tipLogoImage;
    /**
     * 提示文字
     */
    public TextView  tipsText;
    public ProgressBar progressBar;
    /**
     * Spinner for the loading state; the ProgressBar above is set GONE by every state except
     * finish, which hides the whole panel instead.
     */
    public AVLoadingIndicatorView loadingView;
    /**
     * 加载状态
     */
    public LoadStatus loadStatus;

    public LoadingTip(Context context) {
        super(context);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化进度条
     *
     * @param context 上下文
     */
    public final void init(Context context) {
        // Inflates into this view itself, so the children found below are descendants of the
        // LoadingTip.
        View.inflate(context, R.layout.dialog_loading_tip, this);
        tipLogoImage = findViewById(R.id.img_tip_logo);
        fullscreenImage = findViewById(R.id.img_fullscreen);
        progressBar = findViewById(R.id.progress);
        loadingView =  findViewById(R.id.loading_view);
        tipsText = findViewById(R.id.tv_tips);
        // 操作按钮
        reloadButton = findViewById(R.id.bt_operate);
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set later still receives clicks;
                    // with none set, a click does nothing.
                    if (onReloadListener != null) {
                        onReloadListener.reload();
                    }
                }
            });
        }
        // Stays hidden until a state is set.
        this.setVisibility(View.GONE);
    }

    /**
     * 设置全屏加载提示状态
     */
    public void setLoadingTip(LoadStatus status) {
        // -1 selects the default logo for the state.
        setLoadingTip( status,  -1);
    }

    public LoadStatus getLoadingTip() {
        return loadStatus;
    }

    public enum LoadStatus {
        /**
         * 服务器错误
         */
        sereverError,
        /**
         * 网络连接失败
         */
        netError,
        /**
         * 没有数据
         */
        empty,
        /**
         * 正在加载
         */
        loading,
        /**
         * 加载完毕
         */
        finish,
        /**
         * url错误
         */
        urlError,
        /**
         * 自定义
         */
        custom
    }

    public void setLoadingTip(LoadStatus status, String tipMessage) {
        setLoadingTip(status, tipMessage, -1);
    }

    public void setLoadingTip(LoadStatus status, int errorDrawableRes) {
        // A null message selects the state's default text.
        setLoadingTip(status, null, errorDrawableRes);
    }

    public OnReloadListener onReloadListener;

    /**
     * 设置点击刷新按钮的监听器
     *
     * @param onReloadListener 监听器
     */
    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }


    /**
     * 设置全屏加载提示状态
     *
     */
    public void setLoadingTip(LoadStatus status, String tipMessage, int errorDrawableRes) {
        loadStatus = status;
        switch (loadStatus) {
            // netError and sereverError share one layout of logo, text and reload button; only the
            // default text depends on which of the two it is.
            case netError:
            case sereverError:
                setVisibility(View.VISIBLE);
                tipLogoImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                fullscreenImage.setVisibility(GONE);
                reloadButton.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tipMessage)) {
                    tipsText.setText(getContext().getString(loadStatus == LoadStatus
                            .netError ? R.string.net_error : R.string.server_error));
                } else {
                    tipsText.setText(tipMessage);
                }
                // -1 means no custom drawable was given, so ic_error is used.
                if (errorDrawableRes != -1) {
                    tipLogoImage.setImageResource(errorDrawableRes);
                } else {
                    tipLogoImage.setImageResource(R.drawable.ic_error);
                }
                // After the GONE above, hide() also cancels any show still pending from an earlier
                // loading state, so the spinner cannot come back.
                loadingView.hide();
                break;
            // Same layout as the network case but without the reload button.
            case urlError:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(GONE);

                loadingView.setVisibility(GONE);
                tipLogoImage.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(GONE);
                fullscreenImage.setVisibility(GONE);

                tipsText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tipMessage)) {
                    tipsText.setText(getContext().getString(R.string.url_error));
                } else {
                    tipsText.setText(tipMessage);
                }
                if (errorDrawableRes != -1) {
                    tipLogoImage.setImageResource(errorDrawableRes);
                } else {
                    tipLogoImage.setImageResource(R.drawable.ic_error);
                }

                loadingView.hide();

                break;
            // Same layout as the network case, with the empty-data text by default.
            case empty:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                reloadButton.setVisibility(View.VISIBLE);
                fullscreenImage.setVisibility(GONE);
                tipLogoImage.setVisibility(VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tipMessage)) {
                    tipsText.setText(getContext().getString(R.string.empty));
                } else {
                    tipsText.setText(tipMessage);
                }
                if (errorDrawableRes != -1) {
                    tipLogoImage.setImageResource(errorDrawableRes);
                } else {
                    tipLogoImage.setImageResource(R.drawable.ic_error);
                }
                loadingView.hide();
                break;
            // Hides the whole panel; tipsText and progressBar keep their last settings, and every
            // other state sets both again on its next call.
            case finish:
                setVisibility(View.GONE);
                tipLogoImage.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                fullscreenImage.setVisibility(GONE);
                loadingView.hide();
                break;
            case loading:
                setVisibility(View.VISIBLE);
                tipLogoImage.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(GONE);
                fullscreenImage.setVisibility(GONE);
                tipsText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tipMessage)) {
                    tipsText.setText(getContext().getString(R.string.loading));
                } else {
                    tipsText.setText(tipMessage);
                }
                // The spinner is already visible from above; show() then arms its timing, so a
                // hide within SHOW_DELAY acts at once and a later one keeps it up for
                // MIN_SHOW_TIME after showRunnable ran.
                loadingView.show();
                break;
            case custom:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(GONE);

                loadingView.setVisibility(GONE);
                reloadButton.setVisibility(View.GONE);
                // With no message, a full-screen image replaces the logo and text; with a message,
                // the logo and text show as in the error states; in both cases -1 falls back to
                // ic_error.
                if (TextUtils.isEmpty(tipMessage)) {
                    fullscreenImage.setVisibility(View.VISIBLE);
                    tipLogoImage.setVisibility(GONE);
                    tipsText.setVisibility(GONE);
                    if (errorDrawableRes != -1) {
                        fullscreenImage.setImageResource(errorDrawableRes);
                    } else {
                        fullscreenImage.setImageResource(R.drawable.ic_error);
                    }
                } else {
                    fullscreenImage.setVisibility(View.GONE);
                    tipLogoImage.setVisibility(VISIBLE);
                    tipsText.setVisibility(VISIBLE);
                    tipsText.setText(tipMessage);
                    if (errorDrawableRes != -1) {
                        tipLogoImage.setImageResource(errorDrawableRes);
                    } else {
                        tipLogoImage.setImageResource(R.drawable.ic_error);
                    }
                }
                loadingView.hide();
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the text, not the state or any visibility.
     */
    public void setTips(String msg) {
        if (tipsText != null) {
            tipsText.setText(msg);
        }
    }

    public interface OnReloadListener {
        void  reload();
    }

    public void setRefershBtnVisible(int visible) {
        // Takes a View visibility constant; every state set through setLoadingTip overwrites it on
        // its next call.
        reloadButton.setVisibility(visible);
    }

}
