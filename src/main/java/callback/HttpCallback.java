/*
 * Subclasses implement only the remaining methods of httplistener.HttpCallback. The three
 * lifecycle events go straight to the listener, which must not be null or each forward throws.
 */
package callback;

import okhttp3.Call;

/** 绑定页面的请求回调：开始、失败和结束交给页面（页面自己实现 httplistener.HttpCallback）。 */
public abstract class HttpCallback<T> implements httplistener.HttpCallback<T> {

    /**
     * The wildcard type lets one page listener serve requests of any result type.
     */
    private final httplistener.HttpCallback<?> listener;

    public HttpCallback(httplistener.HttpCallback<?> listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Call call) {
        listener.onStart(call);
    }

    @Override
    public void onFail(Exception e) {
        listener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        listener.onEnd(call);
    }
}
