package app.animal;

import com.de.baby.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import app.model.ItemData;
import app.resource.ResourceIds;
import app.util.DensityUtil;
import app.util.FileUtil;
import app.util.WeChatShare;
import view.PageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag-and-drop matching game. Each round has three cards and three answer slots holding the same
 * three ItemData objects in shuffled order. matchCount keeps growing across rounds.
 */
public class AnimalFillGame extends BasePresenter {

    private float touchX;
    private float touchY;
    private List cards;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private List selectedCards;
    private SoundPool soundPool;
    private List animalSoundIds;
    private int matchSoundId = -1;
    private int tapSoundId = -1;
    private int wrongSoundId = -1;
    private int finishSoundId = -1;
    private int matchCount = 0;
    private int matchStreamId;
    private int wrongStreamId;
    /**
     * The Handler is built with no explicit Looper, so it uses the Looper of the thread that
     * constructs this presenter. Message 0 closes the progress dialog and plays the match sound
     * after a sound load. Message 1 starts a new round.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    playMatchSound();
                    break;
                case 1:
                    startRound();
                    break;
            }
        }
    };

    /**
     * Only index 0 is checked before sharing, but the request asks for both. The request uses code
     * 0.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds the share text for the current score.
     */
    private String buildShareMessage(int score) {
        String percentText = formatPercent(score);
        // The sentence is built by concatenating resource strings around the score and the percent
        // text, so the order of the pieces is the word order.
        String message = getContext().getString(R.string.fill_share_start);
        return message
                + score
                + getContext().getString(R.string.fill_animals)
                + getContext().getString(R.string.fill_better_than)
                + percentText
                + getContext().getString(R.string.fill_share_end);
    }

    /**
     * Builds the win message shown after a complete round.
     */
    private String buildResultMessage(int score) {
        String percentText = formatPercent(score);
        String message = getContext().getString(R.string.fill_result_start);
        return message
                + score
                + getContext().getString(R.string.fill_animals)
                + getContext().getString(R.string.fill_better_than)
                + percentText
                + getContext().getString(R.string.fill_result_end);
    }

