/*
 * Per-device record of one chosen alarm audio with its name, plus view and notify flags.
 */
package com.telrolio.database.entity;

public class PendantConfig {
    public Long id;
    public String bluetoothName;//蓝牙名称,固件修改名称时需要，修改之前
    public int alarmAudio;
    public String audioName;
    public boolean viewStatus;
    public boolean notifyStatus;
    public Long createTime;


}
