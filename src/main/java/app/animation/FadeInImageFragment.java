/*
 * Shows one still vehicle picture with an entrance animation, plays a sound, and tells the
 * listener when the animation ends. initData queues msgStart; the handler sets the picture, starts
 * the animation and queues msgHint for the sound. onDestroy drops queued messages and nulls the
 * handler.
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

public class FadeInImageFragment extends BaseFragment {

    //显示内容的图片控件
    private ImageView imageView;

    public final int startDelay = 100;

    //回调接口
    private VehicleBasicKnowActivity.ActionCallback listener;

    public final int msgStart = 0;
    public final int msgHint = 1;

    /**
     * msgStart starts the animation, then queues msgHint, so the sound plays on a later message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgStart:
                    // Sets the picture before the view is made visible, so the first frame shown
                    // already has it.
                    imageView.setImageResource(R.drawable.vehicle_air_5);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scene_enter);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            //no-op
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // listener is read when the animation ends, so setListener only has to
                            // run before then; if none is set, the end goes unreported.
                            if (listener != null) {
                                listener.onReady();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            //no-op
                        }
                    });
                    // Clearing first drops any animation left on the view before the new one
                    // starts.
                    imageView.clearAnimation();
                    imageView.startAnimation(anim);
                    imageView.setVisibility(View.VISIBLE);
                    //播放音效
                    handler.sendEmptyMessage(msgHint);
                    break;
                case msgHint:
                    AudioPlayer.getInstance().play(getActivity(), R.raw.scene_sound_fade_in);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_fade_in_image;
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
