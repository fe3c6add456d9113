/*
 * Wires the alarm record fragment's delete button to the click handler's deleteRecord. The
 * constructor collects five views, hands four to the parent class, creates one click listener and
 * flags a full rebind. executeBindings later attaches the listener, and a tap runs
 * _internalCallbackOnClick, which calls deleteRecord when a handler is set. mDirtyFlags, guarded
 * by synchronizing on this object, tracks pending work.
 */
package com.telrolio.ebell.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentAlarmRecordBindingImpl extends FragmentAlarmRecordBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id; slot 1, the delete button, is not listed here, so
        // mapBindings finds it through its binding tag.
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.delete_layout, 3);
        sViewsWithIds.put(R.id.checked_all, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback240;

    public FragmentAlarmRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow slot order, not parameter order: checkbox from 4, delete from 1, layout
        // from 3, list from 2.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.delete.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback240 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Runs after the listener is created, since the first binding pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0x2 alone, the bit that makes
                // executeBindings attach the listener.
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
        // Only BR.click is accepted; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.AlarmRecordFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.AlarmRecordFragment.ClickProxy Click) {
        // Sets bit 0x1, which executeBindings never tests; the listener reads mClick at tap time,
        // so the new handler applies from the next tap.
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
            // Snapshot and reset under the lock so that a change made during binding is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.AlarmRecordFragment.ClickProxy mClick = this.mClick;
        // Example: with only setClick called, 0x1 & 0x2 is 0 and the listener is left as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.delete.setOnClickListener(mCallback240);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Click != null
        boolean Clickandroid_databinding_library_baseAdapters_BR_ = false;
        // Click
        com.telrolio.ebell.ui.fragment.AlarmRecordFragment.ClickProxy mClick = this.mClick;



        // sourceId is not checked because this binding creates only one listener; with no handler
        // the tap is ignored.
        Clickandroid_databinding_library_baseAdapters_BR_ = (mClick) != (null);
        if (Clickandroid_databinding_library_baseAdapters_BR_) {



            mClick.deleteRecord();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
