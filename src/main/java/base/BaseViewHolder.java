package base;

/**
 * The same fragment base as BaseFragment, under the name ScanGarbageDetailFragment uses.
 */
public abstract class BaseViewHolder extends BaseFragment {
}
