/*
 * Base fragment whose subclasses supply only a layout id and two init hooks, which run once per
 * fragment instance with the presenter first. On later onCreateView calls the same view is
 * returned, after it is detached from any old parent, so fields set in initView stay bound to it.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId() once into rootView, then runs initPresenter and initView(rootView). The
 * view is kept and reused by later onCreateView calls.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            initPresenter();
            initView(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * The default is false, for subclasses to override.
     */
    public boolean onBackPressed() {
        return false;
    }
}
