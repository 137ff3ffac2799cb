/*
 * Hosts a slot machine game. initView creates a SlotMachineFragment, adds it hidden to
 * fragment_container and then switches to it. The InterestDigitGame presenter reads that
 * fragment's score when the player tries to leave or when sharing is allowed. A banner is shown in
 * initView and dismissed in onDestroy, and analytics follow onResume and onPause.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import analytics.Analytics;

import app.animal.InterestDigitGame;

import app.animation.SlotMachineFragment;

import app.base.BaseActivity;

import view.AnimCallback;

public class InterestDigitActivity extends BaseActivity<InterestDigitGame> implements AnimCallback, View.OnClickListener {

    private ImageView m_back;
    /**
     * Held as a Fragment but cast to SlotMachineFragment on every read of score, so it must stay
     * that type.
     */
    private Fragment m_fragment;

    private LinearLayout m_banner;

    private void handleBackPress() {
        // The score is read at the moment of the back press; a true result from tryFinish keeps
        // the activity open.
        if (getPresenter().tryFinish(((SlotMachineFragment) m_fragment).score)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_digit;
    }

    @Override
    protected void initView() {
        m_back = findViewById(R.id.back_image);
        m_banner = findViewById(R.id.banner_container);

        BannerManager.BannerInfo banner = new BannerManager.BannerInfo();
        banner.adId = "YOUR_BANNER_POS_ID";
        BannerManager.getInstance().showBanner(this, banner, m_banner, 2);

        m_fragment = new SlotMachineFragment();
        // The fragment is first added hidden and then displayed by switchFragment, both with the
        // same instance.
        addHiddenFragments(R.id.fragment_container, m_fragment);

        switchFragment(m_fragment);

    }

    @Override
    protected void initData() {
        m_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected InterestDigitGame createPresenter() {
        return new InterestDigitGame();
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

        // For request code 0 a grant shares the current score through shareWithFallback; a denial
        // or an empty grantResults calls showNotice. Other codes are ignored.
        switch (requestCode) {
            case 0:
            {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().shareWithFallback(((SlotMachineFragment) m_fragment).score);
                }
                else {

                    getPresenter().showNotice();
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
}
