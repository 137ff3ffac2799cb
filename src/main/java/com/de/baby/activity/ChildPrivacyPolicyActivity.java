/*
 * Shows a static child privacy policy page whose back button closes it. start opens it from a
 * Context. onCreate styles the status bar, sets the layout, and then wires the back button.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ChildPrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Each step needs a newer API level: translucency is cleared from KitKat, a theme-colored bar
     * comes from Lollipop, and dark status bar icons from M. A Lollipop device gets only the first
     * two.
     */
    private void setupStatusBar() {

        Window window = this.getWindow();
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.theme_color));
        }
        if (version >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    private void onPrepare() {

    }

    public static void start(Context context) {
        // An explicit intent naming this class, with no extras.
        Intent intent = new Intent(context, ChildPrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    public void bindBackButton() {
        View v = this.findViewById(R.id.back_image);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildPrivacyPolicyActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupStatusBar();
        this.setContentView(R.layout.activity_child_privacy_policy);
        // Must come after setContentView, or back_image would not yet exist to be found.
        this.bindBackButton();
        this.onPrepare();
    }

}
