/*
 * Mirrors stored bait reminders onto CountdownManager tasks and republishes their progress as
 * BaitReminderTick values on one LiveData. syncReminders and syncReminder compute each reminder's
 * remaining time and start or replace a one-second task keyed by reminder id. That task's listener
 * turns each start, tick, pause, resume and finish into notifyTick. notifyTick keeps two shared
 * maps in step: runtime state by reminder id, and an index from a device key (BLE name plus
 * transmitter serial) to reminder id, which getRuntimeState reads. Reminders dropped by
 * syncReminders are removed silently, while cancelReminder posts a final zero tick.
 */
package com.telrolio.ebell.manager.countdown;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.domain.bean.BaitReminderRuntimeState;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.utils.BaitReminderTimeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton; every reminder task it starts shares the tag "bait_reminder" and uses an
 * id of the form "bait_reminder_<id>" inside CountdownManager.
 */
public class BaitReminderCountdownBridge {

    /**
     * Receives the reminder id once a running countdown reaches zero; it is not called when a
     * reminder is synced as already finished, cancelled or cleared.
     */
    public interface ReminderFinishCallback {
        void onReminderFinished(long reminderId);
    }

    /**
     * Tick period for reminder tasks: one onTick per second, well above the manager's 16 ms floor.
     */
    private static final long DEFAULT_INTERVAL = 1000L;
    /**
     * volatile so the double-checked lazy initialisation in getInstance publishes a fully built
     * instance.
     */
    private static volatile BaitReminderCountdownBridge sInstance;

    /**
     * One stream for every reminder; each value carries its reminder id, which is how observers
     * tell reminders apart.
     */
    private final MutableLiveData<BaitReminderTick> tickLiveData = new MutableLiveData<>();
    /**
     * Latest state of each reminder with a live countdown; written by upsertRuntimeState and
     * notifyTick, cleared by removeRuntimeState or clearAllReminders.
     */
    private final Map<Long, BaitReminderRuntimeState> runtimeStateByReminderId = new ConcurrentHashMap<>();
    /**
     * Secondary index from buildDeviceKey to reminder id; if two reminders share a device key, the
     * last one written wins.
     */
    private final Map<String, Long> reminderIdByDeviceKey = new ConcurrentHashMap<>();
    /**
     * Invoked from the task listener's onFinish, which CountdownManager runs on the main thread.
     */
    private ReminderFinishCallback reminderFinishCallback;

    public static BaitReminderCountdownBridge getInstance() {
        if (sInstance == null) {
            synchronized (BaitReminderCountdownBridge.class) {
                if (sInstance == null) {
                    sInstance = new BaitReminderCountdownBridge();
                }
            }
        }
        return sInstance;
    }

    public LiveData<BaitReminderTick> getTickLiveData() {
        return tickLiveData;
    }

    public void setReminderFinishCallback(ReminderFinishCallback callback) {
        this.reminderFinishCallback = callback;
    }

    /**
     * Treats the list as the full set. A null or empty list cancels every reminder task. Otherwise
     * each entry is synced, and any tracked id absent from the list is cancelled and dropped
     * without a closing tick. Null entries are skipped; ids of zero or less are counted as active
     * but never started.
     */
    public void syncReminders(List<BaitReminderEntity> reminders) {
        if (reminders == null || reminders.isEmpty()) {
            clearAllReminders();
            return;
        }

        // Collects the ids seen in this call so clearStaleReminders can tell which tracked
        // reminders disappeared.
        Set<Long> activeReminderIds = new HashSet<>();
        for (BaitReminderEntity reminder : reminders) {
            if (reminder == null) continue;
            activeReminderIds.add(reminder.id);
            syncReminder(reminder);
        }
        clearStaleReminders(activeReminderIds);
    }

