package com.de.baby.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import app.animal.BoxView;

import analytics.Analytics;

import app.base.BaseActivity;

import view.FadeListener;

public class BoxRingActivity extends BaseActivity implements FadeListener, View.OnClickListener {
    @Override
    public void playSequence(Animation leftAnimation, Animation middleAnimation, Animation rightAnimation) {
        this.boxLeft.clearAnimation();
        this.boxLeft.startAnimation(leftAnimation);
        this.boxMiddle.clearAnimation();
        this.boxMiddle.startAnimation(middleAnimation);
        this.boxRight.clearAnimation();
        this.boxRight.startAnimation(rightAnimation);

    }

    @Override
    public void playFrame(AnimationDrawable item) {
        this.ringAnimationView.setVisibility(View.VISIBLE);
        this.ringAnimationView.setImageDrawable(item);
        item.start();
    }

    private ImageView backButton;
    private ImageView ringImage;
    private ImageView ringAnimationView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private ImageView boxLeft;
    private ImageView boxMiddle;
    private ImageView boxRight;
    private LinearLayout adContainer;

    @Override
    protected int getLayoutId() {
        return 2131361821;
    }

    @Override
    protected void initView() {
        this.backButton = this.findViewById(2131230784);
        this.ringImage = this.findViewById(2131230796);
        this.ringAnimationView = this.findViewById(2131230767);
        this.topLayout = this.findViewById(2131230898);
        this.bottomLayout = this.findViewById(2131230900);
        this.boxLeft = this.findViewById(2131231054);
        this.boxMiddle = this.findViewById(2131230847);
        this.boxRight = this.findViewById(2131230848);
        this.adContainer = this.findViewById(2131230786);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_AD_ID";
        // Banner slot 2 is the one dismissed in onDestroy.
        BannerManager.getInstance().showBanner(BoxRingActivity.this, bannerInfo, adContainer, 2);

    }

    @Override
    protected void initData() {
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        ((BoxView) this.getPresenter()).showIntroAnimations();
        ((BoxView) this.getPresenter()).startLoading();
    }

    @Override
    protected BoxView createPresenter() {
        return new BoxView();
    }

    @Override
    public void playAnimation(Animation item) {
        this.ringAnimationView.setVisibility(View.VISIBLE);
        this.ringAnimationView.startAnimation(item);
    }

    /**
     * The argument is a visibility value. Any running view animation is stopped before the
     * visibility changes.
     */
    @Override
    public void setDuration(int visibility) {
        this.ringAnimationView.clearAnimation();
        this.ringAnimationView.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button closes the screen straight away, with no check.
            case 2131230784: {
                this.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.getInstance().dismissBanner(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so a tap counts when the finger lifts. The event
        // still goes to super.
        if (event.getAction() == 1) {
            ((BoxView) this.getPresenter()).onBoxTapped();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOffset(int resourceId) {
        this.ringImage.setImageResource(resourceId);
    }
}
