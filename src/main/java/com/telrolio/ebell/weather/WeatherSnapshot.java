/*
 * Plain mutable holder for one weather reading and where it was taken: coordinates, place names,
 * condition icon and text, four measurements and an update time. It does no checks or conversion,
 * and each getter returns exactly what the matching setter stored. Unset fields keep Java's
 * defaults of 0, 0.0 or null, so a caller cannot tell a real zero reading from one never set.
 */
package com.telrolio.ebell.weather;

public class WeatherSnapshot {
    /**
     * Latitude and longitude are stored as given, with no range check, so 0.0 may be a real
     * reading or an unset field.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    /**
     * address is kept apart from cityName, and either may be null on its own.
     */
    private String address;
    private String weatherIcon;
    private String weatherText;
    private double temperature;
    private double windSpeed;
    private double pressure;
    private double humidity;
    /**
     * The unit and clock of updateTime are whatever the caller of setUpdateTime used; this class
     * never compares or ages it.
     */
    private long updateTime;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
