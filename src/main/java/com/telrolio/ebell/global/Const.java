/*
 * Central table of constants: Bluetooth advertised names, GATT UUIDs and packet header bytes for
 * the supported device models, integer codes for device types, modes and progress states, option
 * labels for pickers, MQTT topic strings, and static helpers that build server request addresses.
 * No method changes any field. Every helper reads BuildConfig.CHANNEL and compares it with
 * CHANNEL_ZH, returning the first address on a match and the second for EN or any other value. The
 * OTA helpers come in pairs: one gives the firmware endpoint, and the other gives the
 * comma-separated device type codes for that family.
 */
package com.telrolio.ebell.global;

import com.telrolio.ebell.BuildConfig;

import java.util.UUID;

public class Const {

    public static final int DEVICE_CLOSE = 0;
    /**
     * Advertised Bluetooth names for each model. BLE_CAMP_LIGHT is a prefix of BLE_CAMP_LIGHT_MAX,
     * so a startsWith test on "Lamp" also accepts the Max name; to tell the two apart, test the
     * longer name first.
     */
    public static final String BLE_BITEKEEPER_NAME = "Bite K1";
    public static final String BLE_BITEKEEPER_8_NAME = "Bite Max";
    public static final String BLE_PENDANT = "Bobbin SB-";
    public static final String BLE_PENDANT2 = "Baitfish";
    public static final String BLE_CUBE = "Bite CubeR-";
    public static final String BLE_CUBE_TX = "Bite CubeS-";
    public static final String BLE_CUBE_C_TX = "CubeC TX_";
    public static final String BLE_CAMP_LIGHT = "Lamp";
    public static final String BLE_R4_TX = "Bite R4S-";
    public static final String BLE_R4_RX = "Bite R4R";
    public static final String BLE_CAMP_LIGHT_MAX = "Lamp FF Max";

    public static final String COMMAND_DISCONNECT = "BEL DISCONNECT";
    public static final String COMMAND_PING = "COMMAND PING";

    /**
     * First-byte values for status and ping packets, one set per model family. HEAD_STATUS and
     * HEAD_STATUS_4 are both 0xA5, and the two ping values for those families are both 0xFE, so a
     * header check cannot separate those families; only the _8 values differ. Values above 0x7F
     * are negative in a Java byte, so mask a received byte with 0xFF before comparing: (byte) 0xA5
     * is -91, and -91 & 0xFF is 165.
     */
    public static final int HEAD_STATUS = 0xA5;
    public static final int HEAD_STATUS_8 = 0xAE;
    public static final int HEAD_STATUS_4 = 0xA5;
    public static final int HEAD_STATUS_PING = 0xFE;
    public static final int HEAD_STATUS_PING_8 = 0xAF;
    public static final int HEAD_STATUS_PING_4 = 0xFE;

    /**
     * HEAD_ALARM has the same value, 0xFF, as FILE_ID_RX and HEAD_SCAN_PENDANT_2.
     */
    public static final int HEAD_ALARM = 0xFF;
    public static final int HEAD_SLEEP = 0x47;

    public static final String FILE_AUDIO_CUT_PATH = "cut";
    public static final String FILE_AUDIO_LONG_CUT_PATH = "longCut";
    public static final String FILE_AUDIO_PATH = "audio";
    public static final String FILE_OTA_PATH = "ota";
    public static final int FILE_ID_RX = 0xFF;

    public static final String UMENG_TIME = "repeater_android";

    public static final int TASK_TYPE_RX = 0;
    public static final int TASK_TYPE_TX = 1;

    /**
     * 255 is the largest value an unsigned byte holds, so this marker sits above the 0 to 254
     * range that a one-byte field can otherwise carry.
     */
    public static final int DEVICE_PAIR_NONE = 255;

    public static final String APP_PACKAGE_NAME_ZH = "com.telrolio.zywl.cnbitekeeper";
    public static final String APP_PACKAGE_NAME_EN = "com.telrolio.zywl.alarm";

    public static final String GAODE = "com.autonavi.minimap";//高德地图
    public static final String BAIDU = "com.baidu.BaiduMap";//百度地图
    public static final String TENCENT = "com.tencent.map";//腾讯地图

    public static final int ALARM_AUDIO_SOURCE_FOLLOW_DEVICE = 0;
    public static final int ALARM_AUDIO_SOURCE_FEATURED = 1;
    public static final int ALARM_AUDIO_SOURCE_MY_AUDIO = 2;
    public static final int ALARM_AUDIO_SOURCE_OTHER = 3;

