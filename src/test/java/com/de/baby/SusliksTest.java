/*
 * Drives InterestDigitActivity's four-hole game, hosted in SlotMachineFragment, under Robolectric:
 * each test builds a fresh activity, waits for a picture to appear in a hole, taps holes and
 * advances the main looper in 16 ms frames through TestHost.play. It then checks the score text,
 * the picture and miss images, and the sounds recorded by the fragment's own SoundPool, which is
 * read by reflection. One test runs the fragment's reveal message on a separate thread with a
 * timeout. Another installs the Pool shadow so the screen can be destroyed while sounds are still
 * loading.
 */
package com.de.baby;

import static com.de.baby.TestHost.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.animation.SlotMachineFragment;
import app.resource.ResourceIds;
import com.de.baby.TestHost.Pool;
import com.de.baby.activity.InterestDigitActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SusliksTest {

    /**
     * HOLES, PICTURES and MISSES are index-aligned: entry k of each belongs to the same hole, so a
     * hole index found through PICTURES selects its container in HOLES.
     */
    private static final int[] HOLES = {R.id.slott_first_container, R.id.slott_second_container,
            R.id.slott_third_container, R.id.slott_container};
    private static final int[] PICTURES = {R.id.slotFirst_secondImage, R.id.slotsecond_secondImage,
            R.id.slotThird_secondImage, R.id.slot_secondImage};
    private static final int[] MISSES = {R.id.slotFirst_thirdImage, R.id.slotsecond_ThirdImage,
            R.id.slotThird_thirdImage, R.id.slot_thirdImage};

    private InterestDigitActivity activity;

    @Before
    public void start() {
        // With the choreographer paused, animation frames advance only when a test idles the main
        // looper.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(InterestDigitActivity.class).setup().get();
    }

    /** Waits (the game's ticker runs on a real thread) until a picture pops up; returns its hole. */
    private int waitForPicture() throws InterruptedException {
        // Up to 500 rounds, each sleeping 10 ms of real time and idling 16 ms of looper time
        // (play(16) runs one frame), which gives the ticker at least 5 s of real time and 8 s of
        // looper time.
        for (int i = 0; i < 500; i++) {
            for (int hole = 0; hole < 4; hole++) {
                // Holes are checked in order 0 to 3, and the first visible picture wins.
                if (activity.findViewById(PICTURES[hole]).getVisibility() == View.VISIBLE) {
                    return hole;
                }
            }
            Thread.sleep(10);
            play(16);
        }
        throw new AssertionError("no picture popped up");
    }

    private SlotMachineFragment game() {
        return (SlotMachineFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** The game's own pool, to read what it played. */
    private SoundPool soundPool() throws ReflectiveOperationException {
        return TestHost.soundPool(SlotMachineFragment.class, game());
    }

    private String score() {
        return ((TextView) activity.findViewById(R.id.score)).getText().toString();
    }

    @Test
    public void hittingAPictureScoresAndSaysTheNumber() throws Exception {
        int hole = waitForPicture();
        TestHost.assertDrawn(activity, R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number);
        // Running 550 ms of frames before the assertion shows the picture is still up that long
        // after it appears.
        play(550);
        assertEquals(View.VISIBLE, activity.findViewById(PICTURES[hole]).getVisibility());
        activity.findViewById(HOLES[hole]).performClick();
        play(1200);

        assertEquals("1", score());
        assertEquals(View.INVISIBLE, activity.findViewById(PICTURES[hole]).getVisibility());
        // Scoring the first point plays index 1 of numberSoundIds.
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(ResourceIds.numberSoundIds[1]));
    }

    @Test
    public void tapOnAnEmptyHoleMissesAndScoresNothing() throws Exception {
        // Picks the hole after the picture's, wrapping around (a picture in hole 3 gives hole 0),
        // so the tap always lands on an empty hole.
        int hole = (waitForPicture() + 1) % 4;
        activity.findViewById(HOLES[hole]).performClick();
        // The miss image is shown at once, before any looper time passes.
        assertEquals(View.VISIBLE, activity.findViewById(MISSES[hole]).getVisibility());
        play(1200);
        assertEquals("0", score());
        assertEquals(View.INVISIBLE, activity.findViewById(MISSES[hole]).getVisibility());
    }

    @Test
    public void aTickWithNoEmptyHoleRevealsNothing() throws Exception {
        int hole = waitForPicture();
        // Tapping the three empty holes shows a miss image in each, so no hole is free when the
        // next reveal runs.
        for (int other = 0; other < 4; other++) {
            if (other != hole) {
                activity.findViewById(HOLES[other]).performClick();
            }
        }
        // The next tick's reveal, while every hole is busy, on a thread of its own: a search for
        // an empty hole that never ends keeps that thread alive.
        Field field = SlotMachineFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(game());
        Message reveal = Message.obtain(handler, game().MSG_REVEAL);
        // The handler is called directly on its own daemon thread, so a search that never ends
        // cannot block the test or keep the JVM running.
        Thread tick = new Thread(() -> handler.handleMessage(reveal));
        tick.setDaemon(true);
        tick.start();
        tick.join(5000);
        assertFalse("the reveal still looks for an empty hole", tick.isAlive());
        for (int other = 0; other < 4; other++) {
            // Only the original hole may still show a picture afterwards.
            assertEquals(other == hole, activity.findViewById(PICTURES[other]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        // A hold of one makes the worker's sound load wait inside Pool.load until
        // destroyWhileLoading releases it.
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(InterestDigitActivity.class).setup());
    }

    @Test
    public void leavingAsksToShareOnlyAboveNine() {
        // At score 0, back finishes the activity without a dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(InterestDigitActivity.class).setup().get();
        // The score is set directly to ten to reach the share dialog without playing.
        game().score = 10;
        activity.findViewById(R.id.back_image).performClick();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("10 points"));
        assertEquals("Share score", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        play(50);
        assertTrue(activity.isFinishing());
    }
}
