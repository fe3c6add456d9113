/*
 * Declares the Retrofit calls for sharing an alarm: uploading files, saving the share record, and
 * checking an existing share by replayId.
 */
package com.telrolio.ebell.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.domain.bean.share.FileUploadBean;
import com.telrolio.ebell.domain.bean.share.ShareCheckBean;
import com.telrolio.ebell.domain.network.ShareSaveReq;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ShareApi {

    @POST("alarm/share/save")
    Call<HttpResponse<String>> shareAlarm(@Body ShareSaveReq req);

    /**
     * Multipart request in which each MultipartBody.Part in files is added as given and bizType
     * goes as a named part. The reply is a list of FileUploadBean.
     */
    @Multipart
    @POST("file/upload")
    Call<HttpResponse<List<FileUploadBean>>> uploadFiles(
            @Part List<MultipartBody.Part> files,
            @Part("bizType") RequestBody bizType
    );

    @GET("alarm/share/check")
    Call<HttpResponse<ShareCheckBean>> checkShare(@Query("replayId") String replayId);

}
