/*
 * Draws a white rounded rectangle with 16 dp corners filling the view, with an inner blur mask and
 * a colourable shadow layer on one Paint. Both constructors set up that Paint in init, and
 * setColor and setRadius change it and then invalidate to trigger a redraw.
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

public class SmallShadowView extends View {

    private Paint paint;
    private float radius = 100;
    // 绘制阴影的 x与y 轴方向偏移量
    private float dx = 0.0f;

    private float dy = 0.0f;

    // 绘制阴影的颜色
    private int shadowColor;

    public SmallShadowView(Context context) {
        super(context);
        init();
    }

    public SmallShadowView(Context context, AttributeSet attrs) {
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
        // shadowColor still holds 0 here, a fully transparent ARGB colour, so the shadow stays
        // invisible until setColor is called.
        paint.setShadowLayer(1f, dx, dy, shadowColor);// 在画笔上，添加阴影效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), ConvertUtils.dp2px(16), ConvertUtils.dp2px(16), paint);
    }

    public void setColor(int color) {
        paint.setShadowLayer(1f, dx, dy, color);// 更新阴影颜色
        invalidate();
    }

    public void setRadius(int radius) {
        // The radius goes to BlurMaskFilter in raw pixels, so setSmallRadius blurs over 50 px
        // whatever the screen density.
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));// 在画笔上，设置阴影大小
        invalidate();
    }

    public void setSmallRadius() {
        setRadius(50);
    }
}
