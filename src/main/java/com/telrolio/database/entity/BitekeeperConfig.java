/*
 * Per-device record holding one audio choice for each of eight alarm numbers, plus the audio type,
 * view and notify flags, and a boxed creation time.
 */
package com.telrolio.database.entity;

public class BitekeeperConfig {
    public Long id;
    public String bluetoothName;//蓝牙名称,固件修改名称时需要，修改之前
    public int alarmOneAudio;
    public int alarmTwoAudio;
    public int alarmThreeAudio;
    public int alarmFourAudio;
    public int alarmFiveAudio;
    public int alarmSixAudio;
    public int alarmSevenAudio;
    public int alarmEightAudio;
    public int audioType;// 0 Buzzer 1 custom
    public boolean viewStatus;
    public boolean notifyStatus;
    public Long createTime;

}
