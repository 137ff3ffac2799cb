/*
 * Shows a song chooser made of eight animal pictures with titles, plus a player that animates one
 * or two animals on a stage. The AnimalSingGame presenter supplies content through the
 * ItemAnimListener callbacks. showItems and showTitles fill the eight chooser slots, playFrames
 * runs the stage animations, and setBackground sets the player backdrop. Tapping an option hides
 * the chooser rows and opens the player for that option's number. Back returns to the chooser, or
 * leaves the screen when the chooser is already showing. The picture and title lists are ordered 0
 * to 7, like the option ids.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.banner.BannerManager;

import app.animal.AnimalSingGame;

import analytics.Analytics;

import app.base.BaseActivity;

import view.ItemAnimListener;

import java.util.ArrayList;
import java.util.List;

//儿歌
public class AnimalSingActivity extends BaseActivity<AnimalSingGame> implements ItemAnimListener, View
        .OnClickListener {
    @Override
    public void showItems(List items) {
        // The views are filled only when the list size equals the number of picture views, which
        // is eight. A null list, or one of seven, leaves every view as it was. Each element is set
        // as a Drawable and then cast to AnimationDrawable to start it, so every element must be
        // an AnimationDrawable.
        if (items != null && this.animalPictures != null && items.size() == this.animalPictures.size()) {
            for (int i = 0; i < items.size(); i++) {
                ((ImageView) this.animalPictures.get(i)).setImageDrawable((Drawable) items.get(i));
                ((AnimationDrawable) items.get(i)).start();
            }
        }
    }

    //一个或二个动物歌舞
    @Override
    public void playFrames(Animation animation, AnimationDrawable... animations) {
        // Only one or two drawables are handled. Null, an empty array, or three or more leave the
        // stage unchanged.
        if (animations == null || animations.length == 0) {
            return;
        }
        // With one animation the second stage view is hidden. Both views drop
        // their old view animations so the new one starts fresh.
        if (animations.length == 1) {
            this.stageImageOne.setVisibility(View.VISIBLE);
            this.stageImageOne.clearAnimation();
            this.stageImageTwo.clearAnimation();
            this.stageImageTwo.setVisibility(View.GONE);
            this.stageImageOne.setImageDrawable(animations[0]);
            animations[0].start();
            this.getPresenter().startViewAnimation(this.stageImageOne, animation);
            return;
        }
        // Both views are shown, and each runs its own frame drawable. The same Animation object is
        // passed to startViewAnimation for each view.
        if (animations.length == 2) {
            this.stageImageOne.setVisibility(View.VISIBLE);
            this.stageImageOne.clearAnimation();
            this.stageImageTwo.setVisibility(View.VISIBLE);
            this.stageImageTwo.clearAnimation();
            this.stageImageOne.setImageDrawable(animations[0]);
            animations[0].start();
            this.stageImageTwo.setImageDrawable(animations[1]);
            animations[1].start();
            this.getPresenter().startViewAnimation(this.stageImageOne, animation);
            this.getPresenter().startViewAnimation(this.stageImageTwo, animation);
        }
    }

    @Override
    public void showTitles(List texts) {
        // Same guard as showItems: texts must match the eight title views in size. Each element is
        // cast to CharSequence.
        if (texts != null && this.lyricViews != null && texts.size() == this.lyricViews.size()) {
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) this.lyricViews.get(i)).setText((CharSequence) texts.get(i));
            }
        }
    }

    private ImageView backButton;
    private ImageView animalPicture0;
    private ImageView animalPicture1;
    private ImageView animalPicture2;
    private ImageView animalPicture3;
    private ImageView animalPicture4;
    private ImageView animalPicture5;
    private ImageView animalPicture6;
    private ImageView animalPicture7;
    /**
     * Chooser picture views ordered 0 to 7. showItems pairs them with the presenter's list by
     * index.
     */
    private List animalPictures;
    private TextView lyric0;
    private TextView lyric1;
    private TextView lyric2;
    private TextView lyric3;
    private TextView lyric4;
    private TextView lyric5;
    private TextView lyric6;
    private TextView lyric7;
    /**
     * Chooser title views in the same order as animalPictures. showTitles fills them by index.
     */
    private List lyricViews;
    private LinearLayout songOption0;
    private LinearLayout songOption1;
    private LinearLayout songOption2;
    private LinearLayout songOption3;
    private LinearLayout songOption4;
    private LinearLayout songOption5;
    private LinearLayout songOption6;
    private LinearLayout songOption7;
    /**
     * The visibility of this row is the mode flag that handleBack reads. Visible means the chooser
     * is showing, and gone means the player is open, because openSong hides it and showChooser
     * shows it again.
     */
    private LinearLayout panelMain;
    private LinearLayout panelSecond;
    private RelativeLayout backgroundLayout;
    private LinearLayout playerPanel;
    private ImageView stageImageOne;
    private ImageView stageImageTwo;
    private LinearLayout adContainer;

    /**
     * If the chooser panel is showing, back leaves the screen. Otherwise the
     * player is open, and back returns to the chooser.
     */
    private void handleBack() {
        if (this.panelMain.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            this.showChooser();
        }
    }

    /**
     * Undoes openSong: shows both chooser panels, resets the background color, hides the player
     * and stops playback.
     */
    private void showChooser() {
        this.panelMain.setVisibility(View.VISIBLE);
        this.panelSecond.setVisibility(View.VISIBLE);
        // Puts back the theme color, replacing any resource background set through setBackground
        // while a song played.
        this.backgroundLayout.setBackgroundColor(this.getResources().getColor(R.color.theme_color));
        this.playerPanel.setVisibility(View.GONE);
        // Playback is stopped after the player panel is hidden.
        this.getPresenter().stopPlayback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_animal_sing;
    }

    @Override
    protected void initView() {
        this.backButton = this.findViewById(R.id.back_image);
        this.animalPicture0 = this.findViewById(R.id.song_picture_0);
        this.animalPicture1 = this.findViewById(R.id.song_picture_1);
        this.animalPicture2 = this.findViewById(R.id.song_picture_2);
        this.animalPicture3 = this.findViewById(R.id.song_picture_3);
        this.animalPicture4 = this.findViewById(R.id.song_picture_4);
        this.animalPicture5 = this.findViewById(R.id.song_picture_5);
        this.animalPicture6 = this.findViewById(R.id.song_picture_6);
        this.animalPicture7 = this.findViewById(R.id.song_picture_7);
        // The list order here decides which picture each item from showItems lands on.
        this.animalPictures = new ArrayList();
        this.animalPictures.add(this.animalPicture0);
        this.animalPictures.add(this.animalPicture1);
        this.animalPictures.add(this.animalPicture2);
        this.animalPictures.add(this.animalPicture3);
        this.animalPictures.add(this.animalPicture4);
        this.animalPictures.add(this.animalPicture5);
        this.animalPictures.add(this.animalPicture6);
        this.animalPictures.add(this.animalPicture7);
        this.lyric0 = this.findViewById(R.id.song_title_0);
        this.lyric1 = this.findViewById(R.id.song_title_1);
        this.lyric2 = this.findViewById(R.id.song_title_2);
        this.lyric3 = this.findViewById(R.id.song_title_3);
        this.lyric4 = this.findViewById(R.id.song_title_4);
        this.lyric5 = this.findViewById(R.id.song_title_5);
        this.lyric6 = this.findViewById(R.id.song_title_6);
        this.lyric7 = this.findViewById(R.id.song_title_7);
        this.lyricViews = new ArrayList();
        this.lyricViews.add(this.lyric0);
        this.lyricViews.add(this.lyric1);
        this.lyricViews.add(this.lyric2);
        this.lyricViews.add(this.lyric3);
        this.lyricViews.add(this.lyric4);
        this.lyricViews.add(this.lyric5);
        this.lyricViews.add(this.lyric6);
        this.lyricViews.add(this.lyric7);
        this.songOption0 = this.findViewById(R.id.song_option_0);
        this.songOption1 = this.findViewById(R.id.song_option_1);
        this.songOption2 = this.findViewById(R.id.song_option_2);
        this.songOption3 = this.findViewById(R.id.song_option_3);
        this.songOption4 = this.findViewById(R.id.song_option_4);
        this.songOption5 = this.findViewById(R.id.song_option_5);
        this.songOption6 = this.findViewById(R.id.song_option_6);
        this.songOption7 = this.findViewById(R.id.song_option_7);
        this.panelMain = this.findViewById(R.id.chooser_row_one);
        this.panelSecond = this.findViewById(R.id.chooser_row_two);
        this.backgroundLayout = this.findViewById(R.id.song_background);
        this.playerPanel = this.findViewById(R.id.player_panel);
        this.stageImageOne = this.findViewById(R.id.stage_image_one);
        this.stageImageTwo = this.findViewById(R.id.stage_image_two);
        this.adContainer = this.findViewById(R.id.banner_container);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_AD_ID";
        // The slot number 2 matches the dismissBanner call in onDestroy.
        BannerManager.getInstance().showBanner(AnimalSingActivity.this, bannerInfo, adContainer, 2);
    }

    @Override
    protected void initData() {
        // The option rows take the clicks, not the pictures or titles inside them.
        this.songOption0.setOnClickListener(this);
        this.songOption1.setOnClickListener(this);
        this.songOption2.setOnClickListener(this);
        this.songOption3.setOnClickListener(this);
        this.songOption4.setOnClickListener(this);
        this.songOption5.setOnClickListener(this);
        this.songOption6.setOnClickListener(this);
        this.songOption7.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        this.getPresenter().loadSongs();
        this.getPresenter().showAllFrames();
        this.getPresenter().showAllTitles();
    }

    @Override
    protected AnimalSingGame createPresenter() {
        return new AnimalSingGame();
    }

    @Override
    public void onBackPressed() {
        this.handleBack();
    }

    @Override
    public void onClick(View v) {
        // Each option logs the same event name and opens the group with its own number. The cases
        // are not in numeric order, so check the id-to-number pairs when editing. A click on any
        // other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.back_image: {
                this.handleBack();
                break;
            }
            case R.id.song_option_7: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(7);
                break;
            }
            case R.id.song_option_4: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(4);
                break;
            }
            case R.id.song_option_3: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(3);
                break;
            }
            case R.id.song_option_0: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(0);
                break;
            }
            case R.id.song_option_6: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(6);
                break;
            }
            case R.id.song_option_5: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(5);
                break;
            }
            case R.id.song_option_2: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(2);
                break;
            }
            case R.id.song_option_1: {
                Analytics.onEvent(this, "animal_sing_choose_song");
                this.openSong(1);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner shown in initView, using the same slot number.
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
        // Adds no handling of its own and passes the touch on.
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackground(int resourceId) {
        // Replaces the background with a drawable resource. showChooser later resets it to the
        // theme color.
        this.backgroundLayout.setBackgroundResource(resourceId);
    }

    @Override
    public void openSong(int group) {
        // The chooser rows are hidden first, so a back press from now on returns to the chooser.
        // Then the background is set, the player is shown, and frames and playback start for the
        // same group, which is 0 to 7 when it comes from onClick.
        this.panelMain.setVisibility(View.GONE);
        this.panelSecond.setVisibility(View.GONE);
        this.getPresenter().showSongBackground(group);
        this.playerPanel.setVisibility(View.VISIBLE);
        this.getPresenter().showSongFrames(group);
        this.getPresenter().playSong(group);
    }
}
