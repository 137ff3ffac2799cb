/*
 * Runs a coloring game: six pen views each carry a fixed palette tint, and four animal pictures
 * are picked at random and shown greyed out. initData tints the pens, deals the animals, then
 * starts loading the color-name sounds on a worker thread while a progress dialog shows; message 0
 * on the handler closes the dialog and selects pen 0. Tapping a pen makes it current and speaks
 * its color; tapping an animal tints it with that color, loops its two frames and tags it colored.
 * When all four carry that tag, message 1 deals a new set one second later.
 */
package app.animation;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.model.ItemData;
import app.resource.ResourceIds;

import com.de.baby.R;
import com.de.baby.view.HewImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorFillFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pen views in palette order, so index i here, in palette and in the sound map all refer to
     * the same color.
     */
    private List<HewImageView> penItems;
    private List<HewImageView> animalItems;
    /**
     * Entry i belongs to animalItems i; its items list holds a picture id followed by its
     * alternate.
     */
    private List coloredFrames; // 当前随机选出的动物动画帧

    private SoundPool soundPool;
    /**
     * Maps a color index to the sample id SoundPool.load returned; filled on the loader thread and
     * read on the main thread by playSound.
     */
    private Map soundIds;
    /**
     * Time of the last accepted animal tap, shared by all four animal listeners.
     */
    private long lastClickTime;
    /**
     * Stream id from the last play call, or -1 before any; playSound stops it first so only one
     * color name sounds at a time.
     */
    private int playingSound = -1;

    // 默认 6 色
    private int[] palette = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE};
    /**
     * Index into palette and penItems. It stays -1 until message 0 selects pen 0 after the
     * sounds load.
     */
    private int selectedPen = -1;

    /**
     * Uses the looper of the thread that constructs the fragment; onDestroy sets this field to
     * null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ((BaseActivity) getActivity()).dismissProgress();
                    // Message 0 arrives 500 ms after the worker has queued every sound load, so
                    // pen 0 is selected and spoken only then.
                    selectFirstPen();
                    break;
                case 1:
                    // Message 1 is sent one second after the last animal is colored, and deals a
                    // fresh round.
                    colorAnimals();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The add order fixes the option index that each animal's click listener and coloredFrames
     * entry use.
     */
    private void bindAnimals(View view) {
        animalItems = new ArrayList<HewImageView>();
        animalItems.add(view.findViewById(R.id.painting_pictrue_one));
        animalItems.add(view.findViewById(R.id.painting_pictrue_two));
        animalItems.add(view.findViewById(R.id.painting_pictrue_three));
        animalItems.add(view.findViewById(R.id.painting_pictrue_four));
    }

    /**
     * Must follow palette order: the red pen is index 0, matching Color.RED, through white at
     * index 5.
     */
    private void bindPens(View view) {
        penItems = new ArrayList<HewImageView>();
        penItems.add(view.findViewById(R.id.color_pen_red));
        penItems.add(view.findViewById(R.id.color_pen_yellow));
        penItems.add(view.findViewById(R.id.color_pen_green));
        penItems.add(view.findViewById(R.id.color_pen_blue));
        penItems.add(view.findViewById(R.id.color_pen_black));
        penItems.add(view.findViewById(R.id.color_pen_white));
    }

    /**
     * The dialog is shown on the calling thread before the worker starts; the worker keys each
     * sample by its position in colorNameSoundIds, so keys run 0, 1, 2 and so on.
     */
    private void loadSounds() {
        ((BaseActivity) getActivity()).showProgress(getContext().getString(R.string.loading_sound), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first
                // loads nothing.
                synchronized (ColorFillFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    // 加载所有声效文件
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
                    soundIds = new HashMap();
                    // SoundPool.load returns a sample id at once while decoding continues in the
                    // background; the id is stored as soon as it comes back.
                    for (int i = 0; i < ResourceIds.colorNameSoundIds.length; i++) {
                        soundIds.put(i, soundPool.load(getContext(), ResourceIds.colorNameSoundIds[i], 1));
                    }
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }).start();
    }

    /**
     * Plays the sample mapped to music at full volume on both channels, with priority 1, no loop
     * and normal rate. A key with no entry plays nothing and leaves playingSound unchanged.
     */
    private void playSound(int music) {
        if (soundPool != null && playingSound != -1) {
            soundPool.stop(playingSound);
        }
        Object soundId = soundIds.get(music);
        if (soundId != null && (soundId instanceof Integer) && soundPool != null) {
            playingSound = soundPool.play((int) soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Each animal is reset to its first frame, grey-tinted and tagged TAG_COLORING; the animal
     * click listener counts the tags to tell when a round is finished.
     */
    private void colorAnimals() {
        if (coloredFrames == null) {
            coloredFrames = new ArrayList();
        }
        // Each round replaces all entries, and the four added here must cover every index of
        // animalItems.
        coloredFrames.clear();
        for (int i = 0; i < 4; i++) {
            addRandomFrame();
        }

        for (int i = 0; i < animalItems.size(); i++) {
            // Only the first frame of the pair is shown until the animal is tapped and both frames
            // start to loop.
            animalItems.get(i).setImageResource((int) ((ItemData) coloredFrames.get(i)).items.get(0));
            animalItems.get(i).setColorFilter(Color.GRAY);
            animalItems.get(i).setTag("TAG_COLORING");
        }
    }

    /**
     * Picks an index from 0 to length-1 of animalCryIds and uses it for both picture arrays; for
     * example, with 8 entries a random value of 0.9 gives 7.2, which truncates to 7. Two animals
     * in a round can draw the same index.
     */
    private void addRandomFrame() {
        int index = (int) (Math.random() * ResourceIds.animalCryIds.length);
        ItemData data = new ItemData();
        data.items = new ArrayList();
        data.items.add(ResourceIds.animalPictureIds[index]);
        data.items.add(ResourceIds.animalPictureAltIds[index]);
        coloredFrames.add(data);
    }

    /**
     * Replaces the view's image with an endless AnimationDrawable that shows each frame for 300
     * ms, so a two-frame entry cycles every 600 ms.
     */
    private void playColoredFrames(HewImageView image, ItemData data) {
        List frames = data.items;
        AnimationDrawable animDrawable = new AnimationDrawable();
        animDrawable.setOneShot(false);
        for (int draw : (List<Integer>) frames) {
            animDrawable.addFrame(getResources().getDrawable(draw), 300);
        }
        image.setImageDrawable(animDrawable);
        animDrawable.start();
    }

    /**
     * A tap less than 1000 ms after the previous accepted tap on any animal is dropped. An
     * accepted tap repeats the full sequence even on an animal already colored, which tints it
     * again with the current pen.
     */
    private View.OnClickListener createAnimalClickListener(int optionIndex) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                Analytics.onEvent(getActivity(), "fill_color_animal_one_action");
                lastClickTime = currentTime;
                playSound(selectedPen);
                animalItems.get(optionIndex).setColorFilter(palette[selectedPen]);

                playColoredFrames(animalItems.get(optionIndex), (ItemData) coloredFrames.get(optionIndex));
                animalItems.get(optionIndex).setTag("TAG_COLORED");

                // 检查是否都已点过
                for (int p = 0; p < animalItems.size(); p++) {
                    if (!"TAG_COLORED".equals(animalItems.get(p).getTag())) {
                        return;
                    }
                }

                // Reached only when every animal is tagged colored; the next round starts one
                // second later through message 1.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        };
    }

    /**
     * The tapped pen gets one animation, and a different pen that was selected before gets
     * another. The tapped pen then becomes current and speaks its color. Tapping the current pen
     * again replays only its own animation and its sound.
     */
    private View.OnClickListener createPenClickListener(int optionIndex) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                Analytics.onEvent(getActivity(), "fill_color_pen_one_action");
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.toast_anim_seven);
                penItems.get(optionIndex).startAnimation(animation);
                if (selectedPen != -1 && selectedPen != optionIndex) {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.toast_anim_eight);
                    penItems.get(selectedPen).startAnimation(animation);
                }
                selectedPen = optionIndex;
                playSound(optionIndex);
            }
        };
    }

    /**
     * Does the same as tapping pen 0 while no pen is selected, so no other pen gets the second
     * animation.
     */
    private void selectFirstPen() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.toast_anim_seven);
        penItems.get(0).startAnimation(animation);
        selectedPen = 0;
        playSound(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cognize_painting_one;
    }

    @Override
    protected void initView(View view) {
        bindPens(view);
        bindAnimals(view);
    }

    @Override
    protected void initListener() {
        // Each listener captures its list index, so bindPens and bindAnimals must have run before
        // this.
        for (int i = 0; i < penItems.size(); i++) {
            penItems.get(i).setOnClickListener(createPenClickListener(i));
        }
        for (int i = 0; i < animalItems.size(); i++) {
            animalItems.get(i).setOnClickListener(createAnimalClickListener(i));
        }
    }

    @Override
    protected void initData() {
        // Relies on penItems and palette both holding six entries.
        for (int i = 0; i < penItems.size(); i++) {
            penItems.get(i).setColorFilter(palette[i]);
        }
        // The first round of animals is dealt before sound loading starts, so it is on screen
        // behind the progress dialog.
        colorAnimals();
        loadSounds();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // soundPool is still null if the loader thread returned early or has not reached its
        // constructor yet.
        if (soundPool != null) {
            soundPool.release();
        }
        // Queued messages 0 and 1 are dropped; a loader that has not begun finds no handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
