// Stand-in for BlurView (eightbitlab.com.blurview, not served by any registry): a FrameLayout that draws a
// blurred copy of the root view's area behind its children, over the frame-clear drawable.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    /** The blurred picture is made at this fraction of the view's size (cheaper, and blurs further). */
    private static final float SCALE = 0.125f;
    private ViewGroup mRoot;
    private RenderScriptBlur mBlur;
    private Drawable mFrameClear;
    private float mRadius = 16f;
    private Bitmap mBitmap;
    private boolean mDrawing;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView, RenderScriptBlur algorithm) {
        mRoot = rootView;
        mBlur = algorithm;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        mFrameClear = drawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        mRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the root's drawing reaches this view again: draw nothing blurred while capturing it
        if (mRoot == null || mDrawing || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        int bw = Math.max(1, (int) (getWidth() * SCALE)), bh = Math.max(1, (int) (getHeight() * SCALE));
        if (mBitmap == null || mBitmap.getWidth() != bw || mBitmap.getHeight() != bh) {
            mBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        }
        int[] me = new int[2], root = new int[2];
        getLocationInWindow(me);
        mRoot.getLocationInWindow(root);
        Canvas c = new Canvas(mBitmap);
        c.scale(SCALE, SCALE);
        c.translate(root[0] - me[0], root[1] - me[1]);
        if (mFrameClear != null) {
            mFrameClear.setBounds(0, 0, mRoot.getWidth(), mRoot.getHeight());
            mFrameClear.draw(c);
        }
        mDrawing = true;
        try {
            mRoot.draw(c);
        } finally {
            mDrawing = false;
        }
        mBlur.blur(mBitmap, mRadius * SCALE);
        canvas.save();
        canvas.scale(1 / SCALE, 1 / SCALE);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.restore();
        super.onDraw(canvas);
    }
}
