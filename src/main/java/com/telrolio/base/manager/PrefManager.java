/*
 * Stores login data, app options and per-device settings in the shared SPUtils store, through one
 * singleton whose getter and setter pairs each wrap a single key. Per-device keys are built by
 * appending the device id straight onto a prefix constant, so a setter and its getter only meet
 * when they use the same prefix and id. Each getter passes a fixed default where the key was never
 * written, so callers can read before any write. The object holds no state of its own; every call
 * goes to the store.
 */
package com.telrolio.base.manager;

import com.blankj.utilcode.util.SPUtils;

public class PrefManager {

    public static final String POWER_SAVING="power_saving";
    public static final String CONNECTED_COUNT = "connected_count";
    public static final String DISCONNECT_COUNT = "disconnect_count";
    public static final String GUIDE="SP_GUIDE";
    public static final String BIND_PHONE="BIND_PHONE";
    public static final String USER_ID="USER_ID";
    public static final String TOKEN="TOKEN";
    public static final String ACCOUNT="ACCOUNT";
    public static final String MQTT_="EBELL_ALARM_EIGHT_AUDIO";

    public static final String EBELL_ALARM_ONE_AUDIO="EBELL_ALARM__ONE_AUDIO";
    public static final String EBELL_ALARM_TWO_AUDIO="EBELL_ALARM_TWO_AUDIO";
    public static final String EBELL_ALARM_THREE_AUDIO="EBELL_ALARM_THREE_AUDIO";
    public static final String EBELL_ALARM_FOUR_AUDIO="EBELL_ALARM_FOUR_AUDIO";
    public static final String EBELL_ALARM_FIVE_AUDIO="EBELL_ALARM_FIVE_AUDIO";
    public static final String EBELL_ALARM_SIX_AUDIO="EBELL_ALARM_SIX_AUDIO";
    public static final String EBELL_ALARM_SEVEN_AUDIO="EBELL_ALARM_SEVEN_AUDIO";
    public static final String EBELL_ALARM_EIGHT_AUDIO="EBELL_ALARM_EIGHT_AUDIO";
    public static final String EBELL_ALARM_VIEW_RECORD="view_record";
    public static final String EBELL_ALARM_STATUS="alarm_status";
    /**
     * These prefixes end in a separator and are joined with an id, so DEVICE_MUTE with id 5 gives
     * the key mute-5. POWER_SAVING, WAVE_SPEED and the count prefixes have no separator, so
     * CONNECTED_COUNT with id A1 gives connected_countA1.
     */
    public static final String DEVICE_TYPE = "deviceType-";
    public static final String DEVICE_MUTE = "mute-";
    public static final String DEVICE_BLE_NAME_WIDGET = "deviceBleNameWidget-";
    public static final String DEVICE_AUDIO_TIP="audio_tip_";
    public static final String WAVE_SPEED="wave_speed";
    public static final String WAVE_DISTANCE="wave_distance";
    public static final String OTA_TIP_VERSION="ota_tip_version_";
    public static final String CUBE_OTA_ALARM_COUNT="cube_ota_alarm_count_";
    public static final String ENTER_DEVICE_TIP="enter_device_tip";
    public static final String DEVICE_TIP_TYPE="device_tip_type";
    public static final String EBELL_DEVICE_NAME="device_name";
    public static final String APP_PROTOCOL="app_protocol";



    public static final PrefManager getInstance() {
        return PrefManagerHolder.INSTANCE;
    }

    /**
     * The holder idiom delays creating the instance until getInstance is first called, and class
     * loading ensures it is created once.
     */
    private static class PrefManagerHolder {
        private final static PrefManager INSTANCE = new PrefManager();
    }


    /**
     * The count is kept per device under the connected_count prefix plus the id.
     */
    public void setConnectCount(String deviceId,int count) {
        SPUtils.getInstance().put(CONNECTED_COUNT+deviceId,count);
    }

    /**
     * A device whose count was never stored reads as 0.
     */
    public int getConnectCount(String deviceId) {
        return SPUtils.getInstance().getInt(CONNECTED_COUNT+deviceId,0);
    }

    public void setDisconnectCount(String deviceId,int count) {
        SPUtils.getInstance().put(DISCONNECT_COUNT+deviceId,count);
    }

    public int getDisconnectCount(String deviceId) {
        return SPUtils.getInstance().getInt(DISCONNECT_COUNT+deviceId,0);
    }

