/*
 * Draws a 0..100 progress value as a ring of ticks, a pie or a stroked arc, with the percentage
 * text centred. The constructor reads every style choice and colour from XML attributes once and
 * sets up both paints. onSizeChanged builds the gradient shader for the current size. onDraw uses
 * that shader on mPaint for the filled part and mBackgroundPaint for the rest. setProgress clamps
 * the value and triggers a redraw, and mProgress is the only state that changes after
 * construction.
 */
package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.telrolio.ebell.R;

/**
 * Round progress (0..100) with the percentage in its middle: as ticks round the circle (line), as a
 * pie (solid) or as an arc (solid_line), in a start-to-end colour gradient over a background colour.
 */
public class CircleProgressBar extends View {
    private static final int LINE = 0, SOLID = 1, SOLID_LINE = 2;
    /**
     * Values of the progress_shader attribute; any other value falls to the linear gradient in
     * onSizeChanged.
     */
    private static final int LINEAR = 0, RADIAL = 1, SWEEP = 2;
    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final boolean mDrawBackgroundOutsideProgress;
    private final int mLineCount, mStyle, mShader, mStartColor, mEndColor, mStartDegree;
    private final float mLineWidth, mStrokeWidth;
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mDrawBackgroundOutsideProgress = a.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress, false);
        mLineCount = a.getInt(R.styleable.CircleProgressBar_line_count, 45);
        mLineWidth = a.getDimension(R.styleable.CircleProgressBar_line_width, 4 * dp);
        mStyle = a.getInt(R.styleable.CircleProgressBar_progress_style, SOLID_LINE);
        mShader = a.getInt(R.styleable.CircleProgressBar_progress_shader, LINEAR);
        mStartColor = a.getColor(R.styleable.CircleProgressBar_progress_start_color, 0xFF04D252);
        // The end colour defaults to the start colour, so an unset end colour gives a gradient of
        // one colour.
        mEndColor = a.getColor(R.styleable.CircleProgressBar_progress_end_color, mStartColor);
        // Degrees as Canvas.drawArc uses them, clockwise from three o'clock, so the default -90
        // starts at twelve o'clock.
        mStartDegree = a.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90);
        mStrokeWidth = a.getDimension(R.styleable.CircleProgressBar_progress_stroke_width, 4 * dp);
        mBackgroundPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progress_background_color, 0xFFDFDFDF));
        mTextPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progress_text_color, 0xFF333333));
        mTextPaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_progress_text_size, 12 * dp));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.Cap[] caps = {Paint.Cap.BUTT, Paint.Cap.ROUND, Paint.Cap.SQUARE};
        // The attribute value indexes BUTT, ROUND, SQUARE in that order; 0 gives BUTT.
        Paint.Cap cap = caps[a.getInt(R.styleable.CircleProgressBar_progress_stroke_cap, 0)];
        float blur = a.getDimension(R.styleable.CircleProgressBar_progress_blur_radius, 0);
        if (blur > 0) {
            // Only mPaint gets the blur, so the progress part is blurred while the background
            // stays sharp; the blur style attribute indexes the enum's values in declaration
            // order.
            BlurMaskFilter.Blur[] styles = BlurMaskFilter.Blur.values();
            mPaint.setMaskFilter(new BlurMaskFilter(blur, styles[a.getInt(R.styleable.CircleProgressBar_progress_blur_style, 0)]));
        }
        a.recycle();
        // Both paints share cap, width and style so background and progress line up; ticks use the
        // tick width, SOLID fills wedges and the other styles stroke.
        for (Paint p : new Paint[]{mPaint, mBackgroundPaint}) {
            p.setStrokeCap(cap);
            p.setStrokeWidth(mStyle == LINE ? mLineWidth : mStrokeWidth);
            p.setStyle(mStyle == SOLID ? Paint.Style.FILL : Paint.Style.STROKE);
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX, e.g. 130 becomes 100 and -5 becomes 0; invalidate schedules onDraw
        // with the new value.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shader depends on the view's size and centre, so it is rebuilt here rather than in
        // onDraw; mPaint has no shader until the first size change.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
        Shader shader;
        if (mShader == RADIAL) {
            // The radius is held at 1 or more because RadialGradient does not accept a zero
            // radius, which a zero-sized view would give.
            shader = new RadialGradient(cx, cy, Math.max(1, r), mStartColor, mEndColor, Shader.TileMode.CLAMP);
        } else if (mShader == SWEEP) {
            shader = new SweepGradient(cx, cy, mStartColor, mEndColor);
            Matrix matrix = new Matrix();
            // A SweepGradient starts at three o'clock; rotating it by mStartDegree about the
            // centre makes the start colour begin where the arc begins.
            matrix.setRotate(mStartDegree, cx, cy);
            shader.setLocalMatrix(matrix);
        } else {
            // Diagonal gradient from the top-left to the bottom-right corner of the view.
            shader = new LinearGradient(0, 0, w, h, mStartColor, mEndColor, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Stroked shapes are pulled in by half the stroke width so the stroke stays inside the
        // view; filled pies need no inset.
        float inset = mStyle == SOLID ? 0 : mStrokeWidth / 2;
        float r = Math.min(cx, cy) - inset;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // E.g. progress 25 gives a 90 degree sweep.
        float sweep = 360f * mProgress / MAX;
        if (mStyle == LINE) {
            // ticks from the rim inwards, lit up to the progress
            float inner = r - mLineWidth * 2;
            // Integer division rounds down: with 45 ticks at 50 percent, 45*50/100 = 22 ticks are
            // lit.
            int lit = mLineCount * mProgress / MAX;
            for (int i = 0; i < mLineCount; i++) {
                // Tick i sits at an even share of the circle from the start angle; with 45 ticks
                // they are 8 degrees apart.
                double angle = Math.toRadians(mStartDegree + 360.0 * i / mLineCount);
                float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
                // Each tick runs from two tick widths inside the radius out to the radius.
                canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + r * cos, cy + r * sin, i < lit ? mPaint : mBackgroundPaint);
            }
        } else {
            if (mDrawBackgroundOutsideProgress) {
                // Draws only the part past the progress end, so the background does not lie under
                // the progress; at 25 percent from -90 it starts at 0 degrees and sweeps 270.
                canvas.drawArc(mRect, mStartDegree + sweep, 360 - sweep, mStyle == SOLID, mBackgroundPaint);
            } else {
                // Full background circle; the progress arc drawn next covers part of it.
                canvas.drawArc(mRect, 0, 360, mStyle == SOLID, mBackgroundPaint);
            }
            // useCenter is true only for SOLID, which makes drawArc fill a pie wedge instead of
            // stroking an arc.
            canvas.drawArc(mRect, mStartDegree, sweep, mStyle == SOLID, mPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centres the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
