/*
 * Shows three images entering together, each with an entrance animation picked at random from two,
 * then plays a rhyme sound and reports completion through the activity's callback. initData queues
 * a start message. Handling it starts all three animations in one pass and queues a hint message
 * that starts the audio. Only the first image's animation carries a listener, so its end alone
 * triggers onComplete.
 */
package app.animation;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.util.AudioPlayer;

import com.de.baby.R;
import com.de.baby.activity.CognizeDigitActivity;

/**
 * 数字认知—多图片动效展示页面
 */
public class CognizeDigitMultiImagePage extends BaseFragment {
    public final int msgStart = 0;
    public final int msgHint = 1;

    public final int frameDuration = 300;

    /**
     * Built without a Looper, so it is bound to the looper of the thread that creates the
     * fragment, and it handles each message later on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgStart: {
                    playFirstImageAnimation();
                    playSecondImageAnimation();
                    playThirdImageAnimation();

                    // Queued rather than run inline, so the rhyme starts only after all three
                    // animations have been started.
                    handler.sendEmptyMessage(msgHint);
                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.digit_like_rhyme_multi);
                    break;
                }
            }
        }
    };

    // 随机选取两种入场动画之一
    private Animation getRandomAnimation() {
        // Math.random returns a value in [0, 1), so 0.73 picks digit_page_anim_d while 0.5 or less
        // picks digit_page_anim_e; each call inflates a new instance.
        if (Math.random() > 0.5) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.digit_page_anim_d);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.digit_page_anim_e);
        }
    }

    private void playFirstImageAnimation() {
        Animation animation = getRandomAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A listener set after this animation ends misses the event, because it is not
                // replayed.
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        firstImage.clearAnimation();
        firstImage.startAnimation(animation);
        firstImage.setVisibility(View.VISIBLE);
    }

    /**
     * Each image draws its own pick, so the three can differ, giving 2 × 2 × 2 = 8 combinations.
     */
    private void playThirdImageAnimation() {
        Animation animation = getRandomAnimation();
        thirdImage.clearAnimation();
        thirdImage.startAnimation(animation);
        thirdImage.setVisibility(View.VISIBLE);
    }

    private void playSecondImageAnimation() {
        Animation animation = getRandomAnimation();
        secondImage.clearAnimation();
        secondImage.startAnimation(animation);
        secondImage.setVisibility(View.VISIBLE);
    }

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    private CognizeDigitActivity.CompletionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_like_multi_image;
    }

    @Override
    protected void initView(View view) {
        firstImage = view.findViewById(R.id.cognize_digit_image_one);
        secondImage = view.findViewById(R.id.cognize_digit_image_two);
        thirdImage = view.findViewById(R.id.cognize_digit_image_three);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        handler.sendEmptyMessage(msgStart);
    }

    public void setListener(CognizeDigitActivity.CompletionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing queued messages stops a pending start or hint from running after destruction,
        // and the null check makes a repeat call harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
