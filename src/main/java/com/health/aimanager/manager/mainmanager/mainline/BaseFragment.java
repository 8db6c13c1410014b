/*
 * Base fragment that inflates the layout a subclass names through getLayoutId once, binds its
 * views with ButterKnife, and hands back that same root view whenever the fragment's view is
 * created again. initData runs after each view creation, and the binding is released only in
 * onDestroy.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Unbinder unbinder;
    public abstract @LayoutRes int getLayoutId();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call; later calls return the cached
        // root, so unbinder is assigned once.
        if(rootView ==null){
            int  layoutId = getLayoutId();
            View root = inflater.inflate(layoutId,container,false);
            bindViews(root);
            rootView = root;
        }else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before the framework attaches it again.
            if(rootView.getParent()!=null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }
    public void bindViews(View root){
        unbinder = ButterKnife.bind(this,root);
    }
    public void showToast(String text){Toast.makeText(getContext(),text,Toast.LENGTH_SHORT).show();}
    public void initData(){}
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
