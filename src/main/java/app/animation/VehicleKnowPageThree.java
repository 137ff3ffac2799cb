/*
 * Animates one view in two stages over a looping two-frame picture and calls onReady after the
 * second stage, while a page sound plays. initData queues a start message. Handling it starts the
 * frame loop and the element animation, then queues a hint message for the audio. When the element
 * animation ends, playFinishAnimation swaps in the finishing animation, and only the end of that
 * animation signals ready.
 */
package app.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.util.AudioPlayer;

import com.de.baby.R;
import com.de.baby.activity.VehicleBasicKnowActivity;

/**
 * 车辆认知页 动效执行器
 */
public class VehicleKnowPageThree extends BaseFragment {

    /**
     * Time per frame in milliseconds, so each full two-frame cycle lasts 600 ms.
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
                    // Looping frame playback that carries on through both stages and beyond.
                    animation.setOneShot(false);
                    animation.addFrame(getResources().getDrawable(R.drawable.vehicle_water_3_one), frameDuration);
                    animation.addFrame(getResources().getDrawable(R.drawable.vehicle_water_3_two), frameDuration);
                    animationView.setImageDrawable(animation);
                    animation.start();

                    // 元素动画
                    Animation elementAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scene_element_b);
                    elementAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hands over to the second stage only once the element animation has
                            // finished, so the two never overlap.
                            playFinishAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animationView.clearAnimation();
                    animationView.startAnimation(elementAnimation);
                    animationView.setVisibility(View.VISIBLE);

                    // Queued, not immediate: the sound starts on a later pass after the animations
                    // are under way.
                    handler.sendEmptyMessage(msgHint);

                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.vehicle_page_three_sound);
                    break;
                }
            }
        }
    };

    /**
     * Each call inflates a new finishing animation and puts it on the view in place of the one
     * just ended, and its end is this page's ready signal.
     */
    private void playFinishAnimation() {
        // 完成动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scene_finish_fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skipped when no listener was set by the time the finishing animation ends.
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing here drops only the element animation that has already finished, since this
        // runs from its end callback.
        animationView.clearAnimation();
        animationView.startAnimation(animation);
    }

    private ImageView animationView;
    private VehicleBasicKnowActivity.ActionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_page_three;
    }

    @Override
    protected void initView(View view) {
        animationView = view.findViewById(R.id.vehicle_basic_know_animation_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        handler.sendEmptyMessage(msgStart);
    }

    public void setListener(VehicleBasicKnowActivity.ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending start or hint messages are dropped so nothing runs after destruction, and the
        // null check makes a repeat call harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