    /**
     * Formats the percentage displayed in the result dialog.
     */
    private String formatPercent(int score) {
        // Scores below 1 and above 99 skip the calculation and return fixed text.
        if (score < 1) {
            return "0.8";
        }
        if (score > 99) {
            return "99.8";
        }
        // Score 10 gives 8.8, which is below 50, so 50 is added and the result is 58.8. Score 60
        // gives 52.8, which is kept as is. Score 1 gives 50.88 and score 99 gives 87.12.
        float percentage = score * 0.88f;
        if (percentage < 50) {
            percentage += 50;
        }
        if (percentage < 0.8f) {
            percentage = 0.8f;
        } else if (percentage > 99.8f) {
            percentage = 99.8f;
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        try {
            return String.format("%.1f", percentage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This value is reached only when String.format throws.
        return "58.8";
    }

    //check that WRITE_EXTERNAL_STORAGE permission was granted
    private void checkPermissionAndShare() {
        // Sharing does not continue from here after a request. The outcome arrives in the
        // Activity's permission callback with request code 0. The context must be an Activity for
        // the cast.
        if (ContextCompat.checkSelfPermission(getContext(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            shareResult();
        } else {
            //request permissions
            ActivityCompat.requestPermissions(((Activity) getContext()), PERMISSIONS, 0);
        }
    }

    /**
     * Picks three distinct indices in [0, animalCryIds.length). The array needs at least three
     * entries, or the retry loops never end.
     */
    private void pickRandomAnimals() {
        //select 3 different animals
        firstIndex = (int) (Math.random() * ResourceIds.animalCryIds.length);
        secondIndex = (int) (Math.random() * ResourceIds.animalCryIds.length);
        //keep selecting the second card until it is different than the first
        while (secondIndex == firstIndex) {
            secondIndex = (int) (Math.random() * ResourceIds.animalCryIds.length);
        }
        thirdIndex = (int) (Math.random() * ResourceIds.animalCryIds.length);
        //keep selecting the third card until it is different than the first and second cards
        while (thirdIndex == secondIndex || thirdIndex == firstIndex) {
            thirdIndex = (int) (Math.random() * ResourceIds.animalCryIds.length);
        }
    }

    /**
     * Handles dropping an animal view onto a target.
     */
    private void onAnimalDropped(View view) {
        // Runs on ACTION_UP. A match needs three conditions: the nearest slot is within range, the
        // dragged view's index in getItems() matches cards, and that card is the same object as
        // the slot's card. The matched view is set to GONE before allMatched() runs, because that
        // check counts visible views. A finished round posts message 1 after 2000 ms.
        Analytics.onEvent(getContext(), "animal_fill_one_action");
        //calculate the distances to the targets
        List distances = distancesFrom(view);
        //find the nearest target to the dropped view
        int nearestIndex = 0;
        // Needs at least one target, since index 0 is read first. The values are squared pixel
        // distances and are later compared with the square of 70 dp in pixels (4900 at density
        // 1). The strict < keeps the first slot when distances are equal.
        int shortestDistance = (int) distances.get(0);
        for (int distanceIndex = 0; distanceIndex < distances.size(); distanceIndex++) {
            if ((int) distances.get(distanceIndex) < shortestDistance) {
                shortestDistance = (int) distances.get(distanceIndex);
                // store the index of the target nearest to the dropped view
                nearestIndex = distanceIndex;
            }
        }
        // dropped too far from every target
        if (shortestDistance > DensityUtil.dipToPx(70) * DensityUtil.dipToPx(70)) {
            // move the card back
            restoreViewPosition(view);
            playTapSound();
            return;
        }
        // now that we know which target is nearest we need to find the index of the dropped view in
        // the full list
        List viewList = ((PageListener) getView()).getItems();
        // lookup the index by the unique view ID
        int droppedViewIndex = 0;
        // If no id matches, the index stays 0. View ids must be unique, and getItems() must list
        // views in the same order as cards. The match test compares references, which works
        // because chooseAnswers copies the same objects into selectedCards.
        for (int idIndex = 0; idIndex < viewList.size(); idIndex++) {
            if (view.getId() == ((ImageView) viewList.get(idIndex)).getId()) {
                droppedViewIndex = idIndex;
                break;
            }
        }
        // we know the original card and the one under the view, now compare them
        if (cards.get(droppedViewIndex) == selectedCards.get(nearestIndex)) {
            // SUCCESS
            matchCount++;
            // move the card back to its start position
            restoreViewPosition(view);
            // hide the dropped view
            view.setVisibility(View.GONE);
            // mark the selected item as guessed
            ((PageListener) getView()).selectItem(nearestIndex);
            // update the selected field
            ((PageListener) getView()).bindItem(nearestIndex, (ItemData) selectedCards.get(nearestIndex));
            // check if user made all the matching
            if (allMatched()) {
                // play finish sound
                playFinishSound();
                // jump to a new round
                handler.sendEmptyMessageDelayed(1, 2000);
            } else {
                //play the animal sound
                playAnimalSound(nearestIndex);
            }
        } else {
            // mistake, move the card back
            restoreViewPosition(view);
            playWrongSound();
        }
    }

    private void shareAnimal() {
        // Shares the running total matchCount, not the score of the current round.
        Analytics.onEvent(getContext(), "share_animal_fill");
        //share the score
        WeChatShare.getInstance().shareText(buildShareMessage(matchCount));
    }

    private void loadSounds() {
        //load the sounds of the selected cards
        if (animalSoundIds == null) {
            animalSoundIds = new ArrayList();
        }
        animalSoundIds.clear();
        // Loads one sound per answer slot in selectedCards order, so animalSoundIds index i
        // matches slot i in playAnimalSound. item.count is used as the sound resource.
        for (ItemData item : (List<ItemData>) selectedCards) {
            animalSoundIds.add(soundPool.load(getContext(), item.count, 1));
        }
    }

    private void playWrongSound() {
        // Stops the other effects first so the wrong sound does not overlap them.
        stopWrongSound();
        stopMatchSound();
        if (soundPool != null && wrongSoundId != -1) {
            wrongStreamId = soundPool.play(wrongSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    private void playFinishSound() {
        if (soundPool != null && finishSoundId != -1) {
            soundPool.play(finishSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    private void playMatchSound() {
        if (soundPool != null && matchSoundId != -1) {
            matchStreamId = soundPool.play(matchSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    private void loadSoundIds() {
        //load sounds
        matchSoundId = soundPool.load(getContext(), R.raw.fill_round_start, 1);
        tapSoundId = soundPool.load(getContext(), R.raw.fill_tap, 1);
        finishSoundId = soundPool.load(getContext(), R.raw.fill_finished, 1);
        wrongSoundId = soundPool.load(getContext(), R.raw.fill_wrong, 1);
    }

    /**
     * Moves the view by the pointer delta.
     */
    private void movePiece(View view, float dx, float dy) {
        view.setX(view.getX() + dx);
        view.setY(view.getY() + dy);
    }

    /**
     * Computes distances from one view to every target view.
     */
    private List distancesFrom(View view) {
        // List order follows getSelected(), so index i is answer slot i.
        List distances = new ArrayList();
        float myX = view.getX();
        float myY = view.getY();
        for (View target : (List<View>) ((PageListener) getView()).getSelected()) {
            float targetX = target.getX();
            float targetY = target.getY();
            float distX = targetX - myX;
            float distY = targetY - myY;
            // This is the squared distance between top-left corners, in pixels. For example, dx 30
            // and dy 40 give 2500.
            distances.add(Math.round(distX * distX + distY * distY));
        }
        return distances;
    }

    /**
     * Stores the original view coordinates in its tag.
     */
    private void storeOriginalPosition(View view, MotionEvent event) {
        // The tag is written only while it is empty. Every drag therefore returns the view to its
        // first home, not to where an earlier drag ended.
        if (TextUtils.isEmpty((String) view.getTag())) {
            view.setTag(view.getX() + "_" + view.getY());
        }
    }

    /**
     * Restores a view using the coordinates saved in its tag.
     */
    private void restoreViewPosition(View view) {
        // Expects the "x_y" tag written at ACTION_DOWN, for example "120.0_340.0". Float text has
        // no "_", so the split yields exactly two parts.
        String[] coordinates = ((String) view.getTag()).split("_");
        float x = Float.parseFloat(coordinates[0]);
        float y = Float.parseFloat(coordinates[1]);
        view.setX(x);
        view.setY(y);
    }

    /**
     * Copies the ad image into the animal/ad folder.
     */
    private void saveAdImage() {
        FileUtil.copyAssetToFile(getContext(), "ad.jpg", FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg");
    }

    private void initSoundsAsync() {
        // The dialog cannot be cancelled, so only message 0 closes it.
        showProgress(getContext().getString(R.string.loading_please_wait), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalFillGame.this) {
                    if (handler == null) {
                        return;
                    }
                    // Allows up to 10 simultaneous streams. The pool is assigned on this worker
                    // thread, and until then the play methods skip because soundPool is null.
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
                    loadSoundIds();
                    loadSounds();
                    // SoundPool.load returns before decoding finishes, so the match sound is delayed
                    // 600 ms.
                    handler.sendEmptyMessageDelayed(0, 600);
                }
            }
        }).start();
    }

    private void reloadSoundsAsync() {
        // Relies on soundPool already existing from initSoundsAsync. Only the slot sounds are
        // reloaded.
        showProgress(getContext().getString(R.string.loading_please_wait), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroy takes the same lock and nulls the handler, so a screen left first loads
                // nothing.
                synchronized (AnimalFillGame.this) {
                    if (handler == null) {
                        return;
                    }
                    //load the sounds for the new cards
                    loadSounds();
                    // hide the progress dialog and play the match sound
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Runs from message 1. Unlike startGame, it clears the old items first.
     */
    private void startRound() {
        ((PageListener) getView()).clearItems();
        //pick 3 different random animals
        pickRandomAnimals();
        // create a new list of all cards
        prepareCards();
        //order the 3 cards for the answer slots
        chooseAnswers();
        //update the view with the new selections
        ((PageListener) getView()).replaceItems(cards, selectedCards);
        //reload sounds for the new selected cards
        reloadSoundsAsync();
    }

    /**
     * Reads the same index from parallel arrays. Each array must be at least as long as
     * animalCryIds, because the indices come from its length.
     */
    private void addCard(int animalIndex) {
        //add an item using the generated random index
        ItemData data = new ItemData();
        data.items = new ArrayList();
        data.items.add(ResourceIds.animalPictureIds[animalIndex]);
        data.items.add(ResourceIds.animalPictureAltIds[animalIndex]);
        // count holds the animalCryIds entry, and loadSounds passes it to SoundPool.load.
        data.count = ResourceIds.animalCryIds[animalIndex];
        data.index = ResourceIds.animalNameSoundIds[animalIndex];
        data.label = ResourceIds.animalNames[animalIndex];
        cards.add(data);
    }

    /**
     * Creates the list of cards presented on the game board.
     */
    private void prepareCards() {
        // Card order is first, second, then third pick. replaceItems receives the cards in this
        // order.
        if (cards == null) {
            cards = new ArrayList();
        }
        cards.clear();
        addCard(firstIndex);
        addCard(secondIndex);
        addCard(thirdIndex);
    }

    /**
     * Puts the three cards into a random order for the answer slots.
     */
    private void chooseAnswers() {
        // Three choices for the first slot times two orders for the rest gives six equally likely
        // orders. Math.random() is below 1, so the casts give 0 to 2 and 0 to 1.
        if (selectedCards == null) {
            selectedCards = new ArrayList();
        }
        selectedCards.clear();
        int firstOptionIndex, secondOptionIndex, thirdOptionIndex;
        //shuffle the order of the 3 cards
        int selectedIndex = (int) (Math.random() * 3);
        int distractorIndex = (int) (Math.random() * 2);
        switch (selectedIndex) {
            case 0:
                firstOptionIndex = 0;
                if (distractorIndex == 0) {
                    secondOptionIndex = 1;
                    thirdOptionIndex = 2;
                } else {
                    secondOptionIndex = 2;
                    thirdOptionIndex = 1;
                }
                break;
            case 1:
                firstOptionIndex = 1;
                if (distractorIndex == 0) {
                    secondOptionIndex = 0;
                    thirdOptionIndex = 2;
                } else {
                    secondOptionIndex = 2;
                    thirdOptionIndex = 0;
                }
                break;
            default:
                firstOptionIndex = 2;
                if (distractorIndex == 0) {
                    secondOptionIndex = 0;
                    thirdOptionIndex = 1;
                } else {
                    secondOptionIndex = 1;
                    thirdOptionIndex = 0;
                }
                break;
        }
        //add the 3 options
        selectedCards.add(cards.get(firstOptionIndex));
        // Adds references, not copies. The equality check in onAnimalDropped depends on this.
        selectedCards.add(cards.get(secondOptionIndex));
        selectedCards.add(cards.get(thirdOptionIndex));
    }

    // play the tap sound
    private void playTapSound() {
        if (soundPool != null && tapSoundId != -1) {
            soundPool.play(tapSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    // stop the match sound
    private void stopMatchSound() {
        if (soundPool != null && matchSoundId != -1) {
            soundPool.stop(matchStreamId);
        }
    }

    // stop the wrong sound
    private void stopWrongSound() {
        if (soundPool != null && wrongSoundId != -1) {
            soundPool.stop(wrongStreamId);
        }
    }

    //check if the user made all the matches
    private boolean allMatched() {
        // Returns true for an empty list.
        List guessedList = ((PageListener) getView()).getItems();
        for (ImageView guessedView : (List<ImageView>) guessedList) {
            if (guessedView.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    // play the animal sound of the matched slot
    private void playAnimalSound(int soundIndex) {
        // stop the match and wrong sounds
        stopMatchSound();
        stopWrongSound();
        int soundId = -1;
        // A slot without a loaded sound plays nothing.
        if (animalSoundIds != null && animalSoundIds.size() > soundIndex) {
            soundId = (int) animalSoundIds.get(soundIndex);
        }
        if (soundPool != null && soundId != -1) {
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    // start the game first time
    public void startGame() {
        // Runs once. initSoundsAsync also creates the SoundPool that later rounds reuse.
        pickRandomAnimals();
        prepareCards();
        chooseAnswers();
        ((PageListener) getView()).replaceItems(cards, selectedCards);
        initSoundsAsync();
    }

    //end game when number of matches is more than 9
    public boolean isComplete() {
        // True from the tenth total match onward. The dialog is shown again on every call while
        // this holds.
        if (matchCount > 9) {
            showResultDialog();
            return true;
        }
        return false;
    }

    // show hint text
    public void showHint() {
        showLongToast(getContext().getString(R.string.fill_share_permission_hint));
    }

    // copies the ad image and shares the result
    public void shareResult() {
        // The image copy runs before sharing and sits outside the try. Only failures from
        // shareAnimal show the toast.
        saveAdImage();

        try {
            shareAnimal();
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast(getContext().getString(R.string.fill_share_failed));
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // super.onDestroy() has already detached the context and view at this point.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (handler != null) {
            // Drops pending delayed messages 0 and 1 so no round starts after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void showResultDialog() {
        //build the complete message for when score is > 9
        String message = buildResultMessage(matchCount);
        // The positive button checks permission and then shares. The negative button finishes the
        // Activity.
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(getContext().getString(R.string.fill_button_share), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermissionAndShare();
                    }
                })
                .setNegativeButton(getContext().getString(R.string.fill_button_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // analytics exit
                        Analytics.onEvent(getContext(), "quit_animal_fill");
                        ((Activity) getContext()).finish();
                    }
                }).create().show();
    }

    /**
     * Raw coordinates are screen-based, so moving the view does not change the next delta.
     */
    public void onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                storeTouch(event);
                storeOriginalPosition(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Refreshing the reference point after each move keeps deltas from adding up
                // twice.
                movePiece(view, event.getRawX() - touchX, event.getRawY() - touchY);
                storeTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                onAnimalDropped(view);
                break;
        }
    }

    private void storeTouch(MotionEvent event) {
        touchX = event.getRawX();
        touchY = event.getRawY();
    }
}
