/*
 * Int codes identifying the three device families, numbered 0 to 2.
 */
package com.soldevex.protocol.enums;

public class DEVICE_TYPE {
    public static final int DEVICE_BITEKEEPER = 0;//毅林科探
    public static final int DEVICE_CUBE       = 1;//妙探
    public static final int DEVICE_LIGHT      = 2;//营地灯
}
