/*
 * Returns a new DbSourceManager on every call; no instance is cached.
 */
package com.telrolio.database.source;

import android.content.Context;

public class Injection {

    public static DbSource getDbSource(Context context) {
        return new DbSourceManager(context);
    }
}
