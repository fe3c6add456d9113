/*
 * Wires the device index layout to a DeviceIndexFragment.ClickProxy. The constructor maps the view
 * tree into 24 slots: 0 to 4 are found by binding tags and 5 to 23 by view id. It then clears the
 * marker tags of the five tagged views, creates four click callbacks with source ids 1 to 4 and
 * schedules a full rebind. The first executeBindings attaches those callbacks to the add device
 * view, the login layout and the views in slots 3 and 4. A click then enters
 * _internalCallbackOnClick, which picks a ClickProxy method by source id. Setting the handler only
 * marks flag 0x1, because the handler is read at click time.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentDeviceIndexBindingImpl extends FragmentDeviceIndexBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 23 are assigned by view id; slots 1 to 4 are tagged views and slot 0 is the
        // root FrameLayout, so the array needs 24 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_layout, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.repeater_layout, 7);
        sViewsWithIds.put(R.id.mqtt_status, 8);
        sViewsWithIds.put(R.id.repeater_run, 9);
        sViewsWithIds.put(R.id.bitekeeper, 10);
        sViewsWithIds.put(R.id.pro_8, 11);
        sViewsWithIds.put(R.id.camp_light, 12);
        sViewsWithIds.put(R.id.camp_light_pro, 13);
        sViewsWithIds.put(R.id.cube, 14);
        sViewsWithIds.put(R.id.r4, 15);
        sViewsWithIds.put(R.id.pendant, 16);
        sViewsWithIds.put(R.id.tip_layout, 17);
        sViewsWithIds.put(R.id.weather_layout, 18);
        sViewsWithIds.put(R.id.weather, 19);
        sViewsWithIds.put(R.id.temperature, 20);
        sViewsWithIds.put(R.id.city, 21);
        sViewsWithIds.put(R.id.no_device_layout, 22);
        sViewsWithIds.put(R.id.device_title, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundView0;
    /**
     * Slot 3 and slot 4 views are kept privately because they get click listeners but have no
     * public field in the parent.
     */
    @NonNull
    private final android.widget.ImageView boundView3;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout boundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentDeviceIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 24 must stay one above the highest slot index, 23, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found in that slot, for example slot 10 is the
        // bitekeeper RecyclerView and slot 21 the city TextView; a mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (com.ruffian.library.widget.RLinearLayout) bindings[18]
            );
        // Clears the marker tags that let mapBindings place the tagged views in slots 0 to 4;
        // setRootTag then puts this binding on the root.
        this.addDevice.setTag(null);
        this.loginLayout.setTag(null);
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView3 = (android.widget.ImageView) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (com.ruffian.library.widget.RLinearLayout) bindings[4];
        this.boundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind flag 0x2; the click bit is unnecessary because mClick
                // is read at click time.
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
        // Example: setVariable(BR.click, proxy) stores proxy and returns true; any other id
        // returns false; a value for BR.click that is not a DeviceIndexFragment.ClickProxy throws
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.click, then schedules a rebind; with only flag 0x1 set, that
        // rebind attaches nothing.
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
            // Copies and clears the flags in one locked step, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy click = mClick;
        // Runs only on the full-rebind flag; after setClick alone the flags are 0x1, 0x1 & 0x2 is
        // 0, and the listeners stay attached yet still reach the new handler.
        if ((dirtyFlags & 0x2L) != 0) {

            this.addDevice.setOnClickListener(mCallback1);
            this.loginLayout.setOnClickListener(mCallback2);
            this.boundView3.setOnClickListener(mCallback3);
            this.boundView4.setOnClickListener(mCallback4);
        }
    }
    /**
     * Called through the OnClickListener.Listener interface; for example, tapping loginLayout
     * fires mCallback2 with sourceId 2 and runs toRepeaterNoticeSetting on the current handler,
     * and an id outside 1 to 4 matches no case and does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Source id 4 comes from the slot 4 view and calls toAddSingleDevice.
            case 4: {
                // click
                com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // The handler is read once into a local and tested, so with no handler set the
                // click is ignored; the same pattern repeats in every case.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAddSingleDevice();
                }
                break;
            }
            // Source id 2 comes from loginLayout.
            case 2: {
                // click
                com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toRepeaterNoticeSetting();
                }
                break;
            }
            // Source id 1 comes from addDevice and calls toAddDevice.
            case 1: {
                // click
                com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAddDevice();
                }
                break;
            }
            // Source id 3 comes from the slot 3 image and calls toBackgroundTip.
            case 3: {
                // click
                com.telrolio.ebell.ui.fragment.DeviceIndexFragment.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toBackgroundTip();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
