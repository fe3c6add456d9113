/*
 * Binds activity_repeater_setting. It finds the root, an unnamed TextView kept at slot 1, and the
 * id'd views exit and sms_status, and it sends taps on exit and on that TextView to a
 * RepeaterSettingActivity.ClickProxy. A dirty word guarded by this object's lock tracks pending
 * work: invalidateAll and setClick set bits and request a rebind, and executeBindings attaches
 * both listeners when bit 0x2 is set. Taps reach _internalCallbackOnClick tagged 1 or 2.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityRepeaterSettingBindingImpl extends ActivityRepeaterSettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views with ids are listed. Slot 0 is the root and slot 1 is the TextView that has no
     * id, so the ids take slots 2 and 3 and mapBindings is asked for 4 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.exit, 2);
        sViewsWithIds.put(R.id.sms_status, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This view has no id, so it is held only here and not as a base-class field. It is the view
     * whose tap is tagged 2.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 carries source id 1 for exit, and mCallback2 carries id 2 for the unnamed
     * TextView.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Bit 0x1 means a new click proxy and bit 0x2 means a full rebind. The starting value of all
     * ones is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityRepeaterSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRepeaterSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives only the two id'd views: slot 2 as an ImageView and slot 3 as a
        // SwitchView. A view of another type in either slot makes the cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tags set on the root and the TextView by the layout, then setRootTag marks
        // the root with this binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // This call must follow the listener construction, because the rebind it schedules
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // A value of the wrong type under BR.click throws here. Any other variable id returns
            // false and leaves the binding unchanged.
            setClick((com.telrolio.ebell.ui.activity.repeater.RepeaterSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.repeater.RepeaterSettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Only bit 0x1 is set, and executeBindings ignores it, so no listener is reattached. The
        // taps still reach the new proxy because mClick is read at tap time.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the word under the lock keeps any bit set during this pass for
            // the next rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.exit.setOnClickListener(mCallback1);
            // sms_status gets no listener here, so clicks are wired only for exit and the
            // TextView.
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.telrolio.ebell.ui.activity.repeater.RepeaterSettingActivity.ClickProxy click = mClick;
        // With no proxy set the tap is ignored. Example: a tap on the TextView arrives as sourceId
        // 2 and calls toEdit; a tap on exit arrives as 1 and calls quit.
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.quit(); break;
            case 2: click.toEdit(); break;
        }
    }
}
