/*
 * Presenter that launches the app's learning activities: each open method logs an analytics event,
 * then starts one activity with an explicit intent. rateApp goes straight to the market once a
 * preferences flag is set; otherwise it first shows a download dialog whose button sets that flag.
 * The lazily created prefs and prefsEditor serve every preference read and write, so initPrefs
 * must run before either is used. Sharing copies a bundled ad image to external storage and passes
 * it to the WeChat helper. Quitting and starting need the view to implement ResetListener.
 */
package app.animal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;
import app.util.AudioPlayer;
import app.util.FileUtil;
import app.util.WeChatShare;
import com.de.baby.R;
import com.de.baby.activity.AnimalFillActivity;
import com.de.baby.activity.AnimalSingActivity;
import com.de.baby.activity.BoxRingActivity;
import com.de.baby.activity.CharacterActivity;
import com.de.baby.activity.CognizeDigitActivity;
import com.de.baby.activity.ColorActivity;
import com.de.baby.activity.DigitActivity;
import com.de.baby.activity.DinosaurActivity;
import com.de.baby.activity.DrawAnimalActivity;
import com.de.baby.activity.FillDrawActivity;
import com.de.baby.activity.FoodAnimalActivity;
import com.de.baby.activity.GraphFillActivity;
import com.de.baby.activity.InterestDigitActivity;
import com.de.baby.activity.MainActivity;
import com.de.baby.activity.MoveDigitActivity;
import com.de.baby.activity.PoetryActivity;
import com.de.baby.activity.TellApartAnimalActivity;
import com.de.baby.activity.VehicleBasicKnowActivity;
import view.ResetListener;

public class PatternMenu extends BasePresenter {

	/**
	 * Null until initPrefs first runs; the editor is created from the same preferences at that
	 * moment and reused for every later write.
	 */
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;

	private int retryCount = 0;

