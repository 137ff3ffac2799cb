/*
 * Drives AnimalSingActivity under Robolectric with every song track registered as a 3000 ms
 * MediaPlayer source, so the shadow players can start and complete. A create listener appends each
 * player the activity makes to players, and playing() takes the newest one and checks that it has
 * started. The first test opens the player from a tile, runs the clock past the song's end to see
 * the next track start, then backs out twice. The second test makes the song of tile 7 fail and
 * checks that play moves on to the first tile's track.
 */
package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.baby.activity.AnimalSingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AnimalSingTest {
    /**
     * Filled in creation order by the listener set in start(), so the last entry is always the
     * newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private AnimalSingActivity activity;

    /**
     * Builds the android.resource URI form that media info is registered under, so a source set by
     * the activity matches one registered here and data sources can be compared with assertEquals.
     */
    private static DataSource song(int resId) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.de.baby/" + resId));
    }

    @Before
    public void start() {
        // Relies on the raw ids from song_track_a to song_track_h being consecutive; a gap would
        // leave a track without media info for the shadow to prepare.
        for (int resId = R.raw.song_track_a; resId <= R.raw.song_track_h; resId++) {
            // MediaInfo(3000, 0) gives each track a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(song(resId), new MediaInfo(3000, 0));
        }
        // Set before the activity is built so that players created during setup are also caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(AnimalSingActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Asserts the STARTED state instead of just returning the player, so each call also checks
     * that playback began.
     */
    private MediaPlayer playing() {
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(State.STARTED, shadowOf(player).getState());
        return player;
    }

    @Test
    public void tileOpensThePlayerAndTheSongsEndPlaysTheNext() {
        assertEquals("Two Tigers", ((TextView) view(R.id.song_title_0)).getText().toString());
        assertEquals(View.GONE, view(R.id.player_panel).getVisibility());

        view(R.id.song_option_0).performClick();

        assertEquals(View.GONE, view(R.id.chooser_row_one).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.player_panel).getVisibility());
        assertEquals(R.drawable.song_bg0,
                shadowOf(view(R.id.song_background).getBackground()).getCreatedFromResId());
        assertTrue(((ImageView) view(R.id.stage_image_two)).getDrawable() instanceof AnimationDrawable);
        MediaPlayer first = playing();
        // Tile 0 plays song_track_g, so the tile order is not the raw-id order.
        assertEquals(song(R.raw.song_track_g), shadowOf(first).getDataSource());

        // 3001 ms is one past the 3000 ms duration, enough for the shadow to reach completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));

        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(song(R.raw.song_track_e), shadowOf(playing()).getDataSource());
        assertEquals(View.VISIBLE, view(R.id.player_panel).getVisibility());

        // The first back press closes the panel and ends the second player; only the second press
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.chooser_row_one).getVisibility());
        assertEquals(View.GONE, view(R.id.player_panel).getVisibility());
        assertEquals(State.END, shadowOf(players.get(1)).getState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorInTheLastSongWrapsToTheFirst() {
        view(R.id.song_option_7).performClick();
        assertEquals(song(R.raw.song_track_b), shadowOf(playing()).getDataSource());

        // An error moves on the same way a completion does, here wrapping to song_track_g, which
        // tile 0 plays.
        shadowOf(playing()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(song(R.raw.song_track_g), shadowOf(playing()).getDataSource());
    }
}
