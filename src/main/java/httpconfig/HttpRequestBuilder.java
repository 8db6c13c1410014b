/*
 * Holds the global network setup: with(client) makes a builder, the setters fill it, and into()
 * publishes it as the one static config that DateUtils.request reads through getInstance. Until
 * into() runs, getInstance throws. A later with(..).into() replaces the whole config instead of
 * merging into it. The published instance stays mutable, so a setter or addParam called on it
 * changes every later request.
 */
package httpconfig;

import com.health.aimanager.igoodluck.httpdemo.http.model.RequestHandler;
import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;

import httpinterceptor.RequestInterceptor;
import httpmodel.RequestParams;
import okhttp3.OkHttpClient;

/**
 * 网络请求全局配置：with(client)...into() 之后每个请求都用它（服务器、结果处理、拦截器、重试、公共参数）。
 */
public class HttpRequestBuilder {

    /**
     * Null until into() is called, then whichever builder called into() last.
     */
    private static HttpRequestBuilder config;

    private final OkHttpClient client;
    private ReleaseServer server;
    private RequestHandler handler;
    private RequestInterceptor interceptor;
    /**
     * Extra attempts after a failed call: the default 0 gives one attempt only, and 2 gives up to
     * three.
     */
    private int retryCount;
    /**
     * Delay in milliseconds before each retry, passed to Handler.postDelayed.
     */
    private long retryTime;
    /**
     * Common parameters; DateUtils copies them into each request's own map before the interceptor
     * adds more.
     */
    private final RequestParams params = new RequestParams();

    private HttpRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public static HttpRequestBuilder with(OkHttpClient client) {
        return new HttpRequestBuilder(client);
    }

    public static HttpRequestBuilder getInstance() {
        if (config == null) {
            throw new IllegalStateException("网络请求还未配置（HttpRequestBuilder.with(..).into()）");
        }
        return config;
    }

    public HttpRequestBuilder setServer(ReleaseServer server) {
        this.server = server;
        return this;
    }

    public HttpRequestBuilder setHandler(RequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public HttpRequestBuilder setInterceptor(RequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public HttpRequestBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public HttpRequestBuilder setRetryTime(long retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void into() {
        config = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public ReleaseServer getServer() {
        return server;
    }

    public RequestHandler getHandler() {
        return handler;
    }

    public RequestInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public RequestParams getParams() {
        return params;
    }
}
