/*
 * Runs a drag-and-drop digit matching game. startGame picks three distinct random digits, builds
 * them as choices and shuffles the same objects into answer slots, hands both to the SwipeListener
 * view, and loads sounds on a background thread. Touch events drag a piece. On release, the
 * nearest slot within 70 dp is found, and the drop counts as correct when the piece's choice is
 * the very object in that slot. A correct drop hides the piece. Once every piece is hidden,
 * handler message 1 starts a new round. checkWin shows a result dialog after more than nine
 * correct drops, offering share or exit. Loader threads and onDestroy synchronize on the
 * presenter.
 */
package app.animal;

import com.de.baby.R;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import analytics.Analytics;
import app.model.Bounds;
import app.resource.ResourceIds;
import app.util.DensityUtil;
import app.util.FileUtil;
import app.util.WeChatShare;
import view.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class DigitMoveScreen extends BasePresenter {
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Three distinct indices into the parallel digit tables, chosen by pickRandomTargets.
     */
    private int correctIndex1;
    private int correctIndex2;
    private int correctIndex3;
    private SoundPool soundPool;
    /**
     * -1 marks an effect sound not yet loaded; each play and stop method skips while it is -1.
     */
    private int moveSoundId = -1;
    private int hintSoundId = -1;
    private int failSoundId = -1;
    private int winSoundId = -1;
    /**
     * choices holds the three Bounds items in pick order. answers holds the same three objects in
     * shuffled order, which lets onPieceDropped match them by reference.
     */
    private List choices;
    private List answers;
    /**
     * Sound ids kept in the same order as choices and answers, filled by loadSounds.
     */
    private List choiceSoundIds;
    private List answerSoundIds;
    /**
     * Counts correct drops across all rounds. resetGame does not clear it.
     */
    private int correctCount = 0;
    private int moveStreamId;
    private int failStreamId;
    /**
     * Raw screen coordinates of the last touch event. Each move updates them, so every drag step
     * adds only the delta since the previous event.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Message 0 ends loading and plays the move cue. Message 1, sent 2000 ms after a round is won,
     * starts the next round.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    playMoveSound();
                    break;
                case 1:
                    resetGame();
                    break;
            }
        }
    };

    private String formatRating(int score) {
        // Example: score 10 gives 8.8, which is under 50, so 50 is added and the result is "58.8".
        // Score 60 gives 52.8, which is returned as it is.
        if (score < 1) {
            return "0.8";
        }
        if (score > 99) {
            return "99.8";
        }
        float rating = score * 0.88f;

        if (rating < 50) {
            rating += 50f;
        }

        if (rating < 0.8f) {
            rating = 0.8f;
        } else if (rating > 99.8f) {
            rating = 99.8f;
        }

        try {
            // The "%.1f" pattern uses the default locale, so the decimal separator may be a comma
            // on some devices.
            return String.format("%.1f", rating);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "58.8";
    }

    private String buildResultText(int score) {
        String rating = formatRating(score);
        return getContext().getString(R.string.game_result_1) + score + getContext().getString(R.string.game_result_2) +
                getContext().getString(R.string.game_result_3) + rating + getContext().getString(R.string.game_result_4);
    }

    private String buildShareText(int score) {
        String rating = formatRating(score);
        return getContext().getString(R.string.game_share_result_1) + score + getContext().getString(R.string.game_result_2) +
                getContext().getString(R.string.game_result_3) + rating + getContext().getString(R.string.game_share_result_2);
    }

    /**
     * Draws three distinct positions in digitSoundIds. With fewer than three entries, the retry
     * loops never end.
     */
    private void pickRandomTargets() {
        correctIndex1 = (int) (Math.random() * ResourceIds.digitSoundIds.length);
        correctIndex2 = (int) (Math.random() * ResourceIds.digitSoundIds.length);
        while (correctIndex2 == correctIndex1) {
            correctIndex2 = (int) (Math.random() * ResourceIds.digitSoundIds.length);
        }
        correctIndex3 = (int) (Math.random() * ResourceIds.digitSoundIds.length);
        while (correctIndex3 == correctIndex2 || correctIndex3 == correctIndex1) {
            correctIndex3 = (int) (Math.random() * ResourceIds.digitSoundIds.length);
        }
    }

    /**
     * Returns the squared distance in pixels from the dragged view's top-left corner to each
     * holder from getSelected, in the holders' order.
     */
    private List distancesTo(View view) {
        List distances = new ArrayList();
        float originX = view.getX();
        float originY = view.getY();
        List holders = ((SwipeListener) getView()).getSelected();
        for (Object holderObj : holders) {
            View holder = (View) holderObj;
            float dx = holder.getX() - originX;
            float dy = holder.getY() - originY;
            // onPieceDropped casts these entries to int, so each squared pixel distance is rounded
            // to an int here.
            distances.add(Math.round(dx * dx + dy * dy));
        }
        return distances;
    }

    private void shareResult() {
        Analytics.onEvent(getContext(), "move_digit_share");
        WeChatShare.getInstance().shareText(buildShareText(correctCount));
    }

    /**
     * Answer slots get item.bottom sounds and pieces get item.top sounds. The lists are cleared
     * first, so each round reloads sounds into the same pool.
     */
    private void loadSounds() {
        if (answerSoundIds == null) {
            answerSoundIds = new ArrayList();
        }
        answerSoundIds.clear();
        for (Object answer : answers) {
            Bounds item = (Bounds) answer;
            int soundId = soundPool.load(getContext(), item.bottom, 1);
            answerSoundIds.add(soundId);
        }

        if (choiceSoundIds == null) {
            choiceSoundIds = new ArrayList();
        }
        choiceSoundIds.clear();
        for (Object choice : choices) {
            Bounds item = (Bounds) choice;
            int soundId = soundPool.load(getContext(), item.top, 1);
            choiceSoundIds.add(soundId);
        }
    }

    private void loadSoundIds() {
        moveSoundId = soundPool.load(getContext(), R.raw.sound_move, 1);
        hintSoundId = soundPool.load(getContext(), R.raw.sound_spin, 1);
        winSoundId = soundPool.load(getContext(), R.raw.sound_trumpet, 1);
        failSoundId = soundPool.load(getContext(), R.raw.sound_lose, 1);
    }

    private void loadAndStart() {
        showProgress(getContext().getString(R.string.loading_resource), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (DigitMoveScreen.this) {
                    if (handler == null) {
                        return;
                    }
                    // Only this first load creates the pool. Later rounds go through startLoading,
                    // which reuses it.
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
                    loadSoundIds();
                    loadSounds();
                    // The 600 ms delay before dismissing progress gives the queued loads time to
                    // finish.
                    handler.sendEmptyMessageDelayed(0, 600);
                }
            }
        }).start();
    }

    private boolean allPiecesHidden() {
        List items = ((SwipeListener) getView()).getItems();
        for (Object item : items) {
            ImageView iv = (ImageView) item;
            if (iv.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The touched view's position in getItems is used as the index into choiceSoundIds. Any move
     * or fail cue is cut off first.
     */
    private void playChoiceSound(View view) {
        stopMoveSound();
        stopFailSound();
        int soundIndex = -1;
        List items = ((SwipeListener) getView()).getItems();
        for (int i = 0; i < items.size(); i++) {
            ImageView iv = (ImageView) items.get(i);
            if (view.getId() == iv.getId()) {
                soundIndex = i;
                break;
            }
        }

        int sound = -1;
        if (choiceSoundIds != null && choiceSoundIds.size() > soundIndex) {
            sound = (int) choiceSoundIds.get(soundIndex);
        }
        if (soundPool != null && sound != -1) {
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }

    private void playAnswerSound(int index) {
        stopMoveSound();
        stopFailSound();
        int sound = -1;
        if (answerSoundIds != null && answerSoundIds.size() > index) {
            sound = (int) answerSoundIds.get(index);
        }
        if (soundPool != null && sound != -1) {
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }

    private void playHintSound() {
        if (soundPool != null && hintSoundId != -1) {
            soundPool.play(hintSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    private void playMoveSound() {
        if (soundPool != null && moveSoundId != -1) {
            moveStreamId = soundPool.play(moveSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    private void playWinSound() {
        if (soundPool != null && winSoundId != -1) {
            soundPool.play(winSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    private void playFailSound() {
        stopFailSound();
        stopMoveSound();
        if (soundPool != null && failSoundId != -1) {
            failStreamId = soundPool.play(failSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    private void movePiece(View view, float dx, float dy) {
        view.setX(view.getX() + dx);
        view.setY(view.getY() + dy);
    }

    // Remembers the piece's starting position so it can be snapped back later.
    private void tagPosition(View view, MotionEvent event) {
        // The tag is set only while it is empty, so the first recorded position is kept across
        // repeated drags of the same piece.
        if (TextUtils.isEmpty((String) view.getTag())) {
            view.setTag(view.getX() + "_" + view.getY());
        }
    }

    private void recordTouch(MotionEvent event) {
        touchStartX = event.getRawX();
        touchStartY = event.getRawY();
    }

    private void startLoading() {
        showProgress(getContext().getString(R.string.loading_resource), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (DigitMoveScreen.this) {
                    if (handler == null) {
                        return;
                    }
                    loadSounds();
                    // Unlike loadAndStart, this sends message 0 with no delay.
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Clears the view, draws three new digits and reloads their sounds. correctCount carries over
     * into the new round.
     */
    private void resetGame() {
        ((SwipeListener) getView()).clearItems();
        pickRandomTargets();
        pickChoices();
        pickAnswers();
        ((SwipeListener) getView()).mergeItems(choices, answers);
        startLoading();
    }

    private void showResultDialog() {
        String result = buildResultText(correctCount);
        new AlertDialog.Builder(getContext()).setMessage(result)
                .setPositiveButton(getContext().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK routes through the permission check before sharing. Back finishes the
                        // hosting Activity.
                        checkStoragePermission();
                    }
                }).setNegativeButton(getContext().getString(R.string.action_back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.onEvent(getContext(), "move_digit_quit");
                ((Activity) getContext()).finish();
            }
        }).create().show();
    }

    private void stopMoveSound() {
        if (soundPool != null && moveSoundId != -1) {
            // Stops the stream saved by playMoveSound.
            soundPool.stop(moveStreamId);
        }
    }

    private void stopFailSound() {
        if (soundPool != null && failSoundId != -1) {
            soundPool.stop(failStreamId);
        }
    }

    /**
     * Packs one digit's four table entries into a Bounds: left holds the tile, top the digit
     * sound, right the picture and bottom the rhyme.
     */
    private void addChoice(int index) {
        Bounds item = new Bounds();
        item.left = ResourceIds.digitTileIds[index];
        item.top = ResourceIds.digitSoundIds[index];
        item.right = ResourceIds.digitPictureIds[index];
        item.bottom = ResourceIds.digitRhymeIds[index];
        choices.add(item);
    }

    private void checkStoragePermission() {
        // Only the first permission in the array is checked. When it is not granted, both
        // permissions are requested with request code 0, and nothing is shared now.
        if (ContextCompat.checkSelfPermission(getContext(), storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            shareAndSave();
        } else {
            ActivityCompat.requestPermissions((Activity) getContext(), storagePermissions, 0);
        }
    }

    private void onPieceDropped(View view) {
        Analytics.onEvent(getContext(), "move_digit_one_action");
        List distances = distancesTo(view);
        // Seeds the search with the first holder, so getSelected must return at least one view.
        int closestDistance = (int) distances.get(0);
        int closestIndex = 0;
        for (int i = 0; i < distances.size(); i += 1) {
            if ((int) distances.get(i) < closestDistance) {
                closestDistance = (int) distances.get(i);
                closestIndex = i;
            }
        }

        // If the piece is more than 70 dp from every slot, it snaps back and the hint cue plays.
        if (closestDistance > DensityUtil.dipToPx(70) * DensityUtil.dipToPx(70)) {
            restorePosition(view);
            playHintSound();
        } else {
            int choiceIndex = 0;
            List items = ((SwipeListener) getView()).getItems();
            for (int i = 0; i < items.size(); i++) {
                ImageView iv = (ImageView) items.get(i);
                if (view.getId() == iv.getId()) {
                    choiceIndex = i;
                    break;
                }
            }
            // Reference equality works because answers holds the same Bounds objects as choices,
            // so matching objects mean the same digit.
            if (choices.get(choiceIndex) == answers.get(closestIndex)) {
                correctCount += 1;
                // The piece is moved back before it is hidden, and the slot is then marked and
                // filled with the answer's data.
                restorePosition(view);
                view.setVisibility(View.GONE);
                ((SwipeListener) getView()).selectItem(closestIndex);
                ((SwipeListener) getView()).bindItem(closestIndex, (Bounds) answers.get(closestIndex));
                if (allPiecesHidden()) {
                    playWinSound();
                    // After 2000 ms, message 1 runs resetGame for a new round.
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    playAnswerSound(closestIndex);
                }
            } else {
                restorePosition(view);
                playFailSound();
            }
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Synchronized with the loader threads. Dropping pending messages keeps a queued message 0
        // or 1 from running after the pool is released.
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void restorePosition(View iv) {
        // Parses the "x_y" tag written by tagPosition back into floats.
        String[] vals = ((String) iv.getTag()).split("_");
        float x = Float.parseFloat(vals[0]);
        float y = Float.parseFloat(vals[1]);
        iv.setX(x);
        iv.setY(y);
    }

    public void startGame() {
        pickRandomTargets();
        pickChoices();
        pickAnswers();
        ((SwipeListener) getView()).mergeItems(choices, answers);
        loadAndStart();
    }

    public boolean checkWin() {
        // True once there have been ten or more correct drops, counted across all rounds.
        if (correctCount > 9) {
            showResultDialog();
            return true;
        }
        return false;
    }

    public void showHint() {
        showLongToast(getContext().getString(R.string.wait_for_load));
    }

    public void shareAndSave() {
        // The ad image is copied before sharing and outside the try block. Only a failure in
        // shareResult shows the share_none toast.
        saveAdImage();
        try {
            shareResult();
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast(getContext().getString(R.string.share_none));
        }
    }

    private void saveAdImage() {
        FileUtil.copyAssetToFile(getContext(), "ad.jpg", FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg");
    }

    // Puts the three choices into a random order as the answer slots.
    private void pickAnswers() {
        if (answers == null) {
            answers = new ArrayList();
        }
        answers.clear();
        // order picks the first slot's choice from three options and secondOrder picks between the
        // remaining two, giving all six orders. Example: order 1 and secondOrder 1 give choices 1,
        // 2 and 0.
        int order = (int) (Math.random() * 3);
        int secondOrder = (int) (Math.random() * 2);
        int firstIndex;
        int secondIndex;
        int thirdIndex;
        if (order == 0) {
            firstIndex = 0;
            if (secondOrder == 0) {
                secondIndex = 1;
                thirdIndex = 2;
            } else {
                secondIndex = 2;
                thirdIndex = 1;
            }
        } else if (order == 1) {
            firstIndex = 1;
            if (secondOrder == 0) {
                secondIndex = 0;
                thirdIndex = 2;
            } else {
                secondIndex = 2;
                thirdIndex = 0;
            }
        } else {
            firstIndex = 2;
            if (secondOrder == 0) {
                secondIndex = 0;
                thirdIndex = 1;
            } else {
                secondIndex = 1;
                thirdIndex = 0;
            }
        }
        answers.add(choices.get(firstIndex));
        answers.add(choices.get(secondIndex));
        answers.add(choices.get(thirdIndex));
    }

    private void pickChoices() {
        if (choices == null) {
            choices = new ArrayList();
        }
        choices.clear();
        addChoice(correctIndex1);
        addChoice(correctIndex2);
        addChoice(correctIndex3);
    }

    public void onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch-down the piece's sound plays and its starting position is saved before
                // any movement.
                playChoiceSound(view);
                recordTouch(event);
                tagPosition(view, event);
                return;
            case MotionEvent.ACTION_UP:
                // On release the drop is evaluated; the piece either snaps back or, if matched, is
                // hidden.
                onPieceDropped(view);
                return;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchStartX;
                float dy = event.getRawY() - touchStartY;
                movePiece(view, dx, dy);
                recordTouch(event);
                return;
            default:
                // Any other action, including cancel, leaves the piece where it is.
                return;
        }
    }
}
