package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.baby.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Menu choice one, "cognize animal": MainActivity with its AnimalScreen presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CognizeAnimalTest.Pool.class, instrumentedPackages = "app.animal")
public class CognizeAnimalTest {

    /** SoundPool host: loads can be held back; each play gets its own stream id; stops are kept. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        static CountDownLatch hold;
        static final List<int[]> plays = new ArrayList<>(); // {raw id, loop, stream id}
        static final List<Integer> stops = new ArrayList<>();
        private final SparseIntArray raws = new SparseIntArray();

        @Implementation
        protected int load(Context context, int resId, int priority) {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            int id = super.load(context, resId, priority);
            raws.put(id, resId);
            return id;
        }

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            plays.add(new int[] {raws.get(soundId), loop, 100 + plays.size()});
            return 100 + plays.size() - 1;
        }

        @Implementation
        protected void stop(int streamId) {
            stops.add(streamId);
        }
    }

    private MainActivity activity;

    @Before
    public void reset() {
        Pool.hold = new CountDownLatch(0);
        Pool.plays.clear();
        Pool.stops.clear();
        ShadowChoreographer.setPaused(true); // the clock moves only when the test moves it
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitForLoading() throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.getPresenter().isSoundsLoaded(); i++) {
            Thread.sleep(10);
        }
        idle(600);
    }

    private void tap() {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    private int played(int raw) {
        for (int[] p : Pool.plays) {
            if (p[0] == raw) {
                return p[2];
            }
        }
        return -1;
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
        assertTrue(played(R.raw.name_tiger) > 0);
        assertEquals(-1, played(R.raw.cry_tiger));
        idle(1200);
        int cry = played(R.raw.cry_tiger);
        assertEquals(1, Pool.plays.get(Pool.plays.size() - 1)[1]); // the cry plays twice

        tap(); // inside 3000 ms of the display: ignored
        assertEquals("Tiger", title());

        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        tap();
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
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
            tap();
        }
        assertEquals("Sea turtle", title());
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        tap();
        assertEquals("Tiger", title());
    }

    @Test
    public void backWhileSoundsLoadShowsHintAndStays() throws Exception {
        Pool.hold = new CountDownLatch(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.sounds_still_loading), ShadowToast.getTextOfLatestToast());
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
