/*
 * Keeps one timed distance display per device, keyed by BLE name and transmitter serial, and
 * mirrors each one in a database row that holds its end time. syncDistance inserts or updates that
 * row and starts a 60-second window when the distance is new or changed; CountdownManager then
 * drives the window, and its listener posts DistanceDisplayTick values to tickLiveData. The two
 * maps share keys from buildDeviceKey: persistedStateByKey mirrors the rows and runtimeStateByKey
 * holds the windows now showing. ensureInitialized loads the rows and resumes unexpired windows;
 * syncDistance and clearState call it themselves, getRuntimeState does not.
 */
package com.telrolio.ebell.manager.countdown;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.dao.DistanceDisplayStateDao;
import com.telrolio.database.entity.DistanceDisplayStateEntity;
import com.telrolio.ebell.domain.bean.DistanceDisplayRuntimeState;
import com.telrolio.ebell.domain.bean.DistanceDisplayTick;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistanceDisplayCountdownBridge {

    /**
     * Length of a display window in milliseconds; a new or changed distance sets the end time to
     * now plus this.
     */
    private static final long DEFAULT_DURATION = 60_000L;
    /**
     * Tick spacing in milliseconds passed to CountdownManager.
     */
    private static final long DEFAULT_INTERVAL = 1_000L;

    /**
     * Updated with postValue, so countdown callbacks on any thread can publish; observers see the
     * latest tick.
     */
    private final MutableLiveData<DistanceDisplayTick> tickLiveData = new MutableLiveData<>();
    /**
     * Cache of database rows, filled at init, updated on insert or update, emptied per key by
     * clearState; expired rows stay here.
     */
    private final Map<String, DistanceDisplayStateEntity> persistedStateByKey = new ConcurrentHashMap<>();
    /**
     * States of windows currently showing; entries go away when remaining time reaches zero, on
     * finish or on clear.
     */
    private final Map<String, DistanceDisplayRuntimeState> runtimeStateByKey = new ConcurrentHashMap<>();

    private static volatile DistanceDisplayCountdownBridge sInstance;

    /**
     * Set only by ensureInitialized; stays null while no application context can be found.
     */
    private DistanceDisplayStateDao stateDao;
    private volatile boolean initialized;

    /**
     * Double-checked locking; sInstance is volatile so a thread never sees a half-built instance.
     */
    public static DistanceDisplayCountdownBridge getInstance() {
        if (sInstance == null) {
            synchronized (DistanceDisplayCountdownBridge.class) {
                if (sInstance == null) {
                    sInstance = new DistanceDisplayCountdownBridge();
                }
            }
        }
        return sInstance;
    }

    public LiveData<DistanceDisplayTick> getTickLiveData() {
        return tickLiveData;
    }

    /**
     * Synchronized so concurrent first callers load the rows once. When no context is available it
     * returns without setting initialized, so a later call tries again. getAllSync reads the
     * database on the calling thread.
     */
    public synchronized void ensureInitialized(Context context) {
        if (initialized) {
            return;
        }
        Context appContext = context != null ? context.getApplicationContext() : Utils.getApp();
        if (appContext == null) {
            return;
        }
        stateDao = TelrolioDatabase.getInstance(appContext).distanceDisplayStateDao();
        List<DistanceDisplayStateEntity> states = stateDao.getAllSync();
        long now = System.currentTimeMillis();
        if (states != null) {
            for (DistanceDisplayStateEntity state : states) {
                if (state == null) {
                    continue;
                }
                // For example name "Bell" and serial 3 give the key "Bell#3".
                String key = buildDeviceKey(state.deviceBleName, state.transmitterSerial);
                persistedStateByKey.put(key, state);
                // Only rows with time left resume; with an end time of 61000 and now 40000, a
                // 21000 ms countdown starts.
                if (state.endTimeMillis > now) {
                    startCountdown(state, false);
                }
            }
        }
        initialized = true;
    }

    /**
     * An empty name is ignored, and nothing happens when the database could not be opened.
     */
    public void syncDistance(Context context, int deviceType, String deviceBleName, int transmitterSerial, int distanceValue) {
        if (TextUtils.isEmpty(deviceBleName)) {
            return;
        }
        ensureInitialized(context);
        if (stateDao == null) {
            return;
        }

        String key = buildDeviceKey(deviceBleName, transmitterSerial);
        DistanceDisplayStateEntity entity = persistedStateByKey.get(key);
        long now = System.currentTimeMillis();
        // First sighting: insert the row, keep the generated id, cache it and start a full window.
        if (entity == null) {
            entity = new DistanceDisplayStateEntity();
            entity.deviceType = deviceType;
            entity.deviceBleName = deviceBleName;
            entity.transmitterSerial = transmitterSerial;
            entity.distanceValue = distanceValue;
            entity.endTimeMillis = now + DEFAULT_DURATION;
            entity.updateTimeMillis = now;
            entity.id = stateDao.insert(entity);
            persistedStateByKey.put(key, entity);
            startCountdown(entity, true);
            return;
        }

        // deviceType is written to the database only when the distance also changed.
        entity.deviceType = deviceType;
        // A new value restarts the window: distance 5 to 7 at now 1000 sets the end to 61000 and
        // cancels the old task.
        if (entity.distanceValue != distanceValue) {
            entity.distanceValue = distanceValue;
            entity.endTimeMillis = now + DEFAULT_DURATION;
            entity.updateTimeMillis = now;
            stateDao.update(entity);
            persistedStateByKey.put(key, entity);
            startCountdown(entity, true);
            return;
        }

        // The same distance does not extend the window; it keeps the running countdown alive or
        // drops a stale runtime state.
        if (entity.endTimeMillis > now) {
            ensureActiveCountdown(entity);
        } else {
            runtimeStateByKey.remove(key);
        }
    }

    /**
     * Returns a visible runtime state, or for a cached row with time left, refreshes or restarts
     * its countdown and returns the rebuilt state; null when the row is unknown or expired.
     */
    public DistanceDisplayRuntimeState getRuntimeState(String deviceBleName, int transmitterSerial) {
        String key = buildDeviceKey(deviceBleName, transmitterSerial);
        DistanceDisplayRuntimeState state = runtimeStateByKey.get(key);
        if (state != null && state.isVisible()) {
            return state;
        }

        DistanceDisplayStateEntity entity = persistedStateByKey.get(key);
        if (entity == null) {
            return null;
        }
        long remain = entity.endTimeMillis - System.currentTimeMillis();
        if (remain <= 0) {
            runtimeStateByKey.remove(key);
            return null;
        }
        ensureActiveCountdown(entity);
        return runtimeStateByKey.get(key);
    }

    /**
     * Cancels the task, drops both cache entries, and deletes the row and posts a hidden tick only
     * if the key was cached and the database is open.
     */
    public void clearState(Context context, String deviceBleName, int transmitterSerial) {
        if (TextUtils.isEmpty(deviceBleName)) {
            return;
        }
        ensureInitialized(context);
        String key = buildDeviceKey(deviceBleName, transmitterSerial);
        String taskId = buildTaskId(deviceBleName, transmitterSerial);
        CountdownManager.INSTANCE.cancel(taskId);
        runtimeStateByKey.remove(key);
        DistanceDisplayStateEntity entity = persistedStateByKey.remove(key);
        if (entity != null && stateDao != null) {
            stateDao.deleteByBleNameAndSerial(deviceBleName, transmitterSerial);
            notifyTick(entity, 0L, false);
        }
    }

    /**
     * If the task already exists, only the runtime state is refreshed from the stored end time;
     * otherwise a countdown starts without cancelling first.
     */
    private void ensureActiveCountdown(DistanceDisplayStateEntity entity) {
        if (entity == null) {
            return;
        }
        String taskId = buildTaskId(entity.deviceBleName, entity.transmitterSerial);
        if (CountdownManager.INSTANCE.contains(taskId)) {
            long remain = Math.max(0L, entity.endTimeMillis - System.currentTimeMillis());
            runtimeStateByKey.put(buildDeviceKey(entity.deviceBleName, entity.transmitterSerial),
                    buildRuntimeState(entity, remain, remain > 0));
            return;
        }
        startCountdown(entity, false);
    }

    /**
     * With restart true any task under the same id is cancelled before the new one starts.
     */
    private void startCountdown(DistanceDisplayStateEntity entity, boolean restart) {
        if (entity == null) {
            return;
        }

        // Remaining time comes from the stored wall-clock end time, so a resumed window keeps its
        // original deadline.
        long remain = entity.endTimeMillis - System.currentTimeMillis();
        String taskId = buildTaskId(entity.deviceBleName, entity.transmitterSerial);
        // Already expired: stop any task, clear the runtime state and post a hidden tick.
        if (remain <= 0) {
            CountdownManager.INSTANCE.cancel(taskId);
            runtimeStateByKey.remove(buildDeviceKey(entity.deviceBleName, entity.transmitterSerial));
            notifyTick(entity, 0L, false);
            return;
        }

        if (restart) {
            CountdownManager.INSTANCE.cancel(taskId);
        }

        // Stored before start so getRuntimeState sees the window at once.
        runtimeStateByKey.put(buildDeviceKey(entity.deviceBleName, entity.transmitterSerial),
                buildRuntimeState(entity, remain, true));

        CountdownManager.INSTANCE.start(
                taskId,
                remain,
                DEFAULT_INTERVAL,
                buildTag(),
                null,
                true,
                new CountdownListener() {
                    @Override
                    public void onStart(String taskId, long totalTime) {
                        // totalTime is reported as the remaining time of the first tick.
                        notifyTick(entity, totalTime, true);
                    }

                    @Override
                    public void onTick(String taskId, long remainTime) {
                        notifyTick(entity, remainTime, true);
                    }

                    @Override
                    public void onFinish(String taskId) {
                        // The row stays in the database and cache with its past end time.
                        runtimeStateByKey.remove(buildDeviceKey(entity.deviceBleName, entity.transmitterSerial));
                        notifyTick(entity, 0L, false);
                    }

                    // No tick here; clearState posts its own hidden tick and a restart stores a
                    // new state.
                    @Override
                    public void onCancel(String taskId) {
                    }

                    @Override
                    public void onPause(String taskId, long remainTime) {
                        notifyTick(entity, remainTime, true);
                    }

                    @Override
                    public void onResume(String taskId, long remainTime) {
                        notifyTick(entity, remainTime, true);
                    }
                },
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Keeps runtimeStateByKey in step with each posted tick: the entry stays only while visible
     * and remaining time is above zero, and remaining time is clamped to zero.
     */
    private void notifyTick(DistanceDisplayStateEntity entity, long remainTime, boolean visible) {
        if (entity == null) {
            return;
        }
        String key = buildDeviceKey(entity.deviceBleName, entity.transmitterSerial);
        if (visible && remainTime > 0) {
            runtimeStateByKey.put(key, buildRuntimeState(entity, remainTime, true));
        } else {
            runtimeStateByKey.remove(key);
        }
        tickLiveData.postValue(new DistanceDisplayTick(
                entity.deviceType,
                entity.deviceBleName,
                entity.transmitterSerial,
                entity.distanceValue,
                Math.max(0L, remainTime),
                visible && remainTime > 0));
    }

    private DistanceDisplayRuntimeState buildRuntimeState(DistanceDisplayStateEntity entity, long remainTime, boolean visible) {
        return new DistanceDisplayRuntimeState(
                entity.deviceType,
                entity.deviceBleName,
                entity.transmitterSerial,
                entity.distanceValue,
                Math.max(0L, remainTime),
                visible);
    }

    /**
     * A null or empty name becomes "", so serial 3 gives "#3".
     */
    private String buildDeviceKey(String deviceBleName, int transmitterSerial) {
        return (TextUtils.isEmpty(deviceBleName) ? "" : deviceBleName) + "#" + transmitterSerial;
    }

    /**
     * For example "distance_display_Bell#3"; the same pair always yields the same id, which cancel
     * and contains rely on.
     */
    private String buildTaskId(String deviceBleName, int transmitterSerial) {
        return "distance_display_" + buildDeviceKey(deviceBleName, transmitterSerial);
    }

    /**
     * One tag shared by every distance display task.
     */
    private String buildTag() {
        return "distance_display";
    }
}
