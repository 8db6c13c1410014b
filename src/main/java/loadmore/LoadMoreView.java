package loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Describes the footer shown while more items load: one layout, plus view ids for the loading,
 * failed and end states.
 */
public abstract class LoadMoreView {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_END = 4;

    /**
     * Layout id of load more view.
     *
     * @return Layout id of custom load more view.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * View id of loading view.
     *
     * @return View id of loading view.
     */
    @IdRes
    public abstract int getLoadingViewId();

    /**
     * View id of load fail view.
     *
     * @return View id of load fail view.
     */
    @IdRes
    public abstract int getLoadFailViewId();

    /**
     * View id of load end view.
     * <p>
     * Return 0 if want hide the load end view.
     *
     * @return View id of load end view.
     */
    @IdRes
    public abstract int getLoadEndViewId();

    /**
     * Not validated; any value other than the four STATUS constants makes convert() leave
     * visibility unchanged.
     */
    public int loadMoreStatus = STATUS_LOADING;
    public boolean loadMoreEndGone = false;

    @Deprecated
    public boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    public final void setLoadEndViewGone(BaseViewHolder holder, boolean visible) {
        // An id of 0 means there is no end view, so it is skipped instead of being looked up.
        if (getLoadEndViewId() != 0) {
            holder.setGone(getLoadEndViewId(), visible);
        }
    }

    public final void setLoadingViewGone(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    public final void setLoadFailViewGone(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    /**
     * Sets the visibility of the loading, load fail and load end views
     * according to the current load more status.
     *
     * @param holder holder of the load more item
     */
    public void convert(BaseViewHolder holder) {
        // Every known status sets all three views, so a recycled holder never keeps visibility
        // from a previous status.
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                setLoadingViewGone(holder, true);
                setLoadFailViewGone(holder, false);
                setLoadEndViewGone(holder, false);
                break;
            case STATUS_FAILED:
                setLoadingViewGone(holder, false);
                setLoadFailViewGone(holder, true);
                setLoadEndViewGone(holder, false);
                break;
            case STATUS_COMPLETE:
                setLoadingViewGone(holder, false);
                setLoadFailViewGone(holder, false);
                setLoadEndViewGone(holder, false);
                break;
            case STATUS_END:
                setLoadingViewGone(holder, false);
                setLoadFailViewGone(holder, false);
                setLoadEndViewGone(holder, true);
                break;
            default:
                break;
        }
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    /**
     * Whether the load end view stays gone; always true when there is no load end view.
     *
     * @return true if the load end view is gone
     */
    public final boolean isLoadEndMoreGone() {
        // Without an end view there is nothing to show, so this reports gone whatever the flag
        // says.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return loadMoreEndGone;
    }


    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }
}
