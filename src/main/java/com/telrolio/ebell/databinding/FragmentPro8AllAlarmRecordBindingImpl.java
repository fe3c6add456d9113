/*
 * Binds the all-records alarm layout. It maps the tree into five slots, keeps the root layout, and
 * forwards clicks on the delete view to the proxy's deleteRecord method. mDirtyFlags is the shared
 * state and is read and written under synchronized(this). setClick adds 0x1, invalidateAll sets
 * 0x2, and executeBindings takes a copy, clears the flags, and installs the one click listener
 * only when 0x2 is present. Since the listener reads mClick when a click happens, a new proxy
 * works without reinstalling the listener.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class FragmentPro8AllAlarmRecordBindingImpl extends FragmentPro8AllAlarmRecordBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 come from view ids; slot 0 (root) and slot 1 (delete) are located without
        // an id entry.
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.delete_layout, 3);
        sViewsWithIds.put(R.id.checked_all, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListener mCallback152;

    public FragmentPro8AllAlarmRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, delete, recycler, delete layout, check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPro8AllAlarmRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the base constructor (checkedAll, delete, deleteLayout, recycler), which
        // maps to slots 4, 1, 3 and 2.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Removes the tag that mapBindings used to find delete; the root's tag is cleared the same
        // way below.
        this.delete.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later bind(view) returns it.
        setRootTag(root);
        // listeners
        mCallback152 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Runs the first pass, so the delete listener is installed even if setClick is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces a pending 0x1, which executeBindings never acts on, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending, including the all-ones value before the constructor
            // finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click id is handled; others return false and change nothing, and a value of
        // another type fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.pro8.Pro8AllRecordFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.pro8.Pro8AllRecordFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes are never reported as needing a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a racing setClick sets its bit afterwards
            // and schedules one more pass.
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.pro8.Pro8AllRecordFragment.ClickProxy click = mClick;

        // Example: flags are 0x2 after construction, so mCallback152 is set on the first pass; a
        // later setClick leaves 0x1 only, and the listener is not set again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.delete.setOnClickListener(mCallback152);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.fragment.pro8.Pro8AllRecordFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // The local copy means the null check and deleteRecord use one reference; with no proxy,
        // the click does nothing.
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
