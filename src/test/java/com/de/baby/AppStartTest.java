/*
 * Checks the app's start. The launcher intent resolves to PatternChooseActivity under
 * MyApplication, and a privacy dialog shows first. Dismissing it records in preferences that it
 * was shown and leaves all nineteen menu choices on screen. Tapping choice one then starts
 * MainActivity, and a second test checks that saving the menu's state writes a presenter bundle.
 */
package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.de.baby.activity.MainActivity;
import com.de.baby.activity.PatternChooseActivity;
import com.de.baby.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsPrivacyDialogThenMenuOpensAChoice() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PatternChooseActivity.class.getName(), launch.getComponent().getClassName());

        PatternChooseActivity menu =
                Robolectric.buildActivity(PatternChooseActivity.class, launch).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button alone is enough to close the dialog and set the flag; the looper is
        // idled so the dismissal runs before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Uses false as the default, so a flag that was never written fails the test.
        assertTrue(app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false));
        // Builds each id name from "choose_" and a word of CHOICES, e.g. i = 0 looks up
        // choose_one; a word with no matching id makes the lookup fail.
        for (int i = 0; i < 19; i++) {
            assertTrue(menu.findViewById(app.getResources().getIdentifier(
                    "choose_" + CHOICES[i], "id", app.getPackageName())).isShown());
        }

        menu.findViewById(R.id.choose_one).performClick();
        // getNextStartedActivity returns the intent the click passed to startActivity, without
        // launching it.
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void savedStateHoldsThePresenterState() {
        Bundle saved = new Bundle();
        Robolectric.buildActivity(PatternChooseActivity.class).setup().saveInstanceState(saved);
        // Checks only that the key is present, not what the bundle holds.
        assertTrue(saved.containsKey("KEY_PRESENTER_BUNDLE"));
    }

    /**
     * The loop reads indices 0 to 18, so the array must keep at least nineteen words.
     */
    private static final String[] CHOICES = {"one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
}
