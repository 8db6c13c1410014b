/*
 * request() builds an OkHttp call from the global config, the RequestApi path and the body, then
 * enqueues it, retrying failures on a main-thread handler until the retry budget runs out. A
 * response passes through the interceptor, is read and parsed by the RequestHandler into the
 * callback's declared generic type, and may be cached. Every callback goes through deliver, which
 * posts to the main thread and drops it if the owner is destroyed by then. api(..) must be set
 * before request(), which reads it without a null check.
 */
package httprequest;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.health.aimanager.igoodluck.httpdemo.http.model.RequestHandler;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import httpconfig.HttpRequestBuilder;
import httplistener.HttpCallback;
import httpmodel.ImageLoader;
import httpmodel.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一个网络请求：方法、接口、请求体；request() 按全局配置（HttpRequestBuilder.into()）异步执行，
 * 失败按配置重试，结果在主线程回调。
 */
public class DateUtils<T extends DateUtils<?>> {

    /**
     * One main-looper handler serves both callback delivery and retry delays.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private final String method;
    private RequestApi api;
    private RequestBody body;

    public DateUtils(LifecycleOwner owner, String method) {
        this.owner = owner;
        this.method = method;
    }

    /**
     * T is the concrete subtype, as in ApiPostRequest, so chained calls keep that type; the cast
     * holds only when a subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    public T api(RequestApi api) {
        this.api = api;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T body(RequestBody body) {
        this.body = body;
        return (T) this;
    }

    public void request(HttpCallback<?> callback) {
        HttpRequestBuilder config = HttpRequestBuilder.getInstance();
        // A fresh copy per request, so the interceptor's additions never reach the shared global
        // parameters.
        RequestParams params = new RequestParams();
        params.putAll(config.getParams());
        ImageLoader headers = new ImageLoader();
        config.getInterceptor().interceptArguments(this, params, headers);
        // Host and path are joined with no separator, so one of them must supply the slash;
        // HttpUrl.get throws IllegalArgumentException on an invalid URL.
        HttpUrl.Builder url = HttpUrl.get(config.getServer().getHost() + api.getApi()).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url.build())
                .method(method, body == null && "POST".equals(method) ? RequestBody.create(null, new byte[0]) : body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Request request = config.getInterceptor().interceptRequest(this, builder.build());
        Call call = config.getClient().newCall(request);
        // onStart is posted before enqueueing, so the main thread runs it ahead of any result
        // posted later.
        deliver(() -> callback.onStart(call));
        enqueue(config, call, callback, config.getRetryCount());
    }

    @SuppressWarnings("unchecked")
    private void enqueue(HttpRequestBuilder config, Call call, HttpCallback<?> callback, int retries) {
        HttpCallback<Object> listener = (HttpCallback<Object>) callback;
        RequestHandler handler = config.getHandler();
        // The cache key is the method, a space and the full URL including query parameters, so
        // different parameters cache separately.
        String cacheKey = method + " " + call.request().url();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                // A canceled call is not retried. Each retry uses clone() because an OkHttp Call
                // runs only once, and the count drops by one per attempt.
                if (retries > 0 && !failed.isCanceled()) {
                    MAIN.postDelayed(() -> enqueue(config, failed.clone(), callback, retries - 1), config.getRetryTime());
                } else {
                    fail(e);
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                // The try block closes the intercepted response. Any read, parse or cache error
                // goes to fail without a retry, and can still fall back to the cache.
                try (Response intercepted = config.getInterceptor().interceptResponse(DateUtils.this, response)) {
                    String text = handler.readBody(intercepted);
                    // resultType gives the callback's declared generic argument, or null when none
                    // is found.
                    Object result = handler.parse(text, resultType(callback));
                    if (api.useCache()) {
                        handler.writeCache(cacheKey, text);
                    }
                    // onSucceed and onEnd run in one posted task, so onEnd follows the result.
                    deliver(() -> {
                        listener.onSucceed(result, false);
                        listener.onEnd(done);
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }

            private void fail(Exception e) {
                // The cache is read before posting; with caching off or no entry, onFail gets the
                // original exception.
                String cached = api.useCache() ? handler.readCache(cacheKey) : null;
                deliver(() -> {
                    if (cached != null) {
                        listener.onSucceed(handler.parse(cached, resultType(callback)), true);
                    } else {
                        listener.onFail(e);
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    private void deliver(Runnable runnable) {
        MAIN.post(() -> {
            // A null owner never blocks delivery. For a destroyed owner, every callback is
            // dropped, onEnd included.
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /** 回调声明的结果类型，如 HttpCallback<HttpData<List<X>>> 中的 HttpData<List<X>>；未声明时为 null。 */
    private static Type resultType(Object callback) {
        // Walks the class and then its superclasses, checking interfaces before the superclass, so
        // an anonymous HttpCallback<HttpData<X>> yields HttpData<X>. A raw implementation gives
        // null.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (isCallbackType(type)) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            Type superType = c.getGenericSuperclass();
            if (isCallbackType(superType)) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    private static boolean isCallbackType(Type type) {
        // Matches HttpCallback or any subtype of it, but only in parameterized form.
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() instanceof Class
                && HttpCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType());
    }
}
