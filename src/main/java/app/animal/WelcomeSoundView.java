/*
 * Keeps a single pooled sound with a ready flag. Message 0 plays it once at full volume and queues
 * message 1, which sets ready 200 ms later. onDestroy releases the pool and clears any queued
 * messages.
 */
package app.animal;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

public class WelcomeSoundView extends BasePresenter {
  public static final String[] PERMISSIONS = new String[]{
      android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
      android.Manifest.permission.READ_EXTERNAL_STORAGE
  };

  private SoundPool soundPool;
  private int soundId;

  private boolean ready = false;
  private int repeatCount = 0;

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          // Sent before play, so the ready flag follows playback start by about 200 ms.
          handler.sendEmptyMessageDelayed(1, 200);
          soundPool.play(soundId, 1, 1, 1, 0, 1f);
          break;
        case 1:
          ready = true;
          break;
      }
    }
  };

  @Override
  public void onDestroy() {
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
}
