/*
 * Runs a counting game in which three cars cross a track from left to right, each showing a
 * looping two-frame animal picture, and a tap flies the car into a collection area. Each car loops
 * through resetCar, animateProperty and the move end listener, picking a new random animal on
 * every crossing. A tap swaps the car's move animator for a fly animator, whose end listener adds
 * that animal to the grid and restarts the car. carViews, frameIndexes, moveAnimators and
 * flyAnimators are parallel lists indexed by car position 0 to 2. Number sounds load on a
 * background thread, and the handler plays the sound for the current count once loading ends.
 */
package app.animation;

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

import com.de.baby.R;
import com.de.baby.view.WehImageView;

import app.adapter.ImageAdapter;
import analytics.Analytics;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click state for each car is kept in its view tag: "1" while the car is flying, and "0" once it
 * has been collected and restarted; any other tag, including none, counts as clickable.
 */
public class DigitCountFragment extends BaseFragment {

    //显示统计数的控件
    private TextView countText;

    //放置收集的卡牌的GridView
    private GridView gridView;

    //统计数 [0, maxCount)内循环
    public int count = 0;
    /**
     * The count runs from 0 to 50, and reaching 51 wraps it to 0; the grid is also emptied once it
     * holds this many items.
     */
    public final int maxCount = 51;

    //图片帧动画每帧的持续时间
    public final int frameDuration = 600;
    //view移动以及缩放动画的持续时间
    public final int animDuration = 1000;

    /**
     * Given the collected list in initData; the grid shows new items when notifyDataSetChanged is
     * called after collected changes.
     */
    private ImageAdapter adapter;

    //动物图片索引集合（用来实现点击后变换图片）
    private List frameIndexes;
    //view移动动画集合(用来放置管理view在轨道上的移动ObjectAnimator)
    private List moveAnimators;
    //view移动动画集合(用来放置管理view在点击后飞入存储区域的ObjectAnimator)
    private List flyAnimators;
    //收集的动物图片在gridview中的ID的集合
    private List collected;

    //在gridView中添加item后滚动到最后一项的线程(放在gridView的ui线程中处理)
    private Runnable addRunnable;
    //为新添加的item播放动画的线程
    private Runnable itemAnimRunnable;

    //用于动画的view集合
    private List<WehImageView> carViews;

    //在轨道上移动的三个view的父容器布局
    private LinearLayout trackLayout;
    //飞入前view将要飞到的位置
    private FrameLayout finishLayout;

    //与view关联的数字显示动画
    private Animation countAnimation;

    public final int startValue = 0;

    //音效池
    private SoundPool soundPool;
    //计数对应的音效Id
    private Map soundIds;
    //当前播放的音效流Id(通过该Id控制停止那个音效)
    private int currentStreamId = -1;

