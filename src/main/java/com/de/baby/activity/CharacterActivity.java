/*
 * Runs a two-choice screen. The CharacterView presenter shows a character image and two word
 * options, and the user taps one. The presenter drives the display through the TipListener
 * callbacks: showing the character and words, showing and hiding a hint, and animating the side
 * avatars. A tap on an option, while the presenter is not busy, shakes that option and reports
 * which one was tapped. When the shake ends, both options are hidden until the presenter shows
 * them again.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.banner.BannerManager;

import app.animal.CharacterView;

import analytics.Analytics;

import app.base.BaseActivity;

import view.TipListener;

//动物性格
public class CharacterActivity extends BaseActivity<CharacterView> implements TipListener, View.OnClickListener {
    @Override
    public void showCharacter(int resId, Animation animation) {
        this.characterImage.setVisibility(View.VISIBLE);
        this.characterImage.setImageResource(resId);
        this.characterImage.clearAnimation();
        this.characterImage.startAnimation(animation);
    }

    @Override
    public void showRightWord(String name, Animation animation) {
        // The right word goes to optionTwo and the left word to optionOne. Taps on them are
        // reported as onSecondClick and onFirstClick.
        this.optionTwo.setVisibility(View.VISIBLE);
        this.optionTwo.setText(name);
        this.optionTwo.clearAnimation();
        this.optionTwo.startAnimation(animation);
    }

    @Override
    public void hideHint() {
        this.hintText.setVisibility(View.GONE);
    }

    private ImageView backButton;
    private TextView optionOne;
    private TextView optionTwo;
    private ImageView characterImage;
    private LinearLayout layoutTop;
    private LinearLayout layoutBottom;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private TextView hintText;
    private LinearLayout adContainer;

    /**
     * Loads character_shake_one when Math.random exceeds 0.5, otherwise character_shake_two, so
     * each has about even odds. A fresh Animation is made per tap, so each one carries only its
     * own listener.
     */
    private Animation createShakeAnimation() {
        Animation animationItem;
        if (Math.random() > 0.5D) {
            animationItem = AnimationUtils.loadAnimation(this, R.anim.character_shake_one);
        } else {
            animationItem = AnimationUtils.loadAnimation(this, R.anim.character_shake_two);
        }
        animationItem.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // When the shake ends, both options are hidden, not just the tapped one. Clearing
                // the animation first lets the gone state take effect at once.
                CharacterActivity.this.optionOne.clearAnimation();
                CharacterActivity.this.optionOne.setVisibility(View.GONE);
                CharacterActivity.this.optionTwo.clearAnimation();
                CharacterActivity.this.optionTwo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        return animationItem;
    }

    @Override
    public void showLeftWord(String name, Animation animation) {
        this.optionOne.setVisibility(View.VISIBLE);
        this.optionOne.setText(name);
        this.optionOne.clearAnimation();
        this.optionOne.startAnimation(animation);
    }

    @Override
    public void showHint(String name) {
        // Shows the given text in the hint view. hideHint hides it again.
        this.hintText.setVisibility(View.VISIBLE);
        this.hintText.setText(name);
    }

    @Override
    public void hideCharacter(Animation animation) {
        this.characterImage.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_character;
    }

    @Override
    protected void initView() {
        this.backButton = this.findViewById(R.id.back_image);
        this.optionOne = this.findViewById(R.id.option_one_text);
        this.optionTwo = this.findViewById(R.id.option_two_text);
        this.characterImage = this.findViewById(R.id.character_image);
        this.layoutTop = this.findViewById(R.id.top_layout);
        this.layoutBottom = this.findViewById(R.id.bottom_layout);
        this.avatarLeft = this.findViewById(R.id.left_decoration);
        this.avatarRight = this.findViewById(R.id.right_decoration);
        this.hintText = this.findViewById(R.id.hint_text);
        this.adContainer = this.findViewById(R.id.banner_container);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_AD_ID";
        BannerManager.getInstance().showBanner(CharacterActivity.this, bannerInfo, adContainer, 2);

    }

    @Override
    protected void initData() {
        this.backButton.setOnClickListener(this);
        this.optionOne.setOnClickListener(this);
        this.optionTwo.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        this.getPresenter().playEntryAnimation();
        this.getPresenter().startLoading();
    }

    @Override
    public void playTriple(Animation animationLeft, Animation animationMiddle, Animation animationRight) {
        this.avatarLeft.clearAnimation();
        this.avatarLeft.startAnimation(animationLeft);
        this.avatarRight.clearAnimation();
        this.avatarRight.startAnimation(animationRight);
    }

    @Override
    protected CharacterView createPresenter() {
        return new CharacterView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image: {
                this.finish();
                break;
            }
            case R.id.option_one_text: {
                // While the presenter reports busy, the tap falls through to break and does
                // nothing.
                if (!this.getPresenter().isBusy()) {
                    this.optionOne.clearAnimation();
                    this.optionOne.startAnimation(this.createShakeAnimation());
                    // The shake starts before the presenter is told, so its end listener hides
                    // both options whatever the presenter then does.
                    this.getPresenter().onFirstClick();
                    return;
                }
                break;
            }
            case R.id.option_two_text: {
                if (!this.getPresenter().isBusy()) {
                    this.optionTwo.clearAnimation();
                    this.optionTwo.startAnimation(this.createShakeAnimation());
                    this.getPresenter().onSecondClick();
                    return;
                }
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
        return super.onTouchEvent(event);
    }
}
