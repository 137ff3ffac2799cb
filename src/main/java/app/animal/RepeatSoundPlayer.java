/*
 * Keeps a SoundPool and a Handler that together play one sound on message 0 and mark playback as
 * allowed again 200 ms later. onDestroy tears both down so no queued message can reach a released
 * pool.
 */
package app.animal;

import android.Manifest;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

public class RepeatSoundPlayer extends BasePresenter {

	private int soundId;
	private int loopCount;
	private boolean playbackAllowed = false;
	private SoundPool soundPool;

	// 0: play the sound and allow playback 200 ms later; 1: allow playback
	private Handler loopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					RepeatSoundPlayer.this.loopHandler.sendEmptyMessageDelayed(
							1, 200L);
					// Both volumes are full, priority is 1, loop is 0 so the sound plays once, and
					// the rate is normal; message 1 is queued before this call.
					RepeatSoundPlayer.this.soundPool.play(RepeatSoundPlayer.this.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
					break;
				case 1:
					RepeatSoundPlayer.this.playbackAllowed = true;
					break;
			}
		}
	};

	public static final String[] storagePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	/**
	 * Clearing the queued messages stops a delayed message 0 from calling play on the released,
	 * nulled pool.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (loopHandler != null) {
			loopHandler.removeCallbacksAndMessages(null);
			loopHandler = null;
		}
	}

}
