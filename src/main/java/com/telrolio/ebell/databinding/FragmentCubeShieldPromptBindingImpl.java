/*
 * Locates the views of the shield prompt layout and has no data to bind. mapBindings fills a
 * twelve-slot array in which slot 0 is the root LinearLayout and slots 1 to 11 are the views
 * listed in sViewsWithIds. The private constructor hands those slots to the parent in that class's
 * parameter order. With no variables, mDirtyFlags only marks a pending first pass, which
 * executeBindings clears.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.R;

public class FragmentCubeShieldPromptBindingImpl extends FragmentCubeShieldPromptBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order (shields 1 to 8, animation 9, confirm 10, quit 11), while the
        // parent's parameters run confirm, lottieDevice, quit, shieldEight, shieldFive and so on,
        // so the constructor picks by index: its fourth argument, shieldEight, is bindings[8].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shield_one, 1);
        sViewsWithIds.put(R.id.shield_two, 2);
        sViewsWithIds.put(R.id.shield_three, 3);
        sViewsWithIds.put(R.id.shield_four, 4);
        sViewsWithIds.put(R.id.shield_five, 5);
        sViewsWithIds.put(R.id.shield_six, 6);
        sViewsWithIds.put(R.id.shield_seven, 7);
        sViewsWithIds.put(R.id.shield_eight, 8);
        sViewsWithIds.put(R.id.lottie_device, 9);
        sViewsWithIds.put(R.id.confirm, 10);
        sViewsWithIds.put(R.id.quit, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCubeShieldPromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCubeShieldPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.ruffian.library.widget.RTextView) bindings[11]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (com.ruffian.library.widget.RTextView) bindings[1]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so a later bind() on the same view can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for the whole layout.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
