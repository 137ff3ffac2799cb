/*
 * Runs a tap screen where each finger lift is reported to the BoxView presenter, while decorations
 * and an animal view are animated. The presenter drives the display through the FadeListener
 * callbacks. playSequence animates the left, middle and right decorations, playFrame and
 * playAnimation show the animal view with a frame or view animation, setRingVisibility shows or
 * hides that view, and setRingImage changes the box picture. initListener starts the intro
 * animations and loading.
 */
package com.de.baby.activity;

import com.de.baby.R;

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

public class BoxRingActivity extends BaseActivity<BoxView> implements FadeListener, View.OnClickListener {
    @Override
    public void playSequence(Animation leftAnimation, Animation middleAnimation, Animation rightAnimation) {
        // Each old animation is cleared before the new one starts, so every call restarts all
        // three views.
        this.boxLeft.clearAnimation();
        this.boxLeft.startAnimation(leftAnimation);
        this.boxMiddle.clearAnimation();
        this.boxMiddle.startAnimation(middleAnimation);
        this.boxRight.clearAnimation();
        this.boxRight.startAnimation(rightAnimation);

    }

    @Override
    public void playFrame(AnimationDrawable item) {
        // Made visible before the drawable starts, in case an earlier setRingVisibility hid the
        // view.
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
        return R.layout.activity_box_ring;
    }

    @Override
    protected void initView() {
        this.backButton = this.findViewById(R.id.back_image);
        this.ringImage = this.findViewById(R.id.box_image);
        this.ringAnimationView = this.findViewById(R.id.animal_image);
        this.topLayout = this.findViewById(R.id.top_layout);
        this.bottomLayout = this.findViewById(R.id.bottom_layout);
        this.boxLeft = this.findViewById(R.id.left_decoration);
        this.boxMiddle = this.findViewById(R.id.middle_decoration);
        this.boxRight = this.findViewById(R.id.right_decoration);
        this.adContainer = this.findViewById(R.id.banner_container);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_AD_ID";
        BannerManager.getInstance().showBanner(BoxRingActivity.this, bannerInfo, adContainer, 2);

    }

    @Override
    protected void initData() {
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        this.getPresenter().showIntroAnimations();
        this.getPresenter().startLoading();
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

    @Override
    public void setRingVisibility(int visibility) {
        // Clears any running view animation first, so no animation keeps drawing the view after it
        // is hidden.
        this.ringAnimationView.clearAnimation();
        this.ringAnimationView.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image: {
                // Closes the screen directly, with no presenter check.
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
        // Uses the same slot number as showBanner in initView.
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
        // A tap counts when the finger lifts. The event
        // still goes to super.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.getPresenter().onBoxTapped();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setRingImage(int resourceId) {
        // Changes the box picture, which is separate from the animal view.
        this.ringImage.setImageResource(resourceId);
    }
}
