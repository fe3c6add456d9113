/*
 * Binds the alarm record layout. It maps the view tree into a five-slot array, tags the binding on
 * the root, and sends clicks on the delete view to the proxy's deleteRecord method. mDirtyFlags,
 * guarded by synchronized(this), holds the shared state: setClick sets 0x1 and invalidateAll sets
 * 0x2. executeBindings takes a snapshot of the flags, clears them, and sets the single click
 * listener only when 0x2 is present. The listener looks up mClick on every click, so swapping the
 * proxy needs no new registration.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class FragmentPro8AlarmRecordBindingImpl extends FragmentPro8AlarmRecordBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 2 to 4; slot 0 is the root layout and slot 1 is delete,
        // both located without an id entry.
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.delete_layout, 3);
        sViewsWithIds.put(R.id.checked_all, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListener mCallback269;

    public FragmentPro8AlarmRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, delete, recycler, delete layout, check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPro8AlarmRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (checkedAll, delete, deleteLayout,
        // recycler), so they take slots 4, 1, 3 and 2, not ascending order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tag mapBindings used to find delete and the root.
        this.delete.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets a later bind(view) on this root return this instance.
        setRootTag(root);
        // listeners
        mCallback269 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Ensures the first pass runs, so delete gets its listener even when no proxy is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; that bit never triggers work in executeBindings, so
                // nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing; a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.pro8.Pro8RecordFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.pro8.Pro8RecordFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so a concurrent setClick sets its bit
            // afterwards and triggers another pass.
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.pro8.Pro8RecordFragment.ClickProxy click = mClick;

        // Example: construction leaves 0x2, so the first pass sets mCallback269; a later setClick
        // yields only 0x1, and the listener stays as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.delete.setOnClickListener(mCallback269);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.fragment.pro8.Pro8RecordFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // The local copy keeps the check and the call on the same reference; with no proxy set,
        // the click is ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.deleteRecord();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
