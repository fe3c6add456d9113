/*
 * Connects the long-audio screen's layout to its click handler. The constructor collects the root,
 * the back button, the top bar and the recycler into an indexed array, passes three of them to the
 * superclass, and builds one click listener. A long of dirty bits records what must be rebound:
 * setClick and invalidateAll set bits under this object's lock and request a rebind, and
 * executeBindings takes and clears the bits before attaching the back button's listener. A
 * back-button click calls exit on whatever proxy is held at that moment, or does nothing if none
 * is set.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityMyLongAudioBindingImpl extends ActivityMyLongAudioBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 2 and 3 of the bindings array; slot 0 (root) and slot 1
        // (back button) have no id entry here and are located by tag instead.
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback200;

    public ActivityMyLongAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, indexes 0 to 3, which covers every index the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyLongAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.back.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback200 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 1 (full rebind) stays pending; when called
                // from the constructor this replaces the all-ones initial value of mDirtyFlags.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity.ClickProxy click = mClick;
        // Only a full invalidation attaches the listener. A setClick alone sets just bit 0 and
        // needs no reattach, because the listener reads mClick at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.back.setOnClickListener(mCallback200);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity.ClickProxy click = mClick;


        // A null proxy, the state before setClick is called, turns the click into a no-op.
        boolean clickVal = (click) != (null);
        if (clickVal) {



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
