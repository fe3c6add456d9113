/*
 * Wires the twelve clickable views of the camp light control screen to the ClickProxy held in
 * mClick. The constructor finds every view through mapBindings, hands them to the parent
 * constructor, creates one OnClickListener per source id from 1 to 12, and calls invalidateAll.
 * The first executeBindings then attaches those listeners. A click reaches
 * _internalCallbackOnClick with its source id, and the switch there calls the matching ClickProxy
 * method on whatever handler is current. mDirtyFlags is the shared state, guarded by
 * synchronized(this): setters OR bits in, and executeBindings takes and clears them.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Implements the callback Listener so that a single method, _internalCallbackOnClick, serves all
 * twelve click sources, told apart by their numeric id.
 */
public class ActivityCampLightProBindingImpl extends ActivityCampLightProBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts that would need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array; these 32 views, in slots 13 to 44, are
     * found by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.silence goes to slot 20, which the private constructor casts to
        // SwitchView and passes as the silence field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 13);
        sViewsWithIds.put(R.id.light_info_layout, 14);
        sViewsWithIds.put(R.id.light_mode_switch_layout, 15);
        sViewsWithIds.put(R.id.light_mode_low_img, 16);
        sViewsWithIds.put(R.id.light_mode_low_name, 17);
        sViewsWithIds.put(R.id.light_mode_high_img, 18);
        sViewsWithIds.put(R.id.light_mode_high_name, 19);
        sViewsWithIds.put(R.id.silence, 20);
        sViewsWithIds.put(R.id.anti, 21);
        sViewsWithIds.put(R.id.steal, 22);
        sViewsWithIds.put(R.id.volume_img, 23);
        sViewsWithIds.put(R.id.volume, 24);
        sViewsWithIds.put(R.id.volume_seekbar, 25);
        sViewsWithIds.put(R.id.light_bg, 26);
        sViewsWithIds.put(R.id.light_logo_info, 27);
        sViewsWithIds.put(R.id.light_img_layout, 28);
        sViewsWithIds.put(R.id.img_firefly, 29);
        sViewsWithIds.put(R.id.img_logo, 30);
        sViewsWithIds.put(R.id.voltage_img, 31);
        sViewsWithIds.put(R.id.light_img, 32);
        sViewsWithIds.put(R.id.light_alarm_img, 33);
        sViewsWithIds.put(R.id.reminder_layout, 34);
        sViewsWithIds.put(R.id.custom_lottie, 35);
        sViewsWithIds.put(R.id.connect_layout, 36);
        sViewsWithIds.put(R.id.loading, 37);
        sViewsWithIds.put(R.id.disconnect_img, 38);
        sViewsWithIds.put(R.id.reconnect_tip, 39);
        sViewsWithIds.put(R.id.tx_layout, 40);
        sViewsWithIds.put(R.id.connect_status, 41);
        sViewsWithIds.put(R.id.connect_status_img, 42);
        sViewsWithIds.put(R.id.alarm_record_point, 43);
        sViewsWithIds.put(R.id.setting_point, 44);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView7;
    /**
     * mboundView7 and mboundView8 are clickable rows with no public field, so this class keeps
     * them itself in order to attach listeners 7 and 8.
     */
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView8;
    // listeners
    private final View.OnClickListener mCallback79;
    /**
     * Each of these listeners is built with a fixed source id: mCallback71 to mCallback82 carry
     * ids 1 to 12 in order.
     */
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback82;
    private final View.OnClickListener mCallback76;
    private final View.OnClickListener mCallback75;
    private final View.OnClickListener mCallback71;
    private final View.OnClickListener mCallback77;
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback80;
    private final View.OnClickListener mCallback78;
    private final View.OnClickListener mCallback73;
    private final View.OnClickListener mCallback81;

    /**
     * The 45 slots are 13 tagged views (0 to 12) plus the 32 id-mapped views (13 to 44).
     */
    public ActivityCampLightProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array; the indexes in the super call must match the tags and the
     * sViewsWithIds map, or a view would be cast to the wrong type.
     */
    private ActivityCampLightProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (com.ruffian.library.widget.RLinearLayout) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (com.airbnb.lottie.LottieAnimationView) bindings[35]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[33]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.ruffian.library.widget.RLinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RFrameLayout) bindings[37]
            , (com.ruffian.library.widget.RTextView) bindings[9]
            , (android.widget.TextView) bindings[39]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[44]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[22]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[25]
            );
        // Clears the tags through which mapBindings found slots 0 to 12, so the views no longer
        // carry binding markers; these are the same views that get listeners below.
        this.alarmRecord.setTag(null);
        this.antiTip.setTag(null);
        this.exit.setTag(null);
        this.lightModeHigh.setTag(null);
        this.lightModeLow.setTag(null);
        this.lightSwitch.setTag(null);
        // Slots 7 and 8 are read here directly because the parent constructor takes no parameter
        // for them.
        this.mboundView7 = (com.ruffian.library.widget.RLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.ruffian.library.widget.RLinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        this.sos.setTag(null);
        // Marks the root view so that a later bind call on this view can find this binding.
        setRootTag(root);
        // listeners
        mCallback79 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 9);
        // The second argument is the sourceId that _internalCallbackOnClick later switches on; a
        // mismatch would send a click to the wrong handler method.
        mCallback74 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback82 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 12);
        mCallback76 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback75 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback71 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback77 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback72 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback80 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 10);
        mCallback78 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 8);
        mCallback73 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback81 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 11);
        // Schedules the first pass, which is when the listeners are attached; without it the views
        // stay unclickable through this binding.
        invalidateAll();
    }

    /**
     * Resets mDirtyFlags to just 0x4, the bit that executeBindings uses to attach all listeners,
     * then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is still owed; after executeBindings takes the flags this returns
     * false until the next setter or invalidateAll.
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
     * Returns false for ids this layout does not declare, so a caller setting variables
     * generically can tell the value was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model for getVm; it marks no dirty bit and requests no rebind because
     * executeBindings reads no vm value.
     */
    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Sets bit 0x2 and schedules a pass, although executeBindings only acts on 0x4; a new handler
     * still takes effect because listeners read mClick at click time.
     */
    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy Click) {
        this.mClick = Click;
        // For example, right after construction the flags are 0x4, and this makes them 0x6, so the
        // pending pass still attaches the listeners.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * Always false because this binding observes no observable fields (the local field count
     * passed up is 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies the dirty bits and zeroes them in one locked step, so a setter running during the
     * pass marks a fresh pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;

        // True after invalidateAll; a pass triggered only by setClick carries 0x2, and 0x2 & 0x4
        // is 0, so the listeners are not re-attached, which is not needed anyway.
        if ((dirtyFlags & 0x4L) != 0) {
            this.alarmRecord.setOnClickListener(mCallback81);
            this.antiTip.setOnClickListener(mCallback76);
            this.exit.setOnClickListener(mCallback80);
            this.lightModeHigh.setOnClickListener(mCallback74);
            this.lightModeLow.setOnClickListener(mCallback73);
            this.lightSwitch.setOnClickListener(mCallback72);
            this.mboundView7.setOnClickListener(mCallback77);
            this.mboundView8.setOnClickListener(mCallback78);
            this.reconnect.setOnClickListener(mCallback79);
            this.setting.setOnClickListener(mCallback82);
            this.silenceHalf.setOnClickListener(mCallback75);
            this.sos.setOnClickListener(mCallback71);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick once into a local, so a concurrent setClick cannot turn it null
        // between the check and the call; with no handler set, the click is dropped.
        switch(sourceId) {
            // Source 1 is the sos image, through mCallback71.
            case 1: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Only the handler method runs here; whatever the SOS switch does is up to
                    // ClickProxy.
                    click.toSwitchSos();
                }
                break;
            }
            // Source 2 is the light switch image, through mCallback72.
            case 2: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchLight();
                }
                break;
            }
            // Source 3 is the low mode row lightModeLow, and source 4 below is lightModeHigh; each
            // calls its own handler method.
            case 3: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchLightLow();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchLightHigh();
                }
                break;
            }
            // Source 5 is the silenceHalf image, through mCallback75.
            case 5: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickHalfSilence();
                }
                break;
            }
            // Source 6 is the antiTip image beside the anti label, through mCallback76.
            case 6: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAntiTheftModeTip();
                }
                break;
            }
            // Sources 7 and 8 are the two rows kept as mboundView7 and mboundView8, which have no
            // public field.
            case 7: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickBaitReminder();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickPersonalizedAudio();
                }
                break;
            }
            // Source 9 is the reconnect text, through mCallback79.
            case 9: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toReconnect();
                }
                break;
            }
            // Source 10 is the exit image, which calls quit on the handler.
            case 10: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.quit();
                }
                break;
            }
            // Source 11 is the alarmRecord image, through mCallback81.
            case 11: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAlarmRecord();
                }
                break;
            }
            // Source 12 is the setting image, through mCallback82; an id outside 1 to 12 matches
            // no case and does nothing.
            case 12: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.activity.light.CampLightProControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // This is the last of the twelve handler methods; adding a clickable view
                    // would need a new source id, listener and case.
                    click.toSetting();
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
