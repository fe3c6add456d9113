/*
 * Base for repositories: each instance gets an AccountApi from ApiFactory and turns Retrofit calls
 * into success or error callbacks. It unwraps the HttpResponse envelope and reduces every failure
 * to code 401 or 400. For three server codes it also posts a LoginErrorEvent on the default
 * EventBus, throttled per code.
 */
package com.telrolio.zywl.account.repository;

import android.text.TextUtils;

import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.http.ApiFactory;
import com.telrolio.base.http.HttpResponse;
import com.telrolio.zywl.account.api.AccountApi;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRepository {
    public AccountApi apiInterface;

    /**
     * Maps each server code to the time it was last seen. The map belongs to one repository
     * instance, so separate instances throttle independently.
     */
    private HashMap<Integer, Long> errorTimeHashMap = new HashMap<>(); // не повторяем ошибку токенов

    public ApiRepository() {
        apiInterface = ApiFactory.getInstance().getApi(AccountApi.class);
    }

    public interface ApiCallback<T> {
        void onSuccess(T t);

        void onError(int code, String errorMsg);
    }

    public <T> void makeRequest(Call<HttpResponse<T>> call, ApiCallback<T> callback) {
        call.enqueue(new Callback<HttpResponse<T>>() {
            @Override
            public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    HttpResponse<T> response1 = response.body();
                    if (response1.isSuccess()) {
                        callback.onSuccess(response1.getData());
                    } else {
                        // для кодов 100001, 100004 и 100006 событие входа отправляется
                        // не чаще одного раза в 3 секунды на код
                        if (response1.getCode() == 100001 || response1.getCode() == 100004 ||
                                response1.getCode() == 100006) {
                            // The window is measured from the last occurrence, not from the last
                            // posted event, because the time is stored even when the event is
                            // skipped. Errors at 0, 2000 and 4000 ms post only once, since each
                            // gap is 2000, which is not over 3000.
                            if (!errorTimeHashMap.containsKey(response1.getCode())
                                    || System.currentTimeMillis() - errorTimeHashMap.get(response1.getCode()) > 3000) {
                                LoginErrorEvent event = new LoginErrorEvent(response1.getCode());
                                EventBus.getDefault().post(event);
                            }
                            errorTimeHashMap.put(response1.getCode(), System.currentTimeMillis());
                            // The caller gets 401 for these codes whether or not the event was
                            // posted.
                            callback.onError(401, response1.getMessage());
                        } else
                            callback.onError(400, response1.getMessage());
                    }
                } else {
                    // Covers a non-2xx status or an empty body, with the status appended, e.g.
                    // "request error: 500".
                    callback.onError(400, "request error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
                // Transport failures carry no server code; the exception message is used if there
                // is one, otherwise a fixed text.
                if (!TextUtils.isEmpty(t.getMessage()))
                    callback.onError(400, t.getMessage());
                else
                    callback.onError(400, "No internet connection");
            }
        });
    }
}
