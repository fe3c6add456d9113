/*
 * Maps the OTA tip layout's views into the parent's fields and owns two click listeners that
 * forward taps to the current click proxy. A 64-bit dirty mask records pending work: 0x1 marks a
 * changed click variable and 0x2 marks a full rebind. The constructor sets 0x2 through
 * invalidateAll, so the first executeBindings attaches both listeners once. Later setClick calls
 * only set 0x1, which needs no view work because each listener reads mClick when tapped. Every
 * read and write of the mask happens while holding this binding's monitor.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentDeviceOtaTipBindingImpl extends FragmentDeviceOtaTipBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two version text views are found by id and placed in slots 3 and 4. Slots 0 to 2
        // come from the layout's binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rx_version, 3);
        sViewsWithIds.put(R.id.tx_version, 4);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback259;
    private final android.view.View.OnClickListener mCallback260;

    public FragmentDeviceOtaTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root layout, the close image, the RTextView, and the two
        // version text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceOtaTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags from these views. setRootTag then tags the root with this
        // binding so bind(view) can find it again.
        this.close.setTag(null);
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback259 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback260 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the listeners are attached on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits. The 0x2 pass does
                // all the view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. The field starts as all ones until the
            // constructor overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller this layout has no such
        // variable.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only the click bit is set. No step in executeBindings is keyed on 0x1, so the
            // existing listeners stay in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshot and cleared under the lock. A change made during the pass sets
            // fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment.ClickProxy click = mClick;

        // For example, the constructor's mask is 0x2, and 0x2 & 0x2 is nonzero, so the listeners
        // are set. After setClick alone the mask is 0x1, 0x1 & 0x2 is 0, and nothing is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.close.setOnClickListener(mCallback259);
            this.mboundView2.setOnClickListener(mCallback260);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 belongs to the close image and 2 to the RTextView at slot 2.
        switch(sourceId) {
            case 1: {
                // The proxy is read at click time, so a null proxy makes this tap a no-op.
                com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment.ClickProxy clickProxy = mClick;
                // clickProxy.onCancelClick()
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.onCancelClick();
                }
                break;
            }
            case 2: {
                // This follows the same null-guarded pattern as case 1 but calls toOtaClick.
                com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment.ClickProxy clickProxy = mClick;
                // clickProxy.toOtaClick()
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.toOtaClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
