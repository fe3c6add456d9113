package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for use inside a scrolling parent: by default it is as tall as all its rows,
 * so the parent scrolls them; setExpandInParent(false) lets it keep its own height and scroll itself.
 */
public class NestedExpandableListView extends ExpandableListView {
    private boolean mExpandInParent = true;

    public NestedExpandableListView(Context context) {
        super(context);
    }

    public NestedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandInParent(boolean expandInParent) {
        mExpandInParent = expandInParent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mExpandInParent) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
