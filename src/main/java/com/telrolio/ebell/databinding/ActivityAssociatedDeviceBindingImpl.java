/*
 * Connects the associated-device layout's views to this binding without any bound variables. The
 * public constructor has mapBindings collect three views from the root, using sViewsWithIds to
 * place the views with ids exit and recycler at slots 1 and 2. The private constructor passes
 * those two to the abstract parent and keeps slot 0 as the root LinearLayout. With nothing to
 * bind, mDirtyFlags moves from -1 at construction, to 1 after invalidateAll, to 0 after
 * executeBindings.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

public class ActivityAssociatedDeviceBindingImpl extends ActivityAssociatedDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.exit, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    public ActivityAssociatedDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must be the highest slot plus one: slot 0 is the root, 1 is exit and 2 is
        // recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityAssociatedDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[2]);
        // -1 sets every bit, so the binding reads as dirty from the start; invalidateAll below
        // then sets it to 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already picked this view up, so its tag is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 1 is the only flag this binding uses; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is ignored, yet true is still returned.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does, which makes hasPendingBindings false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }
}
