/*
 * Runs a drag-and-match picture round. Each round places three icon tiles and three target slots,
 * and the player drags a tile onto the slot with the same icon while sounds mark each step.
 * startGame builds a round and hands board and targets to the LoadListener view. It then loads
 * sounds on a background thread, which posts to delayHandler when done. onTouch drives dragging,
 * and on release handleTileDrop finds the nearest slot, checks the icon, and on a cleared board
 * schedules restartGame two seconds later. matchCount grows across rounds, and once tryFinish sees
 * more than nine it shows a score dialog that can share the result as text.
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

import app.model.Point2;
import app.resource.ResourceIds;
import analytics.Analytics;
import app.util.DensityUtil;
import app.util.FileUtil;
import app.util.WeChatShare;
import view.LoadListener;

import java.util.ArrayList;
import java.util.List;

public class GraphFillGame extends BasePresenter {

    /**
     * Storage permissions asked for before sharing; checkPermissionThenShare checks only the first
     * entry but requests both.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private SoundPool soundPool;
    /**
     * Sample ids from soundPool.load; -1 means not loaded yet, and each play helper skips a sound
     * still at -1.
     */
    private int startSound = -1;
    private int noMatchSound = -1;
    private int mismatchSound = -1;
    private int successSound = -1;
    /**
     * Sample ids for the four picture sounds in load order cloud, mountain, sun, tree, so a Point2
     * y value of 0 to 3 picks one of them.
     */
    private List<Integer> pictureSounds;

    /**
     * Tiles to drag and slots to drop on for the current round; generateRound refills both lists
     * in place, each with the same three icons in a random order.
     */
    private List<Point2> board;
    private List<Point2> targets;
    /**
     * Raw screen position of the last touch event, updated on every down and move so each move
     * shifts the view only by the distance since the previous event.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Count of correct drops; nothing in this class resets it, so it keeps rising across rounds
     * until tryFinish ends the game.
     */
    private int matchCount = 0;
    /**
     * Stream ids returned by play, kept so the start and mismatch sounds can be stopped before
     * another sound plays.
     */
    private int startStreamId;
    private int mismatchStreamId;

    /**
     * Message 0 comes from startLoading once sounds are queued and ends the wait; message 1 comes
     * from handleTileDrop and starts a new round.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    playStartSound();
                    break;
                case 1:
                    restartGame();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The view gets the round before any sounds exist; the start sound waits for startLoading's
     * message 0.
     */
    public void startGame() {
        generateRound();
        ((LoadListener) getView()).replaceItems(board, targets);

        startLoading();
    }

    /**
     * Ends the game once at least ten matches are counted. For example, 10 shows the dialog and
     * returns true, while 9 returns false so the caller carries on.
     */
    public boolean tryFinish() {
        if (matchCount > 9) {
            showFinishDialog();
            return true;
        }
        return false;
    }

    public void showNotice() {
        showLongToast(getContext().getString(R.string.notice_graph_match));
    }

    /**
     * The asset copy runs before the try, so only failures from building or sending the share text
     * become a toast.
     */
    public void shareWithFallback() {
        saveAdImage();

        try {
            shareResult();
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast(getContext().getString(R.string.share_fail));
        }
    }

    /**
     * synchronized so it cannot interleave with the loading thread in startLoading. Nulling
     * delayHandler tells that thread to skip loading, and nulling soundPool turns each play helper
     * into a no-op.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    /**
     * ACTION_DOWN records the start point, stores the tile's home position in its tag and plays
     * the tile's sound. ACTION_MOVE shifts the view by the raw delta and then re-records: a down
     * at rawX 100 and a move to 130 shifts the tile 30 px and makes 130 the new start. ACTION_UP
     * judges the drop.
     */
    public void onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveView(v, event.getRawX() - touchStartX, event.getRawY() - touchStartY);
                recordTouch(event);
                break;
            case MotionEvent.ACTION_DOWN:
                recordTouch(event);
                tagPosition(v, event);
                playTileSound(v);
                break;
            case MotionEvent.ACTION_UP:
                handleTileDrop(v);
                break;
            default:
                break;
        }
    }

    /**
     * Distances come back in the order of the view's selected slots, so nearestIndex is also the
     * targets index used for selectItem and playPictureSound.
     */
    private void handleTileDrop(View viewTarget) {
        Analytics.onEvent(getContext(), "graph_fill_one_action");
        // Each value is a squared pixel distance, so the limit below is the square of 70 dp in
        // pixels, not a straight-line distance.
        List<Integer> distances = computeDistances(viewTarget);

        // Starts at slot 0 and replaces only on a strictly smaller distance, so on a tie the lower
        // slot wins.
        int nearestIndex = 0;
        int distanceMin = distances.get(0);
        for (int i = 0; i < distances.size(); i++) {
            if (distances.get(i) < distanceMin) {
                distanceMin = distances.get(i);
                nearestIndex = i;
            }
        }
        //离最近的目标太远，放回原位
        if (distanceMin > DensityUtil.dipToPx(70) * DensityUtil.dipToPx(70)) {
            // If dipToPx(70) is 140 px the limit is 19600, so a tile whose corner lies 150 px
            // (22500) from every slot is sent home with the no-match sound.
            restoreView(viewTarget);
            playNoMatchSound();
            return;
        }

        // Finds the dragged tile's position in the item list by view id, taking the tile at
        // position i to show board entry i; if no id matches, index 0 is used.
        int currentIndex = 0;
        List<ImageView> items = ((LoadListener) getView()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (viewTarget.getId() == items.get(i).getId()) {
                currentIndex = i;
                break;
            }
        }

        // Compares x values rather than the objects, since generateRound builds separate Point2
        // instances for board and targets.
        if (board.get(currentIndex).x == targets.get(nearestIndex).x) {
            matchCount++;
            // The tile is moved home before it is hidden, so its saved position stays where it
            // was; isBoardCleared then treats it as gone.
            restoreView(viewTarget);
            viewTarget.setVisibility(View.GONE);
            ((LoadListener) getView()).selectItem(nearestIndex);
            if (isBoardCleared()) {
                // When all tiles are hidden the success sound plays and message 1 restarts the
                // round 2000 ms later; otherwise the matched slot's picture sound plays.
                playSuccessSound();
                //两秒钟后重新开始游戏
                delayHandler.sendEmptyMessageDelayed(1, 2000);
            } else {
                playPictureSound(nearestIndex);
            }
        } else {
            restoreView(viewTarget);
            playMismatchSound();
        }
    }

    /**
     * Plays the touched tile's picture sound, found through the y value of its board entry; like
     * handleTileDrop, it falls back to index 0 when no item id matches.
     */
    private void playTileSound(View viewTarget) {
        int currentIndex = 0;
        List<ImageView> items = ((LoadListener) getView()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (viewTarget.getId() == items.get(i).getId()) {
                currentIndex = i;
                break;
            }
        }
        int index = board.get(currentIndex).y;
        int soundId = pictureSounds.get(index);
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Reads the "x_y" tag written by tagPosition, e.g. "120.0_340.0" puts the view back at 120,
     * 340.
     */
    private void restoreView(View viewTarget) {
        String position = (String) viewTarget.getTag();
        String[] xy = position.split("_");
        float x = Float.parseFloat(xy[0]);
        float y = Float.parseFloat(xy[1]);
        viewTarget.setX(x);
        viewTarget.setY(y);
    }

    private void moveView(View viewTarget, float offsetX, float offsetY) {
        viewTarget.setX(viewTarget.getX() + offsetX);
        viewTarget.setY(viewTarget.getY() + offsetY);
    }

    /**
     * Saves the position only when the tag is empty, so later touches keep the first saved home
     * position.
     */
    private void tagPosition(View viewTarget, MotionEvent event) {
        String position = (String) viewTarget.getTag();
        if (TextUtils.isEmpty(position)) {
            viewTarget.setTag(viewTarget.getX() + "_" + viewTarget.getY());
        }
    }

    private void recordTouch(MotionEvent event) {
        touchStartX = event.getRawX();
        touchStartY = event.getRawY();
    }

    /**
     * Sounds are already loaded here, so the start sound plays at once without a progress message.
     */
    private void restartGame() {
        ((LoadListener) getView()).clearItems();

        generateRound();
        ((LoadListener) getView()).replaceItems(board, targets);

        playStartSound();
    }

    /**
     * Sharing goes through the permission check. Quitting logs an event and finishes the activity,
     * which needs getContext() to be an Activity for the cast.
     */
    private void showFinishDialog() {
        String showMessage = buildFinishMessage(matchCount);
        AlertDialog.Builder builderLevel = new AlertDialog.Builder(getContext());
        builderLevel.setMessage(showMessage)
                .setPositiveButton(getContext().getString(R.string.alert_share_score),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkPermissionThenShare();
                            }
                        }
                )
                .setNegativeButton(getContext().getString(R.string.alert_graph_select_continue_quit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Analytics.onEvent(getContext(), "quit_graph_fill");
                                ((Activity) getContext()).finish();
                            }
                        }
                )
                .create().show();
    }

    /**
     * When write permission is missing it only sends the request (code 0) and shares nothing in
     * this call.
     */
    private void checkPermissionThenShare() {
        if (ContextCompat.checkSelfPermission(getContext(), GraphFillGame.permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            shareWithFallback();
        } else {
            ActivityCompat.requestPermissions((Activity) getContext(), GraphFillGame.permissions, 0);
        }
    }

    /**
     * Joins label, count, mid text, start text, adjusted score and appendix in that order; e.g. 12
     * matches gives 12 and "60.6".
     */
    private String buildFinishMessage(int matchCount) {
        String scoreAdjusted = formatScore(matchCount);
        return getContext().getString(R.string.alert_graph_match) +
                matchCount +
                getContext().getString(R.string.summary_mid) +
                getContext().getString(R.string.summary_start) +
                scoreAdjusted +
                getContext().getString(R.string.alert_finish_appendix);
    }

    private String buildShareMessage(int matchCount) {
        String scoreAdjusted = formatScore(matchCount);
        return getContext().getString(R.string.alert_share_graph) +
                matchCount +
                getContext().getString(R.string.summary_mid) +
                getContext().getString(R.string.summary_start) +
                scoreAdjusted +
                getContext().getString(R.string.alert_share_appendix);
    }

    /**
     * Logs the share event before building the text, so the event is recorded even if shareText
     * then throws.
     */
    private void shareResult() {
        Analytics.onEvent(getContext(), "share_graph_fill");
        String result = buildShareMessage(matchCount);
        WeChatShare.getInstance().shareText(result);
    }

    /**
     * Below 1 gives "0.8" and above 99 gives "99.8"; otherwise the count is multiplied by 0.88 and
     * raised by 50 when under 50. For example, 10 gives 8.8 and then 58.8, 60 gives 52.8
     * unchanged, and 99 gives 87.12, shown as "87.1". String.format uses the default locale, so
     * the decimal mark may vary.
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
     * Copies the bundled ad.jpg asset to animal/ad/ad.jpg under FileUtil's external directory
     * before each share.
     */
    private void saveAdImage() {
        FileUtil.copyAssetToFile(getContext(), "ad.jpg", FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg");
    }

    /**
     * Squared distance between the top-left corners of the dragged view and each selected slot,
     * rounded to int; e.g. offsets of 30 and 40 give 2500.
     */
    private List<Integer> computeDistances(View viewTarget) {
        List<Integer> distances = new ArrayList<>();
        List<View> slots = ((LoadListener) getView()).getSelected();
        float x = viewTarget.getX();
        float y = viewTarget.getY();
        float deltaX;
        float deltaY;
        float distanceSquare;
        for (View view : slots) {
            deltaX = view.getX() - x;
            deltaY = view.getY() - y;
            distanceSquare = deltaX * deltaX + deltaY * deltaY;
            distances.add(Math.round(distanceSquare));
        }
        return distances;
    }

    /**
     * Creates the two lists on first use and clears them on later rounds.
     */
    private void generateRound() {
        if (board == null) {
            board = new ArrayList<>();
        }
        if (targets == null) {
            targets = new ArrayList<>();
        }
        board.clear();
        targets.clear();

        //随机选出三种图标，并记录各自对应的声音下标
        int first, second, third, indexFirst, indexSecond, indexThird;
        // Each case takes a random icon from three of the four groups, leaving one group out, and
        // pairs it with that group's sound index (cloud 0, mountain 1, sun 2, tree 3). These
        // indexes must match the load order in loadPictureSounds.
        switch ((int) (Math.random() * 4)) {
            case 0:
                indexFirst = 2;
                indexSecond = 1;
                indexThird = 3;
                first = ResourceIds.sunIconIds[(int) (Math.random() * ResourceIds.sunIconIds.length)];
                second = ResourceIds.mountainIconIds[(int) (Math.random() * ResourceIds.mountainIconIds.length)];
                third = ResourceIds.treeIconIds[(int) (Math.random() * ResourceIds.treeIconIds.length)];
                break;
            case 1:
                indexFirst = 0;
                indexSecond = 1;
                indexThird = 3;
                first = ResourceIds.cloudIconIds[(int) (Math.random() * ResourceIds.cloudIconIds.length)];
                second = ResourceIds.mountainIconIds[(int) (Math.random() * ResourceIds.mountainIconIds.length)];
                third = ResourceIds.treeIconIds[(int) (Math.random() * ResourceIds.treeIconIds.length)];
                break;
            case 2:
                indexFirst = 2;
                indexSecond = 0;
                indexThird = 3;
                first = ResourceIds.sunIconIds[(int) (Math.random() * ResourceIds.sunIconIds.length)];
                second = ResourceIds.cloudIconIds[(int) (Math.random() * ResourceIds.cloudIconIds.length)];
                third = ResourceIds.treeIconIds[(int) (Math.random() * ResourceIds.treeIconIds.length)];
                break;
            case 3:
                indexFirst = 2;
                indexSecond = 0;
                indexThird = 1;
                first = ResourceIds.sunIconIds[(int) (Math.random() * ResourceIds.sunIconIds.length)];
                second = ResourceIds.cloudIconIds[(int) (Math.random() * ResourceIds.cloudIconIds.length)];
                third = ResourceIds.mountainIconIds[(int) (Math.random() * ResourceIds.mountainIconIds.length)];
                break;
            default:
                indexFirst = 2;
                indexSecond = 1;
                indexThird = 3;
                first = ResourceIds.sunIconIds[(int) (Math.random() * ResourceIds.sunIconIds.length)];
                second = ResourceIds.mountainIconIds[(int) (Math.random() * ResourceIds.mountainIconIds.length)];
                third = ResourceIds.treeIconIds[(int) (Math.random() * ResourceIds.treeIconIds.length)];
                break;
        }

        // Drawing a random remaining entry three times gives a random order of the three icons; on
        // the last draw only one entry is left, so that entry is taken.
        List<Point2> icons = new ArrayList<>();
        icons.add(new Point2(first, indexFirst));
        icons.add(new Point2(second, indexSecond));
        icons.add(new Point2(third, indexThird));

        int index;
        index = (int) (Math.random() * icons.size());
        board.add(icons.get(index));
        icons.remove(index);
        index = (int) (Math.random() * icons.size());
        board.add(icons.get(index));
        icons.remove(index);
        board.add(icons.get((int) (Math.random() * icons.size())));

        // Targets get fresh Point2 objects, shuffled the same way, so they hold the same icons as
        // board in an independent order.
        icons.clear();
        icons.add(new Point2(first, indexFirst));
        icons.add(new Point2(second, indexSecond));
        icons.add(new Point2(third, indexThird));
        index = (int) (Math.random() * icons.size());
        targets.add(icons.get(index));
        icons.remove(index);
        index = (int) (Math.random() * icons.size());
        targets.add(icons.get(index));
        icons.remove(index);
        targets.add(icons.get((int) (Math.random() * icons.size())));

        icons.clear();
    }

    /**
     * Any visible item means tiles remain; an empty item list counts as cleared.
     */
    private boolean isBoardCleared() {
        boolean result = true;
        List<ImageView> items = ((LoadListener) getView()).getItems();
        for (ImageView item : items) {
            if (item.getVisibility() == View.VISIBLE) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Each load returns an id at once while SoundPool decodes the sample in the background.
     */
    private void loadSoundEffects() {
        startSound = soundPool.load(getContext(), R.raw.grid_match, 1);
        noMatchSound = soundPool.load(getContext(), R.raw.cancel, 1);
        successSound = soundPool.load(getContext(), R.raw.success, 1);
        mismatchSound = soundPool.load(getContext(), R.raw.failed, 1);
    }

    private void loadPictureSounds() {
        pictureSounds = new ArrayList<>();
        pictureSounds.add(soundPool.load(getContext(), R.raw.cloud, 1));
        pictureSounds.add(soundPool.load(getContext(), R.raw.mountain, 1));
        pictureSounds.add(soundPool.load(getContext(), R.raw.sun, 1));
        pictureSounds.add(soundPool.load(getContext(), R.raw.tree, 1));
    }

    /**
     * Shows a progress message, then on a new thread builds a SoundPool (10 streams on the music
     * stream) and queues all loads. Message 0 follows 600 ms later to dismiss the message and play
     * the start sound.
     */
    private void startLoading() {
        showProgress(getContext().getString(R.string.please_wait), false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (GraphFillGame.this) {
                    if (delayHandler == null) {
                        return;
                    }
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
                    loadSoundEffects();
                    loadPictureSounds();

                    delayHandler.sendEmptyMessageDelayed(0, 600);
                }
            }
        }).start();
    }

    /**
     * Keeps the stream id so stopStartSound can cut this sound off later.
     */
    private void playStartSound() {
        if (soundPool != null && startSound != -1) {
            startStreamId = soundPool.play(startSound, 1, 1, 1, 0, 1);
        }
    }

    private void stopStartSound() {
        if (soundPool != null && startSound != -1) {
            soundPool.stop(startStreamId);
        }
    }

    private void playNoMatchSound() {
        if (soundPool != null && noMatchSound != -1) {
            soundPool.play(noMatchSound, 1, 1, 1, 0, 1);
        }
    }

    private void playSuccessSound() {
        if (soundPool != null && successSound != -1) {
            soundPool.play(successSound, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Stops the previous mismatch sound and the start sound first, so repeated wrong drops do not
     * pile up.
     */
    private void playMismatchSound() {
        stopMismatchSound();
        stopStartSound();
        if (soundPool != null && mismatchSound != -1) {
            mismatchStreamId = soundPool.play(mismatchSound, 1, 1, 1, 0, 1);
        }
    }

    private void stopMismatchSound() {
        if (soundPool != null && mismatchSound != -1) {
            soundPool.stop(mismatchStreamId);
        }
    }

    /**
     * Stops the start and mismatch sounds, then plays the sound of the target at index; it stays
     * silent when targets does not reach that index.
     */
    private void playPictureSound(int index) {
        stopStartSound();
        stopMismatchSound();
        int soundId;
        if (targets == null || targets.size() <= index) {
            soundId = -1;
        } else {
            soundId = pictureSounds.get(targets.get(index).y);
        }
        if (soundPool != null && soundId != -1) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

}
