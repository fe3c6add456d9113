/*
 * Int request ids, 0 to 3, choosing which group of Cube settings messages a reply should carry; 3
 * requests every group.
 */
package com.soldevex.protocol.enums;

/**
 * 以此ID为索引，可以得到妙探该请求下的所有消息id，其中包括接收、区域等
 */

public class CUBE_REQ_MSG_ID {
    public static final int ALARM_SYS_MSG  = 0;//报警模块系统设置信息
    public static final int RECEIVE_SYS_MSG= 1;//接收模块系统设置信息
    public static final int REGION_SYS_MSG = 2;//区域模块系统设置信息
    public static final int ALL_ALARM_MSG  = 3;//所有
}
