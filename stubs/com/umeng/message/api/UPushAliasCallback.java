// Stand-in for the push service's alias callback (com.umeng.message, not served by any registry).
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
