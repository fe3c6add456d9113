/*
 * Wires the repeater control screen to a RepeaterControlActivity.ClickProxy handler: the layout's
 * views go into a 35-slot array, seven get click listeners, and each click is routed by a numeric
 * source id to one handler method. The constructor casts slots into fields, clears view tags,
 * records the binding on the root, builds the seven listeners and calls invalidateAll. That sets
 * dirty bit 0x2, so the next executeBindings pass attaches the listeners. setClick stores the
 * handler and sets only bit 0x1, and listeners look up mClick when a click arrives. Every read and
 * write of mDirtyFlags happens under a lock on this binding.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityRepeaterControlBindingImpl extends ActivityRepeaterControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 34 come from this table for views that have an id but no binding expression.
        // The largest index, 34, must stay below the 35 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.un_config_layout, 8);
        sViewsWithIds.put(R.id.control_layout, 9);
        sViewsWithIds.put(R.id.repeater_logo, 10);
        sViewsWithIds.put(R.id.repeater_info_layout, 11);
        sViewsWithIds.put(R.id.current_time, 12);
        sViewsWithIds.put(R.id.ble_status, 13);
        sViewsWithIds.put(R.id.signal, 14);
        sViewsWithIds.put(R.id.battery, 15);
        sViewsWithIds.put(R.id.alarm_status, 16);
        sViewsWithIds.put(R.id.device_name, 17);
        sViewsWithIds.put(R.id.update_time, 18);
        sViewsWithIds.put(R.id.refresh_progress, 19);
        sViewsWithIds.put(R.id.no_address_layout, 20);
        sViewsWithIds.put(R.id.address_layout, 21);
        sViewsWithIds.put(R.id.location, 22);
        sViewsWithIds.put(R.id.gps, 23);
        sViewsWithIds.put(R.id.lock_location, 24);
        sViewsWithIds.put(R.id.anti, 25);
        sViewsWithIds.put(R.id.phone, 26);
        sViewsWithIds.put(R.id.alarm_rule_info, 27);
        sViewsWithIds.put(R.id.distance_range_info, 28);
        sViewsWithIds.put(R.id.distance_range, 29);
        sViewsWithIds.put(R.id.time_range_info, 30);
        sViewsWithIds.put(R.id.time_range, 31);
        sViewsWithIds.put(R.id.bind_device_img, 32);
        sViewsWithIds.put(R.id.bind_device_name, 33);
        sViewsWithIds.put(R.id.bind_device_tip, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView5;
    // listeners
    private final View.OnClickListener mCallback184;
    private final View.OnClickListener mCallback182;
    private final View.OnClickListener mCallback180;
    private final View.OnClickListener mCallback179;
    private final View.OnClickListener mCallback185;
    private final View.OnClickListener mCallback183;
    private final View.OnClickListener mCallback181;

    public ActivityRepeaterControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0 to 7 from binding tags on the root and the seven clickable
        // views, and slots 8 to 34 from the id table. An index of 35 or more would need a larger
        // size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityRepeaterControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityRepeaterControlBinding's field order, not slot order; for
        // example, exit comes from slot 6 and refresh from slot 2. Pairing a slot with the wrong
        // parameter either throws ClassCastException or binds a view of matching type to the wrong
        // field.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[16]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[25]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (com.ruffian.library.widget.RLinearLayout) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[18]
            );
        // These are the eight views in slots 0 to 7 whose tags mapBindings read. Clearing the tags
        // leaves them free for the views.
        this.exit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ruffian.library.widget.RTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.testPhone.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding can return it from
        // that view.
        setRootTag(root);
        // listeners
        mCallback184 = new OnClickListener(this, 6);
        // Source ids run 1 to 7 and match the cases of _internalCallbackOnClick. Each field's
        // number is 178 plus its id; for example, mCallback184 carries id 6 and mCallback185
        // carries id 7.
        mCallback182 = new OnClickListener(this, 4);
        mCallback180 = new OnClickListener(this, 2);
        mCallback179 = new OnClickListener(this, 1);
        mCallback185 = new OnClickListener(this, 7);
        mCallback183 = new OnClickListener(this, 5);
        mCallback181 = new OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the pass that
        // attaches the seven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment clears a pending 0x1 bit, and executeBindings does not test
                // that bit.
                mDirtyFlags = 0x2L;
        }
        // Further calls made before the scheduled pass runs still lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setClick until the
            // following pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.click, so a caller setting variables by id can
        // tell this layout does not declare that variable. A value of another type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy Click) {
        // Written before the dirty bit so the pass and later clicks see the new handler. A null
        // handler makes all seven clicks do nothing.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks for BR.click are notified first, then super.requestRebind schedules a
        // pass.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked block means a setClick that arrives mid-pass keeps
            // its bit for the next pass instead of having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;

        // Only bit 0x2, set by invalidateAll, attaches listeners, so a pass caused by setClick
        // alone skips this block. Pairs are mboundView1 to id 1, refresh to 2, mboundView3 to 3,
        // testPhone to 4, mboundView5 to 5, exit to 6 and setting to 7.
        if ((dirtyFlags & 0x2L) != 0) {

            this.exit.setOnClickListener(mCallback184);
            this.mboundView1.setOnClickListener(mCallback179);
            this.mboundView3.setOnClickListener(mCallback181);
            this.mboundView5.setOnClickListener(mCallback183);
            this.refresh.setOnClickListener(mCallback180);
            this.setting.setOnClickListener(mCallback185);
            this.testPhone.setOnClickListener(mCallback182);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the id stored in the listener. For example, a tap on setting goes through
        // mCallback185, built with id 7, so case 7 calls toSetting() on the current handler. An id
        // outside 1 to 7 matches no case, and the clicked view is never handed to the handler.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                // The single read of mClick means the null test and the call act on the same
                // handler, even if setClick runs between them.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toConfigRepeater();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.refreshData();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toNavigation();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.testAlarm();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toDeviceControl();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 6 belongs to the exit view, so a tap there reaches quit().
                    click.quit();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSetting();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 observable fields, so no field change can occur. Returning
        // false requests no rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