    /**
     * The bases are spaced 10000 apart, so an offset below 10000 added to one base stays out of
     * the other ranges: FEATURED base plus 5 gives 10005, well clear of 20000. Follow-device uses
     * 0, which is below every base.
     */
    public static final int ALARM_AUDIO_STABLE_ID_FOLLOW_DEVICE = 0;
    public static final int ALARM_AUDIO_STABLE_ID_FEATURED_BASE = 10000;
    public static final int ALARM_AUDIO_STABLE_ID_OTHER_BASE = 20000;
    public static final int ALARM_AUDIO_STABLE_ID_MY_AUDIO_BASE = 30000;

    /**
     * INIT is 0, so a newly created int field, which Java zero-fills, reads as not yet started.
     */
    public static final int WORK_STATUS_INIT = 0;
    public static final int WORK_STATUS_CONNECTING = 1;
    public static final int WORK_STATUS_CONNECT = 2;
    public static final int WORK_STATUS_CONNECT_FAIL = 3;
    public static final int WORK_STATUS_DISCONNECT = 4;

    /**
     * Type codes run 1 to 8, and each has a DEVICE_NAME_ string below. The names are listed in a
     * different order, so map them by name, not by position.
     */
    public static final int DEVICE_TYPE_BITEKEEPER = 1;
    public static final int DEVICE_TYPE_PENDANT = 2;
    public static final int DEVICE_TYPE_LIGHT = 3;
    public static final int DEVICE_TYPE_CUBE = 4;
    public static final int DEVICE_TYPE_BITEKEEPER_8 = 5;
    public static final int DEVICE_TYPE_R4 = 6;
    public static final int DEVICE_TYPE_REPEATER = 7;
    public static final int DEVICE_TYPE_LIGHT_MAX = 8;

    public static final int HEAD_SCAN_PENDANT = 0x09;

    public static final int HEAD_SCAN_PENDANT_2 = 0xFF;

    /**
     * Colors here are numbered from 0 to 4, which fits as indexes into the five-entry color arrays
     * at the end of the class. For example, index 3 selects "4DCEF9".
     */
    public static final int PENDANT_COLOR_RED = 0;
    public static final int PENDANT_COLOR_GREEN = 1;
    public static final int PENDANT_COLOR_YELLOW = 2;
    public static final int PENDANT_COLOR_BLUE = 3;
    public static final int PENDANT_COLOR_PURPLE = 4;

    /**
     * Same numbering as PENDANT_COLOR_*, so a value from one set can be used directly with the
     * other.
     */
    public static final int LIGHT_BITEKEEPER_COLOR_RED = 0;
    public static final int LIGHT_BITEKEEPER_COLOR_GREEN = 1;
    public static final int LIGHT_BITEKEEPER_COLOR_YELLOW = 2;
    public static final int LIGHT_BITEKEEPER_COLOR_BLUE = 3;
    public static final int LIGHT_BITEKEEPER_COLOR_PURPLE = 4;


    public static final String DEVICE_NAME_CUBE = "CUBE";
    public static final String DEVICE_NAME_LIGHT = "CAMP_LIGHT";
    public static final String DEVICE_NAME_LIGHT_MAX = "CAMP_LIGHT_MAX";
    public static final String DEVICE_NAME_R4 = "R4";
    public static final String DEVICE_NAME_BITEKEEPER = "BITEKEEPER";
    public static final String DEVICE_NAME_PENDANT = "PENDANT";
    public static final String DEVICE_NAME_BITEKEEPER_8 = "BITEKEEPER_8";
    public static final String DEVICE_NAME_REPEATER = "REPEATER";

    /**
     * Failures are negative and progress is zero or positive, so a value below 0 means any failure
     * kind.
     */
    public static final int OTA_STATUS_NET_FAIL = -1;
    public static final int OTA_STATUS_CONNECT_FAIL = -2;
    public static final int OTA_STATUS_VOLTAGE_FAIL = -3;
    public static final int OTA_STATUS_FAIL = -4;
    public static final int OTA_STATUS_INIT = 0;
    public static final int OTA_STATUS_UPDATING = 1;
    public static final int OTA_STATUS_SUCCESS = 2;

    public static final int REFRESH = 0;
    public static final int MORE = 1;

    public static final int PAGE_SIZE = 20;

    /**
     * Picker labels, where the selected index is the option position. Lengths differ by model: 7,
     * 10, 10 and 6. VOLUME_R4 skips "20", so its index 1 is "40", while in VOLUME index 1 is "20".
     */
    public static final String[] VOLUME = {"0", "20", "40", "60", "80", "100", "120"};
    public static final String[] CUBE_VOLUME = {"0", "10", "20", "40", "60", "80", "90", "100", "110", "120"};
    public static final String[] VOLUME_LIGHT = {"0", "20", "40", "60", "80", "100", "120", "140", "160", "180"};
    public static final String[] VOLUME_R4 = {"0", "40", "60", "80", "100", "120"};

