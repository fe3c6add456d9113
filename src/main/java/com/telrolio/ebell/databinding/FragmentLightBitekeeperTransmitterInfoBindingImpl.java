/*
 * Finds twenty-one views of the transmitter info layout by id and keeps the root RLinearLayout. It
 * also keeps the ImageView at slot 1, which has no field in the parent, and forwards taps on it to
 * the click proxy's toEditTxName. The dirty mask uses 0x1 for a changed click variable and 0x2 for
 * a full rebind. The constructor sets 0x2, so the first executeBindings attaches the single
 * listener. Because the listener reads mClick on each tap, a later setClick only sets 0x1 and
 * needs no view work. The remaining views are only exposed to callers and are not bound here.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentLightBitekeeperTransmitterInfoBindingImpl extends FragmentLightBitekeeperTransmitterInfoBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 22. Slots 0 and 1 come from the layout's binding tags rather than
        // ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.transmitter_position, 2);
        sViewsWithIds.put(R.id.custom_name, 3);
        sViewsWithIds.put(R.id.dismiss, 4);
        sViewsWithIds.put(R.id.connect_status, 5);
        sViewsWithIds.put(R.id.connect_status_img, 6);
        sViewsWithIds.put(R.id.voice, 7);
        sViewsWithIds.put(R.id.info_volume, 8);
        sViewsWithIds.put(R.id.volume_switch, 9);
        sViewsWithIds.put(R.id.volume_seekbar, 10);
        sViewsWithIds.put(R.id.info_tone, 11);
        sViewsWithIds.put(R.id.tone_seekbar, 12);
        sViewsWithIds.put(R.id.info_sensitivity, 13);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 14);
        sViewsWithIds.put(R.id.light_img, 15);
        sViewsWithIds.put(R.id.info_light_color, 16);
        sViewsWithIds.put(R.id.rg_light, 17);
        sViewsWithIds.put(R.id.info_light_red, 18);
        sViewsWithIds.put(R.id.info_light_green, 19);
        sViewsWithIds.put(R.id.info_light_yellow, 20);
        sViewsWithIds.put(R.id.info_light_blue, 21);
        sViewsWithIds.put(R.id.info_light_purple, 22);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback193;

    public FragmentLightBitekeeperTransmitterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 23 slots: 0 is the root, 1 is the clickable image, and 2 to 22 come from
        // the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentLightBitekeeperTransmitterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, so the indices jump
        // around. For example, connectStatus is slot 5 and volumeSwitch is slot 9.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.ruffian.library.widget.RRadioButton) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (com.ruffian.library.widget.RRadioButton) bindings[19]
            , (com.ruffian.library.widget.RRadioButton) bindings[22]
            , (com.ruffian.library.widget.RRadioButton) bindings[18]
            , (com.ruffian.library.widget.RRadioButton) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RadioGroup) bindings[17]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[14]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[12]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[10]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[9]
            );
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This is the only view given a listener, and it has no public field in the parent.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback193 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit. It replaces any pending bits.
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
        boolean variableSet = true;
        // Any other id returns false, which tells a generic setter that this layout has no such
        // variable.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only the click bit is set. No step in executeBindings is keyed on 0x1, so the
            // existing listener stays in place.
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
            // The mask is snapshot and cleared under the lock. Bits set by setClick during the
            // pass come with their own rebind request, so they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment.ClickProxy click = mClick;

        // For example, the constructor's mask is 0x2, and 0x2 & 0x2 is nonzero, so the listener is
        // set. After setClick alone the mask is 0x1, and this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback193);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // There is only one listener, so the method has no switch on sourceId. A null proxy makes
        // the tap do nothing.
        com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment.ClickProxy clickProxy = mClick;
        // clickProxy.toEditTxName()
        boolean clickProxyJavaLangObjectNull = false;



        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


            clickProxy.toEditTxName();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
