/*
 * Tests DigitActivity, where animals run across the screen. Tapping a running one raises the
 * counter, speaks the number and, after a delay, adds one of the animal pictures to the grid. A
 * second tap on the same animal 500 ms later does not count, and after fifty the next tap resets
 * the counter to zero and empties the grid. The choreographer is paused with a 16 ms frame delay
 * so animations move only with the time the test lets pass, and the Pool shadow records the
 * sounds.
 */
package com.de.baby;

import static com.de.baby.TestHost.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ResourceIds;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.DigitActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pool.class)
public class DigitCountTest {
    private DigitActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        Pool.reset(0);
        // The animals never stop running: frames come with the clock, not all at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        activity = Robolectric.buildActivity(DigitActivity.class).setup().get();
        idle(0);
        // Polls the loading dialog up to 100 rounds, sleeping 20 ms for the loader thread and
        // idling 100 ms so its dismissal can run, then fails if it still shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertFalse(loading.isShowing());
    }

    /** Lets time pass frame by frame, as on a phone. */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        play(millis);
    }

    private TextView counter() {
        return (TextView) activity.findViewById(R.id.num_count);
    }

    @Test
    public void tapOnRunningAnimalCountsItAndCollectsItsPicture() {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Half a second lets the animals start running before the tap.
        idle(500);

        activity.findViewById(R.id.car_2).performClick();

        assertEquals("1", counter().getText().toString());
        assertTrue(Pool.last.wasResourcePlayed(R.raw.number_1));
        // The picture reaches the grid only after a delay; 2000 ms covers it.
        idle(2000);
        assertEquals(1, grid.getAdapter().getCount());
        // The grid item is a drawable resource id; it must be one of animalPictureIds and be what
        // the first cell's image was created from.
        int picture = (Integer) grid.getAdapter().getItem(0);
        assertTrue(contains(ResourceIds.animalPictureIds, picture));
        assertEquals(picture, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.image))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnFlyingAnimalIsIgnored() {
        activity.findViewById(R.id.car_1).performClick();
        idle(500);
        // The first tap counted; 500 ms later car_1 is in flight, so this tap leaves the counter
        // at 1.
        activity.findViewById(R.id.car_1).performClick();

        assertEquals("1", counter().getText().toString());
    }

    @Test
    public void countWrapsToZeroAfterFiftyAndGridEmpties() {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Each tap is followed by 2000 ms so car_3 can be tapped again and its picture is added,
        // giving 50 counts and 50 grid items.
        for (int i = 1; i <= 50; i++) {
            activity.findViewById(R.id.car_3).performClick();
            idle(2000);
        }
        assertEquals("50", counter().getText().toString());
        assertEquals(50, grid.getAdapter().getCount());

        // The 51st tap wraps: the counter shows 0, number_0 is spoken and the grid is emptied
        // after the delay.
        activity.findViewById(R.id.car_3).performClick();

        assertEquals("0", counter().getText().toString());
        assertTrue(Pool.last.wasResourcePlayed(R.raw.number_0));
        idle(2000);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void closeButtonLeaves() {
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(DigitActivity.class).setup());
    }

    /**
     * Linear search, so ids need not be sorted.
     */
    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
