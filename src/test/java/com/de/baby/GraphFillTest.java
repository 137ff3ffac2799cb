package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.animal.GraphFillGame;
import app.resource.ResourceIds;
import com.de.baby.activity.GraphFillActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GraphFillTest {
    private GraphFillActivity activity;
    private List<ImageView> tiles;
    private List<ImageView> slots;

    private void start() throws Exception {
        activity = Robolectric.buildActivity(GraphFillActivity.class).setup().get();
        tiles = activity.getItems();
        slots = activity.getSelected();
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());
    }

    private SoundPool sounds() throws Exception {
        Field field = GraphFillGame.class.getDeclaredField("soundPool");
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

    private ImageView tileOf(int[] shapes) {
        for (ImageView tile : tiles) {
            for (int shape : shapes) {
                if (res(tile) == shape) {
                    return tile;
                }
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

    @Test
    public void sunTileSaysSunAndFillsItsSilhouette() throws Exception {
        ImageView sun = null;
        for (int i = 0; i < 20 && sun == null; i++) {
            start();
            sun = tileOf(ResourceIds.sunIconIds);
        }
        assertNotNull(sun);
        ImageView slot = slotFor(sun, true);

        dragOnto(sun, slot);

        // said once on touch and once on the right drop
        assertEquals(2, shadowOf(sounds()).getResourcePlaybacks(R.raw.sun).size());
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.mountain));
        assertEquals(View.GONE, sun.getVisibility());
        assertNull(slot.getColorFilter());

        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mistakesSnapBack() throws Exception {
        start();
        ImageView tile = tiles.get(2);
        float x = tile.getX();
        float y = tile.getY();

        dragOnto(tile, slotFor(tile, false));
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(x, tile.getX(), 0.01);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.failed));
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.cancel));

        drag(tile, 0, 120);
        assertEquals(y, tile.getY(), 0.01);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.cancel));
    }

    @Test
    public void roundsRestartAndBackAfterTenShowsTheScore() throws Exception {
        start();
        for (int round = 0; round < 4; round++) {
            for (ImageView tile : tiles) {
                dragOnto(tile, slotFor(tile, true));
            }
            assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.success));
            shadowOf(sounds()).clearPlayed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, tiles.get(0).getVisibility());
            assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.grid_match));
        }
        activity.onBackPressed();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("Great job! In the shape game you scored 12 points, better than 60.6% of children!", shown);
        assertFalse(activity.isFinishing());
    }
}
