package mvp;

/**
 * A screen driven by a BasePresenter.
 */
public interface BaseView {
    void showLoading(String tip);

    void stopLoading();

    void showErrorTip(String msg);
}
