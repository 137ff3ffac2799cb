/*
 * Runs an animal-and-food carousel with two picture slots, each standing on a base image. The
 * AnimalCarouselFragment presenter drives the slots and the surrounding layouts through the
 * ZoomListener callbacks setFrame, playPair and playReverse. initListener starts the presenter's
 * loading and its in and out animations. Each finger release on the screen asks the presenter for
 * the next item. Back navigation is held until the presenter reports it has loaded, and a banner
 * lives from initView until onDestroy.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import analytics.Analytics;

import app.animal.AnimalCarouselFragment;

import app.base.BaseActivity;

import view.ZoomListener;

public class FoodAnimalActivity extends BaseActivity<AnimalCarouselFragment> implements ZoomListener, View.OnClickListener {

    private ImageView m_back;
    /**
     * Slot 1 is the left picture and base, slot 2 the right; setFrame decides on each call which
     * slot plays frames and which brings in a new image.
     */
    private ImageView m_draw1, m_base1;
    private ImageView m_draw2, m_base2;

    private LinearLayout m_topLayout, m_bottomLayout;

    private ImageView m_leftDecoration, m_rightDecoration;
    private LinearLayout m_banner;

    // Shows the image with an intro animation, then chains a second animation once it ends.
    private void animateImage(final ImageView iv, int resId) {

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.food_come_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The stay animation is loaded fresh each time the intro ends. Its duration is
                // forced to 650 ms, overriding whatever the food_stay resource sets.
                Animation animation1 = AnimationUtils.loadAnimation(FoodAnimalActivity.this, R.anim.food_stay);

                animation1.setDuration(650);
                iv.startAnimation(animation1);
            }
        });
        // The image is set before the intro starts, so the view comes in already showing resId.
        iv.setImageResource(resId);
        iv.startAnimation(animation);
    }

    /**
     * Leaves only once the presenter's isLoaded is true; before that a long toast appears and the
     * activity stays open. Both the back key and the back image route here.
     */
    private void handleBackPress() {

        if (!getPresenter().isLoaded()) {
            showLongToast(getString(R.string.sounds_still_loading));
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void setFrame(int index, AnimationDrawable frames, int resId) {
        // Index 0 makes the left slot active: its frames play over a rolling ball while the right
        // slot brings in resId over a bowl. Any other index, not only 1, mirrors this onto the
        // right slot.
        if (index == 0) {
            // Clearing first stops an intro or stay animation left from animateImage, which would
            // otherwise keep running on top of the new frames.
            m_draw1.clearAnimation();
            m_draw1.setImageDrawable(frames);
            frames.start();


            m_base1.setImageResource(R.drawable.ball);
            m_base1.clearAnimation();

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.ball_roll);
            m_base1.startAnimation(anim);

            animateImage(m_draw2, resId);

            m_base2.setImageResource(R.drawable.bowl_new);
            // Clearing after the bowl is set stops a ball roll left on this base from an earlier
            // call where this slot was the active one.
            m_base2.clearAnimation();

        } else {

            m_draw2.clearAnimation();
            m_draw2.setImageDrawable(frames);
            frames.start();

            m_base2.setImageResource(R.drawable.ball);
            m_base2.clearAnimation();

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.ball_roll);
            m_base2.startAnimation(anim);

            animateImage(m_draw1, resId);

            m_base1.setImageResource(R.drawable.bowl_new);
            m_base1.clearAnimation();
        }
    }

    @Override
    public void playPair(Animation animation1, Animation animation2) {

        // animation1 always goes to the top layout and animation2 to the bottom one.
        m_topLayout.clearAnimation();
        m_topLayout.startAnimation(animation1);

        m_bottomLayout.clearAnimation();
        m_bottomLayout.startAnimation(animation2);
    }

    @Override
    public void playReverse(Animation animation1, Animation animation2) {

        // animation1 always goes to the left decoration and animation2 to the right one.
        m_leftDecoration.clearAnimation();
        m_leftDecoration.startAnimation(animation1);

        m_rightDecoration.clearAnimation();
        m_rightDecoration.startAnimation(animation2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back image has a handler; a click on any other view using this listener does
        // nothing.
        if (id != R.id.back_image) {
        } else {
            handleBackPress();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_animal;
    }

    @Override
    protected void initView() {
        m_back = findViewById(R.id.back_image);
        m_draw1 = findViewById(R.id.left_picture);
        m_base1 = findViewById(R.id.left_base);
        m_draw2 = findViewById(R.id.right_picture);
        m_base2 = findViewById(R.id.right_base);
        m_topLayout = findViewById(R.id.top_layout);
        m_bottomLayout = findViewById(R.id.bottom_layout);
        m_leftDecoration = findViewById(R.id.left_decoration);
        m_rightDecoration = findViewById(R.id.right_decoration);
        m_banner = findViewById(R.id.banner_container);

        BannerManager.BannerInfo banner = new BannerManager.BannerInfo();
        banner.adId = "YOUR_BANNER_POS_ID";
        // The banner is shown under key 2, the same key onDestroy passes to dismissBanner.
        BannerManager.getInstance().showBanner(this, banner, m_banner, 2);
    }

    @Override
    protected void initData() {
        // Relies on initView having assigned m_back already; otherwise this throws
        // NullPointerException.
        m_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Loading is started before the intro and exit animations are requested from the
        // presenter.
        getPresenter().startLoading();
        getPresenter().animateIn();
        getPresenter().animateOut();
    }

    @Override
    protected AnimalCarouselFragment createPresenter() {
        return new AnimalCarouselFragment();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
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
        // This pairs with Analytics.onResume, so each visible period forms one analytics
        // session.
        Analytics.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled; other codes return without reaching the presenter. An
        // empty grantResults, as when the request is cancelled, counts as denied and leads to
        // showLoadingMessage.
        switch (requestCode) {
            case 0:
            {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().onShown();
                }
                else {
                    getPresenter().showLoadingMessage();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP advances, so one tap moves one item however many MOVE events come before
        // it. Touches consumed by child views such as the back image never reach this method.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            getPresenter().nextItem();
        }

        return super.onTouchEvent(event);
    }
}