    /**
     * Parallel to SENSITIVITY_INT: both have seven entries in the same order, so index 2 gives
     * "24mm" here and 24 there. Change both arrays together.
     */
    public static final String[] SENSITIVITY = {
            "112mm", "56mm", "24mm", "18mm", "12mm", "6mm", "3mm"
    };

    public static final String[] CUBE_SENSITIVITY = {
            "90mm", "60mm", "40mm", "30mm", "24mm", "12mm", "9mm", "6mm", "3mm", "1mm"
    };

    public static final Integer[] SENSITIVITY_INT = {
            112, 56, 24, 18, 12, 6, 3
    };

    /**
     * Parallel to CUBE_SENSITIVITY in the same way, with ten entries. Index 9 gives "1mm" and 1.
     */
    public static final Integer[] CUBE_SENSITIVITY_INT = {
            90, 60, 40, 30, 24, 12, 9, 6, 3, 1
    };

    public static final int PENDANT_TYPE_EUROPEAN = 0;
    public static final int PENDANT_TYPE_SEA = 1;

    public static final int SOS_ON = 1;
    public static final int SOS_OFF = 0;

    /**
     * The weather, shield, day and light modes below use the same numbers: OFF 0, ON 1, HALF 2.
     */
    public static final int ALARM_MODE_ON = 1;
    public static final int ALARM_MODE_OFF = 0;
    public static final int ALARM_MODE_HALF = 2;

    /**
     * Silence codes use a different scheme, with no 0: ALL_ON 1, ALL_OFF 2, HALF 3. Code written
     * for the other mode sets does not carry over.
     */
    public static final int SILENCE_HALF = 3;
    public static final int SILENCE_ALL_ON = 1;
    public static final int SILENCE_ALL_OFF = 2;

    public static final int WEATHER_MODE_ON = 1;
    public static final int WEATHER_MODE_OFF = 0;
    public static final int WEATHER_MODE_HALF = 2;

    public static final int SHIELD_MODE_ON = 1;
    public static final int SHIELD_MODE_OFF = 0;
    public static final int SHIELD_MODE_HALF = 2;

    public static final int DAY_MODE_ON = 1;
    public static final int DAY_MODE_OFF = 0;
    public static final int DAY_MODE_HALF = 2;

    public static final int LIGHT_MODE_ON = 1;
    public static final int LIGHT_MODE_OFF = 0;
    public static final int LIGHT_MODE_HALF = 2;

    public static final int GEARS_OFF = 0;
    public static final int GEARS_LOW = 1;
    public static final int GEARS_HIGH = 2;


    public static final int LIGHT_BITEKEEPER_STATUS_CLOSE = 0;
    public static final int LIGHT_BITEKEEPER_STATUS_CONNECT = 1;
    public static final int LIGHT_BITEKEEPER_STATUS_DISCONNECT = 2;

    /**
     * The failure codes equal the OTA_STATUS_* ones (-1 net, -2 connect, -3 voltage, -4 general),
     * so the two sets compare equal for failures. Success does not match: STATUS_SUCCESS is 6,
     * while OTA_STATUS_SUCCESS is 2. STATUS_FAIL_DISCONNECT, -5, has no OTA_STATUS counterpart.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_DOWNLOAD = 3;
    public static final int STATUS_CONNECTING = 4;
    public static final int STATUS_UPDATING = 5;
    public static final int STATUS_SUCCESS = 6;
    public static final int STATUS_FAIL = -4;
    public static final int STATUS_FAIL_CONNECT = -2;
    public static final int STATUS_FAIL_NET = -1;
    public static final int STATUS_FAIL_VOLTAGE = -3;
    /**
     * Same value, -1, as STATUS_FAIL_NET, so a test for one is also true for the other.
     */
    public static final int STATUS_OTA_FAIL = -1;
    public static final int STATUS_FAIL_DISCONNECT = -5;

    /**
     * BUILT_CUSTOM is 3, which equals BUILT | CUSTOM (1 | 2).
     */
    public static final int AUDIO_TYPE_NONE = 0;
    public static final int AUDIO_TYPE_BUILT = 1;
    public static final int AUDIO_TYPE_CUSTOM = 2;
    public static final int AUDIO_TYPE_BUILT_CUSTOM = 3;

    public static final int AUDIO_STATUS_INIT = 0;
    public static final int AUDIO_STATUS_UPDATING = 1;
    public static final int AUDIO_STATUS_SUCCESS = 2;
    public static final int AUDIO_STATUS_FAIL = -1;

