/*
 * Runs a tap game over four slots: a background ticker asks the handler every three seconds to
 * slide a random picture into a random empty slot, and the picture hides again 0.7 s later unless
 * tapped. Each slot's int state drives the flow, and every step moves on through delayed handler
 * messages or animation-end callbacks, which touch the views on the handler's thread. Tapping an
 * empty slot plays a short idle animation and sound. Tapping a shown picture runs a spin
 * animation, then a win animation, then a pop-out that raises the score (wrapping from 20 to 0)
 * and plays the sound for the new value. Sounds load on a worker thread before the ticker starts,
 * and onDestroy shares a lock with that worker and the tick tasks.
 */
package app.animation;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.de.baby.R;
import analytics.Analytics;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.model.ImageGroup;
import app.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
    Animation类，扩展功能
*/
public class SlotMachineFragment extends BaseFragment implements View.OnClickListener {

    // 计分器
    public int score = 0;
    /**
     * When an increment reaches this value the score resets to 0, so the shown score runs 0 to 20;
     * loadSounds loads one number sound for each value below it.
     */
    public final int SCORE_LIMIT = 21;

    // 动画相关
    private AnimationDrawable idleFramesA;
    private AnimationDrawable idleFramesB;
    private AnimationDrawable spinFrames;
    private AnimationDrawable winFrames;

    /**
     * Per-frame durations in milliseconds; each animation's follow-up message is delayed by its
     * frame count times the matching value here.
     */
    public final int IDLE_FRAME_MS = 30;
    public final int SPIN_FRAME_MS = 125;
    public final int WIN_FRAME_MS = 83;


    // 填入图案
    private Animation showAnim;
    // 删除图案
    private Animation hideAnim;
    // 分数淡入淡出
    private Animation scoreAnim;

    // 是否休眠
    private boolean paused;

    public final int STEP_MS = 1000;
    // 0.7s后隐藏
    public final int HIDE_DELAY_MS = 700;

    private TextView scoreText;

    /*
        声音相关
    */
    private SoundPool soundPool;
    /**
     * Raw map from an Integer score to the SoundPool sound id for that number; playScoreSound
     * looks up the current score and skips a missing or non-Integer entry.
     */
    private Map soundIds;

    private int spinSoundId;
    private int idleSoundA, idleSoundB, idleSoundC;
    private int spinSoundA, spinSoundB, spinSoundC;

    /**
     * Holds the stream of the last sound started by playSound or playScoreSound, or -1 before any;
     * each new play stops this stream first, so those two paths never leave two of their sounds
     * playing together.
     */
    private int currentStreamId = -1;

    // 循环器
    private ScheduledExecutorService tickExecutor = null;

    // 格子状态: 0 空闲, 1 空闲动画, 2 填入中, 3 已显示, 4 删除中, 5 翻转, 6 中奖, 7 清除
    private List<ImageGroup> slots;

    /**
     * MSG_HIDE carries the slot index in arg1, while the three *_DONE messages carry the
     * ImageGroup itself in obj.
     */
    public final int MSG_START = 0;
    public final int MSG_REVEAL = 1;
    public final int MSG_HIDE = 2;
    public final int MSG_IDLE_DONE = 3;
    public final int MSG_SPIN_DONE = 4;
    public final int MSG_WIN_DONE = 5;

