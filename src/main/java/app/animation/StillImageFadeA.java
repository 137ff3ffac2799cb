/*
 * Shows one still image in an image view, runs an entry animation on it, then a shared exit
 * animation, and finally reports completion through an optional callback. initData posts a start
 * message. Handling it sets the image, starts the entry animation and queues an end message whose
 * handling plays a sound, so audio starts right after setup rather than when the animation ends.
 * The entry animation's end calls playExitAnimation, and the exit animation's end calls onReady.
 * animImage is set in initView and read by every later step, so initView must have run before the
 * start message is handled.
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

public class StillImageFadeA extends BaseFragment {

    private ImageView animImage;
    private VehicleBasicKnowActivity.ActionCallback onFinishListener;
    public final int duration = 70;
    public final int startMessageWhat = 0x000;
    public final int endMessageWhat = 0x001;
    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment; onDestroy
     * clears its queue and drops it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Unlike a frame loop, the image is a single resource, so all movement on screen
                // comes from the view animations.
                case startMessageWhat:
                    // 播放图片
                    animImage.setImageResource(R.mipmap.texture_still_image_fade_a);
                    // 入场动画
                    final Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fadein_a_scale);
                    // The entry end does not report completion; it starts the exit stage, so the
                    // callback fires only after both animations have run.
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            playExitAnimation();
                        }
                    });
                    // Detaches any animation left on the view before the entry animation is
                    // attached.
                    animImage.clearAnimation();
                    animImage.startAnimation(scaleAnimation);
                    animImage.setVisibility(View.VISIBLE);
                    // Queued rather than called directly, so the sound plays on a later pass of
                    // the message loop and does not wait for the entry animation.
                    handler.sendEmptyMessage(endMessageWhat);
                    break;
                case endMessageWhat:
                    // 播放声音
                    AudioPlayer.getInstance().play(getActivity(), R.raw.anim_play_cent);
                    break;
            }
        }
    };

    /**
     * Second stage, entered from the entry animation's end; completion is reported only from this
     * animation's end.
     */
    private void playExitAnimation() {
        Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_exit_2);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is read at this moment, so one set any time before the exit
                // animation ends is still called; without one the sequence ends silently.
                if (onFinishListener != null) {
                    onFinishListener.onReady();
                }
            }
        });
        // Removes the finished entry animation before the exit one is attached.
        animImage.clearAnimation();
        animImage.startAnimation(exitAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_escape_animation_fade_a;
    }

    @Override
    protected void initView(View parentView) {
        animImage = parentView.findViewById(R.id.animImage);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Only schedules the start; the image, animations and sound follow when the handler
        // processes the message.
        handler.sendEmptyMessage(startMessageWhat);
    }

    public void setOnFinishListener(VehicleBasicKnowActivity.ActionCallback onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every queued start or end message so neither step runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
