/*
 * Card-flipping screen with sixteen cell images over a picture. updateRange sets the reset button
 * and the preview to the same image and covers every cell with color_paper. Tapping a cell asks
 * the presenter for that cell's image by index; if one comes back, the cell shows it with a random
 * animation and the presenter is told which card was picked. playComposite shows three
 * frame-animated figures, and resetAll hides them. initListener starts the first round and a
 * tutorial sound. The reset button moves on with advance(true), and onDestroy stops the audio and
 * the banner.
 */
package com.de.baby.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;
import ads.banner.BannerManager.BannerInfo;

import analytics.Analytics;
import app.animal.AnimalCardFragment;
import app.base.BaseActivity;
import app.util.AudioPlayer;

import com.de.baby.R;
import com.de.baby.view.HewImageView;

import view.RotateListener;

import java.util.ArrayList;
import java.util.List;

public class FillDrawActivity extends BaseActivity<AnimalCardFragment> implements RotateListener,OnClickListener {
	
	private HewImageView previewImage;  
	 
	/**
	 * The list position is the index passed to the presenter: iv_one is 0 and iv_sixteen is 15, so
	 * reordering the adds changes which card each cell reveals.
	 */
	private List cellImages;
	 
	private ImageView leftImage,middleImage,rightImage;
	private ImageView resetButton;
	
	private ImageView closeButton;
	  
	@Override
	protected int getLayoutId() {	  
		return R.layout.activity_animal_card;
	}	
	
	private LinearLayout adContainer;

	@Override
	protected void initView() {
				
		closeButton = findViewById(R.id.btn_close);		
		previewImage = findViewById(R.id.iv_choose);
		
		cellImages = new ArrayList();
		initCellImages();
		
		leftImage = findViewById(R.id.iv_left);
		middleImage = findViewById(R.id.iv_middle);
		rightImage = findViewById(R.id.iv_right);
		
		resetButton = findViewById(R.id.iv_picture);
		
		adContainer = findViewById(R.id.ll_ad); 
		BannerInfo info = new BannerInfo();
		info.adId = "YOUR_AD_PLACEMENT_ID";	
		BannerManager.getInstance().showBanner(FillDrawActivity.this,info,adContainer,2); 
	} 
	
	private void initCellImages() {
		cellImages.add((ImageView) findViewById(R.id.iv_one));
		cellImages.add((ImageView) findViewById(R.id.iv_two));
		cellImages.add((ImageView) findViewById(R.id.iv_three));
		cellImages.add((ImageView) findViewById(R.id.iv_four));
		
		cellImages.add((ImageView) findViewById(R.id.iv_five));
		cellImages.add((ImageView) findViewById(R.id.iv_six));
		cellImages.add((ImageView) findViewById(R.id.iv_seven));
		cellImages.add((ImageView) findViewById(R.id.iv_eight));
		
		cellImages.add((ImageView) findViewById(R.id.iv_nine));
		cellImages.add((ImageView) findViewById(R.id.iv_ten));
		cellImages.add((ImageView) findViewById(R.id.iv_eleven));
		cellImages.add((ImageView) findViewById(R.id.iv_twelve));
		
		cellImages.add((ImageView) findViewById(R.id.iv_thirteen));
		cellImages.add((ImageView) findViewById(R.id.iv_fourteen));
		cellImages.add((ImageView) findViewById(R.id.iv_fifteen));
		cellImages.add((ImageView) findViewById(R.id.iv_sixteen));
	}

	@Override
	protected void initData() {
		closeButton.setOnClickListener(FillDrawActivity.this);
		resetButton.setOnClickListener(FillDrawActivity.this);
		
		for(int i=0; i<cellImages.size(); i++){
			// A final copy of the loop counter, so each listener keeps its own cell number rather
			// than the last value of i.
			final int index = i;
			ImageView iv = (ImageView) cellImages.get(i);
			iv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Integer imageId = getPresenter().getCell(index);
					// A null from getCell means the cell has nothing to reveal, and the tap is
					// ignored.
					if(imageId!=null){
						ImageView iv = (ImageView) v;
						iv.setImageResource(imageId);
						iv.clearAnimation();
						// A fresh random animation is taken for each tap; clearing first stops any
						// animation still running on that cell.
						iv.startAnimation(getPresenter().createRandomAnimation());
						getPresenter().onCardSelected(index); 
					}
				}
			});
		}
	}
	
	@Override
	protected void initListener() {
		// The first round starts with advance(false), while the reset button uses advance(true).
		getPresenter().advance(false);
		getPresenter().startLoading(); 
		AudioPlayer.getInstance().play(this, R.raw.tutorial4);
	}
	
	@Override
	public void resetAll() {
		leftImage.setVisibility(View.GONE);
		middleImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
	}
	
	@Override 
	public void playComposite(String nextName, AnimationDrawable left,AnimationDrawable middle, AnimationDrawable right, 
			                   Animation leftAnim,Animation middleAnim, Animation rightAnim) {  
		leftImage.setImageDrawable(left);
		middleImage.setImageDrawable(middle); 
		rightImage.setImageDrawable(right);
		
		left.start();
		middle.start();
		right.start();
		  
		leftImage.setVisibility(View.VISIBLE);
		middleImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		
		leftImage.clearAnimation();
		middleImage.clearAnimation();
		rightImage.clearAnimation();
		
		leftImage.startAnimation(leftAnim);
		middleImage.startAnimation(middleAnim);
		rightImage.startAnimation(rightAnim);
	}
	
	@Override
	public void updateRange(int over, int image, List unused) {
		resetButton.setImageResource(image);
		previewImage.setImageResource(image);		
		
		for(int i=0; i<cellImages.size(); i++){
			ImageView iv = (ImageView) cellImages.get(i);
			iv.setImageResource(R.drawable.color_paper);
		}
	}
	
	@Override
	protected AnimalCardFragment createPresenter() {
		return new AnimalCardFragment();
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
			// Close ends the activity directly, while the back key goes through goBack; both leave
			// the screen.
			finish();
			break;
		case R.id.iv_picture:
			getPresenter().advance(true);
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
		// Stops the tutorial sound started in initListener so it does not keep playing after the
		// screen is gone.
		AudioPlayer.getInstance().stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}    
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	} 
}
