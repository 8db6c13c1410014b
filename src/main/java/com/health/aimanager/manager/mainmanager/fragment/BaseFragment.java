package com.health.aimanager.manager.mainmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import selection.FragmentSelectListener;
import selection.SelectableHost;

/**
 * Inflates getContentViewId() once and keeps the view; initView and initData run right after. The
 * lazy hooks run once, the first time the fragment is shown (resumed while its visible hint is set,
 * or given the hint while resumed). Subclasses read the visible flag under several names.
 */
public abstract class BaseFragment extends Fragment implements FragmentSelectListener {
    public View contentView;
    public boolean isVisible, visibleToUser, isVisibleToUser, contentVisible, visible, isPageVisible, userVisible, isFragmentVisible;
    public boolean shownOnce;

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == contentView) {
            contentView = inflater.inflate(getContentViewId(), container, false);
            initView();
            initHooks();
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (null != parent) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setShown(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean hint) {
        super.setUserVisibleHint(hint);
        setShown(hint && isResumed());
    }

    private void setShown(boolean shown) {
        isVisible = visibleToUser = isVisibleToUser = contentVisible = visible = isPageVisible = userVisible = isFragmentVisible = shown;
        if (shown && getActivity() instanceof SelectableHost) {
            ((SelectableHost) getActivity()).setSelectedFragment(this);
        }
        if (shown && contentView != null && !shownOnce) {
            shownOnce = true;
            firstShownHooks();
        }
    }

    /** Runs after initView, when the view is first made. */
    protected void initHooks() {
        initData();
    }

    /** Each subclass overrides the one of these it has. */
    protected void firstShownHooks() {
        lazyLoad();
        onDataReady();
        markLoaded();
        onFirstVisible();
        markLoadedIfReady();
        markInitialized();
        onLazyLoad();
        checkLoadState();
        onFirstShow();
        loadDataIfReady();
        onViewReady();
        onPageReady();
        loadIfNeeded();
        onChildListChanged();
    }

    protected void lazyLoad() {
    }

    protected void onDataReady() {
    }

    protected void markLoaded() {
    }

    protected void onFirstVisible() {
    }

    protected void markLoadedIfReady() {
    }

    protected void markInitialized() {
    }

    protected void onLazyLoad() {
    }

    protected void checkLoadState() {
    }

    protected void onFirstShow() {
    }

    protected void loadDataIfReady() {
    }

    protected void onViewReady() {
    }

    protected void onPageReady() {
    }

    protected void loadIfNeeded() {
    }

    protected void onChildListChanged() {
    }

    public void refreshAdapter() {
    }

    public void refreshView() {
    }

    protected boolean onBackPressed() {
        return false;
    }
}
