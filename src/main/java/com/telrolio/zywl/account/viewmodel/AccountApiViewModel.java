/*
 * A ViewModel facade for account requests. Each method hands its arguments and the caller's
 * ApiCallback to one shared AccountRepository and returns nothing, so results come back only
 * through that callback. The type parameter T is chosen at each call site and passed straight
 * through, never inspected here. The two updateAvatar overloads differ only in how they build the
 * multipart "icon" part: one streams from a content Uri, the other wraps a file path. Both then
 * reach the same repository method.
 */
package com.telrolio.zywl.account.viewmodel;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.telrolio.base.http.body.UriRequestBody;
import com.telrolio.zywl.account.repository.AccountRepository;
import com.telrolio.zywl.account.repository.ApiRepository;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 账户信息接口服务
 *
 */
public class AccountApiViewModel extends ViewModel {

    //私有成员
    private AccountRepository mAccountRepository = new AccountRepository();

    //接口请求

    //登录
    public <T> void login(String account, String password, final ApiRepository.ApiCallback<T> apiCallback) {
        // Arguments are forwarded unchanged; this class does no local validation of account or
        // password, or of any other field.
        mAccountRepository.login(account, password, apiCallback);
    }

    //注销
    public <T> void logout(final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.logout(apiCallback);
    }

    //发送验证码
    public <T> void sendCode(String account, final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.sendCode(account, apiCallback);
    }

    //校验验证码是否正确
    public <T> void checkCode(String account, String code, final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.checkCode(account, code, apiCallback);
    }

    //账户是否存在
    public <T> void checkIsNew(String account, final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.checkIsNew(account, apiCallback);
    }

    //注册登录账户
    public <T> void register(String account,
                             String password,
                             String email,
                             String code,
                             final ApiRepository.ApiCallback<T> apiCallback) {

        mAccountRepository.register(account, password, email, code, apiCallback);
    }

    //绑定账户
    public <T> void binding(String unionId,
                            String openId,
                            int type,
                            String accessToken,
                            final ApiRepository.ApiCallback<T> apiCallback) {

        // type is a plain int with no range check here; all four values go to the repository as
        // given.
        mAccountRepository.binding(unionId, openId, type,accessToken, apiCallback);
    }

    //修改密码
    public <T> void changePassword(String oldPassword,
                                   String newPassword,
                                   String renewPassword,
                                   final ApiRepository.ApiCallback<T> apiCallback) {
        // newPassword and renewPassword are not compared here; both are forwarded as they are.
        mAccountRepository.changePassword(oldPassword, newPassword,renewPassword,apiCallback);
    }

    //获取用户信息
    public <T> void getUserInfo(final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.getUserInfo(apiCallback);
    }

    public <T> void updateAvatar(Context context, Uri avatarUri, final ApiRepository.ApiCallback<T> apiCallback) {
        // ContentResolver.getType returns null when the provider reports no type; the fallback
        // below keeps the part's content type non-null.
        String mimeType = context.getContentResolver().getType(avatarUri);
        if (mimeType == null) {
            mimeType = "image/jpeg"; // 默认类型
        }

        // 使用UriRequestBody，无需缓存文件
        RequestBody filePart = new UriRequestBody(context, avatarUri, mimeType);
        
        // 生成文件名（可基于 Uri 或其他规则动态生成）
        String fileName = "avatar_" + System.currentTimeMillis() + ".jpg";

        // The file name is built independently of mimeType, so it always ends in .jpg, even for an
        // image/png Uri; for example, currentTimeMillis 1000 gives avatar_1000.jpg.
        MultipartBody.Part partIcon = MultipartBody.Part.createFormData(
                "icon",
                fileName,
                filePart
        );
        
        // Both overloads end here with an equivalent "icon" part, so the repository cannot tell
        // which source was used.
        mAccountRepository.updateAvatar(partIcon, apiCallback);
    }

    /**
     * The path is not checked for existence; OkHttp reads the file when the request body is
     * written, so a missing or unreadable path fails then rather than in this method.
     */
    public <T> void updateAvatar(String avatarPath, final ApiRepository.ApiCallback<T> apiCallback) {
        // 构建 File 对象
        File file = new File(avatarPath);

        // 生成文件名（可基于 avatarPath 或其他规则动态生成）
        String fileName = "avatar_" + System.currentTimeMillis() + ".jpg";

        // 创建 RequestBody
        RequestBody filePart = RequestBody.create(
                MediaType.parse("*/*"), // 根据实际图片类型调整（如 image/jpeg, image/png）
                file
        );

        // 构建 MultipartBody.Part
        MultipartBody.Part partIcon = MultipartBody.Part.createFormData(
                "icon",        // 参数名
                fileName,      // 动态生成的文件名
                filePart
        );
        mAccountRepository.updateAvatar(partIcon, apiCallback);
    }

    public <T> void updateNickname(String nickname, final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.updateNickname(nickname,apiCallback);
    }

    public <T> void unbinding(int type, final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.unbinding(type,apiCallback);
    }

    public <T> void deactivateAccount(final ApiRepository.ApiCallback<T> apiCallback) {
        mAccountRepository.deactivateAccount(apiCallback);
    }
}
