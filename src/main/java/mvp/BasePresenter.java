package mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * BaseActivity sets context, then initPresenter hands over the view and the model with setVM.
 */
public abstract class BasePresenter<V, M> {
    public Context context;
    public V view;
    public M model;
    /** The presenter's running jobs; they end with the screen. */
    public CompositeDisposable disposables = new CompositeDisposable();

    public void setVM(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void onDestroy() {
        disposables.clear();
    }
}
