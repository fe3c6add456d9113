// Stand-in for the push service's PushAgent (com.umeng.message, not served by any registry): there is no
// push server here; it keeps the aliases of this device by type and answers the alias calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static PushAgent sInstance;
    private final Map<String, Set<String>> mAliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public synchronized void addAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> set = mAliases.get(type);
        if (set == null) mAliases.put(type, set = new HashSet<>());
        boolean added = set.add(alias);
        if (callback != null) callback.onMessage(true, added ? "alias added" : "alias exists");
    }

    public synchronized void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> set = mAliases.get(type);
        boolean removed = set != null && set.remove(alias);
        if (callback != null) callback.onMessage(removed, removed ? "alias deleted" : "no such alias");
    }
}