    public void setGuide(boolean isShow) {
        SPUtils.getInstance().put(GUIDE,isShow);
    }

    /**
     * Reads false until setGuide has stored a value.
     */
    public boolean getGuide() {
        return SPUtils.getInstance().getBoolean(GUIDE,false);
    }

    public void setBindPhone(String phone) {
        SPUtils.getInstance().put(BIND_PHONE,phone);
    }

    /**
     * No default is passed here, so the library's own default applies when no phone was stored.
     */
    public String getBindPhone() {
        return SPUtils.getInstance().getString(BIND_PHONE);
    }



    public void setUserId(String userId) {
        SPUtils.getInstance().put(USER_ID,userId);
    }

    /**
     * A missing user id reads as an empty string rather than null.
     */
    public String getUserId() {
       return SPUtils.getInstance().getString(USER_ID,"");
    }



    public void setAccount(String account){
        SPUtils.getInstance().put(ACCOUNT,account);
    }

    public String getAccount() {
        return SPUtils.getInstance().getString(ACCOUNT,"");
    }

    public void setToken(String token) {
        SPUtils.getInstance().put(TOKEN,token);

    }

    /**
     * An empty string comes back when no token was stored, so callers can test emptiness instead
     * of null.
     */
    public String getToken() {
        return SPUtils.getInstance().getString(TOKEN,"");

    }

    public void setPowerSaving(String deviceId,boolean powerSaving) {
        SPUtils.getInstance().put(POWER_SAVING+deviceId,powerSaving);
    }

    /**
     * Power saving reads as on (true) for any device that has no stored value.
     */
    public boolean getPowerSaving(String deviceId) {
        return SPUtils.getInstance().getBoolean(POWER_SAVING+deviceId,true);
    }

    public void setAudioTip(String deviceId, boolean isTip) {
        SPUtils.getInstance().put(DEVICE_AUDIO_TIP+deviceId,isTip);
    }

    /**
     * The audio tip reads as off (false) until it is set for that device.
     */
    public boolean getAudioTip(String deviceId) {
       return SPUtils.getInstance().getBoolean(DEVICE_AUDIO_TIP+deviceId,false);
    }

    public void setWaveSpeed(String deviceId,int speed) {
        SPUtils.getInstance().put(WAVE_SPEED+deviceId,speed);
    }

    public int getWaveSpeed(String deviceId) {
        // A device with no stored speed reads 25.
        return SPUtils.getInstance().getInt(WAVE_SPEED+deviceId,25);
    }

    public void setWaveDistance(String deviceId,int distance) {
        SPUtils.getInstance().put(WAVE_DISTANCE+deviceId,distance);
    }

    public int getWaveDistance(String deviceId) {
        // A device with no stored distance reads 10.
        return SPUtils.getInstance().getInt(WAVE_DISTANCE+deviceId,10);
    }
    //OTA_TIP_VERSION
    public void setOtaTipVersion(String deviceId,String version) {
        // Passing true makes SPUtils commit this write at once instead of applying it in the
        // background, which the other setters do.
        SPUtils.getInstance().put(OTA_TIP_VERSION+deviceId, version, true);
    }

    public String getOtaTipVersion(String deviceId) {
        // An empty string means no version was stored for this device.
        return SPUtils.getInstance().getString(OTA_TIP_VERSION+deviceId,"");
    }
    //CUBE_OTA_ALARM_COUNT
    public void setCubeOtaAlarmCount(String deviceId,int count) {
        SPUtils.getInstance().put(CUBE_OTA_ALARM_COUNT+deviceId,count);
    }

    public int getCubeOtaAlarmCount(String deviceId) {
        // The per-device count starts at 0 when never set.
        return SPUtils.getInstance().getInt(CUBE_OTA_ALARM_COUNT+deviceId,0);
    }
    //DEVICE_MUTE
    public void setDeviceMute(int deviceId,int muteMode) {
        // The device id is an int here, so id 5 gives the key mute-5.
        SPUtils.getInstance().put(DEVICE_MUTE+deviceId,muteMode);

    }
    public int getDeviceMute(int deviceId) {
        // An unset device reads mute mode 1.
        return SPUtils.getInstance().getInt(DEVICE_MUTE+deviceId,1);
    }

