/*
 * Binds the notice-setting layout. The constructor maps twelve views into an array, hands ten of
 * them to the superclass, and keeps the root LinearLayout and an ImageView privately. A click on
 * the ImageView calls exit on the current click proxy. Dirty bits guarded by this object's lock
 * record pending work: setClick sets bit 0 and invalidateAll sets bit 1, and executeBindings
 * clears them and attaches the listener only when bit 1 was set.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityNoticeSettingBindingImpl extends ActivityNoticeSettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 2 through 11; slot 0 is the root and slot 1 the ImageView with no id
        // entry, and both are reached by tag.
        sViewsWithIds.put(R.id.distance_range_info, 2);
        sViewsWithIds.put(R.id.distance_range, 3);
        sViewsWithIds.put(R.id.time_range_info, 4);
        sViewsWithIds.put(R.id.time_range, 5);
        sViewsWithIds.put(R.id.phone_notice_tip, 6);
        sViewsWithIds.put(R.id.count_range_info, 7);
        sViewsWithIds.put(R.id.count_range, 8);
        sViewsWithIds.put(R.id.alarm_time_range_info, 9);
        sViewsWithIds.put(R.id.alarm_time_range, 10);
        sViewsWithIds.put(R.id.alarm_notice_tip, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback118;

    public ActivityNoticeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: for example
        // alarmNoticeTip comes from slot 11 and distanceRange from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 is not exposed by the superclass; its only use here is as the click target.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback118 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones initial value and any pending bit 0, leaving
                // one full rebind pending.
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
        // Returns false for any other id so the caller knows this binding has no such variable; a
        // value of another type fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.NoticeSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.NoticeSettingActivity.ClickProxy Click) {
        // The field is written outside the lock; only the dirty bits are guarded.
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
            // Taking and clearing the bits in one locked step means a setClick that lands after
            // this point sets bit 0 again and schedules another pass, so its update is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.NoticeSettingActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // setClick alone does not reach this branch, and it does not need to, because the
            // listener looks up mClick at click time.
            this.mboundView1.setOnClickListener(mCallback118);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.telrolio.ebell.ui.activity.NoticeSettingActivity.ClickProxy click = mClick;


        boolean clickVal = (click) != (null);
        // With no proxy set the click is ignored.
        if (clickVal) {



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
