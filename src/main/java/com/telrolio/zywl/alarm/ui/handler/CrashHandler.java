/*
 * A process-wide uncaught exception handler kept as a single instance. init installs it as the
 * default and remembers the previous default; each crash is logged and then passed on to that
 * previous handler.
 */
package com.telrolio.zywl.alarm.ui.handler;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the thread it ended, then hands it to the handler that was
 * installed before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler sInstance = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would record this handler as its own previous handler,
        // and each crash would then call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, mContext.getPackageName() + " crashed in thread " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
