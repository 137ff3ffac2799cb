/*
 * Runs an animal picture screen. A background load builds the animal list and loads cry and name
 * sounds into two SoundPools, then handler message 0 closes the progress dialog and shows the
 * first animal. Each shown animal gets a looping two-frame picture, a spin animation, its name
 * sound at once and its cry 1200 ms later, a fade-in and a title on the FlipListener view.
 * nextAnimal steps through the list with a 3000 ms throttle and wraps at the end. Loader threads
 * and onDestroy synchronize on the presenter, and onDestroy nulls the handler that the threads
 * check.
 */
package app.animal;

import com.de.baby.R;
import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;
import app.model.ItemData;
import app.resource.ResourceIds;
import app.util.FileUtil;
import app.util.PrefsHelper;
import app.util.WeChatShare;
import view.FlipListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnimalScreen extends BasePresenter {
    /**
     * Each of the two frames shows for 300 ms, so one picture cycle takes 600 ms.
     */
    public final int frameDurationMs = 300;
    /**
     * Set on the spin animation in playLabelAnimation, replacing the duration loaded from the
     * resource.
     */
    public final int animDurationMs = 1500;
    /**
     * Minimum gap in milliseconds between accepted nextAnimal calls.
     */
    public final int clickIntervalMs = 3000;
    /**
     * First animal shown by startAnimalDisplay, and the start of the first five-sound batch.
     */
    public final int startIndex = 0;
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Becomes true only after loadSoundsInBackground has queued every remaining sound.
     */
    private boolean soundsLoaded = false;
    private long lastClickTime;
    private int animalIndex;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     * loadAnimals sends message 0 after the first sound batch is queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismissProgress();
                startAnimalDisplay();
            }
        }
    };
    private SoundPool soundPool;
    private SoundPool secondSoundPool;
    /**
     * Maps a boxed animal index to its SoundPool sound id. An absent key means that sound is not
     * loaded yet, and playAnimalSound then skips it. A ConcurrentHashMap is used because a
     * background thread writes while the UI thread reads.
     */
    private Map soundIds;
    private Map secondSoundIds;
    private List animals;
    private AnimationDrawable frameDrawable;
    /**
     * Stream ids from the last play calls, kept so playAnimalSound can stop them when the next
     * animal starts.
     */
    private int streamId, secondStreamId;
    private void shareAnimal() {
        Analytics.onEvent(getContext(), "share");
        WeChatShare.getInstance().shareText(getContext().getString(R.string.share_detail));
    }

    /**
     * Each ItemData holds two picture ids in items, the first pool's sound in count, the second
     * pool's sound in index and the name in label. The loop length comes from animalCryIds, so
     * every other table must be at least that long.
     */
    private void buildAnimalList() {
        animals = new ArrayList<>();
        for (int i = 0; i < ResourceIds.animalCryIds.length; i++) {
            ItemData animal = new ItemData();
            List pictures = new ArrayList();
            pictures.add(ResourceIds.animalPictureIds[i]);
            pictures.add(ResourceIds.animalPictureAltIds[i]);
            animal.items = pictures;
            animal.count = ResourceIds.animalCryIds[i];
            animal.index = ResourceIds.animalNameSoundIds[i];
            animal.label = ResourceIds.animalNames[i];
            animals.add(animal);
        }
    }

    // Loads the sounds of every animal after the first five, which initSoundPools() already loaded.
    private void loadSoundsInBackground() {
        // With startIndex 0 and 12 animals, both loops load indices 5 to 11. The second pool loads
        // only after the first loop has finished.
        for (int i = startIndex + 5; i < animals.size(); i += 1) {
            int soundId = soundPool.load(getContext(), ((ItemData) animals.get(i)).count, 1);
            soundIds.put(i, soundId);
        }
        for (int i = startIndex + 5; i < animals.size(); i += 1) {
            int soundId = secondSoundPool.load(getContext(), ((ItemData) animals.get(i)).index, 1);
            secondSoundIds.put(i, soundId);
        }
        soundsLoaded = true;
    }

    public void loadAnimals() {
        showProgress(getContext().getString(R.string.loading_resource), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalScreen.this) {
                    if (handler == null) {
                        return;
                    }
                    buildAnimalList();
                    initSoundPools();
                    // The 500 ms delay gives the first sounds time to load before display starts.
                    // The thread from startSoundLoading blocks on this same monitor until the
                    // block exits, so the remaining sounds load only after the first batch is
                    // queued.
                    handler.sendEmptyMessageDelayed(0, 500);
                    startSoundLoading();
                }
            }
        }).start();
    }

    private void startSoundLoading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalScreen.this) {
                    if (handler == null) {
                        return;
                    }
                    loadSoundsInBackground();
                }
            }
        }).start();
    }

    private void initSoundPools() {
        // Up to 10 simultaneous streams on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundIds = new ConcurrentHashMap();
        // Requires at least startIndex + 5 animals, otherwise animals.get throws.
        for (int i = startIndex; i < startIndex + 5; i += 1) {
            int soundId = soundPool.load(getContext(), ((ItemData) animals.get(i)).count, 1);
            soundIds.put(i, soundId);
        }

        secondSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        secondSoundIds = new ConcurrentHashMap();
        for (int i = startIndex; i < startIndex + 5; i += 1) {
            int soundId = secondSoundPool.load(getContext(), ((ItemData) animals.get(i)).index, 1);
            secondSoundIds.put(i, soundId);
        }
    }

    public boolean isSoundsLoaded() {
        return soundsLoaded;
    }

    private void saveAdImage() {
        FileUtil.copyAssetToFile(getContext(), "ad.jpg", FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg");
    }

    public void showLoadingHint() {
        showLongToast(getContext().getString(R.string.wait_for_load));
    }

    public void showAdAndShare() {
        saveAdImage();
        shareAnimal();
    }

    private void showAnimalInfo(int index) {
        ((FlipListener) getView()).showTitle(((ItemData) animals.get(index)).label);
    }

    private void playFadeIn() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);
        ((FlipListener) getView()).playSpeaker(anim);
    }

    private void playAnimalSound(final int index) {
        // Works out the previously shown animal. For index 0 it wraps to the last entry, matching
        // how nextAnimal wraps.
        int lastIndex = index - 1;
        if (lastIndex == -1) {
            lastIndex = animals.size() - 1;
        }
        // Stops the saved stream only if the previous animal's sound id was loaded. The stop uses
        // whatever stream id was stored last.
        if (soundIds.get(lastIndex) instanceof Integer) {
            soundPool.stop(streamId);
        }

        if (secondSoundIds.get(lastIndex) instanceof Integer) {
            secondSoundPool.stop(secondStreamId);
        }

        Object secondSoundId = secondSoundIds.get(index);
        if (secondSoundId instanceof Integer) {
            // The name sound plays at once with loop 0, so it plays a single time.
            secondStreamId = secondSoundPool.play((Integer) secondSoundId, 1f, 1f, 1, 0, 1f);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object soundId = soundIds.get(index);
                if (soundId instanceof Integer) {
                    // The cry starts 1200 ms after the name. Loop 1 makes it play twice. If its
                    // sound is still not loaded when the delay ends, nothing plays.
                    streamId = soundPool.play((Integer) soundId, 1f, 1f, 1, 1, 1f);
                }
            }
        }, 1200);
    }

    private void showAnimalFrames(int index) {
        List items = ((ItemData) animals.get(index)).items;
        frameDrawable = new AnimationDrawable();
        // Not one-shot, so the two pictures alternate until a new drawable replaces this one.
        frameDrawable.setOneShot(false);
        for (Object o : items) {
            frameDrawable.addFrame(getContext().getResources().getDrawable(((Integer) o).intValue()), frameDurationMs);
        }

        ((FlipListener) getView()).playDrawable(frameDrawable);
    }

    private void playLabelAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_spin);
        anim.setDuration(animDurationMs);
        ((FlipListener) getView()).playSingle(anim);
    }

    public void startAnimalDisplay() {
        // Resets the throttle clock, so a tap within 3000 ms of the first display is ignored.
        lastClickTime = System.currentTimeMillis();
        animalIndex = startIndex;
        showAnimalFrames(animalIndex);
        playLabelAnimation();
        playAnimalSound(animalIndex);
        playFadeIn();
        showAnimalInfo(animalIndex);
    }

    public void nextAnimal() {
        long now = System.currentTimeMillis();
        // Example: if the last accepted tap was at 1000 ms and this one is at 3500 ms, the 2500 ms
        // gap is under 3000, so the call returns without changing the animal or updating
        // lastClickTime.
        if (now - lastClickTime < clickIntervalMs) {
            return;
        }

        Analytics.onEvent(getContext(), "animal");
        lastClickTime = now;
        animalIndex += 1;
        // With 12 animals, index 11 steps to 12, which equals the size, so the index wraps back to
        // startIndex.
        if (animalIndex == animals.size()) {
            animalIndex = startIndex;
        }
        // With startIndex 0, every accepted step landing on index 4 or higher writes false to this
        // preference again.
        if (animalIndex > startIndex + 3) {
            PrefsHelper.getInstance().writeBoolean("CLICK_TIMES_LESS_NO_AD", false);
        }

        showAnimalFrames(animalIndex);
        playLabelAnimation();
        playAnimalSound(animalIndex);
        playFadeIn();
        showAnimalInfo(animalIndex);
    }

    public void playExitAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_tilt_exit);
        Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_magnify);
        Animation anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_shrink);
        ((FlipListener) getView()).playTriple(anim, anim2, anim3);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (secondSoundPool != null) {
            secondSoundPool.release();
            secondSoundPool = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void playBounceAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_right);
        Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_up_down);
        ((FlipListener) getView()).playPair(anim, anim2);
    }
}
