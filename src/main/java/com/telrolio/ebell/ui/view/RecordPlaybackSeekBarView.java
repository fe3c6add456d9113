/*
 * A canvas-drawn seek bar: a rounded track, a filled portion up to the progress value, and a
 * shadowed pill thumb. Touches map x to a progress in 0..max and report it to a listener with
 * fromUser and thumbReleased flags, firing a throttled haptic tick along the way. setProgress and
 * setMax change the value without notifying the listener and reset the haptic baseline.
 */
package com.telrolio.ebell.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrolio.ebell.R;
import com.telrolio.ebell.manager.HapticFeedbackManager;

/**
 * 录像回放拖动条。
 */
public class RecordPlaybackSeekBarView extends View {

    /**
     * Minimum gap, in uptime milliseconds, between two haptic ticks.
     */
    private static final long HAPTIC_INTERVAL_MS = 24L;

    public interface OnProgressChangeListener {
        void onProgressChanged(RecordPlaybackSeekBarView view, int progress, boolean fromUser, boolean thumbReleased);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final RectF mProgressRect = new RectF();
    private final RectF mThumbRect = new RectF();

    private OnProgressChangeListener mOnProgressChangeListener;

    private int mMax = 100;
    private int mProgress = 30;
    private float mTrackHeight;
    private float mThumbWidth;
    private float mThumbHeight;
    private float mThumbCornerRadius;

    private int mTrackColor;
    private int mProgressColor;
    private int mThumbColor;

    private boolean mTouchEnabled = true;
    private boolean mHapticEnabled = true;
    private long mLastHapticUptimeMs;
    /**
     * Progress at the last tick. initAttrs and the setters reset it to the current progress.
     */
    private int mLastHapticProgress = Integer.MIN_VALUE;

    public RecordPlaybackSeekBarView(Context context) {
        this(context, null);
    }

    public RecordPlaybackSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlaybackSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // Software rendering is used so the shadow layer on the thumb paint is actually drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        mTrackHeight = 6f * density;
        mThumbWidth = 56f * density;
        mThumbHeight = 44f * density;
        mThumbCornerRadius = 22f * density;

        mTrackColor = getResources().getColor(R.color._DFDFDF);
        mProgressColor = getResources().getColor(R.color._333333);
        mThumbColor = getResources().getColor(R.color._FFFFFF);

        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordPlaybackSeekBarView);
        // max is read and clamped to at least 1 before progress, because clampProgress bounds
        // against mMax.
        mMax = Math.max(1, ta.getInt(R.styleable.RecordPlaybackSeekBarView_rpsv_max, mMax));
        mProgress = clampProgress(ta.getInt(R.styleable.RecordPlaybackSeekBarView_rpsv_progress, mProgress));
        mTrackHeight = ta.getDimension(R.styleable.RecordPlaybackSeekBarView_rpsv_trackHeight, mTrackHeight);
        mThumbWidth = ta.getDimension(R.styleable.RecordPlaybackSeekBarView_rpsv_thumbWidth, mThumbWidth);
        mThumbHeight = ta.getDimension(R.styleable.RecordPlaybackSeekBarView_rpsv_thumbHeight, mThumbHeight);
        mTrackColor = ta.getColor(R.styleable.RecordPlaybackSeekBarView_rpsv_trackColor, mTrackColor);
        mProgressColor = ta.getColor(R.styleable.RecordPlaybackSeekBarView_rpsv_progressColor, mProgressColor);
        mThumbColor = ta.getColor(R.styleable.RecordPlaybackSeekBarView_rpsv_thumbColor, mThumbColor);
        mThumbCornerRadius = ta.getDimension(R.styleable.RecordPlaybackSeekBarView_rpsv_thumbCornerRadius, mThumbCornerRadius);
        mTouchEnabled = ta.getBoolean(R.styleable.RecordPlaybackSeekBarView_rpsv_touchEnabled, mTouchEnabled);
        ta.recycle();
        mLastHapticProgress = mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the taller of thumb and track, plus vertical padding.
        int contentHeight = (int) Math.ceil(Math.max(mThumbHeight, mTrackHeight) + getPaddingTop() + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track is inset by half the thumb width on each side, so the thumb stays within the
        // padding at 0 and at max.
        float startX = getPaddingLeft() + mThumbWidth / 2f;
        float endX = getWidth() - getPaddingRight() - mThumbWidth / 2f;
        // Centred on the full view height, ignoring padding.
        float centerY = getHeight() / 2f;
        // Example: width 400 px, no padding, 56 px thumb gives startX 28 and endX 372; progress 30
        // of 100 gives progressX = 28 + 344 × 0.3 = 131.2.
        float progressX = startX + (endX - startX) * getSafeProgressRatio();

        mTrackRect.set(
                startX,
                centerY - mTrackHeight / 2f,
                endX,
                centerY + mTrackHeight / 2f);
        mTrackPaint.setColor(mTrackColor);
        canvas.drawRoundRect(mTrackRect, mTrackHeight / 2f, mTrackHeight / 2f, mTrackPaint);

        mProgressRect.set(
                startX,
                centerY - mTrackHeight / 2f,
                progressX,
                centerY + mTrackHeight / 2f);
        mProgressPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mProgressRect, mTrackHeight / 2f, mTrackHeight / 2f, mProgressPaint);

