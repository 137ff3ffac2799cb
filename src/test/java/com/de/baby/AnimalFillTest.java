/*
 * Robolectric tests for the animal matching screen. Each test builds AnimalFillActivity, takes its
 * draggable tiles and target slots, and waits for sounds to load. It then drags through the
 * TestHost helpers and checks tile visibility, colour filters, drawables, which SoundPool
 * resources were played and what the back key does.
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

import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import app.animal.AnimalFillGame;
import app.resource.ResourceIds;
import com.de.baby.TestHost.Pool;
import com.de.baby.activity.AnimalFillActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        waitForLoading(100, 20, 100);
    }

    private SoundPool sounds() throws Exception {
        return soundPool(AnimalFillGame.class, activity.getPresenter());
    }

    /**
     * Finds the animal's index by matching the tile's drawable against animalPictureIds, then
     * returns the cry at that index, which relies on the two arrays keeping the same order.
     */
    private static int cryOf(ImageView tile) {
        for (int i = 0; i < ResourceIds.animalPictureIds.length; i++) {
            if (ResourceIds.animalPictureIds[i] == res(tile)) {
                return ResourceIds.animalCryIds[i];
            }
        }
        // Reached when the tile shows no first-frame picture, for example a frame from
        // animalPictureAltIds.
        throw new AssertionError("no animal shown");
    }

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(AnimalFillActivity.class).setup());
    }

    @Test
    public void rightDropFillsSilhouetteAndPlaysTheAnimal() throws Exception {
        ImageView tile = tiles.get(0);
        ImageView slot = slotFor(slots, tile, true);
        // The slot starts tinted as a silhouette; the right drop clears the filter.
        assertNotNull(slot.getColorFilter());

        dragOnto(tile, slot);

        assertEquals(View.GONE, tile.getVisibility());
        assertNull(slot.getColorFilter());
        assertTrue(slot.getDrawable() instanceof AnimationDrawable);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(cryOf(tile)));

        // After a single drop, back shows no dialog and finishes the activity.
        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi") // density 2
    public void aDropFiftyDpOffItsSlotFitsOnADenseScreen() throws Exception {
        assertFitsFiftyDpOff(tiles.get(0), slots);
    }

    @Test
    public void mistakesSnapBack() throws Exception {
        assertSnapsBack(tiles.get(1), slots, sounds(), R.raw.fill_wrong, R.raw.fill_tap);
    }

    @Test
    public void roundsRestartAndBackAfterTenShowsTheResult() throws Exception {
        // Each round is finished and then given the same loading wait used in start before the
        // next round's drags.
        for (int round = 0; round < 4; round++) {
            finishRound(tiles, slots, sounds(), R.raw.fill_finished);
            waitForLoading(100, 20, 100);
        }
        activity.onBackPressed();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("Great job! You matched 12 animals, better than 60.6% of children!", shown);
        // After the rounds, back shows the result dialog and keeps the activity open, unlike the
        // single-drop case.
        assertFalse(activity.isFinishing());
    }
}
