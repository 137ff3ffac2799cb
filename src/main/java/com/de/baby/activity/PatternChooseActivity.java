/*
 * Main menu screen: initView binds nineteen choice buttons, the ad views and three footer buttons,
 * initData routes their clicks to onClick, and initListener runs the launch sequence. On launch
 * the privacy dialog keeps returning until its negative button stores HAVE_SHOWED_PRIVATE_POLICY;
 * once that flag is set, storage permission is requested through the presenter. startAll, reached
 * from the permission result, either shows a splash ad or shows the footer buttons at once, and
 * both ad-ending callbacks also show them. Two SharedPreferences counters steer this:
 * CUR_USE_TIMES gates the ad, and CUR_KILL_PROCESS_TIMES limits how many delayed process kills
 * finishAll queues.
 */
package com.de.baby.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animal.PatternMenu;

import ads.banner.AdDisplayRules;

import app.base.BaseActivity;

import app.resource.ResourceIds;

import app.util.ToastUtil;
import app.util.WeChatShare;

import com.de.baby.R;
import com.de.baby.base.MyApplication;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import view.ResetListener;

import java.util.ArrayList;
import java.util.List;

public class PatternChooseActivity extends BaseActivity<PatternMenu> implements ResetListener, View.OnClickListener, SplashADListener {
    /**
     * Found in initView; onClick maps each id to one presenter call, and choose_four quits rather
     * than opening a screen.
     */
    private Button chooseButtonOne, chooseButtonFive, chooseButtonTwo, chooseButtonThree, chooseButtonSix, chooseButtonSeven, chooseButtonEight, chooseButtonNine, chooseButtonTen, chooseButtonEleven,
            chooseButtonTwelve, chooseButtonThirteen, chooseButtonFourteen, chooseButtonFifteen, chooseButtonSixteen, chooseButtonSeventeen, chooseButtonEighteen, chooseButtonNineteen, chooseButtonFour;
    /**
     * imageOne to imageThree become rating shortcuts in setupImageButtons.
     */
    private ImageView imageOne, imageTwo, imageThree, imageFour;
    private LinearLayout menuLayout;
    /**
     * adContainer is the overlay shown while a splash ad runs, adFrame is the view the ad draws
     * into, and adImage is the logo hidden once the ad appears.
     */
    private RelativeLayout adContainer;
    /**
     * Shows the countdown text from onADTick; initData clears its click listener.
     */
    private TextView adCountdownText;
    private ImageView adImage;
    private FrameLayout adFrame;
    /**
     * skipButton (id skipTextView) asks the presenter to confirm exit, and it is hidden when
     * AdDisplayRules says ads are skipped.
     */
    private TextView skipButton;
    /**
     * These three footer buttons are made visible only through showButtons.
     */
    private Button privacyButton;
    private Button childPrivacyButton;
    private Button reportButton;

    /**
     * Created lazily by ensurePreferences; each method that reads prefs or writes prefsEditor
     * calls it first, and the dialog's negative button relies on showPrivacyDialog having done so.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Runs the staggered logo animations; onDestroy removes its pending callbacks so none fire on
     * a destroyed screen.
     */
    private Handler uiHandler = new Handler();
    /**
     * Static, so every instance shares one kill handler. A later instance's cancelProcessKill()
     * can remove a kill that an earlier instance's finishAll() queued. onDestroy() drops it when
     * no kill is queued, so it does not keep a destroyed instance.
     */
    private static Handler killHandler = null;

    /**
     * Run by the kill handler just before the process is killed; commit writes synchronously, so
     * the new count is stored before killProcess ends the process. From the default 0, the first
     * kill stores 1 and the second stores 2, after which finishAll stops queuing kills.
     */
    private void saveKillProcessCount() {
        ensurePreferences();
        int count = prefs.getInt("CUR_KILL_PROCESS_TIMES", 0);
        prefsEditor.putInt("CUR_KILL_PROCESS_TIMES", ++count);
        prefsEditor.commit();
    }

    /**
     * Called from onDestroy; the default of 1 matches startAll's first-launch test, so the first
     * destroy stores 2 and later launches leave the first-launch branch.
     */
    private void incrementUseCount() {
        ensurePreferences();
        int count = prefs.getInt("CUR_USE_TIMES", 1);
        prefsEditor.putInt("CUR_USE_TIMES", ++count);
        prefsEditor.commit();
    }

