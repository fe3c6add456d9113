/*
 * Wraps the current weather reading in a nested Now object; every reading is a string, so numbers
 * such as the temperature must be parsed before use.
 */
package com.telrolio.ebell.domain.bean.weather;

public class WeatherNow {
    /**
     * Null until setNow runs, so getNow().getTemp() on a fresh instance throws
     * NullPointerException.
     */
    private Now now;

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    /**
     * Static, so a Now can exist apart from any WeatherNow.
     */
    public static class Now {
        private String icon;
        private String text;
        /**
         * Kept as text: a value like "21" must be parsed, and Integer.parseInt throws
         * NumberFormatException on text that is not a whole number, such as "21.5".
         */
        private String temp;
        private String windSpeed;
        private String pressure;
        private String humidity;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }
    }
}
