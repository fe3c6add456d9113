/*
 * Connects the ebell settings layout to a ProSettingActivity.ClickProxy through one click
 * listener. The constructor maps three view slots, finding phone_alarm by id in slot 2, and builds
 * one callback listener with source id 1. executeBindings attaches that listener to the ImageView
 * in slot 1 once it sees the 0x2 bit set by invalidateAll. A click ends in
 * _internalCallbackOnClick, which calls exit on the current proxy if one is set.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityEbellSettingBindingImpl extends ActivityEbellSettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slot 2 is found by id; slots 0 and 1 are the root and the image view the layout
        // marks for binding.
        sViewsWithIds.put(R.id.phone_alarm, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback199;

    public ActivityEbellSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityEbellSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback199 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with just the listener bit, dropping any pending 0x1.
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
            // A non-null value of another type fails this cast, while null clears the proxy.
            setClick((com.telrolio.ebell.ui.activity.pro.ProSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.pro.ProSettingActivity.ClickProxy Click) {
        // Stored before notifying; because the click handler reads mClick when clicked, no
        // listener needs reattaching.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock so a concurrent setClick is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.pro.ProSettingActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on passes where 0x2 is set, that is after invalidateAll; setClick
            // alone does not reattach it.
            this.mboundView1.setOnClickListener(mCallback199);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.pro.ProSettingActivity.ClickProxy click = mClick;



        // Every source id leads here, and the click is dropped when no proxy is set; the proxy is
        // copied first so a concurrent setClick cannot null it between the check and the call.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.exit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
