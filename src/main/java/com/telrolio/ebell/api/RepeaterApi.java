/*
 * Declares the Retrofit endpoints for repeater management, including a lookup of one repeater's
 * info and an alarm-count setting. Several names are overloaded. One form of setTimeFrame and
 * setDistanceRange targets a single repeaterId, and the other sends a value plus a list of notice
 * device types to a different path. Each method only builds a Call that the caller must execute or
 * enqueue.
 */
package com.telrolio.ebell.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.domain.bean.repeater.ActiveBean;
import com.telrolio.ebell.domain.bean.repeater.AlarmRecordBean;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RepeaterApi {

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

    /**
     * Without a leading slash this path is appended to the base URL's path. The overload below
     * takes a repeaterId and returns RepeaterInfo from info/repeaterInfo instead.
     */
    @GET("repeater/info/repeaterInfo")
    Call<HttpResponse<AppRepeaterInfo>> getRepeaterInfo();

    @GET("info/repeaterInfo")
    Call<HttpResponse<RepeaterInfo>> getRepeaterInfo(@Query("repeaterId") String repeaterId);

    @POST("/config/setRepeater")
    Call<HttpResponse<Boolean>> setRepeaterInfo(@Body RepeaterConfig repeaterConfig);

    /**
     * Retrofit sends one repeaterNoticeDeviceType field per varargs element and skips null
     * elements. For example, setTimeFrame(30, 1, 2) posts timeFrame=30 plus two
     * repeaterNoticeDeviceType entries.
     */
    @FormUrlEncoded
    @POST("repeater/config/setTimeFrame")
    Call<HttpResponse<Boolean>> setTimeFrame(@Field("timeFrame") int timeFrame, @Field("repeaterNoticeDeviceType") Integer... deviceTypes);

    @FormUrlEncoded
    @POST("repeater/config/setDistanceRange")
    Call<HttpResponse<Boolean>> setDistanceRange(@Field("distanceRange") int distanceRange, @Field("repeaterNoticeDeviceType") Integer... deviceTypes);

    /**
     * Uses the same varargs encoding as setTimeFrame: alarmCount is sent once, then each device
     * type is sent as its own repeaterNoticeDeviceType field.
     */
    @FormUrlEncoded
    @POST("repeater/config/setAlarmCount")
    Call<HttpResponse<Boolean>> setAlarmCount(@Field("alarmCount") int alarmCount, @Field("repeaterNoticeDeviceType") Integer... deviceTypes);

    @FormUrlEncoded
    @POST("config/smsAlarmSwitch")
    Call<HttpResponse<Boolean>> switchSmsAlarm(@Field("repeaterId") String repeaterId ,@Field("isOpen") boolean isOpen);

    @FormUrlEncoded
    @POST("config/antiTheft")
    Call<HttpResponse<Boolean>> antiTheft(@Field("isOpen") boolean isOpen, @Field("repeaterId") String repeaterId, @Field("gps") String gps);

    @FormUrlEncoded
    @POST("/config/unbind")
    Call<HttpResponse<Boolean>> unBindRepeater(@Field("code") String code, @Field("phoneNum") String phoneNum, @Field("repeaterId") String repeaterId);

    @GET("record/get")
    Call<HttpResponse<AlarmRecordBean>> getAlarmRecord(@Query("bluetoothName") String bluetoothName, @Query("serial") int serial , @Query("page") int page, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("record/delete")
    Call<HttpResponse<Boolean>> deleteRecord(@Field("ids") List<String> ids);

    @GET("info/locationString")
    Call<HttpResponse<String>> getLocationInfo(@Query("gps") String gps);

    @FormUrlEncoded
    @POST("config/getMqttAuth")
    Call<HttpResponse<MqttConfig>> getMqttAuth(@Field("encryptData") String encryptData);

    /**
     * Overloads the varargs setDistanceRange by parameter types. This form posts to
     * config/setDistanceRange with a repeaterId instead of device types.
     */
    @FormUrlEncoded
    @POST("config/setDistanceRange")
    Call<HttpResponse<Boolean>> setDistanceRange(@Field("repeaterId") String repeaterId, @Field("distanceRange") int distanceRange);

    /**
     * Likewise, a String first argument selects this per-repeater form over setTimeFrame(int,
     * Integer...).
     */
    @FormUrlEncoded
    @POST("config/setTimeFrame")
    Call<HttpResponse<Boolean>> setTimeFrame(@Field("repeaterId") String repeaterId, @Field("timeFrame") int timeFrame);

}
