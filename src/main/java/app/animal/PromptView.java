/*
 * Plays spoken clips through the shared AudioPlayer. speakItem plays one number clip at once, and
 * scheduleSpeech queues message 0 from a background thread so the handler plays the speak-later
 * clip about 100 ms later.
 */
package app.animal;

import com.de.baby.R;
import android.os.Handler;
import android.os.Message;

import app.resource.ResourceIds;
import app.util.AudioPlayer;

public class PromptView extends BasePresenter {
  private Handler speakHandler;

  public PromptView() {
    // Bound to the constructing thread's looper, so the clip starts on that thread.
    speakHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0:
            AudioPlayer.getInstance().play(getContext(), R.raw.langram_speak_later);
            break;
        }
      }
    };
  }

  @Override
  public synchronized void onDestroy() {
    super.onDestroy();
    if (speakHandler != null) {
      speakHandler.removeCallbacksAndMessages(null);
      speakHandler = null;
    }
  }

  public void speakItem(int index) {
    // index must be within ResourceIds.numberSoundIds.
    AudioPlayer.getInstance().play(getContext(), ResourceIds.numberSoundIds[index]);
  }

  public void scheduleSpeech() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // onDestroy takes the same lock and nulls the handler; a screen left first gets no clip.
        synchronized (PromptView.this) {
          if (speakHandler == null) {
            return;
          }
          // The 100 ms delay counts from when this thread runs, not from the call to
          // scheduleSpeech.
          speakHandler.sendEmptyMessageDelayed(0, 100);
        }
      }
    }).start();
  }
}
