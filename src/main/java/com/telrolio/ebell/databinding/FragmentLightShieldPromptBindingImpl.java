/*
 * Builds the binding behind FragmentLightShieldPromptBinding by walking the view tree once.
 * mapBindings fills twelve slots, and the constructor casts eleven of them into the base class
 * fields while keeping the root LinearLayout itself. It then tags the root with this binding and
 * requests a first rebind. With no variables or observed fields, the single dirty bit only tracks
 * whether a rebind is pending.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public class FragmentLightShieldPromptBindingImpl extends FragmentLightShieldPromptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // shield_one through shield_eight take indices 1 to 8, followed by light_alarm_img at 9,
        // confirm at 10 and quit at 11. Index 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.shield_one, 1);
        sViewsWithIds.put(R.id.shield_two, 2);
        sViewsWithIds.put(R.id.shield_three, 3);
        sViewsWithIds.put(R.id.shield_four, 4);
        sViewsWithIds.put(R.id.shield_five, 5);
        sViewsWithIds.put(R.id.shield_six, 6);
        sViewsWithIds.put(R.id.shield_seven, 7);
        sViewsWithIds.put(R.id.shield_eight, 8);
        sViewsWithIds.put(R.id.light_alarm_img, 9);
        sViewsWithIds.put(R.id.confirm, 10);
        sViewsWithIds.put(R.id.quit, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLightShieldPromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0, plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLightShieldPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in alphabetical order of the id names, not in slot order, so confirm comes
        // first and reads slot 10. Each cast must match the type at its slot: slot 9 is a
        // LottieAnimationView and the other ten are RTextView.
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
        // Clears the layout tag on the root so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it is set here, and requestRebind schedules the pass
                // that reaches executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only clears the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
