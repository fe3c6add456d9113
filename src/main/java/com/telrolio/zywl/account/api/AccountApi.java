package com.telrolio.zywl.account.api;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.doman.rsp.LoginRsp;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 账号信息API
 */
public interface AccountApi {

    /**
     * 注册
     *
     * @param account    账号
     * @param code       验证码
     * @param password   密码
     * @param useType    用户类型
     */
    @FormUrlEncoded
    @POST("user/account/register")
    Call<HttpResponse<RegisterRsp>> register(
            @Field("account") String account,
            @Field("code") String code,
            @Field("passwd") String password,
            @Field("useType") String useType
    );

    /**
     * 登录
     *
     * @param account  账号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/account/login")
    Call<HttpResponse<LoginRsp>> login(
            @Field("account") String account,
            @Field("passwd") String password
    );

    /**
     * 检查该账号是否为新账号
     *
     * @param account  账号
     */
    @GET("user/account/checkIsNew")
    Call<HttpResponse<Boolean>> checkIsNew(
            @Query("account") String account
    );

    /**
     * 退出登录
     */
    @GET("user/tblUser/logout")
    Call<HttpResponse<Boolean>> logout();

    /**
     * 发送验证码
     *
     * @param account     账号
     */
    @GET("user/account/sendCode")
    Call<HttpResponse<Boolean>> sendCode(
            @Query("account") String account
    );

    /**
     * 判断验证码是否正确
     *
     * @param account     账号
     * @param code        验证码
     */
    @FormUrlEncoded
    @POST("user/account/checkCode")
    Call<HttpResponse<Boolean>> checkCode(
            @Field("account") String account,
            @Field("code") String code
    );

    /**
     * 修改密码
     *
     * @param account     账号
     * @param verifyCode  验证码
     * @param newPassword 密码
     */
    @FormUrlEncoded
    @POST("user/account/changePwd")
    Call<HttpResponse<Boolean>> changePassword(
            @Field("account") String account,
            @Field("code") String verifyCode,
            @Field("passwd") String newPassword
    );

    /**
     * 获取账号信息
     */
    @GET("user/tblUser/getInfo")
    Call<HttpResponse<UserInfo>> getUserInfo();

    /**
     * 更新头像
     *
     * @param avatar   新头像
     */
    @Multipart
    @POST("user/tblUser/updateIcon")
    Call<HttpResponse<Boolean>> updateAvatar(
            @Part MultipartBody.Part avatar
    );

    /**
     * 更新昵称
     *
     * @param newNickname 新昵称
     */
    @FormUrlEncoded
    @POST("user/tblUser/updateName")
    Call<HttpResponse<Boolean>> updateNickname(
            @Field("nickname") String newNickname
    );

    /**
     * 注销账号
     */
    @DELETE("user/tblUser/writeOff")
    Call<HttpResponse<Boolean>> deactivateAccount();

    /**
     * 绑定手机/邮箱
     *
     * @param code     验证码
     * @param passwd   密码
     * @param type     类型
     * @param uniqueId 手机号码/邮箱账号
     */
    @FormUrlEncoded
    @POST("user/account/binding")
    Call<HttpResponse<Boolean>> binding(
            @Field("code") String code,
            @Field("passwd") String passwd,
            @Field("type") int type,
            @Field("uniqueId") String uniqueId
    );

    /**
     * 解绑手机/邮箱
     *
     * @param type     类型
     */
    @FormUrlEncoded
    @POST("user/account/unbinding")
    Call<HttpResponse<Boolean>> unbinding(
            @Field("type") int type
    );
}
