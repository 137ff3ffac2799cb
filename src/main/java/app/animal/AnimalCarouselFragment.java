/*
 * Shows a carousel of animal items, each a looping two-frame picture with a name clip and a
 * delayed food clip. startLoading builds the item list and loads the first five items' sounds on a
 * background thread. It then sends message 0, so the handler dismisses the progress and starts the
 * carousel, and starts a second thread that loads the rest and sets loaded. nextItem moves to the
 * next item with wrap-around, at most once per COOLDOWN_MS. The loading threads and onDestroy
 * synchronize on this object, so the pools and handler are not released during a load.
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
import app.util.WeChatShare;
import view.ZoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cycles through one item per animalCryIds entry, each with a looping two-frame picture and two
 * clips.
 */
public class AnimalCarouselFragment extends BasePresenter {
    private Handler handler;
    private AnimationDrawable frameAnimation;
    /**
     * Time of the last accepted step, compared by nextItem against COOLDOWN_MS.
     */
    private long lastTime;
    private List items;
    /**
     * Food clip sound ids keyed by item position; a ConcurrentHashMap, as loadRemaining writes to
     * it on a background thread while playSoundAt may read it.
     */
    private Map foodSoundIds;
    private SoundPool foodSoundPool;
    private Map nameSoundIds;
    private SoundPool nameSoundPool;
    private int index = 0;
    /**
     * Streams last started in each pool, stopped when the next item's clips begin.
     */
    private int foodStreamId, nameStreamId;
    public final int DURATION_MS = 300;
    /**
     * Minimum gap in milliseconds between two accepted nextItem steps.
     */
    public final int COOLDOWN_MS = 4000;
    public final int START_INDEX = 0;
    /**
     * Set only at the end of loadRemaining, once every item's sounds have been requested.
     */
    private boolean loaded = false;


