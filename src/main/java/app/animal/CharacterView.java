/*
 * Runs a two-word picture game on a TipListener view, with every step sent as a delayed message to
 * one handler. startLoading shows progress while a background thread loads one pooled sound per
 * word, and msgInit then dismisses the dialog and shows words 0 and 1. A click on either side sets
 * busy and, after 1 s, flips that side to its picture, sound and hint. After 3 s it swaps that
 * side's word for a random one not on screen and clears busy. isBusy lets the caller refuse clicks
 * while a round runs; onDestroy and the loader share the object's lock.
 */
package app.animal;

import com.de.baby.R;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.resource.ResourceIds;
import view.TipListener;

public class CharacterView extends BasePresenter {
  private SoundPool soundPool;
  /**
   * Maps each position in ResourceIds.soundIds to the SoundPool id loaded for it.
   */
  private Map soundIds;
  private Handler handler;
  /**
   * Positions of the words on the left and right; the shuffles keep them distinct.
   */
  private int leftIndex;
  private int rightIndex;
  public final int msgInit = 0;
  public final int msgFlipLeft = 1;
  public final int msgFlipRight = 2;
  public final int msgShuffleLeft = 3;
  public final int msgShuffleRight = 4;
  public final int msgUnlock = 5;
  private int currentSound;
  /**
   * True from a click until its msgUnlock arrives.
   */
  private boolean busy = false;

  public CharacterView() {
    // Created on the constructing thread, so every case below runs on that thread's looper.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case msgInit:
            dismissProgress();
            showInitialPair();
            break;
          case msgFlipLeft:
            // Both sides use the same flip animation; only the picture and sound index differ.
            Animation flipLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_right);
            // One index is used for pictographIds, pictographWords and the sound map, so those
            // arrays must keep the same order.
            int iconLeftId = ResourceIds.pictographIds[leftIndex];
            ((TipListener) getView()).showCharacter(iconLeftId, flipLeft);
            playSound(leftIndex);
            ((TipListener) getView()).showHint(ResourceIds.pictographWords[leftIndex]);
            break;
          case msgFlipRight:
            Animation flipRight = AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_right);
            int iconRightId = ResourceIds.pictographIds[rightIndex];
            ((TipListener) getView()).showCharacter(iconRightId, flipRight);
            playSound(rightIndex);
            ((TipListener) getView()).showHint(ResourceIds.pictographWords[rightIndex]);
            break;
          case msgShuffleLeft:
            Animation shuffleLeft = AnimationUtils.loadAnimation(getContext(), R.anim.anim_uplift);
            double rand = Math.random();
            rand = rand * ResourceIds.pictographIds.length;
            int indexL = (int) rand;
            // Redraws until the new word is neither one on screen. Example: with 6 words, left 0
            // and right 1, a draw of 0.1 gives 0 and is redrawn, then 0.5 gives 3 and is kept.
            while (indexL == leftIndex || indexL == rightIndex) {
              rand = Math.random();
              rand = rand * ResourceIds.pictographIds.length;
              indexL = (int) rand;
            }
            leftIndex = indexL;
            ((TipListener) getView()).hideCharacter(shuffleLeft);
            ((TipListener) getView()).hideHint();
            // Both words are shown again with the inside animation, including the right one that
            // did not change.
            String leftNew = ResourceIds.pictographWords[leftIndex];
            String rightNew = ResourceIds.pictographWords[rightIndex];
            ((TipListener) getView()).showLeftWord(leftNew, AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
            ((TipListener) getView()).showRightWord(rightNew, AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
            break;

          case msgShuffleRight:
            Animation shuffleRight = AnimationUtils.loadAnimation(getContext(), R.anim.anim_uplift);
            double rand1 = Math.random();
            rand1 = rand1 * ResourceIds.pictographIds.length;
            int indexR = (int) rand1;
            // Same redraw rule as the left side, excluding both words on screen.
            while (indexR == leftIndex || indexR == rightIndex) {
              rand1 = Math.random();
              rand1 = rand1 * ResourceIds.pictographIds.length;
              indexR = (int) rand1;
            }
            rightIndex = indexR;
            ((TipListener) getView()).hideCharacter(shuffleRight);
            ((TipListener) getView()).hideHint();
            String left = ResourceIds.pictographWords[leftIndex];
            String right = ResourceIds.pictographWords[rightIndex];
            ((TipListener) getView()).showLeftWord(left, AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
            ((TipListener) getView()).showRightWord(right, AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
            break;
          case msgUnlock:
            busy = false;
            break;
        }
      }
    };
  }

  private void playSound(int index) {
    // Sound ids are keyed by position, so the index used for the picture also gives its sound.
    Object soundId = soundIds.get(index);
    if (soundId != null && soundId instanceof Integer && soundPool != null) {
      soundPool.play((Integer) soundId, 1, 1, 1, 0, 1f);
      // Keeps the SoundPool id of the last sound played, not the stream id that play returns.
      currentSound = (Integer) soundId;
    }
  }

  private void showInitialPair() {
    // Each msgInit starts the game again from words 0 and 1.
    leftIndex = 0;
    rightIndex = 1;

    ((TipListener) getView()).showLeftWord(ResourceIds.pictographWords[leftIndex], AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
    ((TipListener) getView()).showRightWord(ResourceIds.pictographWords[rightIndex], AnimationUtils.loadAnimation(getContext(), R.anim.anim_inside));
  }

  private void loadSounds() {
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    soundIds = new HashMap<>();
    for (int i = 0; i < ResourceIds.soundIds.length; i++) {
      Integer id = soundPool.load(this.getContext(), ResourceIds.soundIds[i], 1);
      soundIds.put(i, id);
    }
  }

  public void playEntryAnimation() {
    Animation animSpeak = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_speak);
    Animation animKeep = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_keep);
    Animation animHide = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_hide);
    ((TipListener) getView()).playTriple(animSpeak, animKeep, animHide);
  }

  public void onSecondClick() {
    Analytics.onEvent(this.getContext(), "character_second_click");
    busy = true;
    handler.sendEmptyMessageDelayed(msgFlipRight, 1000);
    handler.sendEmptyMessageDelayed(msgShuffleRight, 3000);
    // Sent after msgShuffleRight with the same delay, so the queue delivers it after the shuffle,
    // and busy clears only then.
    handler.sendEmptyMessageDelayed(msgUnlock, 3000);
  }

  @Override
  public synchronized void onDestroy() {
    super.onDestroy();
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  public void startLoading() {
    showProgress(getContext().getString(R.string.langram_loading), false);
    new Thread(new Runnable() {
      @Override
      public void run() {
        // onDestroy takes the same lock and nulls the handler, so a screen left first loads nothing.
        synchronized (CharacterView.this) {
          if (handler == null) {
            return;
          }
          loadSounds();
          handler.sendEmptyMessageDelayed(msgInit, 500);
        }
      }
    }).start();
  }

  /**
   * Set true by either click method and set false by msgUnlock.
   */
  public boolean isBusy() {
    return busy;
  }

  public void onFirstClick() {
    Analytics.onEvent(this.getContext(), "character_first_click");

    busy = true;
    // Same schedule as onSecondClick, but for the left side.
    handler.sendEmptyMessageDelayed(msgFlipLeft, 1000);
    handler.sendEmptyMessageDelayed(msgShuffleLeft, 3000);
    handler.sendEmptyMessageDelayed(msgUnlock, 3000);
  }
}
