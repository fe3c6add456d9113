/*
 * TextView whose isFocused always returns true, so TextView behaviour that depends on focus, such
 * as marquee scrolling, acts as if the view had focus.
 */
package com.telrolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqureeTextView extends TextView {

    public MarqureeTextView(Context context) {
        super(context);
    }

    public MarqureeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqureeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqureeTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    /**
     * Only reports focus; it does not take real input focus from other views.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
