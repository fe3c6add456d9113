/*
 * Int ids, 0 to 2, naming which settings message type a light-side reply carries.
 */
package com.soldevex.protocol.enums;

/**
 * 以此ID,消息回复该消息类型
 */

public class LIGHT_REQ_MSG_ID {
    public static final int MSG_ID_BITEKEEPER     = 0;//探针设置信息
    public static final int MSG_ID_BITEKEEPER_PRO = 1;//探针设置信息PRO
    public static final int MSG_ID_CAMP_LIGHT     = 2;//营地灯设置信息

}
