/*
 * Route path constants, grouped by device family, for the app's page navigation.
 */
package com.telrolio.base.global;

public class RouterConfig {
    /**
     * Record index, record detail and audio editing pages.
     */
    public static final String ROUTER_ALARM_RECORD_DETAIL = "/record/detail";
    public static final String ROUTER_PRO_RECORD_INDEX = "/pro8/recordIndex";
    public static final String ROUTER_PERSONAILZED_AUDIO = "/personailzed/audio";
    public static final String ROUTER_CUT_AUDIO = "/cut/audio";

    /**
     * Light, lightPro and R4 setting pages, including their dcSetting variants, plus the anti-mode
     * description and bait reminder pages.
     */
    public static final String ROUTER_LIGHT_PRO_SETTING = "/lightPro/setting";
    public static final String ROUTER_LIGHT_SETTING = "/light/setting";
    public static final String ROUTER_LIGHT_PRO_DC_SETTING = "/lightPro/dcSetting";
    public static final String ROUTER_ANTI_MODE_DESCRIPTION = "/anti/description";
    public static final String ROUTER_BAIT_REMINDER = "/bait/reminder";

    /**
     * ROUTER_BITEKEEPER_SETTING uses the "/ebell" prefix, so it sits under the same path group as
     * the ebell index and record pages.
     */
    public static final String ROUTER_EBELL_INDEX = "/ebell/index";
    public static final String ROUTER_EBELL_RECORD_INDEX = "/ebell/recordIndex";
    public static final String ROUTER_BITEKEEPER_SETTING = "/ebell/setting";
    public static final String ROUTER_CUBE_SETTING = "/cube/setting";
    public static final String ROUTER_CUBE_RECORD_INDEX = "/cube/recordIndex";
    public static final String ROUTER_R4_SETTING = "/r4/setting";
    public static final String ROUTER_R4_DC_SETTING = "/r4/dcSetting";
    /**
     * Firmware-update pages, one per device type, plus a separate test path for cube.
     */
    public static final String ROUTER_OTA_LIGHT = "/ota/light";
    public static final String ROUTER_OTA_R4 = "/ota/r4";
    public static final String ROUTER_OTA_LIGHT_PRO = "/ota/lightPro";
    public static final String ROUTER_OTA_CUBE = "/ota/cube";
    public static final String ROUTER_OTA_TEST_CUBE = "/ota/test/cube";
}
