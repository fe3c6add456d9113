/*
 * Builds a slide-to-unlock control in which a slider layout holding an image is dragged to the
 * right, and releasing it past a fraction of the view's width unlocks it. init reads the slider
 * size, images, background, hint and threshold from XML attributes, and initView inflates the
 * layout and attaches the touch listener. During a drag the listener moves the slider by shifting
 * its left and right margins and reports the distance through CallBack.onSlide. On release,
 * scrollToRight or scrollToLeft animates translationX; when the animation stops it sets
 * mIsUnLocked, the hint alpha and the image, then calls onUnlocked or onSlide(0).
 */
package com.telrolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.nineoldandroids.view.ViewHelper;
import com.telrolio.widget.viewanimator.AnimationListener;
import com.telrolio.widget.viewanimator.ViewAnimator;

public class CustomSlideToUnlockView extends RelativeLayout {

    protected Context mContext;
    private RelativeLayout rl_root;
    private RelativeLayout rl_slide;
    private ImageView iv_slide;
    private TextView tv_hint;
    private int slideImageViewWidth;
    private int slideImageViewResId;
    private int slideImageViewResIdAfter;
    private int viewBackgroundResId;
    private String textHint;
    private int textSize;
    private int textColorResId;

    /**
     * Raw screen X of the finger at ACTION_DOWN; the total drag is measured from it.
     */
    private int mActionDownX;
    /**
     * Total drag since ACTION_DOWN in pixels; ACTION_UP compares it with DISTANCE_LIMIT, and both
     * animations set it back to 0 when they stop.
     */
    private int mSlidedDistance;
    /**
     * Raw X of the last move that was applied, so each ACTION_MOVE shifts the slider only by the
     * change since then.
     */
    private int mLastX;

    /**
     * True from the end of the right-hand animation until resetView runs or scrollToLeft finishes;
     * while it is true, ACTION_DOWN is refused, so no drag can start.
     */
    private boolean mIsUnLocked;

    private CallBack mCallBack;

    /**
     * Static, so every instance shares one value; each touch event rewrites it from the touched
     * view's width and THRESHOLD before ACTION_UP reads it, and 600 holds only until the first
     * touch.
     */
    private static int DISTANCE_LIMIT = 600;
    /**
     * Per instance: each view keeps the threshold read from its own XML attributes.
     */
    private float THRESHOLD = 0.5f;//滑过宽度的一半才解锁

    private static final boolean LOG = true;
    private static final String TAG = "CustomSlideToUnlockView";
    private static final long DEAFULT_DURATIN_SHORT = 100;
    private static final long DEAFULT_DURATIN_LONG = 200;

    /**
     * onSlide gets the drag in pixels on each accepted move and 0 once the slider is back;
     * onUnlocked fires only after the right-hand animation stops, not when the finger lifts.
     */
    public interface CallBack {
        void onSlide(int distance);

        void onUnlocked();
    }

