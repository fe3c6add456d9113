/*
 * Interceptor that stamps each request with the stored token, the current language code and a
 * fixed app type before passing it on.
 */
package com.telrolio.base.http.interceptor;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.utils.LanguageUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        int currentLanguage = LanguageUtils.getCurrentLanguage();
        // header() replaces any existing value of the same name, unlike addHeader. The language is
        // sent as the numeric code from LanguageUtils, turned into a string.
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", PrefManager.getInstance().getToken())
                .header("language", String.valueOf(currentLanguage))
                .header("X-App-Type", "alarm")
                .build());
    }
}
