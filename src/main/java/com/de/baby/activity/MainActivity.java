/*
 * Shows one animal at a time with a speaker icon, decorative images and a title. The AnimalScreen
 * presenter drives these through the FlipListener callbacks: single, pair and triple view
 * animations, a frame animation on the main image, and the title text. Each finger release on the
 * screen asks the presenter for the next animal. Back navigation waits until the presenter's
 * sounds are loaded.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.banner.BannerManager;

import analytics.Analytics;

import app.animal.AnimalScreen;

import app.base.BaseActivity;

import view.FlipListener;

public class MainActivity extends BaseActivity<AnimalScreen> implements FlipListener, View.OnClickListener {

    private ImageView m_back;
    private ImageView m_main, m_speakerIV;

    private LinearLayout m_top_ll, m_bottom_ll;
    private ImageView m_left_iv, m_middle_iv, m_right_iv;
    private TextView m_title;
    private LinearLayout m_banner;

    private void handleBackPress() {

        // Until isSoundsLoaded is true a long toast appears and the activity stays open. Both the
        // back key and the back image route here.
        if (!getPresenter().isSoundsLoaded()) {
            showLongToast(getString(R.string.sounds_still_loading));
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cognize_animal;
    }

    @Override
    protected void initView() {
        m_back = findViewById(R.id.back_image);
        m_main = findViewById(R.id.animal_image);
        m_speakerIV = findViewById(R.id.speaker_image);
        m_top_ll = findViewById(R.id.top_layout);
        m_bottom_ll = findViewById(R.id.bottom_layout);
        m_left_iv = findViewById(R.id.left_decoration);
        m_middle_iv = findViewById(R.id.middle_decoration);
        m_right_iv = findViewById(R.id.right_decoration);
        m_title = findViewById(R.id.title_text);
        m_banner = findViewById(R.id.banner_container);

        BannerManager.BannerInfo banner = new BannerManager.BannerInfo();
        banner.adId = "YOUR_BANNER_POS_ID";
        // The banner is shown under key 2, the same key onDestroy passes to dismissBanner.
        BannerManager.getInstance().showBanner(this, banner, m_banner, 2);
    }

    @Override
    protected void initData() {
        m_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

        // The bounce and exit animations are requested before the animals are loaded.
        getPresenter().playBounceAnimation();
        getPresenter().playExitAnimation();
        getPresenter().loadAnimals();
    }

    @Override
    protected AnimalScreen createPresenter() {
        return new AnimalScreen();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.back_image) {
        } else {
            handleBackPress();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 0:
            {

                // For request code 0 a grant calls showAdAndShare; a denial or an empty
                // grantResults calls showLoadingHint. Other codes are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().showAdAndShare();
                }
                else {

                    getPresenter().showLoadingHint();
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
    public void playSingle(Animation animation) {
        m_main.startAnimation(animation);
    }

    @Override
    public void playDrawable(AnimationDrawable frames) {
        // The frame drawable replaces whatever the main image shows and then starts cycling its
        // frames.
        m_main.setImageDrawable(frames);
        frames.start();
    }

    @Override
    public void playPair(Animation animation1, Animation animation2) {

        // animation1 always goes to the top layout and animation2 to the bottom one, each after
        // its current animation is cleared.
        m_top_ll.clearAnimation();
        m_top_ll.startAnimation(animation1);

        m_bottom_ll.clearAnimation();
        m_bottom_ll.startAnimation(animation2);
    }

    @Override
    public void playTriple(Animation animation1, Animation animation2, Animation animation3) {

        // The arguments map in order to the left, middle and right decorations.
        m_left_iv.clearAnimation();
        m_left_iv.startAnimation(animation1);

        m_middle_iv.clearAnimation();
        m_middle_iv.startAnimation(animation2);

        m_right_iv.clearAnimation();
        m_right_iv.startAnimation(animation3);
    }

    @Override
    public void showTitle(String text) {
        m_title.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP advances, so one tap moves one animal. Touches consumed by child views
        // such as the back image never reach this method.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            getPresenter().nextAnimal();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void playSpeaker(Animation animation) {
        // The speaker icon's current animation is cleared so the new one takes its place.
        m_speakerIV.clearAnimation();
        m_speakerIV.startAnimation(animation);
    }
}
