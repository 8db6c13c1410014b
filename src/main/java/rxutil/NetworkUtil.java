package rxutil;

import android.content.Context;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for the app's background jobs: each item goes to onSuccess, a failure to onError with
 * its message. The flag tells whether the caller wanted a loading dialog; none is shown here.
 */
public abstract class NetworkUtil<T> extends DisposableSubscriber<T> {
    public Context context;
    public boolean showDialog;

    public NetworkUtil(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
