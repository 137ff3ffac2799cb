/*
 * Shows a fixed privacy policy layout under a white status bar with dark icons, and its back
 * button finishes it. start() opens it as a plain activity, while the menu screen also opens it
 * for a result so its own dialog can return.
 */
package com.de.baby.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.de.baby.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Each step is gated by API level: from KitKat the translucent flag is cleared, from Lollipop
     * a white bar is drawn, and from Marshmallow the light flag switches the bar icons to dark.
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
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    public void bindBackButton() {
        this.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        setContentView(R.layout.privacy_policy);
        bindBackButton();
        setupAdditional();
    }
}
