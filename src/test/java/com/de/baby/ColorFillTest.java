/*
 * Tests ColorActivity. A pen tap picks a colour and speaks it, and a tap on one of the four
 * animals tints it with that colour in SRC_ATOP mode, starts its two-frame animation and speaks
 * the colour again. Each new sound stops the stream before it. Animal taps within a second of the
 * last one are ignored, and once all four are coloured a fresh grey set is dealt a second later.
 * The Pool shadow records plays and stops.
 */
package com.de.baby;

import static com.de.baby.TestHost.idle;
import static com.de.baby.TestHost.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.ColorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pool.class)
public class ColorFillTest {
    /**
     * The four animal views, in the order the cooldown test taps them.
     */
    private static final int[] ANIMALS = {R.id.painting_pictrue_one, R.id.painting_pictrue_two,
            R.id.painting_pictrue_three, R.id.painting_pictrue_four};

    private ColorActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        Pool.reset(0);
        activity = Robolectric.buildActivity(ColorActivity.class).setup().get();
        // Runs queued start-up work; loading happens off the main thread, so setup then waits for
        // it before any tap.
        idle(0);
        waitForLoading(100, 20, 100);
    }

    private ImageView view(int id) {
        return (ImageView) activity.findViewById(id);
    }

    /**
     * Each click is followed by idle(0) so the work it posts runs before the asserts.
     */
    private void tap(int id) {
        view(id).performClick();
        idle(0);
    }

    /**
     * PorterDuffColorFilter compares colour and mode in equals, so a fresh filter can be checked
     * against the view's with assertEquals.
     */
    private static PorterDuffColorFilter pen(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void penThenAnimalColoursItWithThatPen() {
        tap(R.id.color_pen_blue);
        tap(R.id.painting_pictrue_two);

        ImageView animal = view(R.id.painting_pictrue_two);
        assertEquals(pen(Color.BLUE), animal.getColorFilter());
        assertTrue(((AnimationDrawable) animal.getDrawable()).isRunning());
        assertEquals(2, ((AnimationDrawable) animal.getDrawable()).getNumberOfFrames());
        // blue is spoken for the pen and again for the animal
        assertEquals(2, Pool.last.getResourcePlaybacks(R.raw.color_name_blue).size());
    }

    @Test
    public void eachSoundStopsTheStreamBeforeIt() {
        tap(R.id.color_pen_yellow);
        tap(R.id.color_pen_green);

        // Collects the stream id p[1] of each play in order.
        List<Integer> started = new ArrayList<>();
        for (int[] p : Pool.plays) {
            started.add(p[1]);
        }
        // Stops must match every started stream but the newest, in the same order; e.g. streams 1,
        // 2, 3 require stops 1, 2.
        assertEquals(started.subList(0, started.size() - 1), Pool.stops);
    }

    @Test
    public void tapsWithinOneSecondAreIgnoredAndAFullSetIsDealtAgain() throws InterruptedException {
        tap(ANIMALS[0]);
        tap(ANIMALS[1]);
        // The second tap came at once and was ignored: that animal keeps the colouring tag and the
        // grey filter.
        assertEquals("TAG_COLORING", view(ANIMALS[1]).getTag());
        assertEquals(pen(Color.GRAY), view(ANIMALS[1]).getColorFilter());

        for (int i = 1; i < ANIMALS.length; i++) {
            // the cooldown reads System.currentTimeMillis, which Robolectric's clock does not move
            Thread.sleep(1000);
            // Moves the looper clock as well, so the work posted by earlier taps runs too.
            idle(1000);
            tap(ANIMALS[i]);
        }
        // No pen was tapped, so all four are coloured red.
        for (int id : ANIMALS) {
            assertEquals(pen(Color.RED), view(id).getColorFilter());
        }

        // One more second after the fourth animal brings a new set: each view is tagged
        // TAG_COLORING and grey again.
        idle(1000);
        for (int id : ANIMALS) {
            assertEquals("TAG_COLORING", view(id).getTag());
            assertEquals(pen(Color.GRAY), view(id).getColorFilter());
        }
    }

    @Test
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(ColorActivity.class).setup());
    }
}
