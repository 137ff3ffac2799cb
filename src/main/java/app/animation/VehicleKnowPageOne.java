/*
 * Plays a looping two-frame picture inside one view while an element animation runs on the view,
 * plays a page sound, and calls onReady when the element animation ends. initData queues a start
 * message. The handler starts the frame loop and the element animation, then queues a hint message
 * that starts the audio. The frame loop is not stopped when onReady fires.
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
public class VehicleKnowPageOne extends BaseFragment {

    /**
     * Milliseconds each frame stays on screen; two frames make a 600 ms cycle.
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
                    // Not one-shot: after the last frame it returns to the first and keeps
                    // cycling.
                    animation.setOneShot(false);
                    animation.addFrame(getResources().getDrawable(R.drawable.vehicle_water_4_one), frameDuration);
                    animation.addFrame(getResources().getDrawable(R.drawable.vehicle_water_4_two), frameDuration);
                    animationView.setImageDrawable(animation);
                    // Started right after being attached, and it runs independently of the element
                    // animation loaded next.
                    animation.start();

                    // 元素动画
                    Animation elementAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scene_element_a);
                    elementAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Ready fires straight at the end of the element animation with no
                            // finishing stage, and a listener set later misses it.
                            if (listener != null) {
                                listener.onReady();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animationView.clearAnimation();
                    animationView.startAnimation(elementAnimation);
                    animationView.setVisibility(View.VISIBLE);

                    // Posted to the queue rather than run here, so the audio begins after both
                    // animations have started.
                    handler.sendEmptyMessage(msgHint);

                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.vehicle_page_one_sound);
                    break;
                }
            }
        }
    };

    private ImageView animationView;
    private VehicleBasicKnowActivity.ActionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_page_one;
    }

    @Override
    protected void initView(View view) {
        // The start message uses this view without a null check, so initView must run first.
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

        // Queued messages are removed so that neither start nor hint runs after destruction;
        // nulling the field together with the check makes repeat calls harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
