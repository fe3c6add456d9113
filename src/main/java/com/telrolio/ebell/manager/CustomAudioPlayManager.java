/*
 * Plays short custom audio files through one SoundPool with up to four streams, keyed by an int
 * index. Each index keeps one loaded sample and its path. Loading the same path again reuses the
 * sample, while a new path unloads the old sample and loads the new one. playFileOnce loads if
 * needed and then plays, and play uses whatever sample the index already has.
 */
package com.telrolio.ebell.manager;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telrolio.ebell.domain.bean.CustomAudioInfo;

import java.util.HashMap;
import java.util.Map;

public class CustomAudioPlayManager {
    private SoundPool mSoundPool;
    /**
     * Index to sample id and path; entries are added or updated but never removed.
     */
    private final Map<Integer, CustomAudioInfo> mOneShotSourceMap = new HashMap<>();

    public static final CustomAudioPlayManager getInstance() {
        return PrefManagerHolder.INSTANCE;
    }

    public CustomAudioPlayManager() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(builder.build())
                .build();
    }

    public void playFileOnce(int index, String audioPath) {
        // Index 0 and empty or null paths are ignored here.
        if (index == 0 || audioPath == null || audioPath.length() == 0) {
            return;
        }

        ensureSourceLoaded(index, audioPath);
        play(index);
    }

    public void setSource(int index, String audioPath) {
        ensureSourceLoaded(index, audioPath);
    }

    public void play(int index) {
        CustomAudioInfo audioInfo = mOneShotSourceMap.get(index);
        // A missing entry or a sample id of 0 means nothing to play, so the call returns quietly.
        if (audioInfo == null || audioInfo.getSourceId() == 0) {
            return;
        }
        // Full volume on both channels, priority 1, no looping (loop 0), normal rate (1).
        mSoundPool.play(audioInfo.getSourceId(), 1, 1, 1, 0, 1);
    }

    private void ensureSourceLoaded(int index, String audioPath) {
        CustomAudioInfo audioInfo = mOneShotSourceMap.get(index);
        if (audioInfo == null) {
            int sourceId = mSoundPool.load(audioPath, 1);
            audioInfo = new CustomAudioInfo();
            audioInfo.setSourceId(sourceId);
            audioInfo.setPath(audioPath);
            mOneShotSourceMap.put(index, audioInfo);
            return;
        }

        // Only a changed path reloads. The previous sample is unloaded first, so the pool does not
        // keep a stale sample for each change.
        if (!audioPath.equals(audioInfo.getPath())) {
            int previousSourceId = audioInfo.getSourceId();
            if (previousSourceId != 0) {
                mSoundPool.unload(previousSourceId);
            }
            audioInfo.setSourceId(mSoundPool.load(audioPath, 1));
            audioInfo.setPath(audioPath);
        }
    }

    private static class PrefManagerHolder {
        private static final CustomAudioPlayManager INSTANCE = new CustomAudioPlayManager();
    }
}