        float thumbLeft = progressX - mThumbWidth / 2f;
        float thumbRight = progressX + mThumbWidth / 2f;
        float thumbTop = centerY - mThumbHeight / 2f;
        float thumbBottom = centerY + mThumbHeight / 2f;
        mThumbRect.set(thumbLeft, thumbTop, thumbRight, thumbBottom);

        // The shadow is set only around the thumb draw and cleared straight after.
        mThumbPaint.setShadowLayer(12f, 0f, 6f, 0x22000000);
        mThumbPaint.setColor(mThumbColor);
        canvas.drawRoundRect(mThumbRect, mThumbCornerRadius, mThumbCornerRadius, mThumbPaint);
        mThumbPaint.clearShadowLayer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll containers from taking over the gesture until up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateProgressByTouch(event.getX(), true, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgressByTouch(event.getX(), true, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel always report with thumbReleased true, even when progress has not
                // moved.
                updateProgressByTouch(event.getX(), true, true);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Uses the same startX/endX inset as onDraw, so the touched point lines up with where the
     * thumb is drawn.
     */
    private void updateProgressByTouch(float touchX, boolean fromUser, boolean thumbReleased) {
        float startX = getPaddingLeft() + mThumbWidth / 2f;
        float endX = getWidth() - getPaddingRight() - mThumbWidth / 2f;
        float clampedX = Math.max(startX, Math.min(endX, touchX));
        // A track with no width maps every touch to 0.
        float ratio = (endX <= startX) ? 0f : (clampedX - startX) / (endX - startX);
        // Example: with the track above, touchX 200 gives ratio 0.5 and progress 50 of 100.
        int newProgress = Math.round(ratio * mMax);
        // Moves that land on the same value are dropped, but a release still gets through.
        if (newProgress == mProgress && !thumbReleased) {
            return;
        }
        int oldProgress = mProgress;
        mProgress = clampProgress(newProgress);
        maybePerformHaptic(fromUser, oldProgress, mProgress);
        invalidate();
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener.onProgressChanged(this, mProgress, fromUser, thumbReleased);
        }
    }

    private float getSafeProgressRatio() {
        if (mMax <= 0) {
            return 0f;
        }
        return (float) mProgress / mMax;
    }

    private int clampProgress(int progress) {
        return Math.max(0, Math.min(mMax, progress));
    }

    /**
     * Programmatic change: no listener call and no haptic tick.
     */
    public void setProgress(int progress) {
        mProgress = clampProgress(progress);
        mLastHapticProgress = mProgress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Shrinking max clamps the current progress down to it.
     */
    public void setMax(int max) {
        mMax = Math.max(1, max);
        mProgress = clampProgress(mProgress);
        mLastHapticProgress = mProgress;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void setHapticEnabled(boolean enabled) {
        mHapticEnabled = enabled;
    }

    /**
     * Ticks only for user-driven changes where the value differs. The second check blocks any tick
     * within 24 ms of the last one, whatever the progress value. Since mLastHapticUptimeMs starts
     * at 0, the first tick is never blocked.
     */
    private void maybePerformHaptic(boolean fromUser, int oldProgress, int newProgress) {
        if (!mHapticEnabled || !fromUser || oldProgress == newProgress) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mLastHapticProgress == newProgress && now - mLastHapticUptimeMs < HAPTIC_INTERVAL_MS) {
            return;
        }
        if (now - mLastHapticUptimeMs < HAPTIC_INTERVAL_MS) {
            return;
        }
        mLastHapticProgress = newProgress;
        mLastHapticUptimeMs = now;
        HapticFeedbackManager.performSelectionTick(this);
    }
}
