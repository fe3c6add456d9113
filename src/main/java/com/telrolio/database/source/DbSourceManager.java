/*
 * Exposes the app's database DAOs through the DbSource interface, turning each blocking DAO call
 * into a Flowable that runs only when subscribed, emits at most one value and then completes. Each
 * method gets the database from TelrolioDatabase.getInstance with the stored context, picks the
 * DAO for one entity type, and then forwards its result, swaps a null for an empty list or a
 * default entity, or emits true after a write. Nothing is cached between calls, so every
 * subscription repeats the database work on whatever thread it is subscribed on. Four alarm and
 * replay queries add a cutoff one calendar year back. upsertAlarmAudioPreference chains a lookup
 * with either an insert or an update.
 */
package com.telrolio.database.source;

import android.content.Context;

import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.database.entity.StealAlarmEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The only state is the context, so methods can be called in any order. Building a Flowable here
 * touches no data: the DAO call happens inside subscribe, once per subscriber. Because each
 * emitter sends at most one item before completing, the BUFFER strategy never holds more than one
 * pending value.
 */
public class DbSourceManager implements DbSource {

    /**
     * Used only as the argument to TelrolioDatabase.getInstance in every method. It is held for as
     * long as this object lives, so whatever context is passed in stays reachable for that long.
     */
    private Context mContext;

    /**
     * No check is made on the context here. Whatever getInstance does with it, including a null,
     * first happens when a returned Flowable is subscribed, not at construction.
     */
    public DbSourceManager(Context context) {
        this.mContext = context;
    }

