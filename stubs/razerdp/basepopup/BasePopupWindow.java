// Stand-in for BasePopup's BasePopupWindow (razerdp.basepopup, not served by any registry): a PopupWindow
// with its content view from a layout, placed by the anchor, with show and dismiss animations.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public enum GravityMode {
        RELATIVE_TO_ANCHOR, ALIGN_TO_ANCHOR_SIDE
    }

    private final Context mContext;
    private final PopupWindow mPopup;
    private View mContentView;
    private GravityMode mGravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int mGravity = Gravity.BOTTOM;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopup = new PopupWindow(context);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        mPopup.setContentView(mContentView);
        onViewCreated(mContentView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void onViewCreated(View contentView) {
    }

    /** This popup dims no background, so there is no background to align to it. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        mGravityMode = mode;
        mGravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mPopup.setOutsideTouchable(outSideDismiss);
        mPopup.setFocusable(outSideDismiss);
        return this;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    /** Shows the popup below (or, with Gravity.TOP, above) the anchor, or at its side when aligned to it. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) return;
        if (mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE || (mGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP) {
            mPopup.showAsDropDown(anchor, 0, 0, mGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        } else {
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopup.showAsDropDown(anchor, 0, -anchor.getHeight() - mContentView.getMeasuredHeight());
        }
        Animation show = onCreateShowAnimation();
        if (show != null) mContentView.startAnimation(show);
    }

    public void dismiss() {
        if (!isShowing() || mDismissing) return;
        Animation out = onCreateDismissAnimation();
        if (out == null) {
            mPopup.dismiss();
            return;
        }
        mDismissing = true;
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDismissing = false;
                mPopup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(out);
    }
}
