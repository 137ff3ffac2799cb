package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.de.baby.activity.BoxRingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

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
        Dialog loading = ShadowDialog.getLatestDialog();
        // The animals and sounds load on a worker thread; the dialog closes 0.5 s after it ends.
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertFalse(loading.isShowing());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
    }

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

    private SoundPool soundPool() throws Exception {
        Field f = BoxView.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(a.getPresenter());
    }

    @Test
    public void tapOpensBoxWithAnimalAndClosesAfterThreeSeconds() throws Exception {
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());
        tap();
        assertTrue(boxOpen());
        assertEquals(View.VISIBLE, animal().getVisibility());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) animal()).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        boolean rang = false;
        for (int sound : ResourceIds.iconIds) rang |= shadowOf(soundPool()).wasResourcePlayed(sound);
        assertTrue(rang);

        idle(3000);
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());

        a.findViewById(R.id.back_image).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapsWithinThreeAndAHalfSecondsAreIgnored() {
        tap();
        idle(3000);
        tap();
        assertFalse(boxOpen());
        assertEquals(View.GONE, animal().getVisibility());
        idle(600);
        tap();
        assertTrue(boxOpen());
    }
}