	/**
	 * The two external-storage permissions, write first and read second.
	 */
	public static final String[] storagePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	/**
	 * Returns true only when no entry equals PERMISSION_DENIED, so an empty results array yields
	 * true. The loop stops at the first denial: {GRANTED, DENIED, GRANTED} returns false after two
	 * checks.
	 */
	public boolean isAllGranted(int[] grantResults) {
		boolean granted = true;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				granted = false;
				break;
			}
		}
		return granted;
	}

	public void showPermissionError() {
		showLongToast(getContext().getString(R.string.cannot_gain_permissions));
	}

	private void openMarket(String appPackageName){
		try {
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			showShortToast(getContext().getString(R.string.error_cannot_open_market));
			// 上报统计数据
			Analytics.onEvent(getContext(),"author_other_app_market_exception");
		}
	}

	private void promptDownloadApp(String appPackageName){
		showDownloadAppDialog(appPackageName);
	}

	/**
	 * The download dialog currently shown, kept so the click listeners can dismiss it; either
	 * listener sets it to null after a dismiss.
	 */
	private AlertDialog dialog = null;

	/**
	 * Copies the bundled ad.jpg asset to animal/ad under the external dir; shareAdImage reads the
	 * same path, so both strings must stay in step.
	 */
	private void saveAdImage() {
		String srcFile = "ad.jpg";
		String desFile = FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg";
		FileUtil.copyAssetToFile(getContext(),srcFile,desFile);
	}

	private void shareAdImage() {
		Analytics.onEvent(getContext(),"share");
		WeChatShare weChatShare = WeChatShare.getInstance();
		String imageFilename = FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg";
		weChatShare.shareImage(imageFilename);
	}

	/**
	 * The copy runs outside the try, so a copy failure reaches the caller; only a failure while
	 * sharing is caught and reported with the cannot-open-WeChat toast.
	 */
	public void shareAdSafely(){
		saveAdImage();
		try{
			shareAdImage();
		} catch (Exception ex){
			ex.printStackTrace();
			showShortToast(getContext().getString(R.string.error_cannot_open_we_chat));
		}
	}

	/**
	 * Tapping the layout root or the download text dismisses the dialog; only the download text
	 * also stores the flag and opens the market.
	 */
	private void showDownloadAppDialog(final String appPackageName){
		AlertDialog.Builder popupBuilder = new AlertDialog.Builder(getContext());
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		int layoutId = R.layout.dialog_download_app;
		// A null parent makes inflate return the layout's own root view without attaching it
		// anywhere.
		ViewGroup container = null;
		View layout = layoutInflater.inflate(layoutId,container);
		final View rootView = layout;
		final TextView downloadView = layout.findViewById(R.id.download_app);
		final ImageView iconImage = layout.findViewById(R.id.icon_image);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the icon animation before closing so it does not keep running on a
				// dismissed view.
				iconImage.clearAnimation();
				Dialog popupDialog = dialog;
				if(popupDialog != null&&popupDialog.isShowing()){
					popupDialog.dismiss();
					dialog = null;
				}
			}
		});
		downloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iconImage.clearAnimation();
				Dialog popupDialog = dialog;
				if(popupDialog != null&&popupDialog.isShowing()){
					popupDialog.dismiss();
					dialog = null;
				}
				// The flag is committed synchronously before the market opens, so the next rateApp
				// call skips this dialog even if the market launch fails.
				initPrefs();
				prefsEditor.putBoolean("KEY_DOWNLOAD_APP_INDICATE",true);
				prefsEditor.commit();
				openMarket(appPackageName);
			}
		});
		// The icon animation starts before the dialog is shown and is only cleared by the two
		// click handlers.
		int animId = R.anim.icon_scale;
		Animation animation = AnimationUtils.loadAnimation(getContext(),animId);
		iconImage.clearAnimation();
		iconImage.startAnimation(animation);
		popupBuilder.setView(layout);
		dialog = popupBuilder.create();
		// Touching outside cancels the dialog without running either listener, so dialog keeps its
		// reference until the next show replaces it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		int soundId = R.raw.info;
		AudioPlayer audioPlayer = AudioPlayer.getInstance();
		audioPlayer.play(getContext(),soundId);
	}

	private boolean isActivated(String key){
		boolean result = false;
		initPrefs();
		result = prefs.getBoolean(key,false);
		return result;
	}

	/**
	 * Opens the private preferences file named "SharedPreferences" only once; after that, prefs
	 * and prefsEditor stay non-null.
	 */
	private void initPrefs() {
		if (prefs == null) {
			prefs = getContext().getSharedPreferences("SharedPreferences",
					Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
		}
	}

	/**
	 * Every open method follows this pattern: log a pattern_choose event, then start the matching
	 * activity from getContext().
	 */
	public void openDigitActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_digit");
		Intent intent = new Intent(getContext(), DigitActivity.class);
		getContext().startActivity(intent);
	}

	public void openDinosaurActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_dinosaur");
		Intent intent = new Intent(getContext(), DinosaurActivity.class);
		getContext().startActivity(intent);
	}

	public void openDrawAnimalActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_draw_animal");
		Intent intent = new Intent(getContext(), DrawAnimalActivity.class);
		getContext().startActivity(intent);
	}

	public void openFillDrawActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_fill_draw");
		Intent intent = new Intent(getContext(), FillDrawActivity.class);
		getContext().startActivity(intent);
	}

	public void openFoodAnimalActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_food_animal");
		Intent intent = new Intent(getContext(), FoodAnimalActivity.class);
		getContext().startActivity(intent);
	}

	public void openGraphFillActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_graph");
		Intent intent = new Intent(getContext(), GraphFillActivity.class);
		getContext().startActivity(intent);
	}

	public void openHitSusliksActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_hit_susliks");
		String key = "KEY_ACTIVATION_HIT_SUSLIKS";
		boolean result = isActivated(key);
		// The hit-susliks choice starts InterestDigitActivity.
		Intent intent = new Intent(getContext(), InterestDigitActivity.class);
		getContext().startActivity(intent);
	}

	public void openMoveDigitActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_move_digit");
		String key = "KEY_ACTIVATION_MOVE_DIGIT";
		boolean result = isActivated(key);
		Intent intent = new Intent(getContext(), MoveDigitActivity.class);
		getContext().startActivity(intent);
	}

	public void openPoetryActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_poetry");
		Intent intent = new Intent(getContext(), PoetryActivity.class);
		getContext().startActivity(intent);
	}

	public void openTellApartAnimalActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_tell_apart_animal");
		Intent intent = new Intent(getContext(), TellApartAnimalActivity.class);
		getContext().startActivity(intent);
	}

	public void openVehicleActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_study_vehicle");
		String key = "KEY_ACTIVATION_VEHICLE";
		boolean result = isActivated(key);
		Intent intent = new Intent(getContext(), VehicleBasicKnowActivity.class);
		getContext().startActivity(intent);
	}

	/**
	 * getContext() must be an Activity and getView() a ResetListener, or the casts throw
	 * ClassCastException. Two events are logged, the menu choice and a generic quit, before the
	 * activity finishes.
	 */
	public void quitApp() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_quit_app");
		Analytics.onEvent(getContext(),"quit");
		Activity activity;
		activity = (Activity) getContext();
		activity.finish();
		((ResetListener) getView()).finishAll();
	}

	/**
	 * Every SDK level takes the same path to the view's startAll, so the view must implement
	 * ResetListener.
	 */
	public void requestStoragePermission() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.M) {
			((ResetListener) getView()).startAll();
		} else {
			((ResetListener) getView()).startAll();
		}
	}

	/**
	 * Shows the quit-confirmation message with a single confirm button whose click only dismisses
	 * the dialog.
	 */
	public void showExitConfirm() {
		Context context = getContext();
		AlertDialog.Builder popupBuilder = new AlertDialog.Builder(context);
		popupBuilder.setMessage(context.getString(R.string.quit_confirm));
		String confirm = context.getString(R.string.button_public_confirm);
		popupBuilder.setPositiveButton(confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		popupBuilder.create().show();
	}

	/**
	 * Fresh install: the flag is false, so the download dialog appears. Tapping its download text
	 * stores true, and the next rateApp call goes straight to openMarket.
	 */
	public void rateApp(String appPackageName) {
		initPrefs();
		boolean downloadAppIndicate = prefs.getBoolean("KEY_DOWNLOAD_APP_INDICATE", false);
		if (downloadAppIndicate) {
			openMarket(appPackageName);
		} else {
			promptDownloadApp(appPackageName);
		}
	}

	public void openCharacterActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_character");
		Intent intent = new Intent(getContext(), CharacterActivity.class);
		getContext().startActivity(intent);
	}

	public void openColorActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_color");
		Intent intent = new Intent(getContext(), ColorActivity.class);
		getContext().startActivity(intent);
	}

	public void openAnimalFillActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_animal_fill");
		Intent intent = new Intent(getContext(), AnimalFillActivity.class);
		getContext().startActivity(intent);
	}

	public void openCognizeDigitActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_cognize_digit");
		String key = "KEY_ACTIVATION_COGNIZE_DIGIT";
		boolean result = isActivated(key);
		Intent intent = new Intent(getContext(), CognizeDigitActivity.class);
		getContext().startActivity(intent);
	}

	/**
	 * The cognize-animal choice opens MainActivity rather than an activity named after it.
	 */
	public void openCognizeAnimalActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_cognize_animal");
		Intent intent = new Intent(getContext(), MainActivity.class);
		getContext().startActivity(intent);
	}

	public void openAnimalSingActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_animal_sing");
		Intent intent = new Intent(getContext(), AnimalSingActivity.class);
		getContext().startActivity(intent);
	}

	public void openBoxRingActivity() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"pattern_choose_box_ring");
		Intent intent = new Intent(getContext(), BoxRingActivity.class);
		getContext().startActivity(intent);
	}

}
