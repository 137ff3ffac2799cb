/*
 * Shows one still picture on a view, runs an element animation on it, and calls onReady as soon as
 * that animation ends, while a page sound plays. initData queues a start message. Handling it sets
 * the image, starts the animation and queues a hint message that starts the audio. onDestroy
 * removes any messages still waiting.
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
import com.de.baby.activity.VehicleBasicKnowActivity;

/**
 * 车辆认知页 动效执行器
 */
public class VehicleKnowPageFour extends BaseFragment {

    public final int frameDuration = 300;

    /**
     * Final fields with constant values count as constant variables, so they may serve as switch
     * case labels.
     */
    public final int msgStart = 0;
    public final int msgHint = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart: {
                    animationView.setImageResource(R.drawable.vehicle_water_2);
                    // 元素动画
                    Animation elementAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scene_element_c);
                    elementAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Ready is signalled straight from the element animation's end, and no
                            // finishing stage follows on this page.
                            if (listener != null) {
                                listener.onReady();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Stops whatever animation is still on the view so this one begins from its
                    // start.
                    animationView.clearAnimation();
                    animationView.startAnimation(elementAnimation);
                    animationView.setVisibility(View.VISIBLE);

                    // Queued, so the sound begins on a later pass, after the animation has been
                    // started.
                    handler.sendEmptyMessage(msgHint);
                    break;
                }
                case msgHint: {
                    AudioPlayer.getInstance().play(getActivity(), R.raw.vehicle_page_four_sound);
                    break;
                }
            }
        }
    };

    private ImageView animationView;
    private VehicleBasicKnowActivity.ActionCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_page_four;
    }

    @Override
    protected void initView(View view) {
        // The start message uses this view unchecked, so the view must be found before that
        // message runs.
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

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