    /**
     * Only three images are wired, so ResourceIds.logoIds and appPackageNames need at least three
     * entries each; index i picks both the logo and the package passed to rateApp.
     */
    private void setupImageButtons() {
        final List<ImageView> imageList = new ArrayList<>();
        imageList.add(imageOne);
        imageList.add(imageTwo);
        imageList.add(imageThree);

        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).setImageResource(ResourceIds.logoIds[i]);
            final int position = i;
            imageList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().rateApp(ResourceIds.appPackageNames[position]);
                }
            });

            // Delays of i * 400 ms stagger the rotations at 0, 400 and 800 ms; clearAnimation
            // restarts a rotation already running on that view.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation anim = AnimationUtils.loadAnimation(PatternChooseActivity.this, R.anim.plus_rotate);
                    imageList.get(position).clearAnimation();
                    imageList.get(position).startAnimation(anim);
                }
            }, i * 400);
        }
    }

    /**
     * Called from initListener, so a kill that finishAll queued under 2000 ms earlier is dropped
     * when a new menu screen starts. It creates the static handler if needed, so removeMessages
     * always has a target.
     */
    private void cancelProcessKill() {
        ensureKillHandler();
        killHandler.removeMessages(0);
    }

    /**
     * The no-argument Handler constructor ties the handler to the looper of the thread that first
     * calls this, and it calls saveKillProcessCount on the instance that created it. Only message
     * what 0 does anything: it records the kill and then kills the current process.
     */
    private void ensureKillHandler() {
        if (null == killHandler) {
            killHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            saveKillProcessCount();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * prefsEditor is taken once here and reused by every writer in this activity.
     */
    private void ensurePreferences() {
        if (null == prefs) {
            prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
    }

    /**
     * Checks run in order: a first launch (CUR_USE_TIMES still at its default 1) shows buttons
     * only, then AdDisplayRules.shouldSkipAds, then MyApplication.initialized. A splash ad is
     * requested only when the count is not 1, ads are not skipped and the flag is true.
     */
    @Override
    public void startAll() {
        ensurePreferences();
        if (prefs.getInt("CUR_USE_TIMES", 1) == 1) {
            showButtons();
        } else {
            if (AdDisplayRules.shouldSkipAds()) {
                showButtons();
            } else {
                if (MyApplication.initialized) {
                    showSplashAd(PatternChooseActivity.this, adFrame, "YOUR_SPLASH_POS_ID", this, 0);
                } else {
                    showButtons();
                }
            }
        }
    }

    private void showButtons() {
        privacyButton.setVisibility(View.VISIBLE);
        childPrivacyButton.setVisibility(View.VISIBLE);
        reportButton.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the overlay visible before the ad loads, so onNoAD and onADDismissed must hide it
     * again; fetchDelay is passed through to SplashAD.
     */
    private void showSplashAd(final Activity activity, final ViewGroup container,
                              final String posId, final SplashADListener adListener,
                              final int fetchDelay) {
        adContainer.setVisibility(View.VISIBLE);
        createSplashAd(activity, posId, adListener, fetchDelay, "").showAd(container);
    }

    /**
     * Queues a process kill 2000 ms ahead while fewer than two kills are recorded; with a stored
     * count of 1 the kill is queued and, if it runs, raises the count to 2, so later calls queue
     * nothing.
     */
    @Override
    public void finishAll() {
        ensurePreferences();
        if (prefs.getInt("CUR_KILL_PROCESS_TIMES", 0) < 2) {
            ensureKillHandler();
            killHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only looks views up; initData dereferences these fields, so it must run afterwards.
     */
    @Override
    protected void initView() {
        chooseButtonOne = findViewById(R.id.choose_one);
        chooseButtonTwo = findViewById(R.id.choose_two);
        chooseButtonThree = findViewById(R.id.choose_three);
        chooseButtonFour = findViewById(R.id.choose_four);
        chooseButtonFive = findViewById(R.id.choose_five);
        chooseButtonSix = findViewById(R.id.choose_six);
        chooseButtonSeven = findViewById(R.id.choose_seven);
        chooseButtonEight = findViewById(R.id.choose_eight);
        chooseButtonNine = findViewById(R.id.choose_nine);
        chooseButtonTen = findViewById(R.id.choose_ten);
        chooseButtonEleven = findViewById(R.id.choose_eleven);
        chooseButtonTwelve = findViewById(R.id.choose_twelve);
        chooseButtonThirteen = findViewById(R.id.choose_thirteen);
        chooseButtonFourteen = findViewById(R.id.choose_fourteen);
        chooseButtonFifteen = findViewById(R.id.choose_fifteen);
        chooseButtonSixteen = findViewById(R.id.choose_sixteen);
        chooseButtonSeventeen = findViewById(R.id.choose_seventeen);
        chooseButtonEighteen = findViewById(R.id.choose_eighteen);
        chooseButtonNineteen = findViewById(R.id.choose_nineteen);
        menuLayout = findViewById(R.id.menu_linearlayout);
        imageOne = findViewById(R.id.image_linearlayout_one);
        imageTwo = findViewById(R.id.image_linearlayout_two);
        imageThree = findViewById(R.id.image_linearlayout_three);
        imageFour = findViewById(R.id.image_linearlayout_four);

        adContainer = findViewById(R.id.ad_container);
        adFrame = findViewById(R.id.splashcontainer);
        adCountdownText = findViewById(R.id.skip_view);
        adImage = findViewById(R.id.logo);
        skipButton = findViewById(R.id.skipTextView);

        privacyButton = findViewById(R.id.privacy_button);
        childPrivacyButton = findViewById(R.id.chidren_privacy_button);
        reportButton = findViewById(R.id.report_button);
    }

    @Override
    protected void initData() {
        reportButton.setOnClickListener(this);
        chooseButtonOne.setOnClickListener(this);
        chooseButtonTwo.setOnClickListener(this);
        chooseButtonThree.setOnClickListener(this);
        chooseButtonFour.setOnClickListener(this);
        chooseButtonFive.setOnClickListener(this);
        chooseButtonSix.setOnClickListener(this);
        chooseButtonEight.setOnClickListener(this);
        chooseButtonSeven.setOnClickListener(this);
        chooseButtonNine.setOnClickListener(this);
        chooseButtonTen.setOnClickListener(this);
        chooseButtonEleven.setOnClickListener(this);
        chooseButtonTwelve.setOnClickListener(this);
        chooseButtonThirteen.setOnClickListener(this);
        chooseButtonFourteen.setOnClickListener(this);
        chooseButtonFifteen.setOnClickListener(this);
        chooseButtonSixteen.setOnClickListener(this);
        chooseButtonSeventeen.setOnClickListener(this);
        chooseButtonEighteen.setOnClickListener(this);
        chooseButtonNineteen.setOnClickListener(this);

        skipButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        childPrivacyButton.setOnClickListener(this);
        // Passing null removes any click listener, so taps on the countdown do nothing here.
        adCountdownText.setOnClickListener(null);
    }

    @Override
    protected void initListener() {
        // 验证是否显示过隐私录取
        ensurePreferences();
        // With the flag set, WeChat sharing is registered and storage permission requested;
        // otherwise flashMenu only makes the footer buttons visible and showPrivacyDialog below
        // shows the dialog.
        if (prefs.getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false)) {
            WeChatShare.getInstance().register(MyApplication.getAppContext());
            getPresenter().requestStoragePermission();
        } else {
            flashMenu();
        }
        // These steps run on every start; showPrivacyDialog returns at once when the flag is
        // already set.
        setupImageButtons();
        cancelProcessKill();
        animateTitleButtons();
        hideSkipButtonIfEligible();
        showPrivacyDialog();
    }

    @Override
    protected PatternMenu createPresenter() {
        return new PatternMenu();
    }

    /**
     * A null fetchDelay is turned into 0 before the SplashAD is built.
     */
    protected SplashAD createSplashAd(Activity activity, String posId, SplashADListener adListener, Integer fetchDelay, String token) {
        SplashAD splashAd = TextUtils.isEmpty(token) ? new SplashAD(activity, posId, adListener, null == fetchDelay ? 0 : fetchDelay) : new SplashAD(activity, posId, adListener, null == fetchDelay ? 0 : fetchDelay);
        return splashAd;
    }

    @Override

    public void onADClicked() {
    }

    /**
     * Both this and onNoAD hide the overlay and call showButtons, so the footer buttons appear
     * whether or not an ad was shown.
     */
    @Override
    public void onADDismissed() {
        adContainer.setVisibility(View.GONE);
        showButtons();
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long l) {
    }

    /**
     * The logo under the ad is hidden once the ad is on screen.
     */
    @Override
    public void onADPresent() {
        adImage.setVisibility(View.GONE);
    }

    /**
     * The tick value is divided by 1000 and rounded to whole seconds; for example 2600 becomes
     * 2.6f and rounds to 3.
     */
    @Override
    public void onADTick(long l) {
        String skipCount = String.format(getString(R.string.ad_skip), Math.round(l / 1000f));
        adCountdownText.setText(skipCount);
    }

    @Override
    public void onNoAD(AdError adError) {
        adContainer.setVisibility(View.GONE);
        showButtons();
    }

    /**
     * Request code 2 is the one openPrivacyPolicy uses, so coming back from the policy page shows
     * the dialog again until the flag is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2 == requestCode) {
            showPrivacyDialog();
        }
    }

    /**
     * quitApp runs before super.onBackPressed, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        getPresenter().quitApp();
        super.onBackPressed();
    }

    /**
     * The privacy and child-privacy buttons start their pages without a result, so returning from
     * them does not re-show the dialog; only openPrivacyPolicy does that.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_one:
                getPresenter().openCognizeAnimalActivity();
                break;
            case R.id.choose_two:
                getPresenter().openTellApartAnimalActivity();
                break;
            case R.id.choose_three:
                getPresenter().openFoodAnimalActivity();
                break;
            case R.id.choose_four:
                getPresenter().quitApp();
                break;
            case R.id.choose_five:
                getPresenter().openAnimalSingActivity();
                break;
            case R.id.choose_six:
                getPresenter().openAnimalFillActivity();
                break;
            case R.id.choose_seven:
                getPresenter().openDrawAnimalActivity();
                break;
            case R.id.choose_eight:
                getPresenter().openBoxRingActivity();
                break;
            case R.id.choose_nine:
                getPresenter().openPoetryActivity();
                break;
            case R.id.choose_ten:
                getPresenter().openDigitActivity();
                break;
            case R.id.choose_eleven:
                getPresenter().openColorActivity();
                break;
            case R.id.choose_twelve:
                getPresenter().openGraphFillActivity();
                break;
            case R.id.choose_thirteen:
                getPresenter().openCharacterActivity();
                break;
            case R.id.choose_fourteen:
                getPresenter().openVehicleActivity();
                break;
            case R.id.choose_fifteen:
                getPresenter().openCognizeDigitActivity();
                break;
            case R.id.choose_sixteen:
                getPresenter().openHitSusliksActivity();
                break;
            case R.id.choose_seventeen:
                getPresenter().openMoveDigitActivity();
                break;
            case R.id.choose_eighteen:
                getPresenter().openDinosaurActivity();
                break;
            case R.id.choose_nineteen:
                getPresenter().openFillDrawActivity();
                break;
            case R.id.skipTextView:
                getPresenter().showExitConfirm();
                break;
            case R.id.privacy_button:
                PrivacyPolicyActivity.start(this);
                break;
            case R.id.chidren_privacy_button:
                ChildPrivacyPolicyActivity.start(this);
                break;
            case R.id.report_button:
                openReportComplaint();
                break;
        }
    }

    private void openReportComplaint() {
        ReportComplaintActivity.start(this);
    }

    /**
     * Hides the skip control under the same rule that makes startAll skip the ad.
     */
    private void hideSkipButtonIfEligible() {
        if (AdDisplayRules.shouldSkipAds()) {
            skipButton.setVisibility(View.GONE);
        }
    }

    /**
     * The visible-then-gone order leaves menuLayout hidden; the only lasting effect is that the
     * footer buttons become visible.
     */
    private void flashMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        showButtons();
        menuLayout.setVisibility(View.GONE);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * The dialog cannot be closed by back or an outside tap, so one of its three buttons must be
     * pressed. The positive button opens the policy for result and onActivityResult brings the
     * dialog back; the negative button stores the flag so it is not shown again; the neutral
     * button shows a toast and finishes the activity.
     */
    private void showPrivacyDialog() {
        ensurePreferences();
        if (prefs.getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.private_title)
                .setMessage(R.string.private_content)
                .setPositiveButton(R.string.private_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPrivacyPolicy();
                        dialog.cancel();
                    }
                }).setNegativeButton(R.string.private_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only place in this activity that sets HAVE_SHOWED_PRIVATE_POLICY,
                        // which initListener and showPrivacyDialog both read.
                        prefsEditor.putBoolean("HAVE_SHOWED_PRIVATE_POLICY", true);
                        prefsEditor.commit();
                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.private_neutral, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ToastUtil.showShort(getString(R.string.toast_confirm_private_message));
                        finish();
                    }
                });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Starts translate animations on the last two choice buttons when the menu opens.
     */
    private void animateTitleButtons() {
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.translate_left_top_1);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.translate_bottom_right_1);
        chooseButtonEighteen.clearAnimation();
        chooseButtonEighteen.startAnimation(anim1);
        chooseButtonNineteen.clearAnimation();
        chooseButtonNineteen.startAnimation(anim2);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every destroy counts as a use for startAll's next check. The static kill handler is kept
     * while a kill is pending so the queued message still runs, and dropped otherwise.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        incrementUseCount();
        uiHandler.removeCallbacksAndMessages(null);
        if (killHandler != null && !killHandler.hasMessages(0)) killHandler = null;
    }

    /**
     * For request code 1 both outcomes call startAll, so a denial only adds a toast before the
     * ad-or-buttons step. For request code 0 the length check covers the empty result array
     * Android returns when a request is interrupted; only the first entry is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 多个权限申请
            case 1:
                if (getPresenter().isAllGranted(grantResults)) {
                    startAll();
                } else {
                    showLongToast(getString(R.string.permission_denied));
                    startAll();
                }
                break;
            case 0:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 给权限了
                    getPresenter().shareAdSafely();
                } else {
                    // 申请失败
                    getPresenter().showPermissionError();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
