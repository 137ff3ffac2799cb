/*
 * Coloring game with six pens tinted in fixed colors and four grey animal pictures picked at
 * random. Tapping a pen animates it forward, pulls the previously chosen pen back and plays that
 * pen's sound. Tapping an animal tints it with the selected pen's color, starts its two-frame
 * animation and marks it colored through its view tag. Once all four are colored, message 1 makes
 * setupAnimals deal a new random set a second later. Sounds load on a background thread behind a
 * loading dialog; message 0 then closes the dialog and selects the first pen.
 */
package com.de.baby.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.analytics.agent.EventAgent;
import com.de.baby.R;
import com.de.baby.data.AnimalData;
import com.de.baby.base.BaseFragment;
import com.de.baby.base.BasePresenterActivity;
import com.de.baby.model.AnimalInfo;
import com.de.baby.view.HewImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorFragment extends BaseFragment implements View.OnClickListener {
    private List<HewImageView> penViews;
    private List<HewImageView> animalViews;
    private SoundPool soundPool;
    private Map soundMap;
    private List<AnimalInfo> coloredAnimals;
    /**
     * ARGB tints. Index i belongs to the pen bound at index i in bindPens, and the same index
     * picks that pen's sound.
     */
    private int[] penColors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF0000FF, 0xFF000000, 0xFFFFFFFF};

    /**
     * -1 until a pen is chosen. selectFirstPen sets it to 0 after the sound loader's message
     * arrives.
     */
    private int selectedPen = -1;

    /**
     * Stream of the last sound played, stopped by playSound so that a new sound cuts off the
     * previous one.
     */
    private int playingStreamId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fill_color;
    }

    @Override
    protected void initView(View rootView) {
        bindPens(rootView);
        bindAnimals(rootView);
    }

    @Override
    protected void initData() {
        // Relies on penViews and penColors having the same length, six.
        for (int i = 0; i < penViews.size(); i++) {
            penViews.get(i).setColorFilter(penColors[i]);
        }
        setupAnimals();
        loadSounds();
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < penViews.size(); i++) {
            penViews.get(i).setOnClickListener(createPenClickListener(i));
        }
        for (int i = 0; i < animalViews.size(); i++) {
            animalViews.get(i).setOnClickListener(createAnimalClickListener(i));
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // Releasing frees the loaded samples, and the null makes playSound skip stopping and
        // playing.
        if (soundPool != null) soundPool.release();
        soundPool = null;
        // Drops a pending message 0 or 1, which would otherwise arrive after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private View.OnClickListener createPenClickListener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 统计:填充颜色笔一次点击
                EventAgent.onEvent(getActivity(), "fill_color_pen_one_action");
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pen_scale_move);
                penViews.get(index).startAnimation(anim);
                // Only a different, previously chosen pen is moved back. Tapping the selected pen
                // again replays its forward animation and its sound.
                if (selectedPen != -1 && selectedPen != index) {
                    Animation animBack = AnimationUtils.loadAnimation(getActivity(), R.anim.pen_scale_move_back);
                    penViews.get(selectedPen).startAnimation(animBack);
                }
                selectedPen = index;
                playSound(index);
            }
        };
    }

    private void bindPens(View rootView) {
        penViews = new ArrayList<>();
        penViews.add((HewImageView) rootView.findViewById(R.id.red_hiv));
        penViews.add((HewImageView) rootView.findViewById(R.id.yellow_hiv));
        penViews.add((HewImageView) rootView.findViewById(R.id.green_hiv));
        penViews.add((HewImageView) rootView.findViewById(R.id.blue_hiv));
        penViews.add((HewImageView) rootView.findViewById(R.id.black_hiv));
        penViews.add((HewImageView) rootView.findViewById(R.id.white_hiv));
    }

    private void bindAnimals(View rootView) {
        animalViews = new ArrayList<>();
        animalViews.add((HewImageView) rootView.findViewById(R.id.animal_one_hiv));
        animalViews.add((HewImageView) rootView.findViewById(R.id.animal_two_hiv));
        animalViews.add((HewImageView) rootView.findViewById(R.id.animal_three_hiv));
        animalViews.add((HewImageView) rootView.findViewById(R.id.animal_four_hiv));
    }

    private long lastTapTime;//上次点击时间

    private View.OnClickListener createAnimalClickListener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted animal tap are ignored, and only
                // accepted taps update lastTapTime. For example, taps at t, t+600 and t+1100 ms
                // accept the first and the third.
                if (currentTime - lastTapTime < 1000) {
                    return;
                }
                // 统计:填充颜色动物一次点击
                EventAgent.onEvent(getActivity(), "fill_color_animal_one_action");
                lastTapTime = currentTime;
                // Replays the selected pen's sound and tints the animal with that pen's color.
                playSound(selectedPen);
                animalViews.get(index).setColorFilter(penColors[selectedPen]);
                drawAnimalFrames(animalViews.get(index), coloredAnimals.get(index));
                // The tag marks this animal as done. The loop below checks all four views, and
                // setupAnimals resets the tags to KEY_COLORING.
                animalViews.get(index).setTag(KEY_COLORED);
                boolean isAllColored = true;
                for (int i = 0; i < animalViews.size(); i++) {
                    if (!KEY_COLORED.equals(animalViews.get(i).getTag())) {
                        isAllColored = false;
                        break;
                    }
                }
                if (isAllColored) {
                    // Message 1 reaches the handler one second later and calls setupAnimals.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 0 comes from the
     * sound loader, and message 1 comes after every animal is colored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ((BasePresenterActivity) getActivity()).dismissLoading();
                    selectFirstPen();
                    break;
                case 1:
                    setupAnimals();
                    break;
                default:
                    break;
            }
        }
    };

    private void selectFirstPen() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pen_scale_move);
        penViews.get(0).startAnimation(anim);
        selectedPen = 0;
        playSound(selectedPen);
    }

    /**
     * View tags that mark an animal as colored (KEY_COLORED) or still grey (KEY_COLORING).
     */
    private static final String KEY_COLORED = "TAG_COLORED";
    private static final String KEY_COLORING = "TAG_COLORING";

    /**
     * Reuses the list, refilling it with four random animals. It then shows each animal's first
     * frame tinted grey with 0xff888888 and tags it uncolored. The four picks match the four views
     * from bindAnimals, and repeats are possible because each pick is independent.
     */
    private void setupAnimals() {
        if (coloredAnimals == null) {
            coloredAnimals = new ArrayList<>();
        }
        coloredAnimals.clear();
        for (int i = 0; i < 4; i++) {
            addRandomAnimal();
        }
        for (int i = 0; i < animalViews.size(); i++) {
            animalViews.get(i).setImageResource(coloredAnimals.get(i).frames.get(0));
            animalViews.get(i).setColorFilter(0xff888888);
            animalViews.get(i).setTag(KEY_COLORING);
        }
    }

    private void addRandomAnimal() {
        // Math.random() lies in [0,1), so which runs from 0 to length-1; for example, with 8
        // entries, 0.99 gives 7. firstFrames and secondFrames are indexed with the same value, so
        // they must be at least as long as colorAnimals.
        int which = (int) (Math.random() * AnimalData.colorAnimals.length);
        AnimalInfo info = new AnimalInfo();
        info.frames = new ArrayList<>();
        info.frames.add(AnimalData.firstFrames[which]);
        info.frames.add(AnimalData.secondFrames[which]);
        coloredAnimals.add(info);
    }

    /**
     * Builds a looping drawable that shows each frame for 300 ms and replaces the view's image
     * with it.
     */
    private void drawAnimalFrames(final HewImageView holder, final AnimalInfo info) {
        final List<Integer> frames = info.frames;
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(false);
        for (int frame : frames) {
            drawable.addFrame(getResources().getDrawable(frame), 300);
        }
        holder.setImageDrawable(drawable);
        drawable.start();
    }

    private void loadSounds() {
        ((BasePresenterActivity) getActivity()).showLoading(getContext().getString(R.string.loading), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a fragment left first loads nothing.
                synchronized (ColorFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    // Allows up to 10 simultaneous streams. Each sound's load id is stored under
                    // its index, so playSound(i) finds the sound for pen i.
                    soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                    soundMap = new HashMap();
                    for (int i = 0; i < AnimalData.colorSounds.length; i++) {
                        soundMap.put(i, soundPool.load(getContext(), AnimalData.colorSounds[i], 1));
                    }
                    // Loading is asynchronous. Message 0 arrives 500 ms later, closes the dialog
                    // and selects pen 0.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }).start();
    }

    /**
     * Stops the previous stream, then plays the sample stored for the given pen index. An index
     * with no entry plays nothing.
     */
    private void playSound(int which) {
        if (soundPool != null && playingStreamId != -1) {
            soundPool.stop(playingStreamId);
        }
        Object obj = soundMap.get(which);
        if (obj != null && (obj instanceof Integer) && soundPool != null) {
            playingStreamId = soundPool.play((Integer) obj, 1, 1, 1, 0, 1f);
        }
    }
}
