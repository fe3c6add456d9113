// Stand-in for the R-widget library's RImageView (com.ruffian.library.widget, not served by any registry):
// an ImageView whose helper draws rounded corners and solid/stroke colours per state (helper.RBaseHelper).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RImageView extends android.widget.ImageView {
    private final RBaseHelper<RImageView> mHelper;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
        // rounded corners clip the picture too: the outline comes from the helper's background
        setClipToOutline(true);
    }

    public RBaseHelper<RImageView> getHelper() {
        return mHelper;
    }
}
