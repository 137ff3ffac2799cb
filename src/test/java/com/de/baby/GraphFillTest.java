/*
 * Tests the shape game, where tiles are dragged onto silhouette slots, using TestHost's drag, slot
 * lookup and round helpers on the lists the activity exposes through getItems() and getSelected().
 * Sound checks read the SoundPool held by the GraphFillGame presenter. A right drop speaks the
 * shape, hides the tile and clears the slot's color filter, wrong drops snap back, and back after
 * four finished rounds shows a score dialog instead of closing.
 */
package com.de.baby;

import static com.de.baby.TestHost.assertFitsFiftyDpOff;
import static com.de.baby.TestHost.assertSnapsBack;
import static com.de.baby.TestHost.dragOnto;
import static com.de.baby.TestHost.finishRound;
import static com.de.baby.TestHost.res;
import static com.de.baby.TestHost.slotFor;
import static com.de.baby.TestHost.soundPool;
import static com.de.baby.TestHost.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import app.animal.GraphFillGame;
import app.resource.ResourceIds;
import com.de.baby.TestHost.Pool;
import com.de.baby.activity.GraphFillActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        waitForLoading(100, 20, 100);
    }

    private SoundPool sounds() throws Exception {
        return soundPool(GraphFillGame.class, activity.getPresenter());
    }

    /**
     * Returns the first tile whose drawable id is any of the given ids, or null when none matches,
     * which makes the sun test start over.
     */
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

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(GraphFillActivity.class).setup());
    }

    @Test
    public void sunTileSaysSunAndFillsItsSilhouette() throws Exception {
        ImageView sun = null;
        // Each start() may deal other tiles; 20 tries bound the loop, and assertNotNull fails if
        // no sun ever came up.
        for (int i = 0; i < 20 && sun == null; i++) {
            start();
            sun = tileOf(ResourceIds.sunIconIds);
        }
        assertNotNull(sun);
        ImageView slot = slotFor(slots, sun, true);

        dragOnto(sun, slot);

        // said once on touch and once on the right drop
        assertEquals(2, shadowOf(sounds()).getResourcePlaybacks(R.raw.sun).size());
        assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.mountain));
        assertEquals(View.GONE, sun.getVisibility());
        // After the right drop the slot carries no color filter, so its silhouette shows filled.
        assertNull(slot.getColorFilter());

        activity.onBackPressed();
        // Back in a game not yet finished closes the screen with no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi") // density 2
    public void aDropFiftyDpOffItsSlotFitsOnADenseScreen() throws Exception {
        start();
        assertFitsFiftyDpOff(tiles.get(0), slots);
    }

    @Test
    public void mistakesSnapBack() throws Exception {
        start();
        assertSnapsBack(tiles.get(2), slots, sounds(), R.raw.failed, R.raw.cancel);
    }

    @Test
    public void roundsRestartAndBackAfterTenShowsTheScore() throws Exception {
        start();
        for (int round = 0; round < 4; round++) {
            finishRound(tiles, slots, sounds(), R.raw.success);
            assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.grid_match));
        }
        activity.onBackPressed();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Four rounds give 12 points, 3 per round; the whole message is compared word for word,
        // the percentage included.
        assertEquals("Great job! In the shape game you scored 12 points, better than 60.6% of children!", shown);
        // With the score dialog up, the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
