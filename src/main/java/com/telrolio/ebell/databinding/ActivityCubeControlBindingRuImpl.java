/*
 * Connects a cube control layout of 41 views to a ClickProxy. The constructor takes each view from
 * the array that mapBindings fills. Where the parent expects a LottieAnimationView as its eighth
 * view argument, it passes null, so that parent field stays null here. It then builds nine
 * listeners with source ids 1 to 9, and invalidateAll's all bit makes the first executeBindings
 * attach them to nine views. A click reaches _internalCallbackOnClick, which calls the proxy
 * method for its id if mClick is set. The vm variable is only stored.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * As the OnClickListener Listener, this class receives every click from its own listeners,
 * identified by source id.
 */
public class ActivityCubeControlBindingRuImpl extends ActivityCubeControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These entries fill bindings indexes 10 to 40, which is why mapBindings is given a size
        // of 41. Adding an entry beyond 40 requires raising that size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 10);
        sViewsWithIds.put(R.id.empty_layout, 11);
        sViewsWithIds.put(R.id.repeater_run_layout, 12);
        sViewsWithIds.put(R.id.light_info_layout, 13);
        sViewsWithIds.put(R.id.light_logo_info, 14);
        sViewsWithIds.put(R.id.img_logo, 15);
        sViewsWithIds.put(R.id.light1, 16);
        sViewsWithIds.put(R.id.light2, 17);
        sViewsWithIds.put(R.id.light3, 18);
        sViewsWithIds.put(R.id.light4, 19);
        sViewsWithIds.put(R.id.voltage_img, 20);
        sViewsWithIds.put(R.id.repeater, 21);
        sViewsWithIds.put(R.id.weather, 22);
        sViewsWithIds.put(R.id.vibration, 23);
        sViewsWithIds.put(R.id.brightness, 24);
        sViewsWithIds.put(R.id.silence, 25);
        sViewsWithIds.put(R.id.volume_img, 26);
        sViewsWithIds.put(R.id.volume, 27);
        sViewsWithIds.put(R.id.volume_seekbar, 28);
        sViewsWithIds.put(R.id.tx_small_layout, 29);
        sViewsWithIds.put(R.id.drag_tip, 30);
        sViewsWithIds.put(R.id.small_tx, 31);
        sViewsWithIds.put(R.id.connect_layout, 32);
        sViewsWithIds.put(R.id.loading, 33);
        sViewsWithIds.put(R.id.disconnect_img, 34);
        sViewsWithIds.put(R.id.reconnect_tip, 35);
        sViewsWithIds.put(R.id.recycler, 36);
        sViewsWithIds.put(R.id.connect_status, 37);
        sViewsWithIds.put(R.id.connect_status_img, 38);
        sViewsWithIds.put(R.id.alarm_record_point, 39);
        sViewsWithIds.put(R.id.setting_point, 40);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The field number is not the source id: mCallback11 carries id 8 and mCallback12 carries id
     * 9. Use the constructor's ids to see which action a view triggers.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback12;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflation entry point: the 41-slot array from mapBindings is handed to the private
     * constructor.
     */
    public ActivityCubeControlBindingRuImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the layout's view type or a ClassCastException is thrown. The explicit
     * null in eighth place means code reading that parent field must handle null for this binding.
     */
    private ActivityCubeControlBindingRuImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[39]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RLinearLayout) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , null
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.ruffian.library.widget.RFrameLayout) bindings[33]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[21]
            , (com.ruffian.library.widget.RLinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[40]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[29]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            );
        // Strips the binding markers that mapBindings used to locate these views.
        this.alarmRecord.setTag(null);
        this.changeLight.setTag(null);
        this.exit.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        this.sync.setTag(null);
        this.waveSetting.setTag(null);
        this.weatherHalf.setTag(null);
        // Registers this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        // Each listener is reused on every rebind. Its id selects the switch case; for example, 8
        // here becomes toAlarmRecord.
        mCallback11 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback12 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 9);
        // Called after every listener field is assigned, so the scheduled rebind attaches real
        // listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with only 0x4, the bit that executeBindings needs in order to attach
     * all nine listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; for example, 0x2 left by setClick until executeBindings runs.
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
     * Returns true only for the vm and click ids and false for anything else. A mismatched value
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.cube.CubeControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No dirty bit and no rebind, since nothing in the bindings reads vm.
     */
    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Marks bit 0x2 and requests a rebind, although that bit alone changes no view. Clicks use the
     * new proxy immediately, since the callback reads mClick when the click happens.
     */
    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.cube.CubeControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and zeroes the flags inside the lock, so bits raised during binding are kept for
     * the next pass. Listeners are bound only when 0x4 is present; flags of just 0x2 leave the
     * views untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.cube.CubeControlActivity.ClickProxy mClick = this.mClick;

        if ((dirtyFlags & 0x4L) != 0) {
            this.alarmRecord.setOnClickListener(mCallback11);
            this.changeLight.setOnClickListener(mCallback3);
            this.exit.setOnClickListener(mCallback8);
            this.reconnect.setOnClickListener(mCallback9);
            this.setting.setOnClickListener(mCallback12);
            this.silenceHalf.setOnClickListener(mCallback6);
            this.sync.setOnClickListener(mCallback10);
            this.waveSetting.setOnClickListener(mCallback4);
            this.weatherHalf.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.cube.CubeControlActivity.ClickProxy click = mClick;



        // Checked once per click; a null proxy makes the click a no-op.
        clickJavaLangObjectNull = (click) != (null);
        // Cases are matched by value, so case 2 coming after case 8 changes nothing. For example,
        // a tap on waveSetting carries id 2 from mCallback4 and calls clickWaveSetting. Ids
        // outside 1 to 9 are ignored.
        switch(sourceId) {
            case 1: {
                if (clickJavaLangObjectNull) {
                    click.toChangeLight();
                }
                break;
            }
            case 3: {
                if (clickJavaLangObjectNull) {
                    click.clickHalfWeather();
                }
                break;
            }
            case 4: {
                if (clickJavaLangObjectNull) {
                    click.clickHalfSilence();
                }
                break;
            }
            case 5: {
                if (clickJavaLangObjectNull) {
                    click.toReconnect();
                }
                break;
            }
            case 6: {
                if (clickJavaLangObjectNull) {
                    click.quit();
                }
                break;
            }
            case 7: {
                if (clickJavaLangObjectNull) {
                    click.toSourceSync();
                }
                break;
            }
            case 8: {
                if (clickJavaLangObjectNull) {
                    click.toAlarmRecord();
                }
                break;
            }
            case 2: {
                if (clickJavaLangObjectNull) {
                    click.clickWaveSetting();
                }
                break;
            }
            case 9: {
                if (clickJavaLangObjectNull) {
                    click.toSetting();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): all
    flag mapping end*/
}
