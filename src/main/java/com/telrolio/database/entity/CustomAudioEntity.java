package com.telrolio.database.entity;

public class CustomAudioEntity {
    public Long id;
    /**
     * audioId may repeat across rows; getCustomAudioByAudioId returns a list.
     */
    public long audioId;// 时间戳,云端返回
    public String bluetoothName; //蓝牙名称
    public int alarmNo; //第几次报警
    public String nickname; //音频昵称
    public String fileName; //文件名称
    public String path;  //文件路径
    public int audioType; //音频类型 0 不是自定义音频，1云端音频，2本地音频
    public Long createTime;
}
