/*
 * Concrete binding for fragment_r4_wave_setting. The constructor maps the view tree into a
 * five-slot array, hands the slots to the base fields, tags the root and then invalidates.
 * invalidateAll sets one dirty bit and schedules a rebind, hasPendingBindings reports that bit,
 * and executeBindings clears it. So bindings are pending from construction or any invalidation
 * until the next pass runs.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.R;

/**
 * Binding for the R4 wave setting layout. It has no variables, so binding does nothing but clear
 * the pending flag.
 */
public class FragmentR4WaveSettingBindingImpl extends FragmentR4WaveSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings binds nothing nested.
        sIncludes = null;
        // Slot 0 is the root, topBlurView; slots 1 to 4 are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dismiss_layout, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.info_distance, 3);
        sViewsWithIds.put(R.id.distance, 4);
    }

    public FragmentR4WaveSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root at slot 0 plus the four ids, so the highest index is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentR4WaveSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical order: contentLayout slot 2,
        // dismissLayout 1, distance 4, infoDistance 3, topBlurView 0, the root.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            );
        // topBlurView is the root view itself, so its tag is cleared before setRootTag stores this
        // binding on root.
        this.topBlurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so every id returns true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
