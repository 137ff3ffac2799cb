/*
 * Shows a looping four-frame drawable in one image view, runs an entry animation on it, then a
 * shared exit animation, and finally reports completion through an optional callback. initData
 * posts a start message. Handling that message starts the frame loop and the entry animation, and
 * queues an end message whose handling plays a sound, so the audio begins right after setup rather
 * than after the animation. The entry animation's end calls playExitAnimation, and the exit
 * animation's end calls onReady. animImage is set in initView and read by every later step, so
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

public class FourFrameAnimation extends BaseFragment {

    private ImageView animImage;
    private VehicleBasicKnowActivity.ActionCallback onFinishListener;
    /**
     * Display time of each frame in milliseconds; with four frames one full loop takes 4 × 300 =
     * 1200 ms.
     */
    public final int duration = 300;
    public final int startMessageWhat = 0x000;
    public final int endMessageWhat = 0x001;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment and
     * every step runs there; onDestroy clears its queue and drops it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case startMessageWhat:
                    // 播放帧动画
                    AnimationDrawable frameAnim = new AnimationDrawable();
                    // Not one-shot, so the four frames keep cycling while the entry and exit
                    // animations run instead of stopping on the last frame.
                    frameAnim.setOneShot(false);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_four_01), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_four_02), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_four_03), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_four_04), duration);
                    // Set on the view before start() so the view is the drawable's callback and
                    // receives its frame updates.
                    animImage.setImageDrawable(frameAnim);
                    frameAnim.start();

                    // 入场动画
                    final Animation transAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fadein_b_fade_in);
                    // The entry end does not report completion; it hands over to the exit stage,
                    // so the callback fires only after both animations have run.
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
                    // Queued rather than called directly, so the sound starts on a later pass of
                    // the message loop and does not wait for the entry animation to end.
                    handler.sendEmptyMessage(endMessageWhat);
                    break;

                case endMessageWhat:
                    // 播放声音
                    AudioPlayer.getInstance().play(getActivity(), R.raw.anim_play_rug);
                    break;
            }
        }
    };

    /**
     * Second stage, called from the entry animation's end; its own end is the only place
     * completion is reported.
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
                // With no listener the sequence ends silently; the field is read only now, so a
                // listener set any time before the exit animation finishes is still called.
                if (onFinishListener != null) {
                    onFinishListener.onReady();
                }
            }
        });
        animImage.clearAnimation();
        animImage.startAnimation(exitAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_escape_animation_frame_four;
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
        // Starts the sequence asynchronously: the work happens when the handler processes the
        // message, not inside this call.
        handler.sendEmptyMessage(startMessageWhat);
    }

    public void setOnFinishListener(VehicleBasicKnowActivity.ActionCallback onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every queued start or end message so none of those steps runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
