/*
 * Default bodies for HttpCallback's optional methods; onStart and onEnd stay empty.
 */
package httplistener;

import okhttp3.Call;

/** HttpCallback 的默认行为：开始和结束不做事，成功（含缓存结果）交给 onSucceed(result)。 */
public final class HttpCallbackHelper {

    private HttpCallbackHelper() {
    }

    public static void onStart(HttpCallback<?> callback, Call call) {
    }

    /**
     * The cast lets a wildcard callback take an Object result; the cache flag is dropped, so
     * cached and fresh results reach onSucceed(result) alike.
     */
    @SuppressWarnings("unchecked")
    public static void onSucceed(HttpCallback<?> callback, Object result, boolean cache) {
        ((HttpCallback<Object>) callback).onSucceed(result);
    }

    public static void onEnd(HttpCallback<?> callback, Call call) {
    }
}
