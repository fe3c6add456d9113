/*
 * Draws a filled center circle with a value string in it and, while active, rings that grow and
 * fade around it. setValue maps a number onto three level ranges to pick the color and redraw
 * interval, formats the text, and turns the rings on or off through mIsDiffuse. onDraw draws from
 * the parallel lists spreadRadius and alphas, advances each ring one step, starts or drops rings,
 * and then schedules its own next redraw, so the animation runs as a self-repeating draw loop.
 * onSizeChanged supplies the center point that every draw uses.
 */
package com.telrolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹控件
 */
public class DiffuseView extends View {
    private Context mContext;
    private int centerColor;//中心原点的颜色
    private int spreadColor;//扩散的圆的颜色
    private Paint centerPaint;
    private Paint spreadPaint;
    /**
     * Radius of the center circle; the constructor reads it in dp and stores pixels, and each ring
     * is drawn at this radius plus a third of its growth.
     */
    private int radius = 150;//圆的半径
    /**
     * Per-frame step, in pixels once the constructor sets it to 5dp, used both as ring growth and
     * as the alpha decrease.
     */
    private int distance = 5;//原点扩散的大小
    /**
     * Once the newest ring has grown past this many pixels, another ring is started.
     */
    private int maxRadius = 80;//当扩散的圆半径大于这值时，会重新绘制一个
    private int delayMilliseconds = 55;//View刷新的间隔时间:毫秒
    private float centerX;//画布中心坐标X
    private float centerY;//画布中心坐标Y

    /**
     * Index i in both lists describes the same ring: its growth in pixels and its current alpha.
     */
    private List<Integer> spreadRadius = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();
    private boolean mIsDiffuse = false;//是否在扩散

    private float levelOneMin;//级别一最小值
    private float levelOneMax;//级别一最大值
    private float levelTwoMin;//级别二最小值
    private float levelTwoMax;//级别二最大值
    private int levelOneColor;//级别一颜色
    private int levelTwoColor;
    private int levelThreeColor;
    /**
     * Never assigned, so it is 0, and each level bound whose attribute is missing becomes 0.
     */
    private float defValue;//默认值
    private String unit;//单位
    private boolean haveMax;

    private Paint txtPaint;
    private DecimalFormat df = new DecimalFormat("######0.0");
    private DecimalFormat twoDecimal = new DecimalFormat("######0.00");

    private String weightVal;


    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        // The attribute is an integer in dp converted to pixels, e.g. the default 150 becomes
        // 450px at density 3.
        radius = ConvertUtils.dp2px(array.getInt(R.styleable.SpreadView_spread_radius, radius));
        maxRadius = ConvertUtils.dp2px(array.getInt(R.styleable.SpreadView_spread_max_radius, maxRadius));

        levelOneMin = array.getFloat(R.styleable.SpreadView_spread_level_one_min, defValue);//级别一最小值
        levelOneMax = array.getFloat(R.styleable.SpreadView_spread_level_one_max, defValue);//级别一最大值
        levelTwoMin = array.getFloat(R.styleable.SpreadView_spread_level_two_min, defValue);//级别二最小值
        levelTwoMax = array.getFloat(R.styleable.SpreadView_spread_level_two_max, defValue);//级别二最大值
        levelOneColor = array.getColor(R.styleable.SpreadView_spread_level_one_color,
                ContextCompat.getColor(context, R.color._18D252));//级别一颜色
        levelTwoColor = array.getColor(R.styleable.SpreadView_spread_level_two_color,
                ContextCompat.getColor(context, R.color._FF9000));//级别二颜色
        levelThreeColor = array.getColor(R.styleable.SpreadView_spread_level_three_color,
                ContextCompat.getColor(context, R.color._f23530));//级别三颜色
        unit = array.getString(R.styleable.SpreadView_spread_unit);//单位
        if (unit == null) unit = "";
        haveMax = array.getBoolean(R.styleable.SpreadView_spread_max, true);//是否有最大值

        //小圆圈颜色值
        centerColor = array.getColor(R.styleable.SpreadView_spread_center_color,
                ContextCompat.getColor(context, R.color._28cd64));
        //大圆颜色值
        spreadColor = array.getColor(R.styleable.SpreadView_spread_spread_color,
                ContextCompat.getColor(context, R.color._28cd64));


        // Overwrites the field default, so the step scales with density, e.g. 15px at density 3.
        distance = ConvertUtils.dp2px(5);

        array.recycle();

        //中心原点颜色
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        //去除锯齿，使边缘更平滑
        centerPaint.setAntiAlias(true);

        // Seeds the first ring so onDraw always finds a last element to check.
        alphas.add(255);
        spreadRadius.add(0);

