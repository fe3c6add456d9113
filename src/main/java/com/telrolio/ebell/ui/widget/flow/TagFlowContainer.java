/*
 * Arranges its visible children in rows, left to right, wrapping to a new row when the next child
 * would pass the right edge. onMeasure and onLayout run the same wrapping rule, one to size the
 * view and one to place the children, so a change to one must be made in the other. Gaps between
 * children come from two spacing attributes. Child margins are included, which is why all layout
 * params are MarginLayoutParams.
 */
package com.telrolio.ebell.ui.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telrolio.ebell.R;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full.
 */
public class TagFlowContainer extends ViewGroup {
    private final int mHorizontalSpacing, mVerticalSpacing;

    public TagFlowContainer(Context context) {
        this(context, null);
    }

    public TagFlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowContainer);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.TagFlowContainer_flow_horizontalSpacing, (int) (8 * dp));
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.TagFlowContainer_flow_verticalSpacing, (int) (8 * dp));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every child lands on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // x is where the next child starts in the current row, y is the top of that row, and
        // widest is the longest row so far without its trailing spacing.
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are measured against the full width spec, so a child can be as wide as the
            // container.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only if it already holds a child, so a child wider than the row gets a
            // row to itself instead of leaving an empty row. E.g. with a 100 px limit, spacing 8
            // and three 40 px children, x goes to 48 then 96; the third gives 96 + 40 > 100 and
            // starts a second row.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mVerticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mHorizontalSpacing;
            widest = Math.max(widest, x - mHorizontalSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // Height is the top of the last row plus that row's tallest child; in the example above
        // widest is 88.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure, counted from the padding, so rows break where the measured
            // height expects.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + mVerticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Each child is placed inside its margins at its measured size.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them with generateLayoutParams, so the
        // casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
