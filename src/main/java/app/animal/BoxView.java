/*
 * Runs a tap-to-open surprise box on a FadeListener view. startLoading shows a progress dialog
 * while a background thread builds the animal items and loads the ring sounds, and then message 0
 * dismisses the dialog. Each accepted tap, at most one per 3.5 s, switches the ring image and
 * plays a random animal's two-frame loop with a show animation and a random ring sound. The tap
 * also schedules message 1, which resetView handles by hiding the ring and stopping that sound.
 * onDestroy and the loader share the object's lock.
 */
package app.animal;

import com.de.baby.R;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import app.model.ItemData;
import app.resource.ResourceIds;
import view.FadeListener;

public class BoxView extends BasePresenter {
  public final int frameDelay = 300;
  public final int animDuration = 1500;
  public final int hideDelay = 3000;

  public final int startIndex = 0;
  public final int endIndex = 1;
  private AnimationDrawable frameAnimation;
  private List items;
  /**
   * Maps each position in boxRingSoundIds to the id SoundPool returned for it.
   */
  private Map soundIds;
  private SoundPool soundPool;
  private long lastClickTime = 0;
  /**
   * Stream of the last ring sound played; it stays -1 until one plays, so resetView has nothing to
   * stop before then.
   */
  private int streamId = -1;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          dismissProgress();
          break;
        case 1:
          resetView();
          break;
      }
    }
  };

  private void playRandomFrames() {
    // Math.random is in [0,1), so the product truncates to 0..size-1; for example 8 items and 0.9
    // give 7.2, which is index 7.
    double rand = Math.random();
    rand = rand * items.size();
    int index = (int) rand;
    ItemData item = (ItemData) items.get(index);
    List list = item.items;

    frameAnimation = new AnimationDrawable();
    frameAnimation.setOneShot(false);

    // Each item has two frames, its picture and its alternate picture, so the loop flips between
    // them every 300 ms.
    for (Object id : list) {
      frameAnimation.addFrame(getContext().getResources().getDrawable((int) id), frameDelay);
    }
    ((FadeListener) getView()).playFrame(frameAnimation);
  }

  private void playShowAnimation() {
    Animation animBox = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_front_item);
    animBox.setDuration(animDuration);
    ((FadeListener) getView()).playAnimation(animBox);
  }

  private void resetView() {
    ((FadeListener) getView()).setRingImage(R.dimen.langram_text_offset);

    ((FadeListener) getView()).setRingVisibility(View.GONE);

    // Stops only a stream that a tap started, and only while the pool is still live.
    if (soundPool != null && streamId != -1) {
      soundPool.stop(streamId);
    }
  }

  private void loadItems() {
    items = new ArrayList<>();
    for (int i = 0; i < ResourceIds.itemCounts.length; i++) {
      ItemData item = new ItemData();
      item.items = new ArrayList<>();
      item.items.add(ResourceIds.animalPictureIds[i]);
      item.items.add(ResourceIds.animalPictureAltIds[i]);
      item.count = ResourceIds.itemCounts[i];
      item.index = ResourceIds.animalNameSoundIds[i];
      item.label = ResourceIds.animalNames[i];
      items.add(item);
    }
  }

  private void loadSounds() {
    // Up to 10 streams may sound at once; loading is asynchronous, and each returned id is keyed
    // by its position.
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    soundIds = new HashMap<>();
    for (int i = 0; i < ResourceIds.boxRingSoundIds.length; i++) {
      Integer id = soundPool.load(this.getContext(), ResourceIds.boxRingSoundIds[i], 1);
      soundIds.put(i, id);
    }
  }

  private void playRandomSound() {
    double rand = Math.random();
    rand = rand * ResourceIds.boxRingSoundIds.length;
    int index = (int) rand;
    Object soundId = soundIds.get(index);
    // An index with no loaded id, or a released pool, plays nothing.
    if (soundId != null && soundId instanceof Integer && soundPool != null) {
      streamId = soundPool.play((Integer) soundId, 1, 1, 1, 0, 1f);
    }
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
        synchronized (BoxView.this) {
          if (handler == null) {
            return;
          }
          loadItems();
          loadSounds();
          handler.sendEmptyMessageDelayed(0, 500);
        }
      }
    }).start();
  }

  public void onBoxTapped() {
    long now = System.currentTimeMillis();
    // Taps closer than 3.5 s to the last accepted one are dropped.
    long threshold = 3500;
    if (now - lastClickTime < threshold) {
      return;
    }
    Analytics.onEvent(this.getContext(), "box_ring_one_action");
    lastClickTime = now;

    ((FadeListener) getView()).setRingImage(R.dimen.langram_text_zero_offset);
    playRandomFrames();
    playShowAnimation();
    playRandomSound();

    // Removing the pending reset first means only the latest tap's reset runs, 3 s after that tap.
    handler.removeMessages(1);
    handler.sendEmptyMessageDelayed(1, hideDelay);
  }

  public void showIntroAnimations() {
    Animation animSpeak = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_speak);
    Animation animKeep = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_keep);
    Animation animHide = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_hide);
    ((FadeListener) getView()).playSequence(animSpeak, animKeep, animHide);
  }
}
