package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** Helpers the screen tests share, and the SoundPool host some of them install. */
public final class TestHost {
    private TestHost() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock frame by frame, so view animations advance and end. */
    static void play(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The "loading" dialog closes once a worker thread has loaded the sounds: polls it, sleeping and idling each round. */
    static void waitForLoading(int rounds, long sleepMs, long idleMs) throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < rounds && loading.isShowing(); i++) {
            Thread.sleep(sleepMs);
            idle(idleMs);
        }
        assertFalse(loading.isShowing());
    }

    /** The owner's own pool (field "soundPool" declared in the owner class), to read what it played. */
    static SoundPool soundPool(Class<?> owner, Object presenter) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(presenter);
    }

    /** Each view has a size and a picture (its own or its background), so its animation is seen. */
    static void assertDrawn(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " draws", view.getBackground() != null
                    || view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        }
    }

    /**
     * Leaves the screen while its worker waits in a sound load (run under {@link Pool}, after
     * {@code Pool.reset(1)}), lets the load go on a second later (leaving can take some hundred
     * ms), and checks that no thread failed.
     */
    static void destroyWhileLoading(ActivityController<?> screen) throws InterruptedException {
        final List<Throwable> failures = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
        for (int i = 0; i < 100 && Pool.loaders.isEmpty(); i++) {
            Thread.sleep(20);
        }
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Pool.hold.countDown();
        }).start();
        screen.pause().stop().destroy();
        for (int i = 0; i < Pool.loaders.size(); i++) {
            Pool.loaders.get(i).join(10_000);
        }
        idle(1000);
        assertTrue(failures.toString(), failures.isEmpty());
    }

    static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The first slot whose picture is (right) or is not (!right) the tile's, or null. */
    static ImageView slotFor(List<ImageView> slots, ImageView tile, boolean right) {
        for (ImageView slot : slots) {
            if ((res(slot) == res(tile)) == right) {
                return slot;
            }
        }
        return null;
    }

    static void drag(View tile, float dx, float dy) {
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
    }

    static void dragOnto(View tile, View slot) {
        drag(tile, slot.getX() - tile.getX(), slot.getY() - tile.getY());
    }

    /** A tile dropped on a wrong slot, then moved a little, snaps back each time: the wrong sound, then the tap sound. */
    static void assertSnapsBack(ImageView tile, List<ImageView> slots, SoundPool pool, int wrongSound, int tapSound) {
        float x = tile.getX();
        float y = tile.getY();

        dragOnto(tile, slotFor(slots, tile, false));
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(x, tile.getX(), 0.01);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(pool).wasResourcePlayed(wrongSound));
        assertFalse(shadowOf(pool).wasResourcePlayed(tapSound));

        drag(tile, 0, 120);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(pool).wasResourcePlayed(tapSound));
    }

    /** On a density-2 screen a tile dropped 100 px (50 dp) above its slot still fills it. */
    static void assertFitsFiftyDpOff(ImageView tile, List<ImageView> slots) {
        ImageView slot = slotFor(slots, tile, true);
        drag(tile, slot.getX() - tile.getX(), slot.getY() - tile.getY() - 100);
        assertEquals(View.GONE, tile.getVisibility());
    }

    /** Every tile dropped on its slot ends the round with the finished sound; two seconds later the tiles are back. */
    static void finishRound(List<ImageView> tiles, List<ImageView> slots, SoundPool pool, int finishedSound) {
        for (ImageView tile : tiles) {
            dragOnto(tile, slotFor(slots, tile, true));
        }
        assertTrue(shadowOf(pool).wasResourcePlayed(finishedSound));
        shadowOf(pool).clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, tiles.get(0).getVisibility());
    }

    /** A finger down and up in the middle of the window, then the looper runs what is due. */
    static void tapMiddle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /** A finger down and up at (100, 300), now; the looper is not run. */
    static void tap(Activity a) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Media players get 100 ms clips; the list fills with the data sources they are given, in order. */
    static List<DataSource> mediaSources() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        return played;
    }

    static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://com.de.baby/" + id);
    }

    /** SoundPool host: loads wait until released; each play gets its own stream id; plays and stops are kept. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        static CountDownLatch hold = new CountDownLatch(0);
        static final List<int[]> plays = new ArrayList<>(); // {raw id, stream id, loop}
        static final List<Integer> stops = new ArrayList<>();
        static ShadowSoundPool last; // the pool that played last
        static final CopyOnWriteArrayList<Thread> loaders = new CopyOnWriteArrayList<>();
        private final SparseIntArray raws = new SparseIntArray();

        /** Forgets the plays and stops; loads wait until {@code held} count-downs of {@link #hold}. */
        static void reset(int held) {
            hold = new CountDownLatch(held);
            plays.clear();
            stops.clear();
            last = null;
            loaders.clear();
        }

        /** The stream id of the first play of a raw sound, or -1. */
        static int played(int raw) {
            for (int[] p : plays) {
                if (p[0] == raw) {
                    return p[1];
                }
            }
            return -1;
        }

        @Implementation
        protected int load(Context context, int resId, int priority) {
            loaders.addIfAbsent(Thread.currentThread());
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
            super._play(soundId, left, right, priority, loop, rate);
            last = this;
            plays.add(new int[] {raws.get(soundId), 100 + plays.size(), loop});
            return 100 + plays.size() - 1;
        }

        @Implementation
        protected void stop(int streamId) {
            stops.add(streamId);
        }
    }
}
