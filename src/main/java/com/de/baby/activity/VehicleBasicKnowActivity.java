/*
 * A repeating sequence of 18 full-screen scene fragments plays in layout_container, and each tap
 * on the screen moves on to the next scene. A tap is accepted only after the current fragment has
 * reported ready through the shared ActionCallback, which sets readyFlag. showNextScene clears
 * that flag before adding the next fragment, so rapid taps cannot skip scenes. initView shows
 * scene 0 and stepIndex starts at 0 to match it. Three header icons run looping-style animations,
 * and a banner ad occupies slot 2 until the activity is destroyed.
 */
package com.de.baby.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import analytics.Analytics;
import app.animal.RepeatSoundPlayer;
import app.animation.FadeInImageFragment;
import app.animation.FourFrameAnimation;
import app.animation.FrameAnimFragmentA;
import app.animation.FrameAnimFragmentB;
import app.animation.FrameAnimationA;
import app.animation.FrameAnimationB;
import app.animation.FrameAnimationC;
import app.animation.FrameAnimationD;
import app.animation.FrameAnimationFast;
import app.animation.FrameAnimationSlow;
import app.animation.SingleImageFragment;
import app.animation.StillImageFadeA;
import app.animation.StillImageFadeB;
import app.animation.VehicleKnowPageFive;
import app.animation.VehicleKnowPageFour;
import app.animation.VehicleKnowPageOne;
import app.animation.VehicleKnowPageThree;
import app.animation.VehicleKnowPageTwo;
import app.base.BaseActivity;

import view.AnimCallback;

import com.de.baby.R;

public class VehicleBasicKnowActivity extends BaseActivity<RepeatSoundPlayer> implements AnimCallback, View.OnClickListener {

    private ImageView backButton;
    private ImageView iconLeft;
    private ImageView iconMiddle;
    private ImageView iconRight;

    private LinearLayout adContainer;

