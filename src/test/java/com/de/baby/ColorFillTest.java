package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ImageView;

import com.de.baby.activity.ColorActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ColorFillTest.StreamSoundPool.class)
public class ColorFillTest {
    /** Gives each play its own stream id, as a device does, and notes which streams are stopped. */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        static final List<Integer> started = new ArrayList<>();
        static final List<Integer> stopped = new ArrayList<>();
        static ShadowSoundPool pool;

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate,
                int playerId) {
            super._play(soundId, left, right, priority, loop, rate, playerId);
            pool = this;
            started.add(100 + started.size());
            return started.get(started.size() - 1);
        }

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    private static final int[] ANIMALS = {R.id.painting_pictrue_one, R.id.painting_pictrue_two,
            R.id.painting_pictrue_three, R.id.painting_pictrue_four};

    private ColorActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        StreamSoundPool.started.clear();
        StreamSoundPool.stopped.clear();
        activity = Robolectric.buildActivity(ColorActivity.class).setup().get();
        idle(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertFalse(loading.isShowing());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ImageView view(int id) {
        return (ImageView) activity.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        idle(0);
    }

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
        assertEquals(2, StreamSoundPool.pool.getResourcePlaybacks(R.raw.color_name_blue).size());
    }

    @Test
    public void eachSoundStopsTheStreamBeforeIt() {
        tap(R.id.color_pen_yellow);
        tap(R.id.color_pen_green);

        List<Integer> started = StreamSoundPool.started;
        assertEquals(started.subList(0, started.size() - 1), StreamSoundPool.stopped);
    }

    @Test
    public void tapsWithinOneSecondAreIgnoredAndAFullSetIsDealtAgain() throws InterruptedException {
        tap(ANIMALS[0]);
        tap(ANIMALS[1]);
        assertEquals("TAG_COLORING", view(ANIMALS[1]).getTag());
        assertEquals(pen(Color.GRAY), view(ANIMALS[1]).getColorFilter());

        for (int i = 1; i < ANIMALS.length; i++) {
            // the cooldown reads System.currentTimeMillis, which Robolectric's clock does not move
            Thread.sleep(1000);
            idle(1000);
            tap(ANIMALS[i]);
        }
        for (int id : ANIMALS) {
            assertEquals(pen(Color.RED), view(id).getColorFilter());
        }

        idle(1000);
        for (int id : ANIMALS) {
            assertEquals("TAG_COLORING", view(id).getTag());
            assertEquals(pen(Color.GRAY), view(id).getColorFilter());
        }
    }
}
