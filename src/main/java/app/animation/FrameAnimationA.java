/*
 * Shows a looping two-frame drawable in one image view, plays an entry animation over it with a
 * sound, and reports completion through an optional callback when the entry animation ends.
 * initData posts a start message. Handling that message starts the frame loop and the entry
 * animation, and queues an end message whose handling plays the sound, so audio starts just after
 * setup and does not wait for the animation. animImage is set in initView and used by the handler,
 * so initView must have run before the start message is handled.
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

public class FrameAnimationA extends BaseFragment {

    private ImageView animImage;
    private VehicleBasicKnowActivity.ActionCallback onFinishListener;
    /**
     * Display time of each frame in milliseconds; with two frames one full loop takes 2 × 100 =
     * 200 ms.
     */
    public final int duration = 100;

    public final int startMessageWhat = 0x000;
    public final int endMessageWhat = 0x001;

    /**
     * Bound to the Looper of the thread that constructs the fragment, since none is passed;
     * onDestroy clears its queue and drops it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case startMessageWhat:
                    // 播放帧动画
                    AnimationDrawable frameAnim = new AnimationDrawable();
                    // Looping rather than one-shot, so the two frames keep alternating for as long
                    // as the drawable stays on the view.
                    frameAnim.setOneShot(false);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_a_01), duration);
                    frameAnim.addFrame(getResources().getDrawable(R.mipmap.texture_frame_animation_a_02), duration);
                    // Attached before start() so the view is the drawable's callback and receives
                    // its frame updates.
                    animImage.setImageDrawable(frameAnim);
                    frameAnim.start();

                    // 入场动画
                    final Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fadein_frame_a);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Completion is reported straight from the entry animation's end, with
                            // no exit stage; without a listener nothing further happens.
                            if (onFinishListener != null) {
                                onFinishListener.onReady();
                            }
                        }
                    });
                    // Detaches any animation left on the view before the entry animation is
                    // attached.
                    animImage.clearAnimation();
                    animImage.startAnimation(scaleAnimation);

                    animImage.setVisibility(View.VISIBLE);
                    // Queued instead of called directly, so the sound plays on a later pass of the
                    // message loop, right after this setup.
                    handler.sendEmptyMessage(endMessageWhat);
                    break;

                case endMessageWhat:
                    // 播放声音
                    AudioPlayer.getInstance().play(getActivity(), R.raw.anim_play_carpet);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_escape_animation_frame_a;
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
        // Returns at once; the animation and sound start only when the handler processes this
        // message.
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
