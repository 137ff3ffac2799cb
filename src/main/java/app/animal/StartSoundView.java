/*
 * Holds one pooled sound and a ready flag. Message 0 plays the sound once at full volume and,
 * through message 1 sent 200 ms later, sets ready. onDestroy releases the pool and drops pending
 * messages.
 */
package app.animal;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

public class StartSoundView extends BasePresenter {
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
          // Queued before playback, so ready turns true about 200 ms after the sound starts.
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