    /**
     * For R4 the file type and custom audio codes are both 6. For the cube they differ, 10 and 9,
     * so do not assume the two sets match.
     */
    public static final int AUDIO_FILE_TYPE_R4 = 6;

    public static final int AUDIO_FILE_TYPE_CUBE = 10;

    public static final int AUDIO_CUSTOM_CUBE = 9;

    public static final int AUDIO_CUSTOM_R4 = 6;

    /**
     * NONE is -1, kept apart from INIT 0, so a zero-filled field reads as INIT, not NONE.
     */
    public static final int ALARM_STATUS_NONE = -1;

    public static final int ALARM_STATUS_INIT = 0;

    public static final int ALARM_STATUS_ING = 1;

    /**
     * These colors count from 1 to 6, one above PENDANT_COLOR_*. COLOR_BLUE is 4 where
     * PENDANT_COLOR_BLUE is 3, so converting between them needs a shift of one. COLOR_OTHER has no
     * counterpart in the 0-based sets.
     */
    public static final int COLOR_RED = 1;

    public static final int COLOR_GREEN = 2;

    public static final int COLOR_YELLOW = 3;

    public static final int COLOR_BLUE = 4;

    public static final int COLOR_PURPLE = 5;

    public static final int COLOR_OTHER = 6;

    /**
     * Shutdown is 0 here and in DEVICE_POWER_* below. The meaning of 2 differs between them:
     * unstable for connection, disconnected for power.
     */
    public static final int DEVICE_CONNECTION_SHUTDOWN = 0;

    public static final int DEVICE_CONNECTION_OK = 1;

    public static final int DEVICE_CONNECTION_UNSTABLE = 2;

    public static final int DEVICE_CONNECTION_DISCONNECTED = 3;

    public static final int DEVICE_POWER_SHUTDOWN = 0;

    public static final int DEVICE_POWER_OK = 1;

    public static final int DEVICE_POWER_DISCONNECTED = 2;

    /**
     * Each family has a pair of codes, such as 50 and 51 for the cube and 80 and 81 for R4. The
     * light families use single codes, 40 and 41.
     */
    public static final int OTA_DEVICE_TYPE_LIGHT = 40;
    public static final int OTA_DEVICE_TYPE_LIGHT_PRO = 41;
    public static final int OTA_DEVICE_TYPE_CUBE_TX = 50;
    public static final int OTA_DEVICE_TYPE_CUBE_RX = 51;
    public static final int OTA_DEVICE_TYPE_R4_TX = 80;
    public static final int OTA_DEVICE_TYPE_R4_RX = 81;

    /**
     * Built only from constants, so these are compile-time strings. The cube one becomes "50,51"
     * and the light one "40".
     */
    public static final String OTA_DEVICE_TYPES_LIGHT = OTA_DEVICE_TYPE_LIGHT + "";
    public static final String OTA_DEVICE_TYPES_LIGHT_PRO = OTA_DEVICE_TYPE_LIGHT_PRO + "";
    public static final String OTA_DEVICE_TYPES_CUBE = OTA_DEVICE_TYPE_CUBE_TX + "," + OTA_DEVICE_TYPE_CUBE_RX;
    public static final String OTA_DEVICE_TYPES_R4 = OTA_DEVICE_TYPE_R4_TX + "," + OTA_DEVICE_TYPE_R4_RX;

    /**
     * For a given channel, all four *OtaPath helpers return the same endpoint. Only the paired
     * *OtaDeviceTypes value differs between families.
     */
    public static String getLightOtaPath() {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        } else {
            return "https://api.en-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        }
    }

    public static String getLightOtaDeviceTypes() {
        return OTA_DEVICE_TYPES_LIGHT;
    }

    public static String getLightProOtaPath() {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        } else {
            return "https://api.en-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        }
    }

    public static String getLightProOtaDeviceTypes() {
        return OTA_DEVICE_TYPES_LIGHT_PRO;
    }

    /**
     * Paired with getCubeOtaDeviceTypes, which returns "50,51", so both cube codes travel in one
     * string.
     */
    public static String getCubeOtaPath() {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        } else {
            return "https://api.en-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        }
    }

    public static String getCubeOtaDeviceTypes() {
        return OTA_DEVICE_TYPES_CUBE;
    }

