/*
 * Concrete binding for activity_pro_control that turns taps on seven views into calls on the
 * current ProControlActivity.ClickProxy. The constructor has mapBindings fill a 33-slot array,
 * passes the slots to the base class, clears the binding tags of the eight tagged views, builds
 * seven listeners numbered 1 to 7 and marks the whole binding dirty. executeBindings runs after a
 * requested rebind: it takes and clears mDirtyFlags under the lock and attaches the listeners only
 * when the full-invalidate bit is set. Each tap reaches _internalCallbackOnClick with its
 * listener's number, which picks the handler method after a null check on mClick.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityProControlBindingImpl extends ActivityProControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 32 are found by view id. Slots 0 to 7 are not in this table and come from the
        // layout's binding tags, which is why only those eight views have their tags cleared in
        // the constructor.
        sViewsWithIds.put(R.id.layout_connect, 8);
        sViewsWithIds.put(R.id.repeater_run_layout, 9);
        sViewsWithIds.put(R.id.light_num_1, 10);
        sViewsWithIds.put(R.id.light_num_2, 11);
        sViewsWithIds.put(R.id.light_num_3, 12);
        sViewsWithIds.put(R.id.light_num_4, 13);
        sViewsWithIds.put(R.id.voltage_img, 14);
        sViewsWithIds.put(R.id.repeater, 15);
        sViewsWithIds.put(R.id.shock, 16);
        sViewsWithIds.put(R.id.lamp, 17);
        sViewsWithIds.put(R.id.silence, 18);
        sViewsWithIds.put(R.id.volume_img, 19);
        sViewsWithIds.put(R.id.volume, 20);
        sViewsWithIds.put(R.id.volume_seekbar, 21);
        sViewsWithIds.put(R.id.custom_lottie, 22);
        sViewsWithIds.put(R.id.tx_small_layout, 23);
        sViewsWithIds.put(R.id.drag_tip, 24);
        sViewsWithIds.put(R.id.small_tx, 25);
        sViewsWithIds.put(R.id.connect_layout, 26);
        sViewsWithIds.put(R.id.loading, 27);
        sViewsWithIds.put(R.id.disconnect_img, 28);
        sViewsWithIds.put(R.id.reconnect_tip, 29);
        sViewsWithIds.put(R.id.recycler, 30);
        sViewsWithIds.put(R.id.connect_status, 31);
        sViewsWithIds.put(R.id.alarm_record_point, 32);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView2;
    /**
     * The clickable layouts in slots 2 and 3 have no public field in the base class, so they are
     * kept here for attaching listeners.
     */
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView3;
    /**
     * Each listener holds only this binding and its number, so none needs to be rebuilt when
     * mClick changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback111;

    public ActivityProControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 33 covers indices 0 to 32, the highest being alarm_record_point in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityProControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, so each slot pairs with the
        // field in that position (for example, slot 6 becomes alarmRecord and slot 0 becomes
        // refresh). A wrong index throws ClassCastException when the types differ and gives the
        // wrong view when they agree.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[32]
            , (com.ruffian.library.widget.RLinearLayout) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RFrameLayout) bindings[27]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (com.ruffian.library.widget.RLinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[16]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[21]
            );
        // The fields are readable here because super has already stored them. Each of the eight
        // tagged views loses the marker that mapBindings matched.
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        // Registers this binding on the root view so DataBindingUtil can find it for that view
        // later.
        setRootTag(root);
        // listeners
        mCallback116 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback114 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback112 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback117 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback115 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback113 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback111 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Makes the first pass see bit 0x4 and attach all seven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags outright. executeBindings tests only 0x4, so the 0x1 and 0x2
                // bits dropped here change nothing.
                mDirtyFlags = 0x4L;
        }
        // Schedules the pending-binding pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setClick or invalidateAll, until the next
            // executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Checks vm first, then click. An id matching neither returns false, so the caller knows
        // this layout has no such variable.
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

    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so bit 0x1
        // never rises and nothing on screen is reevaluated from the view model.
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Example: with no pass pending, the flags go from 0 to 0x2. executeBindings then
            // reads 0x2, clears the flags to 0 and finds 0x2 & 0x4 equal to 0, so it skips
            // attaching the listeners; each callback fetches mClick when tapped anyway.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change observers registered on this binding that BR.click changed.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was given a local field count of 0, so no observed field
        // exists whose change would need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so bits that setClick sets concurrently
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;
        // Only a full invalidate attaches the listeners. They look up mClick at tap time, so
        // attaching them once per invalidate is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alarmRecord.setOnClickListener(mCallback116);
            this.exit.setOnClickListener(mCallback115);
            this.mboundView2.setOnClickListener(mCallback112);
            this.mboundView3.setOnClickListener(mCallback113);
            this.reconnect.setOnClickListener(mCallback114);
            this.setting.setOnClickListener(mCallback117);
            this.silenceHalf.setOnClickListener(mCallback111);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener got in the constructor. Each case rereads mClick
        // and skips the call when it is null, so taps before setClick, or after setClick(null), do
        // nothing. An unknown number matches no case and is ignored.
        switch(sourceId) {
            // Source 6 comes from alarmRecord.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.toAlarmRecord()
                    click.toAlarmRecord();
                }
                // Without the break, a tap would also run the next case's handler.
                break;
            }
            // Source 4 comes from the reconnect text view.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.toReconnect()
                    click.toReconnect();
                }
                break;
            }
            // Source 2 comes from the tagged layout in slot 2, mboundView2.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.clickBaitReminder()
                    click.clickBaitReminder();
                }
                break;
            }
            // Source 7 comes from the setting image.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.toSetting()
                    click.toSetting();
                }
                break;
            }
            // Source 5 comes from the exit image.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.quit()
                    click.quit();
                }
                break;
            }
            // Source 3 comes from the tagged layout in slot 3, mboundView3.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.clickPersonalizedAudio()
                    click.clickPersonalizedAudio();
                }
                break;
            }
            // Source 1 comes from silenceHalf.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.pro.ProControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.clickHalfSilence()
                    click.clickHalfSilence();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
