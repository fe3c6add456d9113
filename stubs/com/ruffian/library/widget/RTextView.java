// Stand-in for the R-widget library's RTextView (com.ruffian.library.widget, not served by any registry):
// a TextView whose helper draws rounded corners and solid/stroke colours per state (helper.RBaseHelper).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends android.widget.TextView {
    private final RTextViewHelper mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RTextViewHelper(context, this, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
