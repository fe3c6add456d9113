package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ebell screens' name for the account module's verification code boxes: same view, same members.
 */
public class VerificationCodeView extends com.telrolio.zywl.account.widget.VerificationCodeView {

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
