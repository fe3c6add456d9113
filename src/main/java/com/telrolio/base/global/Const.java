/*
 * Channel codes; ApiService compares CHANNEL_ZH with the build channel.
 */
package com.telrolio.base.global;

public class Const {

    public static final String CHANNEL_ZH = "ZH";
    public static final String CHANNEL_EN = "EN";

}
