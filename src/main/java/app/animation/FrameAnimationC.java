/*
 * Shows a looping two-frame drawable in one image view, runs an entry animation on it, then a
 * shared exit animation, and finally reports completion through an optional callback. initData
 * posts a start message. Handling it starts the frame loop and the entry animation, and queues an
 * end message whose handling plays a sound, so audio begins right after setup rather than after
 * the animation. The entry animation's end calls playExitAnimation, and the exit animation's end
 * calls onReady. animImage is set in initView and read by every later step, so initView must have
 * run before the start message is handled.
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

public class FrameAnimationC extends BaseFragment {

    private ImageView animImage;
    private VehicleBasicKnowActivity.ActionCallback onFinishListener;
    /**
     * Display time of each frame in milliseconds; two frames at 100 ms give a full loop every 200
     * ms.
     */
    public final int duration = 100;
    public final int startMessageWhat = 0x000;
    public final int endMessageWhat = 0x001;
    /**
     * Tied to the Looper of the thread constructing the fragment, since none is passed; onDestroy
     * empties its queue and drops it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case startMessageWhat:
                    // 播放帧动画
                    AnimationDrawable frameAnim = new AnimationDrawable();
                    // Looping, so the frames keep alternating through both the entry and the exit
                    // animation.
                    frameAnim.setOneShot(false);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_c_01), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_c_02), duration);
                    // Attached before start() so the view is the drawable's callback and receives
                    // its frame updates.
                    animImage.setImageDrawable(frameAnim);
                    frameAnim.start();

                    // 入场动画
                    final Animation transAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fadein_c_trans_y);
                    // The entry end hands over to the exit stage instead of reporting completion,
                    // so the callback runs only after both animations.
                    transAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    animImage.startAnimation(transAnimation);

                    animImage.setVisibility(View.VISIBLE);
                    // Queued, not called directly, so the sound starts on a later pass of the
                    // message loop and does not wait for the entry animation.
                    handler.sendEmptyMessage(endMessageWhat);
                    break;

                case endMessageWhat:
                    // 播放声音
                    AudioPlayer.getInstance().play(getActivity(), R.raw.anim_play_van);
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
                // animation finishes is still called; with none set the sequence ends silently.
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
        return R.layout.fragment_escape_animation_frame_c;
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
        // Returns immediately; the sequence starts when the handler processes the message.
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