    /**
     * Index of the scene on screen, from 0 to 17; 0 is the VehicleKnowPageFive fragment that
     * initView adds.
     */
    private int stepIndex = 0;
    /**
     * True only after the current fragment has called onReady; taps made while it is false are
     * ignored.
     */
    private boolean readyFlag = false;
    /**
     * One callback instance, created lazily and handed to every scene fragment; all it does is set
     * readyFlag.
     */
    private ActionCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_picture_sound_home;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.ib_back);

        iconLeft = findViewById(R.id.iv_home_icon_one);
        iconMiddle = findViewById(R.id.iv_home_icon_two);
        iconRight = findViewById(R.id.iv_home_icon_three);

        adContainer = findViewById(R.id.ad_container_holder);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_AD_PLACEMENT_ID";
        // Slot 2 matches the slot that onDestroy dismisses.
        BannerManager.getInstance().showBanner(this, bannerInfo, adContainer, 2);

        try {
            // 等待当前内容准备完成后才允许切换
            readyFlag = false;

            // Creates the shared callback on first use; showNextScene reuses the same instance.
            if (callback == null) {
                callback = new ActionCallback() {
                    @Override
                    public void onReady() {
                        // 设置为可切换状态
                        readyFlag = true;
                    }
                };
            }

            // Adds scene 0, so the starting value of stepIndex matches what is on screen.
            VehicleKnowPageFive fragment = new VehicleKnowPageFive();
            fragment.setListener(callback);
            addFragment(R.id.layout_container, fragment);
        } catch (Exception e) {
            // A failure while adding the first scene is only printed. readyFlag then stays false
            // until some fragment calls onReady, so taps cannot advance before that.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        //对图标动画进行设置
        startIconAnimations();
    }

    @Override
    protected RepeatSoundPlayer createPresenter() {
        return new RepeatSoundPlayer();
    }

    /**
     * 设置中心图形变换规则
     */
    private void showNextScene() {
        // 没有初始化完成不允许点击后跳转
        if (!readyFlag) {
            return;
        }

        // Logged after the readiness check, so ignored taps are not counted.
        Analytics.onEvent(this, "vehicle_basic_know_one_action");

        // 释放当前内容
        removeFragment();

        // 播放界面规则，0 - 17 顺序播放
        stepIndex++;
        // Wraps around: from step 17 the index becomes 18 and resets to 0, so the next tap shows
        // VehicleKnowPageFive again and the cycle restarts.
        if (stepIndex == 18) {
            stepIndex = 0;
        }

        // 等待新内容准备完成后才允许切换
        readyFlag = false;
        // The callback is normally already set by initView; it is created here only if it is still
        // null.
        if (callback == null) {
            callback = new ActionCallback() {
                @Override
                public void onReady() {
                    // 设置为可切换状态
                    readyFlag = true;
                }
            };
        }

        // Each case adds one fragment and wires the shared callback to it. Some fragment types
        // take the callback through setListener and others through setOnFinishListener. The flag
        // stays false until that fragment calls back.
        switch (stepIndex) {
            //中心的动画
            case 0:
                // Repeats the scene that initView shows first.
                VehicleKnowPageFive fragment17 = new VehicleKnowPageFive();
                fragment17.setListener(callback);
                addFragment(R.id.layout_container, fragment17);
                break;

            case 1:
                VehicleKnowPageTwo fragment0 = new VehicleKnowPageTwo();
                fragment0.setListener(callback);
                addFragment(R.id.layout_container, fragment0);
                break;
            case 2:
                VehicleKnowPageFour fragment1 = new VehicleKnowPageFour();
                fragment1.setListener(callback);
                addFragment(R.id.layout_container, fragment1);
                break;
            case 3:
                FrameAnimationFast fragment2 = new FrameAnimationFast();
                fragment2.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment2);
                break;
            case 4:
                FrameAnimationC fragment3 = new FrameAnimationC();
                fragment3.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment3);
                break;
            case 5:
                FrameAnimationD fragment4 = new FrameAnimationD();
                fragment4.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment4);
                break;
            case 6:
                StillImageFadeB fragment5 = new StillImageFadeB();
                fragment5.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment5);
                break;
            case 7:
                FrameAnimFragmentB fragment6 = new FrameAnimFragmentB();
                fragment6.setListener(callback);
                addFragment(R.id.layout_container, fragment6);
                break;
            case 8:
                StillImageFadeA fragment7 = new StillImageFadeA();
                fragment7.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment7);
                break;
            case 9:
                VehicleKnowPageThree fragment8 = new VehicleKnowPageThree();
                fragment8.setListener(callback);
                addFragment(R.id.layout_container, fragment8);
                break;
            case 10:
                VehicleKnowPageOne fragment9 = new VehicleKnowPageOne();
                fragment9.setListener(callback);
                addFragment(R.id.layout_container, fragment9);
                break;
            case 11:
                FourFrameAnimation fragment10 = new FourFrameAnimation();
                fragment10.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment10);
                break;
            case 12:
                FrameAnimationSlow fragment11 = new FrameAnimationSlow();
                fragment11.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment11);
                break;
            case 13:
                FrameAnimationB fragment12 = new FrameAnimationB();
                fragment12.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment12);
                break;
            case 14:
                FrameAnimationA fragment13 = new FrameAnimationA();
                fragment13.setOnFinishListener(callback);
                addFragment(R.id.layout_container, fragment13);
                break;
            case 15:
                SingleImageFragment fragment14 = new SingleImageFragment();
                fragment14.setListener(callback);
                addFragment(R.id.layout_container, fragment14);
                break;
            case 16:
                FrameAnimFragmentA fragment15 = new FrameAnimFragmentA();
                fragment15.setListener(callback);
                addFragment(R.id.layout_container, fragment15);
                break;

            case 17:
                FadeInImageFragment fragment16 = new FadeInImageFragment();
                fragment16.setListener(callback);
                addFragment(R.id.layout_container, fragment16);
                break;
        }
    }

    /**
     * 启动三个图标的动画
     */
    private void startIconAnimations() {
        // Each icon uses a different animation resource, so the three move differently.
        Animation animationIconOne = AnimationUtils.loadAnimation(this, R.anim.card_shuffle);
        Animation animationIconTwo = AnimationUtils.loadAnimation(this, R.anim.shake);
        Animation animationIconThree = AnimationUtils.loadAnimation(this, R.anim.shake_reverse);

        // Each animation is cleared before it starts, so a repeated call restarts every icon from
        // the beginning.
        iconLeft.clearAnimation();
        iconLeft.startAnimation(animationIconOne);
        iconMiddle.clearAnimation();
        iconMiddle.startAnimation(animationIconTwo);
        iconRight.clearAnimation();
        iconRight.startAnimation(animationIconThree);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Both the hardware back key and the ib_back button end up here, and both do the default back
     * handling.
     */
    private void handleBack() {
        super.onBackPressed();
    }

    /**
     * 返回键的点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                handleBack();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so taps on clickable
        // views such as the back button do not advance the scenes. The scene changes when the
        // finger lifts, once per tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showNextScene();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner slot taken in initView.
        BannerManager.getInstance().dismissBanner(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    /**
     * Passed to every scene fragment; a call to onReady is what unlocks the next tap.
     */
    public interface ActionCallback {

        void onReady();
    }
}
