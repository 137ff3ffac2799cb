/*
 * Base for activities that own a presenter, switch fragments by hiding and showing them, and share
 * one loading dialog. onCreate creates and attaches the presenter first, handing back the bundle
 * saved under KEY_PRESENTER_BUNDLE when restoring. It then calls initWindow, sets the layout, runs
 * initView, initListener and initData in that order, and pushes the activity onto ActivityStack.
 * onSaveInstanceState lets the presenter fill a nested bundle under the same key. onDestroy
 * dismisses the dialog, destroys and drops the presenter, and removes the activity from the stack.
 */
package com.de.baby.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.de.baby.animal.presenter.BasePresenter;
import com.de.baby.animation.BaseCallback;
import com.de.baby.util.ActivityStack;

/**
 * 所有activity的基类，持有presenter
 */
public abstract class BasePresenterActivity<V extends BaseCallback, P extends BasePresenter<V>> extends AppCompatActivity implements BaseCallback {
    private P presenter;
    protected Fragment currentFragment;

    /**
     * Keeps an existing presenter and otherwise asks the subclass for one. A null from
     * createPresenter aborts onCreate with NullPointerException. The cast to V is unchecked, so
     * the activity is expected to implement its presenter's callback type.
     */
    private void initPresenter(Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("presenter can not be null");
        } else {
            presenter.attach((V) this, this, savedInstanceState == null ? null : savedInstanceState.getBundle("KEY_PRESENTER_BUNDLE"));
        }
    }

    /**
     * Adds every fragment to the container in one transaction, hidden and tagged with its class
     * name, so switchFragment can later show one at a time. Two fragments of the same class get
     * the same tag.
     */
    protected void addFragments(int container, Fragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(container, fragment, fragment.getClass().getName());
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the current fragment and shows the given one. Passing the fragment that is already
     * current does nothing. The commit allows state loss, so a switch made after the state is
     * saved may not survive a restore.
     */
    protected void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragment;
            transaction.show(currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private ProgressDialog loadingDialog;

    /**
     * The dialog is created once and reused. Message and cancelable are set on each call, so a
     * later call updates the same dialog.
     */
    public void showLoading(String msg, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showShortToast(String shortMsg) {
        Toast.makeText(this, shortMsg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String longMsg) {
        Toast.makeText(this, longMsg, Toast.LENGTH_LONG).show();
    }

    protected abstract void initWindow();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter's onCreate fills a fresh bundle, which is stored under the key that
        // initPresenter reads back on restore.
        if (presenter != null) {
            Bundle bundle = new Bundle();
            presenter.onCreate(bundle);
            outState.putBundle("KEY_PRESENTER_BUNDLE", bundle);
        }
        super.onSaveInstanceState(outState);
    }
}
