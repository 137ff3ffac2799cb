/*
 * Tests BoxRingActivity. A tap opens the box, shows a running two-frame animal and plays one of
 * the box ring sounds, and three seconds later the box closes and the animal hides. Taps within
 * 3.5 s of the last accepted one do nothing. Setup waits for the worker-thread loading, and box
 * state is read by comparing drawable constant states. The last test checks that leaving while
 * sounds load does not crash.
 */
package com.de.baby;

import static com.de.baby.TestHost.tap;
import static com.de.baby.TestHost.idle;
import static com.de.baby.TestHost.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.BoxRingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.animal.BoxView;
import app.resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.animal") // so its System.currentTimeMillis() follows the looper clock
public class BoxRingTest {

    private BoxRingActivity a;

    @Before
    public void start() throws Exception {
        // A wall clock of today: Robolectric's starts near 0, within 3.5 s of "never tapped" (0).
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        a = Robolectric.buildActivity(BoxRingActivity.class).setup().get();
        // The animals and sounds load on a worker thread; the dialog closes 0.5 s after it ends.
        waitForLoading(50, 100, 100);
    }

    /**
     * getDrawable returns a new Drawable on each call, but drawables from one resource share a
     * constant state, so those are compared; the first assert fails if the image is neither box
     * picture.
     */
    private boolean boxOpen() {
        Drawable shown = ((ImageView) a.findViewById(R.id.box_image)).getDrawable();
        Drawable open = a.getDrawable(R.drawable.box_open);
        Drawable closed = a.getDrawable(R.drawable.box_close);
        assertTrue(shown.getConstantState() == open.getConstantState()
                || shown.getConstantState() == closed.getConstantState());
        return shown.getConstantState() == open.getConstantState();
    }

    private View animal() {
        return a.findViewById(R.id.animal_image);
    }

    /**
     * Reaches the SoundPool kept for BoxView through the activity's presenter, so its shadow can
     * report which resources were played.
     */
    private SoundPool soundPool() throws Exception {
        return TestHost.soundPool(BoxView.class, a.getPresenter());
    }

    @Test
    public void tapOpensBoxWithAnimalAndClosesAfterThreeSeconds() throws Exception {
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());
        tap(a);
        assertTrue(boxOpen());
        assertEquals(View.VISIBLE, animal().getVisibility());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) animal()).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        boolean rang = false;
        // Any one of boxRingSoundIds counts, so the test does not depend on which sound is picked.
        for (int sound : ResourceIds.boxRingSoundIds) rang |= shadowOf(soundPool()).wasResourcePlayed(sound);
        assertTrue(rang);

        // Three seconds of looper time are enough for the box to close and the animal to hide.
        idle(3000);
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());

        a.findViewById(R.id.back_image).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapsWithinThreeAndAHalfSecondsAreIgnored() {
        tap(a);
        idle(3000);
        // At 3000 ms this tap is 500 ms short of the 3.5 s window, so it is ignored.
        tap(a);
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());
        // 600 ms more puts the next tap at 3600 ms, past the window, so it opens the box.
        idle(600);
        tap(a);
        assertTrue(boxOpen());
    }

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(BoxRingActivity.class).setup());
    }
}
