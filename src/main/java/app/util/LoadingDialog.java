/*
 * Shows and hides one shared loading dialog with a spinning icon and a line of text. The first
 * show after a dismiss builds the dialog from a layout, and later shows reuse it, restarting the
 * animation, updating the text and cancel flag, and showing it again. Dismiss drops the dialog so
 * that the next show builds a new one.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.baby.R;

public class LoadingDialog {
    // 声明一个加载窗口
    private Dialog dialog;
    // 只是用来转动的图标
    private ImageView loadingImage;
    // loading的文字提示
    private TextView loadingText;

    private static LoadingDialog instance;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 显示对话框
     *
     * @param context             上下文
     * @param text                显示的圈圈旁边的文字，如果不想要文字，就传""
     * @param cancelable          点击返回键能否取消
     */
    public void show(Context context, String text, boolean cancelable) {
        if (dialog == null) {
            // 声明一个 LayoutInflater 用来下拉我们自定义的布局
            LayoutInflater inflater = LayoutInflater.from(context);
            // The view is inflated with no parent, so the layout root's size attributes are not
            // applied; MATCH_PARENT params are supplied when the content is set below.
            View loadingView = inflater.inflate(R.layout.dialog_loading, null);
            // 拿到装载整个布局的LinearLayout对象
            LinearLayout loadingLayout = loadingView.findViewById(R.id.dialog_loading_layout);
            // dialog_loading_image是那个转动的图标，我们使用ImageView展示
            loadingImage = loadingView.findViewById(R.id.dialog_loading_image);
            // 用来显示文字
            loadingText = loadingView.findViewById(R.id.dialog_loading_text);

            // The dialog is tied to the context of the first show, and later shows reuse it even
            // when they pass another context.
            dialog = new Dialog(context, R.style.loadingDialogStyle);
            // 设置contentView
            dialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // 使用Animation来进行旋转动画的效果展示
        loadingImage.clearAnimation();
        // A fresh rotation is loaded on every show and replaces the one cleared just above, so the
        // spin restarts from the beginning.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_repeat);
        loadingImage.startAnimation(rotateAnimation);

        // Cancelling with the back key closes the dialog but leaves the field set, so the next
        // show reuses that instance. Touches outside never cancel it.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // 拿到在调用处传进来的loading文字显示，并显示
        loadingText.setText(text);
        dialog.show();
    }
}
