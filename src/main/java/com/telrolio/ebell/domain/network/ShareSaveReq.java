/*
 * Gathers everything sent to save one shared record as a mutable bean: identifiers, device and
 * colour details, start and end times, line distances, a weather snapshot, an events file id and a
 * list of audio references. There is no constructor beyond the default, so any field not set keeps
 * its Java default of 0, false or null.
 */
package com.telrolio.ebell.domain.network;

import java.util.List;

public class ShareSaveReq {
    /**
     * replayId and roundId are separate strings; nothing here ties one to the other.
     */
    private String replayId;
    private String roundId;
    private String address;
    private int alarmIndex;
    private String color;
    /**
     * createTime and endTime are longs, wide enough for values past the int limit; no unit is
     * fixed in this class.
     */
    private long createTime;
    private String customName;
    private int deviceType;
    private long endTime;
    /**
     * The weather values here are ints, whereas WeatherNow.Now holds them as strings, so copying
     * one into the other needs parsing, and text like "21.5" cannot become an int without
     * rounding.
     */
    private int humidity;
    /**
     * The accessors are getIsDel and setIsDel rather than isDel and setDel, so JavaBeans
     * introspection names the property isDel, the same as the field.
     */
    private boolean isDel;
    private int lineOutDistance;
    private int lineReturnDistance;
    private int pressure;
    private int recordType;
    private int temperature;
    private String weatherIcon;
    private String weatherStatus;
    private int windSpeed;
    /**
     * Links to an uploaded file by long id, the same type FileUploadBean uses for fileId; 0 until
     * set.
     */
    private long eventsFileId;
    /**
     * Kept by reference and null until set, not an empty list.
     */
    private List<Audios> audios;

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAlarmIndex() {
        return alarmIndex;
    }

    public void setAlarmIndex(int alarmIndex) {
        this.alarmIndex = alarmIndex;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public int getLineOutDistance() {
        return lineOutDistance;
    }

    public void setLineOutDistance(int lineOutDistance) {
        this.lineOutDistance = lineOutDistance;
    }

    public int getLineReturnDistance() {
        return lineReturnDistance;
    }

    public void setLineReturnDistance(int lineReturnDistance) {
        this.lineReturnDistance = lineReturnDistance;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public long getEventsFileId() {
        return eventsFileId;
    }

    public void setEventsFileId(long eventsFileId) {
        this.eventsFileId = eventsFileId;
    }

    public List<Audios> getAudios() {
        return audios;
    }

    public void setAudios(List<Audios> audios) {
        this.audios = audios;
    }

    /**
     * Static, so audio entries can be built before the request; each pairs a long file id with a
     * CRC held as a string, unlike the int crc of CustomAudioBean, so converting between them
     * needs a chosen text format.
     */
    public static class Audios {
        private long fileId;
        private String audioCRC;

        public long getFileId() {
            return fileId;
        }

        public void setFileId(long fileId) {
            this.fileId = fileId;
        }

        public String getAudioCRC() {
            return audioCRC;
        }

        public void setAudioCRC(String audioCRC) {
            this.audioCRC = audioCRC;
        }
    }
}
