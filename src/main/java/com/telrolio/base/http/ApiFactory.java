/*
 * Hands out Retrofit service proxies from one shared instance. getApi creates a proxy through
 * RetrofitManager the first time an interface is requested. It caches the proxy under the
 * interface's class name, and later calls return that same object.
 */
package com.telrolio.base.http;

import java.util.HashMap;
import java.util.Map;

public class ApiFactory {
    private Map<String, Object> apiServiceMaps;
    private RetrofitManager retrofitClient;

    public ApiFactory() {
        apiServiceMaps = new HashMap<>();
        retrofitClient = RetrofitManager.getInstance();
    }

    /**
     * Holder idiom: the JVM creates sInstance on the first getInstance call, and class
     * initialisation makes that creation thread-safe without locking.
     */
    private static final class ApiFactoryHolder {
        private static final ApiFactory sInstance = new ApiFactory();
    }

    public static ApiFactory getInstance() {
        return ApiFactoryHolder.sInstance;
    }

    public <T> T getApi(Class<T> apiClass) {
        if (apiServiceMaps == null) {
            return null;
        }
        // Locking the map makes the lookup and the insert one step, so two threads asking for a
        // new interface at once still create only one proxy.
        synchronized (apiServiceMaps) {
            T t = (T) apiServiceMaps.get(apiClass.getName());
            if (t == null) {
                t = retrofitClient.create(apiClass);
                apiServiceMaps.put(apiClass.getName(), t);
            }
            return t;
        }
    }

}
