/*
 * Steps a child through a fixed list of dinosaur items. Each item shown on the ShakeListener view
 * gets a looping frame animation, a scale-in animation, its own sound, a hint-hiding animation and
 * its name. start builds the list and posts message 0, and the handler answers it by calling
 * restart to show the first item. onNextAnimal then moves to the next item, wrapping at the end
 * and ignoring calls within 4 s of the last accepted one. onDestroy drops pending messages and
 * stops the shared player.
 */
package app.animal;

import com.de.baby.R;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.model.ItemData;
import app.resource.ResourceIds;
import app.util.AudioPlayer;
import app.util.FileUtil;
import app.util.WeChatShare;
import view.ShakeListener;

public class AnimalView extends BasePresenter {
  /**
   * Storage permission names exposed for the caller to request; copyAdImage writes to the external
   * directory.
   */
  public static final String[] PERMISSIONS = new String[]{
      android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
      android.Manifest.permission.READ_EXTERNAL_STORAGE
  };
  /**
   * Milliseconds each picture stays on screen in the frame animation.
   */
  public final int frameDelay = 300;
  public final int animDuration = 1500;
  public final int hideDelay = 4000;

  public final int startIndex = 0;

  /**
   * ItemData entries built by loadItems; the list stays null until start runs, so the item methods
   * need start first.
   */
  private List items;
  /**
   * Position of the item on screen; onNextAnimal and restart keep it within 0..items.size()-1.
   */
  private int index;
  private boolean started = false;
  private AnimationDrawable frameAnimation;
  private SoundPool soundPool;
  private SoundPool clickSoundPool;

  /**
   * Time of the last accepted show, used to drop taps that come too soon.
   */
  private long lastClickTime;

  /**
   * A no-argument Handler is bound to the looper of the creating thread, so restart runs there for
   * message 0.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          restart();
          break;
      }
    }
  };

  private void copyAdImage() {
    FileUtil.copyAssetToFile(this.getContext(), "ad.jpg", FileUtil.getExternalDir(this.getContext()) + "/animal/ad/ad.jpg");
  }

  private void showItemLabel(int index) {
    ItemData item = (ItemData) items.get(index);
    String label = item.label;
    ((ShakeListener) getView()).showName(label);
  }

  private void playIntroAnimation() {
    Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_intro_item);
    ((ShakeListener) getView()).hideHint(animation);
  }

  private void playItemSound(int index) {
    ItemData item = (ItemData) items.get(index);
    // In this class, count holds the audio resource id taken from dinosaurSoundIds.
    int audio = item.count;
    AudioPlayer.getInstance().play(this.getContext(), audio);
  }

  private void showItemFrames(int index) {
    ItemData item = (ItemData) items.get(index);

    List list = item.items;

    // A fresh drawable is made for each show, and setOneShot(false) keeps its frames cycling until
    // the next one replaces it.
    frameAnimation = new AnimationDrawable();
    frameAnimation.setOneShot(false);

    for (Object id : list) {
      frameAnimation.addFrame(getContext().getResources().getDrawable((int) id), frameDelay);
    }
    ((ShakeListener) getView()).playDrawable(frameAnimation);
  }

  private void showItemIn() {
    Animation animBox = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_scale_item);
    animBox.setDuration(animDuration);
    ((ShakeListener) getView()).playSingle(animBox);

  }

  private void onShare() {
    Analytics.onEvent(this.getContext(), "share");
    WeChatShare.getInstance().shareText(getContext().getString(R.string.langram_content_share_text));
  }

  private void loadItems() {
    items = new ArrayList<>();
    // dinosaurPictureIds and dinosaurNames are read up to dinosaurSoundIds.length, so each must be
    // at least that long.
    for (int i = 0; i < ResourceIds.dinosaurSoundIds.length; i++) {
      ItemData item = new ItemData();
      item.items = new ArrayList<>();
      item.items.add(ResourceIds.dinosaurPictureIds[i]);
      item.count = ResourceIds.dinosaurSoundIds[i];
      item.label = ResourceIds.dinosaurNames[i];
      items.add(item);
    }
  }

  public void onNextAnimal() {
    long now = System.currentTimeMillis();
    long threshold = 4000;
    // Example: a last show at 10 000 ms and a tap at 13 500 ms gives 3 500 < 4 000, so the tap is
    // ignored and lastClickTime stays unchanged.
    if (now - lastClickTime < threshold) {
      return;
    }
    Analytics.onEvent(this.getContext(), "animal");
    lastClickTime = now;

    // Wraps to the first item: with 3 items, index 2 becomes 3, which equals size, so it resets to
    // 0.
    index++;
    if (index == items.size()) {
      index = 0;
    }
    showItemFrames(index);
    showItemIn();
    playItemSound(index);
    playIntroAnimation();
    showItemLabel(index);
  }

  public void hideTitle() {
    ((ShakeListener) getView()).setBackground(R.dimen.langram_shake_speed);
  }

  public void showEntryAnimations() {
    Animation speakAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_speak);
    Animation keepAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_keep);
    Animation hideAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_hide);

    ((ShakeListener) getView()).playTriple(speakAnimation, keepAnimation, hideAnimation);
  }

  public void showTitleAnimations() {
    Animation animHide = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_back_item_hide);
    Animation animBack = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_back_item);
    ((ShakeListener) getView()).playPair(animHide, animBack);
  }

  public void start() {
    loadItems();
    // A zero delay still runs restart later, on the handler's looper after start returns, when the
    // list already exists.
    handler.sendEmptyMessageDelayed(0, 0);
  }

  public void restart() {
    // Setting the click time here makes onNextAnimal ignore taps for 4 s after the first item
    // appears.
    lastClickTime = System.currentTimeMillis();
    index = 0;
    showItemFrames(index);
    showItemIn();
    playItemSound(index);
    playIntroAnimation();
    showItemLabel(index);
  }

  public void showWelcome() {
    showLongToast(getContext().getString(R.string.langram_tip_start));
  }

  public void setupAdAndShare() {
    copyAdImage();
    onShare();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
    if (clickSoundPool != null) {
      clickSoundPool.release();
      clickSoundPool = null;
    }
    // Dropping pending messages keeps a queued restart from touching the view after destroy.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    AudioPlayer.getInstance().stop();
  }
}