    /**
     * Paired with getR4OtaDeviceTypes, which returns "80,81".
     */
    public static String getR4OtaPath() {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        } else {
            return "https://api.en-service.example" + "/product/tblFirmwareUpdate/getFirmwareUpdate";
        }
    }

    public static String getR4OtaDeviceTypes() {
        return OTA_DEVICE_TYPES_R4;
    }

    /**
     * Adds code and versionCode as plain query parameters; as ints they need no URL encoding. With
     * deviceCode 6 and versionCode 12, the address ends in ?code=6&versionCode=12.
     */
    public static String getAppVersion(int deviceCode, String deviceCodeName, int versionCode) {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/deviceVersion/getBiteKeeperVersion" + "?code=" + deviceCode + "&versionCode=" + versionCode;
        } else {
            return "https://api.en-service.example" + "/product/deviceVersion/getBiteKeeperVersion" + "?code=" + deviceCode + "&versionCode=" + versionCode;
        }
    }

    /**
     * Returns the same address as the three-argument overload for the same two numbers.
     */
    public static String getAppVersion(int deviceCode, int versionCode) {
        if (CHANNEL_ZH.equals(BuildConfig.CHANNEL)) {
            return "https://api.zh-service.example" + "/product/deviceVersion/getBiteKeeperVersion" + "?code=" + deviceCode + "&versionCode=" + versionCode;
        } else {
            return "https://api.en-service.example" + "/product/deviceVersion/getBiteKeeperVersion" + "?code=" + deviceCode + "&versionCode=" + versionCode;
        }
    }

    public static final String MQTT_HOST = "tcp://mqtt.service.example:1883";
    public static final String CLIENT_ID = "GID_android@@@";
    /**
     * In MQTT, '+' matches exactly one topic level. With the trailing slash, this filter matches
     * "repeater/X/" for any single level X, followed by an empty final level.
     */
    public static final String MQTT_TOPIC = "repeater/+/";
    /**
     * Each topic string ends in '/', so a level appended to it needs no extra separator.
     */
    public static final String PUBLISH_TOPIC_COMMAND = "app_repeater/command/";
    public static final String SUBSCRIBE_TOPIC_CONNECT = "app_repeater/connect/";
    public static final String SUBSCRIBE_TOPIC_NOTICE = "app_repeater/notice/";
    public static final String SUBSCRIBE_TOPIC_RELAY = "app_repeater/relay/";
    public static final String SUBSCRIBE_TOPIC_ONLINE = "app_repeater/online/";
    public static final String SUBSCRIBE_TOPIC_CONFIG = "app_repeater/config/";
    public static final String PUBLISH_TOPIC_CONFIG = "app_repeater/set_config/";
    public static final String PUBLISH_TOPIC_OPERATE = "app_repeater/operate/";
    public static final String SUBSCRIBE_ALARM_CONFIG = "app_repeater/sync_alarm_config/";

    /**
     * Each UUID is a 16-bit Bluetooth short ID expanded on the standard Bluetooth base UUID. The
     * bitekeeper, light and cube service UUIDs are equal, and so are their write UUIDs; only the
     * pendant pair differs.
     */
    public static final UUID UUID_SERVICE_PENDANT = UUID.fromString("0000abf0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SERVICE_BITEKEEPER = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SERVICE_LIGHT = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SERVICE_CUBE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_WRITE_PENDANT = UUID.fromString("0000abf1-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_WRITE_BITEKEEPER = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_WRITE_LIGHT = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_WRITE_CUBE = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    /**
     * Ten bytes written as two-digit hex strings. The first, "A5", has the same value as
     * HEAD_STATUS.
     */
    public static final String[] PENDANT_COMMAND_INIT = {"A5", "00", "00", "00", "00", "00", "00", "00", "00", "5A"};
    /**
     * Only CHANNEL_ZH is tested by the helpers above; EN and any unrecognised channel both take
     * the else branch.
     */
    public static final String CHANNEL_EN = "EN";
    public static final String CHANNEL_ZH = "ZH";
    /**
     * All four arrays hold the same five hex values in the same order, and the PREFIX versions add
     * a leading '#'. Keep them in step with the 0 to 4 color codes. The arrays are final, but that
     * only fixes the reference: writing to an entry changes it for every reader.
     */
    public static final String[] CUBE_LIGHT = {"FF5452", "3EE074", "FFD633", "4DCEF9", "A649E9"};
    public static final String[] BITEKEEPER_LIGHT = {"FF5452", "3EE074", "FFD633", "4DCEF9", "A649E9"};
    public static final String[] BITEKEEPER_LIGHT_PREFIX = {"#FF5452", "#3EE074", "#FFD633", "#4DCEF9", "#A649E9"};
    public static final String[] CUBE_LIGHT_PREFIX = {"#FF5452", "#3EE074", "#FFD633", "#4DCEF9", "#A649E9"};
}