    /**
     * Inserts one alarm row and emits the long id the DAO returns. Subscribing twice inserts
     * twice, because the insert is repeated per subscription.
     */
    @Override
    public Flowable<Long> insertAlarmEntity(final AlarmEntity alarmEntity) {

        // Flowable.create defers the DAO call until subscription. RxJava catches any exception
        // thrown inside subscribe and delivers it as onError, so onNext and onComplete are skipped
        // when the DAO fails. The same holds for every method below.
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                // The DAO's primitive id is boxed to Long when passed to onNext.
                long id = TelrolioDatabase.getInstance(mContext).alarmEntityDao().insertAlarmEntity(alarmEntity);
                emitter.onNext(id);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits a fixed true once the DAO call returns. The value is not read from the DAO, so it
     * cannot show whether any row matched the given entity.
     */
    @Override
    public Flowable<Boolean> deleteAlarmEntity(final AlarmEntity alarmEntity) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmEntityDao().deleteAlarmEntity(alarmEntity);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same contract as deleteAlarmEntity but keyed by a primitive id, so the caller needs no
     * entity instance.
     */
    @Override
    public Flowable<Boolean> deleteAlarmById(final long id) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmEntityDao().deleteAlarmById(id);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The list is captured by reference. Elements added or removed after this call but before
     * subscription are what the DAO receives, and an empty list is handed over unchanged.
     */
    @Override
    public Flowable<Boolean> deleteAlarmByIds(final List<Long> ids) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmEntityDao().deleteAlarmByIds(ids);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Changes only the distance for the given id. The emitted true reflects only that the DAO call
     * returned without throwing.
     */
    @Override
    public Flowable<Boolean> updateAlarmDistanceById(final long id, final int distance) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmEntityDao().updateAlarmDistanceById(id, distance);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Forwards the DAO list as is, with no null fallback, unlike the custom audio and replay list
     * methods. In RxJava 2, a null passed to onNext is turned into a NullPointerException error
     * signal.
     */
    @Override
    public Flowable<List<AlarmEntity>> getAlarmEntityByRoundId(final String name, final String roundId) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmEntityDao().getAlarmEntityByRoundId(name, roundId));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Looks up alarms for a name and alarm number, passing the DAO a time value one year before
     * the subscription moment.
     */
    @Override
    public Flowable<List<AlarmEntity>> getAlarmEntityByNo(final String name, final int alarmNo) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmEntity>> emitter) throws Exception {
                // The cutoff is built on subscription, not when this method is called. A Flowable
                // kept and subscribed later therefore uses a later cutoff. Calendar.add steps back
                // one calendar year in the default time zone, which is 365 or 366 days, about
                // 31,536,000,000 or 31,622,400,000 ms.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                // getTimeInMillis converts the shifted calendar to epoch milliseconds, which go to
                // the DAO after name and alarmNo.
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmEntityDao().getAlarmEntityByNo(name, alarmNo, calendar.getTimeInMillis()));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same one-year cutoff as getAlarmEntityByNo, computed per subscription, but the DAO gets only
     * the name and the cutoff, with no alarm number.
     */
    @Override
    public Flowable<List<AlarmEntity>> getAlarmEntity(final String name) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmEntity>> emitter) throws Exception {
                // A fresh Calendar per subscription avoids sharing a mutable instance between
                // concurrent subscribers.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmEntityDao().getAlarmEntity(name, calendar.getTimeInMillis()));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Removes alarm rows for one Bluetooth name. Rounds, devices, widgets, configs, replays and
     * steal alarms have their own delete methods, and nothing here chains them together.
     */
    @Override
    public Flowable<Boolean> deleteAlarmByBleName(final String bleName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmEntityDao().deleteAlarmByBleName(bleName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits the DAO's returned long directly from the call expression, with no local variable.
     */
    @Override
    public Flowable<Long> insertRound(final RoundEntity roundEntity) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).roundEntityDao().insertRound(roundEntity));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The DAO returns a Long array, which is emitted as a single item rather than one item per id.
     * Its length and order come from the DAO.
     */
    @Override
    public Flowable<Long[]> insertRounds(final List<RoundEntity> roundEntity) {
        return Flowable.create(new FlowableOnSubscribe<Long[]>() {
            @Override
            public void subscribe(FlowableEmitter<Long[]> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).roundEntityDao().insertRounds(roundEntity));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by entity instance and always answers with true when the DAO returns.
     */
    @Override
    public Flowable<Boolean> deleteRound(final RoundEntity roundEntity) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).roundEntityDao().deleteRound(roundEntity);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Takes a boxed Long, unlike deleteAlarmById, and passes it to the DAO unchanged. Any handling
     * of a null id is therefore left to that DAO call.
     */
    @Override
    public Flowable<Boolean> deleteRoundById(final Long id) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).roundEntityDao().deleteRoundById(id);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes rounds by Bluetooth name, independent of deleteAlarmByBleName.
     */
    @Override
    public Flowable<Boolean> deleteRoundByBleName(final String bleName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).roundEntityDao().deleteRoundByBleName(bleName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Takes no filter and forwards the whole DAO list with no null fallback.
     */
    @Override
    public Flowable<List<RoundEntity>> getRoundList() {
        return Flowable.create(new FlowableOnSubscribe<List<RoundEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<RoundEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).roundEntityDao().getRoundList());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Full device list, forwarded as the DAO returns it.
     */
    @Override
    public Flowable<List<DeviceEntity>> getDeviceList() {
        return Flowable.create(new FlowableOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<DeviceEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).deviceEntityDao().getDeviceList());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The status int is passed to the DAO unchanged; no range is checked here.
     */
    @Override
    public Flowable<List<DeviceEntity>> getEnableDeviceList(final int status) {
        return Flowable.create(new FlowableOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<DeviceEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).deviceEntityDao().getEnableDeviceList(status));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Despite its name, this takes no address and calls a DAO method with no arguments, so which
     * rows go is decided entirely in the DAO.
     */
    @Override
    public Flowable<Boolean> deleteDeviceByAddress() {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().deleteDeviceByAddress();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits a single device for a name, never null.
     */
    @Override
    public Flowable<DeviceEntity> getDeviceByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<DeviceEntity>() {
            @Override
            public void subscribe(FlowableEmitter<DeviceEntity> emitter) throws Exception {
                DeviceEntity deviceEntity = TelrolioDatabase.getInstance(mContext).deviceEntityDao().getDeviceByName(name);
                // When the DAO finds nothing, a freshly constructed DeviceEntity is emitted
                // instead of null, which would otherwise end the stream in error. Callers must
                // inspect its fields to tell a missing device from a stored one.
                if (deviceEntity != null) {
                    emitter.onNext(deviceEntity);
                } else {
                    emitter.onNext(new DeviceEntity());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The type int is forwarded unchanged, and the list goes out with no null fallback.
     */
    @Override
    public Flowable<List<DeviceEntity>> getDevicesByType(final int type) {
        return Flowable.create(new FlowableOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<DeviceEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).deviceEntityDao().getDevicesByType(type));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits the long id returned by the DAO's insertDevice.
     */
    @Override
    public Flowable<Long> insertDevice(final DeviceEntity deviceEntity) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).deviceEntityDao().insertDevice(deviceEntity));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by entity instance. Which fields identify the row is up to the DAO.
     */
    @Override
    public Flowable<Boolean> deleteDevice(final DeviceEntity deviceEntity) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().deleteDevice(deviceEntity);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Forwards name to the DAO method deleteDeviceByBleName; the interface name and the DAO name
     * differ, but the argument is passed as is.
     */
    @Override
    public Flowable<Boolean> deleteDeviceByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().deleteDeviceByBleName(name);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Writes an address for the row chosen by id. Nothing is emitted except true after the call.
     */
    @Override
    public Flowable<Boolean> updateDeviceById(final long id, final String address) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().updateDeviceById(id, address);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Updates the status int for a device picked by name. This is the same int type that
     * getEnableDeviceList takes as its argument.
     */
    @Override
    public Flowable<Boolean> updateDeviceStatusByName(final String name, final int status) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().updateDeviceStatusByName(name, status);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The bound flag is a primitive boolean, so it cannot be null on its way to the DAO.
     */
    @Override
    public Flowable<Boolean> updateDeviceBoundByName(final String name, final boolean bound) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().updateDeviceBoundByName(name, bound);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Uses the address as the lookup key and the remark as the new value; both strings are
     * forwarded without checks.
     */
    @Override
    public Flowable<Boolean> updateDeviceRemarkByAddress(final String address, final String remark) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).deviceEntityDao().updateDeviceRemarkByAddress(address, remark);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts one Bitekeeper configuration row and emits the DAO's long result.
     */
    @Override
    public Flowable<Long> insertBitekeeperConfig(final BitekeeperConfig bitekeeperConfig) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().insertBitekeeperConfig(bitekeeperConfig));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Never emits null for a single Bitekeeper configuration.
     */
    @Override
    public Flowable<BitekeeperConfig> getBitekeeperConfigByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<BitekeeperConfig>() {
            @Override
            public void subscribe(FlowableEmitter<BitekeeperConfig> emitter) throws Exception {
                BitekeeperConfig bitekeeperConfig = TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().getBitekeeperConfigByName(name);
                // A missing configuration becomes a default BitekeeperConfig, so subscribers get
                // an object whose fields hold the class's initial values.
                if (bitekeeperConfig != null) {
                    emitter.onNext(bitekeeperConfig);
                } else {
                    emitter.onNext(new BitekeeperConfig());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Lists every Bitekeeper configuration and guarantees a non-null list.
     */
    @Override
    public Flowable<List<BitekeeperConfig>> getBitekeeperConfig() {
        return Flowable.create(new FlowableOnSubscribe<List<BitekeeperConfig>>() {
            @Override
            public void subscribe(FlowableEmitter<List<BitekeeperConfig>> emitter) throws Exception {
                List<BitekeeperConfig> list = TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().getBitekeeperConfig();
                // Both a null and an empty DAO list lead to a new ArrayList. In the empty case,
                // the DAO's instance is replaced by a fresh one with the same contents.
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    emitter.onNext(new ArrayList<BitekeeperConfig>());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes configuration rows for one name. Other tables keyed by the same name are untouched
     * here.
     */
    @Override
    public Flowable<Boolean> deleteBitekeeperConfigByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().deleteBitekeeperConfigByName(name);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Stores the notify flag for the named configuration; only that argument and the name reach
     * the DAO.
     */
    @Override
    public Flowable<Boolean> updateBitekeeperConfigNotify(final String name, final boolean isNotify) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().updateBitekeeperConfigNotify(name, isNotify);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same pattern as updateBitekeeperConfigNotify but for the view status flag.
     */
    @Override
    public Flowable<Boolean> updateBitekeeperConfigViewStatus(final String name, final boolean status) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().updateBitekeeperConfigViewStatus(name, status);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Eight audio ints, for alarm slots One through Eight, are forwarded in order. Since all share
     * type int, swapping two arguments stores them in the wrong slots with no compile error.
     */
    @Override
    public Flowable<Boolean> updateBitekeeperConfigAudio(final String name, final int alarmOneAudio, final int alarmTwoAudio, final int alarmThreeAudio,
                                                         final int alarmFourAudio, final int alarmFiveAudio, final int alarmSixAudio, final int alarmSevenAudio, final int alarmEightAudio) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // The argument order here must match the DAO's parameter order exactly; this class
                // does no mapping.
                TelrolioDatabase.getInstance(mContext).bitekeeperConfigDao().updateBitekeeperConfigAudio(name, alarmOneAudio, alarmTwoAudio,
                        alarmThreeAudio, alarmFourAudio, alarmFiveAudio, alarmSixAudio, alarmSevenAudio, alarmEightAudio);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts one pendant configuration row and emits the DAO's long result.
     */
    @Override
    public Flowable<Long> insertPendantConfig(final PendantConfig pendantConfig) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).pendantConfigDao().insertPendantConfig(pendantConfig));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Single pendant configuration lookup with a default-object fallback instead of null.
     */
    @Override
    public Flowable<PendantConfig> getPendantConfigByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<PendantConfig>() {
            @Override
            public void subscribe(FlowableEmitter<PendantConfig> emitter) throws Exception {
                // The DAO may return null for an unknown name; the branch below makes sure onNext
                // never receives it.
                PendantConfig pendantConfig = TelrolioDatabase.getInstance(mContext).pendantConfigDao().getPendantConfigByName(name);
                if (pendantConfig != null) {
                    emitter.onNext(pendantConfig);
                } else {
                    emitter.onNext(new PendantConfig());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same empty-list rule as getBitekeeperConfig: null or empty from the DAO becomes a new
     * ArrayList.
     */
    @Override
    public Flowable<List<PendantConfig>> getPendantConfig() {
        return Flowable.create(new FlowableOnSubscribe<List<PendantConfig>>() {
            @Override
            public void subscribe(FlowableEmitter<List<PendantConfig>> emitter) throws Exception {
                List<PendantConfig> list = TelrolioDatabase.getInstance(mContext).pendantConfigDao().getPendantConfig();
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    emitter.onNext(new ArrayList<PendantConfig>());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Removes the pendant configuration for one name; true comes only from the call returning.
     */
    @Override
    public Flowable<Boolean> deletePendantConfigByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).pendantConfigDao().deletePendantConfigByName(name);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Unlike the Bitekeeper variant, this changes a single slot chosen by alarm_no and takes the
     * audio as a String. The slot number is not range-checked before it reaches the DAO.
     */
    @Override
    public Flowable<Boolean> updatePendantConfigAudio(final String name, final int alarm_no, final String audio) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).pendantConfigDao().updatePendantConfigAudio(name, alarm_no, audio);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts a widget row and emits the DAO's long result.
     */
    @Override
    public Flowable<Long> insertAppWidget(final AppWidgetEntity appWidgetEntity) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).appWidgetDao().insertAppWidget(appWidgetEntity));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Forwards the DAO's widget list for a name with no null fallback.
     */
    @Override
    public Flowable<List<AppWidgetEntity>> getAppWidgetsByName(final String name) {
        return Flowable.create(new FlowableOnSubscribe<List<AppWidgetEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppWidgetEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).appWidgetDao().getAppWidgetsByName(name));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Every stored widget, forwarded unchanged.
     */
    @Override
    public Flowable<List<AppWidgetEntity>> getAppWidgets() {
        return Flowable.create(new FlowableOnSubscribe<List<AppWidgetEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppWidgetEntity>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).appWidgetDao().getAppWidgets());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Unlike the other single-row lookups, this one emits no default object when nothing matches.
     */
    @Override
    public Flowable<AppWidgetEntity> getAppWidgetsById(final int id) {
        return Flowable.create(new FlowableOnSubscribe<AppWidgetEntity>() {
            @Override
            public void subscribe(FlowableEmitter<AppWidgetEntity> emitter) throws Exception {
                AppWidgetEntity entity = TelrolioDatabase.getInstance(mContext).appWidgetDao().getAppWidgetsById(id);
                // When no widget has the id, the stream completes without an item. Operators that
                // need one, such as firstOrError or blockingFirst, then fail with
                // NoSuchElementException, while subscribe callbacks see only onComplete.
                if (entity != null) {
                    emitter.onNext(entity);
                }
                emitter.onComplete();

            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes a widget by its int id.
     */
    @Override
    public Flowable<Boolean> deleteAppWidgetById(final int id) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).appWidgetDao().deleteAppWidgetById(id);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Calls a DAO delete with no arguments, so the rows affected are defined entirely by that DAO
     * method.
     */
    @Override
    public Flowable<Boolean> deleteAppWidget() {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).appWidgetDao().deleteAppWidget();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes widgets for one Bluetooth name, separate from the alarm and device deletes.
     */
    @Override
    public Flowable<Boolean> deleteAppWidgetByBleName(final String bleName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).appWidgetDao().deleteAppWidgetByBleName(bleName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts a custom audio row and emits the DAO's long result.
     */
    @Override
    public Flowable<Long> insertCustomAudio(final CustomAudioEntity customAudioEntity) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).customAudioDao().insertCustomAudio(customAudioEntity));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Custom audio entries for one Bluetooth name, never null.
     */
    @Override
    public Flowable<List<CustomAudioEntity>> getCustomAudioByName(final String bleName) {
        return Flowable.create(new FlowableOnSubscribe<List<CustomAudioEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CustomAudioEntity>> emitter) throws Exception {
                List<CustomAudioEntity> list = TelrolioDatabase.getInstance(mContext).customAudioDao().getCustomAudioByName(bleName);
                // The ternary swaps a null list for an empty ArrayList, whose element type the
                // diamond infers from the emitter. A non-null empty list is passed on as is.
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * This no-argument overload returns every custom audio row. The two-argument overload below
     * returns a single entity.
     */
    @Override
    public Flowable<List<CustomAudioEntity>> getCustomAudio() {
        return Flowable.create(new FlowableOnSubscribe<List<CustomAudioEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CustomAudioEntity>> emitter) throws Exception {
                List<CustomAudioEntity> list = TelrolioDatabase.getInstance(mContext).customAudioDao().getCustomAudio();
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Looks up by row id. A missing row yields a default CustomAudioEntity rather than an empty
     * stream.
     */
    @Override
    public Flowable<CustomAudioEntity> getCustomAudioById(final long id) {
        return Flowable.create(new FlowableOnSubscribe<CustomAudioEntity>() {
            @Override
            public void subscribe(FlowableEmitter<CustomAudioEntity> emitter) throws Exception {
                CustomAudioEntity entity = TelrolioDatabase.getInstance(mContext).customAudioDao().getCustomAudioById(id);
                emitter.onNext(entity == null ? new CustomAudioEntity() : entity);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * audioId is a separate field from the row id used by getCustomAudioById and
     * deleteCustomAudioEntity. updateCustomAudioById is where that field is written.
     */
    @Override
    public Flowable<List<CustomAudioEntity>> getCustomAudioByAudioId(final long audioId) {
        return Flowable.create(new FlowableOnSubscribe<List<CustomAudioEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CustomAudioEntity>> emitter) throws Exception {
                List<CustomAudioEntity> list = TelrolioDatabase.getInstance(mContext).customAudioDao().getCustomAudioByAudioId(audioId);
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Picks one entry by Bluetooth name and alarm number. If nothing is found, a default entity is
     * emitted, as in getCustomAudioById.
     */
    @Override
    public Flowable<CustomAudioEntity> getCustomAudio(final String bluetoothName, final int alarmNo) {
        return Flowable.create(new FlowableOnSubscribe<CustomAudioEntity>() {
            @Override
            public void subscribe(FlowableEmitter<CustomAudioEntity> emitter) throws Exception {
                CustomAudioEntity entity = TelrolioDatabase.getInstance(mContext).customAudioDao().getCustomAudio(bluetoothName, alarmNo);
                emitter.onNext(entity == null ? new CustomAudioEntity() : entity);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by row id, the same id getCustomAudioById and updateCustomAudioById take.
     */
    @Override
    public Flowable<Boolean> deleteCustomAudioEntity(final long id) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).customAudioDao().deleteCustomAudioEntity(id);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The row id comes first, then audioType, audioId, audioName and path in that order. Two of
     * these are long and two String, so misordering same-typed arguments goes unnoticed by the
     * compiler.
     */
    @Override
    public Flowable<Boolean> updateCustomAudioById(final long id, final int audioType, final long audioId,
                                                   final String audioName, final String path) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).customAudioDao().updateCustomAudioById(id, audioType, audioId, audioName, path);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts a cut audio row and emits the returned id held in a local long.
     */
    @Override
    public Flowable<Long> insertCutAudio(final CutAudioEntity cutAudio) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                long id = TelrolioDatabase.getInstance(mContext).cutAudioDao().insertCutAudio(cutAudio);
                emitter.onNext(id);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Forwards the DAO list for the given type with no null fallback, unlike the custom audio
     * lists.
     */
    @Override
    public Flowable<List<CutAudioEntity>> getCutAudios(final int type) {
        return Flowable.create(new FlowableOnSubscribe<List<CutAudioEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CutAudioEntity>> emitter) throws Exception {
                // Passing a null list to onNext would surface as an error signal rather than an
                // empty result.
                List<CutAudioEntity> list = TelrolioDatabase.getInstance(mContext).cutAudioDao().getCutAudios(type);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * The long parameter named uuid is handed to the DAO unchanged.
     */
    @Override
    public Flowable<Boolean> deleteCutAudioEntity(final long uuid) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).cutAudioDao().deleteCutAudioEntity(uuid);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Updates the nickName of the row selected by uuid; true follows the DAO returning.
     */
    @Override
    public Flowable<Boolean> updateCutAudioById(final long uuid, final String nickName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).cutAudioDao().updateCutAudioById(uuid, nickName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts or updates the audio preference for one bluetoothName and alarmNo pair, emitting the
     * row id in both cases. The existence check and the write are two separate DAO calls with no
     * locking in this class.
     */
    @Override
    public Flowable<Long> upsertAlarmAudioPreference(final AlarmAudioPreferenceEntity entity) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                // A null argument becomes a default AlarmAudioPreferenceEntity. Its bluetoothName
                // and alarmNo are whatever that class initialises them to, and those values drive
                // the lookup below.
                AlarmAudioPreferenceEntity realEntity = entity;
                if (realEntity == null) {
                    realEntity = new AlarmAudioPreferenceEntity();
                }

                // An existing row is found by the same pair the caller filled in. This pair is
                // what decides insert versus update.
                AlarmAudioPreferenceEntity existingEntity = TelrolioDatabase.getInstance(mContext)
                        .alarmAudioPreferenceDao()
                        .getAlarmAudioPreference(realEntity.bluetoothName, realEntity.alarmNo);
                // When nothing matches, the entity is inserted and the DAO's new id is emitted.
                // realEntity.id itself is not set from that return value, so the caller's object
                // keeps its previous id.
                if (existingEntity == null) {
                    long id = TelrolioDatabase.getInstance(mContext)
                            .alarmAudioPreferenceDao()
                            .insertAlarmAudioPreference(realEntity);
                    emitter.onNext(id);
                } else {
                    // On update, the stored id and createTime overwrite the caller's object, which
                    // is mutated in place. Example: stored row has id 7; the caller passes id
                    // null; after the call the caller's entity holds 7 and the stored createTime,
                    // and 7 is emitted.
                    realEntity.id = existingEntity.id;
                    realEntity.createTime = existingEntity.createTime;
                    // The update runs with the copied id so it targets the existing row, and with
                    // the copied createTime so that value is kept.
                    TelrolioDatabase.getInstance(mContext).alarmAudioPreferenceDao().updateAlarmAudioPreference(realEntity);
                    // id is a boxed Long; if the existing row carried a null id, 0L is emitted
                    // instead of passing null to onNext.
                    emitter.onNext(realEntity.id == null ? 0L : realEntity.id);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * All audio preferences, with null replaced by an empty list.
     */
    @Override
    public Flowable<List<AlarmAudioPreferenceEntity>> getAlarmAudioPreferences() {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmAudioPreferenceEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmAudioPreferenceEntity>> emitter) throws Exception {
                List<AlarmAudioPreferenceEntity> list = TelrolioDatabase.getInstance(mContext)
                        .alarmAudioPreferenceDao()
                        .getAlarmAudioPreferences();
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Preferences for one Bluetooth name, using the same null-to-empty rule as
     * getAlarmAudioPreferences.
     */
    @Override
    public Flowable<List<AlarmAudioPreferenceEntity>> getAlarmAudioPreferencesByName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmAudioPreferenceEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmAudioPreferenceEntity>> emitter) throws Exception {
                List<AlarmAudioPreferenceEntity> list = TelrolioDatabase.getInstance(mContext)
                        .alarmAudioPreferenceDao()
                        .getAlarmAudioPreferencesByName(bluetoothName);
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same pair lookup that upsertAlarmAudioPreference uses. A missing row yields a default
     * entity, never null or an empty stream.
     */
    @Override
    public Flowable<AlarmAudioPreferenceEntity> getAlarmAudioPreference(final String bluetoothName, final int alarmNo) {
        return Flowable.create(new FlowableOnSubscribe<AlarmAudioPreferenceEntity>() {
            @Override
            public void subscribe(FlowableEmitter<AlarmAudioPreferenceEntity> emitter) throws Exception {
                AlarmAudioPreferenceEntity entity = TelrolioDatabase.getInstance(mContext)
                        .alarmAudioPreferenceDao()
                        .getAlarmAudioPreference(bluetoothName, alarmNo);
                emitter.onNext(entity == null ? new AlarmAudioPreferenceEntity() : entity);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes all preferences for a Bluetooth name at once; there is no per-alarm-number delete in
     * this class.
     */
    @Override
    public Flowable<Boolean> deleteAlarmAudioPreferenceByName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext)
                        .alarmAudioPreferenceDao()
                        .deleteAlarmAudioPreferenceByName(bluetoothName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts one alarm config and emits the DAO's long result.
     */
    @Override
    public Flowable<Long> insertAlarmConfig(final AlarmConfig alarmConfig) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmConfigDao().insertAlarmConfig(alarmConfig));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Unlike insertRounds, the DAO returns ids as a List of Long, which is emitted as a single
     * list item.
     */
    @Override
    public Flowable<List<Long>> insertAlarmConfigs(final List<AlarmConfig> alarmConfigs) {
        return Flowable.create(new FlowableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(FlowableEmitter<List<Long>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmConfigDao().insertAlarmConfigs(alarmConfigs));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Passes the whole list to one DAO call, so any per-row results are not visible here; only
     * true is emitted.
     */
    @Override
    public Flowable<Boolean> updateAllAlarmConfig(final List<AlarmConfig> alarmConfigList) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmConfigDao().updateAllAlarmConfig(alarmConfigList);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Single-row counterpart of updateAllAlarmConfig.
     */
    @Override
    public Flowable<Boolean> updateAlarmConfig(final AlarmConfig alarmConfig) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmConfigDao().updateAlarmConfig(alarmConfig);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * All alarm configs, forwarded with no null fallback.
     */
    @Override
    public Flowable<List<AlarmConfig>> getAlarmConfig() {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmConfig>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmConfig>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmConfigDao().getAlarmConfig());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Configs for one Bluetooth name, forwarded unchanged from the DAO.
     */
    @Override
    public Flowable<List<AlarmConfig>> getAlarmConfigByName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmConfig>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmConfig>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmConfigDao().getAlarmConfigByName(bluetoothName));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Removes every config for the Bluetooth name in one call.
     */
    @Override
    public Flowable<Boolean> deleteAlarmConfigByName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmConfigDao().deleteAlarmConfigByName(bluetoothName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts a replay row and emits its long id from a local variable.
     */
    @Override
    public Flowable<Long> insertAlarmReplay(final AlarmReplayEntity alarmReplay) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                long id = TelrolioDatabase.getInstance(mContext).alarmReplayDao().insertAlarmReplay(alarmReplay);
                emitter.onNext(id);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Updates one replay row by entity; true reflects only a completed call.
     */
    @Override
    public Flowable<Boolean> updateAlarmReplay(final AlarmReplayEntity alarmReplay) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmReplayDao().updateAlarmReplay(alarmReplay);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Batch form of updateAlarmReplay, handled in one DAO call.
     */
    @Override
    public Flowable<Boolean> updateAlarmReplays(final List<AlarmReplayEntity> alarmReplays) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmReplayDao().updateAlarmReplays(alarmReplays);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by entity instance.
     */
    @Override
    public Flowable<Boolean> deleteAlarmReplay(final AlarmReplayEntity alarmReplay) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmReplayDao().deleteAlarmReplay(alarmReplay);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Replay ids are Strings here, unlike the long ids of alarms and steal alarms.
     */
    @Override
    public Flowable<Boolean> deleteAlarmReplayById(final String replayId) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmReplayDao().deleteAlarmReplayById(replayId);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes several replays by String id in one call; the list is captured by reference until
     * subscription.
     */
    @Override
    public Flowable<Boolean> deleteAlarmReplayByIds(final List<String> replayIds) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmReplayDao().deleteAlarmReplayByIds(replayIds);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * A missing replay yields a default AlarmReplayEntity, so subscribers always get one item.
     */
    @Override
    public Flowable<AlarmReplayEntity> getAlarmReplay(final String replayId) {
        return Flowable.create(new FlowableOnSubscribe<AlarmReplayEntity>() {
            @Override
            public void subscribe(FlowableEmitter<AlarmReplayEntity> emitter) throws Exception {
                AlarmReplayEntity entity = TelrolioDatabase.getInstance(mContext).alarmReplayDao().getAlarmReplay(replayId);
                emitter.onNext(entity == null ? new AlarmReplayEntity() : entity);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * All replays, with null swapped for an empty list.
     */
    @Override
    public Flowable<List<AlarmReplayEntity>> getAlarmReplays() {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmReplayEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmReplayEntity>> emitter) throws Exception {
                List<AlarmReplayEntity> list = TelrolioDatabase.getInstance(mContext).alarmReplayDao().getAlarmReplays();
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Replays for one name and alarm index, limited by the same per-subscription one-year cutoff
     * used for alarm entities.
     */
    @Override
    public Flowable<List<AlarmReplayEntity>> getAlarmReplaysByAlarmIndex(final String bluetoothName, final int alarmIndex) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmReplayEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmReplayEntity>> emitter) throws Exception {
                // Computed inside subscribe, so the cutoff moves forward with each new
                // subscription.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                List<AlarmReplayEntity> list = TelrolioDatabase.getInstance(mContext)
                        .alarmReplayDao()
                        .getAlarmReplaysByAlarmIndex(bluetoothName, alarmIndex, calendar.getTimeInMillis());
                // Unlike getAlarmReplays, there is no null-to-empty substitution here.
                emitter.onNext(list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Name-only variant of getAlarmReplaysByAlarmIndex with the same cutoff, built the same way.
     */
    @Override
    public Flowable<List<AlarmReplayEntity>> getAlarmReplaysByBluetoothName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmReplayEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmReplayEntity>> emitter) throws Exception {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                // The epoch-millisecond cutoff follows the Bluetooth name as the DAO's second
                // argument.
                List<AlarmReplayEntity> list = TelrolioDatabase.getInstance(mContext).alarmReplayDao().getAlarmReplaysByBluetoothName(bluetoothName, calendar.getTimeInMillis());
                emitter.onNext(list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts one alarm record and emits its long id.
     */
    @Override
    public Flowable<Long> insertAlarmRecord(final AlarmRecordEntity alarmRecord) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                long id = TelrolioDatabase.getInstance(mContext).alarmRecordDao().insertAlarmRecord(alarmRecord);
                emitter.onNext(id);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Batch insert whose ids come back as one List of Long item.
     */
    @Override
    public Flowable<List<Long>> insertAlarmRecords(final List<AlarmRecordEntity> alarmRecords) {
        return Flowable.create(new FlowableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(FlowableEmitter<List<Long>> emitter) throws Exception {
                emitter.onNext(TelrolioDatabase.getInstance(mContext).alarmRecordDao().insertAlarmRecords(alarmRecords));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Updates one record by entity; true means only that the DAO call returned.
     */
    @Override
    public Flowable<Boolean> updateAlarmRecord(final AlarmRecordEntity alarmRecord) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmRecordDao().updateAlarmRecord(alarmRecord);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes one record by entity instance.
     */
    @Override
    public Flowable<Boolean> deleteAlarmRecord(final AlarmRecordEntity alarmRecord) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmRecordDao().deleteAlarmRecord(alarmRecord);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Nothing in this class links this to deleteAlarmReplayById. A caller that removes a replay
     * together with its records issues both calls with the same replayId string.
     */
    @Override
    public Flowable<Boolean> deleteAlarmRecordsByReplayId(final String replayId) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).alarmRecordDao().deleteAlarmRecordsByReplayId(replayId);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Records sharing one replayId, with null replaced by an empty list.
     */
    @Override
    public Flowable<List<AlarmRecordEntity>> getAlarmRecordsByReplayId(final String replayId) {
        return Flowable.create(new FlowableOnSubscribe<List<AlarmRecordEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AlarmRecordEntity>> emitter) throws Exception {
                List<AlarmRecordEntity> list = TelrolioDatabase.getInstance(mContext).alarmRecordDao().getAlarmRecordsByReplayId(replayId);
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Inserts one steal alarm and emits its long id.
     */
    @Override
    public Flowable<Long> insertStealAlarm(final StealAlarmEntity stealAlarm) {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                long id = TelrolioDatabase.getInstance(mContext).stealAlarmDao().insertStealAlarm(stealAlarm);
                emitter.onNext(id);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Single-row update; the DAO decides which stored row the entity maps to.
     */
    @Override
    public Flowable<Boolean> updateStealAlarm(final StealAlarmEntity stealAlarm) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().updateStealAlarm(stealAlarm);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Batch update in one DAO call, emitting a single true.
     */
    @Override
    public Flowable<Boolean> updateStealAlarms(final List<StealAlarmEntity> stealAlarms) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().updateStealAlarms(stealAlarms);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by entity instance.
     */
    @Override
    public Flowable<Boolean> deleteStealAlarm(final StealAlarmEntity stealAlarm) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().deleteStealAlarm(stealAlarm);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Deletes by primitive long id, the same id getStealAlarmById reads.
     */
    @Override
    public Flowable<Boolean> deleteStealAlarmById(final long id) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().deleteStealAlarmById(id);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Several ids in one DAO call. The list reference is read at subscription, not when this
     * method is called.
     */
    @Override
    public Flowable<Boolean> deleteStealAlarmByIds(final List<Long> ids) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().deleteStealAlarmByIds(ids);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Removes every steal alarm for a Bluetooth name, whatever its serial.
     */
    @Override
    public Flowable<Boolean> deleteStealAlarmsByBluetoothName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().deleteStealAlarmsByBluetoothName(bluetoothName);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Narrower than deleteStealAlarmsByBluetoothName: both the name and the serial int are passed
     * to the DAO.
     */
    @Override
    public Flowable<Boolean> deleteStealAlarmsByBluetoothNameAndSerial(final String bluetoothName, final int serial) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                TelrolioDatabase.getInstance(mContext).stealAlarmDao().deleteStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * A missing id yields a default StealAlarmEntity, never an empty stream or null.
     */
    @Override
    public Flowable<StealAlarmEntity> getStealAlarmById(final long id) {
        return Flowable.create(new FlowableOnSubscribe<StealAlarmEntity>() {
            @Override
            public void subscribe(FlowableEmitter<StealAlarmEntity> emitter) throws Exception {
                StealAlarmEntity entity = TelrolioDatabase.getInstance(mContext).stealAlarmDao().getStealAlarmById(id);
                emitter.onNext(entity == null ? new StealAlarmEntity() : entity);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Steal alarms for one name, with null replaced by an empty list.
     */
    @Override
    public Flowable<List<StealAlarmEntity>> getStealAlarmsByBluetoothName(final String bluetoothName) {
        return Flowable.create(new FlowableOnSubscribe<List<StealAlarmEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<StealAlarmEntity>> emitter) throws Exception {
                List<StealAlarmEntity> list = TelrolioDatabase.getInstance(mContext).stealAlarmDao().getStealAlarmsByBluetoothName(bluetoothName);
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Name and serial lookup matching deleteStealAlarmsByBluetoothNameAndSerial, with the same
     * null-to-empty rule.
     */
    @Override
    public Flowable<List<StealAlarmEntity>> getStealAlarmsByBluetoothNameAndSerial(final String bluetoothName, final int serial) {
        return Flowable.create(new FlowableOnSubscribe<List<StealAlarmEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<StealAlarmEntity>> emitter) throws Exception {
                List<StealAlarmEntity> list = TelrolioDatabase.getInstance(mContext).stealAlarmDao().getStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial);
                emitter.onNext(list == null ? new ArrayList<>() : list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
