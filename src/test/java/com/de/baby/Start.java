/*
 * Boots the app as a launcher tap would: resolves the launch intent from the package manager,
 * builds that activity through Robolectric and prints its visible view tree, then the tree of a
 * dialog if one is showing. print() walks the tree depth first with two more spaces of indent per
 * level, naming each view by class, resource entry name and text.
 */
package com.de.baby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone does, under Robolectric: the Application from the manifest, then the
 * launcher activity; prints what the screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName()
                + " started " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    static void print(View view, String indent) {
        // A hidden view and all its children are left out.
        if (!view.isShown()) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // Ids made by View.generateViewId have a zero top byte and no resource name, so only ids
        // with a package byte are looked up, e.g. 0x7f0a0012 with top byte 0x7f; when the lookup
        // still fails the id is printed in hex.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                line += " #" + Integer.toHexString(view.getId());
            }
        }
        // Text is printed only when not empty, in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
