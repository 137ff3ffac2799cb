/*
 * Tests the puzzle screen whose sixteen cells start covered by color_paper and each reveal a part
 * of the current picture when tapped. A media-player create listener collects every
 * ShadowMediaPlayer, so played() can ask whether a raw resource was ever set as a data source, and
 * picture() maps the preview drawable back to its index in ResourceIds. For each picture,
 * fillDrawSkippedCells holds comma-separated cell numbers that need no tap; once all other cells
 * are open, three figures appear, the animal cry and a cheer play, and after the animation and a 3
 * s pause the next picture comes in.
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
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.FillDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class FillDrawTest {

    /**
     * Cell views in layout order; the index here is the cell number used in fillDrawSkippedCells
     * and the offset within a picture's block of fillDrawPartIds.
     */
    private static final int[] CELLS = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four,
            R.id.iv_five, R.id.iv_six, R.id.iv_seven, R.id.iv_eight, R.id.iv_nine, R.id.iv_ten,
            R.id.iv_eleven, R.id.iv_twelve, R.id.iv_thirteen, R.id.iv_fourteen, R.id.iv_fifteen,
            R.id.iv_sixteen};

    /**
     * Filled by the create listener set in start() before the activity is built, so players made
     * during setup are caught too.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private FillDrawActivity a;

    @Before
    public void start() throws Exception {
        // Every data source reports a 100 ms length, so any raw sound can be prepared and played
        // without media info added file by file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        a = Robolectric.buildActivity(FillDrawActivity.class).setup().get();
        // The loading dialog must already show when setup returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The cheers load on a worker thread; the dialog closes 1 s after it ends.
        waitForLoading(50, 100, 200);
        assertTrue(played(R.raw.tutorial4));
    }

    private boolean played(int rawId) {
        DataSource source = DataSource.toDataSource(a, Uri.parse("android.resource://com.de.baby/" + rawId));
        return players.stream().anyMatch(p -> source.equals(p.getDataSource()));
    }

    private int picture() {
        ImageView preview = a.findViewById(R.id.iv_choose);
        int res = shadowOf(preview.getDrawable()).getCreatedFromResId();
        // The preview must show one of fillDrawPictureIds; if it shows none the test fails here
        // instead of going on with a bad index.
        for (int i = 0; i < ResourceIds.fillDrawPictureIds.length; i++) {
            if (ResourceIds.fillDrawPictureIds[i] == res) return i;
        }
        throw new AssertionError("preview is no picture");
    }

    private int cellImage(int cell) {
        return shadowOf(((ImageView) a.findViewById(CELLS[cell])).getDrawable()).getCreatedFromResId();
    }

    private boolean figuresShown() {
        return a.findViewById(R.id.iv_left).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.iv_middle).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE;
    }

    private SoundPool soundPool() throws Exception {
        return TestHost.soundPool(a.getPresenter().getClass(), a.getPresenter());
    }

    @Test
    @Config(shadows = Pool.class)
    public void leavingWhileSoundsLoadDoesNotCrash() throws Exception {
        Pool.reset(1);
        // With the Pool shadow reset before the build, the activity is destroyed while sounds are
        // still loading; the test passes if nothing throws.
        TestHost.destroyWhileLoading(Robolectric.buildActivity(FillDrawActivity.class).setup());
    }

    @Test
    public void tappingEveryNeededCellEndsThePicture() throws Exception {
        int p = picture();
        // Cell numbers are compared as strings: "0,3,12,15" splits into "0", "3", "12" and "15",
        // so cell 3 is skipped because "3" is in the list.
        List<String> free = Arrays.asList(ResourceIds.fillDrawSkippedCells[p].split(","));
        for (int cell = 0; cell < 16; cell++) {
            assertEquals(R.drawable.color_paper, cellImage(cell));
        }
        for (int cell = 0; cell < 16; cell++) {
            if (free.contains(String.valueOf(cell))) continue;
            // Checked before each tap, so the figures must stay hidden until the last needed cell
            // opens.
            assertFalse(figuresShown());
            a.findViewById(CELLS[cell]).performClick();
            // Parts are stored 16 per picture, so picture 2, cell 5 shows fillDrawPartIds[2 * 16 +
            // 5], that is index 37.
            assertEquals(ResourceIds.fillDrawPartIds[p * 16 + cell], cellImage(cell));
        }
        assertTrue(figuresShown());
        assertTrue(played(ResourceIds.animalCryIds[p]));
        boolean cheered = false;
        // Passes if at least one cheer sound was played on the presenter's SoundPool; |= keeps
        // true once any is found.
        for (int cheer : ResourceIds.cheerSoundIds) cheered |= shadowOf(soundPool()).wasResourcePlayed(cheer);
        assertTrue(cheered);

        // The figures' animation ends, and 3 s later the next picture comes, all covered again.
        idle(600);
        idle(3000);
        assertNotEquals(p, picture());
        assertFalse(a.findViewById(R.id.iv_left).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.color_paper, cellImage(0));
        assertTrue(played(ResourceIds.animalNameSoundIds[picture()]));
    }

    @Test
    public void newPictureDropsOpenCellsAndCornersNeedNoTap() {
        // Cells opened before a new picture do not count toward it, and repeat taps count once.
        a.findViewById(CELLS[5]).performClick();
        a.findViewById(CELLS[5]).performClick();
        // A new picture until one with corners that need no tap (2 or 5) comes up.
        int tries = 0;
        // Pictures change on each tap of the picture view; at most 200 taps are tried, and the
        // assert below fails if no picture with the four corners skipped came up.
        do {
            a.findViewById(R.id.iv_picture).performClick();
        } while (++tries < 200 && !ResourceIds.fillDrawSkippedCells[picture()].equals("0,3,12,15"));
        int p = picture();
        assertEquals("0,3,12,15", ResourceIds.fillDrawSkippedCells[p]);
        // Cell 5, opened under the old picture, is covered again under the new one.
        assertEquals(R.drawable.color_paper, cellImage(5));
        // Eleven of the twelve non-corner cells, each tapped twice; cell 5 is held back, so with
        // 16 - 4 corners = 12 needed cells the figures may appear only on the twelfth.
        for (int cell : new int[]{1, 2, 4, 6, 7, 8, 9, 10, 11, 13, 14}) {
            a.findViewById(CELLS[cell]).performClick();
            a.findViewById(CELLS[cell]).performClick();
        }
        assertFalse(figuresShown());
        a.findViewById(CELLS[5]).performClick();
        assertTrue(figuresShown());
        // Corner cell 0 stays covered even though the picture is complete.
        assertEquals(R.drawable.color_paper, cellImage(0));
    }
}
