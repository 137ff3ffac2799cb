/*
 * Tests the tell-apart screen with the Pool shadow installed for the whole class, so every
 * SoundPool load, play and stop is recorded in Pool's static lists. The option helper idles
 * through a question, checks that the prompt was the last sound played, takes the target animal
 * from the last animal-name sound played, and identifies the animal on each of the three option
 * views from its picture. The first test taps right and wrong options and checks the score text,
 * the feedback image and the sounds. The second reaches ten right answers, then works through the
 * finish dialog, the storage permission request and quitting.
 */
package com.de.baby;

import static com.de.baby.TestHost.Pool.played;
import static com.de.baby.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ResourceIds;

import com.de.baby.TestHost.Pool;
import com.de.baby.activity.TellApartAnimalActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Menu choice two, "tell apart": TellApartAnimalActivity with its TellApartAnimalQuiz presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Pool.class)
public class TellApartAnimalTest {

    private TellApartAnimalActivity activity;
    private int prompt; // the stream of the latest question prompt
    /**
     * The three tappable option views, each showing one animal.
     */
    private final int[] options = {R.id.which_animal_sound_one_one, R.id.which_animal_sound_one_two,
            R.id.which_animal_sound_one_three};

    @Before
    public void start() {
        // A zero count lets loads return at once, and the reset clears the static lists, which
        // would otherwise carry plays over from earlier tests.
        Pool.reset(0);
        activity = Robolectric.buildActivity(TellApartAnimalActivity.class).setup().get();
    }

    private int animalOn(View option) {
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) option).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        // The resource id of the first frame is matched against animalPictureIds, and its index is
        // the animal's number.
        int picture = shadowOf(frames.getFrame(0)).getCreatedFromResId();
        for (int k = 0; k < ResourceIds.animalPictureIds.length; k++) {
            if (ResourceIds.animalPictureIds[k] == picture) {
                return k;
            }
        }
        throw new AssertionError("no animal on the option");
    }

    /** Waits for the question (fade, the animal's clip, then the prompt) and returns a right or wrong option. */
    private View option(boolean right) {
        idle(2400);
        // Each entry of plays is {raw id, stream id, loop}; the prompt's stream id is kept so a
        // later check can see it was stopped.
        int[] last = Pool.plays.get(Pool.plays.size() - 1);
        assertEquals(R.raw.tell_me_standing_on_it, last[0]);
        prompt = last[1];
        int target = -1; // the animal whose clip played last
        // Plays are scanned in order, so target ends as the index of the last animal-name sound;
        // with an earlier question's clip followed by this one's, the earlier match is
        // overwritten.
        for (int[] p : Pool.plays) {
            for (int k = 0; k < ResourceIds.animalNameSoundIds.length; k++) {
                target = ResourceIds.animalNameSoundIds[k] == p[0] ? k : target;
            }
        }
        View found = null;
        int targets = 0;
        // Exactly one option must show the target. found keeps the last option whose match equals
        // right, so a wrong request returns the later of the two wrong options.
        for (int id : options) {
            boolean isTarget = animalOn(activity.findViewById(id)) == target;
            targets += isTarget ? 1 : 0;
            found = isTarget == right ? activity.findViewById(id) : found;
        }
        assertEquals(1, targets);
        return found;
    }

    private String score() {
        return ((TextView) activity.findViewById(R.id.textShowRight)).getText().toString();
    }

    private ImageView feedback() {
        return activity.findViewById(R.id.right_and_wrong);
    }

    @Test
    public void rightAndWrongTapsScoreShowFeedbackAndTheNextQuestionComes() {
        assertEquals("Score: 0", score());
        View right = option(true);
        right.performClick();
        assertEquals("Score: 1", score());
        assertEquals(View.VISIBLE, feedback().getVisibility());
        assertEquals(R.drawable.flower, shadowOf(feedback().getDrawable()).getCreatedFromResId());
        // Pool stream ids start at 100 and played returns -1 when the sound is missing, so any
        // value above 0 means it played.
        assertTrue(played(R.raw.right) > 0);
        // A right answer stops the question prompt.
        assertTrue(Pool.stops.contains(prompt));
        activity.findViewById(options[0]).performClick(); // one tap counts per question
        assertEquals("Score: 1", score());

        idle(600); // the feedback ends and the next question starts
        assertEquals(View.GONE, feedback().getVisibility());
        option(false).performClick();
        // A wrong answer takes a point away, 1 to 0 here and then 0 to -1 below, so the score can
        // go negative.
        assertEquals("Score: 0", score());
        assertEquals(R.drawable.face, shadowOf(feedback().getDrawable()).getCreatedFromResId());
        assertTrue(played(R.raw.wrong_reminder) > 0);

        idle(600);
        option(false).performClick();
        assertEquals("Score: -1", score());

        activity.findViewById(R.id.ib_back).performClick(); // below ten, back leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTenShowsTheFinishDialogWhichSharesOrQuits() {
        // Ten right answers, with 600 ms after each so the next question starts.
        for (int i = 0; i < 10; i++) {
            option(true).performClick();
            idle(600);
        }
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You got 10 animals right, better than 58.8% of children!",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Share score", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // share asks for storage; a refusal shows the hint, a grant saves the ad picture and shares
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Sharing requests storage with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // A refusal shows only the toast and writes no file.
        activity.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Sharing needs storage permission.", ShadowToast.getTextOfLatestToast());
        File ad = new File(activity.getExternalFilesDir(null), "animal/ad/ad.jpg");
        assertFalse(ad.exists());
        activity.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(ad.exists());

        activity.findViewById(R.id.ib_back).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A second back press builds a new dialog rather than reshowing the first.
        assertNotEquals(dialog, again);
        // The negative button quits, and the activity finishes once the looper runs.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
