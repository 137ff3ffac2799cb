/*
 * Shows one poem at a time from parallel ResourceIds arrays, setting the title, four lines and
 * picture and playing its sound. initListener shows the first poem, the next button advances with
 * wrap-around, and the replay button restarts the current sound. A banner occupies slot 2 from
 * initView until onDestroy, and the single MediaPlayer field is released before each new sound and
 * on destroy.
 */
package com.de.baby.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;

import app.animal.EmptyScreen;

import ads.banner.BannerManager;

import app.base.BaseActivity;

import com.de.baby.R;

import app.resource.ResourceIds;

import view.AnimCallback;

/**
 * 古诗朗读
 */

public class PoetryActivity extends BaseActivity<EmptyScreen> implements AnimCallback, View.OnClickListener {
    private TextView replayButton, nextButton, titleText, poemFirstPart, poemSecondPart, poemThirdPart, poemFourthPart;
    private ImageView backButton, poemImage;
    private LinearLayout adContainer;
    private MediaPlayer mediaPlayer = null;
    /**
     * Starts at -1 so the first showNextPoem call increments it to 0.
     */
    private int currentIndex = -1;

    /**
     * Stops only a playing player but always releases it and clears the field, so a second call,
     * from the listeners or onDestroy, does nothing.
     */
    private void stopPlayback() {
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * stopPlayback runs first so a replay or next never leaves two players sounding at once.
     */
    private void playCurrentAudio() {
        stopPlayback();
        // poemSoundIds is indexed in parallel with poemTitles, poemLines and poemPictureIds, so all
        // four need the same length.
        mediaPlayer = MediaPlayer.create(this, ResourceIds.poemSoundIds[currentIndex]);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On error or completion the player is released right away, so mediaPlayer is null between
        // sounds.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayback();
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
            }
        });
        mediaPlayer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poetry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        replayButton = findViewById(R.id.replay_button);
        nextButton = findViewById(R.id.next_button);
        titleText = findViewById(R.id.poetry_title);
        backButton = findViewById(R.id.back_button);
        poemFirstPart = findViewById(R.id.poetry_first);
        poemSecondPart = findViewById(R.id.poetry_second);
        poemThirdPart = findViewById(R.id.poetry_third);
        poemFourthPart = findViewById(R.id.poetry_fourth);
        poemImage = findViewById(R.id.poetry_content_image);
        adContainer = findViewById(R.id.poetry_ad_container);

        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_POS_ID";
        // Slot 2 is the same one dismissBanner uses in onDestroy.
        BannerManager.getInstance().showBanner(
                PoetryActivity.this, bannerInfo, adContainer, 2);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        showNextPoem();
    }

    @Override
    protected EmptyScreen createPresenter() {
        return new EmptyScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.getInstance().dismissBanner(2);
        stopPlayback();
    }

    /**
     * Analytics pause and resume calls are paired across onPause and onResume.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.next_button:
                showNextPoem();
                break;
            case R.id.replay_button:
                Analytics.onEvent(this, "poetry_replay");
                playCurrentAudio();
                break;
        }
    }

    /**
     * Wraps when the index reaches poemTitles.length; with 10 titles, index 9 becomes 10 and
     * resets to 0. Each poemLines entry must split on "_" into at least four parts, so "a_b_c_d"
     * fills the four line views.
     */
    private void showNextPoem() {
        Analytics.onEvent(this, "poetry_next");
        currentIndex++;
        if (currentIndex == ResourceIds.poemTitles.length) {
            currentIndex = 0;
        }
        titleText.setText(ResourceIds.poemTitles[currentIndex]);
        String[] line = ResourceIds.poemLines[currentIndex].split("_");
        poemFirstPart.setText(line[0]);
        poemSecondPart.setText(line[1]);
        poemThirdPart.setText(line[2]);
        poemFourthPart.setText(line[3]);
        poemImage.setImageResource(ResourceIds.poemPictureIds[currentIndex]);
        playCurrentAudio();
    }
}
