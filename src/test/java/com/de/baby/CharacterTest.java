/*
 * Tests CharacterActivity, which shows two word cards. Tapping one shows its picture and its word
 * as a hint and plays its sound. While one card is busy, taps on the other are ignored. When the
 * turn ends, the hint and picture hide and the tapped side gets a word unlike either shown before.
 * Setup waits for the worker-thread sound loading and the short delay before the cards appear.
 */
package com.de.baby;

import static com.de.baby.TestHost.idle;
import static com.de.baby.TestHost.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.CharacterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.animal.CharacterView;
import app.resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {

    private CharacterActivity a;

    @Before
    public void start() throws Exception {
        a = Robolectric.buildActivity(CharacterActivity.class).setup().get();
        // The sounds load on a worker thread; the cards come 0.5 s after it ends.
        waitForLoading(50, 100, 100);
    }

    private TextView text(int id) {
        return a.findViewById(id);
    }

    /**
     * Gets the SoundPool kept for CharacterView through the presenter, so its shadow can tell
     * which sound ids were played.
     */
    private SoundPool soundPool() throws Exception {
        return TestHost.soundPool(CharacterView.class, a.getPresenter());
    }

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        TestHost.destroyWhileLoading(Robolectric.buildActivity(CharacterActivity.class).setup());
    }

    @Test
    public void tapOnCardShowsItsWordAndPicture() throws Exception {
        // Before any tap the cards hold the first two pictograph words in order, and the hint is
        // hidden.
        assertEquals(ResourceIds.pictographWords[0], text(R.id.option_one_text).getText().toString());
        assertEquals(ResourceIds.pictographWords[1], text(R.id.option_two_text).getText().toString());
        assertEquals(View.GONE, text(R.id.hint_text).getVisibility());

        text(R.id.option_one_text).performClick();
        // One second is enough for the picture and hint to appear.
        idle(1000);
        ImageView picture = a.findViewById(R.id.character_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(ResourceIds.pictographIds[0], shadowOf(picture.getDrawable()).getCreatedFromResId());
        // pictographWords, pictographIds and soundIds are read at the same index, so card 0 maps
        // to soundIds[0].
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(ResourceIds.soundIds[0]));
        assertEquals(View.VISIBLE, text(R.id.hint_text).getVisibility());
        assertEquals(ResourceIds.pictographWords[0], text(R.id.hint_text).getText().toString());
    }

    @Test
    public void tapsWhileBusyAreIgnoredAndTheSideGetsANewWord() throws Exception {
        text(R.id.option_two_text).performClick();
        idle(500);
        // This tap comes 500 ms into the other card's turn, so it is ignored: the hint keeps word
        // 1 and word 0's sound never plays.
        text(R.id.option_one_text).performClick();
        idle(500);
        assertEquals(ResourceIds.pictographWords[1], text(R.id.hint_text).getText().toString());
        assertFalse(shadowOf(soundPool()).wasResourcePlayed(ResourceIds.soundIds[0]));

        // 3000 ms after the first tap the turn is over and both cards show again.
        idle(2000);
        assertEquals(View.GONE, text(R.id.hint_text).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.character_image).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.option_two_text).getVisibility());
        assertEquals(ResourceIds.pictographWords[0], text(R.id.option_one_text).getText().toString());
        // Only the two earlier words are ruled out for the new right card; no particular word is
        // expected.
        String right = text(R.id.option_two_text).getText().toString();
        assertNotEquals(ResourceIds.pictographWords[0], right);
        assertNotEquals(ResourceIds.pictographWords[1], right);

        // Free again: the other card answers.
        text(R.id.option_one_text).performClick();
        idle(1000);
        assertEquals(ResourceIds.pictographWords[0], text(R.id.hint_text).getText().toString());
    }
}
