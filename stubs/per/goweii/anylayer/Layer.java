// Stand-in for AnyLayer's Layer (per.goweii.anylayer, not served by any registry): a view layer laid over
// the activity's window, with its content view, data binders, click listeners by id and dismiss.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Layer {

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public interface OnDismissListener {
        void onDismissing(Layer layer);

        void onDismissed(Layer layer);
    }

    protected final Activity mActivity;
    /** The whole-window root of the layer; the content sits in it. */
    protected final FrameLayout mContainer;
    private View mContent;
    private int mContentLayoutId;
    private final List<DataBinder> mBinders = new ArrayList<>();
    private final SparseArray<OnClickListener> mClicks = new SparseArray<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public Layer(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        mActivity = (Activity) c;
        mContainer = new FrameLayout(context);
    }

    public Layer contentView(int layoutId) {
        mContentLayoutId = layoutId;
        mContent = null;
        return this;
    }

    public Layer contentView(View content) {
        mContent = content;
        return this;
    }

    public Layer bindData(DataBinder binder) {
        mBinders.add(binder);
        return this;
    }

    public Layer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            mClicks.put(id, listener);
        }
        return this;
    }

    public Layer onClickToDismiss(int... viewIds) {
        return onClick(new OnClickListener() {
            @Override
            public void onClick(Layer layer, View view) {
                layer.dismiss();
            }
        }, viewIds);
    }

    public Layer onDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
        return this;
    }

    public View getContentView() {
        return mContent;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return mContent == null ? null : (V) mContent.findViewById(id);
    }

    public boolean isShown() {
        return mContainer.getParent() != null;
    }

    public void show() {
        if (isShown()) return;
        if (mContent == null) {
            mContent = LayoutInflater.from(mActivity).inflate(mContentLayoutId, mContainer, false);
        }
        if (mContent.getParent() == null) {
            mContainer.addView(mContent, contentLayoutParams(mContent.getLayoutParams()));
        }
        for (int i = 0; i < mClicks.size(); i++) {
            final OnClickListener listener = mClicks.valueAt(i);
            View v = mContent.findViewById(mClicks.keyAt(i));
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(Layer.this, view);
                    }
                });
            }
        }
        for (DataBinder binder : mBinders) {
            binder.bindData(this);
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (!isShown()) return;
        for (OnDismissListener l : new ArrayList<>(mDismissListeners)) {
            l.onDismissing(this);
        }
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        for (OnDismissListener l : new ArrayList<>(mDismissListeners)) {
            l.onDismissed(this);
        }
    }

    /** How the content sits in the layer; the dialog layer adds its gravity. */
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams given) {
        if (given == null) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return given instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) given : new FrameLayout.LayoutParams(given);
    }
}
