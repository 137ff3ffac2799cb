/*
 * Dinosaur screen for an AnimalView presenter. initListener hides the title, starts the title and
 * entry animations and then calls start on the presenter. A finger lift on the activity asks the
 * presenter for the next animal. The ShakeListener callbacks apply given animations to the head,
 * body, tail, main image and side layouts, or set the name, hint and background. The result for
 * permission request code 0 is handed to the presenter, which either sets up ads and sharing or
 * shows the welcome.
 */
package com.de.baby.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.banner.BannerManager;
import ads.banner.BannerManager.BannerInfo;

import analytics.Analytics;
import app.animal.AnimalView;
import app.base.BaseActivity;

import com.de.baby.R;

import view.ShakeListener;

public class DinosaurActivity extends BaseActivity<AnimalView> implements ShakeListener,OnClickListener{	    
		
    private ImageView closeButton;
    private ImageView dinosaurImage;
    private ImageView hintImage;
    
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    
    private ImageView headImage;
    private ImageView bodyImage;
    private ImageView tailImage;
    private TextView nameText;
    private View backgroundView;    
    
    @Override
	protected int getLayoutId() {
		return R.layout.activity_dinosaur;
	}
    
    private LinearLayout adContainer;
	 
	@Override
	protected void initView() {
		
		closeButton = findViewById(R.id.btn_close);
		dinosaurImage = findViewById(R.id.iv_dinosaur); 
		hintImage = findViewById(R.id.iv_shake_hint);
		leftLayout = findViewById(R.id.ll_dinosaur_left);
		rightLayout = findViewById(R.id.ll_dinosaur_right);
		 
		headImage = findViewById(R.id.iv_head);
		bodyImage = findViewById(R.id.iv_body); 
		tailImage = findViewById(R.id.iv_tail);
		nameText = findViewById(R.id.tv_dinosaur);
		
		backgroundView = findViewById(R.id.v_bg);		 
		
        adContainer = findViewById(R.id.ll_ad);
		BannerInfo info = new BannerInfo();
		info.adId = "YOUR_AD_PLACEMENT_ID";	
		BannerManager.getInstance().showBanner(DinosaurActivity.this,info,adContainer,2); 
	}
	
	@Override
	protected void initData() {
		closeButton.setOnClickListener(DinosaurActivity.this); 
	}
	
	@Override
	protected void initListener() {
		// Order matters: the title is hidden before its animations start, and start runs only
		// after the title and entry animations are set up.
		getPresenter().hideTitle();
		getPresenter().showTitleAnimations();
		getPresenter().showEntryAnimations();
		getPresenter().start(); 
	}	
	
	/**
	 * Only touches that no child view consumes reach this method, so taps on the close button do
	 * not advance. Every ACTION_UP moves on one animal, and the super result is still returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			getPresenter().onNextAnimal(); 
			break;
		}
		return super.onTouchEvent(event);
	}
		
	/**
	 * Each part is cleared before its new animation, so a motion still running on that image is
	 * cancelled rather than left to finish.
	 */
	@Override
	public void playTriple(Animation headAnim, Animation bodyAnim,Animation tailAnim) {
        headImage.clearAnimation();
        headImage.startAnimation(headAnim);
        
        bodyImage.clearAnimation();
        bodyImage.startAnimation(bodyAnim);
        
        tailImage.clearAnimation();
        tailImage.startAnimation(tailAnim);
	}	
		
	@Override
	public void playDrawable(AnimationDrawable drawable) { 
		// The drawable is attached before start so its frames play on the visible image.
		dinosaurImage.setImageDrawable(drawable);		
		drawable.start(); 
	}	
	
	@Override
	public void playPair(Animation leftAnim, Animation rightAnim) {
		leftLayout.clearAnimation();
		leftLayout.startAnimation(leftAnim);
		
		rightLayout.clearAnimation();
		rightLayout.startAnimation(rightAnim);
	}
	
	@Override
	protected AnimalView createPresenter() {
		return new AnimalView();
	}


	@Override
	public void playSingle(Animation animation) {
		dinosaurImage.startAnimation(animation);
	}

	@Override
	public void showName(String name) {
		nameText.setText(name);
	}

	/**
	 * The given animation is not played; the hint is hidden at once, and INVISIBLE keeps its
	 * layout space.
	 */
	@Override
	public void hideHint(Animation animation) {
		hintImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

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
				
		BannerManager.getInstance().dismissBanner(2);	
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
	
	/**
	 * An empty grantResults, as when the request is cancelled, counts as a denial and leads to
	 * showWelcome.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		case 0:{
			if((grantResults.length > 0)&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)){
				getPresenter().setupAdAndShare();
			}else{
				getPresenter().showWelcome();
			} 
			break;
		}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	/**
	 * drawable is a resource id, applied as the background of the v_bg view.
	 */
	@Override
	public void setBackground(int drawable) {
		backgroundView.setBackgroundResource(drawable);
	}
 
}
