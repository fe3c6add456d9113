/*
 * Gives each account endpoint of the Retrofit interface its own method, which builds the call and
 * passes it to the inherited makeRequest; makeRequest enqueues the call asynchronously and returns
 * at once. Each method forwards the error code and message unchanged. It casts the typed payload
 * to the caller's T without a check, so T must match the endpoint's data type: Boolean for most
 * calls, LoginRsp for login, RegisterRsp for register and UserInfo for getUserInfo.
 */
package com.telrolio.zywl.account.repository;

import com.telrolio.base.http.HttpResponse;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.doman.rsp.LoginRsp;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;

import okhttp3.MultipartBody;
import retrofit2.Call;

public class AccountRepository extends ApiRepository {


    /**
     * Sends the account with its code, bind type and channel, and the callback gets the server's
     * Boolean. Errors arrive already mapped by makeRequest: 401 for the three codes that also post
     * a LoginErrorEvent, and 400 for everything else.
     */
    public <T> void binding(String account, String code, int bindType, String channel,
                            ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.binding(account, code, bindType, channel);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * No local check compares newPassword with confirmPassword; all three are sent unchanged.
     */
    public <T> void changePassword(String oldPassword, String newPassword, String confirmPassword,
                            ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.changePassword(oldPassword, newPassword, confirmPassword);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Forwards the server's Boolean for the given accountType and code.
     */
    public <T> void checkCode(String accountType, String phone_code,
                                   ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.checkCode(accountType, phone_code);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * BindAccountActivity passes the typed phone number or email here as userId, and it moves on
     * to code entry only when the Boolean is true.
     */
    public <T> void checkIsNew(String userId,
                              ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.checkIsNew(userId);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * The LoginRsp payload reaches the callback cast to T, so callers must declare LoginRsp.
     */
    public <T> void login(String username, String password, ApiCallback<T> callback) {
        Call<HttpResponse<LoginRsp>> call = apiInterface.login(username, password);
        makeRequest(call, new AccountRepository.ApiCallback<LoginRsp>() {
            @Override
            public void onSuccess(LoginRsp data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * AccountManageActivity clears the stored token and leaves for the home route only after this
     * reports success.
     */
    public <T> void logout(ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.logout();
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Returns a RegisterRsp rather than a Boolean, and the channel string is sent along with the
     * phone, password and code.
     */
    public <T> void register(String phone,  String password, String phone_code,
                             String channel, ApiCallback<T> callback) {
        Call<HttpResponse<RegisterRsp>> call = apiInterface.register(phone, password, phone_code, channel);
        makeRequest(call, new AccountRepository.ApiCallback<RegisterRsp>() {
            @Override
            public void onSuccess(RegisterRsp data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Takes only the destination value and does not check it here; an empty or malformed value is
     * left for the server to reject.
     */
    public <T> void sendCode(String phone, ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.sendCode(phone);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends only the bind type; no account value goes with it.
     */
    public <T> void unbinding(int bindType, ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.unbinding(bindType);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * A successful response whose data is null still reaches onSuccess, as null.
     */
    public <T> void getUserInfo(ApiCallback<T> callback) {
        Call<HttpResponse<UserInfo>> call = apiInterface.getUserInfo();
        makeRequest(call, new AccountRepository.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * The image must already be a MultipartBody.Part, and the caller builds it, form field name
     * included.
     */
    public <T> void updateAvatar(MultipartBody.Part image, ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.updateAvatar(image);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the nickname as given, with no length or blank check.
     */
    public <T> void updateNickname(String nickname, ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.updateNickname(nickname);
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Typed with ApiRepository.ApiCallback, the same interface that AccountRepository.ApiCallback
     * names through inheritance.
     */
    public <T> void deactivateAccount(ApiRepository.ApiCallback<T> callback) {
        Call<HttpResponse<Boolean>> call = apiInterface.deactivateAccount();
        makeRequest(call, new AccountRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

}
