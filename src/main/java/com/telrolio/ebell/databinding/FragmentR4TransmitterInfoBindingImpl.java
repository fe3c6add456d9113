/*
 * Implements the transmitter-info binding. It maps the inflated layout's views into a 73-slot
 * array, hands them to the base constructor, and routes eleven view clicks to the ClickProxy
 * stored in mClick. Each click listener carries a source id from 1 to 11. _internalCallbackOnClick
 * switches on that id to a private callback, which calls one proxy method if a proxy is set.
 * mDirtyFlags, guarded by synchronized(this), records pending work. Bit 0x2 is set by
 * invalidateAll in the constructor, and it is the only bit executeBindings acts on, so listeners
 * are attached on the first binding pass. setClick only sets 0x1, so the proxy can change at any
 * time without rewiring views.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

/**
 * Implementing Listener lets each OnClickListener created in the constructor call back into
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentR4TransmitterInfoBindingImpl extends FragmentR4TransmitterInfoBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This map gives, for each view id, the slot in the bindings array where mapBindings stores
     * that view. Slots 0 to 11 are absent from it: those views are found by their layout tag
     * instead, which is why the constructor clears the tag on exactly those twelve.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 12 to 72. Together with 0 to 11 that makes 73 slots, which matches the
        // array size passed to mapBindings.
        sViewsWithIds.put(R.id.transmitter_position, 12);
        sViewsWithIds.put(R.id.custom_name, 13);
        sViewsWithIds.put(R.id.dismiss, 14);
        sViewsWithIds.put(R.id.connect_status, 15);
        sViewsWithIds.put(R.id.connect_status_img, 16);
        sViewsWithIds.put(R.id.volume_img, 17);
        sViewsWithIds.put(R.id.info_volume, 18);
        sViewsWithIds.put(R.id.volume_switch, 19);
        sViewsWithIds.put(R.id.volume_seekbar, 20);
        sViewsWithIds.put(R.id.info_tone, 21);
        sViewsWithIds.put(R.id.tone_layout_1, 22);
        sViewsWithIds.put(R.id.tone_img_1, 23);
        sViewsWithIds.put(R.id.tone_1, 24);
        sViewsWithIds.put(R.id.tone_layout_2, 25);
        sViewsWithIds.put(R.id.tone_img_2, 26);
        sViewsWithIds.put(R.id.tone_2, 27);
        sViewsWithIds.put(R.id.tone_layout_3, 28);
        sViewsWithIds.put(R.id.tone_img_3, 29);
        sViewsWithIds.put(R.id.tone_3, 30);
        sViewsWithIds.put(R.id.tone_layout_4, 31);
        sViewsWithIds.put(R.id.tone_img_4, 32);
        sViewsWithIds.put(R.id.tone_4, 33);
        sViewsWithIds.put(R.id.tone_layout_5, 34);
        sViewsWithIds.put(R.id.tone_img_5, 35);
        sViewsWithIds.put(R.id.tone_5, 36);
        sViewsWithIds.put(R.id.custom_lottie, 37);
        sViewsWithIds.put(R.id.sync_img, 38);
        sViewsWithIds.put(R.id.alarm_mode_img, 39);
        sViewsWithIds.put(R.id.alarm_mode, 40);
        sViewsWithIds.put(R.id.info_back, 41);
        sViewsWithIds.put(R.id.back_layout_1, 42);
        sViewsWithIds.put(R.id.back_img_1, 43);
        sViewsWithIds.put(R.id.back_1, 44);
        sViewsWithIds.put(R.id.back_layout_2, 45);
        sViewsWithIds.put(R.id.back_img_2, 46);
        sViewsWithIds.put(R.id.back_2, 47);
        sViewsWithIds.put(R.id.back_layout_3, 48);
        sViewsWithIds.put(R.id.back_img_3, 49);
        sViewsWithIds.put(R.id.back_3, 50);
        sViewsWithIds.put(R.id.back_layout_4, 51);
        sViewsWithIds.put(R.id.back_img_4, 52);
        sViewsWithIds.put(R.id.back_4, 53);
        sViewsWithIds.put(R.id.back_layout_5, 54);
        sViewsWithIds.put(R.id.back_img_5, 55);
        sViewsWithIds.put(R.id.back_5, 56);
        sViewsWithIds.put(R.id.back_layout_6, 57);
        sViewsWithIds.put(R.id.back_img_6, 58);
        sViewsWithIds.put(R.id.back_6, 59);
        sViewsWithIds.put(R.id.info_sensitivity, 60);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 61);
        sViewsWithIds.put(R.id.lighting_img, 62);
        sViewsWithIds.put(R.id.info_light_color, 63);
        sViewsWithIds.put(R.id.red_select, 64);
        sViewsWithIds.put(R.id.green_select, 65);
        sViewsWithIds.put(R.id.yellow_select, 66);
        sViewsWithIds.put(R.id.blue_select, 67);
        sViewsWithIds.put(R.id.purple_select, 68);
        sViewsWithIds.put(R.id.custom_select, 69);
        sViewsWithIds.put(R.id.custom_color, 70);
        sViewsWithIds.put(R.id.light_img, 71);
        sViewsWithIds.put(R.id.light, 72);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    /**
     * This view, and mboundView5 to mboundView9 below, receive click listeners but have no public
     * field in the base class.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    // listeners
    private final View.OnClickListener mCallback237;
    private final View.OnClickListener mCallback233;
    private final View.OnClickListener mCallback229;
    private final View.OnClickListener mCallback238;
    private final View.OnClickListener mCallback234;
    private final View.OnClickListener mCallback230;
    private final View.OnClickListener mCallback239;
    private final View.OnClickListener mCallback235;
    private final View.OnClickListener mCallback231;
    private final View.OnClickListener mCallback236;
    private final View.OnClickListener mCallback232;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree and fills a 73-element array. It places tagged views
     * at their tag index and id-mapped views at the slot given in sViewsWithIds.
     */
    public FragmentR4TransmitterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private FragmentR4TransmitterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count matches onFieldChange, which tracks nothing. The
        // array slots below must line up with the base constructor's parameter order. For example,
        // bindings[40] is alarmMode and bindings[4] is alarmModeLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (com.ruffian.library.widget.RView) bindings[67]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (com.ruffian.library.widget.RView) bindings[70]
            , (android.widget.FrameLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (com.ruffian.library.widget.RView) bindings[69]
            , (android.widget.ImageView) bindings[14]
            , (com.ruffian.library.widget.RView) bindings[65]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[72]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[62]
            , (com.ruffian.library.widget.RView) bindings[68]
            , (com.ruffian.library.widget.RView) bindings[64]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar6) bindings[61]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (com.ruffian.library.widget.RTextView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar6) bindings[20]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[19]
            , (com.ruffian.library.widget.RView) bindings[66]
            );
        // Clearing the tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other code. Each of slots 0 to 11 is cleared here.
        this.alarmModeLayout.setTag(null);
        this.audioCustomLayout.setTag(null);
        this.customAudio.setTag(null);
        this.customColorLayout.setTag(null);
        this.lightLayout.setTag(null);
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Recording the binding on the root view lets the data binding library find this binding
        // from that view later.
        setRootTag(root);
        // listeners
        mCallback237 = new OnClickListener(this, 9);
        mCallback233 = new OnClickListener(this, 5);
        mCallback229 = new OnClickListener(this, 1);
        mCallback238 = new OnClickListener(this, 10);
        mCallback234 = new OnClickListener(this, 6);
        mCallback230 = new OnClickListener(this, 2);
        mCallback239 = new OnClickListener(this, 11);
        mCallback235 = new OnClickListener(this, 7);
        mCallback231 = new OnClickListener(this, 3);
        mCallback236 = new OnClickListener(this, 8);
        mCallback232 = new OnClickListener(this, 4);
        // This sets bit 0x2 and requests a rebind, so the first executeBindings attaches every
        // listener. Without this call no view would react to clicks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This stores the proxy, sets 0x1, notifies observers of BR.click and requests a rebind.
     * Because executeBindings acts only on 0x2, that rebind attaches nothing. The new proxy takes
     * effect because each callback reads mClick on every click.
     */
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;

        if ((dirtyFlags & 0x2L) != 0) {

            // The mapping runs through the source ids. alarmModeLayout (4) goes to
            // toSetTxAlarmMode, audioCustomLayout (3) to toClickAudioCustom and customAudio (2) to
            // toAudioCustom. customColorLayout (10) goes to toClickCustom, lightLayout (11) to
            // toClickLight and mboundView1 (1) to toEditTxName. mboundView5 to mboundView9 (ids 5
            // to 9) go to toClickRed, toClickGreen, toClickYellow, toClickBlue and toClickPurple.
            this.alarmModeLayout.setOnClickListener(mCallback232);
            this.audioCustomLayout.setOnClickListener(mCallback231);
            this.customAudio.setOnClickListener(mCallback230);
            this.customColorLayout.setOnClickListener(mCallback238);
            this.lightLayout.setOnClickListener(mCallback239);
            this.mboundView1.setOnClickListener(mCallback229);
            this.mboundView5.setOnClickListener(mCallback233);
            this.mboundView6.setOnClickListener(mCallback234);
            this.mboundView7.setOnClickListener(mCallback235);
            this.mboundView8.setOnClickListener(mCallback236);
            this.mboundView9.setOnClickListener(mCallback237);
        }
    }
    // callback impls
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // mClick is read at click time, not cached when the listener is attached. A click before
        // setClick, or after setClick(null), does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView1, whose listener carries source id 1.
            click.toEditTxName();
        }
    }
    /**
     * Source id 2 comes from the customAudio listener. Like every callback, it ignores both
     * sourceId and the clicked view.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached only from customAudio. It is a separate method from
            // toClickAudioCustom, which is wired to the audioCustomLayout container.
            click.toAudioCustom();
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from audioCustomLayout, source id 3.
            click.toClickAudioCustom();
        }
    }
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from alarmModeLayout, source id 4.
            click.toSetTxAlarmMode();
        }
    }
    private void _internalCallbackOnClick4(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView5, source id 5. It is the first of five colour
            // callbacks whose ids run in order from 5 to 9.
            click.toClickRed();
        }
    }
    private void _internalCallbackOnClick5(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView6, source id 6.
            click.toClickGreen();
        }
    }
    private void _internalCallbackOnClick6(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView7, source id 7.
            click.toClickYellow();
        }
    }
    private void _internalCallbackOnClick7(int sourceId , android.view.View callbackArg_0) {
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView8, source id 8.
            click.toClickBlue();
        }
    }
    private void _internalCallbackOnClick8(int sourceId , android.view.View callbackArg_0) {
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from mboundView9, source id 9.
            click.toClickPurple();
        }
    }
    private void _internalCallbackOnClick9(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from customColorLayout, source id 10, not from the customSelect or
            // customColor views.
            click.toClickCustom();
        }
    }
    private void _internalCallbackOnClick10(int sourceId , android.view.View callbackArg_0) {
        // click
        com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // This is reached from lightLayout, source id 11.
            click.toClickLight();
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
            case 5: {
                _internalCallbackOnClick4(sourceId, callbackArg_0);
                break;
            }
            case 6: {
                _internalCallbackOnClick5(sourceId, callbackArg_0);
                break;
            }
            case 7: {
                _internalCallbackOnClick6(sourceId, callbackArg_0);
                break;
            }
            case 8: {
                _internalCallbackOnClick7(sourceId, callbackArg_0);
                break;
            }
            case 9: {
                _internalCallbackOnClick8(sourceId, callbackArg_0);
                break;
            }
            case 10: {
                _internalCallbackOnClick9(sourceId, callbackArg_0);
                break;
            }
            case 11: {
                _internalCallbackOnClick10(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
