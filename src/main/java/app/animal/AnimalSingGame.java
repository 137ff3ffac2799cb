package app.animal;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;
import app.model.AnimatedItem;
import view.ItemAnimListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fixed song list. Each song holds frame ids, a title, a position resource, an audio
 * resource in duration and an optional animation.
 */
public class AnimalSingGame extends BasePresenter {

    private MediaPlayer mediaPlayer;
    /**
     * AnimationDrawable frame time in milliseconds.
     */
    public final int frameDuration = 300;
    private List songs;

    /**
     * Can be called repeatedly. Once mediaPlayer is null, later calls do nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Builds a looping animation with one 300 ms frame per id. An empty list gives a drawable with
     * no frames.
     */
    private AnimationDrawable buildFrameDrawable(List frameIds) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        for (int frameId : (List<Integer>) frameIds) {
            animationDrawable.addFrame(getContext().getResources().getDrawable(frameId), frameDuration);
        }
        return animationDrawable;
    }

    private void addTrackOne() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165826);
        array.add(2131165827);
        // items feeds showAllFrames, and entries feeds showSongFrames.
        item.items = array;
        item.title = getContext().getString(2131558465);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165826);
        entryList.add(2131165827);
        entries.add(entryList);
        // One frame list gives one drawable, and two lists give two.
        item.entries = entries;
        item.position = 2131165825;
        // duration holds the audio resource that playSong passes to MediaPlayer.create.
        item.duration = 2131493158;
        // Tracks three, five and eight leave animation null, and startViewAnimation ignores null.
        item.animation = AnimationUtils.loadAnimation(getContext(), 2130771980);
        songs.add(item);
    }

    private void addTrackTwo() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165832);
        array.add(2131165833);
        item.items = array;
        item.title = getContext().getString(2131558470);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165196);
        entryList.add(2131165197);
        List nextEntry = new ArrayList();
        nextEntry.add(2131165832);
        nextEntry.add(2131165833);
        entries.add(entryList);
        entries.add(nextEntry);
        item.entries = entries;
        item.position = 2131165825;
        item.duration = 2131493159;
        item.animation = AnimationUtils.loadAnimation(getContext(), 2130772032);
        songs.add(item);
    }

    private void addTrackThree() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165828);
        array.add(2131165829);
        item.items = array;
        item.title = getContext().getString(2131558531);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165828);
        entryList.add(2131165829);
        entries.add(entryList);
        item.entries = entries;
        item.position = 2131165824;
        item.duration = 2131493160;
        songs.add(item);
    }

    private void addTrackFour() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165830);
        array.add(2131165831);
        item.items = array;
        item.title = getContext().getString(2131558491);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165830);
        entryList.add(2131165831);
        entries.add(entryList);
        item.entries = entries;
        item.position = 2131165824;
        item.duration = 2131493161;
        item.animation = AnimationUtils.loadAnimation(getContext(), 2130772056);
        songs.add(item);
    }

    private void addTrackFive() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165834);
        array.add(2131165835);
        item.items = array;
        item.title = getContext().getString(2131558544);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165834);
        entryList.add(2131165835);
        entries.add(entryList);
        item.entries = entries;
        item.position = 2131165824;
        item.duration = 2131493162;
        songs.add(item);
    }

    private void addTrackSix() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165836);
        array.add(2131165837);
        item.items = array;
        item.title = getContext().getString(2131558547);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165836);
        entryList.add(2131165837);
        entries.add(entryList);
        item.entries = entries;
        item.position = 2131165825;
        item.duration = 2131493165;
        item.animation = AnimationUtils.loadAnimation(getContext(), 2130772037);
        songs.add(item);
    }

    private void addTrackSeven() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165838);
        array.add(2131165839);
        item.items = array;
        item.title = getContext().getString(2131558573);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165838);
        entryList.add(2131165839);
        entries.add(entryList);
        item.entries = entries;
        item.position = 2131165825;
        item.duration = 2131493163;
        item.animation = AnimationUtils.loadAnimation(getContext(), 2130772056);
        songs.add(item);
    }

    private void addTrackEight() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(2131165840);
        array.add(2131165841);
        item.items = array;
        item.title = getContext().getString(2131558577);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(2131165840);
        entryList.add(2131165841);
        List next = new ArrayList();
        next.add(2131165842);
        next.add(2131165843);
        entries.add(entryList);
        entries.add(next);
        item.entries = entries;
        item.position = 2131165824;
        item.duration = 2131493164;
        songs.add(item);
    }

    private void playNextSong(int songIndex) {
        Analytics.onEvent(getContext(), "animal_sing_switch_song");
        int nextIndex = songIndex + 1;
        // Wraps to the start. With eight songs, index 7 moves to 0.
        if (nextIndex == songs.size()) {
            nextIndex = 0;
        }
        ((ItemAnimListener) getView()).setRepeat(nextIndex);
    }

    //load songs
    public void loadSongs() {
        // The call order below defines every song index used by the other methods. They all need
        // this to have run first.
        songs = new ArrayList();
        addTrackEight();
        addTrackFive();
        addTrackSeven();
        addTrackSix();
        addTrackOne();
        addTrackThree();
        addTrackFour();
        addTrackTwo();
    }

    //builds the frame animations of a song and passes them to the view
    public void showSongFrames(int songIndex) {
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        List entries = animatedItem.entries;
        // Entry lists with sizes other than 1 or 2 show nothing.
        if (entries != null && entries.size() != 0) {
            if (entries.size() == 1) {
                List array = (List) entries.get(0);
                ((ItemAnimListener) getView()).playFrames(animatedItem.animation, buildFrameDrawable(array));
            } else if (entries.size() == 2) {
                List firstArray = (List) entries.get(0);
                List secondArray = (List) entries.get(1);
                ((ItemAnimListener) getView()).playFrames(animatedItem.animation, buildFrameDrawable(firstArray), buildFrameDrawable(secondArray));
            }
        }
    }

    //passes the song's position resource to the view
    public void showSongIcon(int songIndex) {
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        ((ItemAnimListener) getView()).setDelay(animatedItem.position);
    }

    public void showAllFrames() {
        List drawables = new ArrayList();
        for (AnimatedItem animatedItem : (List<AnimatedItem>) songs) {
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.setOneShot(false);
            // Uses items, not entries.
            for (int frameId : (List<Integer>) animatedItem.items) {
                drawable.addFrame(getContext().getResources().getDrawable(frameId), frameDuration);
            }
            drawables.add(drawable);
        }
        ((ItemAnimListener) getView()).showItems(drawables);
    }

    public void showAllTitles() {
        List titles = new ArrayList();
        for (AnimatedItem animatedItem : (List<AnimatedItem>) songs) {
            titles.add(animatedItem.title);
        }
        ((ItemAnimListener) getView()).hideItems(titles);
    }

    //start the animation for the image
    public void startViewAnimation(View view, Animation animation) {
        // Skips when either argument is null.
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    public void playSong(final int songIndex) {
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        // Releasing first keeps only one player alive.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(getContext(), animatedItem.duration);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // handle any error during playback
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //release the media player on any errors
                releasePlayer();
                // move on to the next song
                playNextSong(songIndex);
                // The player is already released when this returns.
                return false;
            }
        });
        // move on to the next song in the list
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases before advancing. The view chooses what to do with the new index.
                releasePlayer();
                playNextSong(songIndex);
            }
        });
        mediaPlayer.start();
    }

    public void stopPlayback() {
        releasePlayer();
    }
}
