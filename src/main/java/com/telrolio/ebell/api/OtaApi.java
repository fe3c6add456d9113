/*
 * Fetches OTA info for the given device types from a URL the caller supplies in full, because @Url
 * replaces the base URL.
 */
package com.telrolio.ebell.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OtaApi {

    @GET
    Call<HttpResponse<List<DeviceOtaRsp>>> getOtaInfo(@Url String url, @Query("deviceTypes") String deviceTypes);

}
