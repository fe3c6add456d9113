/*
 * Binds the transmitter info layout to a ClickProxy. It places the layout's 68 views into the base
 * class fields and its own mboundView fields, then routes twelve clickable views to proxy methods.
 * Each of those views gets a listener wrapper built with a numeric source id, and
 * _internalCallbackOnClick switches on that id to call the matching ClickProxy method on whatever
 * mClick holds at that moment. State is shared through mDirtyFlags under this object's lock:
 * invalidateAll sets the full-rebind bit 0x2, setClick sets the click bit 0x1, and executeBindings
 * takes and clears both, attaching listeners only when 0x2 was set.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

/**
 * Implements the callback Listener interface so that this binding can be passed as the listener to
 * each wrapper built in the constructor; _internalCallbackOnClick is the method those wrappers are
 * paired with.
 */
public class FragmentCubeTransmitterInfoBindingImpl extends FragmentCubeTransmitterInfoBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array, covering slots 13 to 67 with
     * one id each; slots 0 to 12 are absent here and are exactly the views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once in the static initializer and shared by every instance, since the slot
        // layout is the same for each inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.transmitter_position, 13);
        sViewsWithIds.put(R.id.custom_name, 14);
        sViewsWithIds.put(R.id.dismiss, 15);
        sViewsWithIds.put(R.id.connect_status, 16);
        sViewsWithIds.put(R.id.connect_status_img, 17);
        sViewsWithIds.put(R.id.volume_img, 18);
        sViewsWithIds.put(R.id.info_volume, 19);
        sViewsWithIds.put(R.id.volume_switch, 20);
        sViewsWithIds.put(R.id.volume_seekbar, 21);
        sViewsWithIds.put(R.id.info_tone, 22);
        sViewsWithIds.put(R.id.tone_layout_1, 23);
        sViewsWithIds.put(R.id.tone_img_1, 24);
        sViewsWithIds.put(R.id.tone_1, 25);
        sViewsWithIds.put(R.id.tone_layout_2, 26);
        sViewsWithIds.put(R.id.tone_img_2, 27);
        sViewsWithIds.put(R.id.tone_2, 28);
        sViewsWithIds.put(R.id.tone_layout_3, 29);
        sViewsWithIds.put(R.id.tone_img_3, 30);
        sViewsWithIds.put(R.id.tone_3, 31);
        sViewsWithIds.put(R.id.tone_layout_4, 32);
        sViewsWithIds.put(R.id.tone_img_4, 33);
        sViewsWithIds.put(R.id.tone_4, 34);
        sViewsWithIds.put(R.id.tone_layout_5, 35);
        sViewsWithIds.put(R.id.tone_img_5, 36);
        sViewsWithIds.put(R.id.tone_5, 37);
        sViewsWithIds.put(R.id.tone_layout_6, 38);
        sViewsWithIds.put(R.id.tone_img_6, 39);
        sViewsWithIds.put(R.id.tone_6, 40);
        sViewsWithIds.put(R.id.tone_layout_7, 41);
        sViewsWithIds.put(R.id.tone_img_7, 42);
        sViewsWithIds.put(R.id.tone_7, 43);
        sViewsWithIds.put(R.id.tone_layout_8, 44);
        sViewsWithIds.put(R.id.tone_img_8, 45);
        sViewsWithIds.put(R.id.tone_8, 46);
        sViewsWithIds.put(R.id.tone_layout_9, 47);
        sViewsWithIds.put(R.id.tone_img_9, 48);
        sViewsWithIds.put(R.id.tone_9, 49);
        sViewsWithIds.put(R.id.custom_lottie, 50);
        sViewsWithIds.put(R.id.sync_img, 51);
        sViewsWithIds.put(R.id.alarm_mode_img, 52);
        sViewsWithIds.put(R.id.alarm_mode, 53);
        sViewsWithIds.put(R.id.light_mode_switch_layout, 54);
        sViewsWithIds.put(R.id.light_mode_low_name, 55);
        sViewsWithIds.put(R.id.light_mode_high_name, 56);
        sViewsWithIds.put(R.id.info_sensitivity, 57);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 58);
        sViewsWithIds.put(R.id.light_img, 59);
        sViewsWithIds.put(R.id.info_light_color, 60);
        sViewsWithIds.put(R.id.red_select, 61);
        sViewsWithIds.put(R.id.green_select, 62);
        sViewsWithIds.put(R.id.yellow_select, 63);
        sViewsWithIds.put(R.id.blue_select, 64);
        sViewsWithIds.put(R.id.purple_select, 65);
        sViewsWithIds.put(R.id.custom_select, 66);
        sViewsWithIds.put(R.id.custom_color, 67);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    /**
     * Slot 1 image; its listener carries source id 1, so a tap ends in toEditTxName.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * mboundView7 to mboundView11 are five frames whose listeners carry ids 7 to 11, calling
     * toClickRed, toClickGreen, toClickYellow, toClickBlue and toClickPurple in that order.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    // listeners
    private final View.OnClickListener mCallback15;
    /**
     * Callback fields are numbered 4 to 15, and each is built with a source id three lower; for
     * example, mCallback7 carries id 4 and ends in toSetTxAlarmMode.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root view and fills a 68-slot array, one more than the highest index
     * (67) in sViewsWithIds, then hands it to the private constructor.
     */
    public FragmentCubeTransmitterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Casts array slots into the typed base class fields; the local field count of 0 tells
     * ViewDataBinding that no observable fields are tracked, which is why onFieldChange never
     * triggers work.
     */
    private FragmentCubeTransmitterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.ruffian.library.widget.RView) bindings[64]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (com.ruffian.library.widget.RView) bindings[67]
            , (android.widget.FrameLayout) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[50]
            , (android.widget.TextView) bindings[14]
            , (com.ruffian.library.widget.RView) bindings[66]
            , (android.widget.ImageView) bindings[15]
            , (com.ruffian.library.widget.RView) bindings[62]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[59]
            , (com.ruffian.library.widget.RLinearLayout) bindings[6]
            , (android.widget.TextView) bindings[56]
            , (com.ruffian.library.widget.RLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[55]
            , (com.ruffian.library.widget.RLinearLayout) bindings[54]
            , (com.ruffian.library.widget.RView) bindings[65]
            , (com.ruffian.library.widget.RView) bindings[61]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[58]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (com.ruffian.library.widget.RTextView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar10) bindings[21]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[20]
            , (com.ruffian.library.widget.RView) bindings[63]
            );
        // Clears the tags left on these views, which were used to locate them during mapBindings;
        // each view here is one of the twelve that later receive a click listener.
        this.alarmModeLayout.setTag(null);
        this.audioCustomLayout.setTag(null);
        this.customAudio.setTag(null);
        this.customColorLayout.setTag(null);
        this.lightModeHigh.setTag(null);
        this.lightModeLow.setTag(null);
        // The root and the six unnamed clickable views exist only in this subclass, so they are
        // pulled from slots 0, 1 and 7 to 11 here instead of in the base class.
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Registers this binding on the root view so that a later lookup of the binding from that
        // view returns this instance.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 12);
        mCallback11 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 9);
        mCallback9 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 10);
        mCallback8 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 11);
        mCallback10 = new OnClickListener(this, 7);
        mCallback7 = new OnClickListener(this, 4);
        // Called last so that the first executeBindings sees every field assigned; it sets bit
        // 0x2, so the first pass attaches all twelve listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x2 outright instead of ORing it in; dropping a pending 0x1 costs nothing, because
     * executeBindings has no work for the click bit on its own.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from the end of the constructor until a rebind clears the flags, and again
     * after any setClick or invalidateAll call.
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
     * Accepts only BR.click and returns false for any other id, so callers can tell that the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            // A value that is not a ClickProxy throws ClassCastException here; null is accepted
            // and makes later clicks do nothing.
            setClick((com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Listeners never need rewiring when the proxy changes, because _internalCallbackOnClick reads
     * mClick at click time; the field is written before the lock is taken.
     */
    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 only marks a pending rebind: executeBindings reads it but attaches nothing
            // for it, so the pass just clears it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.click before the rebind request, so both happen even though no
        // view depends on the click value.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a change to react to, and returning
     * false asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on rebind, and its only visible work is attaching the click listeners after a full
     * invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setClick or
        // invalidateAll that lands during this pass sets fresh bits for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment.ClickProxy click = mClick;
        // After setClick alone, dirtyFlags is 0x1 and this block is skipped; after invalidateAll
        // it is 0x2, and all twelve setOnClickListener calls run again with the same wrappers.
        if ((dirtyFlags & 0x2L) != 0) {
            this.alarmModeLayout.setOnClickListener(mCallback7);
            this.audioCustomLayout.setOnClickListener(mCallback6);
            this.customAudio.setOnClickListener(mCallback5);
            this.customColorLayout.setOnClickListener(mCallback15);
            this.lightModeHigh.setOnClickListener(mCallback9);
            this.lightModeLow.setOnClickListener(mCallback8);
            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback13);
            this.mboundView11.setOnClickListener(mCallback14);
            this.mboundView7.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback11);
            this.mboundView9.setOnClickListener(mCallback12);
        }
    }

    /**
     * Reads mClick once into a local so that the null check and the call see the same object even
     * if setClick runs meanwhile. A null proxy means the click is ignored, and a source id without
     * a case falls through the switch doing nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment.ClickProxy click = mClick;



        switch(sourceId) {
            // Id 12 comes from customColorLayout's listener.
            case 12: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickCustom();
                }
                break;
            }
            // Id 8 comes from mboundView8.
            case 8: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickGreen();
                }
                break;
            }
            // Id 3 comes from audioCustomLayout.
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickAudioCustom();
                }
                break;
            }
            // Id 9 comes from mboundView9.
            case 9: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickYellow();
                }
                break;
            }
            // Id 6 comes from lightModeHigh.
            case 6: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchPersonality();
                }
                break;
            }
            // Id 2 comes from customAudio.
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAudioCustom();
                }
                break;
            }
            // Id 10 comes from mboundView10.
            case 10: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickBlue();
                }
                break;
            }
            // Id 5 comes from lightModeLow.
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchClassic();
                }
                break;
            }
            // Id 1 comes from the slot 1 image, mboundView1.
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toEditTxName();
                }
                break;
            }
            // Id 11 comes from mboundView11.
            case 11: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickPurple();
                }
                break;
            }
            // Id 7 comes from mboundView7.
            case 7: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClickRed();
                }
                break;
            }
            // Id 4 comes from alarmModeLayout.
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSetTxAlarmMode();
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
