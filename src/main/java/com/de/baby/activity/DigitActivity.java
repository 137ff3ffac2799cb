/*
 * Hosts one DigitCountFragment in the frame behind a close button and a banner, with
 * StartSoundView as presenter. The fragment is passed to addHiddenFragments and then to
 * switchFragment. The close button and the back key both reach the default back handling through
 * goBack. The key 2 used by showBanner is the one onDestroy dismisses.
 */
package com.de.baby.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;
import ads.banner.BannerManager.BannerInfo;

import analytics.Analytics;
import app.animal.StartSoundView;
import app.animation.DigitCountFragment;
import app.base.BaseActivity;

import com.de.baby.R;

import view.AnimCallback;

public class DigitActivity extends BaseActivity<StartSoundView> implements AnimCallback,OnClickListener {
	
	private ImageView closeButton; 
	private Fragment contentFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_single_fragment;
	}
	
	private LinearLayout adContainer;

	@Override
	protected void initView() {
		closeButton = findViewById(R.id.btn_close);		
		adContainer = findViewById(R.id.ll_ad); 
		BannerInfo info = new BannerInfo();
		info.adId = "YOUR_AD_PLACEMENT_ID";	
		BannerManager.getInstance().showBanner(DigitActivity.this,info,adContainer,2); 
		contentFragment = new DigitCountFragment();
		// The fragment is registered in the frame before switchFragment, which relies on that
		// registration.
		addHiddenFragments(R.id.fl_frame, contentFragment);
		switchFragment(contentFragment);
	}

	@Override
	protected void initData() {
		closeButton.setOnClickListener(DigitActivity.this); 
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected StartSoundView createPresenter() {
		return new StartSoundView();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Going to super skips the overridden onBackPressed, so the close button and the back key
	 * share one path with no recursion.
	 */
	private void goBack() {
		super.onBackPressed(); 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_close: 
			goBack();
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
		// Same key 2 as the showBanner call in initView, so this screen's banner is released when
		// the activity is destroyed.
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
}