    //用于加载音效时伪装下进度条的停留效果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 0 is handled; startLoading sends it 200 ms after the sounds load, and
                // it plays the sound for whatever count is current by then.
                case 0:
                    //关闭加载音效进度
                    ((BaseActivity)getActivity()).dismissProgress();
                    //播放第一个音效
                    playSound();
                    break;
            }
        }
    };

    //gridView中新加入项的动画
    private Animation createFadeInAnimation() {
        // Each call loads a new Animation, so every new grid item gets its own instance.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.grid_item_bounce);
        anim.setDuration(1000);
        return anim;
    }

    //创建view在轨道上移动结束后的回调监听器
    private Animator.AnimatorListener createEndListener(final int index) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when a crossing finishes and starts the next one with a new animal. The
                // click handler and onDestroy remove this listener before cancelling, because
                // cancel also reports the end.
                resetCar(index);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    //view点击后，执行飞入收集区域的点击事件
    private View.OnClickListener createClickListener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(carViews.get(index).getTag())) {
                    //若车正在飞出，跳过点击事件
                    return;
                }

                Analytics.onEvent(getActivity(), "know_digit_one_action");

                // Listeners must go before cancel, because cancel also fires onAnimationEnd, which
                // would run resetCar and start a new crossing under the flying car.
                ObjectAnimator animator = (ObjectAnimator) moveAnimators.get(index);
                //删除动画结束后更新动物图片及移动轨迹的监听器
                animator.removeAllListeners();
                //停止移动的轨迹
                animator.cancel();

                float currentX = carViews.get(index).getTranslationX();
                // Puts the car's center half the collection area's width in from the track's right
                // edge. For example, a track of 1000, a collection area of 200 and a car of 100
                // give 1000 - 100 - 50 = 850; the widths are ints, so the halves round down.
                float targetX = trackLayout.getWidth() - finishLayout.getWidth() / 2
                        - carViews.get(0).getWidth() / 2;
                // getY is the car's top within the track, and translationY is 0 while it crosses,
                // so moving by -(y + height) lifts the car until its bottom meets the track's top
                // edge.
                float targetY = -(carViews.get(index).getY() + carViews.get(0).getHeight());
                //x,y,缩放x,缩放y,属性过渡
                PropertyValuesHolder dx = PropertyValuesHolder.ofFloat("translationX", currentX, targetX);
                PropertyValuesHolder dy = PropertyValuesHolder.ofFloat("translationY", 0f, targetY);
                // The car jumps to 1.5x and shrinks to 0.5x; animateProperty restores scale 1 at
                // the start of the next crossing.
                PropertyValuesHolder dw = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.5f);
                PropertyValuesHolder dh = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.5f);

                //飞入收集区域的动画
                ObjectAnimator flyIn = ObjectAnimator.ofPropertyValuesHolder(carViews.get(index), dx, dy, dw, dh);
                // 1.5 times animDuration, which is 1500 ms.
                flyIn.setDuration(animDuration * 3 / 2);
                //动画监听，动画结束后在目标区域保存收集的卡片，并动画重置卡片
                flyIn.addListener(createCollectListener(index));
                flyIn.start();
                // Stored so onDestroy can cancel a flight that is still running.
                flyAnimators.set(index, flyIn);
                carViews.get(index).setTag("1");

                // The count rises on the tap, not on arrival. For example, at 50 a tap makes 51,
                // which wraps to 0, and 0 is shown.
                count++;
                if (count == maxCount) {
                    count = 0;
                }
                countText.setText(String.valueOf(count));

                ensureCountAnimation();
                countText.startAnimation(countAnimation);

                // Plays the sound keyed by the new count and stops the previous one.
                playSound();
            }
        };
    }

    //为每个view的移动随机一个持续时间
    private long randomDuration() {
        // Math.random is in [0, 1), so a crossing lasts from 1500 ms up to just under 4500 ms,
        // which gives the three cars different speeds.
        return (long)(Math.random() * 3000 + 1500);
    }

    //单个view的移动线程
    private Runnable createMoveRunnable(final int index) {
        return new Runnable() {
            @Override
            public void run() {
                // The widths are read when the runnable runs, after resetCar has posted it to the
                // track, not when it is built.
                int trackWidth = trackLayout.getWidth();
                int carWidth = carViews.get(0).getWidth();
                // The first car's width is used for all three cars. Starting at -carWidth puts the
                // car just off the left edge, and ending at trackWidth puts it just past the right
                // edge.
                animateProperty(index, "translationX", -carWidth, trackWidth, randomDuration());
            }
        };
    }

    //确认数字显示动画
    private void ensureCountAnimation() {
        // Loaded on the first tap and reused by every later tap.
        if (countAnimation == null) {
            countAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.counter_bounce);
            countAnimation.setDuration(animDuration);
        }
    }

    //view点击后，到达收集区域时保存点击结果，并通知adapter数据变化
    private Animator.AnimatorListener createCollectListener(final int index) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Reads frameIndexes before resetCar picks a new animal, so the collected picture is
            // the one that was tapped. The scroll is posted so that it runs after the grid handles
            // the data change. The tag is set back to "0" only after the new crossing has started,
            // so taps are ignored for the whole flight.
            @Override
            public void onAnimationEnd(Animator animation) {
                //保存收集的图片索引
                collected.add(ResourceIds.animalPictureIds[(int)frameIndexes.get(index)]);
                //通知数据更新
                adapter.notifyDataSetChanged();
                //滚动到新添加的项
                gridView.post(addRunnable);
                //重置飞入父容器的车
                resetCar(index);
                //恢复可点击状态
                carViews.get(index).setTag("0");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    //设置新的帧动画
    private void showAnimatedFrame(int index) {
        // Alternates the plain and the alternate picture of the same animal every 600 ms, without
        // end. animalPictureAltIds needs an entry at every index that animalPictureIds has, since
        // resetCar picks the index from the length of animalPictureIds.
        AnimationDrawable anim = new AnimationDrawable();
        anim.setOneShot(false);
        anim.addFrame(getResources().getDrawable(ResourceIds.animalPictureIds[(int)frameIndexes.get(index)]), frameDuration);
        anim.addFrame(getResources().getDrawable(ResourceIds.animalPictureAltIds[(int)frameIndexes.get(index)]), frameDuration);

        carViews.get(index).setImageDrawable(anim);

        anim.start();
    }

    //初始化轨道移动view的属性动画
    private void initMoveAnimators() {
        // Each list gets three entries, one per car, so set(index) always has a slot to replace
        // and onDestroy can cancel every entry without null checks. These first entries are never
        // started.
        moveAnimators = new ArrayList<>();
        moveAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));
        moveAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));
        moveAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));

        flyAnimators = new ArrayList<>();
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));
        flyAnimators.add(ObjectAnimator.ofInt(new Object(), "", new int[] {1, 2}));
    }

    //初始化对应view显示图片的index
    private void initIndexes() {
        // All cars start at picture 0, but resetCar in initData replaces each with a random index
        // before any picture is shown.
        frameIndexes = new ArrayList<>();
        frameIndexes.add(new Integer(0));
        frameIndexes.add(new Integer(0));
        frameIndexes.add(new Integer(0));
    }

    //初始化添加线程以及新item动画线程
    private void initRunnables() {
        itemAnimRunnable = new Runnable() {
            @Override
            public void run() {
                // Nothing to animate when no picture has been collected.
                if (collected.size() == 0) {
                    return;
                }

                //最后一项的位置，不超过gridView当前的子view数量
                int lastVisibleIndex;
                // Picks the last child that exists. With 3 items and 10 children it animates child
                // 2, the new item; with 20 items and 12 children it animates child 11.
                lastVisibleIndex = collected.size() - 1;
                if (lastVisibleIndex < gridView.getChildCount()) {
                    lastVisibleIndex = collected.size();
                } else {
                    lastVisibleIndex = gridView.getChildCount();
                }
                View lastView = gridView.getChildAt(lastVisibleIndex - 1);
                // getChildAt returns null when the grid has no child at that position.
                if (lastView != null) {
                    lastView.startAnimation(createFadeInAnimation());
                }
            }
        };

        addRunnable = new Runnable() {
            @Override
            public void run() {
                // Once 51 pictures are collected, the grid is emptied instead of scrolled.
                if (collected.size() == maxCount) {
                    collected.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }

                //滚动到最后一项
                gridView.setSelection(collected.size() - 1);
                // Posted after setSelection so the item animation runs on a later pass of the
                // message queue than the scroll.
                gridView.post(itemAnimRunnable);
            }
        };
    }

    private void loadSounds() {
        //最多10个同时播放的音效，音乐流
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();

        // Keys match count values, so count i plays numberSoundIds[i]. A count with no key plays
        // nothing.
        for (int i = 0; i < ResourceIds.numberSoundIds.length; i++) {
            // load returns a sample id at once; a play call is only made later, from the handler
            // message or from a tap.
            Integer s = soundPool.load(getContext(), ResourceIds.numberSoundIds[i], 1);
            soundIds.put(i, s);
        }
    }

    //重置车的图片并重新开始移动
    private void resetCar(int index) {
        //随机新的图片索引
        frameIndexes.set(index, (int)(Math.random() * ResourceIds.animalPictureIds.length));
        //变换图片
        showAnimatedFrame(index);
        //移动
        trackLayout.post(createMoveRunnable(index));
    }

    //移动轨道上的车
    private void animateProperty(int index, String property, float start, float end, long duration) {
        //重置属性
        carViews.get(index).setTranslationY(0f);
        // A car returning from a flight is still scaled to 0.5 and lifted, so these resets start
        // each crossing at full size on the track line.
        carViews.get(index).setScaleX(1);
        carViews.get(index).setScaleY(1);

        // Stored so a tap can cancel this crossing and onDestroy can stop it.
        ObjectAnimator anim = ObjectAnimator.ofFloat(carViews.get(index), property, start, end).setDuration(duration);
        //设置移动动画监听
        anim.addListener(createEndListener(index));
        anim.start();
        moveAnimators.set(index, anim);
    }

    //播放当前计数的音效
    private void playSound() {
        // Stopping the previous stream means quick taps cut off the last number instead of
        // overlapping it. soundPool is null before loading and after onDestroy.
        if (soundPool != null && currentStreamId != -1) {
            soundPool.stop(currentStreamId);
        }

        Object object = soundIds.get(count);
        if (object != null && object instanceof Integer) {
            Integer soundId = (Integer)object;
            if (soundPool != null) {
                //音效播放 1.0（左声道）1.0（右声道）优先级1 0表示不循环
                currentStreamId = soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        }
    }

    /**
     * Called from initData. It shows the progress that the handler's what-0 message later
     * dismisses.
     */
    public void startLoading() {
        ((BaseActivity)getActivity()).showProgress(getContext().getString(R.string.loading_please_wait), false);
        //开启线程加载音效（不放到主线程防止阻塞）
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first
                // loads nothing.
                synchronized (DigitCountFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    //加载音效池
                    loadSounds();
                    //进度条停留0.2s处理
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_count;
    }

    @Override
    protected void initView(View view) {
        countText = view.findViewById(R.id.num_count);
        gridView = view.findViewById(R.id.gridview);
        finishLayout = view.findViewById(R.id.layout_collection);

        WehImageView car1 = view.findViewById(R.id.car_1);
        WehImageView car2 = view.findViewById(R.id.car_2);
        WehImageView car3 = view.findViewById(R.id.car_3);

        // The order of adding fixes car indexes 0 to 2, which every parallel list and each click
        // listener use.
        carViews = new ArrayList<>();
        //动物点击的车视图集合
        carViews.add(car1);
        carViews.add(car2);
        carViews.add(car3);

        //轨道移动的父容器布局
        trackLayout = view.findViewById(R.id.layout_track);
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < carViews.size(); i++) {
            // Each listener keeps its own car index.
            carViews.get(i).setOnClickListener(createClickListener(i));
        }
    }

    @Override
    protected void initData() {
        countText.setText(count + "");

        //收集集合
        collected = new ArrayList<>();
        adapter = new ImageAdapter(getActivity(), collected);
        //设置gridview数据适配器
        gridView.setAdapter(adapter);

        //初始化帧动画中view显示图片的下标（后续每次大车在轨道上移动后，都随机一个新的动物显示图片）
        initIndexes();
        //初始化轨道移动view
        initMoveAnimators();
        //初始化添加线程以及新item动画线程
        initRunnables();

        //重置全部车的属性
        for (int i = 0; i < carViews.size(); i++) {
            // Starts each car's first crossing. initIndexes and initMoveAnimators must run before
            // this, because resetCar and animateProperty set into those lists.
            resetCar(i);
        }
        //加载音效
        startLoading();
    }

    /**
     * Synchronized on the fragment, the same lock the loading thread holds, so loading either ends
     * before the release or later sees a null handler and stops.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();

        for (ObjectAnimator anim : (List<ObjectAnimator>)moveAnimators) {
            // Listeners are removed before cancel, because cancel reports the end, which would
            // otherwise restart a car or add to the grid.
            anim.removeAllListeners();
            anim.cancel();
        }
        for (ObjectAnimator anim : (List<ObjectAnimator>)flyAnimators) {
            anim.removeAllListeners();
            anim.cancel();
        }

        // Drops the scroll and item animation runnables that are still queued.
        gridView.removeCallbacks(addRunnable);
        gridView.removeCallbacks(itemAnimRunnable);

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulling under the lock is what the loading thread checks before it loads.
            handler = null;
        }
    }
}
