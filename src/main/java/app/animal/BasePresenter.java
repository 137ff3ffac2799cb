/*
 * Holds the Context and the view callback that a presenter works through, set by attach and
 * cleared by onDestroy, plus one progress dialog shared by showProgress and dismissProgress. After
 * onDestroy, getContext and getView return null, so subclasses must finish any work that needs
 * them before calling super.onDestroy.
 */
package app.animal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import view.AnimCallback;

public abstract class BasePresenter {

    private Context context;
    private AnimCallback view;
    private ProgressDialog progressDialog;

    public void attachContext(Context context) {
        this.context = context;
    }

    public void attachView(AnimCallback view) {
        this.view = view;
    }

    public void detachContext() {
        this.context = null;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Does nothing if showProgress never ran. The dialog is kept after dismissing, so it can be
     * shown again.
     */
    public void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    public AnimCallback getView() {
        return view;
    }

    public void attach(Context context, AnimCallback view, Bundle bundle) {
        attachContext(context);
        attachView(view);
    }

    public void onDestroy() {
        detachContext();
        detachView();
    }

    public void onCreate(Bundle savedInstanceState) {
        // do nothing
    }

    /**
     * Shows a progress dialog with the provided message.
     */
    public void showProgress(String message, boolean isCancelable) {
        // Created once, with the context attached at the first call, then reused for every later
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.show();
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
    }

    protected void showLongToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
