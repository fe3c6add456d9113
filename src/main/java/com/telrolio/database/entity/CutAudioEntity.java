/*
 * Stores one cut audio clip's file, checksum and nickname. The constants give the values 0 and 1
 * for mode.
 */
package com.telrolio.database.entity;

public class CutAudioEntity {
    public static final int MODE_SHORT = 0;
    public static final int MODE_LONG = 1;

    public Long id;
    public Long uuid;//使用时间戳生产
    public int crc;        //crc校验值
    public String path;
    public String fileName;
    public Long createTime;
    public String nickname;//用户昵称
    public int mode;
}
