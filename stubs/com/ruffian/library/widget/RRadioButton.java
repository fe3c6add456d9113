// Stand-in for the R-widget library's RRadioButton (com.ruffian.library.widget, not served by any registry):
// a RadioButton whose helper draws rounded corners and solid/stroke colours per state (helper.RBaseHelper).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RRadioButton extends android.widget.RadioButton {
    private final RTextViewHelper mHelper;

    public RRadioButton(Context context) {
        this(context, null);
    }

    public RRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RTextViewHelper(context, this, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
