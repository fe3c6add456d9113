package com.telrolio.base.utils;

import android.media.MediaPlayer;

/**
 * Callback that receives the player and the url whose playback has finished.
 */
public interface HandlerSounds {
    /**
     * 获取播放完成的音频
     *
     * @param mp
     * @param url
     */
    void returnComplete(MediaPlayer mp, String url);
}
