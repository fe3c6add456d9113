package com.telrolio.ebell.manager.task;

import android.os.Handler;
import android.os.Looper;

/**
 * One restartable timer on the main looper. The listener stays registered until the timer fires
 * or unRegisterListener() drops it, so getListener() tells whether a timeout is still pending.
 */
public class TimeOutHelper {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITimeOut mListener;
    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            ITimeOut listener = mListener;
            mListener = null;
            if (listener != null) {
                listener.onTimeOut();
            }
        }
    };

    public void startTimer(ITimeOut listener, long timeMillis) {
        mHandler.removeCallbacks(mTimeOut);
        mListener = listener;
        mHandler.postDelayed(mTimeOut, timeMillis);
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mTimeOut);
    }

    public void unRegisterListener() {
        mListener = null;
    }

    public ITimeOut getListener() {
        return mListener;
    }

    public interface ITimeOut {
        void onTimeOut();
    }
}
