/*
 * Finds the bait-reminder views and hands them to the abstract parent, without binding any
 * variables. The static table maps four view ids to slots 1 to 4 and leaves slot 0 for the root
 * ConstraintLayout, giving a five-slot array from mapBindings. The private constructor reorders
 * those slots to match the parent's parameters. Dirty flags go from -1 to 1 through invalidateAll,
 * and back to 0 in executeBindings.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

public class ActivityBaitReminderBindingImpl extends ActivityBaitReminderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.create_reminder, 4);
    }

    public ActivityBaitReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 top_bar, 2 back, 3 recycler and 4 create_reminder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityBaitReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects back, createReminder, recycler, topBar, so the slots are read in the
        // order 2, 4, 3, 1. Swapping the two ImageView slots would still compile but would bind
        // each view to the wrong field.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[4], (RecyclerView) bindings[3], (ConstraintLayout) bindings[1]);
        // -1 marks everything dirty until invalidateAll sets the single flag.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 1 is the only flag this binding uses, and requestRebind schedules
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
        // No variables exist for this layout, so any id is ignored and true is returned.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the rebind only clears the flags.
            this.mDirtyFlags = 0;
        }
    }
}
