/*
 * Collects complaint text and confirms it: empty text gets a tip toast, otherwise a loading dialog
 * shows and a message queued 1500 ms later dismisses it, shows a toast and finishes the screen.
 * The text is read only at submit time.
 */
package com.de.baby.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.de.baby.R;

import app.util.LoadingDialog;
import app.util.ToastUtil;

public class ReportComplaintActivity extends AppCompatActivity {
    /**
     * Created while the activity is constructed, so it runs on the main looper; only message what
     * 1, queued by submitComplaint, is handled.
     */
    private Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LoadingDialog.getInstance().dismiss();
                    ToastUtil.showShort(getString(R.string.report_submitted_tips));
                    finish();
                    break;
            }
        }
    };

    private void submitComplaint() {
        EditText editText = this.findViewById(R.id.report_content);
        // Trimming makes whitespace-only input count as empty, so "   " gives length 0 and only
        // the tip toast appears.
        String complaintContent = editText.getText().toString().trim();
        if (complaintContent.length() == 0) {
            ToastUtil.showShort(getString(R.string.report_content_empty_tips));
        } else {
            LoadingDialog.getInstance().show(this, getString(R.string.reporting_loading_title), false);
            // The delay keeps the loading dialog up for 1500 ms before the handler closes it and
            // the activity.
            submitHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * Same API-gated status bar styling as the privacy page: translucent flag cleared from KitKat,
     * white bar from Lollipop, dark icons from Marshmallow.
     */
    private void applyStatusBarStyle() {
        Window window = getWindow();
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (version >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void setupAdditional() {
        // 此处留空
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReportComplaintActivity.class);
        context.startActivity(intent);
    }

    public void bindListeners() {
        EditText editText = this.findViewById(R.id.report_content);
        // Focus starts in the text field when the screen opens.
        editText.requestFocus();
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplaint();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        setContentView(R.layout.report_complaint);
        bindListeners();
        setupAdditional();
    }
}
