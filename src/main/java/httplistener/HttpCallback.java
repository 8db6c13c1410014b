/*
 * Implementers write only onSucceed(result) and onFail. The two-argument onSucceed is what
 * DateUtils calls, and by default it ends in onSucceed(result).
 */
package httplistener;

import okhttp3.Call;

/** 请求回调（都在主线程）：onStart → onSucceed / onFail → onEnd。 */
public interface HttpCallback<T> {

    default void onStart(Call call) {
        HttpCallbackHelper.onStart(this, call);
    }

    default void onSucceed(T result, boolean cache) {
        HttpCallbackHelper.onSucceed(this, result, cache);
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
        HttpCallbackHelper.onEnd(this, call);
    }
}
