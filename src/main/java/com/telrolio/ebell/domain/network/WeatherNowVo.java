package com.telrolio.ebell.domain.network;

import com.telrolio.ebell.domain.bean.weather.WeatherNow;

public class WeatherNowVo {
    private WeatherNow qweather;
    private AmapLocation amapLocation;

    public WeatherNow getQweather() {
        return qweather;
    }

    public void setQweather(WeatherNow qweather) {
        this.qweather = qweather;
    }

    public AmapLocation getAmapLocation() {
        return amapLocation;
    }

    public void setAmapLocation(AmapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public static class AmapLocation {
        private Regeocode regeocode;

        public Regeocode getRegeocode() {
            return regeocode;
        }

        public void setRegeocode(Regeocode regeocode) {
            this.regeocode = regeocode;
        }
    }

    public static class Regeocode {
        private String formattedAddress;
        private AddressComponent addressComponent;

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }

        public void setAddressComponent(AddressComponent addressComponent) {
            this.addressComponent = addressComponent;
        }
    }

    public static class AddressComponent {
        private String district;

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
