/*
 * Handles the end of a digit game. The caller passes its count to tryFinish, and above nine a
 * score dialog appears whose buttons share the result as text or close the activity. The score
 * text uses the same formula as the picture game. loopHandler plays soundId and then marks
 * finished 200 ms later.
 */
package app.animal;

import com.de.baby.R;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import analytics.Analytics;
import app.util.FileUtil;
import app.util.WeChatShare;

public class InterestDigitGame extends BasePresenter {

    /**
     * Before sharing, only the first entry is checked, but both are requested.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private SoundPool soundPool;
    private int soundId;

    /**
     * Set by loopHandler's message 1, 200 ms after message 0 plays the sound.
     */
    private boolean finished = false;
    private int count = 0;

    /**
     * Message 0 schedules message 1 and plays soundId, so soundPool must exist when message 0 is
     * handled; message 1 sets finished.
     */
    private Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loopHandler.sendEmptyMessageDelayed(1, 200);
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                    break;
                case 1:
                    finished = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the dialog and returns true for 10 or more; for 9 or less it returns false and shows
     * nothing.
     */
    public boolean tryFinish(int amount) {
        if (amount > 9) {
            showDigitDialog(amount);
            return true;
        }
        return false;
    }

    public void showNotice() {
        showLongToast(getContext().getString(R.string.notice_graph_match));
    }

    /**
     * The ad image copy is outside the try, so only share failures become the toast.
     */
    public void shareWithFallback(int amount) {
        saveAdImage();

        try {
            shareResult(amount);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast(getContext().getString(R.string.share_fail));
        }
    }

    /**
     * Removing all queued messages keeps a pending message 1 from running after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
            loopHandler = null;
        }
    }

    /**
     * amount is final so the share listener can pass it on when pressed; quit logs an event and
     * finishes the hosting activity.
     */
    private void showDigitDialog(final int amount) {
        String showMessage = buildFinishMessage(amount);
        AlertDialog.Builder builderLevel = new AlertDialog.Builder(getContext());
        builderLevel.setMessage(showMessage)
                .setPositiveButton(getContext().getString(R.string.alert_share_score),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkPermissionThenShare(amount);
                            }
                        }
                )
                .setNegativeButton(getContext().getString(R.string.alert_graph_select_continue_quit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Analytics.onEvent(getContext(), "interest_digit_quit_while_show_select");
                                ((Activity) getContext()).finish();
                            }
                        }
                )
                .create().show();
    }

    private void saveAdImage() {
        FileUtil.copyAssetToFile(getContext(), "ad.jpg", FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg");
    }

    /**
     * Without write permission it only requests both permissions with code 0 and shares nothing in
     * this call.
     */
    private void checkPermissionThenShare(int amount) {
        if (ContextCompat.checkSelfPermission(getContext(), InterestDigitGame.permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            shareWithFallback(amount);
        } else {
            ActivityCompat.requestPermissions((Activity) getContext(), InterestDigitGame.permissions, 0);
        }
    }

    /**
     * Same mapping as in the picture game: 10 gives "58.8", 0 gives "0.8" and 120 gives "99.8".
     */
    private String formatScore(int source) {
        String scoreStr;
        if (source < 1) {
            scoreStr = "0.8";
        } else if (source > 99) {
            scoreStr = "99.8";
        } else {
            float score = source * .88f;
            if (score < 50) {
                score += 50;
            }
            if (score < 0.8f) {
                score = 0.8f;
            } else if (score > 99.8f) {
                score = 99.8f;
            }
            try {
                scoreStr = String.format("%.1f", score);
            } catch (Exception e) {
                e.printStackTrace();
                scoreStr = "58.8";
            }
        }
        return scoreStr;
    }

    /**
     * Joins label, count, mid and start texts, score and appendix in that order.
     */
    private String buildFinishMessage(int matchCount) {
        String scoreAdjusted = formatScore(matchCount);
        return getContext().getString(R.string.alert_digit_match) +
                matchCount +
                getContext().getString(R.string.summary_mid) +
                getContext().getString(R.string.summary_start) +
                scoreAdjusted +
                getContext().getString(R.string.alert_finish_appendix);
    }

    private String buildShareMessage(int matchCount) {
        String scoreAdjusted = formatScore(matchCount);
        return getContext().getString(R.string.alert_share_digit) +
                matchCount +
                getContext().getString(R.string.summary_mid) +
                getContext().getString(R.string.summary_start) +
                scoreAdjusted +
                getContext().getString(R.string.alert_share_appendix);
    }

    /**
     * Logs the share event before building and sending the text.
     */
    private void shareResult(int amount) {
        Analytics.onEvent(getContext(), "interest_digit_share_while_show_select");
        String result = buildShareMessage(amount);
        WeChatShare.getInstance().shareText(result);
    }

}