        spreadPaint = new Paint();//绘制扩散圆
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);

        txtPaint = new Paint();
        txtPaint.setColor(Color.WHITE);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        // Only an initial value; onDraw sets the text size again before every draw.
        txtPaint.setTextSize(12);
        txtPaint.setShadowLayer(0.5f ,0f, 0f, getResources().getColor(R.color._333333));
        txtPaint.setStrokeWidth(ConvertUtils.dp2px(1));

        // Text shown before the first setValue: 0 followed by the unit.
        weightVal = 0+unit;
    }

    public String getWeightVal(){
        return weightVal;
    }

    /**
     * 设置数值
     */
    public void setValue(float val) {

        // Values below levelOneMin hide the view and stop the rings. [levelOneMin, levelOneMax)
        // uses level one and 100ms, [levelTwoMin, levelTwoMax) level two and 90ms, and levelTwoMax
        // or more level three and 80ms; a value between levelOneMax and levelTwoMin keeps the
        // previous color and interval. With every bound left at 0, any value of 0 or more falls to
        // level three.
        if (val >= levelOneMin) {//不小于级别一最小值时才显示
            if (val < levelOneMax) {//看看是否在在某个段位
                setCenterColor(levelOneColor);
                setSpreadColor(levelOneColor);
                setDelayMilliseconds(100);
            } else if (val >= levelTwoMin && val < levelTwoMax) {
                setCenterColor(levelTwoColor);
                setSpreadColor(levelTwoColor);
                setDelayMilliseconds(90);
            } else if (val >= levelTwoMax) {
                setCenterColor(levelThreeColor);
                setSpreadColor(levelThreeColor);
                setDelayMilliseconds(80);
            }
            mIsDiffuse = true;
            //判断是否达到仪器的最大值:  >3.5
            if (haveMax) {//有最大值
                // With haveMax, values over 3.5 show " ∞ " and others one decimal, e.g. 1.234
                // gives "1.2"; without it, two decimals give "1.23", each followed by the unit.
                if (val > 3.5) {
                    weightVal = " ∞ ";
                } else {
                    weightVal = df.format(val) + unit;
                }
            } else {
                weightVal = twoDecimal.format(val) + unit;
            }

            setVisibility(View.VISIBLE);
        } else {
            stop();
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止扩散
     */
    public void stop() {
        mIsDiffuse = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //计算中心位置（中心原点位置是固定的）
        centerX = (w / 2);
        // Like centerX above, integer division comes before the float conversion, so an odd size
        // of 301 gives 150.
        centerY = (h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsDiffuse) {
            int alpha, currentRadius;

            // Draws each ring at its current alpha, then grows it by distance and lowers its alpha
            // by the same step.
            for (int i = 0; i < spreadRadius.size(); i++) {
                alpha = alphas.get(i);
                spreadPaint.setAlpha(alpha);

                currentRadius = spreadRadius.get(i);
                canvas.drawCircle(centerX, centerY, radius + (currentRadius / 3), spreadPaint);

                if (alpha > 0 && (currentRadius < 255 || currentRadius <= maxRadius)) {
                    // Alpha floors at 1, so a ring keeps growing until its growth reaches 255 and
                    // passes maxRadius.
                    alpha = alpha - distance > 0 ? alpha - distance : 1;
                    alphas.set(i, alpha);
                    spreadRadius.set(i, currentRadius + distance);
                }
            }

            // With a 15px step and maxRadius 240px, the newest ring passes 240 after 17 frames
            // (255px), and a fresh ring starts.
            if (spreadRadius.get(spreadRadius.size() - 1) > maxRadius) {
                spreadRadius.add(0);
                alphas.add(255);
            }

            // Dropping the oldest ring whenever a third appears leaves at most two rings in the
            // lists after each frame.
            if (spreadRadius.size() >= 3) {
                alphas.remove(0);
                spreadRadius.remove(0);
            }
        } else {
            // While stopped, rings are not drawn and the second ring is dropped, leaving the first
            // ring and its growth for when diffusion resumes.
            if (alphas.size() > 1) {
                alphas.remove(1);
                spreadRadius.remove(1);
            }
        }

        //画中心圆
        canvas.drawCircle(centerX, centerY, radius, centerPaint);

        //画文字
        float fontSize = getTextSize(weightVal);
        txtPaint.setTextSize(fontSize);
        getTextWidth(txtPaint, (weightVal).trim());

        // Centered horizontally by the CENTER alignment; the baseline sits half the font size
        // below center, raised by 4dp.
        canvas.drawText(weightVal, centerX, centerY + (fontSize / 2) - dip2px(mContext,4), txtPaint);


        // The stopped branch still schedules a redraw with no delay, so the draw loop keeps
        // running and a later setValue takes effect on the next frame.
        if (mIsDiffuse) {
            //实现不断绘制
            postInvalidateDelayed(getDelayMilliseconds());
        } else {
            postInvalidateDelayed(0);
        }
    }

    /**
     * Font size shrinks with text length: radius 300px and "0.8" give 300 * 2.5 / 3 = 250px.
     */
    private float getTextSize(String s) {
        int size = s.length();
        return (float) ((radius * 2.5) / size);
    }

    /**
     * Sums the per-character widths, each rounded up; null or empty text gives 0.
     */
    private static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel, e.g. 4dp at density 2.625
     * gives 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public int getCenterColor() {
        return centerColor;
    }

    /**
     * Updates the paint as well as the field, so the next draw uses the new color.
     */
    public void setCenterColor(int centerColor) {
        centerPaint.setColor(centerColor);
        this.centerColor = centerColor;
    }

    public int getSpreadColor() {
        return spreadColor;
    }

    public void setSpreadColor(int spreadColor) {
        spreadPaint.setColor(spreadColor);
        this.spreadColor = spreadColor;
    }

    public synchronized int getDelayMilliseconds() {
        return delayMilliseconds;
    }

    /**
     * onDraw reads this as the delay before the next redraw while rings are active.
     */
    public synchronized void setDelayMilliseconds(int delayMilliseconds) {
        this.delayMilliseconds = delayMilliseconds;
    }
}
