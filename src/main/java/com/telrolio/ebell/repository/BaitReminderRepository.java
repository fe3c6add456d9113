/*
 * Stores bait reminders through a Room DAO and keeps a countdown bridge in step with the stored
 * rows, using the bridge's tick stream for live countdowns. Every database task runs on one
 * single-thread executor, so queued writes, reads and bridge syncs run one at a time in the order
 * they were submitted. Timing changes (insert, reset, expiry fix-up) save the row first and then
 * hand the saved row to the bridge. When the bridge reports that a countdown ended, the row is
 * re-read and marked finished, and only then is a notification shown. Transmitter status updates
 * rewrite only display fields (order, colour, mode, theme) and leave timing and the bridge
 * untouched.
 */
package com.telrolio.ebell.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.dao.BaitReminderDao;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.manager.notification.AppNotificationManager;
import com.telrolio.ebell.utils.BaitReminderTimeUtils;
import com.telrolio.ebell.utils.TransmitterColorResolver;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaitReminderRepository {

    // IO Room 操作单线程池
    private final ExecutorService diskExecutor;
    private final BaitReminderDao baitReminderDao;
    /**
     * Used only to deliver the insertReminders completion callback on the main thread.
     */
    private final Handler mainHandler;
    private final BaitReminderCountdownBridge countdownBridge;
    private final AppNotificationManager appNotificationManager;

    public BaitReminderRepository(Context context) {
        // The application context is what gets passed to the database and notification manager, so
        // neither keeps a shorter-lived Context such as an Activity.
        Context appContext = context.getApplicationContext();
        TelrolioDatabase telrolioDatabase = TelrolioDatabase.getInstance(appContext);
        baitReminderDao = telrolioDatabase.baitReminderDao();
        diskExecutor = Executors.newSingleThreadExecutor();
        countdownBridge = BaitReminderCountdownBridge.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        appNotificationManager = AppNotificationManager.getInstance(appContext);

        // The callback only queues markReminderFinished, which re-reads the row and checks its end
        // time, so an early or repeated finish signal changes nothing.
        countdownBridge.setReminderFinishCallback(new BaitReminderCountdownBridge.ReminderFinishCallback() {
            @Override
            public void onReminderFinished(long reminderId) {
                markReminderFinished(reminderId);
            }
        });
    }

    public LiveData<List<BaitReminderEntity>> getReminderListLiveData() {
        // Returned as the DAO provides it; nothing here filters, sorts or copies the list.
        return baitReminderDao.observeAll();
    }

    public LiveData<List<BaitReminderEntity>> getReminderListLiveData(String deviceBleName,
                                                                       int deviceType) {
        // Both the BLE name and the device type must match.
        return baitReminderDao.observeByDevice(deviceBleName, deviceType);
    }

    public LiveData<BaitReminderTick> getTickLiveData() {
        // Ticks come from the countdown bridge, not from the database.
        return countdownBridge.getTickLiveData();
    }

    public void refreshGlobalReminderState() {
        // Same queued work as refreshReminderStateIfNeeded.
        refreshReminderStateIfNeeded();
    }

    public void refreshReminderStateIfNeeded() {
        // Queued behind any earlier writes, so the fix-up sees their results.
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 先修正已经超时但 finished 标记未更新的脏数据，再把调度数据同步给倒计时器。
                long nowMillis = System.currentTimeMillis();
                // Both arguments receive the single timestamp taken above.
                baitReminderDao.markFinishedIfExpired(nowMillis, nowMillis);
                List<BaitReminderEntity> reminderList = baitReminderDao.getAllSync();
                // Called after the fix-up, so rows past their end time reach the bridge already
                // marked finished.
                countdownBridge.syncReminders(reminderList);
            }
        });
    }

    /**
     * Restarts a reminder from now using its stored full duration, e.g. totalDurationMs 1,800,000
     * at now T gives endTimeMillis T + 1,800,000. The caller's object itself is modified, on the
     * executor thread.
     */
    public void resetReminder(BaitReminderEntity reminderEntity) {
        if (reminderEntity == null) {
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long nowMillis = System.currentTimeMillis();
                reminderEntity.endTimeMillis = nowMillis + reminderEntity.totalDurationMs;
                reminderEntity.finished = false;
                reminderEntity.updateTimeMillis = nowMillis;
                baitReminderDao.update(reminderEntity);
                // The bridge is updated only after the row is saved, so a finish callback that
                // re-reads the row sees the new end time and finished = false.
                countdownBridge.syncReminder(reminderEntity);
                countdownBridge.notifyImmediate(reminderEntity);
            }
        });
    }

    public void deleteReminder(BaitReminderEntity reminderEntity) {
        if (reminderEntity == null) {
            return;
        }
        // Cancelled at once on the caller's thread so the countdown stops before the queued delete
        // runs.
        countdownBridge.cancelReminder(reminderEntity.id);
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                baitReminderDao.deleteById(reminderEntity.id);
                // Earlier queued tasks may have synced this reminder again, so cancel once more.
                countdownBridge.cancelReminder(reminderEntity.id);
            }
        });
    }

    /**
     * Saves one reminder as an upsert keyed by BLE name and transmitter serial, then syncs the
     * bridge with the stored row, which carries its database id.
     */
    public void insertReminder(BaitReminderEntity baitReminderEntity) {
        if (baitReminderEntity == null) {
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long nowMillis = System.currentTimeMillis();
                BaitReminderEntity savedEntity = upsertReminderInternal(baitReminderEntity, nowMillis);
                countdownBridge.syncReminder(savedEntity);
            }
        });
    }

    public void insertReminders(List<BaitReminderEntity> reminderEntityList, RepositoryCallback callback) {
        // A null or empty list completes at once on the caller's thread, without touching the
        // executor.
        if (reminderEntityList == null || reminderEntityList.isEmpty()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // All rows in one batch share this timestamp for their update and finished checks.
                long nowMillis = System.currentTimeMillis();
                for (BaitReminderEntity reminderEntity : reminderEntityList) {
                    BaitReminderEntity savedEntity = upsertReminderInternal(reminderEntity, nowMillis);
                    countdownBridge.syncReminder(savedEntity);
                }
                if (callback == null) {
                    return;
                }
                // The callback runs on the main thread only after every row has been saved and
                // synced.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 收到最新发射器状态后，同步颜色、自定义排序、模式与主题到数据库。
     */
    public void syncReminderVisualStates(String deviceBleName,
                                         int deviceType,
                                         int deviceMode,
                                         int deviceTheme,
                                         List<TransmitterStatus> transmitterStatusList) {
        // Needs a device name and at least one status; anything else returns before any database
        // work.
        if (TextUtils.isEmpty(deviceBleName) || transmitterStatusList == null || transmitterStatusList.isEmpty()) {
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long nowMillis = System.currentTimeMillis();
                for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                    if (transmitterStatus == null) {
                        continue;
                    }
                    // The row is found by BLE name and serial only; deviceType is used just to
                    // build the colour string.
                    BaitReminderEntity reminderEntity = baitReminderDao.getByDeviceAndSerialSync(
                            deviceBleName,
                            transmitterStatus.getSerial()
                    );
                    if (reminderEntity == null) {
                        continue;
                    }
                    String colorArgb = TransmitterColorResolver.buildColorString(
                            transmitterStatus,
                            deviceType,
                            deviceMode
                    );
                    // Rows whose fields already match are skipped, so their updateTimeMillis stays
                    // as it was.
                    boolean changed = reminderEntity.customOrder != transmitterStatus.getCustomOrder()
                            || reminderEntity.transmitterColor != transmitterStatus.getColor()
                            || !TextUtils.equals(reminderEntity.transmitterColorArgb, colorArgb)
                            || reminderEntity.deviceMode != deviceMode
                            || reminderEntity.deviceTheme != deviceTheme;
                    if (!changed) {
                        continue;
                    }
                    reminderEntity.customOrder = transmitterStatus.getCustomOrder();
                    reminderEntity.transmitterColor = transmitterStatus.getColor();
                    reminderEntity.transmitterColorArgb = colorArgb;
                    reminderEntity.deviceMode = deviceMode;
                    reminderEntity.deviceTheme = deviceTheme;
                    reminderEntity.updateTimeMillis = nowMillis;
                    // The bridge is not synced here because no timing field changed.
                    baitReminderDao.update(reminderEntity);
                }
            }
        });
    }

    public void syncReminderDeviceTheme(String deviceBleName,
                                        int deviceType,
                                        int deviceTheme) {
        if (TextUtils.isEmpty(deviceBleName)) {
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only rows whose device type and BLE name both match are considered.
                List<BaitReminderEntity> reminderList = baitReminderDao.getByDeviceSync(deviceBleName, deviceType);
                if (reminderList == null || reminderList.isEmpty()) {
                    return;
                }
                long nowMillis = System.currentTimeMillis();
                for (BaitReminderEntity reminderEntity : reminderList) {
                    // Null rows and rows already on this theme are skipped, so only real changes
                    // are written.
                    if (reminderEntity == null || reminderEntity.deviceTheme == deviceTheme) {
                        continue;
                    }
                    reminderEntity.deviceTheme = deviceTheme;
                    reminderEntity.updateTimeMillis = nowMillis;
                    baitReminderDao.update(reminderEntity);
                }
            }
        });
    }

    private void markReminderFinished(final long reminderId) {
        // Ids of zero or below never reach the database.
        if (reminderId <= 0) {
            return;
        }
        diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaitReminderEntity reminderEntity = baitReminderDao.getByIdSync(reminderId);
                // A row already marked finished returns here, so a second finish signal sends no
                // second notification.
                if (reminderEntity == null || reminderEntity.finished) {
                    return;
                }
                long nowMillis = System.currentTimeMillis();
                // Covers a finish signal that arrives before the stored end time, for example
                // after resetReminder moved the end later.
                if (nowMillis < reminderEntity.endTimeMillis) {
                    return;
                }
                reminderEntity.finished = true;
                reminderEntity.updateTimeMillis = nowMillis;
                baitReminderDao.update(reminderEntity);
                // 系统推送只在倒计时真正结束、数据库状态也确认完成后发送。
                handleReminderFinished(reminderEntity);
            }
        });
    }

    // region UTIL

    private BaitReminderEntity upsertReminderInternal(BaitReminderEntity reminderEntity, long nowMillis) {
        // Runs first so the serial and device name used in the lookup below are filled in.
        normalizeIdentity(reminderEntity, nowMillis);
        reminderEntity.updateTimeMillis = nowMillis;
        // The finished flag is recomputed from the entity's timing at nowMillis rather than taken
        // from the caller.
        reminderEntity.finished = BaitReminderTimeUtils.isFinished(reminderEntity, nowMillis);

        BaitReminderEntity existingReminderEntity = baitReminderDao.getByDeviceAndSerialSync(
                reminderEntity.deviceBleName,
                reminderEntity.transmitterSerial
        );
        // On a match, every field except id and createTimeMillis is copied onto the stored row,
        // which keeps its identity and creation time.
        if (existingReminderEntity != null) {
            existingReminderEntity.serial = reminderEntity.serial;
            existingReminderEntity.name = reminderEntity.name;
            existingReminderEntity.deviceType = reminderEntity.deviceType;
            existingReminderEntity.deviceBleName = reminderEntity.deviceBleName;
            existingReminderEntity.transmitterSerial = reminderEntity.transmitterSerial;
            existingReminderEntity.customOrder = reminderEntity.customOrder;
            existingReminderEntity.transmitterColor = reminderEntity.transmitterColor;
            existingReminderEntity.transmitterColorArgb = reminderEntity.transmitterColorArgb;
            existingReminderEntity.deviceMode = reminderEntity.deviceMode;
            existingReminderEntity.deviceTheme = reminderEntity.deviceTheme;
            existingReminderEntity.totalDurationMs = reminderEntity.totalDurationMs;
            existingReminderEntity.endTimeMillis = reminderEntity.endTimeMillis;
            existingReminderEntity.finished = reminderEntity.finished;
            existingReminderEntity.updateTimeMillis = nowMillis;
            baitReminderDao.update(existingReminderEntity);
            // The caller's object is given the stored id and timestamps so it agrees with the
            // database after the update.
            reminderEntity.id = existingReminderEntity.id;
            reminderEntity.createTimeMillis = existingReminderEntity.createTimeMillis;
            reminderEntity.updateTimeMillis = existingReminderEntity.updateTimeMillis;
            return existingReminderEntity;
        }

        reminderEntity.createTimeMillis = nowMillis;
        // A new row gets nowMillis as its creation time, and the id the DAO returns from the
        // insert.
        reminderEntity.id = baitReminderDao.insert(reminderEntity);
        return reminderEntity;
    }

    /**
     * Fills missing identity fields from each other, with serial = transmitterSerial + 1. Example:
     * transmitterSerial 3 and serial 0 give serial 4; serial 5 and transmitterSerial -1 give
     * transmitterSerial 4; if both are missing, transmitterSerial becomes 0 and serial stays as it
     * was.
     */
    private void normalizeIdentity(BaitReminderEntity reminderEntity, long nowMillis) {
        if (reminderEntity == null) {
            return;
        }
        if (reminderEntity.serial <= 0 && reminderEntity.transmitterSerial >= 0) {
            reminderEntity.serial = reminderEntity.transmitterSerial + 1;
        }
        if (reminderEntity.transmitterSerial < 0) {
            reminderEntity.transmitterSerial = Math.max(0, reminderEntity.serial - 1);
        }
        if (TextUtils.isEmpty(reminderEntity.deviceBleName)) {
            // An empty device name becomes a name built from the timestamp and serial, so later
            // upserts with an empty name get a different key unless nowMillis is the same.
            reminderEntity.deviceBleName = "legacy_" + nowMillis + "_" + reminderEntity.serial;
        }
    }

    /**
     * Called on the executor thread, after the finished state has been saved.
     */
    private void handleReminderFinished(BaitReminderEntity reminderEntity) {
        if (reminderEntity == null) {
            return;
        }
        appNotificationManager.showBaitReminderFinishedNotification(reminderEntity);
    }

    // endregion UTIL

    // ---------- 回调接口 ----------
    public interface RepositoryCallback {
        /**
         * Called on the main thread after a batch insert, or straight away on the caller's thread
         * when the list was null or empty.
         */
        void onComplete();
    }

}
