package com.telrolio.ebell.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.ebell.domain.bean.AlarmReplayRoundState;
import com.telrolio.ebell.domain.bean.AlarmReplayRoundTick;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the current alarm round of each device transmitter: its id, the replays counted in it and
 * the net line distance of the latest replay. A reset starts a new round, and the next alarm then
 * opens a new replay.
 */
public class AlarmReplayRoundManager {

    private final Map<String, AlarmReplayRoundState> mStates = new HashMap<>();
    private final MutableLiveData<AlarmReplayRoundTick> mTickLiveData = new MutableLiveData<>();

    private static class Holder {
        private static final AlarmReplayRoundManager INSTANCE = new AlarmReplayRoundManager();
    }

    public static AlarmReplayRoundManager getInstance() {
        return Holder.INSTANCE;
    }

    public LiveData<AlarmReplayRoundTick> getTickLiveData() {
        return mTickLiveData;
    }

    public synchronized AlarmReplayRoundState getState(String bleName, int serial) {
        return mStates.get(buildKey(bleName, serial));
    }

    /**
     * The id of the transmitter's current round; the first call opens the round.
     */
    public synchronized String getOrCreateRoundId(int deviceType, String bleName, int serial) {
        AlarmReplayRoundState state = getState(bleName, serial);
        if (state == null || TextUtils.isEmpty(state.getRoundId())) {
            state = new AlarmReplayRoundState(deviceType, bleName, serial, newRoundId(serial),
                    null, 0, 0, false);
            mStates.put(buildKey(bleName, serial), state);
        }
        return state.getRoundId();
    }

    public synchronized boolean shouldForceCreateNewReplayOnNextAlarm(String bleName, int serial) {
        AlarmReplayRoundState state = getState(bleName, serial);
        return state != null && state.isForceCreateNewReplayOnNextAlarm();
    }

    /**
     * Counts a replay when it was created, and keeps its id and net distance as the latest.
     */
    public void onReplayUpdated(Context context, int deviceType, String bleName, int serial,
                                String replayId, double netDistance, boolean created) {
        synchronized (this) {
            AlarmReplayRoundState state = getState(bleName, serial);
            String roundId = state == null ? newRoundId(serial) : state.getRoundId();
            int replayCount = state == null ? 0 : state.getReplayCount();
            if (created) {
                replayCount++;
            }
            mStates.put(buildKey(bleName, serial), new AlarmReplayRoundState(deviceType, bleName, serial,
                    roundId, replayId, replayCount, netDistance, false));
        }
        publish(new AlarmReplayRoundTick(deviceType, bleName, serial));
    }

    /**
     * Starts a new round with no replays; the next alarm opens a new replay.
     */
    public void resetRoundState(Context context, int deviceType, String bleName, int serial) {
        synchronized (this) {
            mStates.put(buildKey(bleName, serial), new AlarmReplayRoundState(deviceType, bleName, serial,
                    newRoundId(serial), null, 0, 0, true));
        }
        publish(new AlarmReplayRoundTick(deviceType, bleName, serial));
    }

    private void publish(AlarmReplayRoundTick tick) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mTickLiveData.setValue(tick);
        } else {
            mTickLiveData.postValue(tick);
        }
    }

    private static String newRoundId(int serial) {
        return serial + "-" + UUID.randomUUID();
    }

    private static String buildKey(String bleName, int serial) {
        return (bleName == null ? "" : bleName) + "#" + serial;
    }
}