    /**
     * This constructor has no attributes, so init applies its defaults: no images or
     * background, and a null hint.
     */
    public CustomSlideToUnlockView(Context context) {
        super(context);
        this.mContext = context;
        init(context.obtainStyledAttributes(null, R.styleable.SlideToUnlockView));
        initView();
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView));
        initView();
    }

    /**
     * defStyleAttr goes only to the superclass; the styled attributes below are read from attrs
     * alone.
     */
    public CustomSlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        init(context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView));
        initView();
    }

    /**
     * Each getter falls back when its attribute is absent: a 50dp slider, -1 for the three
     * resource ids (which the later > 0 checks treat as none), text size 7, white text and a 0.5
     * threshold. recycle comes last because the array may not be read afterward.
     */
    private void init(TypedArray a) {
        slideImageViewWidth = (int) a.getDimension(R.styleable.SlideToUnlockView_slideImageViewWidth, ConvertUtils.dp2px(50));
        slideImageViewResId = a.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResId, -1);
        slideImageViewResIdAfter = a.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResIdAfter, -1);
        viewBackgroundResId = a.getResourceId(R.styleable.SlideToUnlockView_viewBackgroundResId, -1);
        textHint = a.getString(R.styleable.SlideToUnlockView_textHint);
        // Read as a plain integer and passed to TextView.setTextSize(float), which treats it as
        // sp.
        textSize = a.getInteger(R.styleable.SlideToUnlockView_textSlideSize, 7);
        // Holds a resolved color value rather than a resource id, and is passed straight to
        // setTextColor.
        textColorResId = a.getColor(R.styleable.SlideToUnlockView_textColorResId, getResources().getColor(android.R.color.white));
        THRESHOLD = a.getFloat(R.styleable.SlideToUnlockView_slideThreshold, 0.5f);
        a.recycle();

    }

    protected void initView() {
        //加载布局
        LayoutInflater.from(mContext).inflate(R.layout.mylayout_view_slide_to_unlock, this, true);

        rl_root = findViewById(R.id.rl_root);
        rl_slide = findViewById(R.id.rl_slide);
        iv_slide = findViewById(R.id.iv_slide);
        tv_hint = findViewById(R.id.tv_hint);


        // The cast to RelativeLayout params needs the image's parent in the layout to be a
        // RelativeLayout; width and height both take slideImageViewWidth, so the image is square.
        LayoutParams params1 = (LayoutParams) iv_slide.getLayoutParams();
        params1.width = slideImageViewWidth;
        params1.height = slideImageViewWidth;
        iv_slide.setLayoutParams(params1);

        setImageDefault();

        if (viewBackgroundResId > 0) {
            rl_slide.setBackgroundResource(viewBackgroundResId);
        }

        MarginLayoutParams params = (MarginLayoutParams) tv_hint.getLayoutParams();
        params.setMargins(0, 0, slideImageViewWidth, 0);
        tv_hint.setLayoutParams(params);
        tv_hint.setTextSize(textSize);
        tv_hint.setTextColor(textColorResId);
        tv_hint.setText(textHint);

        // Returning true keeps the later MOVE, UP and CANCEL events of a gesture coming here;
        // returning false on ACTION_DOWN drops the rest of that gesture.
        rl_slide.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                // Recomputed on every event from the current width, e.g. a 1000px view with
                // THRESHOLD 0.5 gives 500.
                DISTANCE_LIMIT = (int) (getWidth() * THRESHOLD); // 解锁距离:总长度*百分比
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        //已解锁时不再监听滑动事件
                        if (mIsUnLocked) {
                            return false;
                        }

                        // Raw screen coordinates are used because the slider moves under the
                        // finger, which would shift view-relative X values.
                        mLastX = (int) event.getRawX();
                        mActionDownX = (int) event.getRawX();
                        logI(TAG, mLastX + "X," + "=============================ACTION_DOWN");


                        break;
                    case MotionEvent.ACTION_MOVE:

                        logI(TAG, "=============================ACTION_MOVE");
                        logI(TAG, "event.getRawX()=============================" + event.getRawX());

                        int dealtX = (int) event.getRawX() - mLastX;
                        logI(TAG, "dX=============================" + dealtX);
                        mSlidedDistance = (int) event.getRawX() - mActionDownX;
                        logI(TAG, "mSlidedDistance=============================" + mSlidedDistance);
                        //控制滑动的范围
                        MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
                        int left = params.leftMargin;
                        int top = params.topMargin;
                        int right = params.rightMargin;
                        int bottom = params.bottomMargin;
                        logI(TAG, "left:" + left + ",top:" + top + ",right:" + right + ",bottom" + bottom);
                        // Adding dealtX to the left margin and subtracting it from the right moves
                        // the slider sideways without changing its width.
                        left = left + dealtX;
                        right = right - dealtX;
                        logI(TAG, "rl_slide.getWidth() :" + (rl_slide.getWidth() - ConvertUtils.dp2px(50)));
                        // A move is dropped if it would put the slider at or left of its start, or
                        // more than the rl_slide width minus 50dp past it; e.g. a 900px rl_slide
                        // at density 3 allows up to 750px. mSlidedDistance keeps a rejected value,
                        // so ACTION_UP still sees it, and mLastX is not advanced, so the next
                        // accepted move covers the whole gap.
                        if (mSlidedDistance <= 0 || mSlidedDistance > (rl_slide.getWidth() - ConvertUtils.dp2px(50))) {
                            break;
                        }
                        params.setMargins(left, top, right, bottom);
                        logI(TAG, left + "=============================MOVE");

                        rl_slide.setLayoutParams(params);
                        if (null != mCallBack) {
                            mCallBack.onSlide(mSlidedDistance);
                        }
                        mLastX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:

                        logI(TAG, "MotionEvent.ACTION_UP,之前移动的偏移值：" + ViewHelper.getTranslationY(v));

                        // The drag must be strictly greater than the limit: with a 500px limit,
                        // exactly 500 slides back.
                        if (mSlidedDistance > DISTANCE_LIMIT) {
                            scrollToRight(v);
                        } else {
                            scrollToLeft(v);
                        }

                        break;
                    // A cancelled gesture always returns the slider, whatever the distance.
                    case MotionEvent.ACTION_CANCEL:
                        scrollToLeft(v);
                        break;
                    default:
                        break;
                }


                return true;
            }
        });
    }

    private void logI(String TAG, String s) {
        if (!LOG) return;
        Log.i(TAG, s);
    }

    /**
     * Fades the hint linearly with the drag: 250px of a 500px limit gives alpha 0.5, and at or
     * past the limit it is 0. A limit of 0 takes the first branch for any distance, so the
     * division never runs with a zero divisor.
     */
    private void resetTextViewAlpha(int distance) {
        if (Math.abs(distance) >= Math.abs(DISTANCE_LIMIT)) {
            tv_hint.setAlpha(0f);
        } else {
            float p = 1 - Math.abs(distance) * 1.0f / Math.abs(DISTANCE_LIMIT);
            tv_hint.setAlpha(p);
        }
    }


    /**
     * Animates translationX from its current value to -leftMargin over 200ms, which cancels the
     * left margin built up while dragging and draws the slider at its start; the margins
     * themselves stay unchanged.
     */
    private void scrollToLeft(final View v) {
        final MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
        logI(TAG, "scrollToLeft, ViewHelper.getTranslationX(v)：" + ViewHelper.getTranslationX(v));
        logI(TAG, "scrollToLeft，" + "params1.leftMargin：" + params.leftMargin);
        logI(TAG, "scrollToLeft，" + "params1.rightMargin：" + params.rightMargin);
        ViewAnimator.animate(rl_slide).translationX(ViewHelper.getTranslationX(v), -params.leftMargin).interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_LONG).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Runs once the animation stops, so the locked state, full hint alpha, default
                // image and onSlide(0) all appear only after the slider is back.
                MarginLayoutParams params1 = (MarginLayoutParams) v.getLayoutParams();
                logI(TAG, "scrollToLeft动画结束" + "para.leftMargin：" + params1.leftMargin);
                logI(TAG, "scrollToLeft动画结束" + "para.rightMargin：" + params1.rightMargin);
                logI(TAG, "scrollToLeft动画结束,ViewHelper.getTranslationX(v):" + ViewHelper.getTranslationX(v));
                params1.setMargins(params1.leftMargin, params1.topMargin, params1.rightMargin, params1.bottomMargin);
                logI("---------11", "left:" + params1.leftMargin + ",top:" + params1.topMargin + ",right:" + params1.rightMargin + ",bottom" + params1.bottomMargin);
                mSlidedDistance = 0;
                tv_hint.setAlpha(1.0f);
                mIsUnLocked = false;

                if (null != mCallBack) {
                    mCallBack.onSlide(mSlidedDistance);
                }

                setImageDefault();
            }
        }).start();
    }

    private void scrollToRight(final View v) {
        final MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();

        logI(TAG, "scrollToRight,ViewHelper.getTranslationX(v)：" + ViewHelper.getTranslationX(v));
        logI(TAG, "scrollToRight，" + "params1.leftMargin：" + params.leftMargin);
        logI(TAG, "scrollToRight，" + " params1.rightMargin：" + params.rightMargin);
        // The end value is the rl_slide width minus its left margin and the image size, e.g. 900 -
        // 300 - 150 = 450px, reached over 100ms.
        ViewAnimator.animate(rl_slide).translationX(ViewHelper.getTranslationX(v), (rl_slide.getWidth() - params.leftMargin - slideImageViewWidth)).interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_SHORT).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                MarginLayoutParams params1 = (MarginLayoutParams) v.getLayoutParams();
                Log.i("wewewew", "111111111111");
                logI(TAG, "scrollToRight动画结束" + "para.leftMargin：" + params1.leftMargin);
                logI(TAG, "scrollToRight动画结束" + "para.rightMargin：" + params1.rightMargin);
                logI(TAG, "scrollToRight动画结束,ViewHelper.getTranslationX(v):" + ViewHelper.getTranslationX(v));

                mSlidedDistance = 0;
                tv_hint.setAlpha(0.0f);
                mIsUnLocked = true;
                Log.i("wewewew", "3333333");
                if (slideImageViewResIdAfter > 0) {
                    Log.i("wewewew", "4444");
                    iv_slide.setImageResource(slideImageViewResIdAfter);
                }
                Log.i("wewewew", "555555");
                if (null != mCallBack) {
                    Log.i("wewewew", "66666");
                    mCallBack.onUnlocked();
                }
            }
        }).start();
    }

    /**
     * Clears the unlocked flag and restores the image at once, so a touch is accepted again right
     * away; scrollToLeft then animates back and repeats the same reset when it stops.
     */
    public void resetView() {
        mIsUnLocked = false;

        setImageDefault();

        scrollToLeft(rl_slide);
    }

    /**
     * With no image attribute the id is -1, so the image from the inflated layout stays in place.
     */
    private void setImageDefault() {
        if (slideImageViewResId > 0) {
            iv_slide.setImageResource(slideImageViewResId);
        }
    }

    public void setTextHint(String textHint) {
        tv_hint.setText(textHint);
    }

    public CallBack getmCallBack() {
        return mCallBack;
    }

    /**
     * Holds a single listener; null is allowed because each call site checks for it.
     */
    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
