package mvp;

/**
 * A screen driven by a BasePresenter.
 */
public interface BaseView {
}
