/*
 * Merges concurrent OTA info requests and briefly caches their results, keyed by path plus device
 * types. A call within five seconds of the last success for a key gets a copy of the cached list
 * synchronously. Otherwise the first caller registers a pending callback list and starts the
 * OtaRepository request, and later callers for the same key only join that list. On success the
 * version store is replaced, the cache refreshed, then every waiting callback gets the data; on
 * error every waiting callback gets the error. The instance lock guards both maps, and callbacks
 * run outside it.
 */
package com.telrolio.ebell.manager.ota;

import android.text.TextUtils;

import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.OtaRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtaInfoRequestManager {

    /**
     * Window during which a finished response is reused without a new network call.
     */
    private static final long RECENT_CACHE_VALID_MS = 5000L;
    private static volatile OtaInfoRequestManager sInstance;

    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();
    /**
     * A key present here means a request for it is in flight; its removal marks completion.
     */
    private final HashMap<String, List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>>> mPendingCallbacks = new HashMap<>();
    private final HashMap<String, CacheEntry> mRecentCache = new HashMap<>();

    public static OtaInfoRequestManager getInstance() {
        if (sInstance == null) {
            synchronized (OtaInfoRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new OtaInfoRequestManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Empty path or device types fail at once with code 400 and no network call.
     */
    public void request(String path, String deviceTypes, ApiRepository.ApiCallback<List<DeviceOtaRsp>> callback) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(deviceTypes)) {
            if (callback != null) {
                callback.onError(400, "empty ota request params");
            }
            return;
        }
        final String key = buildKey(path, deviceTypes);
        List<DeviceOtaRsp> cacheData = null;

        synchronized (this) {
            CacheEntry cacheEntry = mRecentCache.get(key);
            // Example: success stored at t=1000 ms; a call at t=5900 (4900 ms old) uses the cache,
            // one at t=6001 fetches again.
            if (cacheEntry != null && System.currentTimeMillis() - cacheEntry.updateTimeMillis <= RECENT_CACHE_VALID_MS) {
                cacheData = copyList(cacheEntry.data);
            }
        }

        // A cache hit calls back synchronously on the caller's thread.
        if (cacheData != null) {
            if (callback != null) {
                callback.onSuccess(cacheData);
            }
            return;
        }

        // join an in-flight request for the same key instead of issuing a new one
        synchronized (this) {
            List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>> callbackList = mPendingCallbacks.get(key);
            if (callbackList != null) {
                if (callback != null) {
                    callbackList.add(callback);
                }
                return;
            }

            // The key is registered even with a null callback, so concurrent callers still join
            // rather than issue a duplicate request.
            callbackList = new ArrayList<>();
            if (callback != null) {
                callbackList.add(callback);
            }
            mPendingCallbacks.put(key, callbackList);
        }

        mOtaRepository.getOtaInfo(path, deviceTypes, new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> data) {
                // The version store is updated before any callback runs, because tip builders read
                // it rather than the delivered list.
                mOtaVersionManager.replaceByDeviceTypes(deviceTypes, data);
                // Removing the pending list ends the in-flight state for this key before callbacks
                // run.
                List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>> callbackList = consumeCallbacks(key);

                synchronized (OtaInfoRequestManager.this) {
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.data = copyList(data);
                    cacheEntry.updateTimeMillis = System.currentTimeMillis();
                    mRecentCache.put(key, cacheEntry);
                }

                for (ApiRepository.ApiCallback<List<DeviceOtaRsp>> item : callbackList) {
                    // Joined callbacks all get the same list instance, whereas cache hits get
                    // fresh copies.
                    item.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>> callbackList = consumeCallbacks(key);
                for (ApiRepository.ApiCallback<List<DeviceOtaRsp>> item : callbackList) {
                    item.onError(code, msg);
                }
            }
        });
    }

    /**
     * Returns an empty list when the key is unknown, so the callers' loops need no null check.
     */
    private synchronized List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>> consumeCallbacks(String key) {
        List<ApiRepository.ApiCallback<List<DeviceOtaRsp>>> callbackList = mPendingCallbacks.remove(key);
        return callbackList == null ? new ArrayList<>() : callbackList;
    }

    private String buildKey(String path, String deviceTypes) {
        // Example: path "p" with types "51,50" gives "p?51,50".
        return path + "?" + deviceTypes;
    }

    /**
     * Null becomes an empty list, so a cache hit never delivers null.
     */
    private List<DeviceOtaRsp> copyList(List<DeviceOtaRsp> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(data);
    }

    private static class CacheEntry {
        private List<DeviceOtaRsp> data;
        private long updateTimeMillis;
    }
}
