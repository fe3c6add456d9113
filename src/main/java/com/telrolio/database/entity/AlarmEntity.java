package com.telrolio.database.entity;

/**
 * Alarm row queried by bluetoothName, and further by roundId or alarmNo; id may be null before
 * insert.
 */
public class AlarmEntity {
    public Long id;
    public String bluetoothName;  //蓝牙名称
    public int deviceType;     // Pro ultra, Pro Plus
    public int deviceMode;     // 1vs1 or 4vs1
    public int type;
    public int lightColor;          //RGB value
    public String lightArgb;          //RGB值
    public int sensitivityValue;
    public int sensitivity;
    public int volume;
    public int tone;  // 1 2 3 4 5 0:关闭
    public String customName;  //A，B，C，D...
    public int customOrder;//0，1，2，3，...
    public int distance;
    public int alarmNo;
    public String roundId;
    public Long createTime;
 }
