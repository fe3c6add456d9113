/*
 * Connects a control layout to a ClickProxy, sending taps on seven views to proxy methods. The
 * constructor fills a 41-slot view array and passes null for two superclass view slots, so those
 * superclass fields stay null with this layout. It then clears binding tags, creates seven click
 * wrappers with source ids 1 to 7 and sets the 0x4 dirty bit. executeBindings attaches the
 * wrappers, and _internalCallbackOnClick maps each id to one ClickProxy method. mDirtyFlags is
 * shared between the setters and the binding pass under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityR4ControlBindingRuImpl extends ActivityR4ControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts exist for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Resource ids map to slots 9 to 40, while slots 0 to 8 are filled from tagged views. Any
        // slot added here must stay below 41, the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_empty, 9);
        sViewsWithIds.put(R.id.layout_connect, 10);
        sViewsWithIds.put(R.id.control_layout, 11);
        sViewsWithIds.put(R.id.repeater_run_layout, 12);
        sViewsWithIds.put(R.id.light_info_layout, 13);
        sViewsWithIds.put(R.id.light_logo_info, 14);
        sViewsWithIds.put(R.id.img_logo, 15);
        sViewsWithIds.put(R.id.light1, 16);
        sViewsWithIds.put(R.id.light2, 17);
        sViewsWithIds.put(R.id.light3, 18);
        sViewsWithIds.put(R.id.light4, 19);
        sViewsWithIds.put(R.id.light5, 20);
        sViewsWithIds.put(R.id.voltage_img, 21);
        sViewsWithIds.put(R.id.repeater, 22);
        sViewsWithIds.put(R.id.vibration, 23);
        sViewsWithIds.put(R.id.volume_img, 24);
        sViewsWithIds.put(R.id.volume, 25);
        sViewsWithIds.put(R.id.volume_seekbar, 26);
        sViewsWithIds.put(R.id.history_alarm_img, 27);
        sViewsWithIds.put(R.id.history_alarm_loading, 28);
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
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * mboundView2 sits in tagged slot 2 and receives the source-id-1 listener; mboundView1 only
     * has its tag cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback188;
    /**
     * The field names do not give the source ids; mCallback186 carries id 1 and mCallback192
     * carries id 7.
     */
    private final android.view.View.OnClickListener mCallback192;
    private final android.view.View.OnClickListener mCallback189;
    private final android.view.View.OnClickListener mCallback186;
    private final android.view.View.OnClickListener mCallback187;
    private final android.view.View.OnClickListener mCallback191;
    private final android.view.View.OnClickListener mCallback190;

    /**
     * mapBindings fills indices 0 to 40 from tags and the id table in a single walk of root.
     */
    public ActivityR4ControlBindingRuImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Zero observable fields are registered. The two null arguments leave the matching superclass
     * view fields null, so callers that use those fields get null with this layout. Any mismatch
     * between a slot and its cast throws ClassCastException during construction.
     */
    private ActivityR4ControlBindingRuImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (com.ruffian.library.widget.RLinearLayout) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[11]
            , null
            , null
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.ruffian.library.widget.RFrameLayout) bindings[33]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.view.View) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[22]
            , (com.ruffian.library.widget.RLinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[29]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar6) bindings[26]
            );
        // Binding tags are removed from the views found by tag, and setRootTag then attaches this
        // binding to root.
        this.alarmHistory.setTag(null);
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.sync.setTag(null);
        setRootTag(root);
        // listeners
        mCallback188 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback192 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback189 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback186 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback187 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback191 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback190 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        // This runs after every wrapper is assigned, so the first binding pass never meets a null
        // listener field.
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
     * Stores into mVm without setting a dirty bit or requesting a rebind.
     */
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * 0x2 is OR-ed in, so calling this just after construction turns 0x4 into 0x6; the pass then
     * still sees 0x4 and attaches listeners.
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

        // Listeners are attached only on the 0x4 bit. A pass triggered only by setClick (flags
        // 0x2) skips this, because the wrappers read mClick at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.alarmHistory.setOnClickListener(mCallback187);
            this.alarmRecord.setOnClickListener(mCallback191);
            this.exit.setOnClickListener(mCallback189);
            this.mboundView2.setOnClickListener(mCallback186);
            this.reconnect.setOnClickListener(mCallback188);
            this.setting.setOnClickListener(mCallback192);
            this.sync.setOnClickListener(mCallback190);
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
            // Id 3 comes from reconnect.
            case 3: {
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
            // Id 4 comes from exit.
            case 4: {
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
            // Id 5 comes from sync.
            case 5: {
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
            // Id 6 comes from alarmRecord.
            case 6: {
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
            // Id 7 comes from setting.
            case 7: {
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
        // No observable fields are registered, so no field change can trigger a rebind here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
