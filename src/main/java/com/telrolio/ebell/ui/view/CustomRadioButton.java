/*
 * A checkable row, inflated from a layout, holding a number badge and a label. Checking recolours
 * the container background and the label, then notifies a listener. A click can only check the
 * row, never uncheck it, so unchecking has to come from setChecked(false), for example from code
 * managing a group. serial and orderPosition are plain values stored for callers and not used by
 * the view itself.
 */
package com.telrolio.ebell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class CustomRadioButton extends LinearLayout implements Checkable {

    private boolean mChecked = false;
    private RLinearLayout mContainer;
    private RTextView tvNumber;
    private TextView tvLabel;
    private int serial;
    private int orderPosition;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CustomRadioButton(Context context) {
        this(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaches the inflated children directly to this LinearLayout, so the finds below look in
        // this view's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_radio_button, this, true);
        setClickable(true);
        setFocusable(true);
        setOrientation(HORIZONTAL);
        mContainer = findViewById(R.id.container);
        tvNumber = findViewById(R.id.serial);
        tvLabel = findViewById(R.id.custom_name);
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the same state do nothing, so the listener fires only on a real
        // change.
        if (mChecked != checked) {
            mChecked = checked;
            refreshUI();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // One-way: an already checked row stays checked when toggled.
        if (!isChecked()) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so any click listener already sees the new checked
        // state.
        toggle();
        return super.performClick();
    }

    /**
     * Checked uses green tones and unchecked uses greys. Only refreshed on a state change, so a
     * newly inflated row keeps its layout's styling until first toggled.
     */
    private void refreshUI() {
        if (mChecked) {
            mContainer.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._1A04D252));
            tvLabel.setTextColor(getResources().getColor(R.color._04D252));
        } else {
            mContainer.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F2F2F2));
            tvLabel.setTextColor(getResources().getColor(R.color._AAAAAA));
        }
    }

    public void setData(int index, String labelText) {
        // -1 hides the badge. Its text is still set, to "0".
        if (index == -1) {
            tvNumber.setVisibility(GONE);
        } else {
            tvNumber.setVisibility(VISIBLE);
        }
        tvNumber.setText(String.valueOf(index + 1));
        tvLabel.setText(labelText);
    }

    public void setNumberTextColor(int color) {
        // Applies the colour to the number badge's background through its helper.
        tvNumber.getHelper().setBackgroundColorNormal(color);
    }

    public void setLabelTextColor(int color) {
        tvLabel.setTextColor(color);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioButton buttonView, boolean isChecked);
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
