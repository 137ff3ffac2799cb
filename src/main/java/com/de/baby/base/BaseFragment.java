/*
 * Base for fragments that inflate a layout chosen by the subclass and then run three setup hooks
 * once the host activity exists. onCreateView inflates and keeps the root view. onActivityCreated
 * later passes that root to initView, then calls initData and then initListener.
 */
package com.de.baby.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Updated only in onHiddenChanged, so it stays false until a transaction first hides or shows
     * the fragment.
     */
    protected boolean fragmentVisible;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(rootView);
        initData();
        initListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching, because the fragment manager adds the returned
        // view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentVisible = !hidden;
    }
}
