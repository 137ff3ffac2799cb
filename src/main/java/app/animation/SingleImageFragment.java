/*
 * Shows one still vehicle picture that fades in and then fades out, with a sound, and tells the
 * listener when the fade-out ends. initData queues msgStart; the handler sets the picture, starts
 * the fade-in and queues msgHint for the sound. The fade-in's end listener calls fadeOut, and the
 * fade-out's end listener calls onReady, so the callback waits for both animations. onDestroy
 * drops queued messages and nulls the handler.
 */
package app.animation;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.de.baby.R;
import com.de.baby.activity.VehicleBasicKnowActivity;

import app.base.BaseFragment;
import app.util.AudioPlayer;

public class SingleImageFragment extends BaseFragment {

    //显示内容的图片控件
    private ImageView imageView;

    //帧动画每帧的持续时间
    public final int frameDuration = 70;

    //回调接口
    private VehicleBasicKnowActivity.ActionCallback listener;

    public final int msgStart = 0;
    public final int msgHint = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgStart:
                    // Sets the picture before the view is made visible, so the first frame shown
                    // already has it.
                    imageView.setImageResource(R.drawable.vehicle_air_3);

                    //显示渐变动画
                    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.scene_fade_in_b);
                    fadeIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            //no-op
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The fade-out is chained here, so it starts only when the fade-in
                            // completes.
                            fadeOut();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            //no-op
                        }
                    });
                    imageView.clearAnimation();
                    imageView.startAnimation(fadeIn);
                    imageView.setVisibility(View.VISIBLE);
                    //播放音效
                    handler.sendEmptyMessage(msgHint);
                    break;
                case msgHint:
                    AudioPlayer.getInstance().play(getActivity(), R.raw.scene_sound_single_image);
                    break;
            }
        }
    };

    //渐隐动画
    private void fadeOut() {
        // Loaded again on each call, so each fade-out starts from its first frame.
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.scene_finish_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // listener is read when the fade-out ends, so setListener only has to run before
                // then; if none is set, the end goes unreported.
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //no-op
            }
        });
        // Clearing drops the finished fade-in before the fade-out starts.
        imageView.clearAnimation();
        imageView.startAnimation(fadeOut);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_single_image;
    }

    @Override
    protected void initView(View view) {
        imageView = view.findViewById(R.id.digit_img);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Queued, not run directly, so the setup runs after initData returns.
        handler.sendEmptyMessage(msgStart);
    }

    public void setListener(VehicleBasicKnowActivity.ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a pending msgStart or msgHint so neither touches the view after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
