/*
 * Sets one image on a view, runs an element animation on that view, plays a rhyme sound and
 * reports completion when the animation ends. initData queues a start message. The handler sets
 * the image, starts the animation and queues a hint message that starts the audio. onComplete
 * reaches the listener only if one was set before the animation ends, and onDestroy clears pending
 * messages.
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
 * 数字认知页 动效执行器
 */
public class CognizeDigitPageOne extends BaseFragment {

    public final int frameDuration = 300;

    /**
     * Final fields with constant initializers are constant variables, which is why they can be
     * case labels in the switch below.
     */
    public final int msgStart = 0;
    public final int msgHint = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart: {
                    animationView.setImageResource(R.drawable.digit_like_eight);

                    // 元素动画
                    Animation elementAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.digit_page_anim_a);
                    elementAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Cancels any animation still running on the view so this one starts from its
                    // beginning.
                    animationView.clearAnimation();
                    animationView.startAnimation(elementAnimation);
                    animationView.setVisibility(View.VISIBLE);

                    // Queued behind the current message, so the audio starts after the animation
                    // has been started.
                    handler.sendEmptyMessage(msgHint);
                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.digit_like_rhyme_one);
                    break;
                }
            }
        }
    };

    private ImageView animationView;             // 动效展示视图

    private CognizeDigitActivity.CompletionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digit_like_page_one;
    }

    @Override
    protected void initView(View view) {
        // This view is dereferenced when the start message is handled, so initView must run before
        // that message is processed.
        animationView = view.findViewById(R.id.cognize_digit_animation_view);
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

        // Drops a queued start or hint so neither runs after destruction, and the null check lets
        // a repeat call pass.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