    /**
     * Starts, restarts or retires the countdown for one reminder, based on the remaining time
     * computed for the current wall-clock moment.
     */
    public void syncReminder(BaitReminderEntity reminder) {
        if (reminder == null || reminder.id <= 0L) return;

        long nowMillis = System.currentTimeMillis();
        long remainMillis = BaitReminderTimeUtils.getRemainMillis(reminder, nowMillis);
        // The same id always yields the same task id, e.g. reminder 42 -> "bait_reminder_42", so a
        // re-sync targets the existing task.
        String taskId = buildTaskId(reminder.id);

        // Already done: stop any running task and post one finished tick, which also drops its
        // runtime state; the finish callback is not invoked on this path.
        if (reminder.finished || remainMillis <= 0L) {
            CountdownManager.INSTANCE.cancel(taskId);
            notifyTick(reminder, 0L, true);
            return;
        }

        // Stores state before the task starts, so the device index is set even if no callback has
        // run yet.
        upsertRuntimeState(reminder, remainMillis, false);
        // replace is true, so a re-sync swaps the running task for a fresh one with the recomputed
        // time; the replaced task gets no onCancel. The listener captures this reminder object, so
        // later ticks report its fields as of this sync.
        CountdownManager.INSTANCE.start(
                taskId,
                remainMillis,
                DEFAULT_INTERVAL,
                buildTag(),
                null,
                true,
                new CountdownListener() {
                    // CountdownManager passes the starting duration here, which is remainMillis
                    // from this sync rather than the reminder's total.
                    @Override
                    public void onStart(String taskId, long remainMillis) {
                        notifyTick(reminder, remainMillis, false);
                    }

                    @Override
                    public void onTick(String taskId, long remainMillis) {
                        notifyTick(reminder, remainMillis, false);
                    }

                    @Override
                    public void onFinish(String taskId) {
                        // The finished tick is handled first, which removes the reminder from both
                        // maps, so the callback runs after that removal.
                        notifyTick(reminder, 0L, true);
                        if (reminderFinishCallback != null) {
                            reminderFinishCallback.onReminderFinished(reminder.id);
                        }
                    }

                    @Override
                    public void onPause(String taskId, long remainMillis) {
                        notifyTick(reminder, remainMillis, false);
                    }

                    @Override
                    public void onResume(String taskId, long remainMillis) {
                        notifyTick(reminder, remainMillis, false);
                    }

                    // Left empty: cancellation paths clear state themselves, and cancelReminder
                    // posts its own closing tick.
                    @Override
                    public void onCancel(String taskId) {
                    }
                }
        );
    }

    /**
     * Cancels the task, then removes the runtime state and posts a zero, finished tick built from
     * the last stored state; if no state was stored, no tick is posted.
     */
    public void cancelReminder(long reminderId) {
        if (reminderId <= 0L) return;
        CountdownManager.INSTANCE.cancel(buildTaskId(reminderId));
        removeRuntimeState(reminderId, true);
    }

    /**
     * Reports whether CountdownManager still holds a task for this reminder, including a paused
     * one; ids of zero or less are never present.
     */
    public boolean contains(long reminderId) {
        if (reminderId <= 0L) {
            return false;
        }
        return CountdownManager.INSTANCE.contains(buildTaskId(reminderId));
    }

    /**
     * Posts a tick for the current remaining time without touching the countdown task, but it
     * still stores or removes the runtime state through notifyTick.
     */
    public void notifyImmediate(BaitReminderEntity reminder) {
        if (reminder == null || reminder.id <= 0L) return;
        long closestRemain = BaitReminderTimeUtils.getRemainMillis(reminder, System.currentTimeMillis());
        notifyTick(reminder, closestRemain, closestRemain <= 0 || reminder.finished);
    }

    /**
     * Returns null when no reminder is indexed under this device key, for example after the
     * reminder finished, was cancelled or was cleared.
     */
    public BaitReminderRuntimeState getRuntimeState(String deviceBleName, int transmitterSerial) {
        Long reminderId = reminderIdByDeviceKey.get(buildDeviceKey(deviceBleName, transmitterSerial));
        if (reminderId == null) {
            return null;
        }
        return runtimeStateByReminderId.get(reminderId);
    }

