/*
 * Tests DinosaurActivity, which shows one dinosaur at a time with its name, a frame animation that
 * starts with its picture, and its spoken sound. A tap shows the next dinosaur only 4000 ms after
 * the last change, and the last one wraps to the first. A denied permission result shows a start
 * tip toast. Every media source reports a 100 ms length, and each created shadow player is kept so
 * the newest one's data source can be checked.
 */
package com.de.baby;

import static com.de.baby.TestHost.idle;
import static com.de.baby.TestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.baby.activity.DinosaurActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.animal") // so its System.currentTimeMillis() follows the looper clock
public class DinosaurTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private DinosaurActivity a;

    @Before
    public void start() {
        // Gives any source 100 ms and no prepare delay, so no track needs its own registration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        a = Robolectric.buildActivity(DinosaurActivity.class).setup().get();
    }

    private String name() {
        return ((TextView) a.findViewById(R.id.tv_dinosaur)).getText().toString();
    }

    /**
     * Reads dinosaurNames, dinosaurPictureIds and dinosaurSoundIds at the same index i and checks
     * the name, the first frame and the newest player's source.
     */
    private void assertShows(int i) {
        assertEquals(ResourceIds.dinosaurNames[i], name());
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) a.findViewById(R.id.iv_dinosaur)).getDrawable();
        assertEquals(ResourceIds.dinosaurPictureIds[i], shadowOf(frames.getFrame(0)).getCreatedFromResId());
        DataSource spoken = DataSource.toDataSource(a, Uri.parse("android.resource://com.de.baby/" + ResourceIds.dinosaurSoundIds[i]));
        assertEquals(spoken, players.get(players.size() - 1).getDataSource());
    }

    @Test
    public void tapShowsNextDinosaur() {
        assertSame(a.getDrawable(R.drawable.bg_dinosaur_animal).getConstantState(),
                a.findViewById(R.id.v_bg).getBackground().getConstantState());
        assertShows(0);
        TestHost.assertDrawn(a, R.id.iv_head, R.id.iv_body, R.id.iv_tail, R.id.ll_dinosaur_left, R.id.ll_dinosaur_right);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_shake_hint).getVisibility());
        // 4000 ms passes the tap lockout counted from the first display.
        idle(4000);
        tap(a);
        assertShows(1);
    }

    @Test
    public void tapsWithinFourSecondsAreIgnoredAndTheLastWrapsToTheFirst() {
        idle(4000);
        tap(a);
        assertShows(1);
        // 3900 ms after the last change the tap is ignored; 100 ms more makes 4000 and the next
        // tap counts.
        idle(3900);
        tap(a);
        assertShows(1);
        idle(100);
        tap(a);
        assertShows(2);
        int count = ResourceIds.dinosaurSoundIds.length;
        // i % count ends at 0 when i equals count, so the last round checks the wrap to the first
        // dinosaur; e.g. with five entries i = 5 shows index 0.
        for (int i = 3; i <= count; i++) {
            idle(4000);
            tap(a);
            assertShows(i % count);
        }

        // Request code 0 and an empty permission list are passed as they stand; only the toast is
        // checked.
        a.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.langram_tip_start), ShadowToast.getTextOfLatestToast());
    }
}