    //DEVICE_TYPE
    public void setDeviceType(int deviceId,int deviceType) {
        // This overload keys by device id under the deviceType- prefix, while setDeviceType(int)
        // writes one global value under device_tip_type, so the two never read each other's data.
        SPUtils.getInstance().put(DEVICE_TYPE+deviceId,deviceType);
    }
    public int getDeviceType(int deviceId) {
        // An unset device reads type 1.
        return SPUtils.getInstance().getInt(DEVICE_TYPE+deviceId,1);
    }

    public void setWidgetBleName(int deviceId,String bleName) {
        SPUtils.getInstance().put(DEVICE_BLE_NAME_WIDGET+deviceId,bleName);
    }

    public String getWidgetBleName(int deviceId) {
        // An empty string means no name was stored for this device id.
        return SPUtils.getInstance().getString(DEVICE_BLE_NAME_WIDGET+deviceId,"");
    }

    public void setEnterDeviceTip(boolean isTip) {
        SPUtils.getInstance().put(ENTER_DEVICE_TIP,isTip);
    }

    public boolean getEnterDeviceTip() {
        // Reads true until set to false, so the tip counts as still due on a fresh install.
        return SPUtils.getInstance().getBoolean(ENTER_DEVICE_TIP,true);
    }

    public void setDeviceType(int deviceType) {
        SPUtils.getInstance().put(DEVICE_TIP_TYPE,deviceType);
    }

    public int getDeviceType() {
        // This global value reads 0 when unset, unlike the per-device overload, which reads 1.
        return SPUtils.getInstance().getInt(DEVICE_TIP_TYPE,0);
    }

    public void setDeviceName(String deviceName) {
        SPUtils.getInstance().put(EBELL_DEVICE_NAME,deviceName);
    }

    public String getDeviceName() {
        // No default is passed, so the library's own default applies when no name was stored.
        return SPUtils.getInstance().getString(EBELL_DEVICE_NAME);
    }
    //APP_PROTOCOL
    public void setAppProtocol(boolean isAgree) {
        SPUtils.getInstance().put(APP_PROTOCOL,isAgree);
    }

    public boolean getAppProtocol() {
        // Reads false until setAppProtocol(true) has been stored.
        return SPUtils.getInstance().getBoolean(APP_PROTOCOL,false);
    }

    /**
     * Each alarm slot keeps its own sound id under its own key.
     */
    public void setAlarmOneAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_ONE_AUDIO,soundId);
    }

    public int getAlarmOneAudio() {
        // An unset slot reads sound id 0; the same default holds for the other slots below.
        return SPUtils.getInstance().getInt(EBELL_ALARM_ONE_AUDIO,0);
    }

    public void setAlarmTwoAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_TWO_AUDIO,soundId);
    }

    public int getAlarmTwoAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_TWO_AUDIO,0);
    }

    public void setAlarmThreeAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_THREE_AUDIO,soundId);
    }

    public int getAlarmThreeAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_THREE_AUDIO,0);
    }

    public void setAlarmFourAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_FOUR_AUDIO,soundId);
    }

    public int getAlarmFourAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_FOUR_AUDIO,0);
    }

    public void setAlarmFiveAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_FIVE_AUDIO,soundId);
    }

    public int getAlarmFiveAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_FIVE_AUDIO,0);
    }

    public void setAlarmSixAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_SIX_AUDIO,soundId);
    }

    public int getAlarmSixAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_SIX_AUDIO,0);
    }

    public void setAlarmSevenAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_SEVEN_AUDIO,soundId);
    }

    public int getAlarmSevenAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_SEVEN_AUDIO,0);
    }

    public void setAlarmEightAudio(int soundId) {
        SPUtils.getInstance().put(EBELL_ALARM_EIGHT_AUDIO,soundId);
    }

    public int getAlarmEightAudio() {
        return SPUtils.getInstance().getInt(EBELL_ALARM_EIGHT_AUDIO,0);
    }

    public void setViewRecord(boolean isRecord) {
        SPUtils.getInstance().put(EBELL_ALARM_VIEW_RECORD,isRecord);
    }

    public boolean getViewRecord() {
        // Reads true until set otherwise.
        return SPUtils.getInstance().getBoolean(EBELL_ALARM_VIEW_RECORD,true);
    }

    public void setAlarmStatus(boolean isStatus) {
        SPUtils.getInstance().put(EBELL_ALARM_STATUS,isStatus);
    }

    public boolean getAlarmStatus() {
        // Reads false until setAlarmStatus(true) has been stored.
        return SPUtils.getInstance().getBoolean(EBELL_ALARM_STATUS,false);
    }
}
