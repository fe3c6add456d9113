/*
 * Connects the cube control layout to a ClickProxy. The constructor takes 44 views from the array
 * that mapBindings fills, clears their tags, and builds eleven click listeners, each with its own
 * source id. invalidateAll sets the all bit, so the first executeBindings attaches those listeners
 * to eleven views. When a view is clicked, _internalCallbackOnClick reads the current mClick and
 * calls the proxy method for that id, or does nothing while mClick is null. The vm variable is
 * only stored and drives no view.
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
 * Implements the callback Listener so that every listener it builds routes back to
 * _internalCallbackOnClick, each carrying its own source id.
 */
public class ActivityCubeControlBindingImpl extends ActivityCubeControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry puts the view with that id at the given index of the bindings array that the
        // private constructor reads. These entries fill indexes 12 to 43, so the size 44 passed to
        // mapBindings must stay one more than the highest index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 12);
        sViewsWithIds.put(R.id.empty_layout, 13);
        sViewsWithIds.put(R.id.repeater_run_layout, 14);
        sViewsWithIds.put(R.id.light_info_layout, 15);
        sViewsWithIds.put(R.id.light_logo_info, 16);
        sViewsWithIds.put(R.id.img_logo, 17);
        sViewsWithIds.put(R.id.light1, 18);
        sViewsWithIds.put(R.id.light2, 19);
        sViewsWithIds.put(R.id.light3, 20);
        sViewsWithIds.put(R.id.light4, 21);
        sViewsWithIds.put(R.id.voltage_img, 22);
        sViewsWithIds.put(R.id.repeater, 23);
        sViewsWithIds.put(R.id.weather, 24);
        sViewsWithIds.put(R.id.vibration, 25);
        sViewsWithIds.put(R.id.brightness, 26);
        sViewsWithIds.put(R.id.silence, 27);
        sViewsWithIds.put(R.id.volume_img, 28);
        sViewsWithIds.put(R.id.volume, 29);
        sViewsWithIds.put(R.id.volume_seekbar, 30);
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
        sViewsWithIds.put(R.id.connect_status_img, 41);
        sViewsWithIds.put(R.id.alarm_record_point, 42);
        sViewsWithIds.put(R.id.setting_point, 43);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView5;
    /**
     * mboundView5 and mboundView6 hold the views at bindings slots 5 and 6. The parent binding has
     * no fields for them, so they are kept here so executeBindings can give them the listeners
     * with source ids 5 and 6.
     */
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Field numbers do not match source ids: mCallback9 carries id 11 and mCallback0 carries id 2.
     * Trace a view's action through the id given in the constructor, not through the field name.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback0;
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Used when the layout is inflated: mapBindings walks root and returns a 44-slot array, and
     * the private constructor casts it slot by slot.
     */
    public ActivityCubeControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Passes views to the parent in its field order, so each slot's cast must match the view type
     * in the layout or a ClassCastException is thrown. The 0 says that no observable fields are
     * tracked, which matches onFieldChange always returning false.
     */
    private ActivityCubeControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[42]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RLinearLayout) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.ruffian.library.widget.RFrameLayout) bindings[36]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[23]
            , (com.ruffian.library.widget.RLinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[43]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[32]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[30]
            , (android.widget.ImageView) bindings[2]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views, so the views carry no binding
        // markers afterwards.
        this.alarmRecord.setTag(null);
        this.changeLight.setTag(null);
        this.exit.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.ruffian.library.widget.RLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        this.sync.setTag(null);
        this.waveSetting.setTag(null);
        this.weatherHalf.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        // Each listener is built once and reused on every rebind. Its second argument is the case
        // number it triggers in _internalCallbackOnClick; for example, id 11 here leads to
        // toSetting.
        mCallback9 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 11);
        mCallback7 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 9);
        mCallback4 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback0 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 10);
        // Runs last so the rebind it schedules finds all listener fields already set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, replacing the all-ones start value with 0x4 alone. That
     * bit is enough to make executeBindings attach every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit remains; for example, after setClick sets 0x2 and before executeBindings
     * clears it.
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
     * Dispatches on the BR id and returns false for any id this layout does not declare. A value
     * of the wrong type for vm or click throws ClassCastException.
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
     * Stores the model without setting a dirty bit or scheduling a rebind, since no view reads vm.
     */
    @Override
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Sets bit 0x2 and schedules a rebind, but executeBindings does nothing for that bit alone. A
     * new proxy still takes effect at once, because each click reads mClick when it happens.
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
     * With no observable fields registered, no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock, so a bit set by another thread during binding
     * survives for the next pass. Listeners are attached only when bit 0x4 is set; a pass with
     * just 0x2 from setClick binds nothing.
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
            this.alarmRecord.setOnClickListener(mCallback10);
            this.changeLight.setOnClickListener(mCallback3);
            this.exit.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback7);
            this.reconnect.setOnClickListener(mCallback6);
            this.setting.setOnClickListener(mCallback9);
            this.silenceHalf.setOnClickListener(mCallback2);
            this.sync.setOnClickListener(mCallback8);
            this.waveSetting.setOnClickListener(mCallback0);
            this.weatherHalf.setOnClickListener(mCallback1);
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



        // mClick is read once at click time. With no proxy set, every click is ignored instead of
        // throwing.
        clickJavaLangObjectNull = (click) != (null);
        // Each case matches one listener's id. For example, a tap on mboundView5 carries id 5 from
        // mCallback4 and calls clickBaitReminder, and a tap on exit carries id 8 and calls quit.
        // Ids outside 1 to 11 do nothing.
        switch(sourceId) {
            case 1: {
                if (clickJavaLangObjectNull) {
                    click.toChangeLight();
                }
                break;
            }
            case 2: {
                if (clickJavaLangObjectNull) {
                    click.clickWaveSetting();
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
                    click.clickBaitReminder();
                }
                break;
            }
            case 6: {
                if (clickJavaLangObjectNull) {
                    click.clickPersonalizedAudio();
                }
                break;
            }
            case 7: {
                if (clickJavaLangObjectNull) {
                    click.toReconnect();
                }
                break;
            }
            case 8: {
                if (clickJavaLangObjectNull) {
                    click.quit();
                }
                break;
            }
            case 9: {
                if (clickJavaLangObjectNull) {
                    click.toSourceSync();
                }
                break;
            }
            case 10: {
                if (clickJavaLangObjectNull) {
                    click.toAlarmRecord();
                }
                break;
            }
            case 11: {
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
