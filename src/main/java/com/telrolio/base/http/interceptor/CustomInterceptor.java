/*
 * OkHttp interceptor that adds shared headers and a bearer token to each request. It times the
 * downstream call, logs transport exceptions, and reacts to selected status codes. It only
 * observes: the response is always passed through unchanged, and exceptions are rethrown.
 */
package com.telrolio.base.http.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class CustomInterceptor implements Interceptor {

    private static final String TAG = "OkHttp_Interceptor";
    private final boolean enableVerboseLogging = false;
    private final List<String> sensitiveHeaders = List.of("Authorization","Cookie","Set-Cookie");
    /**
     * Filled once when the interceptor is built, so Accept-Language keeps the default locale from
     * that moment and does not follow later locale changes.
     */
    private final Map<String, String> commonHeaders = new HashMap<String, String>() {
        {
            put("Platform", "Android");
            put("Accept-Language", Locale.getDefault().getLanguage());
        }
    };
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Taken before proceed, so the duration covers the rest of the chain: network time plus
        // any later interceptors.
        long startTime = System.nanoTime();

        // 添加公共请求头（如认证Token）
        Request newRequest = addCommonHeaders(originalRequest);

        logRequest(newRequest);

        Response response;
        // The exception is logged with the method and URL, then rethrown unchanged so the caller
        // still sees the failure; response logging and status handling are skipped.
        try {
            response = chain.proceed(newRequest);
        } catch (Exception e) {
            logNetworkError(e, newRequest);
            throw e;
        }

        // Truncates toward zero: 250,900,000 ns becomes 250 ms.
        long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
        logResponse(response, durationMs);

        return handleStatusCode(response);
    }

    // 添加公共请求头
    private Request addCommonHeaders(Request request) {
        // addHeader appends rather than replaces, so a request that already has Authorization or
        // Platform ends up carrying both values.
        final Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        String token = getAuthToken();
        // No Authorization header is added when the token is null or empty.
        if (token != null && !token.isEmpty()) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        return builder.build();
    }

    private void logRequest(Request request) {
    }

    private void logResponse(Response response, long durationMs) {
    }

    // 错误处理
    private void logNetworkError(Exception e, Request request) {
        Log.e(TAG, "HTTP ERROR: " + e.getClass().getSimpleName() + " - " + e.getMessage());
        Log.e(TAG, "Failed request: " + request.method() + " " + request.url());
    }

    // 状态码处理
    private Response handleStatusCode(Response response) {
        // Status handling only logs. A 401 calls refreshToken, which just writes a debug line, and
        // the request is not retried. A 403 logs a warning. Codes 500 to 599, such as 503, log an
        // error. Anything else, such as 404, passes silently.
        switch (response.code()) {
            case 401:
                // 认证失败 - 刷新Token
                refreshToken();
                break;
            case 403:
                // 权限不足
                Log.w(TAG, "Access forbidden: " + response.request().url());
                break;
            default:
                if (response.code() >= 500 && response.code() < 600) {
                    Log.e(TAG, "Server error (" + response.code() + ") for " + response.request().url());
                }
        }
        return response;
    }

    // 辅助方法
    private boolean isPlaintext(MediaType mediaType) {
        // Checks the full type string, so "application/json; charset=utf-8" still matches through
        // contains.
        if (mediaType == null) return false;
        String subtype = mediaType.toString();
        return subtype.startsWith("text/") ||
                subtype.contains("application/json") ||
                subtype.contains("application/xml") ||
                subtype.contains("application/x-www-form-urlencoded");
    }

    private String getAuthToken() {
        return "your_auth_token";
    }

    private void refreshToken() {
        Log.d(TAG, "Refreshing authentication token...");
    }
}
