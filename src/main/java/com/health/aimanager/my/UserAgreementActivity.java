/*
 * Shows one legal or policy page in a full-screen WebView, chosen by the integer "code" intent
 * extra. initView sets the title and resolves the page URL, preferring a value cached in
 * MobileSpCache and otherwise decrypting a bundled constant with HttpKeys. It installs the WebView
 * clients through initWebView and only then calls loadUrl, which applies settings and starts the
 * load. Until onPageFinished runs, the WebView is hidden behind the LoadingTip and the progress
 * bar shows progress. The back key walks the page history before closing, and onDestroy stops and
 * releases the WebView.
 */
package com.health.aimanager.my;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import java.security.GeneralSecurityException;

import cache.MobileSpCache;

import crypto.EncryptedUrls;
import crypto.HttpKeys;
import crypto.UrlDecryptor;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;
    public ProgressBar progressBar; //加载进度条
    public boolean isLoaded = false;
    public LoadingTip loadingTip;

    public static final String AGREEMENT_TYPE_TAG = "agreement_type_tag";

    /**
     * Set by the code branch in initView; if decryption throws GeneralSecurityException, it keeps
     * its earlier value, null on first creation, and that value is still passed to loadUrl.
     */
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.dp_user_agreement;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.back_rl);
        TextView title = findViewById(R.id.act_title_tv);

        rlBack.setOnClickListener(this);

        loadingTip = findViewById(R.id.loadedTip_agreement);
        progressBar = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view_agreement);
        // The WebView stays hidden and the tip shows the loading state until onPageFinished
        // reverses both.
        webView.setVisibility(View.GONE);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);

        // The clients must be installed before loadUrl so that callbacks for the first page reach
        // them.
        initWebView();
        // Code 2 is the privacy policy, 3 the third-party SDK sharing list, 4 the
        // personal-information collection list, 5 the children's privacy statement, 6 the
        // membership agreement and 7 a fixed query page. Any other value, including a missing
        // extra (read as 0), shows the user agreement. For example, code 3 with an empty
        // "mobile_thirdsdk_url" cache decrypts THIRD_SDK_URL.
        if(getIntent().getIntExtra("code",0) == 2){
            title.setText("隐私政策");
            String mobile_privacy_policy_url = MobileSpCache.getString("mobile_privacy_policy_url","");
            if(TextUtils.isEmpty(mobile_privacy_policy_url)) {
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.PRIVACY_POLICY_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else{
                url = mobile_privacy_policy_url;
            }
        }else if(getIntent().getIntExtra("code",0) == 3){
            title.setText("第三方(SDK)信息共享清单");
            String mobile_thirdsdk_url = MobileSpCache.getString("mobile_thirdsdk_url","");
            if(TextUtils.isEmpty(mobile_thirdsdk_url)) {
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.THIRD_SDK_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else{
                url = mobile_thirdsdk_url;
            }
        } else if(getIntent().getIntExtra("code",0) == 4){
            title.setText("收集个人信息明示清单");
            String mobile_privacy_info_url = MobileSpCache.getString("mobile_privacy_info_url","");
            if(TextUtils.isEmpty(mobile_privacy_info_url)) {
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.PRIVACY_INFO_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else{
                url = mobile_privacy_info_url;
            }
        }else if(getIntent().getIntExtra("code",0) == 5){
            title.setText("儿童隐私保护声明");
            String mobile_children_info_url = MobileSpCache.getString("mobile_children_info_url","");
            if(TextUtils.isEmpty(mobile_children_info_url)) {
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.CHILDREN_INFO_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else{
                url = mobile_children_info_url;
            }
        } else if(getIntent().getIntExtra("code",0) == 6){
            title.setText("会员服务协议");
            String mobile_vip_info_url = MobileSpCache.getString("mobile_vip_info_url","");
            if(TextUtils.isEmpty(mobile_vip_info_url)) {
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.VIP_INFO_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else{
                url = mobile_vip_info_url;
            }
        }else if(getIntent().getIntExtra("code",0) == 7){
            title.setText("查询");
            // The only branch with a literal address; it skips both the cache and decryption.
            url = "https://beian.miit.gov.cn/";
        }else{
            title.setText("用户协议");
            String mobile_agreement_url = MobileSpCache.getString("mobile_agreement_url","");
            // The condition is written in the reverse order from the other branches, but the
            // result is the same: a non-empty cached value wins over decryption.
            if(!TextUtils.isEmpty(mobile_agreement_url)) {
                url = mobile_agreement_url;
            } else{
                try {
                    url = UrlDecryptor.decrypt(HttpKeys.getHttpKey(), EncryptedUrls.AGREEMENT_URL);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        isLoaded = false;
        loadUrl(url);
    }

    public final void loadUrl(String url) {
        // These settings are reapplied on every call, before the load starts.
        WebSettings webSettings = webView.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

        webSettings.setAppCacheEnabled(true);
        // DOM storage is turned on together with JavaScript so that pages that use localStorage
        // can run.
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl(url);
    }

    public final void initWebView() {
        // A fully transparent background lets the activity's background show until the page draws.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; onPageStarted makes it visible again for the next
                // navigation.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size, e.g. a request of 5 MB yields a 10 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });

        // 点击系统返回键 返回到webView的浏览历史上一页
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Back is consumed; it goes to the previous history entry, or
                // finishes the activity when there is none. Other keys and key-up events return
                // false to default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack(); //结束后退事件
                        return true;
                    } else {
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if anything disabled it before the page
                // finished.
                if (!view.getSettings().getLoadsImagesAutomatically())
                    view.getSettings().setLoadsImagesAutomatically(true);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String msg = "errorCode==" + errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null hit-test result with a non-empty URL is loaded inside this WebView and
                // consumed. Otherwise the default handler returns false and the WebView loads the
                // URL itself.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        View statusBarView = findViewById(R.id.status_bar_view);
        // Dark status-bar text is enabled, with 0.2f passed to the helper as given.
        StatusBarHelper.statusBarView(statusBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // The title-bar back area closes the activity with its exit transition.
                finishAfterTransition();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clients are detached right after stopping so no late callback touches views that are
        // being destroyed. JavaScript is then disabled, views, history and cache are cleared, and
        // the WebView is destroyed. The field is nulled even if it was already null.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }
}
