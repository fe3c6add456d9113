/*
 * Concrete binding for activity_light_ota. It collects the layout's views into an array, passes
 * them to the base fields, and wires exit and refresh to callbacks that forward to the current
 * ClickProxy. A dirty-flag word guarded by this object's lock records pending work. invalidateAll
 * and setClick set bits and request a rebind, and executeBindings later takes the word, clears it,
 * and attaches the listeners if bit 0x2 is set. Taps reach _internalCallbackOnClick carrying the
 * source id each listener was built with.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityLightOtaBindingImpl extends ActivityLightOtaBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the root,
     * so these six ids fill slots 1 to 6, which is why the array size is 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.exit, 1);
        sViewsWithIds.put(R.id.error_tip_layout, 2);
        sViewsWithIds.put(R.id.error_img, 3);
        sViewsWithIds.put(R.id.error_tip, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.recycler, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Each listener carries a source id, 1 for exit and 2 for refresh, and
     * _internalCallbackOnClick switches on that id.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Bit 0x1 means the click proxy changed and bit 0x2 means a full rebind. The starting value of
     * all ones is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityLightOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLightOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root view, then setRootTag stores this binding on the root
        // so that a later lookup from the view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // This call must come after the listeners are built, because the rebind it schedules
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setClick((com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only bit 0x1 is set here, and executeBindings does not test it, so no listener is
        // reattached. The existing listeners still reach the new proxy because they read mClick at
        // tap time.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to and the method reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the word under the lock keeps any bit set by another thread
            // during this pass for the next rebind, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so in normal use the listeners are attached once, on
        // the first pass after construction.
        if ((dirtyFlags & 0x2L) != 0) {
            this.exit.setOnClickListener(mCallback1);
            this.refresh.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy click = mClick;
        // A tap that comes before any setClick, or after setClick(null), is dropped. Example:
        // sourceId 2 with a proxy set calls refresh; an id other than 1 or 2 matches no case and
        // does nothing.
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.exit(); break;
            case 2: click.refresh(); break;
        }
    }
}
