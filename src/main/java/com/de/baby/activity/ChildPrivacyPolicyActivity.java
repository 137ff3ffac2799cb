package com.de.baby.activity;

import com.de.baby.R;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

/**
 * Each window call is guarded by the API level that first provides it. setStatusBarColor, for
 * example, needs 21.
 */
public class ChildPrivacyPolicyActivity extends AppCompatActivity {  private void setupStatusBar() {

    Window window = this.getWindow();
    int version = Build.VERSION.SDK_INT;
    if (version >= 19) {
        window.clearFlags(67108864);
    }
    if (version >= 21) {
        window.addFlags(-2147483648);
        window.setStatusBarColor(this.getResources().getColor(R.color.theme_color));
    }
    if (version >= 23) {
        window.getDecorView().setSystemUiVisibility(8192);
    }

}

    private void onPrepare() {

    }

    /**
     * No new-task flag is added, so callers must pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChildPrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, or findViewById returns null.
     */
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
        // Runs before setContentView so the window is set up before the content is attached.
        this.setupStatusBar();
        this.setContentView(R.layout.activity_child_privacy_policy);
        this.bindBackButton();
        this.onPrepare();
    }

}
