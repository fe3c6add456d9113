/*
 * Restores which clip shows as playing after a list is rebuilt, by matching uuids instead of
 * positions. applyPlayingState checks or unchecks each item and returns the index of the playing
 * one, or NO_POSITION if none.
 */
package com.telrolio.ebell.ui.activity.universal.audio;

import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.domain.bean.CustomAudioBean;

import java.util.List;

/**
 * Keeps playback checked state consistent while list data is refreshed.
 */
final class MyLongAudioPlaybackState {
    /**
     * Means that nothing is playing; an item whose uuid is -1 is never treated as playing.
     */
    static final long NO_PLAYING_AUDIO_UUID = -1L;

    private MyLongAudioPlaybackState() {
    }

    /**
     * Every item with a matching uuid is checked and every other item is unchecked. If two items
     * share the uuid, both are checked and the later index is returned.
     */
    static int applyPlayingState(List<CustomAudioBean> audios,
                                 long playingAudioUuid,
                                 boolean isItemPlaying) {
        // If there is nothing to match, every item is unchecked so that no stale highlight
        // survives, and NO_POSITION is returned.
        if (audios == null || audios.isEmpty()
                || !isItemPlaying || playingAudioUuid == NO_PLAYING_AUDIO_UUID) {
            clearPlayingState(audios);
            return RecyclerView.NO_POSITION;
        }

        int playingPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < audios.size(); i++) {
            CustomAudioBean audio = audios.get(i);
            // Null entries are skipped, not dereferenced, and never count as the playing item.
            boolean isPlaying = audio != null && audio.getUuid() == playingAudioUuid;
            if (audio != null) {
                audio.setChecked(isPlaying);
            }
            if (isPlaying) {
                playingPosition = i;
            }
        }
        return playingPosition;
    }

    /**
     * Accepts a null or empty list, so the guard above can call it in every case.
     */
    private static void clearPlayingState(List<CustomAudioBean> audios) {
        if (audios == null || audios.isEmpty()) {
            return;
        }
        for (CustomAudioBean audio : audios) {
            if (audio != null) {
                audio.setChecked(false);
            }
        }
    }
}
