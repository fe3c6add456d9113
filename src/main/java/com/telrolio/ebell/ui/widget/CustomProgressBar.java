/*
 * Draws a pill-shaped bar: a grey track with a green fill whose width follows the 0..100 progress,
 * or a fully red bar once setFail is called. setInit and setProgress both clear the failed flag.
 */
package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin rounded bar of a transfer: empty when waiting (setInit), filled in green to the progress
 * (0..100), and all red when it failed (setFail).
 */
public class CustomProgressBar extends View {
    private static final int TRACK = 0xFFDFDFDF, PROGRESS = 0xFF04D252, FAIL = 0xFFF23530;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private boolean mFailed;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInit() {
        mFailed = false;
        mProgress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        mFailed = false;
        // Clamped to 0..100; clearing mFailed here makes a new progress value show again after a
        // failure.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFail() {
        // mProgress is kept, but onDraw ignores it while failed.
        mFailed = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        mPaint.setColor(mFailed ? FAIL : TRACK);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (!mFailed && mProgress > 0) {
            mPaint.setColor(PROGRESS);
            // The fill width is proportional, e.g. 30 percent of a 200 px bar is 60 px.
            mRect.set(0, 0, w * mProgress / 100f, h);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
