/*
 * Requests the current weather for a location, with language and unit as query parameters, and
 * returns it wrapped in HttpResponse.
 */
package com.telrolio.ebell.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.domain.network.WeatherNowVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {

    @GET("product/q_weather/weatherNowVo")
    Call<HttpResponse<WeatherNowVo>> weatherNowVo(@Query("location") String location,@Query("lang") String lang, @Query("unit") String unit);

}
