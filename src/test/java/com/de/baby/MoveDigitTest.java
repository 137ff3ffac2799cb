package com.de.baby;

import static com.de.baby.TestHost.drag;
import static com.de.baby.TestHost.dragOnto;
import static com.de.baby.TestHost.res;
import static com.de.baby.TestHost.slotFor;
import static com.de.baby.TestHost.soundPool;
import static com.de.baby.TestHost.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.animal.DigitMoveScreen;
import app.resource.ResourceIds;
import com.de.baby.activity.MoveDigitActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoveDigitTest {
    private MoveDigitActivity activity;
    private List<ImageView> tiles;
    private List<ImageView> slots;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MoveDigitActivity.class).setup().get();
        tiles = activity.getItems();
        slots = activity.getSelected();
        waitForLoading(100, 20, 100);
    }

    private SoundPool sounds() throws Exception {
        return soundPool(DigitMoveScreen.class, activity.getPresenter());
    }

    @Test
    public void rightDropShowsThePictureAndPlaysItsSounds() throws Exception {
        ImageView tile = tiles.get(0);
        int k = 0;
        while (ResourceIds.iconButtonIds[k] != res(tile)) {
            k++;
        }
        ImageView slot = slotFor(slots, tile, true);

        dragOnto(tile, slot);

        assertTrue(shadowOf(sounds()).wasResourcePlayed(ResourceIds.menuIconIds[k]));
        assertEquals(View.GONE, tile.getVisibility());
        assertNull(slot.getColorFilter());
        assertEquals(ResourceIds.badgeIds[k], res(slot));
        assertTrue(shadowOf(sounds()).wasResourcePlayed(ResourceIds.scoreIds[k]));

        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mistakesSnapBack() throws Exception {
        ImageView tile = tiles.get(1);
        float x = tile.getX();
        float y = tile.getY();

        dragOnto(tile, slotFor(slots, tile, false));
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(x, tile.getX(), 0.01);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.sound_lose));
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.sound_spin));

        drag(tile, 0, 120);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.sound_spin));
    }

    @Test
    public void roundsRestartAndBackAfterTenShowsTheResult() throws Exception {
        for (int round = 0; round < 4; round++) {
            for (ImageView tile : tiles) {
                dragOnto(tile, slotFor(slots, tile, true));
            }
            assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.sound_trumpet));
            shadowOf(sounds()).clearPlayed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, tiles.get(0).getVisibility());
            waitForLoading(100, 20, 100);
        }
        activity.onBackPressed();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("Great job! You matched 12 pictures, better than 60.6% of children!", shown);
        assertFalse(activity.isFinishing());
    }
}
