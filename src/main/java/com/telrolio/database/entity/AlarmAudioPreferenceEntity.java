package com.telrolio.database.entity;

// 按蓝牙设备名 + Time No 记住最近一次选中的本地音频，包括自定义音频和预设音频
public class AlarmAudioPreferenceEntity {
    /**
     * Long id may be null on an unsaved object; one preference is looked up by bluetoothName and
     * alarmNo together.
     */
    public Long id;
    public String bluetoothName;
    public int alarmNo;

    // 当前选中来源。0 自定义音频，1 预设蜂鸣音频。
    public int sourceCategory;
    // 上次使用的自定义音频 id 和本地文件路径。预设蜂鸣音频没有路径时可以为空。
    public long audioStableId;
    public String filePath;
    // 当前列表展示名和本地文件名。自定义音频一般有文件，预设音频可以没有本地文件。
    public String audioName;
    public String fileName;
    // 预设蜂鸣音频的 BLE 资源指令。
    public String resName;
    // 创建时间和更新时间。
    public long createTime;
    public long updateTime;
}
