// Stand-in for the R-widget library's background helper (com.ruffian.library.widget, not served by any
// registry): rounded corners and solid/stroke colours per state, drawn with Android's GradientDrawable.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.telrolio.ebell.R;

public class RBaseHelper<T extends View> {
    /** States in the order they are matched: unable, pressed, checked, selected, then normal. */
    protected static final int[][] STATES = {
            {-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_checked},
            {android.R.attr.state_selected}, {}};
    protected static final int UNABLE = 0, PRESSED = 1, CHECKED = 2, SELECTED = 3, NORMAL = 4;

    protected final T mView;
    private final int[] mBackground = new int[5];
    private final int[] mBorderColor = new int[5];
    private final boolean[] mBackgroundSet = new boolean[5];
    private final boolean[] mBorderSet = new boolean[5];
    private int mBorderWidth;
    private final float[] mRadii = new float[8];
    private boolean mStyled;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RWidget);
        int[] bg = {R.styleable.RWidget_background_unable, R.styleable.RWidget_background_pressed,
                R.styleable.RWidget_background_checked, R.styleable.RWidget_background_selected,
                R.styleable.RWidget_background_normal};
        int[] border = {R.styleable.RWidget_border_color_unable, R.styleable.RWidget_border_color_pressed,
                R.styleable.RWidget_border_color_checked, R.styleable.RWidget_border_color_selected,
                R.styleable.RWidget_border_color_normal};
        for (int i = 0; i < 5; i++) {
            if (a.hasValue(bg[i])) {
                mBackground[i] = a.getColor(bg[i], 0);
                mBackgroundSet[i] = true;
                mStyled = true;
            }
            if (a.hasValue(border[i])) {
                mBorderColor[i] = a.getColor(border[i], 0);
                mBorderSet[i] = true;
                mStyled = true;
            }
        }
        mBorderWidth = a.getDimensionPixelSize(R.styleable.RWidget_border_width_normal, 0);
        float radius = a.getDimension(R.styleable.RWidget_corner_radius, 0);
        float[] corners = {
                a.getDimension(R.styleable.RWidget_corner_radius_top_left, radius),
                a.getDimension(R.styleable.RWidget_corner_radius_top_right, radius),
                a.getDimension(R.styleable.RWidget_corner_radius_bottom_right, radius),
                a.getDimension(R.styleable.RWidget_corner_radius_bottom_left, radius)};
        for (int i = 0; i < 4; i++) {
            mRadii[2 * i] = mRadii[2 * i + 1] = corners[i];
            if (corners[i] > 0) mStyled = true;
        }
        a.recycle();
        if (mStyled) apply();
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        mBackground[NORMAL] = color;
        mBackgroundSet[NORMAL] = true;
        mStyled = true;
        apply();
        return this;
    }

    public RBaseHelper setBorderColorNormal(int color) {
        mBorderColor[NORMAL] = color;
        mBorderSet[NORMAL] = true;
        mStyled = true;
        apply();
        return this;
    }

    public int getBackgroundColorNormal() {
        return mBackground[NORMAL];
    }

    public int getBorderColorNormal() {
        return mBorderColor[NORMAL];
    }

    public float[] getCornerRadii() {
        return mRadii.clone();
    }

    /** A state without its own colour takes the normal one. */
    protected void apply() {
        StateListDrawable states = new StateListDrawable();
        for (int i = 0; i < 5; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadii(mRadii);
            d.setColor(mBackgroundSet[i] ? mBackground[i] : mBackground[NORMAL]);
            int stroke = mBorderSet[i] ? mBorderColor[i] : mBorderColor[NORMAL];
            if (mBorderWidth > 0) d.setStroke(mBorderWidth, stroke);
            states.addState(STATES[i], d);
        }
        mView.setBackground(states);
    }
}
