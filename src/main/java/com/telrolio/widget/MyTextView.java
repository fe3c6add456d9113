/*
 * Reads color, corner and stroke attributes from XML and installs a rounded background with
 * pressed and normal states. initMyTextView copies the attributes into fields, then
 * setPressedState builds the drawables from them. setBackgroundColor reuses the stored corner and
 * stroke fields to rebuild the shape in one color.
 */
package com.telrolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角 按钮背景
 */
public class MyTextView extends AppCompatTextView {


    private int colorPressed;
    private int colorNormal;
    private float corners;
    private float leftTopCorner;
    private float leftBottomCorner;
    private float rightTopCorner;
    private float rightBottomCorner;
    private int strokeColor;
    private int strokeWidth;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMyTextView(context, attrs);
    }

    private void initMyTextView(Context context, AttributeSet attrs) {
        // Every value is copied into a field before recycle, because the TypedArray must not be
        // read after it is returned.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // Absent attributes give Color.TRANSPARENT or 0; sizes are whole pixels stored as floats.
        colorPressed = typedArray.getColor(R.styleable.MyTextView_colorPressed, Color.TRANSPARENT);
        colorNormal = typedArray.getColor(R.styleable.MyTextView_colorNormal, Color.TRANSPARENT);
        corners = typedArray.getDimensionPixelSize(R.styleable.MyTextView_corners, 0);
        leftTopCorner = typedArray.getDimensionPixelSize(R.styleable.MyTextView_leftTopCorner, 0);
        leftBottomCorner = typedArray.getDimensionPixelSize(R.styleable.MyTextView_leftBottomCorner, 0);
        rightTopCorner = typedArray.getDimensionPixelSize(R.styleable.MyTextView_rightTopCorner, 0);
        rightBottomCorner = typedArray.getDimensionPixelSize(R.styleable.MyTextView_rightBottomCorner, 0);
        strokeColor = typedArray.getColor(R.styleable.MyTextView_strokeColor, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MyTextView_strokeWidth, 0);
        typedArray.recycle();
        setPressedState(colorPressed, colorNormal, corners, leftTopCorner, leftBottomCorner, rightTopCorner, rightBottomCorner);
    }

    private void setPressedState(int colorPressed, int colorNormal, float corners, float leftTopCorner, float leftBottomCorner, float rightTopCorner, float rightBottomCorner) {
        GradientDrawable pressedG = new GradientDrawable();
        GradientDrawable normalG = new GradientDrawable();

        pressedG.setColor(colorPressed);
        normalG.setColor(colorNormal);
        // Both states get the same stroke, read from the fields rather than from the parameters.
        pressedG.setStroke(strokeWidth, strokeColor);
        normalG.setStroke(strokeWidth, strokeColor);

        if (corners > 0) {
            pressedG.setCornerRadius(corners);
            normalG.setCornerRadius(corners);
        }
        // Per-corner values are applied after the uniform radius and replace it: corners=8 with
        // only leftTopCorner=4 gives radii {4,4,0,0,0,0,0,0}, so only the top-left corner is
        // rounded.
        if (leftTopCorner != 0 || leftBottomCorner != 0 || rightTopCorner != 0 || rightBottomCorner != 0) {
            // The eight floats are x/y pairs, clockwise from top-left.
            float[] radius = new float[8];
            radius[0] = radius[1] = leftTopCorner;//左上
            radius[2] = radius[3] = rightTopCorner;//右上
            radius[4] = radius[5] = rightBottomCorner;//右下
            radius[6] = radius[7] = leftBottomCorner;//左下

            pressedG.setCornerRadii(radius);
            normalG.setCornerRadii(radius);
        }
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the pressed entry must come first.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressedG);
        bg.addState(new int[]{}, normalG);

        setBackground(bg);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The pressed color now equals the normal color, so pressing no longer changes the color.
        colorPressed = colorNormal = color;
        setPressedState(colorPressed, colorNormal, corners, leftTopCorner, leftBottomCorner, rightTopCorner, rightBottomCorner);
    }
}
