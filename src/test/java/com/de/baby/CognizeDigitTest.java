/*
 * Tests CognizeDigitActivity. Each of its ten digit buttons plays that digit's sound, then shows a
 * digit fragment in fl_frame while the button row is hidden, and removes it when done so the
 * buttons return. MediaPlayer sources are recorded in order through TestHost.mediaSources, and
 * play(ms) lets time pass. The first test waits for the opening speech clip before tapping.
 */
package com.de.baby;

import static com.de.baby.TestHost.mediaSources;
import static com.de.baby.TestHost.play;
import static com.de.baby.TestHost.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resource.ResourceIds;
import com.de.baby.activity.CognizeDigitActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CognizeDigitTest {

    private CognizeDigitActivity activity;
    /**
     * Taken once in setup but grows as the activity plays, so its last entry is the newest source.
     */
    private List<DataSource> played;

    @Before
    public void start() {
        played = mediaSources();
        // Paused so frames come only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(CognizeDigitActivity.class).setup().get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_frame);
    }

    private int options() {
        return activity.findViewById(R.id.ll_options).getVisibility();
    }

    /**
     * Walks the view tree depth first and returns true at the first visible ImageView holding a
     * drawable; a hidden view ends the walk for its whole subtree.
     */
    private static boolean showsPicture(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void digitTapPlaysItsFragmentAndItsEndBringsTheButtonsBack() throws Exception {
        // Polls up to 100 rounds, sleeping 10 ms for other threads and playing 50 ms of
        // main-thread time in each round.
        for (int i = 0; i < 100 && !played.contains(raw(R.raw.langram_speak_later)); i++) {
            Thread.sleep(10);
            play(50);
        }
        assertTrue(played.contains(raw(R.raw.langram_speak_later)));

        activity.findViewById(R.id.iv_digit_button_2).performClick();
        // The tap plays numberSoundIds[2] at once, before any time passes.
        assertEquals(raw(ResourceIds.numberSoundIds[2]), played.get(played.size() - 1));
        // After 700 ms the fragment has replaced the buttons and a second clip, mp3_disanwa, is
        // playing.
        play(700);
        assertEquals("FrameAnimThreeFragment", shown().getClass().getSimpleName());
        assertEquals(View.GONE, options());
        assertEquals(raw(R.raw.mp3_disanwa), played.get(played.size() - 1));

        // Another 700 ms ends it: the fragment is removed and the options are back.
        play(700);
        assertNull(shown());
        assertEquals(View.VISIBLE, options());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyDigitFragmentEndsAndGivesTheButtonsBack() {
        // fragments[d] names the class expected for digit d, so digit 0 shows
        // FrameAnimFourFragment.
        String[] fragments = {"FrameAnimFourFragment", "DigitHintFragment", "FrameAnimThreeFragment",
                "SingleImageFadeFragment", "CognizeDigitPageThree", "CognizeDigitPageTwo",
                "FrameAnimTwoFragment", "FrameAnimOneFragment", "CognizeDigitPageOne",
                "CognizeDigitMultiImagePage"};
        int[] buttons = {R.id.iv_digit_button_0, R.id.iv_digit_button_1, R.id.iv_digit_button_2,
                R.id.iv_digit_button_3, R.id.iv_digit_button_4, R.id.iv_digit_button_5,
                R.id.iv_digit_button_6, R.id.iv_digit_button_7, R.id.iv_digit_button_8,
                R.id.iv_digit_button_9};
        for (int d = 0; d < 10; d++) {
            activity.findViewById(buttons[d]).performClick();
            play(700);
            assertEquals(fragments[d], shown().getClass().getSimpleName());
            // Each fragment must show at least one picture, not just an empty view.
            assertTrue("digit " + d + " shows a picture", showsPicture(shown().getView()));
            // 2000 ms is enough for every digit's fragment to end.
            play(2000);
            assertNull("digit " + d, shown());
            assertEquals(View.VISIBLE, options());
        }
    }
}
