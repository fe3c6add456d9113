/*
 * Wraps asynchronous Retrofit calls that return an HttpResponse envelope and turns every outcome
 * into one ApiCallback call: the envelope's data on success, or an error code and message
 * otherwise. The constructor takes one proxy per API interface from the shared ApiFactory.
 * Subclasses build calls from those fields and pass them to makeRequest. Three server codes also
 * post a LoginErrorEvent on the default EventBus, throttled per code through a map of last-seen
 * times.
 */
package com.telrolio.ebell.repository;

import android.text.TextUtils;

import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.http.ApiFactory;
import com.telrolio.base.http.HttpResponse;
import com.telrolio.ebell.api.AppRepeaterApi;
import com.telrolio.ebell.api.OtaApi;
import com.telrolio.ebell.api.RepeaterApi;
import com.telrolio.ebell.api.ShareApi;
import com.telrolio.ebell.api.WeatherApi;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRepository {

    public RepeaterApi apiInterface;
    public AppRepeaterApi mAppRepeaterApi;
    public OtaApi mOtaApi;
    public ShareApi mShareApi;
    public WeatherApi mWeatherApi;

    /**
     * Keyed by server response code, valued by the System.currentTimeMillis() at which that code
     * was last seen; each repository instance has its own map, so separate instances throttle
     * independently.
     */
    private HashMap<Integer, Long> errorTimeHashMap = new HashMap<>();

    public interface ApiCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMsg);
    }

    public ApiRepository() {
        apiInterface = ApiFactory.getInstance().getApi(RepeaterApi.class);
        mAppRepeaterApi = ApiFactory.getInstance().getApi(AppRepeaterApi.class);
        mOtaApi = ApiFactory.getInstance().getApi(OtaApi.class);
        mShareApi = ApiFactory.getInstance().getApi(ShareApi.class);
        mWeatherApi = ApiFactory.getInstance().getApi(WeatherApi.class);
    }

    /**
     * Enqueues the call and reports once per response or failure. onSuccess is called only when
     * the HTTP request succeeded, a body was parsed and its isSuccess() holds. Otherwise onError
     * is called with 401 for the three login codes and 400 for every other failure.
     */
    public <T> void makeRequest(Call<HttpResponse<T>> call, final ApiCallback<T> callback) {
        call.enqueue(new Callback<HttpResponse<T>>() {
            @Override
            public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    HttpResponse<T> httpResponse = response.body();
                    if (httpResponse.isSuccess()) {
                        callback.onSuccess(httpResponse.getData());
                    } else {
                        if (httpResponse.getCode() == 100001 || httpResponse.getCode() == 100004 || httpResponse.getCode() == 100006) {
                            //登录错误
                            if (errorTimeHashMap.containsKey(httpResponse.getCode())) {
                                // An event is posted only if more than 3000 ms have passed since
                                // the previous occurrence of the same code; e.g. that code
                                // arriving at t=0, 2000 and 5500 ms posts at 0 and 5500 only.
                                if (System.currentTimeMillis() - errorTimeHashMap.get(httpResponse.getCode()) > 3000) {
                                    EventBus.getDefault().post(new LoginErrorEvent(httpResponse.getCode()));
                                }
                            } else {
                                //第一次执行时，发送消息
                                EventBus.getDefault().post(new LoginErrorEvent(httpResponse.getCode()));
                            }
                            // Stored after both branches, so suppressed occurrences also move the
                            // window forward.
                            errorTimeHashMap.put(httpResponse.getCode(), System.currentTimeMillis());
                            callback.onError(401, httpResponse.getMessage());
                        } else {
                            callback.onError(400, httpResponse.getMessage());
                        }
                    }
                } else {
                    // Reached for a non-2xx status or an empty body; e.g. an HTTP 500 becomes
                    // onError(400, "request error: 500").
                    callback.onError(400, "request error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
                // network error
                if (!TextUtils.isEmpty(t.getMessage())) {
                    callback.onError(400, t.getMessage());
                } else {
                    // TextUtils.isEmpty also covers a null message, so a throwable without a
                    // message yields this fixed text.
                    callback.onError(400, "No internet connection");
                }
            }
        });
    }

}
