package com.telrolio.database.entity;

/**
 * Records are fetched and deleted by replayId; eventId starts as an empty string rather than null.
 */
public class AlarmRecordEntity {
    public String eventId = ""; // 事件 id，默认空串
    public String audioCRC;  //音频CRC值 如果是显示回放这里存的是 replayId
    public String audioFilePath;
    public int audioType;  //0 系统 1 自定义
    public boolean isDropback;
    public String replayId; // 告警回放 id
    public int playbackProgress;
    public int alarmIndex; // time no
    public int themeConfig; // 展示模式
    public String color; // 屏幕展示颜色，例如 "#FF0000"
    public int rgbNum; // 彩带长度，0 表示未知或未配置
    public double sensitiveValue; // 灵敏度数值
    public double sensitiveGearValue; // 灵敏度档位
    public int deviceMode;
    public String customName; // A、B、C 等自定义名称，可选
    public long createTime; // 毫秒时间戳
}