    /**
     * Central update path: refresh or drop the runtime state, then post a tick copied from that
     * state. postValue delivers on the main thread, and if several values are posted before it
     * runs, observers receive only the latest.
     */
    private void notifyTick(BaitReminderEntity reminder, long remainMillis, boolean finished) {
        if (reminder == null || reminder.id <= 0L) return;
        BaitReminderRuntimeState runtimeState = buildRuntimeState(reminder, remainMillis, finished);
        if (finished) {
            // Passes false because the tick posted below already reports finished, so no extra
            // cancel tick is needed.
            removeRuntimeState(reminder.id, false);
        } else {
            runtimeStateByReminderId.put(reminder.id, runtimeState);
            reminderIdByDeviceKey.put(buildDeviceKey(reminder.deviceBleName, reminder.transmitterSerial), reminder.id);
        }
        tickLiveData.postValue(new BaitReminderTick(
                runtimeState.getReminderId(),
                runtimeState.getDeviceType(),
                runtimeState.getDeviceBleName(),
                runtimeState.getDisplaySerial(),
                runtimeState.getTransmitterSerial(),
                runtimeState.getTransmitterColor(),
                runtimeState.getReminderName(),
                runtimeState.getTotalDurationMs(),
                runtimeState.getRemainMillis(),
                runtimeState.isFinished()
        ));
    }

    private void upsertRuntimeState(BaitReminderEntity reminder, long remainMillis, boolean finished) {
        if (reminder == null || reminder.id <= 0L) return;
        BaitReminderRuntimeState runtimeState = buildRuntimeState(reminder, remainMillis, finished);
        runtimeStateByReminderId.put(reminder.id, runtimeState);
        reminderIdByDeviceKey.put(buildDeviceKey(reminder.deviceBleName, reminder.transmitterSerial), reminder.id);
    }

    /**
     * Clamps remainMillis at zero, so a negative remaining time becomes 0 in both state and ticks.
     */
    private BaitReminderRuntimeState buildRuntimeState(BaitReminderEntity reminder, long remainMillis, boolean finished) {
        return new BaitReminderRuntimeState(
                reminder.id,
                reminder.deviceType,
                reminder.deviceBleName,
                reminder.serial,
                reminder.transmitterSerial,
                reminder.transmitterColor,
                reminder.name,
                reminder.totalDurationMs,
                Math.max(0L, remainMillis),
                finished
        );
    }

    /**
     * Cancels by the shared tag, so tasks without stored state stop too; no ticks are posted.
     */
    private void clearAllReminders() {
        CountdownManager.INSTANCE.cancelByTag(buildTag());
        runtimeStateByReminderId.clear();
        reminderIdByDeviceKey.clear();
    }

    private void clearStaleReminders(Set<Long> activeReminderIds) {
        // Iterates over a copy of the keys because entries are removed during the loop.
        for (Long reminderId : new HashSet<>(runtimeStateByReminderId.keySet())) {
            if (reminderId != null && !activeReminderIds.contains(reminderId)) {
                CountdownManager.INSTANCE.cancel(buildTaskId(reminderId));
                // Passes false, so no closing tick is posted for reminders that left the list.
                removeRuntimeState(reminderId, false);
            }
        }
    }

    private void removeRuntimeState(long reminderId, boolean emitCanceled) {
        BaitReminderRuntimeState removed = runtimeStateByReminderId.remove(reminderId);
        if (removed != null) {
            // The two-argument remove unlinks the device key only if it still points at this
            // reminder, so a newer reminder that took the same key keeps its index entry.
            reminderIdByDeviceKey.remove(buildDeviceKey(removed.getDeviceBleName(), removed.getTransmitterSerial()), reminderId);
            if (emitCanceled) {
                tickLiveData.postValue(new BaitReminderTick(
                        removed.getReminderId(),
                        removed.getDeviceType(),
                        removed.getDeviceBleName(),
                        removed.getDisplaySerial(),
                        removed.getTransmitterSerial(),
                        removed.getTransmitterColor(),
                        removed.getReminderName(),
                        removed.getTotalDurationMs(),
                        0L,
                        true
                ));
            }
        }
    }

    private String buildTaskId(long reminderId) {
        return "bait_reminder_" + reminderId;
    }

    private String buildTag() {
        return "bait_reminder";
    }

    /**
     * Joins BLE name and transmitter serial, reducing a null or empty name to an empty string,
     * e.g. ("BELL", 3) -> "BELL#3" and (null, 3) -> "#3".
     */
    private String buildDeviceKey(String deviceBleName, int transmitterSerial) {
        return (TextUtils.isEmpty(deviceBleName) ? "" : deviceBleName) + "#" + transmitterSerial;
    }
}
