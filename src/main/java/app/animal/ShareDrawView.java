/*
 * Picks drawing cards at random from ResourceIds.drawSampleIds for a ScrollListener view and
 * shares a drawing image through the share helper.
 */
package app.animal;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import analytics.Analytics;
import app.resource.ResourceIds;
import app.util.WeChatShare;
import view.ScrollListener;

/**
 * Shows random drawing cards from ResourceIds.drawSampleIds and shares a drawing.
 */
public class ShareDrawView extends BasePresenter {
  private SoundPool soundPool;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      }
    }
  };

  private int lastIndex = -1;
  /**
   * Index of the card on screen; it stays -1 until a card is picked, and showNewDrawing avoids
   * repeating it.
   */
  private int currentIndex = -1;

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

  public void showNewDrawing() {
    // Redraws until the index differs from the card on screen: with 5 cards and currentIndex 3, a
    // draw of 0.7 gives 3.5, which is index 3, so it is redrawn.
    double rand = Math.random();
    rand = rand * ResourceIds.drawSampleIds.length;
    int index = (int) rand;
    while (index == currentIndex) {
      rand = Math.random();
      rand = rand * ResourceIds.drawSampleIds.length;
      index = (int) rand;
    }
    currentIndex = index;
    int cardId = ResourceIds.drawSampleIds[index];
    ((ScrollListener) getView()).showResult(cardId);
  }

  public void showRandomDrawing() {
    // Unlike showNewDrawing, this may pick the card already shown.
    double rand = Math.random();
    rand = rand * ResourceIds.drawSampleIds.length;
    int index = (int) rand;
    currentIndex = index;
    int cardId = ResourceIds.drawSampleIds[index];
    ((ScrollListener) getView()).showResult(cardId);
  }

  public void shareDrawing(String drawing) {
    // The event is logged before the share request is made.
    Analytics.onEvent(this.getContext(), "share_draw_animal");
    WeChatShare.getInstance().shareImage(drawing);
  }
}
