/*
 * Binds the keep-alive status screen's views to typed fields and holds no data variables. The
 * static table gives each of 18 view ids a slot in the bindings array. The public constructor has
 * mapBindings walk the root view and fill 19 slots, with slot 0 being the root LinearLayout. The
 * private constructor passes slots 1 to 18 to the parent in fixed order, then tags the root and
 * calls invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings only
 * clears the dirty flags, since the layout has no expressions to evaluate.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Binding implementation for activity_keep_alive_status.
 */
public class ActivityKeepAliveStatusBindingImpl extends ActivityKeepAliveStatusBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number is the view's index in the bindings array and must match the cast position
        // passed to the parent constructor below.
        sViewsWithIds.put(R.id.battery_arrow, 1);
        sViewsWithIds.put(R.id.battery_item, 2);
        sViewsWithIds.put(R.id.battery_status, 3);
        sViewsWithIds.put(R.id.battery_text_container, 4);
        sViewsWithIds.put(R.id.companion_arrow, 5);
        sViewsWithIds.put(R.id.companion_device_list, 6);
        sViewsWithIds.put(R.id.companion_item, 7);
        sViewsWithIds.put(R.id.companion_status, 8);
        sViewsWithIds.put(R.id.companion_text_container, 9);
        sViewsWithIds.put(R.id.exit, 10);
        sViewsWithIds.put(R.id.notification_arrow, 11);
        sViewsWithIds.put(R.id.notification_item, 12);
        sViewsWithIds.put(R.id.notification_status, 13);
        sViewsWithIds.put(R.id.notification_text_container, 14);
        sViewsWithIds.put(R.id.pending_scan_arrow, 15);
        sViewsWithIds.put(R.id.pending_scan_item, 16);
        sViewsWithIds.put(R.id.pending_scan_status, 17);
        sViewsWithIds.put(R.id.pending_scan_text_container, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKeepAliveStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityKeepAliveStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag. Setting it makes hasPendingBindings return true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id, including click and vm, is rejected with
        // false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock so that a concurrent invalidateAll is not
            // lost. Nothing further runs because there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
