/*
 * Serves as the base for fragments whose layout comes from getLayoutId and is inflated into
 * rootView in onCreateView. Once the activity is created, it calls initView with that root, then
 * initData, then initListener. It also tracks whether the fragment is shown through
 * onHiddenChanged.
 */
package app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    protected boolean visible;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(rootView);
        initData();
        initListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The visible flag changes only on hide or show events, so it stays false until the first
        // onHiddenChanged call.
        visible = !hidden;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initListener();

    protected abstract void initData();
}
