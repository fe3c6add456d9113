/*
 * Binds a layout's views to a ClickProxy. The public constructor collects 30 view slots from the
 * inflated tree and hands them to the ActivityProControlBinding superclass. It also creates five
 * click callbacks, each with its own numeric id. executeBindings attaches those callbacks to five
 * views only when the 0x4 flag is set, and invalidateAll sets that flag during construction. A tap
 * comes back through _internalCallbackOnClick, which switches on the id and calls the matching
 * method on whatever proxy setClick stored last. mDirtyFlags is the shared state and is read and
 * written under the instance lock.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Implements the callback Listener interface so the OnClickListener instances created in the
 * constructor can route each click back into _internalCallbackOnClick on this object.
 */
public class ActivityProControlBindingRuImpl extends ActivityProControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings has no include entries to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their index in the bindings array. These views are found by id rather than
     * by tag, so they take indices 6 to 29, after the root and the five tagged views at 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_connect, 6);
        sViewsWithIds.put(R.id.repeater_run_layout, 7);
        sViewsWithIds.put(R.id.light_num_1, 8);
        sViewsWithIds.put(R.id.light_num_2, 9);
        sViewsWithIds.put(R.id.light_num_3, 10);
        sViewsWithIds.put(R.id.light_num_4, 11);
        sViewsWithIds.put(R.id.voltage_img, 12);
        sViewsWithIds.put(R.id.repeater, 13);
        sViewsWithIds.put(R.id.shock, 14);
        sViewsWithIds.put(R.id.lamp, 15);
        sViewsWithIds.put(R.id.silence, 16);
        sViewsWithIds.put(R.id.volume_img, 17);
        sViewsWithIds.put(R.id.volume, 18);
        sViewsWithIds.put(R.id.volume_seekbar, 19);
        sViewsWithIds.put(R.id.tx_small_layout, 20);
        sViewsWithIds.put(R.id.drag_tip, 21);
        sViewsWithIds.put(R.id.small_tx, 22);
        sViewsWithIds.put(R.id.connect_layout, 23);
        sViewsWithIds.put(R.id.loading, 24);
        sViewsWithIds.put(R.id.disconnect_img, 25);
        sViewsWithIds.put(R.id.reconnect_tip, 26);
        sViewsWithIds.put(R.id.recycler, 27);
        sViewsWithIds.put(R.id.connect_status, 28);
        sViewsWithIds.put(R.id.alarm_record_point, 29);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    // holder for activeDirtyFlags
    private long mDirtyFlags = -1L;
    
    /**
     * mapBindings walks the root view and fills a 30-slot array (indices 0 to 29) using the view
     * tags and the sViewsWithIds map; the private constructor then unpacks that array.
     */
    public ActivityProControlBindingRuImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order exactly, and each index
     * must match the slot mapBindings filled. For example, index 29 comes from the
     * alarm_record_point entry in sViewsWithIds.
     */
    private ActivityProControlBindingRuImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[29]
            , (com.ruffian.library.widget.RLinearLayout) bindings[23]
            , (android.widget.TextView) bindings[28]
            , null
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.ruffian.library.widget.RFrameLayout) bindings[24]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RLinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[14]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[19]
            );
        // Clears the tags that mapBindings used to locate these six views, so the tag slot no
        // longer holds binding data.
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for the same root
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback9 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        // The second argument is the source id passed back to _internalCallbackOnClick: 1 is
        // half-silence, 2 reconnect, 3 exit, 4 alarm record and 5 setting, matching the listeners
        // attached in executeBindings.
        mCallback7 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Puts in the 0x4 flag and schedules the first pass, which is the pass that attaches the
        // click listeners; without it the views would have no handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it inline.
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
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: no flag is set, no rebind is requested, and executeBindings
     * never reads mVm.
     */
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Sets 0x2 and requests a rebind, but the attached listeners need no update. Each click reads
     * mClick when it happens, so a new or cleared proxy takes effect on the next tap.
     */
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers registered for BR.click before scheduling the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;
        // True on the first pass and after any invalidateAll. A pass caused only by setClick sees
        // 0x2, and 0x2 & 0x4 is 0, so the listeners are not attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alarmRecord.setOnClickListener(mCallback8);
            this.exit.setOnClickListener(mCallback7);
            this.reconnect.setOnClickListener(mCallback6);
            this.setting.setOnClickListener(mCallback9);
            this.silenceHalf.setOnClickListener(mCallback10);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the source id fixed when each listener was created; the clicked view
        // argument is not used.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                // With no proxy set, the tap does nothing. The local copy keeps the check and the
                // call on the same object even if setClick runs meanwhile.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSetting();
                }
                break;
            }
            // Source id 3, attached to the exit view.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.quit();
                }
                break;
            }
            // Source id 1, attached to silenceHalf.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickHalfSilence();
                }
                break;
            }
            // Source id 4, attached to alarmRecord.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAlarmRecord();
                }
                break;
            }
            // Source id 2, attached to the reconnect view.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toReconnect();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
