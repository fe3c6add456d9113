package com.telrolio.zywl.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrolio.zywl.account.R;

/**
 * A row of one-character boxes for a verification code. Typing moves on to the next box, delete on
 * an empty box goes back; every change is reported, and the whole code once all boxes are filled.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private static final int[] INPUT_TYPES = {
            InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD};

    private final EditText[] mBoxes;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        int count = a.getInt(R.styleable.VerificationCodeView_vcv_et_number, 4);
        int width = a.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_width, (int) (44 * dp));
        int spacing = a.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_spacing, (int) (12 * dp));
        int textColor = a.getColor(R.styleable.VerificationCodeView_vcv_et_text_color, 0xFF333333);
        float textSize = a.getDimension(R.styleable.VerificationCodeView_vcv_et_text_size, 20 * dp);
        int background = a.getResourceId(R.styleable.VerificationCodeView_vcv_et_bg, 0);
        int cursor = a.getResourceId(R.styleable.VerificationCodeView_vcv_et_cursor, 0);
        boolean cursorVisible = a.getBoolean(R.styleable.VerificationCodeView_vcv_et_cursor_visible, true);
        int inputType = INPUT_TYPES[a.getInt(R.styleable.VerificationCodeView_vcv_et_inputType, 0)];
        a.recycle();

        mBoxes = new EditText[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            EditText box = new EditText(context);
            LayoutParams lp = new LayoutParams(width, width);
            if (i > 0) lp.leftMargin = spacing;
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(inputType);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextColor(textColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            box.setCursorVisible(cursorVisible);
            if (cursor != 0) box.setTextCursorDrawable(cursor);
            if (background != 0) box.setBackgroundResource(background);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && index + 1 < mBoxes.length) mBoxes[index + 1].requestFocus();
                    onChanged();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            mBoxes[i] = box;
            addView(box);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : mBoxes) sb.append(box.getText());
        return sb.toString();
    }

    /** Clears every box and puts the focus back on the first. */
    public void setEmpty() {
        for (int i = mBoxes.length - 1; i >= 0; i--) mBoxes[i].setText("");
        mBoxes[0].requestFocus();
    }

    private void onChanged() {
        if (mListener == null) return;
        String content = getContent();
        mListener.onTextChange(this, content);
        if (content.length() == mBoxes.length) mListener.onComplete(this, content);
    }
}
