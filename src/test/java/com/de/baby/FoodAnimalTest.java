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

import com.de.baby.activity.FoodAnimalActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Menu choice three, "food for the animal": FoodAnimalActivity with its AnimalCarouselFragment presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FoodAnimalTest.Pool.class, instrumentedPackages = "app.animal")
public class FoodAnimalTest {

    /** SoundPool host: loads wait until released; each play gets its own stream id; stops are kept. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        static CountDownLatch hold;
        static final List<int[]> plays = new ArrayList<>(); // {raw id, stream id}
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
            plays.add(new int[] {raws.get(soundId), 100 + plays.size()});
            return 100 + plays.size() - 1;
        }

        @Implementation
        protected void stop(int streamId) {
            stops.add(streamId);
        }
    }

    private FoodAnimalActivity activity;

    /** Starts the screen with its sounds held back until the test lets them load. */
    @Before
    public void start() {
        Pool.hold = new CountDownLatch(1);
        Pool.plays.clear();
        Pool.stops.clear();
        activity = Robolectric.buildActivity(FoodAnimalActivity.class).setup().get();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void load() throws InterruptedException {
        Pool.hold.countDown();
        for (int i = 0; i < 1000 && !activity.getPresenter().isLoaded(); i++) {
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

    private int picture(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private int firstFrame(int viewId) {
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        return shadowOf(frames.getFrame(0)).getCreatedFromResId();
    }

    private int played(int raw) {
        for (int[] p : Pool.plays) {
            if (p[0] == raw) {
                return p[1];
            }
        }
        return -1;
    }

    @Test
    public void eachAnimalStandsOnTheBallWithItsFoodAndATapAfterFourSecondsMovesOn() throws Exception {
        assertEquals(activity.getString(R.string.loading_msg2),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        load();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));
        assertEquals(R.drawable.ball, picture(R.id.left_base));
        assertEquals(R.drawable.food0, picture(R.id.right_picture));
        assertEquals(R.drawable.bowl_new, picture(R.id.right_base));
        assertTrue(played(R.raw.name_tiger) > 0);
        idle(1900);
        int eats = played(R.raw.eats_tiger);
        assertTrue(eats > 0);

        tap(); // inside 4 s: ignored
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));

        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        tap(); // the rooster stands right, its food left
        assertEquals(R.drawable.a1_gallo0, firstFrame(R.id.right_picture));
        assertEquals(R.drawable.ball, picture(R.id.right_base));
        assertEquals(R.drawable.food1, picture(R.id.left_picture));
        assertEquals(R.drawable.bowl_new, picture(R.id.left_base));
        assertTrue(played(R.raw.name_rooster) > 0);
        assertTrue(Pool.stops.contains(eats));
        assertTrue(Pool.stops.contains(played(R.raw.name_tiger)));
    }

    @Test
    public void wrapsToTheFirstAnimalAfterTheLast() throws Exception {
        load();
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
            tap();
        }
        assertEquals(R.drawable.a40_tortuga_sea0, firstFrame(R.id.left_picture));
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        tap();
        assertEquals(R.drawable.a0_tiger0, firstFrame(R.id.left_picture));
    }

    @Test
    public void backBeforeTheSoundsLoadShowsHintAndStays() throws Exception {
        activity.findViewById(R.id.back_image).performClick();
        assertEquals(activity.getString(R.string.sounds_still_loading), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        load();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