    // 主线程消息处理
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the fragment,
        // so slot states and views change here; the ticker and loader threads only send messages.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START: // 声音加载完0.2s后开始游戏
                    ((BaseActivity) getActivity()).dismissProgress();
                    // Plays the start sound, then starts the ticker, whose first reveal is posted
                    // at once because its initial delay is 0.
                    playSound(spinSoundId);
                    startTicker();
                    break;
                case MSG_REVEAL: // 开始填充图案
                    revealRandomCard();
                    break;
                case MSG_HIDE: // 删去图案
                    // prepareHide must run before startAnimation so the shared hideAnim's end
                    // listener points at this slot; clearAnimation first stops anything still
                    // animating on that image.
                    prepareHide(msg.arg1);
                    slots.get(msg.arg1).secondImage.clearAnimation();
                    slots.get(msg.arg1).secondImage.startAnimation(hideAnim);
                    setSlotState(msg.arg1, 4);
                    break;
                case MSG_IDLE_DONE:
                    ImageGroup idleSlot = (ImageGroup) msg.obj;
                    idleSlot.thirdImage.setVisibility(View.INVISIBLE);
                    // Only a slot still in idle state 1 is reset, so a slot that has moved to
                    // another state keeps it.
                    if (idleSlot.state == 1) {
                        idleSlot.state = 0;
                    }
                    break;
                case MSG_SPIN_DONE:
                    handleWinStart(msg);
                    break;
                case MSG_WIN_DONE:
                    handleSlotHide(msg);
                    break;
            }
        }
    };

    // 填充图案
    private void prepareReveal(final int slotIndex) {
        // One slide-in animation is loaded once and reused for every slot; only its listener is
        // replaced on each call, so it reports to the most recent slotIndex.
        if (showAnim == null) {
            // loadAnimation给图像添加动画
            showAnim = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.slide_in_left);
        }
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card is now tappable (state 3), and a MSG_HIDE for this slot is queued 700
                // ms out; startSpin removes it if the card is tapped first.
                setSlotState(slotIndex, 3);
                Message delayMsg = new Message();
                delayMsg.what = MSG_HIDE;
                delayMsg.arg1 = slotIndex;
                handler.sendMessageDelayed(delayMsg, HIDE_DELAY_MS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 删除图案
    private void prepareHide(final int slotIndex) {
        // Like showAnim, one hide animation is shared by all slots, and each call rebinds its end
        // listener to the given slotIndex.
        if (hideAnim == null) {
            hideAnim = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.hide);
        }
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slot returns to empty state 0, so the next reveal or an idle tap can pick
                // it.
                slots.get(slotIndex).secondImage.setVisibility(View.INVISIBLE);
                setSlotState(slotIndex, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 动图
    private void buildWinFrames() {
        // A fresh one-shot drawable is built on each win, one frame per dizzyFrameIds entry at
        // WIN_FRAME_MS each.
        winFrames = new AnimationDrawable();
        winFrames.setOneShot(true);
        for (int id : ResourceIds.dizzyFrameIds) {
            winFrames.addFrame(getResources().getDrawable(id), WIN_FRAME_MS);
        }
    }

    private void buildSpinFrames() {
        spinFrames = new AnimationDrawable();
        spinFrames.setOneShot(true);
        for (int id : ResourceIds.hammerFrameIds) {
            spinFrames.addFrame(getResources().getDrawable(id), SPIN_FRAME_MS);
        }
    }

    private Runnable createTickTask() {
        return new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a tick after leaving
                // posts nothing.
                synchronized (SlotMachineFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    // Pausing only suppresses the post; the executor keeps running every three
                    // seconds, so reveals resume on the first tick after onResume.
                    if (paused) {
                        return;
                    }

                    handler.sendEmptyMessage(MSG_REVEAL);
                }
            }
        };
    }

    // 分数动图
    private void loadScoreAnimation() {
        // Loaded on the first score change, then reused for every later fade.
        if (scoreAnim == null) {
            scoreAnim = AnimationUtils.loadAnimation(
                    getContext(), R.anim.fade);
        }
    }

    /**
     * The order in which initView adds slots fixes their list index; this slot lands at index 3,
     * which onClick uses for slott_container.
     */
    private void addSlotFourth(View frameView) {
        ImageGroup slot = new ImageGroup();
        // 图片控件定义
        slot.secondImage = frameView.findViewById(R.id.slot_secondImage);
        slot.container = frameView.findViewById(R.id.slott_container);
        slot.fourthImage = frameView.findViewById(R.id.slot_fourthImage);
        slot.thirdImage = frameView.findViewById(R.id.slot_thirdImage);
        slot.fifthImage = frameView.findViewById(R.id.slot_fifthImage);
        slot.firstImage = frameView.findViewById(R.id.fourth_number);

        slots.add(slot);
    }

    private void addSlotFirst(View frameView) {
        ImageGroup slot = new ImageGroup();
        // 图片控件定义
        slot.secondImage = frameView.findViewById(R.id.slotFirst_secondImage);
        slot.container = frameView.findViewById(R.id.slott_first_container);
        slot.fourthImage = frameView.findViewById(R.id.slotFirst_fourthImage);
        slot.thirdImage = frameView.findViewById(R.id.slotFirst_thirdImage);
        slot.fifthImage = frameView.findViewById(R.id.slotFirst_fifthImage);
        slot.firstImage = frameView.findViewById(R.id.first_number);


        slots.add(slot);
    }

    private void addSlotThird(View frameView) {
        ImageGroup slot = new ImageGroup();
        // 图片控件定义
        slot.secondImage = frameView.findViewById(R.id.slotThird_secondImage);
        slot.container = frameView.findViewById(R.id.slott_third_container);
        slot.fourthImage = frameView.findViewById(R.id.slotThird_fourthImage);
        slot.thirdImage = frameView.findViewById(R.id.slotThird_thirdImage);
        slot.fifthImage = frameView.findViewById(R.id.slotThird_fifthImage);
        slot.firstImage = frameView.findViewById(R.id.third_number);


        slots.add(slot);
    }

    private void addSlotSecond(View frameView) {
        ImageGroup slot = new ImageGroup();
        // 图片控件定义
        slot.secondImage = frameView.findViewById(R.id.slotsecond_secondImage);
        slot.container = frameView.findViewById(R.id.slott_second_container);
        slot.fourthImage = frameView.findViewById(R.id.slotsecond_fourthImage);
        slot.thirdImage = frameView.findViewById(R.id.slotsecond_ThirdImage);
        slot.fifthImage = frameView.findViewById(R.id.slotsecond_fifthImage);
        slot.firstImage = frameView.findViewById(R.id.second_number);


        slots.add(slot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slot_machine;
    }

    @Override
    protected void initView(View view) {
        scoreText = view.findViewById(R.id.score);
        // Slots are added in the order first, second, third, fourth, giving indices 0 to 3, which
        // onClick relies on.
        slots = new ArrayList<ImageGroup>();

        // 初始化
        addSlotFirst(view); //添加第一个格子

        addSlotSecond(view);

        addSlotThird(view); //添加第三个格子

        addSlotFourth(view);
    }

    @Override
    protected void initListener() {
        // Every slot container shares this fragment as its click listener; onClick tells them
        // apart by view id.
        for (ImageGroup slot : slots) {
            slot.container.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        scoreText.setText(score + "");
        startGame();
    }

    public void startGame() {

        ((BaseActivity) getActivity()).
                showProgress(getContext().getString(R.string.loading_name), false);
        // Sounds load on a plain thread while the progress dialog is shown; the MSG_START handler
        // later dismisses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first
                // loads nothing.
                synchronized (SlotMachineFragment.this) {
                    if (handler == null) {
                        return;
                    }
                    loadSounds();// 加载声音资源
                    handler.sendEmptyMessageDelayed(MSG_START, 200);
                }
            }
        }).start();
    }

    private void stopTicker() {
        // shutdownNow interrupts a running tick and drops queued ones; setting the field to null
        // lets both startTicker and onDestroy call this again without effect.
        if (tickExecutor != null) {
            tickExecutor.shutdownNow();
            tickExecutor = null;
        }

    }

    private void pauseAnimations() {
    }

    private void startTicker() {
        // Any earlier executor is stopped first so repeated starts never leave two tickers posting
        // reveals.
        stopTicker();

        // 循环
        tickExecutor = Executors.newScheduledThreadPool(2);
        Runnable tickTask = createTickTask();
        // 调度一个在给定的延迟后首次执行的定期动作，后续动作的延迟时间为上一个动作执行的结束与下一个动作开始之间的给定值
        tickExecutor.scheduleWithFixedDelay(tickTask, 0, 3000, TimeUnit.MILLISECONDS);
    }

    private void loadSounds() {
        // SoundPool 类
        // 开发 Android 的时候可以借助 MediaPlayer 和 SoundPool 来控制多媒体播放
        // MediaPlayer 可以做一些流媒体播放， 而 SoundPool 比较适用于一些小型的多媒体，尤其是对于游戏开发而言
        // SoundPool 的优势在CPU 资源占用量低和反应延迟小 MediaPlayer 主要用于播放一些较大的音频文件
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5); //构造一个SoundPool对象

        // Each load returns at once with the sound id that play needs; one id is kept per start,
        // idle and spin sound.
        spinSoundId = soundPool.load(getContext(), R.raw.spin_start, 1);

        idleSoundA = soundPool.load(getContext(), R.raw.idle_a, 1);
        idleSoundB = soundPool.load(getContext(), R.raw.idle_b, 1);
        idleSoundC = soundPool.load(getContext(), R.raw.idle_c, 1);

        spinSoundA = soundPool.load(getContext(), R.raw.spin_a, 1);
        spinSoundB = soundPool.load(getContext(), R.raw.spin_b, 1);
        spinSoundC = soundPool.load(getContext(), R.raw.spin_c, 1);

        // 计算器加载
        soundIds = new HashMap();
        // Keys 0..20 match every value score can take, since it wraps to 0 on reaching 21.
        // ResourceIds.numberSoundIds needs at least SCORE_LIMIT entries.
        for (int i = 0; i < SCORE_LIMIT; i++) {
            soundIds.put(i, soundPool.load(
                    getContext(), ResourceIds.numberSoundIds[i], 1));
        }
    }

    private void playScoreSound() {
        // 停止当前播放的音频
        if (soundPool != null && currentStreamId != -1) {
            // stop (int streamID)
            // 停止指定音频的播放
            soundPool.stop(currentStreamId);
        }
        // Object get (Object key)
        // 返回与指定key关联的value； 如果没有任何匹配，返回null
        // 指定key映射到一个value对象
        Object soundId = soundIds.get(score);
        // Here the previous stream has already been stopped, so a score without a loaded sound
        // ends in silence.
        if (soundId == null || !(soundId instanceof Integer)) {
            return;
        }
        if (soundPool != null) {
            // 记录play返回的streamID
            currentStreamId = soundPool.play((Integer) soundId, 1, 1, 1, 0, 1);
        }
    }


    private void playSound(int soundId) {
        if (soundPool != null && currentStreamId != -1) {
            soundPool.stop(currentStreamId);
        }
        // A soundId of -1 plays nothing; any other id plays once at full volume on both channels
        // and normal rate.
        if (soundPool != null && soundId != -1) {
            // play(int, float, float, int, int, float)
            // soundID, 左右声道的值，优先级，循环模式，播放的速度
            currentStreamId = soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    private void revealRandomCard() {
        // ImageID
        int pictureId = ResourceIds.suslikPictureIds[(int) (Math.random() *
                ResourceIds.suslikPictureIds.length)];
        // Picture and slot are drawn independently; for example Math.random() returning 0.6 with
        // four slots gives slot index 2.
        int slotIndex = (int) (Math.random() * slots.size());

        // With no empty slot (all idle, shown, spinning...) this tick reveals nothing, else the
        // search below would never end.
        boolean free = false;
        for (ImageGroup slot : slots) {
            free |= slot.state == 0;
        }
        if (!free) {
            return;
        }
        // 如果第num个位置为空，则填入图案
        while (slots.get(slotIndex).state != 0) {
            // Draws random indexes until it hits an empty slot; the check above ensures one exists
            // when this loop starts.
            slotIndex = (int) (Math.random() * slots.size());
        }

        // State 2 is set before the animation starts, so neither a later tick nor a tap acts on
        // this slot while it slides in.
        setSlotState(slotIndex, 2);
        // 预先填充
        prepareReveal(slotIndex);
        // 图像切换,添加图片
        slots.get(slotIndex).secondImage.setImageResource(pictureId);
        // 当动画播放 完毕后，界面上的组件状态使用这个函数让它复原
        slots.get(slotIndex).secondImage.clearAnimation();
        // 执行实例动画Animation
        slots.get(slotIndex).secondImage.startAnimation(showAnim);

        slots.get(slotIndex).secondImage.setVisibility(View.VISIBLE);
    }

    private void setSlotState(int id, int state) {
        slots.get(id).state = state;
    }

    /*
        点击功能
    */
    private void onSlotTapped(ImageGroup slot) {
        // Only an empty slot (0) or a fully shown card (3) reacts; taps in every other state,
        // including the slide-in, are ignored.
        switch (slot.state) {
            // 第一个状态
            case 0:
                Analytics.onEvent(getActivity(), "interest_digit_empty_one_action");
                playIdleAnimation(slot);
                break;
            case 3:
                Analytics.onEvent(getActivity(), "interest_digit_hit_one_action");
                startSpin(slot);
                break;
        }
    }

    private void handleSlotHide(Message msg) {
        final ImageGroup slot = (ImageGroup) msg.obj;

        // State 7 keeps the slot out of reveals and taps while the pop-out plays.
        slot.state = 7;
        slot.fourthImage.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slot_score_pop);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slot.state = 0;
                slot.secondImage.setVisibility(View.INVISIBLE);

                // Pre-increment then wrap: score 20 becomes 21, equals SCORE_LIMIT and resets to
                // 0, so 21 is never shown or looked up.
                if (++score == SCORE_LIMIT) {
                    score = 0;
                }
                scoreText.setText(score + "");
                loadScoreAnimation();
                scoreText.clearAnimation();
                scoreText.startAnimation(scoreAnim);
                // Plays the sound keyed by the new score value, for example score 5 plays the
                // sound loaded from numberSoundIds[5].
                playScoreSound();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slot.secondImage.clearAnimation();
        slot.secondImage.startAnimation(anim);

    }

    private void handleWinStart(Message msg) {
        final ImageGroup slot = (ImageGroup) msg.obj;

        // The win animation follows the hammer one: fifthImage is hidden and the dizzy frames play
        // on fourthImage, which handleSlotHide hides again.
        slot.state = 6;
        slot.fifthImage.setVisibility(View.INVISIBLE);

        buildWinFrames();
        slot.fourthImage.setImageDrawable(winFrames);
        winFrames.start();
        slot.fourthImage.setVisibility(View.VISIBLE);

        // 中奖动画播完后清除图案
        Message winMsg = new Message();
        winMsg.what = MSG_WIN_DONE;
        winMsg.obj = slot;
        // The pop-out starts once every win frame has played; for example 12 dizzy frames at 83 ms
        // give 996 ms.
        handler.sendMessageDelayed(winMsg, ResourceIds.dizzyFrameIds.length * WIN_FRAME_MS);

    }

    private void startSpin(ImageGroup slot) {
        slot.state = 5;
        // This drops every queued MSG_HIDE, not only the tapped slot's, so the tapped card is not
        // hidden during its spin.
        handler.removeMessages(MSG_HIDE);

        // The second Math.random() is a fresh draw, so A comes up about 33% of the time, B about
        // 0.67 × 0.66 ≈ 44%, and C the remaining 23% or so.
        int soundId = Math.random() < 0.33 ? spinSoundA : Math.random() < 0.66 ? spinSoundB : spinSoundC;
        playSound(soundId);

        buildSpinFrames();
        slot.fifthImage.setImageDrawable(spinFrames);
        spinFrames.start();
        slot.fifthImage.setVisibility(View.VISIBLE);

        // MSG_SPIN_DONE fires after all hammer frames have played, for example 8 frames at 125 ms
        // give 1000 ms, and handleWinStart takes over.
        Message spinMsg = new Message();
        spinMsg.what = MSG_SPIN_DONE;
        spinMsg.obj = slot;
        // sendMessageDelayed (Message msg, long delayMillis)
        // 在一段时间后把消息插入到消息队列中
        handler.sendMessageDelayed(spinMsg, ResourceIds.hammerFrameIds.length * SPIN_FRAME_MS);
    }


    private void playIdleAnimation(ImageGroup slot) {

        // State 1 blocks further taps and reveals on this slot until MSG_IDLE_DONE resets it.
        slot.state = 1;
        // 1st Idle animation
        // Audio cue
        int soundId = Math.random() < 0.33 ? idleSoundA : Math.random() < 0.66 ? idleSoundB : idleSoundC;
        // The same weighting as the spin sounds picks among the three idle sounds.
        playSound(soundId);

        // Animation
        // 随机选取两个动画（图像切换）填充
        double animCoinToss = Math.random();
        // Even odds between the two idle frame sets, each built fresh as a one-shot drawable at
        // IDLE_FRAME_MS per frame.
        if (animCoinToss > 0.5) {
            idleFramesA = new AnimationDrawable();
            // setOneShot( booean one shot)
            // 只显示一遍动画，如果参数为false，Animation将不断重复显示，永不停止
            idleFramesA.setOneShot(true);
            for (int idleId : ResourceIds.emptyHoleFrameIds) {
                idleFramesA.addFrame(getResources().getDrawable(idleId), IDLE_FRAME_MS);
            }
            // 给控件设置一个显示填充
            slot.thirdImage.setImageDrawable(idleFramesA);
            // 开始播放动画
            idleFramesA.start();
        } else {
            idleFramesB = new AnimationDrawable();
            idleFramesB.setOneShot(true);
            for (int idleId : ResourceIds.emptyHoleAltFrameIds) {
                idleFramesB.addFrame(getResources().getDrawable(idleId), IDLE_FRAME_MS);
            }
            slot.thirdImage.setImageDrawable(idleFramesB);
            idleFramesB.start();
        }
        // The idle frames show on thirdImage until MSG_IDLE_DONE makes it invisible again.
        slot.thirdImage.setVisibility(View.VISIBLE);

        Message idleMsg = new Message();
        idleMsg.what = MSG_IDLE_DONE;
        idleMsg.obj = slot;
        // The idle state is cleared after this delay, which is counted from
        // emptyHoleFrameIds.length frames of 30 ms each.
        handler.sendMessageDelayed(idleMsg, ResourceIds.emptyHoleFrameIds.length * IDLE_FRAME_MS);
    }

    @Override
    public void onClick(View view) {
        // Each container id maps to a slot by list position, matching the add order in initView.
        switch (view.getId()) {
            case R.id.slott_first_container: //第一个点击事件触发
                onSlotTapped(slots.get(0));
                break;
            case R.id.slott_second_container: //第二点击事件
                onSlotTapped(slots.get(1));
                break;
            case R.id.slott_third_container://第三个点击事件触发
                onSlotTapped(slots.get(2));
                break;
            case R.id.slott_container:
                onSlotTapped(slots.get(3));
                break;
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // Releasing the pool frees all loaded sounds; playSound and playScoreSound check for null
        // before using it.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (handler != null) {
            // Passing null drops every queued message and callback, including delayed hides and
            // animation steps.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        stopTicker();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only new reveals stop, through the tick task's check; animations already running and
        // queued messages carry on.
        paused = true;
        pauseAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The next tick posts a reveal again.
        paused = false;
    }

}
