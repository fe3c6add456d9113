/*
 * Plain int constants, 0 through 5, that encode the outcome carried in a message acknowledgement,
 * where 0 means success.
 */
package com.soldevex.protocol.enums;

/**
 * 消息回应结果
 */

public class ACK_STATUS {
    public static final int SUCCESS       = 0;//成功执行
    public static final int FAIL          = 1;//执行失败
    public static final int NEED_RQ       = 2;//需要发起消息请求
    public static final int NON_SUPPORT   = 3;//不支持该命令
    public static final int ERR_PARAMETER = 4;//不合法的参数
    public static final int OTA_RUN       = 5;//OTA升级
}
