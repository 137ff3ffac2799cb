/*
 * Shows a looping two-frame drawable in one image view, plays an entry animation on it with a
 * sound, and reports completion through an optional callback once the entry animation ends.
 * initData posts a start message. Handling it starts the frame loop and the entry animation, then
 * queues an end message whose handling plays the sound, so audio starts right after setup rather
 * than at the animation's end. animImage comes from initView and is read by the handler, so
 * initView must have run before the start message is handled.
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

public class FrameAnimationB extends BaseFragment {

    private ImageView animImage;
    private VehicleBasicKnowActivity.ActionCallback onFinishListener;
    /**
     * Display time of each frame in milliseconds; two frames at 100 ms make one full loop of 200
     * ms.
     */
    public final int duration = 100;
    public final int startMessageWhat = 0x000;
    public final int endMessageWhat = 0x001;
    /**
     * With no Looper given it is tied to the thread that builds the fragment, and all steps run
     * there; onDestroy empties its queue and releases it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case startMessageWhat:
                    // 播放帧动画
                    AnimationDrawable frameAnim = new AnimationDrawable();
                    // Looping, so the two frames alternate for as long as the drawable stays on
                    // the view rather than stopping after one pass.
                    frameAnim.setOneShot(false);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_b_01), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_b_02), duration);
                    // Attached before start() so the view is the drawable's callback and its frame
                    // changes get drawn.
                    animImage.setImageDrawable(frameAnim);
                    frameAnim.start();

                    // 入场动画
                    final Animation fadeinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fadein_b_fade_in_and_out);
                    fadeinAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The entry animation's end is the completion point here; no exit
                            // animation follows, and a missing listener just ends the sequence.
                            if (onFinishListener != null) {
                                onFinishListener.onReady();
                            }
                        }
                    });
                    // Detaches any animation left on the view before the entry animation is
                    // attached.
                    animImage.clearAnimation();
                    animImage.startAnimation(fadeinAnimation);

                    animImage.setVisibility(View.VISIBLE);
                    // Sent through the queue so the sound starts on a later pass of the message
                    // loop, right after setup and without waiting for the animation.
                    handler.sendEmptyMessage(endMessageWhat);
                    break;

                case endMessageWhat:
                    // 播放声音
                    AudioPlayer.getInstance().play(getActivity(), R.raw.anim_play_xp);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_escape_animation_frame_b;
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
        // Only schedules the start; the frame loop, entry animation and sound begin when the
        // handler handles the message.
        handler.sendEmptyMessage(startMessageWhat);
    }

    public void setOnFinishListener(VehicleBasicKnowActivity.ActionCallback onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending start or end message so neither step runs once the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
