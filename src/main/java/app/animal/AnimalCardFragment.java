/*
 * Runs a picture-filling round game. Each round picks a random picture and gives the view its
 * outline, its picture and a slice of 16 cell ids, then tracks which cells have been picked.
 * startLoading loads the cheer sounds on a background thread, and the handler's message 0
 * dismisses the progress. onCardSelected records picks and plays a random cheer until every
 * pending cell is picked. It then plays the animal cry and a composite animation whose flip part
 * schedules message 1, so the handler calls advance(true) three seconds later. While the flip
 * animation runs, the busy flag makes advance and onCardSelected return early.
 */
package app.animal;

import com.de.baby.R;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.resource.ResourceIds;
import app.util.AudioPlayer;
import view.RotateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimalCardFragment extends BasePresenter {

    /**
     * Created by loadSounds on the loading thread, then released and set to null by onDestroy;
     * playRandomSound checks it for null before use.
     */
    private SoundPool soundPool;
    private Map sounds;
    private Handler handler;
    /**
     * Stream of the last cheer played; -1 means none yet, so playRandomSound skips the stop call
     * the first time.
     */
    private int streamId = -1;
    /**
     * Current round, used as the position in the per-round ResourceIds arrays; -1 until the first
     * advance.
     */
    private int index = -1;
    /**
     * The 16 grid ids of the current round, replaced by each buildCells call and read by getCell.
     */
    private List cells;
    /**
     * Cell numbers 0-15 picked this round; onCardSelected never adds a duplicate.
     */
    private List picked;
    /**
     * Cell numbers 0-15 that must be picked to finish the round, rebuilt by every advance.
     */
    private List pending;
    /**
     * Time each frame shows in the two-frame loops built by buildFrames.
     */
    public final int DELAY_MS = 300;
    /**
     * True from the start to the end of the flip animation from createFlipAnimation.
     */
    private boolean busy = false;

    public AnimalCardFragment() {
        // A Handler built with no arguments is bound to the looper of the thread that constructs
        // this object, so both messages are handled there even when the loading thread sends them.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 0: sounds are loaded, 1: move on to the next round once every card is picked
                    case 0:
                        dismissProgress();
                        break;
                    case 1:
                        // The round is checked again when the message arrives, so a round that is
                        // no longer complete is not skipped.
                        if (allPicked()) {
                            advance(true);
                            return;

                        }
                        break;
                }
            }
        };
    }

    private void loadSounds() {
        // Sound IDs are keyed by their position in cheerSoundIds, so playRandomSound can pick a
        // random key in the same range.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        this.sounds = new HashMap();
        for (int i = 0; i < ResourceIds.cheerSoundIds.length; i++) {
            this.sounds.put(i, this.soundPool.load(this.getContext(), ResourceIds.cheerSoundIds[i], 1));
        }
    }

    /**
     * Cells outside pending are ignored. If every cell is listed in fillDrawSkippedCells, pending
     * is empty and this returns true at once.
     */
    private boolean allPicked() {
        for (Integer item : (List<Integer>) this.pending)
            if (!this.picked.contains(item))
                return false;
        return true;
    }

    private void chooseNewIndex() {
        // Rerolls until the round differs from the previous one, so fillDrawPictureIds needs at
        // least two entries. On the first call index is -1, so any value is accepted.
        int newIndex = (int) (Math.random() * ResourceIds.fillDrawPictureIds.length);
        while (this.index == newIndex)
            newIndex = (int) (Math.random() * ResourceIds.fillDrawPictureIds.length);
        this.index = newIndex;
    }

    private List buildCells() {
        final List cells = new ArrayList();
        // Each round owns a slice of 16 grid ids. For example, index 2 takes
        // fillDrawPartIds[32..47].
        for (int i = this.index * 16; i < (this.index + 1) * 16; i++) {
            cells.add(ResourceIds.fillDrawPartIds[i]);
        }
        this.cells = cells;
        return cells;
    }

    /**
     * Returns a new looping drawable on each call that alternates the current animal's two
     * pictures every DELAY_MS. This means the three playComposite arguments are separate
     * instances.
     */
    private AnimationDrawable buildFrames() {

        final AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(false);
        animation.addFrame(this.getContext().getResources().getDrawable(ResourceIds.animalPictureIds[this.index]), this.DELAY_MS);
        animation.addFrame(this.getContext().getResources().getDrawable(ResourceIds.animalPictureAltIds[this.index]), this.DELAY_MS);
        return animation;
    }

    private String getLabel() {
        return ResourceIds.animalNames[this.index];
    }

    private int getCrySoundRes() {
        return ResourceIds.animalCryIds[this.index];
    }

    /**
     * On start, the listener sets busy. On end, it clears busy and sends message 1 after 3000 ms.
     */
    private Animation createFlipAnimation() {
        final Animation finalAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_in);
        finalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                busy = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                busy = false;
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return finalAnimation;
    }

    /**
     * Starts a new round, or does nothing while busy. Steps: cancel any queued auto-advance, reset
     * the view, pick a new index, and pass the round's outline, picture and 16 cells to the view.
     * Then optionally play the animal's name, rebuild pending and empty picked.
     */
    public void advance(boolean sound) {
        if (this.busy)
            return;
        // Dropping a queued message 1 keeps it from starting another round right after this one.
        this.handler.removeMessages(1);

        ((RotateListener)this.getView()).resetAll();

        chooseNewIndex();

        ((RotateListener) this.getView()).updateRange(ResourceIds.fillDrawOutlineIds[this.index], ResourceIds.fillDrawPictureIds[this.index], buildCells());
        if (sound)
            AudioPlayer.getInstance().play(this.getContext(), ResourceIds.animalNameSoundIds[this.index]);
        // pending and picked are first created here, so onCardSelected and allPicked need advance
        // to have run once.
        if (this.pending == null)
            this.pending = new ArrayList<Integer>();
        this.pending.clear();
        // fillDrawSkippedCells holds comma-separated cell numbers that need no pick. For example,
        // "0,5" leaves pending = 1-4 and 6-15. A non-numeric entry makes parseInt throw.
        final List<String> strings = Arrays.asList(ResourceIds.fillDrawSkippedCells[this.index].split(","));
        final List selected = new ArrayList<Integer>();
        for (String s : strings) {
            selected.add(Integer.parseInt(s));
        }
        for (int i = 0; i < 16; i++) {
            if (!selected.contains(i))
                this.pending.add(i);
        }

        if (this.picked == null)
            this.picked = new ArrayList<Integer>();
        this.picked.clear();
    }

    /**
     * Shows the loading message, then loads the cheer sounds off the calling thread; message 0
     * follows one second after loading.
     */
    public void startLoading() {
        this.showProgress(this.getContext().getString(R.string.loading_msg2), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalCardFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    loadSounds();
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }).start();

    }

    /**
     * Stops the previous cheer, then plays a random one at full volume, priority 1, no loop and
     * normal rate. The random key has the same range as loadSounds uses, so three cheer ids give
     * keys 0 to 2.
     */
    public void playRandomSound() {
        if (this.soundPool != null && this.streamId != -1)
            this.soundPool.stop(this.streamId);
        final Object soundId = this.sounds.get((int) (Math.random() * ResourceIds.cheerSoundIds.length));
        // A key with no stored id gives null and nothing plays.
        if (soundId != null && soundId instanceof Integer && this.soundPool != null) {
            this.streamId = this.soundPool.play((Integer) soundId, 1, 1, 1, 0, 1.0f);
        }

    }

    /**
     * Shares the lock with the loading thread, which means loading either finishes before this
     * runs or finds the handler null and stops. Clearing the messages drops a queued progress
     * dismissal or auto-advance.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        AudioPlayer.getInstance().stop();
    }

    /**
     * The index parameter is the picked cell number and hides the round field. Picks made while
     * busy are ignored. A pick that completes the round plays the cry and the composite animation
     * instead of a cheer.
     */
    public void onCardSelected(int index) {
        if (this.busy)
            return;
        if (!this.picked.contains(index))
            this.picked.add(index);
        if (allPicked()) {
            AudioPlayer.getInstance().play(this.getContext(), this.getCrySoundRes());
            ((RotateListener)this.getView()).playComposite(this.getLabel(), this.buildFrames(), this.buildFrames(), this.buildFrames(),
                    AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_out), AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in), createFlipAnimation());

            return;
        }
        this.playRandomSound();
    }

    /**
     * The four slide animations that createRandomAnimation picks from, each with equal chance.
     */
    public final static int[] ANIMATION_IDS = new int[]{R.anim.translate_top, R.anim.translate_bottom, R.anim.translate_left, R.anim.translate_right};

    public Animation createRandomAnimation() {
        return AnimationUtils.loadAnimation(this.getContext(), ANIMATION_IDS[(int) (Math.random() * ANIMATION_IDS.length)]);
    }

    /**
     * Returns the grid id at position i of the current round. Before a 16-entry list exists it
     * returns null, and an i outside 0-15 throws.
     */
    public Integer getCell(int i) {
        if (this.cells == null || this.cells.size() != 16)
            return null;
        return (Integer) this.cells.get(i);
    }
}
