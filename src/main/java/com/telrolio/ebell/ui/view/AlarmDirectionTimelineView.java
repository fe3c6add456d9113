/*
 * Draws a horizontal strip of rounded bars, each spanning a time range scaled against a total
 * duration and coloured by one of two types. XML attributes set sizes, colours, the duration and a
 * demo flag. setSegments and setDurationMs replace the data and trigger a redraw. On each draw the
 * caller's segments are used when any exist, else the built-in demo list if the flag is on, and
 * every start and end time is mapped to an x position inside the horizontal padding.
 */
package com.telrolio.ebell.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telrolio.ebell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警时间线视图。
 */
public class AlarmDirectionTimelineView extends View {

    public static final int TYPE_POSITIVE = 0;
    public static final int TYPE_NEGATIVE = 1;

    public static class DirectionSegment {
        public final long startMs;
        public final long endMs;
        public final int type;

        public DirectionSegment(long startMs, long endMs, int type) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.type = type;
        }
    }

    private final Paint mSegmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSegmentRect = new RectF();

    private final List<DirectionSegment> mSegments = new ArrayList<>();
    private final List<DirectionSegment> mDemoSegments = new ArrayList<>();

    /**
     * Divisor for every x position; the XML attribute and setDurationMs both keep it at 1 or more,
     * so onDraw never divides by zero.
     */
    private long mDurationMs = 1000L;
    private boolean mShowDemo;

    private float mSegmentHeight;
    private float mSegmentCornerRadius;
    private int mPositiveColor;
    private int mNegativeColor;
    private float mMinSegmentWidthPx;

    public AlarmDirectionTimelineView(Context context) {
        this(context, null);
    }

    public AlarmDirectionTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmDirectionTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initDemoSegments();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;

        mSegmentHeight = 6f * density;
        mSegmentCornerRadius = 3f * density;
        mPositiveColor = getResources().getColor(R.color._04D252);
        mNegativeColor = getResources().getColor(R.color._FF5452);
        mMinSegmentWidthPx = 1f * density;

        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlarmDirectionTimelineView);
        // The long default is cast to int for getInt, and the result is clamped to at least 1.
        mDurationMs = Math.max(1, ta.getInt(R.styleable.AlarmDirectionTimelineView_adtv_durationMs, (int) mDurationMs));
        mSegmentHeight = ta.getDimension(R.styleable.AlarmDirectionTimelineView_adtv_segmentHeight, mSegmentHeight);
        mSegmentCornerRadius = ta.getDimension(R.styleable.AlarmDirectionTimelineView_adtv_segmentCornerRadius, mSegmentCornerRadius);
        mPositiveColor = ta.getColor(R.styleable.AlarmDirectionTimelineView_adtv_positiveColor, mPositiveColor);
        mNegativeColor = ta.getColor(R.styleable.AlarmDirectionTimelineView_adtv_negativeColor, mNegativeColor);
        mMinSegmentWidthPx = ta.getDimension(R.styleable.AlarmDirectionTimelineView_adtv_minSegmentWidth, mMinSegmentWidthPx);
        mShowDemo = ta.getBoolean(R.styleable.AlarmDirectionTimelineView_adtv_showDemo, false);
        ta.recycle();
    }

    /**
     * Runs after initAttrs, so mShowDemo already holds the XML value. mSegments is still empty at
     * construction, so turning demo on always overrides any XML duration with 1200 ms, and the
     * demo bars, which end at 1160 ms, fit inside the width.
     */
    private void initDemoSegments() {
        mDemoSegments.add(new DirectionSegment(0L, 380L, TYPE_POSITIVE));
        mDemoSegments.add(new DirectionSegment(380L, 520L, TYPE_NEGATIVE));
        mDemoSegments.add(new DirectionSegment(660L, 920L, TYPE_POSITIVE));
        mDemoSegments.add(new DirectionSegment(960L, 1010L, TYPE_NEGATIVE));
        mDemoSegments.add(new DirectionSegment(1030L, 1160L, TYPE_POSITIVE));

        if (mShowDemo && mSegments.isEmpty()) {
            mDurationMs = 1200L;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the bar height plus vertical padding, rounded up. Width is taken from the spec
        // as given, whatever its mode.
        int desiredHeight = (int) Math.ceil(mSegmentHeight + getPaddingTop() + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<DirectionSegment> segments = getDrawSegments();
        if (segments.isEmpty() || mDurationMs <= 0) {
            return;
        }

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Kept at 1 px or more so a view narrower than its padding still yields a positive scale.
        float width = Math.max(1f, right - left);
        // Centres the bar vertically within the space left between top and bottom padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mSegmentHeight) / 2f;
        float bottom = top + mSegmentHeight;

        for (DirectionSegment segment : segments) {
            // Null entries and empty or reversed spans are skipped, not drawn.
            if (segment == null || segment.endMs <= segment.startMs) {
                continue;
            }

            // Example: width 300 px, duration 1200 ms, segment 380–520 ms gives segmentLeft = left
            // + 95 and segmentRight = left + 130.
            float segmentLeft = left + width * ((float) segment.startMs / mDurationMs);
            float segmentRight = left + width * ((float) segment.endMs / mDurationMs);
            // Very short spans are widened to mMinSegmentWidthPx so they stay visible. For
            // example, a 1 ms span over 1000 ms on a 300 px track is 0.3 px wide. The first branch
            // catches float results that collapse to zero width.
            if (segmentRight <= segmentLeft) {
                segmentRight = segmentLeft + mMinSegmentWidthPx;
            } else if (segmentRight - segmentLeft < mMinSegmentWidthPx) {
                segmentRight = segmentLeft + mMinSegmentWidthPx;
            }

            mSegmentRect.set(segmentLeft, top, segmentRight, bottom);
            // Any type other than TYPE_NEGATIVE gets the positive colour.
            mSegmentPaint.setColor(segment.type == TYPE_NEGATIVE ? mNegativeColor : mPositiveColor);
            canvas.drawRoundRect(mSegmentRect, mSegmentCornerRadius, mSegmentCornerRadius, mSegmentPaint);
        }

    }

    /**
     * Real segments win over the demo list; with neither, the empty mSegments is returned and
     * onDraw exits early.
     */
    private List<DirectionSegment> getDrawSegments() {
        if (!mSegments.isEmpty()) {
            return mSegments;
        }

        if (mShowDemo) {
            return mDemoSegments;
        }

        return mSegments;
    }

    public void setDurationMs(long durationMs) {
        mDurationMs = Math.max(1L, durationMs);
        invalidate();
    }

    /**
     * Copies the entries into the view's own list. Null or empty clears it, which lets the demo
     * list show again when the flag is on. The duration is not changed here.
     */
    public void setSegments(List<DirectionSegment> segments) {
        mSegments.clear();
        if (segments != null && !segments.isEmpty()) {
            mSegments.addAll(segments);
        }
        invalidate();
    }
}
