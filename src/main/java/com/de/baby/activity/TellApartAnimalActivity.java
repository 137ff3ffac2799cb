/*
 * A quiz screen shows three animal options and hands each tap to a TellApartAnimalQuiz presenter.
 * The presenter calls showItems to lay out a question. Each view first shows a still image and
 * fades in; when the last fade ends, all three switch to looping frame animations and the target
 * sound plays. The presenter reports results through showFeedback and showPrompt. The back press
 * and the storage-permission result also go through the presenter, and a banner ad is shown in
 * slot 2 for the life of the screen.
 */
package com.de.baby.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.banner.BannerManager;

import analytics.Analytics;
import app.animal.TellApartAnimalQuiz;
import app.base.BaseActivity;
import app.model.ItemData;

import view.CardListener;

import com.de.baby.R;

import java.util.ArrayList;
import java.util.List;

public class TellApartAnimalActivity extends BaseActivity<TellApartAnimalQuiz> implements CardListener, View.OnClickListener {

    /**
     * Milliseconds each frame stays on screen in the looping animations; an option with four
     * frames cycles every 4 × 600 = 2400 ms.
     */
    public final int frameDuration = 600;

    private ImageView backButton;
    private ImageView optionOne;
    private ImageView optionTwo;
    private ImageView optionThree;
    /**
     * Keeps the three option views in screen order, so view i pairs with element i of the list
     * given to showItems and with answer number i + 1.
     */
    private List<ImageView> imageViews;
    private ImageView feedbackImage;
    private TextView promptText;

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled and other codes are ignored. An empty grantResults, which
        // the platform delivers when a request is interrupted, counts as a denial.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().saveAdAndShare();
                } else {
                    getPresenter().showPermissionError();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_which_animal_sound_quiz;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.ib_back);
        //获取动物的三个imageview显示图片
        optionOne = findViewById(R.id.which_animal_sound_one_one);
        optionTwo = findViewById(R.id.which_animal_sound_one_two);
        optionThree = findViewById(R.id.which_animal_sound_one_three);
        imageViews = new ArrayList<>();
        imageViews.add(optionOne);
        imageViews.add(optionTwo);
        imageViews.add(optionThree);
        feedbackImage = findViewById(R.id.right_and_wrong);
        promptText = findViewById(R.id.textShowRight);
        adContainer = findViewById(R.id.ad_container_holder);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_AD_PLACEMENT_ID";
        // Slot 2 is the same slot that onDestroy dismisses.
        BannerManager.getInstance().showBanner(this, bannerInfo, adContainer, 2);
    }

    /**
     * Registers click handlers on views found in initView, so initView must have run before this.
     */
    @Override
    protected void initData() {
        //设置点击监听
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The quiz is set up before the first question is requested, and the score text is
        // refreshed after that question is in place.
        getPresenter().initQuiz();
        getPresenter().nextQuestion();
        getPresenter().updateScoreText();
    }

    @Override
    protected TellApartAnimalQuiz createPresenter() {
        return new TellApartAnimalQuiz();
    }


    /**
     * 展示三个动物
     * @param items 动物帧数
     */
    @Override
    public void showItems(final List items) {
        // Hides the right/wrong image that showFeedback left visible after the previous answer.
        feedbackImage.setVisibility(View.GONE);

        // Two separate Animation objects are used. The first is shared by the leading views; only
        // the second carries the end listener, so the frames start once the last view's fade has
        // finished.
        Animation firstAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.fade_stay);
        Animation lastAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.fade_stay);

        lastAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Switches all three views from stills to frame animations, not only the last one.
                playFrames(items);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        for (int i = 0; i < imageViews.size(); i++) {
            // Each element must be an ItemData whose items list holds drawable ids, and its first
            // id serves as the still image. The list needs at least three elements, each with at
            // least one id.
            imageViews.get(i).setImageResource((Integer) ((ItemData) items.get(i)).items.get(0));
            if (i == imageViews.size() -1) {
                imageViews.get(i).startAnimation(lastAnimation);
            } else {
                imageViews.get(i).startAnimation(firstAnimation);
            }
        }
    }


    /**
     * 设置帧动画
     * @param items 帧动画图片
     * @param which 加载图片
     */
    private AnimationDrawable buildFrameAnimation(List<ItemData> items, int which) {
        List<Integer> animationItems = items.get(which).items;
        AnimationDrawable anim = new AnimationDrawable();
        // Not one-shot, so the frames loop until the drawable is replaced by the next question's
        // stills.
        anim.setOneShot(false);
        for (int resId : animationItems) {
            anim.addFrame(getResources().getDrawable(resId), frameDuration);
        }
        return anim;
    }

    /**
     * 给每一个imageview加载gif动图
     */
    private void playFrames(List<ItemData> items) {
        // Each view gets its own drawable built from the element at the same index, and each is
        // started right away.
        for (int i = 0; i < imageViews.size(); i++) {
            AnimationDrawable anim = buildFrameAnimation(items, i);
            imageViews.get(i).setImageDrawable(anim);
            anim.start();
        }

        // The target sound plays only after all three animations are running.
        getPresenter().playTargetSound();
    }

    @Override
    public void showFeedback(int which, Animation animation) {
        // Stays visible until the next showItems call hides it again.
        feedbackImage.setVisibility(View.VISIBLE);
        feedbackImage.setImageResource(which);
        feedbackImage.startAnimation(animation);
    }

    @Override
    public void showPrompt(String animalName) {
        promptText.setText(animalName);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // If the presenter reports true, the press is consumed and the screen stays open;
        // otherwise the normal back handling runs.
        if (getPresenter().checkFinished()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 三个imageview及返回键的点击事件
     * @param v 当前点击的view
     */
    @Override
    public void onClick(View v) {
        // The option views map to 1-based answer numbers, from 1 for the first view to 3 for the
        // third.
        switch (v.getId()) {
            case R.id.which_animal_sound_one_one:
                getPresenter().answerQuestion(1);
                break;
            case R.id.which_animal_sound_one_two:
                getPresenter().answerQuestion(2);
                break;
            case R.id.which_animal_sound_one_three:
                getPresenter().answerQuestion(3);
                break;
            case R.id.ib_back:
                handleBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.getInstance().dismissBanner(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with Analytics.onPause below, so each visible period is reported as one session.
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}
