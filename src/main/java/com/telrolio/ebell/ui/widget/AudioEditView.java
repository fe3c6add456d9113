package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clip selector over an audio window of a given duration: two thumbs mark the start and end of the
 * clip (never closer than the minimum interval) and a cursor marks the play position inside it.
 * Moving a thumb puts the cursor at the clip start and is reported through onScrollThumb, as are
 * the cursor moves of updateCursor (the cursor stops at the end thumb); dragging the cursor is
 * reported through onScrollCursor.
 */
public class AudioEditView extends View {

    public interface OnScrollListener {
        void onScrollThumb(ScrollInfo scrollInfo);

        void onScrollCursor(ScrollInfo scrollInfo);
    }

    /** Where the thumbs and the cursor stand, in pixels and in ms from the window start. */
    public static class ScrollInfo {
        private final int startPx, endPx, indexPx, startTime, endTime, indexTime;

        ScrollInfo(int startPx, int endPx, int indexPx, int startTime, int endTime, int indexTime) {
            this.startPx = startPx;
            this.endPx = endPx;
            this.indexPx = indexPx;
            this.startTime = startTime;
            this.endTime = endTime;
            this.indexTime = indexTime;
        }

        public int getStartPx() {
            return startPx;
        }

        public int getEndPx() {
            return endPx;
        }

        public int getIndexPx() {
            return indexPx;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getIndexTime() {
            return indexTime;
        }

        @Override
        public String toString() {
            return "ScrollInfo{start=" + startTime + "ms/" + startPx + "px, end=" + endTime + "ms/" + endPx
                    + "px, index=" + indexTime + "ms/" + indexPx + "px}";
        }
    }

    private static final int NONE = 0, START = 1, END = 2, CURSOR = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mThumbWidth;
    private int mDuration = 1000, mMinInterval;
    private int mStartPx, mEndPx = -1, mIndexPx;
    private int mDragging = NONE;
    private OnScrollListener mListener;

    public AudioEditView(Context context) {
        this(context, null);
    }

    public AudioEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /** The window's duration in ms. */
    public void setDuration(int duration) {
        mDuration = Math.max(1, duration);
        invalidate();
    }

    /** The shortest clip in ms. */
    public void setMinInterval(int minInterval) {
        mMinInterval = minInterval;
    }

    private int left() {
        return getPaddingLeft() + (int) mThumbWidth;
    }

    private int right() {
        return getWidth() - getPaddingRight() - (int) mThumbWidth;
    }

    private int timeToPx(int time) {
        return left() + (int) ((long) (right() - left()) * time / mDuration);
    }

    private int pxToTime(int px) {
        int span = Math.max(1, right() - left());
        return (int) ((long) (px - left()) * mDuration / span);
    }

    private int minIntervalPx() {
        return (int) Math.ceil((double) (right() - left()) * mMinInterval / mDuration);
    }

    private ScrollInfo info() {
        return new ScrollInfo(mStartPx, mEndPx, mIndexPx, pxToTime(mStartPx), pxToTime(mEndPx), pxToTime(mIndexPx));
    }

    /** Selects the whole window, cursor at its start. */
    public void resetToFullRangeStart() {
        mStartPx = mIndexPx = left();
        mEndPx = right();
        invalidate();
        if (mListener != null) mListener.onScrollThumb(info());
    }

    /** Moves the cursor to the play time (ms from the window start), no further than the end thumb. */
    public void updateCursor(int time) {
        if (mEndPx < 0) resetToFullRangeStart();
        mIndexPx = Math.max(mStartPx, Math.min(mEndPx, timeToPx(time)));
        invalidate();
        if (mListener != null) mListener.onScrollThumb(info());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetToFullRangeStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.abs(x - mStartPx) <= mThumbWidth * 1.5f && x <= (mStartPx + mEndPx) / 2) {
                    mDragging = START;
                } else if (Math.abs(x - mEndPx) <= mThumbWidth * 1.5f) {
                    mDragging = END;
                } else {
                    mDragging = CURSOR;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(x);
                mDragging = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int x) {
        if (mDragging == START) {
            mStartPx = Math.max(left(), Math.min(mEndPx - minIntervalPx(), x));
            mIndexPx = mStartPx;
        } else if (mDragging == END) {
            mEndPx = Math.min(right(), Math.max(mStartPx + minIntervalPx(), x));
            mIndexPx = mStartPx;
        } else if (mDragging == CURSOR) {
            mIndexPx = Math.max(mStartPx, Math.min(mEndPx, x));
        } else {
            return;
        }
        invalidate();
        if (mListener == null) return;
        if (mDragging == CURSOR) {
            mListener.onScrollCursor(info());
        } else {
            mListener.onScrollThumb(info());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        // the clip
        mPaint.setColor(0x3304D252);
        mRect.set(mStartPx, top, mEndPx, bottom);
        canvas.drawRect(mRect, mPaint);
        // the thumbs, outside the clip
        mPaint.setColor(0xFF04D252);
        mRect.set(mStartPx - mThumbWidth, top, mStartPx, bottom);
        canvas.drawRoundRect(mRect, mThumbWidth / 3, mThumbWidth / 3, mPaint);
        mRect.set(mEndPx, top, mEndPx + mThumbWidth, bottom);
        canvas.drawRoundRect(mRect, mThumbWidth / 3, mThumbWidth / 3, mPaint);
        // the cursor
        mPaint.setColor(0xFFF23530);
        mRect.set(mIndexPx - 1.5f, top, mIndexPx + 1.5f, bottom);
        canvas.drawRect(mRect, mPaint);
    }
}
