/*
 * Robolectric tests that drive VehicleBasicKnowActivity with simulated taps and advance virtual
 * time on the main looper. After each step they check which fragment fills layout_container, and
 * the first test also checks the last media source played and that the back button finishes the
 * activity. Each scene must be played to its end before a tap counts.
 */
package com.de.baby;

import static com.de.baby.TestHost.mediaSources;
import static com.de.baby.TestHost.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.de.baby.activity.VehicleBasicKnowActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    private VehicleBasicKnowActivity activity;
    private List<DataSource> played;

    @Before
    public void start() {
        played = mediaSources();
        activity = Robolectric.buildActivity(VehicleBasicKnowActivity.class).setup().get();
    }

    private String scene() {
        Fragment scene = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        return scene.getClass().getSimpleName();
    }

    /** A finger down and up on the scene; the looper is not run. */
    private void tap() {
        View container = activity.findViewById(R.id.layout_container);
        int[] at = new int[2];
        container.getLocationInWindow(at);
        // Taps the middle of the container in window coordinates: at (0,100) with size 480x800
        // this gives x=240, y=500.
        float x = at[0] + container.getWidth() / 2f, y = at[1] + container.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the scene's animations to their end. */
    private void play() {
        // Three seconds of virtual time, which the tests take as enough for any scene to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void tapAfterReadyShowsNextScene_tapBeforeReadyIsIgnored() {
        // Lets the opening scene finish so that the next tap is accepted.
        play();
        assertEquals("VehicleKnowPageFive", scene());
        tap();
        // No looper run between the taps, so this second tap reaches a scene that isn't ready yet;
        // the check below expects one step forward, not two.
        tap();
        play();
        assertEquals("VehicleKnowPageTwo", scene());
        assertEquals(raw(R.raw.vehicle_page_two_sound),
                played.get(played.size() - 1));
        // The previous scene has been replaced rather than stacked.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        tap();
        play();
        assertEquals("VehicleKnowPageFour", scene());

        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everySceneGetsReadyAndTheBookWrapsToTheFirst() {
        // Eighteen scenes, ending with the opening one, so the last tap wraps the book back to its
        // start.
        String[] order = {"VehicleKnowPageTwo", "VehicleKnowPageFour", "FrameAnimationFast",
                "FrameAnimationC", "FrameAnimationD", "StillImageFadeB", "FrameAnimFragmentB",
                "StillImageFadeA", "VehicleKnowPageThree", "VehicleKnowPageOne", "FourFrameAnimation",
                "FrameAnimationSlow", "FrameAnimationB", "FrameAnimationA", "SingleImageFragment",
                "FrameAnimFragmentA", "FadeInImageFragment", "VehicleKnowPageFive"};
        play();
        for (String name : order) {
            tap();
            play();
            assertEquals(name, scene());
        }
    }
}
