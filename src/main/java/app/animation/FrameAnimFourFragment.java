/*
 * Shows a looping two-frame picture, runs a one-off view animation on the same image, plays a
 * voice prompt, and then reports completion. initData posts msgStart. That case builds the frame
 * loop, starts the view animation, and queues msgHint to play the prompt through the shared
 * AudioPlayer. The frame loop never ends on its own, so the view animation's end is what calls the
 * listener given to setOnFinishListener. onDestroy drops any queued message.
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
import com.de.baby.activity.CognizeDigitActivity;

public class FrameAnimFourFragment extends BaseFragment {
    private ImageView frameImage;

    /**
     * Milliseconds each frame is shown, so the two-frame loop repeats every 600 ms.
     */
    public final int frameDuration = 300;
    public final int msgStart = 0;
    public final int msgHint = 1;

    /**
     * May be null; it is read only when the view animation ends.
     */
    private CognizeDigitActivity.CompletionCallback finishListener;
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart:
                    AnimationDrawable animDrawable = new AnimationDrawable();
                    // With setOneShot(false) the two frames keep alternating for as long as this
                    // drawable is running.
                    animDrawable.setOneShot(false);
                    animDrawable.addFrame(getResources().getDrawable(R.drawable.four1),frameDuration);
                    animDrawable.addFrame(getResources().getDrawable(R.drawable.four2),frameDuration);
                    frameImage.setImageDrawable(animDrawable);
                    animDrawable.start();

                    // The view animation plays on top of the frame loop, and its end is the only
                    // completion signal.
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animal_anim_eight);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (finishListener != null) {
                                finishListener.onComplete();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // clearAnimation cancels any earlier run on the view before the new one
                    // starts.
                    frameImage.clearAnimation();
                    frameImage.startAnimation(anim);
                    frameImage.setVisibility(View.VISIBLE);

                    // Sent with no delay, so the prompt begins on the next handler turn, right
                    // after the animations start.
                    frameHandler.sendEmptyMessage(msgHint);
                    break;
                case msgHint:
                    AudioPlayer.getInstance().play(getActivity(), R.raw.mp3_disiga);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cognize_digit_frame_four;
    }

    @Override
    protected void initView(View view) {
        frameImage = view.findViewById(R.id.frame_four_image);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // msgStart is posted, not run directly, so the sequence begins on a later handler turn.
        frameHandler.sendEmptyMessage(msgStart);
    }

    public void setOnFinishListener(CognizeDigitActivity.CompletionCallback listener) {
        this.finishListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending msgStart or msgHint messages are removed, so no prompt plays after teardown.
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
            frameHandler = null;
        }
    }
}
