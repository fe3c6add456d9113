/*
 * Plays one audio source at a time through a MediaPlayer owned by each instance, from either a raw
 * asset descriptor or a file path. Each play call resets the player, sets the new source and then
 * calls play(), which prepares asynchronously, starts playback once prepared and passes completion
 * on to the single registered OnPlayCompleteListener. The player is created in the constructor and
 * is not released by any method shown, so stop and stopSafely leave it available for the next play
 * call.
 */
package com.telrolio.ebell.manager;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayManager {

    private OnPlayCompleteListener mOnPlayCompleteListener;

    /**
     * Created once per instance and reused for every source; the reset() before each setDataSource
     * returns it to the idle state that setter requires.
     */
    private MediaPlayer mMediaPlayer;


    /**
     * Holder-class idiom: INSTANCE is built on the first call, and class initialization ensures it
     * is constructed only once across threads.
     */
    public static final MediaPlayManager getInstance() {
        return MediaPlayManager.PrefManagerHolder.INSTANCE;
    }

    private static class PrefManagerHolder {
        private final static MediaPlayManager INSTANCE = new MediaPlayManager();
    }

    public MediaPlayManager() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void playRaw(AssetFileDescriptor rawAsset) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(rawAsset);
        } catch (IOException e) {
            // An IOException from setDataSource is rethrown unchecked, so the caller sees a
            // RuntimeException and play() is not reached.
            throw new RuntimeException(e);
        }
        play();
    }

    public void playFilePath(String filePath) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        play();
    }

    private void play() {
        // Preparation runs asynchronously; playback only starts from the prepared listener
        // registered below.
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 在装载完毕后就开始播放录音
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.pause();
                }
                mMediaPlayer.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With no listener registered, completion is ignored.
                if(mOnPlayCompleteListener != null){
                    mOnPlayCompleteListener.onComplete();
                }
            }
        });
    }

    public void stop(){
        mMediaPlayer.stop();
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener onPlayCompleteListener) {
        mOnPlayCompleteListener = onPlayCompleteListener;
    }

    /**
     * If stop() throws because the player is in a state that cannot be stopped, such as idle, the
     * catch still tries reset(); a second failure is swallowed, so IllegalStateException never
     * escapes this method.
     */
    public void stopSafely() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        } catch (IllegalStateException ex) {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public interface OnPlayCompleteListener{
        void onComplete();
    }
}
