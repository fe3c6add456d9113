/*
 * Connects the pendant control screen's views to a click proxy. sViewsWithIds sends views found by
 * id to slots 4–41 of the array that mapBindings fills. Slots 0–3 are the root, the exit image,
 * the reconnect text and the row at slot 3. The private constructor passes the slots to the
 * superclass fields in parameter order. It then calls invalidateAll, which swaps the all-ones
 * starting value of mDirtyFlags for bit 0x2, so the next executeBindings attaches three shared
 * listeners. Each listener carries an id that _internalCallbackOnClick routes to the proxy held at
 * tap time.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityPendantControlBindingImpl extends ActivityPendantControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indices into the array mapBindings returns. The highest
        // value, 41, is why the public constructor asks for 42 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.connect_status, 6);
        sViewsWithIds.put(R.id.repeater, 7);
        sViewsWithIds.put(R.id.voltage, 8);
        sViewsWithIds.put(R.id.repeater_run_layout, 9);
        sViewsWithIds.put(R.id.layout_connect, 10);
        sViewsWithIds.put(R.id.alarm_back, 11);
        sViewsWithIds.put(R.id.alarm_front, 12);
        sViewsWithIds.put(R.id.connect_layout, 13);
        sViewsWithIds.put(R.id.loading, 14);
        sViewsWithIds.put(R.id.disconnect_img, 15);
        sViewsWithIds.put(R.id.reconnect_tip, 16);
        sViewsWithIds.put(R.id.contorl_layout, 17);
        sViewsWithIds.put(R.id.silence, 18);
        sViewsWithIds.put(R.id.custom_lottie, 19);
        sViewsWithIds.put(R.id.audio_name, 20);
        sViewsWithIds.put(R.id.custom_audio_arrow, 21);
        sViewsWithIds.put(R.id.silence_tip_layout, 22);
        sViewsWithIds.put(R.id.silence_tip, 23);
        sViewsWithIds.put(R.id.fl_control, 24);
        sViewsWithIds.put(R.id.control, 25);
        sViewsWithIds.put(R.id.rg_type, 26);
        sViewsWithIds.put(R.id.rb_european, 27);
        sViewsWithIds.put(R.id.rb_sea, 28);
        sViewsWithIds.put(R.id.info_sensitivity, 29);
        sViewsWithIds.put(R.id.sensitivity_sea, 30);
        sViewsWithIds.put(R.id.sensitivity_european, 31);
        sViewsWithIds.put(R.id.sb_sensitivity_european, 32);
        sViewsWithIds.put(R.id.sb_sensitivity_sea, 33);
        sViewsWithIds.put(R.id.light_img, 34);
        sViewsWithIds.put(R.id.info_light_color, 35);
        sViewsWithIds.put(R.id.rg_light, 36);
        sViewsWithIds.put(R.id.info_light_red, 37);
        sViewsWithIds.put(R.id.info_light_green, 38);
        sViewsWithIds.put(R.id.info_light_yellow, 39);
        sViewsWithIds.put(R.id.info_light_blue, 40);
        sViewsWithIds.put(R.id.info_light_purple, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The row at slot 3 has no superclass field, so it is kept here; a tap on it ends in
     * toChooseAudio.
     */
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView3;
    /**
     * The three listeners are built once in the constructor and reused. Ids 1, 2 and 3 match the
     * exit, reconnect and choose-audio cases of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback267;
    @Nullable
    private final android.view.View.OnClickListener mCallback268;
    @Nullable
    private final android.view.View.OnClickListener mCallback266;

    /**
     * Maps the views under root into a 42-slot array (indices 0–41) before delegating to the
     * private constructor.
     */
    public ActivityPendantControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order. Each index comes either
     * from sViewsWithIds or from slots 0–3. The 0 means no observable fields are tracked, which is
     * why onFieldChange always returns false.
     */
    private ActivityPendantControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (com.ruffian.library.widget.RLinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ruffian.library.widget.RLinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[24]
            , (com.ruffian.library.widget.RRadioButton) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (com.ruffian.library.widget.RRadioButton) bindings[38]
            , (com.ruffian.library.widget.RRadioButton) bindings[41]
            , (com.ruffian.library.widget.RRadioButton) bindings[37]
            , (com.ruffian.library.widget.RRadioButton) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[34]
            , (com.ruffian.library.widget.RFrameLayout) bindings[14]
            , (com.ruffian.library.widget.RRadioButton) bindings[27]
            , (com.ruffian.library.widget.RRadioButton) bindings[28]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (com.ruffian.library.widget.RLinearLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[36]
            , (android.widget.RadioGroup) bindings[26]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[32]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[33]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar4) bindings[31]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar) bindings[30]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (com.ruffian.library.widget.RLinearLayout) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags of the views located through slots 0–3 once mapping is done. setRootTag
        // then stores this binding on root.
        this.exit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.reconnect.setTag(null);
        setRootTag(root);
        // listeners
        mCallback267 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback268 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback266 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Sets dirty bit 0x2 and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setClick is dropped;
                // executeBindings never reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 from setClick, even though
            // executeBindings only acts on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false and leaves the value unused. A
        // value of another type fails the cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy Click) {
        // No rewiring is needed when the proxy changes. The callbacks read mClick when tapped, so
        // a new proxy, or null, applies from the next tap.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of BR.click that getClick now returns a different value.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. A setClick or invalidateAll that arrives
        // during the pass then marks a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy click = mClick;
        // Only bit 0x2 wires the listeners. Example: after the constructor the flags are 0x2, so
        // the first pass attaches all three. A later setClick leaves only 0x1, and the pass
        // attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.exit.setOnClickListener(mCallback266);
            this.mboundView3.setOnClickListener(mCallback268);
            this.reconnect.setOnClickListener(mCallback267);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping reconnect fires mCallback267, built with id 2, which lands in case 2
        // and calls toReconnect. An id outside 1–3 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                callbackToExit(sourceId, callbackArg_0);
                break;
            case 2:
                callbackToReconnect(sourceId, callbackArg_0);
                break;
            case 3:
                callbackToChooseAudio(sourceId, callbackArg_0);
                break;
        }
    }
    /**
     * Copies mClick into a local once, so the null check and the call see the same reference. With
     * no proxy set, the tap is ignored.
     */
    private void callbackToExit(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.toExit();
        }
    }
    private void callbackToChooseAudio(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.toChooseAudio();
        }
    }
    /**
     * Same pattern as the other callbacks: toReconnect runs only while a proxy is set.
     */
    private void callbackToReconnect(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.PendantControlActivity.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.toReconnect();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
