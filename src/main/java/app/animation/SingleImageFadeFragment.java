/*
 * Runs one view animation on a single image while a voice prompt plays, and reports completion
 * when the animation ends. initData posts msgStart. That case starts the animation, makes the
 * image visible, and queues msgHint, which plays the prompt through the shared AudioPlayer. The
 * listener given to setOnFinishListener is called from the animation's end. onDestroy drops any
 * message still queued.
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
import com.de.baby.activity.CognizeDigitActivity;

public class SingleImageFadeFragment extends BaseFragment {
    private ImageView fadeImage;

    public final int msgStart = 0;
    public final int msgHint = 1;

    /**
     * May be null; it is read only when the animation ends, so it must be set before then.
     */
    private CognizeDigitActivity.CompletionCallback finishListener;
    private Handler fadeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart:
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animal_anim_five);
                    // The animation's end is the only completion signal, so its length decides
                    // when this step is done.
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
                    // clearAnimation cancels any earlier run before this one starts.
                    fadeImage.clearAnimation();
                    fadeImage.startAnimation(anim);
                    fadeImage.setVisibility(View.VISIBLE);

                    // Sent with no delay, so the prompt starts on the next handler turn, after the
                    // animation has begun.
                    fadeHandler.sendEmptyMessage(msgHint);
                    break;
                case msgHint:
                    AudioPlayer.getInstance().play(getActivity(), R.raw.mp3_lianxiaside);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cognize_digit_single_image_fade;
    }

    @Override
    protected void initView(View view) {
        fadeImage = view.findViewById(R.id.fade_anim_image);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // msgStart is posted, not handled inline, so the sequence begins on a later handler turn.
        fadeHandler.sendEmptyMessage(msgStart);
    }

    public void setOnFinishListener(CognizeDigitActivity.CompletionCallback listener) {
        this.finishListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are removed and the handler is released, so no prompt plays after
        // teardown; a second call does nothing.
        if (fadeHandler != null) {
            fadeHandler.removeCallbacksAndMessages(null);
            fadeHandler = null;
        }
    }
}
