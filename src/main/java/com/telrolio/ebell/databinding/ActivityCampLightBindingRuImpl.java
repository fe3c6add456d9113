/*
 * Binds a variant of the camp-light control layout and routes taps on ten views to methods of the
 * ClickProxy held in mClick. Unlike ActivityCampLightBindingImpl, it maps 39 slots and passes a
 * changeCube view that calls toChangeCube. Its id map has no entries for reminder_layout,
 * right_layout or custom_lottie, and it passes null for three of the parent's views. It has no
 * views that call clickBaitReminder or clickPersonalizedAudio. Its flag handling follows the same
 * steps: the constructor's invalidateAll sets 0x4, executeBindings attaches listeners on that bit,
 * and each click reads mClick when it fires.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;

public class ActivityCampLightBindingRuImpl extends ActivityCampLightBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression take slots 11 to 38 here; slots 0 to 10 come
        // from binding tags, with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 11);
        sViewsWithIds.put(R.id.light_info_layout, 12);
        sViewsWithIds.put(R.id.light_mode_switch_layout, 13);
        sViewsWithIds.put(R.id.light_mode_low_img, 14);
        sViewsWithIds.put(R.id.light_mode_low_name, 15);
        sViewsWithIds.put(R.id.light_mode_high_img, 16);
        sViewsWithIds.put(R.id.light_mode_high_name, 17);
        sViewsWithIds.put(R.id.silence, 18);
        sViewsWithIds.put(R.id.volume_img, 19);
        sViewsWithIds.put(R.id.volume, 20);
        sViewsWithIds.put(R.id.volume_seekbar, 21);
        sViewsWithIds.put(R.id.light_bg, 22);
        sViewsWithIds.put(R.id.light_logo_info, 23);
        sViewsWithIds.put(R.id.img_logo, 24);
        sViewsWithIds.put(R.id.voltage_img, 25);
        sViewsWithIds.put(R.id.light_img, 26);
        sViewsWithIds.put(R.id.light_alarm_img, 27);
        sViewsWithIds.put(R.id.tx_small_layout, 28);
        sViewsWithIds.put(R.id.drag_tip, 29);
        sViewsWithIds.put(R.id.small_tx, 30);
        sViewsWithIds.put(R.id.connect_layout, 31);
        sViewsWithIds.put(R.id.loading, 32);
        sViewsWithIds.put(R.id.disconnect_img, 33);
        sViewsWithIds.put(R.id.reconnect_tip, 34);
        sViewsWithIds.put(R.id.recycler, 35);
        sViewsWithIds.put(R.id.connect_status, 36);
        sViewsWithIds.put(R.id.alarm_record_point, 37);
        sViewsWithIds.put(R.id.setting_point, 38);
    }
    // listeners
    private final View.OnClickListener mCallback249;
    /**
     * Each listener's source id is its field number minus 242: mCallback243 carries id 1, and
     * mCallback249 carries id 7, which calls toReconnect.
     */
    private final View.OnClickListener mCallback245;
    private final View.OnClickListener mCallback246;
    private final View.OnClickListener mCallback250;
    private final View.OnClickListener mCallback247;
    private final View.OnClickListener mCallback243;
    private final View.OnClickListener mCallback251;
    private final View.OnClickListener mCallback248;
    private final View.OnClickListener mCallback244;
    private final View.OnClickListener mCallback252;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * 39 is one past the highest slot used, 38 for setting_point; a lower count would leave that
     * view unmapped.
     */
    public ActivityCampLightBindingRuImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityCampLightBindingRuImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent in its parameter order; the three nulls fill views this layout
        // lacks, and the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[6]
            , (com.ruffian.library.widget.RLinearLayout) bindings[31]
            , (android.widget.TextView) bindings[36]
            , null
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.ruffian.library.widget.RLinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RFrameLayout) bindings[32]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , null
            , null
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[38]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[21]
            );
        // Binding tags on the ten clickable views and the root are cleared after mapping;
        // setRootTag then attaches this binding to the root view.
        this.alarmRecord.setTag(null);
        this.changeCube.setTag(null);
        this.exit.setTag(null);
        this.lightModeHigh.setTag(null);
        this.lightModeLow.setTag(null);
        this.lightSwitch.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        this.sos.setTag(null);
        setRootTag(root);
        // listeners
        mCallback249 = new OnClickListener(this, 7);
        // Ids 1 to 10 select the branches of _internalCallbackOnClick; there is no id 11 in this
        // class.
        mCallback245 = new OnClickListener(this, 3);
        mCallback246 = new OnClickListener(this, 4);
        mCallback250 = new OnClickListener(this, 8);
        mCallback247 = new OnClickListener(this, 5);
        mCallback243 = new OnClickListener(this, 1);
        mCallback251 = new OnClickListener(this, 9);
        mCallback248 = new OnClickListener(this, 6);
        mCallback244 = new OnClickListener(this, 2);
        mCallback252 = new OnClickListener(this, 10);
        // Must come after every listener field is assigned, because executeBindings attaches them.
        invalidateAll();
    }

    /**
     * Replaces the initial -1 with just 0x4, the bit that makes executeBindings attach every
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any bit counts, so 0x2 left by setClick also reports a pending bind.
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
     * Unknown ids return false and change nothing; a value of the wrong type fails at the cast.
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
     * Stores the view model only; no flag, notification or view update follows.
     */
    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Bit 0x2 is set but ignored by executeBindings, so listeners stay as they are and the new
     * proxy is picked up at the next tap.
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
     * Always false: no observable fields are registered, so none can dirty the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to 0 under the lock, so bits set during the bind survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;

        // Only invalidateAll sets 0x4, so listeners are attached on the first bind and after any
        // later full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alarmRecord.setOnClickListener(mCallback251);
            // changeCube gets mCallback248, id 6, which calls toChangeCube; this view exists only
            // in this layout.
            this.changeCube.setOnClickListener(mCallback248);
            this.exit.setOnClickListener(mCallback250);
            this.lightModeHigh.setOnClickListener(mCallback246);
            this.lightModeLow.setOnClickListener(mCallback245);
            this.lightSwitch.setOnClickListener(mCallback244);
            this.reconnect.setOnClickListener(mCallback249);
            this.setting.setOnClickListener(mCallback252);
            this.silenceHalf.setOnClickListener(mCallback247);
            this.sos.setOnClickListener(mCallback243);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick fresh and skips the call when it is null, so taps before setClick
        // do nothing; ids outside 1 to 10 match no case.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 7, from mCallback249 on the reconnect view.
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




                    // Id 3, from mCallback245 on lightModeLow.
                    click.toSwitchLightLow();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.light.CampLightControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 8, from mCallback250 on the exit view.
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




                    // Id 4, from mCallback246 on lightModeHigh.
                    click.toSwitchLightHigh();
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




                    // Id 9, from mCallback251 on alarmRecord.
                    click.toAlarmRecord();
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




                    // Id 5, from mCallback247 on silenceHalf.
                    click.clickHalfSilence();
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




                    // Id 6, from mCallback248 on changeCube.
                    click.toChangeCube();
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




                    // Id 1, from mCallback243 on the sos view.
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




                    // Id 2, from mCallback244 on lightSwitch.
                    click.toSwitchLight();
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




                    // Id 10, from mCallback252 on the setting view.
                    click.toSetting();
                }
                break;
            }
        }
    }
}
