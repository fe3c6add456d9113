/*
 * Draws a white rounded rectangle with 24 dp corners over the whole view, using an inner blur mask
 * and a shadow layer on one Paint. Both constructors build that Paint in init, and setColor and
 * setRadius change it and then invalidate to trigger a redraw.
 */
package com.telrolio.ebell.ui.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 阴影
 */
public class ShadowView extends View {

    private Paint paint;
    private float radius = 100;
    // 绘制阴影的 x与y 轴方向偏移量
    private float dx = 0.0f;

    private float dy = 0.0f;

    // 绘制阴影的颜色
    private int shadowColor;

    public ShadowView(Context context) {
        super(context);
        init();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //关闭硬件加速，绘制阴影
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
        // shadowColor still holds 0 here, a fully transparent ARGB colour, so no shadow shows
        // until setColor is called.
        paint.setShadowLayer(1f, dx, dy, shadowColor);// 在画笔上，添加阴影效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dp corner radius is converted on each draw.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), ConvertUtils.dp2px(24), ConvertUtils.dp2px(24), paint);
    }

    public void setColor(int color) {
        paint.setShadowLayer(1f, dx, dy, color);// 更新阴影颜色
        invalidate();
    }

    public void setRadius(int radius) {
        // The argument is in dp and is converted to pixels, so setSmallRadius gives a 50 dp blur,
        // while init's 100 was passed as raw pixels.
        paint.setMaskFilter(new BlurMaskFilter(ConvertUtils.dp2px(radius), BlurMaskFilter.Blur.INNER));// 在画笔上，设置阴影大小
        invalidate();
    }

    public void setSmallRadius() {
        setRadius(50);
    }
}
