package com.telrolio.base.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telrolio.base.http.api.ApiService;
import com.telrolio.base.http.interceptor.CustomInterceptor;
import com.telrolio.base.http.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every API interface: base URL from ApiService.API_URL(), the common
 * interceptors (HeaderInterceptor last, so its headers win) and a Gson converter.
 */
public class RetrofitManager {
    /**
     * Setting for runs and tests: when the system property holds a URL such as
     * http://127.0.0.1:8080, every request goes to that scheme, host and port instead of the one
     * the code names; paths and queries stay.
     */
    public static final String HOST_OVERRIDE = "api.host.override";

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .addInterceptor(new CustomInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiService.API_URL())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the main thread, as Retrofit's Android platform gives them (a JVM host is not detected as one)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private static final class RetrofitManagerHolder {
        private static final RetrofitManager sInstance = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return RetrofitManagerHolder.sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static Request redirect(Request request) {
        String override = System.getProperty(HOST_OVERRIDE);
        HttpUrl target = TextUtils.isEmpty(override) ? null : HttpUrl.parse(override);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
