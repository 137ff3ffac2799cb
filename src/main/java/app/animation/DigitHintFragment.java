/*
 * Plays a short digit intro: an icon animation, a voice prompt, and six digit views that pop in
 * 300 ms apart. initData posts msgStart. That case animates the icon, queues the six digit
 * messages at 0 to 1500 ms, and then queues msgHint, which plays the prompt through the shared
 * AudioPlayer. Completion follows only the icon animation: its end notifies the listener given to
 * setOnFinishListener, whether or not the later digits have appeared yet. onDestroy drops every
 * queued message.
 */
package app.animation;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.util.AudioPlayer;

import com.de.baby.R;
import com.de.baby.activity.CognizeDigitActivity;

import java.util.ArrayList;
import java.util.List;

public class DigitHintFragment extends BaseFragment {
    private ImageView icon; // 显示动画的图标
    private TextView digitOne;
    private TextView digitTwo;
    private TextView digitThree;
    private TextView digitFour;
    private TextView digitFive;
    private TextView digitSix;
    private List digitViews; // 数字列表

    /**
     * Message codes for animHandler; msgDigitOne through msgDigitSix take the values 2 to 7, and
     * each one reveals a single digit view.
     */
    public final int msgStart = 0;
    public final int msgHint = 1;
    public final int msgDigitOne = 2;
    public final int msgDigitTwo = 3;
    public final int msgDigitThree = 4;
    public final int msgDigitFour = 5;
    public final int msgDigitFive = 6;
    public final int msgDigitSix = 7;

    /**
     * May be null; it is read only when the icon animation ends, so it must be set before then to
     * be called.
     */
    private CognizeDigitActivity.CompletionCallback finishListener;
    /**
     * Bound to the looper of the thread that builds the fragment; set to null in onDestroy.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart: // 空闲或初始化状态
                    // 启动动画
                    animateIcon();
                    // msgDigitOne is queued with no delay, ahead of msgHint below, so the first
                    // digit is handled just before the voice prompt starts.
                    scheduleTextAnimations();
                    animHandler.sendEmptyMessage(msgHint); // 开始
                    break;
                case msgHint:
                    AudioPlayer.getInstance().play(getActivity(), R.raw.mp3_kannezheyangdeshuzi);
                    break;
                case msgDigitOne:
                    // Every digit case follows the same steps: clearAnimation drops any earlier
                    // run on that view, the pop-in restarts, and the view is made visible.
                    Animation animOne = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitOne.clearAnimation();
                    digitOne.startAnimation(animOne);
                    digitOne.setVisibility(View.VISIBLE);
                    break;
                case msgDigitTwo:
                    Animation animTwo = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitTwo.clearAnimation();
                    digitTwo.startAnimation(animTwo);
                    digitTwo.setVisibility(View.VISIBLE);
                    break;
                case msgDigitThree:
                    Animation animThree = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitThree.clearAnimation();
                    digitThree.startAnimation(animThree);
                    digitThree.setVisibility(View.VISIBLE);
                    break;
                case msgDigitFour:
                    Animation animFour = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitFour.clearAnimation();
                    digitFour.startAnimation(animFour);
                    digitFour.setVisibility(View.VISIBLE);
                    break;
                case msgDigitFive:
                    Animation animFive = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitFive.clearAnimation();
                    digitFive.startAnimation(animFive);
                    digitFive.setVisibility(View.VISIBLE);
                    break;
                case msgDigitSix:
                    Animation animSix = AnimationUtils.loadAnimation(getContext(), R.anim.toast_anim_one);
                    digitSix.clearAnimation();
                    digitSix.startAnimation(animSix);
                    digitSix.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Offsets grow by 300 ms each, measured from the msgStart turn: digit 1 at 0, digit 2 at 300,
     * and so on up to digit 6 at 1500.
     */
    private void scheduleTextAnimations() {
        animHandler.sendEmptyMessageDelayed(msgDigitOne, 0);
        animHandler.sendEmptyMessageDelayed(msgDigitTwo, 300);
        animHandler.sendEmptyMessageDelayed(msgDigitThree, 600);
        animHandler.sendEmptyMessageDelayed(msgDigitFour, 900);
        animHandler.sendEmptyMessageDelayed(msgDigitFive, 1200);
        animHandler.sendEmptyMessageDelayed(msgDigitSix, 1500);
    }

    /**
     * finishListener is called only from this animation's end. So the length of animal_anim_one
     * decides when the step counts as done.
     */
    private void animateIcon() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animal_anim_one);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finishListener != null) {
                    finishListener.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        icon.clearAnimation();
        icon.startAnimation(anim);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cognize_digit_one;
    }

    @Override
    protected void initView(View view) {
        icon = view.findViewById(R.id.cognize_digit_picture);
        digitOne = view.findViewById(R.id.digit_1);
        digitTwo = view.findViewById(R.id.digit_2);
        digitThree = view.findViewById(R.id.digit_3);
        digitFour = view.findViewById(R.id.digit_4);
        digitFive = view.findViewById(R.id.digit_5);
        digitSix = view.findViewById(R.id.digit_6);
        digitViews = new ArrayList();
        digitViews.add(digitOne);
        digitViews.add(digitTwo);
        digitViews.add(digitThree);
        digitViews.add(digitFour);
        digitViews.add(digitFive);
        digitViews.add(digitSix);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Posting instead of calling directly delays the intro to a later handler turn, after
        // initData has returned.
        animHandler.sendEmptyMessage(msgStart);
    }

    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) drops all pending digit and prompt messages. The null
        // check makes a second call do nothing.
        super.onDestroy();
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
            animHandler = null;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the completion callback off.
     */
    public void setOnFinishListener(CognizeDigitActivity.CompletionCallback listener) {
        this.finishListener = listener;
    }
}
