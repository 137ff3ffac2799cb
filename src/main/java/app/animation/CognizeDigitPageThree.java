/*
 * Plays a looping two-frame picture on one view while an element animation runs on that view,
 * plays a rhyme sound, and reports completion when the element animation ends. initData queues a
 * start message. The handler builds and starts the frame loop, starts the element animation and
 * queues a hint message that starts the audio. Nothing here stops the frame loop, so it keeps
 * alternating after onComplete fires.
 */
package app.animation;

import com.de.baby.R;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.util.AudioPlayer;

import com.de.baby.activity.CognizeDigitActivity;

/**
 * 数字认知页 动效执行器
 */
public class CognizeDigitPageThree extends BaseFragment {

    /**
     * Display time of each frame in milliseconds; with two frames one full cycle lasts 2 × 300 =
     * 600 ms.
     */
    public final int frameDuration = 300;

    public final int msgStart = 0;
    public final int msgHint = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart: {
                    AnimationDrawable animation = new AnimationDrawable();
                    // Not one-shot, so after the second frame it wraps back to the first and
                    // repeats until stopped or replaced.
                    animation.setOneShot(false);
                    animation.addFrame(getResources().getDrawable(R.drawable.digit_like_four_0), frameDuration);
                    animation.addFrame(getResources().getDrawable(R.drawable.digit_like_four_1), frameDuration);
                    animationView.setImageDrawable(animation);
                    // Started right after being set on the view, and its frame swapping runs
                    // independently of the element animation that follows.
                    animation.start();

                    // 元素动画
                    Animation elementAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.digit_page_anim_c);
                    elementAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // onComplete fires only if a listener was set before the element
                            // animation ended.
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animationView.clearAnimation();
                    animationView.startAnimation(elementAnimation);
                    animationView.setVisibility(View.VISIBLE);

                    // Queued behind the current message, so the rhyme starts once both animations
                    // are running.
                    handler.sendEmptyMessage(msgHint);

                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.digit_like_rhyme_three);
                    break;
                }
            }
        }
    };

    private ImageView animationView;             // 动效展示视图

    private CognizeDigitActivity.CompletionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_like_page_three;
    }

    @Override
    protected void initView(View view) {
        animationView = view.findViewById(R.id.digit_like_three_view);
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

        // Clearing queued messages keeps a pending start or hint from running after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
