/*
 * Tests MainActivity running the first menu choice. A loading dialog shows while sounds load; then
 * each animal appears with its name, a two-frame animation and its spoken name, and 1200 ms later
 * a cry that plays twice. A tap is accepted only 3000 ms after an animal is shown; it stops the
 * previous name and cry streams and moves to the next animal, wrapping from the last to the first.
 * Every test uses the Pool shadow, whose play and stop records the asserts read, and a latch in it
 * can hold loading open so back presses can be tried before it ends.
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
import android.widget.TextView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.MainActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Menu choice one, "cognize animal": MainActivity with its AnimalScreen presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pool.class, instrumentedPackages = "app.animal")
public class CognizeAnimalTest {

    private MainActivity activity;

    @Before
    public void reset() {
        Pool.reset(0);
        ShadowChoreographer.setPaused(true); // the clock moves only when the test moves it
    }

    /**
     * Polls the presenter up to 1000 times, 10 ms apart, since loading runs on a thread the looper
     * does not drive; the 600 ms idle then lets work queued after loading, such as closing the
     * dialog, run.
     */
    private void waitForLoading() throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.getPresenter().isSoundsLoaded(); i++) {
            Thread.sleep(10);
        }
        idle(600);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void showsEachAnimalAndATapAfterThreeSecondsMovesOn() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(activity.getString(R.string.loading_resource), shadowOf(loading).getMessage().toString());
        waitForLoading();
        assertFalse(loading.isShowing());

        assertEquals("Tiger", title());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) activity.findViewById(R.id.animal_image)).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        TestHost.assertDrawn(activity, R.id.top_layout, R.id.bottom_layout);
        // played gives the stream id of a resource, or -1 when it was never played; right after
        // display only the name has played, not the cry.
        assertTrue(played(R.raw.name_tiger) > 0);
        assertEquals(-1, played(R.raw.cry_tiger));
        idle(1200);
        // After 1200 ms the cry has started; its stream id is kept to check later that it was
        // stopped.
        int cry = played(R.raw.cry_tiger);
        assertEquals(1, Pool.plays.get(Pool.plays.size() - 1)[2]); // the cry plays twice

        tapMiddle(activity); // inside 3000 ms of the display: ignored
        assertEquals("Tiger", title());

        // A full 3000 ms on the clock is enough for the next tap to count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        tapMiddle(activity);
        assertEquals("Rooster", title());
        assertTrue(played(R.raw.name_rooster) > 0);
        // the tiger's name and cry streams are stopped
        assertTrue(Pool.stops.contains(cry));
        assertTrue(Pool.stops.contains(played(R.raw.name_tiger)));
    }

    @Test
    public void wrapsToTheFirstAnimalAfterTheLast() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLoading();
        // Forty accepted taps from Tiger land on "Sea turtle", so the list has 41 animals with Sea
        // turtle last, and the next tap wraps back to Tiger.
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
            tapMiddle(activity);
        }
        assertEquals("Sea turtle", title());
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        tapMiddle(activity);
        assertEquals("Tiger", title());
    }

    @Test
    public void backWhileSoundsLoadShowsHintAndStays() throws Exception {
        // The latch keeps sound loading from finishing until it is counted down, so the back
        // presses happen mid-load.
        Pool.hold = new CountDownLatch(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.sounds_still_loading), ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next assert sees only the one raised by the back image.
        ShadowToast.reset();
        activity.findViewById(R.id.back_image).performClick();
        assertEquals(activity.getString(R.string.sounds_still_loading), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Pool.hold.countDown();
        waitForLoading();
        activity.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
