package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.animal.AnimalFillGame;
import app.resource.ResourceIds;
import com.de.baby.activity.AnimalFillActivity;

import java.lang.reflect.Field;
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
public class AnimalFillTest {
    private AnimalFillActivity activity;
    private List<ImageView> tiles;
    private List<ImageView> slots;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AnimalFillActivity.class).setup().get();
        tiles = activity.getItems();
        slots = activity.getSelected();
        waitForSounds();
    }

    /** The "loading" dialog closes once the worker thread has loaded the sounds. */
    private void waitForSounds() throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());
    }

    private SoundPool sounds() throws Exception {
        Field field = AnimalFillGame.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(activity.getPresenter());
    }

    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private ImageView slotFor(ImageView tile, boolean right) {
        for (ImageView slot : slots) {
            if ((res(slot) == res(tile)) == right) {
                return slot;
            }
        }
        return null;
    }

    private static void drag(View tile, float dx, float dy) {
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
    }

    private static void dragOnto(View tile, View slot) {
        drag(tile, slot.getX() - tile.getX(), slot.getY() - tile.getY());
    }

    private static int cryOf(ImageView tile) {
        for (int i = 0; i < ResourceIds.animalPictureIds.length; i++) {
            if (ResourceIds.animalPictureIds[i] == res(tile)) {
                return ResourceIds.itemLayoutIds[i];
            }
        }
        throw new AssertionError("no animal shown");
    }

    @Test
    public void rightDropFillsSilhouetteAndPlaysTheAnimal() throws Exception {
        ImageView tile = tiles.get(0);
        ImageView slot = slotFor(tile, true);
        assertNotNull(slot.getColorFilter());

        dragOnto(tile, slot);

        assertEquals(View.GONE, tile.getVisibility());
        assertNull(slot.getColorFilter());
        assertTrue(slot.getDrawable() instanceof AnimationDrawable);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(cryOf(tile)));

        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mistakesSnapBack() throws Exception {
        ImageView tile = tiles.get(1);
        float x = tile.getX();
        float y = tile.getY();

        dragOnto(tile, slotFor(tile, false));
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(x, tile.getX(), 0.01);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.fill_wrong));
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.fill_tap));

        drag(tile, 0, 120);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.fill_tap));
    }

    @Test
    public void roundsRestartAndBackAfterTenShowsTheResult() throws Exception {
        for (int round = 0; round < 4; round++) {
            for (ImageView tile : tiles) {
                dragOnto(tile, slotFor(tile, true));
            }
            assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.fill_finished));
            shadowOf(sounds()).clearPlayed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, tiles.get(0).getVisibility());
            waitForSounds();
        }
        activity.onBackPressed();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("Great job! You matched 12 animals, better than 60.6% of children!", shown);
        assertFalse(activity.isFinishing());
    }
}
