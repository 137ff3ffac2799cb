/*
 * Drawing screen. A HandWriteView canvas has brush, eraser and clear tools, and beside it is a
 * reference picture set by the presenter through showResult. Save and share both refuse an empty
 * canvas, then check the first storage permission. If it is granted they act at once; otherwise
 * they show a hint and request both permissions, with code 0 for save and 1 for share.
 * onRequestPermissionsResult uses that code to resume the same action on grant or to show a denial
 * toast.
 */
package com.de.baby.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;
import ads.banner.BannerManager.BannerInfo;

import analytics.Analytics;
import app.animal.ShareDrawView;
import app.base.BaseActivity;
import app.util.ToastUtil;

import com.de.baby.R;
import com.de.baby.view.HandWriteView;

import view.ScrollListener;

public class DrawAnimalActivity extends BaseActivity<ShareDrawView> implements ScrollListener,OnClickListener{  
	   
    private HandWriteView drawView;
    private ImageView resultImage;
    private ImageView brushButton,eraserButton,clearButton;
    private ImageView saveButton,shareButton,closeButton;
    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_draw;
	}
	
	/**
	 * Both entries are requested together, but only index 0 is checked before acting, and only
	 * grantResults[0] is read after a request.
	 */
	public static final String[] storagePermissions = {
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE
	};
	
	private LinearLayout adContainer;
	
	@Override
	protected void initView() {
	 
		brushButton = findViewById(R.id.iv_tool_brush);
		eraserButton = findViewById(R.id.iv_tool_eraser);
		clearButton = findViewById(R.id.iv_tool_clear);
		
		saveButton = findViewById(R.id.iv_tool_save);
		shareButton = findViewById(R.id.iv_tool_load);
		closeButton = findViewById(R.id.btn_close);
		
		drawView = findViewById(R.id.v_draw);
		resultImage = findViewById(R.id.iv_picture);
				
		adContainer = findViewById(R.id.ll_ad);
		BannerInfo info = new BannerInfo();
		info.adId = "YOUR_AD_PLACEMENT_ID";	
		BannerManager.getInstance().showBanner(DrawAnimalActivity.this,info,adContainer,2); 
	}

	@Override
	protected void initData() {
		resultImage.setOnClickListener(DrawAnimalActivity.this); 
		brushButton.setOnClickListener(DrawAnimalActivity.this);
		eraserButton.setOnClickListener(DrawAnimalActivity.this);
		clearButton.setOnClickListener(DrawAnimalActivity.this);
		saveButton.setOnClickListener(DrawAnimalActivity.this);
		shareButton.setOnClickListener(DrawAnimalActivity.this);
		closeButton.setOnClickListener(DrawAnimalActivity.this);
	}

	@Override
	protected void initListener() {
		// Sets the first reference picture; later ones come from tapping the picture, which calls
		// showNewDrawing.
		getPresenter().showRandomDrawing();
	}
	
	@Override
	public void showResult(int drawableId) {
		resultImage.setImageResource(drawableId);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_tool_brush:
			drawView.useBrush();
			break;
		case R.id.iv_tool_eraser:
			drawView.useEraser();
			break;
		case R.id.iv_tool_clear:
			drawView.clearCanvas(); 
			break;
		// Tapping the reference picture wipes the canvas before a new picture is shown, so the old
		// strokes never sit beside the new subject.
		case R.id.iv_picture: 
			drawView.clearCanvas();
			getPresenter().showNewDrawing();
			break;
		case R.id.iv_tool_save:
			//save drawing  
			if(drawView.hasStrokes()){				
				requestSaveDrawingPermission(); 	
			}else{
				showShortToast(getString(R.string.no_draw_hint));
			}	
			break;
		case R.id.iv_tool_load:
			//share drawing
			if(drawView.hasStrokes()){
				requestShareDrawingPermission();
			}else{
				showShortToast(getString(R.string.no_draw_hint));
			} 
			break;
		case R.id.btn_close:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected ShareDrawView createPresenter() {
		return new ShareDrawView();
	}
	 
	/**
	 * The file name is the decimal digits of System.currentTimeMillis(). A null or empty path from
	 * saveAsPngWithPath means the export failed and shows share_failed. Any exception while
	 * sharing is caught and reported as export_error, so a failed share never ends the activity.
	 */
	private void shareDrawing(){
		String fileName = System.currentTimeMillis() +"";
		String filePath = drawView.saveAsPngWithPath(fileName); 
		if(!TextUtils.isEmpty(filePath)){
			try {
				getPresenter().shareDrawing(filePath);
			} catch (Exception e) {
				e.printStackTrace();
				showShortToast(getString(R.string.export_error));
			}
		}else{
			showShortToast(getString(R.string.share_failed));
		}
	}
	
	private void saveDrawing() {
		// saveAsPng reports success as a boolean, which alone decides between the save_ok and
		// save_failed toasts.
		if(drawView.saveAsPng(System.currentTimeMillis() + "")){
			showShortToast(getString(R.string.save_ok));
		}else{
			showShortToast(getString(R.string.save_failed));
		}	
	}
	
	/**
	 * Request code 0 routes the later permission result to the save branch of
	 * onRequestPermissionsResult.
	 */
	private void requestSaveDrawingPermission(){
	    int permission = ContextCompat
        	.checkSelfPermission(this,
        		storagePermissions[0]);
        if (permission == PackageManager.PERMISSION_GRANTED) {
        	saveDrawing();
        } else {
        	ToastUtil.showLong(getString(R.string.permission_hint));		            	 
    		ActivityCompat.requestPermissions(
    				this, 
    				storagePermissions,
                    0);            
        } 
	}
	
	/**
	 * Same check as for saving, but with request code 1, so a grant resumes sharing instead of
	 * saving.
	 */
	private void requestShareDrawingPermission(){
        int permission = ContextCompat
        	.checkSelfPermission(this,
        		storagePermissions[0]);
        if (permission == PackageManager.PERMISSION_GRANTED) {
        	shareDrawing();
        } else {
        	ToastUtil.showLong(getString(R.string.permission_hint));		            	 
    		ActivityCompat.requestPermissions(
    				this, 
    				storagePermissions,
                    1);            
        } 
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// The request code tells which action to resume. An empty grantResults, as when the
		// request is interrupted, counts as a denial.
		switch (requestCode) {
		case 0:{
			if((grantResults.length > 0)&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)){
				saveDrawing();
			}else{ 
				showShortToast(getString(R.string.save_permission_denied));
			} 
			break;   
		}
		case 1:{
			if((grantResults.length > 0)&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)){
				shareDrawing();
			}else{
				showShortToast(getString(R.string.share_permission_denied));
			}
		}
		}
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
}
