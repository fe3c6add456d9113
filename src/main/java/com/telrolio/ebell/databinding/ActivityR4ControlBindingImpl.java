/*
 * Connects an R4 control layout to a ClickProxy so that taps on nine views reach proxy methods.
 * The constructor locates 45 views and clears their binding tags. It then builds nine click
 * wrappers, each carrying a source id, and marks the binding dirty. The next binding pass runs
 * executeBindings, which attaches the wrappers to their views. Each tap returns through
 * _internalCallbackOnClick, where the source id picks one ClickProxy method. The setters and the
 * binding pass share mDirtyFlags under synchronized(this). mClick is read only when a tap happens,
 * so replacing the proxy never requires reattaching listeners.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityR4ControlBindingImpl extends ActivityR4ControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots in the bindings array. Slots 11 to 44 are found by id,
        // and slots 0 to 10 are left for views found by their binding tags. Each key must be
        // unique, and each slot must stay below 45, the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_empty, 11);
        sViewsWithIds.put(R.id.layout_connect, 12);
        sViewsWithIds.put(R.id.control_layout, 13);
        sViewsWithIds.put(R.id.repeater_run_layout, 14);
        sViewsWithIds.put(R.id.light_info_layout, 15);
        sViewsWithIds.put(R.id.light_logo_info, 16);
        sViewsWithIds.put(R.id.img_logo, 17);
        sViewsWithIds.put(R.id.light1, 18);
        sViewsWithIds.put(R.id.light2, 19);
        sViewsWithIds.put(R.id.light3, 20);
        sViewsWithIds.put(R.id.light4, 21);
        sViewsWithIds.put(R.id.light5, 22);
        sViewsWithIds.put(R.id.voltage_img, 23);
        sViewsWithIds.put(R.id.repeater, 24);
        sViewsWithIds.put(R.id.vibration, 25);
        sViewsWithIds.put(R.id.volume_img, 26);
        sViewsWithIds.put(R.id.volume, 27);
        sViewsWithIds.put(R.id.volume_seekbar, 28);
        sViewsWithIds.put(R.id.history_alarm_img, 29);
        sViewsWithIds.put(R.id.history_alarm_loading, 30);
        sViewsWithIds.put(R.id.control_small_layout, 31);
        sViewsWithIds.put(R.id.custom_lottie, 32);
        sViewsWithIds.put(R.id.tx_small_layout, 33);
        sViewsWithIds.put(R.id.drag_tip, 34);
        sViewsWithIds.put(R.id.small_tx, 35);
        sViewsWithIds.put(R.id.connect_layout, 36);
        sViewsWithIds.put(R.id.loading, 37);
        sViewsWithIds.put(R.id.disconnect_img, 38);
        sViewsWithIds.put(R.id.reconnect_tip, 39);
        sViewsWithIds.put(R.id.recycler, 40);
        sViewsWithIds.put(R.id.connect_status, 41);
        sViewsWithIds.put(R.id.connect_status_img, 42);
        sViewsWithIds.put(R.id.alarm_record_point, 43);
        sViewsWithIds.put(R.id.setting_point, 44);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * These views sit in tagged slots 2, 4 and 5 and are held only by this class; executeBindings
     * gives each of them a click listener.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView4;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback136;
    /**
     * The number in each field name is not its source id; mCallback133, for example, carries id 1,
     * so the constructor is where the pairing can be read.
     */
    private final android.view.View.OnClickListener mCallback140;
    private final android.view.View.OnClickListener mCallback137;
    private final android.view.View.OnClickListener mCallback133;
    private final android.view.View.OnClickListener mCallback141;
    private final android.view.View.OnClickListener mCallback138;
    private final android.view.View.OnClickListener mCallback134;
    private final android.view.View.OnClickListener mCallback139;
    private final android.view.View.OnClickListener mCallback135;

    /**
     * mapBindings walks root once and fills an array with indices 0 to 44, using binding tags and
     * sViewsWithIds; the private constructor then casts each slot.
     */
    public ActivityR4ControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable fields, which is why onFieldChange has
     * nothing to handle. The slot order must follow the superclass constructor's parameters, and a
     * slot holding a view of another type throws ClassCastException here.
     */
    private ActivityR4ControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[43]
            , (com.ruffian.library.widget.RLinearLayout) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[29]
            , (com.airbnb.lottie.LottieAnimationView) bindings[30]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.ruffian.library.widget.RFrameLayout) bindings[37]
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (android.view.View) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (com.ruffian.library.widget.RLinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[33]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar6) bindings[28]
            );
        // Each view found by tag has that tag removed once it is captured, and setRootTag then
        // records this binding on root.
        this.alarmHistory.setTag(null);
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.ruffian.library.widget.RLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.sync.setTag(null);
        setRootTag(root);
        // listeners
        mCallback136 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback140 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 8);
        mCallback137 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback133 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback141 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 9);
        mCallback138 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback134 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback139 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback135 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        // This call comes last so that every listener field is assigned before the first binding
        // pass can read it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value in mVm; no dirty bit is set and no rebind is requested.
     */
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * ORs in 0x2 so earlier bits survive. For example, right after construction the flags are 0x4,
     * and setClick makes them 0x6. notifyPropertyChanged reports the bindable click property
     * before a binding pass is requested.
     */
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;

        // A pass with only 0x2 set gives 0x2 & 0x4 = 0 and leaves the listeners as they are; they
        // still work because each wrapper reads mClick at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alarmHistory.setOnClickListener(mCallback134);
            this.alarmRecord.setOnClickListener(mCallback140);
            this.exit.setOnClickListener(mCallback138);
            this.mboundView2.setOnClickListener(mCallback133);
            this.mboundView4.setOnClickListener(mCallback135);
            this.mboundView5.setOnClickListener(mCallback136);
            this.reconnect.setOnClickListener(mCallback137);
            this.setting.setOnClickListener(mCallback141);
            this.sync.setOnClickListener(mCallback139);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from mboundView2.
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toOpenControl();
                }
                break;
            }
            // Id 2 comes from alarmHistory.
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toOpenHistoryAlarm();
                }
                break;
            }
            // Id 3 comes from mboundView4.
            case 3: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickBaitReminder();
                }
                break;
            }
            // Id 4 comes from mboundView5.
            case 4: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickPersonalizedAudio();
                }
                break;
            }
            // Id 5 comes from reconnect.
            case 5: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toReconnect();
                }
                break;
            }
            // Id 6 comes from exit.
            case 6: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.quit();
                }
                break;
            }
            // Id 7 comes from sync.
            case 7: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toSourceSync();
                }
                break;
            }
            // Id 8 comes from alarmRecord.
            case 8: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toAlarmRecord();
                }
                break;
            }
            // Id 9 comes from setting.
            case 9: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.r4.R4ControlActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toSetting();
                }
                break;
            }
        }
    }

    // this layout observes no fields
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registered zero observable fields, so no field change can mark it dirty
        // through this path.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
