/*
 * Shows a web page inside the app. initViewAndData reads the page title and address from the
 * launching intent under the keys "title" and "webView", loads the address (or a fixed default
 * page when it is empty), then configures the WebView through setupWebView. The Chrome and view
 * clients set there share the hasError flag with the loading overlay: onPageStarted clears it,
 * onReceivedError sets it, and the progress and page-finish callbacks read it to decide between
 * hiding the overlay and showing its no-network or refresh state. The overlay's retry reloads the
 * same address when online, and the back key walks the WebView history before closing the screen.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import app.analytics.AppUtils;
import app.analytics.NetworkUtils;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public String title;
    public String url;
    public EmptyStateLayout loadingView;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is true, each progress update
     * shows the refresh view instead of hiding the overlay.
     */
    public boolean hasError = false;
    public boolean pageLoaded = false;


    @SuppressLint("NewApi")
    public final void setupWebView(WebView web) {
        // The web database and the application cache share this one directory inside the app's
        // private files directory.
        final String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = web.getSettings();

        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 启用插件
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置“viewport”标签的使用，支持缩放
        settings.setLoadWithOverviewMode(true);
        // 设置“可以使localStorage和sessionStoragejavascript”
        settings.setDomStorageEnabled(true);
        // 设置支持数据库
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDirPath);

        settings.setAppCachePath(cacheDirPath);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 支持应用缓存
        settings.setAppCacheEnabled(true);
        // 最大缓存空间为 5MB
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The cache mode is decided once, when setupWebView runs. Online, it always fetches fresh
        // content and ignores the cache.
        if (AppUtils.isOnline(WebPageActivity.this)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // 优先从缓存加载
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 下载链接交给外部应用打开
        webView.setDownloadListener(new DownloadHandler());

        // The listeners are set on the webView field, not on the parameter, so that field must
        // already be assigned, as initViewAndData does before calling this method.
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 拦截加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (hasError) {
                    loadingView.showRefreshView();
                    loadingView.reloading(WebPageActivity.this);
                } else {
                    // The overlay is hidden once progress passes 70 percent while the network is
                    // up, so the page appears before it has fully loaded. For example, at 71 it
                    // hides, but at 70, or with no network, it stays up.
                    if (view.getProgress() > 70 && NetworkUtils.hasNetWork()) {
                        loadingView.hide();
                    }
                }
            }

            /**
             * 应用缓存空间不足时扩大配额
             */
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // The quota is raised to twice the space asked for. For example, a request for 6
                // MB sets a 12 MB quota, which leaves headroom before the next request.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 加载完成后，加载图片
             */
            @Override
            public void onPageFinished(WebView view, String url) {

                // A page that finished after an error, or while NetworkUtils reports no network,
                // is not revealed. Instead the overlay switches to its no-network state with a
                // retry hook.
                if (!hasError && NetworkUtils.hasNetWork()) {
                    pageLoaded = true;
                    loadingView.hide();
                    if (!view.getSettings().getLoadsImagesAutomatically()) {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                    super.onPageFinished(view, url);
                } else {
                    loadingView.showNoNetView();
                    loadingView.reloading(WebPageActivity.this);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 重置出错标识
                hasError = false;
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 设置webview加载失败后的view
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                hasError = true;
                // errorCode=-2为域名解析失败
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || !AppUtils.isOnline(WebPageActivity.this)) {

                    loadingView.showNoNetView();
                    loadingView.reloading(WebPageActivity.this);
                } else {
                    loadingView.showRefreshView();
                    loadingView.reloading(WebPageActivity.this);
                }
            }

            // 证书校验失败时交由默认处理，取消加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    // 处理下载
    public class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The download URL goes to whichever app handles ACTION_VIEW. If no app does, the
            // download is ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app can view this download
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.mainmanager_dialog_browser_0;
    }

    @Override
    public void initViewAndData() {
        // Without an intent both fields stay null, and the empty-address branch below then loads
        // the default page.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("webView");
        }
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        TextView tvTitle = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        webView = (WebView) findViewById(R.id.webView);
        loadingView = (EmptyStateLayout) findViewById(R.id.filemanager_layout_big_view_loading_7);
        // The overlay starts in its loading state. It stays until a client callback either hides
        // it or switches it to an error view.
        loadingView.showLoadingView();
        tvTitle.setText(title);
        backLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://www.baidu.com");
        }

        loadingView.setRefreshListener(new EmptyStateLayout.OnRefreshListener() {

            @Override
            public void onLoadingRefresh() {
                // Retry reloads the intent URL, or the default page when that URL was empty.
                if (AppUtils.isOnline(WebPageActivity.this)) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    } else {
                        webView.loadUrl("http://www.baidu.com");
                    }
                } else {
                    // When offline, the retry leaves the overlay as it is and only shows a toast.
                    Toast.makeText(WebPageActivity.this, getResources().getString(R.string.mainmanager_fresh_no_net_0), Toast.LENGTH_SHORT).show();
                }
            }
        });

        setupWebView(webView);

    }

    /**
     * The title bar's back area closes the screen at once, unlike the back key, which first steps
     * back through the page history.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filemanager_layout_allfie_back_1) {
            finish();
        }
    }

    public void goBack() {
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Returning true for the back key consumes it, so the default handling never closes the
     * activity directly. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
