/*
 * Declares storage for per-device bitekeeper settings keyed by a name string: insert, delete by
 * name, reads, and partial updates of the notify flag, the view flag and the alarm audio values.
 */
package com.telrolio.database.dao;

import com.telrolio.database.entity.BitekeeperConfig;

import java.util.List;

/**
 * Per-device bitekeeper settings, looked up by Bluetooth name.
 */
public interface BitekeeperConfigDao {
    long insertBitekeeperConfig(BitekeeperConfig bitekeeperConfig);

    void deleteBitekeeperConfigByName(String name);

    void updateBitekeeperConfigNotify(String name, boolean notifyStatus);

    void updateBitekeeperConfigViewStatus(String name, boolean viewStatus);

    /**
     * Sets all eight audio values in one call, one per alarm, in parameter order.
     */
    void updateBitekeeperConfigAudio(String name, int alarmOneAudio, int alarmTwoAudio,
                                     int alarmThreeAudio, int alarmFourAudio, int alarmFiveAudio,
                                     int alarmSixAudio, int alarmSevenAudio, int alarmEightAudio);

    List<BitekeeperConfig> getBitekeeperConfig();

    BitekeeperConfig getBitekeeperConfigByName(String name);
}
