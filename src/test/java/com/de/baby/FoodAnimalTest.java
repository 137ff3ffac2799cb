/*
 * Tests the food screen, where each animal stands on a ball on one side and its food sits in a
 * bowl on the other, with the sound loads held in the Pool shadow until load() releases them.
 * After loading, the animal's name plays and later its eating sound; a tap in the middle moves to
 * the next animal only once 4 s of system clock have passed since the last change. The sides swap
 * from one animal to the next and the list wraps from the last animal back to the first;
 * Pool.stops is checked for the values played() returned.
 */
package com.de.baby;

import static com.de.baby.TestHost.Pool.played;
import static com.de.baby.TestHost.idle;
import static com.de.baby.TestHost.tapMiddle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.FoodAnimalActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Menu choice three, "food for the animal": FoodAnimalActivity with its AnimalCarouselFragment presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pool.class, instrumentedPackages = "app.animal")
public class FoodAnimalTest {

    private FoodAnimalActivity activity;

    /** Starts the screen with its sounds held back until the test lets them load. */
    @Before
    public void start() {
        Pool.reset(1);
        activity = Robolectric.buildActivity(FoodAnimalActivity.class).setup().get();
    }

    private void load() throws InterruptedException {
        // Counting down the hold lets the loads go on; the loop polls isLoaded() every 10 ms for
        // at most 1000 tries, about 10 s, then idles 600 ms.
        Pool.hold.countDown();
        for (int i = 0; i < 1000 && !activity.getPresenter().isLoaded(); i++) {
            Thread.sleep(10);
        }
        idle(600);
    }

    private int picture(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each animal is an AnimationDrawable of two frames, so the resource id of frame 0 names the
     * animal, e.g. a0_tiger0 for the tiger.
     */
    private int firstFrame(int viewId) {
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        return shadowOf(frames.getFrame(0)).getCreatedFromResId();
    }

    @Test
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        // The screen from start() is loaded first, so its pending loads are done before reset(1)
        // prepares the pool for the second screen.
        load(); // the screen from start() first
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(FoodAnimalActivity.class).setup());
    }

    @Test
    public void eachAnimalStandsOnTheBallWithItsFoodAndATapAfterFourSecondsMovesOn() throws Exception {
        // Until loading ends, a ProgressDialog shows the loading_msg2 text.
        assertEquals(activity.getString(R.string.loading_msg2),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        load();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));
        assertEquals(R.drawable.ball, picture(R.id.left_base));
        assertEquals(R.drawable.food0, picture(R.id.right_picture));
        assertEquals(R.drawable.bowl_new, picture(R.id.right_base));
        TestHost.assertDrawn(activity, R.id.top_layout, R.id.bottom_layout);
        assertTrue(played(R.raw.name_tiger) > 0);
        // 1900 ms after the name, the tiger's eating sound has played.
        idle(1900);
        int eats = played(R.raw.eats_tiger);
        assertTrue(eats > 0);

        tapMiddle(activity); // inside 4 s: ignored
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));

        // Moving the clock 4000 ms reaches the 4 s limit, so this tap counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        tapMiddle(activity); // the rooster stands right, its food left
        // The second animal stands right on the ball with its food left in the bowl: the sides
        // alternate.
        assertEquals(R.drawable.a1_gallo0, firstFrame(R.id.right_picture));
        assertEquals(R.drawable.ball, picture(R.id.right_base));
        assertEquals(R.drawable.food1, picture(R.id.left_picture));
        assertEquals(R.drawable.bowl_new, picture(R.id.left_base));
        assertTrue(played(R.raw.name_rooster) > 0);
        // Changing animal stops both the eating sound and the name of the animal before.
        assertTrue(Pool.stops.contains(eats));
        assertTrue(Pool.stops.contains(played(R.raw.name_tiger)));
    }

    @Test
    public void wrapsToTheFirstAnimalAfterTheLast() throws Exception {
        load();
        // 40 counted taps go from the tiger at index 0 to the last animal, a40_tortuga_sea0 at
        // index 40; the next tap wraps to index 0.
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
            tapMiddle(activity);
        }
        assertEquals(R.drawable.a40_tortuga_sea0, firstFrame(R.id.left_picture));
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        tapMiddle(activity);
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));
    }

    @Test
    public void backBeforeTheSoundsLoadShowsHintAndStays() throws Exception {
        // Back before loading ends only toasts and keeps the screen; after load() back finishes
        // it.
        activity.findViewById(R.id.back_image).performClick();
        assertEquals(activity.getString(R.string.sounds_still_loading), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        load();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
