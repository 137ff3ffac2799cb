/*
 * Counting game in which three animal views drift across a strip, each showing a random two-frame
 * animal. Tapping one cancels its drift, flies it up while it shrinks, raises the shown count and
 * plays the sound for that count. When the flight ends, the animal is added to the grid, the grid
 * scrolls to and bounces the newest entry, and the view gets a new random animal and drift. The
 * count wraps to 0 at 51, and the grid empties once it holds 51 animals. Sounds load on a
 * background thread behind a loading dialog.
 */
package com.de.baby.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.EventAgent;
import com.de.baby.R;
import com.de.baby.adapter.AnimalAdapter;
import com.de.baby.data.AnimalData;
import com.de.baby.base.BaseFragment;
import com.de.baby.base.BasePresenterActivity;
import com.de.baby.view.WehImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowDigitFragment extends BaseFragment {

    private TextView digitText;
    /**
     * Shown in digitText and used as the key into soundMap for the sound of that number.
     */
    public int count = 0;
    private GridView animalGrid;
    private List<WehImageView> animalViews;
    /**
     * One slot per animal view: the index into the AnimalData frame arrays for the animal now
     * shown. The fly-end listener reads it to add that animal to the grid.
     */
    private List<Integer> randomIndexes;
    private List<ObjectAnimator> idleAnimators;
    private List<ObjectAnimator> flyAnimators;
    /**
     * Drawable ids of collected animals, shared with the adapter, so every change needs
     * notifyDataSetChanged.
     */
    private List<Integer> collectedAnimals;
    private LinearLayout animalContainer;
    private FrameLayout animalFrame;
    private AnimalAdapter adapter;
    private SoundPool soundPool;
    private Map soundMap;
    /**
     * The count wraps at this value (50 is followed by 0), and the grid is cleared when it holds
     * this many animals.
     */
    public final int maxCount = 51;
    public final int flyDuration = 600;
    public final int slideDuration = 1000;
    public final int restValue = 0;
    private Animation digitAnim = null;
    private int playingStreamId = -1;

    private Runnable resetRunnable;
    private Runnable bounceRunnable;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ((BasePresenterActivity) getActivity()).dismissLoading();
                    playCountSound();
                    break;
                default:
                    break;
            }
        }
    };

    public KnowDigitFragment() {
        super();
    }

    /**
     * Picks a new random animal for the view and posts the start of its drift to the container's
     * queue. The widths used by the drift are therefore read on a later pass of the UI queue, not
     * inside the caller.
     */
    private void scheduleAnimal(int which) {
        randomIndexes.set(which, (int) (Math.random() * AnimalData.firstFrames.length));
        setAnimalFrames(which);
        animalContainer.post(createFlyRunnable(which));
    }

    /**
     * Resets the translationY and scale left over from a flight, then animates the given property
     * from "from" to "to". Its listener calls scheduleAnimal when the animation ends, so each view
     * keeps drifting until its listeners are removed.
     */
    private void animateAnimal(int which, String property, float from, float to, long duration) {
        animalViews.get(which).setTranslationY(0);
        // 设置缩放
        animalViews.get(which).setScaleX(1);
        animalViews.get(which).setScaleY(1);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animalViews.get(which), property,
                new float[]{from, to}).setDuration(duration);
        objectAnimator.addListener(createIdleListener(which));
        objectAnimator.start();
        idleAnimators.set(which, objectAnimator);
    }

    /**
     * Returns 1500 to 4500 ms (4500 excluded); for example, a random value of 0.5 gives 3000 ms. A
     * longer duration means a slower drift.
     */
    private long randomDuration() {
        return (long) (1500 + Math.random() * 3000);
    }

    private Runnable createFlyRunnable(final int which) {
        return new Runnable() {
            @Override
            public void run() {
                // The animal starts one view width left of the edge and ends at the container's right
                // edge.
                final int containerWidth = animalContainer.getWidth();
                // Every view uses view 0's width, so the start and end points are the same for all
                // three.
                int animalWidth = animalViews.get(0).getWidth();
                animateAnimal(which, "translationX", -animalWidth, containerWidth, randomDuration());
            }
        };
    }

    /**
     * Two frames of 600 ms each, looping, taken from the same random index in both frame arrays.
     */
    private void setAnimalFrames(int which) {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(false);
        drawable.addFrame(getResources().getDrawable(AnimalData.firstFrames[randomIndexes.get(which)]), 600);
        drawable.addFrame(getResources().getDrawable(AnimalData.secondFrames[randomIndexes.get(which)]), 600);
        animalViews.get(which).setImageDrawable(drawable);
        drawable.start();
    }

    private Animator.AnimatorListener createIdleListener(final int which) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                scheduleAnimal(which);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    private View.OnClickListener createClickListener(final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag "1" marks a view in flight. Repeat taps are ignored until the fly-end
                // listener sets "0".
                if ("1".equals(animalViews.get(which).getTag())) {
                    return;
                }
                // 统计:知道数字动物飞一次
                EventAgent.onEvent(getActivity(), "know_digit_one_action");
                ObjectAnimator idleA = idleAnimators.get(which);
                // Listeners are removed before cancel because cancel also reports onAnimationEnd,
                // which would restart the drift through scheduleAnimal.
                idleA.removeAllListeners();
                idleA.cancel();
                float startX = animalViews.get(which).getTranslationX();
                // For example, a container of 1000, a frame of 200 and a view of 100 give 1000 -
                // 100 - 50 = 850.
                float endX = animalContainer.getWidth() - animalFrame.getWidth() / 2 - animalViews.get(0).getWidth() / 2;
                float endY = animalViews.get(which).getY();
                // Moves the view up by view 0's height plus its own y. For example, y 40 and
                // height 100 give -140, so a view that tall ends just above its parent's top. getY
                // equals the top here because animateAnimal reset translationY to 0.
                float endY2 = -(animalViews.get(0).getHeight() + endY);
                PropertyValuesHolder oneHolder = PropertyValuesHolder.ofFloat("translationX", startX, endX);
                PropertyValuesHolder twoHolder = PropertyValuesHolder.ofFloat("translationY", 0, endY2);
                // Scale jumps to 1.5 at the start and shrinks to 0.5 over the 1500 ms flight.
                PropertyValuesHolder threeHolder = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.5f);
                PropertyValuesHolder fourHolder = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.5f);

                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animalViews.get(which),
                        oneHolder, twoHolder, threeHolder, fourHolder);
                objectAnimator.setDuration(1500);
                objectAnimator.addListener(createFlyEndListener(which));
                objectAnimator.start();
                flyAnimators.set(which, objectAnimator);
                animalViews.get(which).setTag("1");
                // 50 becomes 51 and is reset to 0, so the text shows 0 to 50.
                count++;
                if (count == maxCount)
                    count = 0;
                digitText.setText(count + "");
                loadDigitAnimation();
                digitText.startAnimation(digitAnim);
                playCountSound();
            }
        };
    }

    /**
     * Runs on the loader thread under the fragment lock. Each digit sound's load id is stored
     * under its index, so count n plays digitSounds[n].
     */
    private void loadSounds() {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundMap = new HashMap();
        for (int i = 0; i < AnimalData.digitSounds.length; i++) {
            soundMap.put(i, soundPool.load(getContext(), AnimalData.digitSounds[i], 1));
        }
    }

    private Animator.AnimatorListener createFlyEndListener(final int index) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reads randomIndexes before scheduleAnimal replaces it, so the grid gets the
                // animal that actually flew.
                collectedAnimals.add(AnimalData.firstFrames[randomIndexes.get(index)]);
                adapter.notifyDataSetChanged();
                // Posted so the grid scrolls and bounces after the adapter change has been
                // handled.
                animalGrid.post(resetRunnable);
                scheduleAnimal(index);
                // Clearing the tag last lets this view accept taps again.
                animalViews.get(index).setTag("0");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    private void createRunnables() {
        bounceRunnable = new Runnable() {
            @Override
            public void run() {
                if (collectedAnimals.size() == 0) {
                    return;
                }
                // The child index is the last collected index, capped at the grid's last current
                // child. For example, 30 collected animals with 12 children gives min(29, 11) =
                // 11.
                int newest = collectedAnimals.size() - 1 < animalGrid.getChildCount() ?
                        collectedAnimals.size() - 1 : animalGrid.getChildCount() - 1;
                View child = animalGrid.getChildAt(newest);
                if (child != null) {
                    child.startAnimation(createAnimalAnimation());
                }
            }
        };
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                // At 51 collected the grid is emptied. Otherwise it scrolls to the last item and
                // posts the bounce, which runs after setSelection.
                if (collectedAnimals.size() == maxCount) {
                    collectedAnimals.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    animalGrid.setSelection(collectedAnimals.size() - 1);
                    animalGrid.post(bounceRunnable);
                }
            }
        };
    }

    /**
     * One slot per animal view; scheduleAnimal overwrites each value before it is used.
     */
    private void initRandomIndexes() {
        randomIndexes = new ArrayList<>();
        randomIndexes.add(new Integer(0));
        randomIndexes.add(new Integer(0));
        randomIndexes.add(new Integer(0));
    }

    /**
     * Placeholder animators, three per list, so set(which, …), the click handler's cancel and the
     * loops in onDestroy have an entry before any real animation has run.
     */
    private void createAnimators() {
        idleAnimators = new ArrayList<>();
        idleAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
        idleAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
        idleAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
        flyAnimators = new ArrayList<>();
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", 1, 2));
    }

    /**
     * Stops the previous stream, then plays the sample for the current count. After loading,
     * message 0 plays the sound for whatever the count is at that moment.
     */
    private void playCountSound() {
        if (soundPool != null && playingStreamId != -1) {
            soundPool.stop(playingStreamId);
        }
        Object obj = soundMap.get(count);
        if (obj != null && (obj instanceof Integer) && soundPool != null) {
            playingStreamId = soundPool.play((Integer) obj, 1, 1, 1, 0, 1f);
        }
    }

    private void loadDigitAnimation() {
        // Loaded once and reused for every tap, with its duration forced to 1000 ms.
        if (digitAnim == null) {
            digitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.digit_up_down);
            digitAnim.setDuration(1000);
        }
    }

    private Animation createAnimalAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.digit_animal_up_down);
        animation.setDuration(1000);
        return animation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_know_digit;
    }

    @Override
    protected void initView(View rootView) {
        digitText = (TextView) rootView.findViewById(R.id.digit_tv);
        animalGrid = (GridView) rootView.findViewById(R.id.animal_gv);
        animalFrame = (FrameLayout) rootView.findViewById(R.id.animal_fl);
        WehImageView one = (WehImageView) rootView.findViewById(R.id.animal_one_wiv);
        WehImageView two = (WehImageView) rootView.findViewById(R.id.animal_two_wiv);
        WehImageView three = (WehImageView) rootView.findViewById(R.id.animal_three_wiv);
        animalViews = new ArrayList<>();
        animalViews.add(one);
        animalViews.add(two);
        animalViews.add(three);
        animalContainer = (LinearLayout) rootView.findViewById(R.id.animal_view_ll);
    }

    @Override
    protected void initData() {
        digitText.setText(count + "");
        collectedAnimals = new ArrayList<>();
        adapter = new AnimalAdapter(getActivity(), collectedAnimals);
        animalGrid.setAdapter(adapter);
        initRandomIndexes();
        createAnimators();
        createRunnables();
        for (int i = 0; i < animalViews.size(); i++) {
            scheduleAnimal(i);
        }
        loadData();
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < animalViews.size(); i++) {
            animalViews.get(i).setOnClickListener(createClickListener(i));
        }
    }

    public void loadData() {
        ((BasePresenterActivity) getActivity()).showLoading(getContext().getString(R.string.loading), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a fragment left first loads nothing.
                synchronized (KnowDigitFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    loadSounds();
                    // Message 0 arrives 200 ms later, closes the dialog and plays the sound for
                    // the current count.
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            }
        }).start();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        for (ObjectAnimator objectAnimator : idleAnimators) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        for (ObjectAnimator objectAnimator : flyAnimators) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        animalGrid.removeCallbacks(resetRunnable);
        animalGrid.removeCallbacks(bounceRunnable);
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
