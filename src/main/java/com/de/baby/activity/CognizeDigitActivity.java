/*
 * Shows ten digit buttons. A tap logs an event, asks the presenter to speak that digit and slides
 * the left and right panels out. When the left slide ends, the options are hidden and a
 * digit-specific fragment is added to the frame. Every fragment gets the one shared
 * completionCallback, whose onComplete slides the panels back in, shows the options and removes
 * the fragment, returning to the grid. completionCallback stays null until initListener builds it,
 * so no digit fragment may be created before then. The banner shown in initView under key 2 is
 * dismissed with the same key in onDestroy.
 */
package com.de.baby.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;
import ads.banner.BannerManager.BannerInfo;

import analytics.Analytics;
import app.animal.PromptView;
import app.animation.CognizeDigitMultiImagePage;
import app.animation.CognizeDigitPageOne;
import app.animation.CognizeDigitPageThree;
import app.animation.CognizeDigitPageTwo;
import app.animation.DigitHintFragment;
import app.animation.FrameAnimFourFragment;
import app.animation.FrameAnimOneFragment;
import app.animation.FrameAnimThreeFragment;
import app.animation.FrameAnimTwoFragment;
import app.animation.SingleImageFadeFragment;
import app.base.BaseActivity;

import com.de.baby.R;

