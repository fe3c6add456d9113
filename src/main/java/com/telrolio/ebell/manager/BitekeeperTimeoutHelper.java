/*
 * Hides up to eight text views once updates for them stop arriving, and reports when none is left
 * showing. onReceive marks a slot visible and stamps its time. A checker posted on the main looper
 * runs every 500 ms, hides each visible slot whose stamp is more than 1500 ms old, and calls
 * notifyIfAllHidden after any pass that hid something. Hiding begins only after start and halts on
 * stop.
 */
package com.telrolio.ebell.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.ruffian.library.widget.RTextView;

import java.util.List;

public class BitekeeperTimeoutHelper {
    /**
     * Caps how many slots are tracked: views past index 7 in the list are ignored, and a shorter
     * list ends each loop at its size.
     */
    private static final int COUNT = 8;
    /**
     * The gap must strictly exceed this at a tick, so with 500 ms ticks a view goes away between
     * just over 1500 and about 2000 ms after its last onReceive.
     */
    private static final long TIMEOUT = 1500; // 1.5秒未收到自动隐藏
    private static final long CHECK_INTERVAL = 500; // 每500ms检查一次

    private final List<RTextView> mViews;
    private final long[] lastTime = new long[COUNT];
    /**
     * All false at first, so the checker only hides slots that onReceive has shown, whatever
     * visibility the view started with.
     */
    private final boolean[] visible = new boolean[COUNT];
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the listener to one call per all-hidden spell; onReceive clears it again.
     */
    private boolean hasNotifiedAllHidden = false;
    private OnAllViewsHiddenListener mOnAllViewsHiddenListener;

    public interface OnAllViewsHiddenListener {
        void onAllViewsHidden();
    }

    public void setOnAllViewsHiddenListener(OnAllViewsHiddenListener listener) {
        this.mOnAllViewsHiddenListener = listener;
    }


    /**
     * Reposts itself at the end of every pass, so once started it keeps ticking until stop removes
     * it.
     */
    private final Runnable checker = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            boolean anyHidden = false;
            for (int i = 0; i < COUNT; i++) {
                if (i >= mViews.size()) {
                    break;
                }
                RTextView tv = mViews.get(i);
                if (tv != null && visible[i] && now - lastTime[i] > TIMEOUT) {
                    tv.setVisibility(View.GONE);
                    visible[i] = false;
                    anyHidden = true;
                }
            }
            if (anyHidden) {
                notifyIfAllHidden();
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };


    public BitekeeperTimeoutHelper(List<RTextView> mViews) {
        this.mViews = mViews;
    }

    /**
     * 启动定时检测
     */
    public void start() {
        // Removing first keeps a repeated start from running two checker loops.
        handler.removeCallbacks(checker);
        handler.post(checker);
    }

    /**
     * 停止定时检测
     */
    public void stop() {
        handler.removeCallbacks(checker);
    }

    /**
     * 刷新对应位置的时间戳并显示 View
     */
    public void onReceive(int position) {
        if (position < 0 || position >= COUNT) {
            return;
        }
        if (position >= mViews.size()) {
            return;
        }
        RTextView tv = mViews.get(position);
        if (tv == null) {
            return;
        }

        // elapsedRealtime keeps counting across wall-clock changes, so the timeout is not thrown
        // off by them.
        lastTime[position] = SystemClock.elapsedRealtime();
        if (!visible[position]) {
            tv.setVisibility(View.VISIBLE);
            visible[position] = true;
        }
        hasNotifiedAllHidden = false;
    }


    private void notifyIfAllHidden() {
        // A null entry counts as hidden here.
        for (int i = 0; i < COUNT; i++) {
            if (i >= mViews.size()) {
                break;
            }
            RTextView tv = mViews.get(i);
            if (tv != null && visible[i]) {
                return; // 只要有一个可见，就不通知
            }
        }
        if (!hasNotifiedAllHidden && mOnAllViewsHiddenListener != null) {
            hasNotifiedAllHidden = true;
            mOnAllViewsHiddenListener.onAllViewsHidden();
        }
    }
}