    public AnimalCarouselFragment() {
        // Message 0 arrives 500 ms after the first five items' sounds are requested, and handling
        // it starts the carousel on the handler's thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        dismissProgress();
                        startCarousel();
                        break;
                }
            }
        };
    }

    /**
     * The new thread starts while the startLoading thread still holds this object's lock, so it
     * waits until that block ends before loading.
     */
    private void loadAsync() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalCarouselFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    loadRemaining();
                }
            }
        })).start();
    }

    // Loads only the first five items' sounds; the rest are loaded later by loadRemaining()
    private void loadSounds() {
        // items.get throws unless there are at least five items; each pool allows up to ten
        // streams at once.
        this.foodSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        this.foodSoundIds = new ConcurrentHashMap();
        for (int i = 0; i < 5; i++) {
            ItemData data = (ItemData) this.items.get(i);
            this.foodSoundIds.put(i, this.foodSoundPool.load(this.getContext(), data.total, 1));
        }
        this.nameSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        this.nameSoundIds = new ConcurrentHashMap();
        for (int i = 0; i < 5; i++) {
            ItemData data = (ItemData) this.items.get(i);
            this.nameSoundIds.put(i, this.nameSoundPool.load(this.getContext(), data.index, 1));
        }
    }

    public static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void saveAdImage() {
        FileUtil.copyAssetToFile(this.getContext(), "ad.jpg", FileUtil.getExternalDir(this.getContext()) + "/animal/ad/ad.jpg");
    }

    /**
     * First stops the streams of the previous position, wrapping from 0 to the last item: with ten
     * items, index 0 stops those of item 9. The stop only happens if that item already has a sound
     * id. Then it starts the new item's clips, skipping any whose id is not there yet.
     */
    private void playSoundAt(final int index) {
        int prevIndex = index - 1;
        if (prevIndex == -1)
            prevIndex = this.items.size() - 1;
        if (this.foodSoundIds.get(prevIndex) instanceof Integer) {
            this.foodSoundPool.stop(foodStreamId);
        }
        if (this.nameSoundIds.get(prevIndex) instanceof Integer) {
            this.nameSoundPool.stop(nameStreamId);
        }
        final Object nameSoundId = this.nameSoundIds.get(index);
        if (nameSoundId instanceof Integer) {
            // The name clip starts at once and the food clip follows after 1900 ms.
            this.nameStreamId = this.nameSoundPool.play((Integer) nameSoundId, 1, 1, 1, 0, 1);
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The map is read when the runnable runs, so an id that loadRemaining added in the
                // meantime is used.
                final Object foodSoundId = foodSoundIds.get(index);
                if (foodSoundId instanceof Integer) {
                    foodStreamId = foodSoundPool.play((Integer) foodSoundId, 1, 1, 1, 0, 1);
                }
            }
        }, 1900);
    }

    /**
     * Builds a new looping drawable from the item's frame ids, each shown for DURATION_MS, and
     * passes it to the view with the item's length and offset values.
     */
    private void showItem(final int index) {
        List outFrames = ((ItemData) items.get(index)).items;
        frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(false);
        for (int id : ((List<Integer>) outFrames)) {
            frameAnimation.addFrame(this.getContext().getResources().getDrawable(id), DURATION_MS);
        }
        final int length = ((ItemData) items.get(index)).length;
        final int offset = ((ItemData) items.get(index)).offset;
        ((ZoomListener) this.getView()).setFrame(length, frameAnimation, offset);
    }

    private void shareApp() {
        Analytics.onEvent(this.getContext(), "share");
        WeChatShare.getInstance().shareText(this.getContext().getString(R.string.share_text));
    }

    /**
     * Requests positions 5 onward in both pools; with five or fewer items both loops do nothing
     * and only loaded is set.
     */
    private void loadRemaining() {
        for (int i = 5; i < this.items.size(); i++) {
            ItemData data = (ItemData) this.items.get(i);
            this.foodSoundIds.put(i, this.foodSoundPool.load(this.getContext(), data.total, 1));
        }
        for (int i = 5; i < this.items.size(); i++) {
            ItemData data = (ItemData) this.items.get(i);
            this.nameSoundIds.put(i, this.nameSoundPool.load(this.getContext(), data.index, 1));
        }
        this.loaded = true;
    }

    private void buildItems() {
        this.items = new ArrayList<ItemData>();
        // Every ResourceIds array used here must be at least as long as animalCryIds. total feeds
        // the food pool and index feeds the name pool.
        for (int i = 0; i < ResourceIds.animalCryIds.length; i++) {
            final ItemData data = new ItemData();
            data.items = new ArrayList<Integer>();
            data.items.add(ResourceIds.animalPictureIds[i]);
            data.items.add(ResourceIds.animalPictureAltIds[i]);
            data.count = ResourceIds.animalCryIds[i];
            data.index = ResourceIds.animalNameSoundIds[i];
            data.label = ResourceIds.animalNames[i];
            data.offset = ResourceIds.fruitPictureIds[i];
            data.length = ResourceIds.boolFlags[i];
            data.total = ResourceIds.foodClipIds[i];
            this.items.add(data);
        }
    }

    /**
     * The background thread runs four steps in order: buildItems, loadSounds for the first five,
     * schedule message 0, then loadAsync for the rest. All of it happens inside the lock, so
     * onDestroy cannot release the pools mid-load.
     */
    public void startLoading() {
        this.showProgress(this.getContext().getString(R.string.loading_msg2), false);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalCarouselFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    buildItems();
                    loadSounds();
                    handler.sendEmptyMessageDelayed(0, 500);
                    loadAsync();
                }
            }
        })).start();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void showLoadingMessage() {
        this.showLongToast(this.getContext().getString(R.string.load_other));
    }

    /**
     * Copies the ad.jpg asset to animal/ad/ad.jpg under FileUtil's external directory, then
     * records a share event and shares the share_text string through WeChatShare.
     */
    public void onShown() {
        this.saveAdImage();
        this.shareApp();
    }

    /**
     * Resets the cooldown clock and the position, then shows and plays the START_INDEX item.
     */
    public void startCarousel() {
        this.lastTime = System.currentTimeMillis();
        this.index = this.START_INDEX;
        this.showItem(this.index);
        this.playSoundAt(this.index);
    }

    /**
     * Ignores calls within COOLDOWN_MS of the last accepted step: a last step at 1000 ms and a
     * call at 3500 ms gives 2500 < 4000, so nothing happens. Otherwise it moves on with
     * wrap-around, so with ten items index 9 becomes 0, then shows and plays that item.
     */
    public void nextItem() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastTime < this.COOLDOWN_MS)
            return;
        Analytics.onEvent(this.getContext(), "food");
        this.lastTime = currentTime;
        this.index++;
        if (this.index == this.items.size())
            this.index = this.START_INDEX;
        this.showItem(this.index);
        this.playSoundAt(this.index);
    }

    /**
     * Loads the slow slide-down and the alpha_in1 fade and hands both to the view's playReverse.
     */
    public void animateIn() {
        Animation frame = AnimationUtils.loadAnimation(this.getContext(), R.anim.translate_slow_down);
        Animation layout = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_in1);

        ((ZoomListener) this.getView()).playReverse(frame, layout);
    }

    /**
     * Synchronized with the loading threads, so they either finish first or find the handler null
     * and stop. Removing all callbacks also drops a queued food-clip runnable and message 0.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (this.foodSoundPool != null) {
            this.foodSoundPool.release();
            this.foodSoundPool = null;
        }
        if (this.nameSoundPool != null) {
            this.nameSoundPool.release();
            this.nameSoundPool = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Loads the speed-up slide and the alpha_out1 fade and hands both to the view's playPair.
     */
    public void animateOut() {
        Animation frame = AnimationUtils.loadAnimation(this.getContext(), R.anim.translate_speed_up);
        Animation layout = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_out1);

        ((ZoomListener) this.getView()).playPair(frame, layout);
    }
}
