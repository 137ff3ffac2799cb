/*
 * Tests the poem screen, where each poem in ResourceIds has a title, a picture, a sound and its
 * lines joined by underscores. A 5000 ms length is registered for each poem sound before the
 * activity starts, and the create listener collects every MediaPlayer, so the last one in the list
 * is the one reciting now. Next steps through the poems and wraps to the first, and replay starts
 * the recitation on a new player.
 */
package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ResourceIds;

import com.de.baby.activity.PoetryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PoetryTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private PoetryActivity activity;

    @Before
    public void setUp() {
        for (int id : ResourceIds.poemSoundIds) {
            // A 5000 ms length keeps each recitation playing while the test checks isPlaying().
            ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(PoetryActivity.class).setup().get();
    }

    private static DataSource source(int rawId) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.de.baby/" + rawId));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the queued main-looper work, so the screen has changed before the asserts read it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextShowsSecondPoemAndRecitesIt() {
        assertEquals(ResourceIds.poemTitles[0], text(R.id.poetry_title));
        assertTrue(players.get(0).isPlaying());

        click(R.id.next_button);

        assertEquals(ResourceIds.poemTitles[1], text(R.id.poetry_title));
        // Lines are split on "_", so "a_b_c_d" gives four lines, of which the first and fourth are
        // checked.
        String[] lines = ResourceIds.poemLines[1].split("_");
        assertEquals(lines[0], text(R.id.poetry_first));
        assertEquals(lines[3], text(R.id.poetry_fourth));
        assertEquals(ResourceIds.poemPictureIds[1], shadowOf(((ImageView) activity.findViewById(
                R.id.poetry_content_image)).getDrawable()).getCreatedFromResId());
        MediaPlayer second = players.get(players.size() - 1);
        assertEquals(source(ResourceIds.poemSoundIds[1]), shadowOf(second).getDataSource());
        assertTrue(second.isPlaying());
    }

    @Test
    public void nextWrapsToFirstPoemAndReplayRestartsRecitation() {
        // One click per poem goes all the way round, back to poem 0.
        for (int i = 0; i < ResourceIds.poemTitles.length; i++) {
            click(R.id.next_button);
        }
        assertEquals(ResourceIds.poemTitles[0], text(R.id.poetry_title));

        int before = players.size();
        click(R.id.replay_button);
        // Replay adds exactly one player rather than restarting the old one.
        assertEquals(before + 1, players.size());
        assertTrue(players.get(before).isPlaying());

        click(R.id.back_button);
        assertTrue(activity.isFinishing());
    }
}
