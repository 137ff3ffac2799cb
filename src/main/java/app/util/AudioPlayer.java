/*
 * Plays a raw sound resource through a lazily created process-wide instance. Each play call builds
 * a fresh MediaPlayer, routes it to the music stream, attaches listeners that free it on error or
 * on completion, and starts it. The field keeps the latest player.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {
    private MediaPlayer player; // 播放器
    private static AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so start can follow directly
     * without a prepare call.
     */
    public void play(Context context, int resId) {
        // 创建
        player = MediaPlayer.create(context, resId);
        // 设置音频流的类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 监听MediaPlayer是否出错
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                releasePlayer(mediaPlayer);
                return false;
            }
        });
        // 监听MediaPlayer是否播放完毕
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                releasePlayer(mediaPlayer);
            }
        });
        // 开始播放
        player.start();
    }

    public void stop() {
        // 空实现
    }

    // 释放资源
    private void releasePlayer(MediaPlayer mediaPlayer) {
        // A player that is still playing is stopped before release; a null argument does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
