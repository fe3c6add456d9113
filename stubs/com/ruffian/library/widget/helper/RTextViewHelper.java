// Stand-in for the R-widget library's text helper (com.ruffian.library.widget, not served by any
// registry): the background helper plus text colours per state.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telrolio.ebell.R;

/**
 * Adds per-state text colours as a ColorStateList, where an unset state takes the normal text
 * colour or else the view's current one; unlike the library, it sets no state icons.
 */
public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RWidget);
        int[] ids = {R.styleable.RWidget_text_color_unable, R.styleable.RWidget_text_color_pressed,
                R.styleable.RWidget_text_color_checked, R.styleable.RWidget_text_color_selected,
                R.styleable.RWidget_text_color_normal};
        boolean any = false;
        int normal = view.getCurrentTextColor();
        if (a.hasValue(ids[NORMAL])) normal = a.getColor(ids[NORMAL], normal);
        int[] colors = new int[5];
        for (int i = 0; i < 5; i++) {
            any |= a.hasValue(ids[i]);
            colors[i] = a.getColor(ids[i], normal);
        }
        a.recycle();
        if (any) view.setTextColor(new ColorStateList(STATES, colors));
    }
}