import view.AnimCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CognizeDigitActivity extends BaseActivity<PromptView> implements AnimCallback,OnClickListener{
	
	private ImageView closeButton;
	private ImageView digitButton0,digitButton1,digitButton2,digitButton3,digitButton4;
	private ImageView digitButton5,digitButton6,digitButton7,digitButton8,digitButton9;
	/**
	 * The ten digit buttons, in digit order 0 to 9, kept together so initData can attach the click
	 * listener in one loop.
	 */
	private List digitButtons;
	
	private LinearLayout optionsLayout;
	private LinearLayout leftPanel,rightPanel;
	private FrameLayout contentFrame;
	
	public final int delayMillis = 300;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_cognize_digit; 
	}
	
	/**
	 * One instance shared by every digit fragment; null until createCompletionCallback runs from
	 * initListener.
	 */
	private CompletionCallback completionCallback;
	
	private LinearLayout adContainer;
	
	@Override
	protected void initView() {
				
		closeButton = findViewById(R.id.btn_close);
		digitButton0 = findViewById(R.id.iv_digit_button_0);
		digitButton1 = findViewById(R.id.iv_digit_button_1);
		digitButton2 = findViewById(R.id.iv_digit_button_2);
		digitButton3 = findViewById(R.id.iv_digit_button_3);
		digitButton4 = findViewById(R.id.iv_digit_button_4);		
		digitButton5 = findViewById(R.id.iv_digit_button_5);
		digitButton6 = findViewById(R.id.iv_digit_button_6);
		digitButton7 = findViewById(R.id.iv_digit_button_7);
		digitButton8 = findViewById(R.id.iv_digit_button_8);		
		digitButton9 = findViewById(R.id.iv_digit_button_9);
		
		// Insertion order matches the digit each button stands for, though the loop in initData
		// only needs every button to be present.
		digitButtons = new ArrayList();
		digitButtons.add(digitButton0);
		digitButtons.add(digitButton1);
		digitButtons.add(digitButton2); 
		digitButtons.add(digitButton3); 
		digitButtons.add(digitButton4);
		digitButtons.add(digitButton5); 
		digitButtons.add(digitButton6);
		digitButtons.add(digitButton7);  
		digitButtons.add(digitButton8); 
		digitButtons.add(digitButton9);
		
		optionsLayout = findViewById(R.id.ll_options);
		leftPanel = findViewById(R.id.ll_left);
		rightPanel = findViewById(R.id.ll_right);
		contentFrame = findViewById(R.id.fl_frame);
		
		adContainer = findViewById(R.id.ll_ad);
		BannerInfo info = new BannerInfo();
		info.adId = "YOUR_AD_PLACEMENT_ID";	
		// Key 2 ties this banner to the dismissBanner(2) call in onDestroy; the two must stay
		// equal.
		BannerManager.getInstance().showBanner(CognizeDigitActivity.this,info,adContainer,2);
	}
	
	@Override
	protected void initData() {
		closeButton.setOnClickListener(CognizeDigitActivity.this);
		// Every digit button gets the activity itself as listener, so all taps arrive in onClick
		// and are told apart by view id.
		for(Iterator i = digitButtons.iterator(); i.hasNext();){
			ImageView ib = (ImageView) i.next();
			ib.setOnClickListener(CognizeDigitActivity.this);
		}
	}
	@Override
	protected void initListener() {
		// Speech is scheduled first, then the shared callback is created; a digit tap needs that
		// callback to exist by the time its fragment is added.
		getPresenter().scheduleSpeech();
		createCompletionCallback();
	} 
	@Override
	public void onClick(View v) {
		// Each button id maps to its own digit, e.g. iv_digit_button_7 gives
		// playDigitTransition(7); ids not listed fall through and do nothing.
		switch(v.getId()){
		case R.id.btn_close:  
			finish();
			break;
		case R.id.iv_digit_button_0:		 	
		    playDigitTransition(0);    
			break;
		case R.id.iv_digit_button_1:		 	
		    playDigitTransition(1);    
			break;
		case R.id.iv_digit_button_2:		 	
		    playDigitTransition(2);    
			break;
		case R.id.iv_digit_button_3:		 	
		    playDigitTransition(3);    
			break;	
		case R.id.iv_digit_button_4:		 	
		    playDigitTransition(4);    
			break;	
		case R.id.iv_digit_button_5:		 	
		    playDigitTransition(5);    
			break;	
		case R.id.iv_digit_button_6:		 	
		    playDigitTransition(6);    
			break;
		case R.id.iv_digit_button_7:		 	
		    playDigitTransition(7);    
			break;	
		case R.id.iv_digit_button_8:		 	
		    playDigitTransition(8);    
			break;	
		case R.id.iv_digit_button_9:		 	
		    playDigitTransition(9);    
			break;	
		}
	}
	
	/**
	 * The digit picks a fragment class, and the mapping does not follow the class names: 0 gives
	 * FrameAnimFourFragment, 4 gives CognizeDigitPageThree, 8 gives CognizeDigitPageOne. The
	 * frame, hint and fade fragments take the callback through setOnFinishListener, the
	 * CognizeDigit pages through setListener, but all receive the same completionCallback. An
	 * index outside 0 to 9 adds nothing, so no onComplete will ever restore the hidden options.
	 */
	private void showDigitFragment(int index) {
		switch(index){
		case 0:
			FrameAnimFourFragment frameAnimFour = new FrameAnimFourFragment();
			frameAnimFour.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, frameAnimFour);
			break;
		case 1:
			DigitHintFragment digitHint = new DigitHintFragment();
			digitHint.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, digitHint); 
			break;
		case 2:
			FrameAnimThreeFragment frameAnimThree = new FrameAnimThreeFragment();
			frameAnimThree.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, frameAnimThree);
			break;
		case 3:
			SingleImageFadeFragment singleImageFade = new SingleImageFadeFragment();
			singleImageFade.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, singleImageFade);
			break;
		case 4:
			CognizeDigitPageThree pageThree = new CognizeDigitPageThree();
			pageThree.setListener(completionCallback);
			addFragment(R.id.fl_frame, pageThree);
			break;
		case 5:
			CognizeDigitPageTwo pageTwo = new CognizeDigitPageTwo();
			pageTwo.setListener(completionCallback);
			addFragment(R.id.fl_frame, pageTwo);
			break;
		case 6:
			FrameAnimTwoFragment frameAnimTwo = new FrameAnimTwoFragment();
			frameAnimTwo.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, frameAnimTwo);
			break;
		case 7:
			FrameAnimOneFragment frameAnimOne = new FrameAnimOneFragment();
			frameAnimOne.setOnFinishListener(completionCallback);
			addFragment(R.id.fl_frame, frameAnimOne);
			break;
		case 8:
			CognizeDigitPageOne pageOne = new CognizeDigitPageOne();
			pageOne.setListener(completionCallback);
			addFragment(R.id.fl_frame, pageOne);
			break;
		case 9:
			CognizeDigitMultiImagePage multiImagePage = new CognizeDigitMultiImagePage();
			multiImagePage.setListener(completionCallback);
			addFragment(R.id.fl_frame, multiImagePage);
			break;
		}
	}
	
	/**
	 * Logging and speech start at once. The fragment appears only after the left panel's slide-out
	 * ends, so audio leads the animation. index is final so the anonymous listener can capture it.
	 */
	private void playDigitTransition(final int index) {
				
		Analytics.onEvent(CognizeDigitActivity.this, "cognize_digit_one_action");
			
		getPresenter().speakItem(index);
		 
	 	Animation leftAnim =  AnimationUtils.loadAnimation(this, R.anim.animal_move_left_out);
		// Only the left animation carries a listener, so the switch to the fragment is timed by
		// the left slide alone; the right one runs without a callback.
		leftAnim.setAnimationListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				optionsLayout.setVisibility(View.GONE);
				showDigitFragment(index);
			} 
			@Override
			public void onAnimationRepeat(Animation arg0) {				
			}			
			@Override
			public void onAnimationStart(Animation arg0) {			
			}
		});
		
		Animation rightAnim = AnimationUtils.loadAnimation(this, R.anim.animal_move_right_out);
		 
		// Clearing first cancels a slide still running on the panel from an earlier tap before the
		// new one starts.
		leftPanel.clearAnimation();
		leftPanel.startAnimation(leftAnim);
		
		rightPanel.clearAnimation();
		rightPanel.startAnimation(rightAnim);  
	} 
	
	/**
	 * Reverses playDigitTransition. The options become visible right away, as the slide-in starts,
	 * rather than at its end.
	 */
	private void showOptionPanel() {
		
		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.animal_move_left_in);
		Animation rightAnim = AnimationUtils.loadAnimation(this, R.anim.animal_move_right_in);
		
		leftPanel.clearAnimation();
		leftPanel.startAnimation(leftAnim); 
		
		rightPanel.clearAnimation();
		rightPanel.startAnimation(rightAnim);
		
		optionsLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * onComplete first starts the panels sliding back in and only then removes the finished
	 * fragment from the frame.
	 */
	private void createCompletionCallback() {
		completionCallback = new CompletionCallback(){
			@Override
			public void onComplete() {				
				showOptionPanel();		
				removeFragment();
			}			
		};		
	}		
	
	/**
	 * Contract the digit fragments call when their animation is done; the activity answers by
	 * restoring the option grid.
	 */
	public interface CompletionCallback{
		public void onComplete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
	}
	@Override
	protected PromptView createPresenter() {
		return new PromptView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BannerManager.getInstance().dismissBanner(2);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with Analytics.onResume in onResume so each visible stretch of the screen is
		// reported.
		Analytics.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}	 
}
