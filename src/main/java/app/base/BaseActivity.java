/*
 * Serves as the base for screens driven by a presenter that the subclass supplies through
 * createPresenter. onCreate runs a fixed order: it applies the transparent status bar, attaches
 * the presenter with any restored state, sets the layout, runs the initView, initData and
 * initListener hooks, and then registers with ListenerRegistry. The fragment helpers share the
 * fragment field as the current fragment, which switchFragment hides before showing the next one.
 * Presenter state is saved under KEY_PRESENTER_BUNDLE and handed back on the next attach, and
 * onDestroy releases the presenter and unregisters the activity.
 */
package app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.animal.BasePresenter;

import app.util.ListenerRegistry;

import app.util.StatusBarUtil;

import view.AnimCallback;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements AnimCallback {
    protected Fragment fragment;
    private ProgressDialog progressDialog;
    private P presenter;

    /**
     * This keeps an existing presenter, or else asks the subclass for one, and fails fast if that
     * returns null; on a first launch the bundle is null, so attach receives null state.
     */
    private void initPresenter(Bundle bundle) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("presenter can not be null");
        }
        // This key must match the one written in onSaveInstanceState, or the restored presenter
        // state is lost.
        presenter.attach(this, this, bundle == null ? null : bundle.getBundle("KEY_PRESENTER_BUNDLE"));
    }

    protected void addFragment(int contentId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (fragment != null) {
            // Each fragment is tagged with its class name, so two fragments of the same class
            // share one tag.
            ft.add(contentId, fragment, fragment.getClass().getName());
            this.fragment = fragment;
        }
        // Committing while allowing state loss avoids an exception after onSaveInstanceState, but
        // such a commit may not survive recreation.
        ft.commitAllowingStateLoss();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The fragments are added already hidden, ready for switchFragment to reveal one; the current
     * fragment field is left unchanged.
     */
    protected void addHiddenFragments(int contentId, Fragment... fragments) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0, len = fragments.length; i < len; i++) {
            ft.add(contentId, fragments[i], fragments[i].getClass().getName());
            ft.hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Only the fragment last recorded in the fragment field is removed; with none recorded, an
     * empty transaction is committed.
     */
    public void removeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * This method only hides and shows fragments; it adds nothing to the container. Passing the
     * current fragment returns early.
     */
    protected void switchFragment(Fragment fragment) {
        if (this.fragment == fragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        //先隐藏
        if (this.fragment != null) {
            ft.hide(this.fragment);
        }
        //根据需求将已经隐藏的显示出来
        this.fragment = fragment;
        ft.show(fragment);
        //提交事务
        ft.commitAllowingStateLoss();
    }

    /**
     * One dialog is created and then reused across calls. Its message and cancel flag are set on
     * each call.
     */
    public void showProgress(String content, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
        progressDialog.setMessage(content);
        progressDialog.setCancelable(cancelable);
    }

    /**
     * 短时间显示Toast
     *
     * @param info
     */
    protected void showShortToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param info
     */
    protected void showLongToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyTransparentStatusBar(this);
        initPresenter(savedInstanceState);
        // The layout is set before initView so that subclasses can look up their views there.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
        // This registration is paired with the removal in onDestroy.
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // After destruction, getPresenter returns null.
            presenter = null;
        }
        ListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            Bundle bundle = new Bundle();
            // The presenter's onCreate fills a fresh bundle, which is stored under the key that
            // initPresenter reads back.
            presenter.onCreate(bundle);
            outState.putBundle("KEY_PRESENTER_BUNDLE", bundle);
        }
        super.onSaveInstanceState(outState);
    }

    /*********************************
     * protected func
     *********************************/
    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

}
