/*
 * Plays a fixed set of songs for a screen that implements ItemAnimListener. loadSongs fills the
 * song list, and the show methods turn that list into looping frame drawables, titles and
 * backgrounds, each addressed by list index. playSong plays one song's audio through a single
 * MediaPlayer. When the track completes, or when an error is reported, the player is freed and the
 * view is asked to open the following index, going back to 0 after the last song. loadSongs must
 * run before any method that takes an index or walks the list, because the list is null until
 * then.
 */
package app.animal;

import com.de.baby.R;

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
 * Builds a fixed song list. Each song holds frame ids, a title, a background resource, an audio
 * resource in trackId and an optional animation.
 */
public class AnimalSingGame extends BasePresenter {

    /**
     * Holds at most one player at a time. releasePlayer is the only method that releases and nulls
     * it, and playSong calls it before creating the next player, so the previous track is stopped
     * first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Each frame shows for 300 ms. Every song's frame lists have two ids, so one loop of any
     * drawable built here takes 600 ms.
     */
    public final int frameDuration = 300;
    /**
     * Filled by loadSongs. Everywhere else a song is identified by its position in this list, not
     * by the name of the addTrack method that built it.
     */
    private List songs;

    /**
     * Calls stop only while the player is playing, then releases it and nulls it, so a second
     * call, or a call with no player, does nothing.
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
     * Adds the ids as frames in list order and loops them. An empty list gives a drawable with no
     * frames.
     */
    private AnimationDrawable buildFrameDrawable(List frameIds) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        for (int frameId : (List<Integer>) frameIds) {
            animationDrawable.addFrame(getContext().getResources().getDrawable(frameId), frameDuration);
        }
        return animationDrawable;
    }

    /**
     * Each addTrack method builds one AnimatedItem and appends it. items feeds showAllFrames,
     * entries feeds showSongFrames, backgroundId feeds showSongBackground, and trackId feeds
     * playSong. addTrackThree, addTrackFive and addTrackEight set no animation.
     */
    private void addTrackOne() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_calabash_baby0);
        array.add(R.drawable.song_calabash_baby1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_calabash);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_calabash_baby0);
        entryList.add(R.drawable.song_calabash_baby1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg1;
        // trackId holds the audio resource that playSong passes to MediaPlayer.create.
        item.trackId = R.raw.song_track_a;
        item.animation = AnimationUtils.loadAnimation(getContext(), R.anim.song_singer_sway);
        songs.add(item);
    }

    /**
     * One of the two songs with two entries, so showSongFrames hands the view two drawables for
     * it. Its first entry holds different drawable ids from its items list.
     */
    private void addTrackTwo() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_oriole0);
        array.add(R.drawable.song_oriole1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_oriole);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.a12_caracol0);
        entryList.add(R.drawable.a12_caracol1);
        List nextEntry = new ArrayList();
        nextEntry.add(R.drawable.song_oriole0);
        nextEntry.add(R.drawable.song_oriole1);
        entries.add(entryList);
        entries.add(nextEntry);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg1;
        item.trackId = R.raw.song_track_b;
        item.animation = AnimationUtils.loadAnimation(getContext(), R.anim.song_singer_jump);
        songs.add(item);
    }

    private void addTrackThree() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_dog0);
        array.add(R.drawable.song_dog1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_dog);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_dog0);
        entryList.add(R.drawable.song_dog1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg0;
        item.trackId = R.raw.song_track_c;
        songs.add(item);
    }

    private void addTrackFour() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_donkey0);
        array.add(R.drawable.song_donkey1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_donkey);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_donkey0);
        entryList.add(R.drawable.song_donkey1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg0;
        item.trackId = R.raw.song_track_d;
        item.animation = AnimationUtils.loadAnimation(getContext(), R.anim.song_singer_nod);
        songs.add(item);
    }

    private void addTrackFive() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_pullout_radish0);
        array.add(R.drawable.song_pullout_radish1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_radish);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_pullout_radish0);
        entryList.add(R.drawable.song_pullout_radish1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg0;
        item.trackId = R.raw.song_track_e;
        songs.add(item);
    }

    private void addTrackSix() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_rabbit0);
        array.add(R.drawable.song_rabbit1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_rabbit);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_rabbit0);
        entryList.add(R.drawable.song_rabbit1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg1;
        item.trackId = R.raw.song_track_h;
        item.animation = AnimationUtils.loadAnimation(getContext(), R.anim.song_singer_swing);
        songs.add(item);
    }

    private void addTrackSeven() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_swallow0);
        array.add(R.drawable.song_swallow1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_swallow);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_swallow0);
        entryList.add(R.drawable.song_swallow1);
        entries.add(entryList);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg1;
        item.trackId = R.raw.song_track_f;
        item.animation = AnimationUtils.loadAnimation(getContext(), R.anim.song_singer_nod);
        songs.add(item);
    }

    /**
     * The other song with two entries. Its second entry holds a frame pair that does not appear in
     * items.
     */
    private void addTrackEight() {
        AnimatedItem item = new AnimatedItem();
        List array = new ArrayList();
        array.add(R.drawable.song_tiger_no_ear0);
        array.add(R.drawable.song_tiger_no_ear1);
        item.items = array;
        item.title = getContext().getString(R.string.song_title_two_tigers);
        List entries = new ArrayList();
        List entryList = new ArrayList();
        entryList.add(R.drawable.song_tiger_no_ear0);
        entryList.add(R.drawable.song_tiger_no_ear1);
        List next = new ArrayList();
        next.add(R.drawable.song_tiger_no_tail0);
        next.add(R.drawable.song_tiger_no_tail1);
        entries.add(entryList);
        entries.add(next);
        item.entries = entries;
        item.backgroundId = R.drawable.song_bg0;
        item.trackId = R.raw.song_track_g;
        songs.add(item);
    }

    /**
     * Asks the view to open the next index instead of starting playback here. With eight songs,
     * index 7 gives 8, which equals the size, so the next index becomes 0.
     */
    private void playNextSong(int songIndex) {
        Analytics.onEvent(getContext(), "animal_sing_switch_song");
        int nextIndex = songIndex + 1;
        if (nextIndex == songs.size()) {
            nextIndex = 0;
        }
        ((ItemAnimListener) getView()).openSong(nextIndex);
    }

    //load songs
    public void loadSongs() {
        // The call order sets each song's index: addTrackEight lands at 0, addTrackFive at 1, and
        // so on up to addTrackTwo at 7. Each call creates a new list, so calling it again does not
        // duplicate songs.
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
        // Only entries lists of size one or two reach the view. A null, empty or longer entries
        // list leaves the view untouched. The first case passes one drawable and the second passes
        // two, in entry order.
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        List entries = animatedItem.entries;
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

    //passes the song's background resource to the view
    public void showSongBackground(int songIndex) {
        // Passes only the resource id; the view decides how to apply it.
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        ((ItemAnimListener) getView()).setBackground(animatedItem.backgroundId);
    }

    /**
     * Builds one looping drawable per song from its items list, the same way buildFrameDrawable
     * does. The resulting list lines up index for index with songs and with the titles from
     * showAllTitles.
     */
    public void showAllFrames() {
        List drawables = new ArrayList();
        for (AnimatedItem animatedItem : (List<AnimatedItem>) songs) {
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.setOneShot(false);
            for (int frameId : (List<Integer>) animatedItem.items) {
                drawable.addFrame(getContext().getResources().getDrawable(frameId), frameDuration);
            }
            drawables.add(drawable);
        }
        ((ItemAnimListener) getView()).showItems(drawables);
    }

    /**
     * Titles follow list order, so titles.get(i) belongs to the drawable at index i from
     * showAllFrames.
     */
    public void showAllTitles() {
        List titles = new ArrayList();
        for (AnimatedItem animatedItem : (List<AnimatedItem>) songs) {
            titles.add(animatedItem.title);
        }
        ((ItemAnimListener) getView()).showTitles(titles);
    }

    //start the animation for the image
    public void startViewAnimation(View view, Animation animation) {
        // Does nothing when either the view or the animation is null.
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player before the base class clears the context and view.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * songIndex is final because both listeners capture it to work out which song comes next.
     */
    public void playSong(final int songIndex) {
        AnimatedItem animatedItem = (AnimatedItem) songs.get(songIndex);
        // Frees any current track first, so starting one song while another plays switches tracks
        // instead of mixing them.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(getContext(), animatedItem.trackId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // handle any error during playback
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //release the media player on any errors
                releasePlayer();
                // move on to the next song
                playNextSong(songIndex);
                return false;
            }
        });
        // move on to the next song in the list
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The release runs before openSong is requested, so the view starts the next song
                // with no player left from this one.
                releasePlayer();
                playNextSong(songIndex);
            }
        });
        mediaPlayer.start();
    }

    /**
     * Does nothing when no player exists, so it can be called whether or not a song is playing.
     */
    public void stopPlayback() {
        releasePlayer();
    }
}
