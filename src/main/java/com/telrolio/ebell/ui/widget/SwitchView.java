/*
 * Draws an on/off switch whose track colour, rim colour and knob position all follow mFraction, a
 * value from 0 (off) to 1 (on). mOpened holds the logical state and changes at once. mFraction
 * either jumps with it (setOpened) or is animated toward it (toggleSwitch). A tap goes through
 * performClick, which toggles with animation and then calls the listener with the new state;
 * changes made from code do not call the listener.
 */
package com.telrolio.ebell.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrolio.ebell.R;

/**
 * On/off switch: a rounded track in the primary colour when on and the off colour when off, with a
 * round knob that slides across. A tap flips it and then tells the listener; toggleSwitch and
 * setOpened set it from code without telling the listener.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPrimaryColor, mPrimaryColorDark, mOffColor, mOffColorDark, mShadowColor;
    private boolean mHasShadow;
    /**
     * Height as a share of width, used by onMeasure.
     */
    private float mRatioAspect;
    private boolean mOpened;
    /** Knob place: 0 off, 1 on. */
    private float mFraction;
    /**
     * Only one animator runs at a time; each new state change cancels the previous one.
     */
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        mPrimaryColor = a.getColor(R.styleable.SwitchView_primaryColor, 0xFF04D252);
        mPrimaryColorDark = a.getColor(R.styleable.SwitchView_primaryColorDark, 0xFF03A843);
        mOffColor = a.getColor(R.styleable.SwitchView_offColor, 0xFFE3E3E3);
        mOffColorDark = a.getColor(R.styleable.SwitchView_offColorDark, 0xFFBFBFBF);
        mShadowColor = a.getColor(R.styleable.SwitchView_shadowColor, 0x33000000);
        mHasShadow = a.getBoolean(R.styleable.SwitchView_hasShadow, true);
        mRatioAspect = a.getFloat(R.styleable.SwitchView_ratioAspect, 0.6f);
        mOpened = a.getBoolean(R.styleable.SwitchView_isOpened, false);
        a.recycle();
        // The knob starts at the end matching the XML state, without animation.
        mFraction = mOpened ? 1f : 0f;
        // Clickable so that View.onTouchEvent turns a tap into performClick.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Sets the state at once. */
    public void setOpened(boolean opened) {
        // Cancelled first so a running animation cannot overwrite mFraction after it is set here.
        if (mAnimator != null) mAnimator.cancel();
        mOpened = opened;
        mFraction = opened ? 1f : 0f;
        invalidate();
    }

    /** Moves the knob to the state. */
    public void toggleSwitch(boolean opened) {
        // No animation and no change when already in the requested state, even if the knob is
        // still moving there.
        if (mOpened == opened) return;
        mOpened = opened;
        if (mAnimator != null) mAnimator.cancel();
        // Starts from the knob's current place, so a reversal mid-animation turns the knob back
        // from where it is; the move lasts 200 ms.
        mAnimator = ValueAnimator.ofFloat(mFraction, opened ? 1f : 0f).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // A disabled switch still consumes the click but keeps its state and does not call the
        // listener.
        if (!isEnabled()) return true;
        toggleSwitch(!mOpened);
        // mOpened already holds the new state here because toggleSwitch sets it before animating.
        if (mListener != null) {
            if (mOpened) {
                mListener.toggleToOn(this);
            } else {
                mListener.toggleToOff(this);
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false without handling the touch, so no click is produced.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default width is 52 dp and height is width times mRatioAspect; at density 2 with ratio
        // 0.6 that is 104 by 62 px when the parent lets the view choose.
        int width = resolveSize((int) (52 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize((int) (width * mRatioAspect), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Linear mix of two ARGB colours one byte at a time, alpha included, with the cast truncating;
     * e.g. blend(0xFF000000, 0xFFFFFFFF, 0.5f) gives 0xFF7F7F7F.
     */
    private static int blend(int from, int to, float f) {
        int r = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff, b = (to >>> shift) & 0xff;
            r |= ((int) (a + (b - a) * f) & 0xff) << shift;
        }
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A radius of half the height makes round ends; the rim is 1/24 of the height but never
        // under 1 px.
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2, line = Math.max(1f, h / 24);
        // track, with its darker rim
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(mOffColor, mPrimaryColor, mFraction));
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line);
        mPaint.setColor(blend(mOffColorDark, mPrimaryColorDark, mFraction));
        // Inset by half the rim width so the stroked rim stays inside the track.
        mRect.inset(line / 2, line / 2);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // knob
        float knobR = r - 2 * line;
        // The knob centre moves from left + r (off) to left + w - r (on) in step with mFraction.
        float cx = left + r + (w - 2 * r) * mFraction, cy = top + r;
        mPaint.setStyle(Paint.Style.FILL);
        if (mHasShadow) {
            mPaint.setColor(mShadowColor);
            // The shadow is drawn first and one rim width lower, so the knob covers all but its
            // bottom edge.
            canvas.drawCircle(cx, cy + line, knobR, mPaint);
        }
        // A slightly grey knob marks a disabled switch.
        mPaint.setColor(isEnabled() ? 0xFFFFFFFF : 0xFFF2F2F2);
        canvas.drawCircle(cx, cy, knobR, mPaint);
    }
}
