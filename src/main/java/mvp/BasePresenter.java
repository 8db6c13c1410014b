package mvp;

import android.content.Context;

/**
 * BaseActivity sets context, then initPresenter hands over the view and the model with setVM.
 */
public abstract class BasePresenter<V, M> {
    public Context context;
    public V view;
    public M model;

    public void setVM(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void onDestroy() {
    }
}
