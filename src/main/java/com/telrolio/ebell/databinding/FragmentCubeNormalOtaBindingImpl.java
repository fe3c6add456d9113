/*
 * Binds a layout with an RLinearLayout root so that tapping the dismiss image calls exit() on the
 * ClickProxy held in mClick. mapBindings fills a four-slot array: slot 0 is the root, slot 1 the
 * dismiss image, and slots 2 and 3 the loading animation and recycler found through sViewsWithIds.
 * setClick records its change as bit 0x1 in mDirtyFlags and invalidateAll records bit 0x2.
 * executeBindings consumes the bits and attaches the shared listener only when 0x2 is set. The
 * handler reads mClick at tap time, so a replaced ClickProxy takes effect without reattaching
 * anything.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentCubeNormalOtaBindingImpl extends FragmentCubeNormalOtaBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; these slot numbers must match the indices
        // the private constructor casts, e.g. recycler at 3 becomes the RecyclerView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_loading, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback207;

    public FragmentCubeNormalOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array length, one more than the highest slot used (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCubeNormalOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.dismiss.setTag(null);
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback207 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Queues the first binding pass, which is what attaches the dismiss listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the 0x2 bit, the one executeBindings checks before attaching the dismiss
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false without storing anything.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.ota.CubeNormalOtaFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.ota.CubeNormalOtaFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed; no view depends on it, because the click
            // callback reads mClick when the tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by another thread during this
            // pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.ota.CubeNormalOtaFragment.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            this.dismiss.setOnClickListener(mCallback207);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.ota.CubeNormalOtaFragment.ClickProxy click = mClick;



        // Taps before setClick, or after setClick(null), do nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.exit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
