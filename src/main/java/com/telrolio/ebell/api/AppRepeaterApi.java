/*
 * Declares the Retrofit endpoints for setting up and managing a repeater: phone codes, activation
 * checks, repeater settings, the anti-theft and SMS alarm switches, unbinding, paged alarm
 * records, location lookup and MQTT credentials. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Every reply is wrapped in HttpResponse. Paths
 * that start with a slash resolve from the host root and drop any path in the base URL, while the
 * others are appended to it.
 */
package com.telrolio.ebell.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.domain.bean.repeater.ActiveBean;
import com.telrolio.ebell.domain.bean.repeater.AlarmRecordBean;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppRepeaterApi {

    @FormUrlEncoded
    @POST("utils/testRepeater")
    Call<HttpResponse<Boolean>> testRepeater(@Field("repeaterId") String repeaterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("utils/checkPhoneCode")
    Call<HttpResponse<String>> checkPhoneCode(@Field("code") String code, @Field("phoneNum") String phoneNum);

    @GET("utils/repeater/isActivated")
    Call<HttpResponse<ActiveBean>> checkRepeaterActive(@Query("repeaterId") String repeaterId);

    @GET("utils/sendCode")
    Call<HttpResponse<String>> sendCode(@Query("phoneNum") String phoneNum);

    @GET("/repeater/info/repeaterInfo")
    Call<HttpResponse<AppRepeaterInfo>> getRepeaterInfo();

    @POST("/config/setRepeater")
    Call<HttpResponse<Boolean>> setRepeaterInfo(@Body RepeaterConfig repeaterConfig);

    @FormUrlEncoded
    @POST("config/setTimeFrame")
    Call<HttpResponse<Boolean>> setTimeFrame(@Field("repeaterId") String repeaterId, @Field("timeFrame") int timeFrame);

    @FormUrlEncoded
    @POST("config/setDistanceRange")
    Call<HttpResponse<Boolean>> setDistanceRange(@Field("repeaterId") String repeaterId, @Field("distanceRange") int distanceRange);

    @FormUrlEncoded
    @POST("config/smsAlarmSwitch")
    Call<HttpResponse<Boolean>> switchSmsAlarm(@Field("repeaterId") String repeaterId ,@Field("isOpen") boolean isOpen);

    @FormUrlEncoded
    @POST("config/antiTheft")
    Call<HttpResponse<Boolean>> antiTheft(@Field("isOpen") boolean isOpen, @Field("repeaterId") String repeaterId, @Field("gps") String gps);

    @FormUrlEncoded
    @POST("/config/unbind")
    Call<HttpResponse<Boolean>> unBindRepeater(@Field("code") String code, @Field("phoneNum") String phoneNum, @Field("repeaterId") String repeaterId);

    /**
     * Paged query in which page and pageSize pick the slice of records for the given bluetoothName
     * and serial.
     */
    @GET("record/get")
    Call<HttpResponse<AlarmRecordBean>> getAlarmRecord(@Query("bluetoothName") String bluetoothName, @Query("serial") int serial , @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Retrofit sends one ids field per list element, so a list of three ids becomes three repeated
     * ids entries in the form body.
     */
    @FormUrlEncoded
    @POST("record/delete")
    Call<HttpResponse<Boolean>> deleteRecord(@Field("ids") List<String> ids);

    @GET("info/locationString")
    Call<HttpResponse<String>> getLocationInfo(@Query("gps") String gps);

    @FormUrlEncoded
    @POST("config/getMqttAuth")
    Call<HttpResponse<MqttConfig>> getMqttAuth(@Field("encryptData") String encryptData);
}
