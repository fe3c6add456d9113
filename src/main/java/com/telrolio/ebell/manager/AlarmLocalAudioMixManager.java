package com.telrolio.ebell.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Continuous local alarm audio: one track per device and alarm number. Each alarm lets the track
 * play on from where it was paused, so a long audio runs through a series of alarms; a new replay
 * starts it again from the beginning.
 */
public class AlarmLocalAudioMixManager {
    private static final String TAG = "AlarmLocalAudioMix";

    private final Map<String, Track> mTracks = new HashMap<>();

    private static class Holder {
        private static final AlarmLocalAudioMixManager INSTANCE = new AlarmLocalAudioMixManager();
    }

    public static AlarmLocalAudioMixManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Track {
        final String source;
        final MediaPlayer player;

        Track(String source, MediaPlayer player) {
            this.source = source;
            this.player = player;
        }
    }

    public synchronized void onRawAlarm(Context context, String bleName, int alarmNo, String rawResName) {
        if (context == null || TextUtils.isEmpty(rawResName)) {
            return;
        }
        Track track = mTracks.get(buildKey(bleName, alarmNo));
        if (track == null || !TextUtils.equals(track.source, rawResName)) {
            int resId = context.getResources().getIdentifier(rawResName, "raw", context.getPackageName());
            if (resId == 0) {
                return;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
                player.prepare();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "raw audio not playable: " + rawResName, e);
                player.release();
                return;
            }
            track = replaceTrack(bleName, alarmNo, rawResName, player);
        }
        resume(track);
    }

    public synchronized void onFileAlarm(String bleName, int alarmNo, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Track track = mTracks.get(buildKey(bleName, alarmNo));
        if (track == null || !TextUtils.equals(track.source, filePath)) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(filePath);
                player.prepare();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "audio file not playable: " + filePath, e);
                player.release();
                return;
            }
            track = replaceTrack(bleName, alarmNo, filePath, player);
        }
        resume(track);
    }

    public synchronized void pauseTrackImmediately(String bleName, int alarmNo) {
        Track track = mTracks.get(buildKey(bleName, alarmNo));
        if (track != null && track.player.isPlaying()) {
            track.player.pause();
        }
    }

    public synchronized void restartFromBeginningForReplay(String bleName, int alarmNo) {
        Track track = mTracks.get(buildKey(bleName, alarmNo));
        if (track != null) {
            track.player.seekTo(0);
        }
    }

    /**
     * The playing position in ms of the track when it holds this file, else 0.
     */
    public synchronized int getContinuousFileProgress(String bleName, int alarmNo, String filePath) {
        return getProgress(bleName, alarmNo, filePath);
    }

    public synchronized int getContinuousRawProgress(String bleName, int alarmNo, String rawResName) {
        return getProgress(bleName, alarmNo, rawResName);
    }

    private int getProgress(String bleName, int alarmNo, String source) {
        Track track = mTracks.get(buildKey(bleName, alarmNo));
        if (track == null || !TextUtils.equals(track.source, source)) {
            return 0;
        }
        return track.player.getCurrentPosition();
    }

    private Track replaceTrack(String bleName, int alarmNo, String source, MediaPlayer player) {
        Track track = new Track(source, player);
        Track old = mTracks.put(buildKey(bleName, alarmNo), track);
        if (old != null) {
            old.player.release();
        }
        return track;
    }

    private void resume(Track track) {
        if (!track.player.isPlaying()) {
            track.player.start();
        }
    }

    private static String buildKey(String bleName, int alarmNo) {
        return (bleName == null ? "" : bleName) + "#" + alarmNo;
    }
}
