/*
 * Fetches current weather through the inherited weather API and passes the WeatherNowVo or the
 * error code and message to the caller unchanged.
 */
package com.telrolio.ebell.repository;

import com.telrolio.ebell.domain.network.WeatherNowVo;

public class WeatherRepository extends ApiRepository{
    /**
     * Location, language and unit are sent as given.
     */
    public void getWeatherNowVo(String location, String lang, String unit, ApiCallback<WeatherNowVo> callback) {
        makeRequest(mWeatherApi.weatherNowVo(location, lang, unit), new ApiCallback<WeatherNowVo>() {
            @Override
            public void onSuccess(WeatherNowVo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
