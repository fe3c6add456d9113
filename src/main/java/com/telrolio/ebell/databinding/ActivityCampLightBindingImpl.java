/*
 * Binds the camp-light control layout to its views and routes taps on eleven of them to methods of
 * the ClickProxy held in mClick. The constructor resolves the view tree into a 43-slot array
 * through mapBindings and hands the views to the parent class. It then builds one OnClickListener
 * per source id and calls invalidateAll, so the next executeBindings attaches those listeners.
 * Each click reads mClick when it fires, so setClick can swap the proxy without reattaching
 * anything. The vm variable is only stored and drives no view.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;

public class ActivityCampLightBindingImpl extends ActivityCampLightBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an id but no binding expression to its slot in the bindings
        // array, here slots 12 to 42; the slots below 12 are filled from the views' binding tags,
        // with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 12);
        sViewsWithIds.put(R.id.light_info_layout, 13);
        sViewsWithIds.put(R.id.right_layout, 14);
        sViewsWithIds.put(R.id.light_mode_switch_layout, 15);
        sViewsWithIds.put(R.id.light_mode_low_img, 16);
        sViewsWithIds.put(R.id.light_mode_low_name, 17);
        sViewsWithIds.put(R.id.light_mode_high_img, 18);
        sViewsWithIds.put(R.id.light_mode_high_name, 19);
        sViewsWithIds.put(R.id.silence, 20);
        sViewsWithIds.put(R.id.volume_img, 21);
        sViewsWithIds.put(R.id.volume, 22);
        sViewsWithIds.put(R.id.volume_seekbar, 23);
        sViewsWithIds.put(R.id.light_bg, 24);
        sViewsWithIds.put(R.id.light_logo_info, 25);
        sViewsWithIds.put(R.id.img_logo, 26);
        sViewsWithIds.put(R.id.voltage_img, 27);
        sViewsWithIds.put(R.id.light_img, 28);
        sViewsWithIds.put(R.id.light_alarm_img, 29);
        sViewsWithIds.put(R.id.reminder_layout, 30);
        sViewsWithIds.put(R.id.custom_lottie, 31);
        sViewsWithIds.put(R.id.tx_small_layout, 32);
        sViewsWithIds.put(R.id.drag_tip, 33);
        sViewsWithIds.put(R.id.small_tx, 34);
        sViewsWithIds.put(R.id.connect_layout, 35);
        sViewsWithIds.put(R.id.loading, 36);
        sViewsWithIds.put(R.id.disconnect_img, 37);
        sViewsWithIds.put(R.id.reconnect_tip, 38);
        sViewsWithIds.put(R.id.recycler, 39);
        sViewsWithIds.put(R.id.connect_status, 40);
        sViewsWithIds.put(R.id.alarm_record_point, 41);
        sViewsWithIds.put(R.id.setting_point, 42);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView6;
    /**
     * Slots 6 and 7 have no field in the parent class, so this view and the one above are held
     * here to receive the listeners for source ids 6 (clickBaitReminder) and 7
     * (clickPersonalizedAudio).
     */
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView7;
    // listeners
    private final View.OnClickListener mCallback67;
    /**
     * Each listener's source id is its field number minus 59, so mCallback60 carries id 1 and
     * mCallback67 carries id 8, which _internalCallbackOnClick turns into toReconnect.
     */
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback70;
    private final View.OnClickListener mCallback68;
    private final View.OnClickListener mCallback63;
    private final View.OnClickListener mCallback69;
    private final View.OnClickListener mCallback65;
    private final View.OnClickListener mCallback64;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback66;
    private final View.OnClickListener mCallback61;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 43 passed to mapBindings must be one more than the highest slot used, 42 for
     * setting_point, or that view would not be mapped.
     */
    public ActivityCampLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityCampLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes views in its own parameter order, not slot order; the 0 says no
        // observable fields are tracked, which matches onFieldChange always returning false, and
        // the null fills a view this layout does not contain.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[41]
            , null
            , (com.ruffian.library.widget.RLinearLayout) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.ruffian.library.widget.RLinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RFrameLayout) bindings[36]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            , (android.widget.TextView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[42]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[23]
            );
        // Binding tags are cleared once the views are mapped; setRootTag then stores this binding
        // on the root so it can be found from that view.
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.lightModeHigh.setTag(null);
        this.lightModeLow.setTag(null);
        this.lightSwitch.setTag(null);
        // Read straight from the array because the parent constructor has no parameter for slot 6,
        // and likewise slot 7 below.
        this.mboundView6 = (com.ruffian.library.widget.RLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.ruffian.library.widget.RLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        this.sos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 8);
        // Ids 1 to 11 select the branches of _internalCallbackOnClick; each listener is built once
        // here and reused on every rebind.
        mCallback62 = new OnClickListener(this, 3);
        mCallback70 = new OnClickListener(this, 11);
        mCallback68 = new OnClickListener(this, 9);
        mCallback63 = new OnClickListener(this, 4);
        mCallback69 = new OnClickListener(this, 10);
        mCallback65 = new OnClickListener(this, 6);
        mCallback64 = new OnClickListener(this, 5);
        mCallback60 = new OnClickListener(this, 1);
        mCallback66 = new OnClickListener(this, 7);
        mCallback61 = new OnClickListener(this, 2);
        // Called last so that every listener field is already set when executeBindings reads them.
        invalidateAll();
    }

    /**
     * Overwrites the flags with just 0x4, the only bit executeBindings tests, replacing the
     * initial -1; requestRebind then schedules the bind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including 0x2 from setClick, even though executeBindings acts
     * only on 0x4.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not declare; a value of the wrong type for
     * vm or click fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((CampLightControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: it sets no dirty bit and sends no notification, and
     * executeBindings never reads mVm.
     */
    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Sets bit 0x2 and requests a rebind, but executeBindings attaches listeners only on 0x4, so
     * nothing is rebound; the new proxy, or null, takes effect because each click reads mClick
     * when it fires.
     */
    @Override
    public void setClick(@Nullable CampLightControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * With no observed fields there is nothing to mark dirty, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;

        // Bit 0x4 comes only from invalidateAll, so listeners are attached on the first bind,
        // which the constructor triggers, and after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            // For example, alarmRecord gets mCallback69, id 10, which calls toAlarmRecord, and
            // exit gets mCallback68, id 9, which calls quit.
            this.alarmRecord.setOnClickListener(mCallback69);
            this.exit.setOnClickListener(mCallback68);
            this.lightModeHigh.setOnClickListener(mCallback63);
            this.lightModeLow.setOnClickListener(mCallback62);
            this.lightSwitch.setOnClickListener(mCallback61);
            this.mboundView6.setOnClickListener(mCallback65);
            this.mboundView7.setOnClickListener(mCallback66);
            this.reconnect.setOnClickListener(mCallback67);
            this.setting.setOnClickListener(mCallback70);
            this.silenceHalf.setOnClickListener(mCallback64);
            this.sos.setOnClickListener(mCallback60);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick at tap time and calls the proxy only when it is not null, so a
        // tap before setClick or after setClick(null) does nothing; an id outside 1 to 11 matches
        // no case.
        switch(sourceId) {
            case 8: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 8, from mCallback67 on the reconnect view.
                    click.toReconnect();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 3, from mCallback62 on lightModeLow.
                    click.toSwitchLightLow();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 11, from mCallback70 on the setting view.
                    click.toSetting();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 9, from mCallback68 on the exit view.
                    click.quit();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 4, from mCallback63 on lightModeHigh.
                    click.toSwitchLightHigh();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 10, from mCallback69 on alarmRecord.
                    click.toAlarmRecord();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 6, from mCallback65 on the slot-6 view held in mboundView6.
                    click.clickBaitReminder();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 5, from mCallback64 on silenceHalf.
                    click.clickHalfSilence();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 7, from mCallback66 on the slot-7 view held in mboundView7.
                    click.clickPersonalizedAudio();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 1, from mCallback60 on the sos view.
                    click.toSwitchSos();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 2, from mCallback61 on lightSwitch.
                    click.toSwitchLight();
                }
                break;
            }
        }
    }
}
