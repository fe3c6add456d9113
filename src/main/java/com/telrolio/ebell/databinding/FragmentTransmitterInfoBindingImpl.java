/*
 * Binds a transmitter-info layout. The constructor resolves 23 views into an array through
 * mapBindings, hands the typed views to the superclass and keeps the root layout and one image
 * view for itself. A dirty-flag long records what must be refreshed: invalidateAll and setClick
 * set bits and request a rebind, and executeBindings later takes and clears those bits under the
 * instance lock. When the image view is tapped, the shared OnClickListener routes to
 * _internalCallbackOnClick, which forwards to whatever click proxy is set at that moment.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class FragmentTransmitterInfoBindingImpl extends FragmentTransmitterInfoBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys from R.id are mapped to slots 2 through 22 of the bindings array; slots 0 and 1
        // have no entry here, and the constructor reads them as the root layout and an image view.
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
    private OnClickListener mCallback1;

    public FragmentTransmitterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array length, one slot for each index 0 through 22; raising the highest index
        // in sViewsWithIds without raising this count would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTransmitterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked and onFieldChange
        // has nothing to handle. Slots are passed in the order the superclass constructor declares
        // its parameters, not in index order, so each cast must match its parameter.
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
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This must run after mCallback1 exists, because the rebind it schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, replacing the all-ones starting value of mDirtyFlags; 0x1
                // stays clear until setClick runs.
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
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.TransmitterDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.TransmitterDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets 0x1, but executeBindings does not act on that bit. The click handler reads
            // mClick at tap time, so a new proxy takes effect without re-attaching the listener.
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
            // Copying and zeroing inside the lock means a flag set by another thread during this
            // pass stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.TransmitterDialogFragment.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only after a full invalidate (0x2); for example, dirtyFlags
            // of 0x1 from setClick alone skips this line.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.TransmitterDialogFragment.ClickProxy click = mClick;



        // mClick is read once into a local, so a concurrent setClick cannot turn it null between
        // the check and the call; with no proxy set, a tap does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.toEditTxName();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
