/*
 * Records anti-theft alarm episodes, one database row per episode, with each episode keyed by
 * Bluetooth name and serial. The first message of an episode inserts a row synchronously to get
 * its id and opens an in-memory session. Later messages extend the row's end time and duration and
 * queue a copied snapshot. Queued snapshots are written in one asynchronous batch 300 ms after the
 * first queued change, or at once when the episode ends. An episode ends when a state change
 * reports the alarm off, or when onStealAlarm messages stop for 1.5 s, which a version-checked
 * timer on the main looper detects.
 */
package com.telrolio.ebell.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.utils.TransmitterColorResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StealAlarmRecordManager {
    public static final String TAG = "StealAlarmRecordManager";

    private static final long STEAL_ALARM_FLUSH_DELAY_MS = 300L;
    /**
     * Silence after the last onStealAlarm message that closes a session; it is also the delay of
     * each timeout check.
     */
    private static final long STEAL_ALARM_SESSION_TIMEOUT_MS = 1500L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Open sessions by buildKey key; an entry lives from a successful insert until a timeout or an
     * alarm-off state change removes it.
     */
    private final HashMap<String, ActiveStealSession> mActiveSessionMap = new HashMap<>();
    /**
     * Latest pending snapshot per session key; a newer snapshot replaces the older one, so each
     * flush writes at most one update per session.
     */
    private final HashMap<String, StealAlarmEntity> mDirtyEntityMap = new HashMap<>();
    private boolean mFlushScheduled = false;
    /**
     * Storage captured by the first scheduleFlush of a batch and used by mFlushRunnable; flush
     * resets it to null.
     */
    private Storage mCurrentStorage;

    private final Runnable mFlushRunnable = new Runnable() {
        @Override
        public void run() {
            flush(mCurrentStorage);
        }
    };

    private StealAlarmRecordManager() {
    }

    public static StealAlarmRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Empty name, null status or null storage are ignored. If the insert for a new session fails,
     * the message is dropped without a session, so the next message tries the insert again.
     */
    public void onStealAlarm(String bluetoothName, int deviceType, int deviceMode, int serial,
                             TransmitterStatus status, Storage storage) {
        if (TextUtils.isEmpty(bluetoothName) || status == null || storage == null) {
            return;
        }
        Log.d(TAG, "onStealAlarm: " + bluetoothName
                + ", serial: " + serial
                + ", deviceType: " + deviceType
                + ", deviceMode: " + deviceMode
                + ", status: " + status);
        long now = System.currentTimeMillis();
        String sessionKey = buildKey(bluetoothName, serial);
        ActiveStealSession activeSession = mActiveSessionMap.get(sessionKey);
        if (activeSession == null) {
            activeSession = createSession(bluetoothName, deviceType, deviceMode, serial, status, now, storage);
            if (activeSession == null) {
                return;
            }
            mActiveSessionMap.put(sessionKey, activeSession);
        }

        StealAlarmEntity entity = activeSession.entity;
        activeSession.lastMessageTime = now;
        // Bumping the version voids every timeout check posted before this message; only the one
        // posted below can close the session.
        activeSession.version++;
        entity.endTime = now;
        entity.durationMs = Math.max(0L, now - entity.createTime);
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.customName = status.getCustomName();
        // A copy is queued so that later edits to the live entity do not change a list already
        // handed to storage.
        mDirtyEntityMap.put(sessionKey, copyEntity(entity));
        scheduleFlush(storage);
        // Example: messages at t=0 and t=1000 ms give versions 1 and 2. The check posted at 0
        // fires at 1500, sees version 2 and returns; the one posted at 1000 fires at 2500, finds
        // 1500 ms of silence and closes the session.
        scheduleSessionTimeout(sessionKey, activeSession.version, storage);
    }

    /**
     * With isAlarm false the session closes and is written at once. No timeout is posted here, but
     * the version bump still voids any pending one.
     */
    public void onStealAlarmStateChanged(String bluetoothName, int deviceType, int deviceMode, int serial,
                                         TransmitterStatus status, boolean isAlarm, Storage storage) {
        if (TextUtils.isEmpty(bluetoothName) || status == null || storage == null) {
            return;
        }

        String sessionKey = buildKey(bluetoothName, serial);
        if (!isAlarm) {
            finishStateSession(sessionKey, storage);
            return;
        }

        long now = System.currentTimeMillis();
        ActiveStealSession activeSession = mActiveSessionMap.get(sessionKey);
        if (activeSession == null) {
            activeSession = createSession(bluetoothName, deviceType, deviceMode, serial, status, now, storage);
            if (activeSession == null) {
                return;
            }
            mActiveSessionMap.put(sessionKey, activeSession);
        }

        StealAlarmEntity entity = activeSession.entity;
        activeSession.lastMessageTime = now;
        activeSession.version++;
        entity.endTime = now;
        entity.durationMs = Math.max(0L, now - entity.createTime);
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.customName = status.getCustomName();
        mDirtyEntityMap.put(sessionKey, copyEntity(entity));
        scheduleFlush(storage);
    }

    /**
     * Clears the scheduled flag and removes the pending runnable first, so a direct call also
     * cancels the delayed flush and the next change starts a new batch. With null storage the
     * snapshots stay queued.
     */
    public void flush(Storage storage) {
        mFlushScheduled = false;
        mHandler.removeCallbacks(mFlushRunnable);
        mCurrentStorage = null;
        if (storage == null || mDirtyEntityMap.isEmpty()) {
            return;
        }
        List<StealAlarmEntity> dirtyList = new ArrayList<>(mDirtyEntityMap.values());
        mDirtyEntityMap.clear();
        storage.updateStealAlarmsAsync(dirtyList);
    }

    /**
     * An id of zero or less counts as a failed insert and yields null, so the caller keeps no
     * session.
     */
    private ActiveStealSession createSession(String bluetoothName, int deviceType, int deviceMode, int serial,
                                             TransmitterStatus status, long now, Storage storage) {
        StealAlarmEntity entity = new StealAlarmEntity();
        entity.bluetoothName = bluetoothName;
        entity.serial = serial;
        entity.deviceType = deviceType;
        entity.deviceMode = deviceMode;
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.customName = status.getCustomName();
        entity.createTime = now;
        entity.endTime = now;
        entity.durationMs = 0L;
        long id = storage.insertStealAlarmSync(entity);
        if (id <= 0L) {
            return null;
        }
        entity.id = id;
        return new ActiveStealSession(entity, now);
    }

    /**
     * Returns if the session is gone or its version has moved on. If less than 1.5 s has passed
     * since the last message, it re-posts itself. Otherwise it removes the session and flushes at
     * once, so the row's end time stays the last message time.
     */
    private void scheduleSessionTimeout(String sessionKey, long version, Storage storage) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActiveStealSession session = mActiveSessionMap.get(sessionKey);
                if (session == null || session.version != version) {
                    return;
                }
                long now = System.currentTimeMillis();
                if (now - session.lastMessageTime < STEAL_ALARM_SESSION_TIMEOUT_MS) {
                    scheduleSessionTimeout(sessionKey, session.version, storage);
                    return;
                }
                mActiveSessionMap.remove(sessionKey);
                flush(storage);
            }
        }, STEAL_ALARM_SESSION_TIMEOUT_MS);
    }

    /**
     * Stamps the current time as end time and flushes immediately; an unknown key does nothing. A
     * timeout still pending afterwards finds no session and returns.
     */
    private void finishStateSession(String sessionKey, Storage storage) {
        ActiveStealSession session = mActiveSessionMap.remove(sessionKey);
        if (session == null) {
            return;
        }
        long now = System.currentTimeMillis();
        StealAlarmEntity entity = session.entity;
        entity.endTime = now;
        entity.durationMs = Math.max(0L, now - entity.createTime);
        mDirtyEntityMap.put(sessionKey, copyEntity(entity));
        flush(storage);
    }

    /**
     * Only the first change of a batch posts the flush and captures storage. Example: changes at
     * 0, 100 and 250 ms give one write at 300 ms holding the latest snapshot per key.
     */
    private void scheduleFlush(Storage storage) {
        if (mFlushScheduled) {
            return;
        }
        mFlushScheduled = true;
        mCurrentStorage = storage;
        mHandler.postDelayed(mFlushRunnable, STEAL_ALARM_FLUSH_DELAY_MS);
    }

    private String buildKey(String bluetoothName, int serial) {
        return bluetoothName + "_" + serial;
    }

    private StealAlarmEntity copyEntity(StealAlarmEntity source) {
        StealAlarmEntity copy = new StealAlarmEntity();
        copy.id = source.id;
        copy.bluetoothName = source.bluetoothName;
        copy.serial = source.serial;
        copy.deviceType = source.deviceType;
        copy.deviceMode = source.deviceMode;
        copy.color = source.color;
        copy.customName = source.customName;
        copy.createTime = source.createTime;
        copy.endTime = source.endTime;
        copy.durationMs = source.durationMs;
        return copy;
    }

    private static class Holder {
        private static final StealAlarmRecordManager INSTANCE = new StealAlarmRecordManager();
    }

    /**
     * Live state of one open episode: the mutable entity, the time of the last message, and a
     * per-message counter that lets stale timeout checks recognise themselves.
     */
    private static class ActiveStealSession {
        final StealAlarmEntity entity;
        long lastMessageTime;
        long version;

        ActiveStealSession(StealAlarmEntity entity, long lastMessageTime) {
            this.entity = entity;
            this.lastMessageTime = lastMessageTime;
        }
    }

    /**
     * The insert must return the new row id synchronously, while updates may complete in the
     * background.
     */
    public interface Storage {
        long insertStealAlarmSync(StealAlarmEntity entity);

        void updateStealAlarmsAsync(List<StealAlarmEntity> dirtyList);
    }
}
