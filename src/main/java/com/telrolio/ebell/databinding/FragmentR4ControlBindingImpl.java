/*
 * Wires the R4 control layout to its click proxy. mapBindings fills 25 view slots, slots 0 to 8
 * from binding tags and 9 to 24 from ids, and eight tagged views get numbered OnClickListeners.
 * These are the six Half image views plus the untagged containers in slots 2 and 8. A tap lands in
 * _internalCallbackOnClick with its number, which picks one of eight proxy methods. State is a
 * single long of dirty flags guarded by synchronizing on this. invalidateAll and setClick set bits
 * and request a rebind, and executeBindings swaps the bits out, attaching listeners only when bit
 * 0x2 is present.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.telrolio.ebell.ui.fragment.r4.R4ControlFragment;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RConstraintLayout;

import eightbitlab.com.blurview.BlurView;

public class FragmentR4ControlBindingImpl extends FragmentR4ControlBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 8 are claimed by tagged views, so id-only views are numbered from 9;
        // R.id.close maps to 24, the last slot, which is why mapBindings is asked for 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mute, 9);
        sViewsWithIds.put(R.id.mute_status, 10);
        sViewsWithIds.put(R.id.drift, 11);
        sViewsWithIds.put(R.id.wave_setting_img, 12);
        sViewsWithIds.put(R.id.drift_status, 13);
        sViewsWithIds.put(R.id.shield, 14);
        sViewsWithIds.put(R.id.shield_status, 15);
        sViewsWithIds.put(R.id.day, 16);
        sViewsWithIds.put(R.id.day_status, 17);
        sViewsWithIds.put(R.id.alarm_mode_switch, 18);
        sViewsWithIds.put(R.id.alarm_mode, 19);
        sViewsWithIds.put(R.id.light, 20);
        sViewsWithIds.put(R.id.light_status, 21);
        sViewsWithIds.put(R.id.sen_active, 22);
        sViewsWithIds.put(R.id.sen_sync, 23);
        sViewsWithIds.put(R.id.close, 24);
    }
    // views
    @NonNull
    private final RConstraintLayout mboundView2;
    @NonNull
    private final RConstraintLayout mboundView8;
    // listeners
    private final View.OnClickListener mCallback168;
    private final View.OnClickListener mCallback174;
    private final View.OnClickListener mCallback172;
    private final View.OnClickListener mCallback170;
    private final View.OnClickListener mCallback169;
    private final View.OnClickListener mCallback175;
    private final View.OnClickListener mCallback173;
    private final View.OnClickListener mCallback171;

    public FragmentR4ControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentR4ControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the parent's parameter order; a wrong slot either throws
        // ClassCastException on construction or binds a field to the wrong view. For example, slot
        // 6 is alarmModeHalf and slot 0, the root, is topBlurView.
        super(bindingComponent, root, 0
            , (TextView) bindings[19]
            , (ImageView) bindings[6]
            , (SwitchView) bindings[18]
            , (ImageView) bindings[24]
            , (SwitchView) bindings[16]
            , (ImageView) bindings[5]
            , (TextView) bindings[17]
            , (SwitchView) bindings[11]
            , (ImageView) bindings[3]
            , (TextView) bindings[13]
            , (SwitchView) bindings[20]
            , (ImageView) bindings[7]
            , (TextView) bindings[21]
            , (SwitchView) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (LinearLayout) bindings[23]
            , (SwitchView) bindings[14]
            , (ImageView) bindings[4]
            , (TextView) bindings[15]
            , (BlurView) bindings[0]
            , (ImageView) bindings[12]
            );
        // Only tagged views (slots 0 to 8) have their tags cleared; the id-only views in slots 9
        // to 24 are left untouched.
        this.alarmModeHalf.setTag(null);
        this.dayHalf.setTag(null);
        this.driftHalf.setTag(null);
        this.lightHalf.setTag(null);
        this.mboundView2 = (RConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (RConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.muteHalf.setTag(null);
        this.shieldHalf.setTag(null);
        this.topBlurView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback168 = new OnClickListener(this, 1);
        mCallback174 = new OnClickListener(this, 7);
        mCallback172 = new OnClickListener(this, 5);
        mCallback170 = new OnClickListener(this, 3);
        mCallback169 = new OnClickListener(this, 2);
        mCallback175 = new OnClickListener(this, 8);
        mCallback173 = new OnClickListener(this, 6);
        mCallback171 = new OnClickListener(this, 4);
        // Sets bit 0x2 so the first executeBindings attaches all eight listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 from setClick is folded into the
                // full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so this returns true from construction until the first
            // executeBindings clears the flags.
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
            setClick((R4ControlFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and notifies observers of BR.click. executeBindings ignores 0x1, but the
     * listeners already attached read mClick at each tap, so the new proxy takes effect without
     * reattaching.
     */
    public void setClick(@Nullable R4ControlFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is no change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swap the flags out under the lock; a setClick racing with this pass sets a fresh bit and
        // requests another rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        R4ControlFragment.ClickProxy Click = mClick;

        // Example: right after construction dirtyFlags is 0x2, so all eight setOnClickListener
        // calls run; after a lone setClick it is 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // batch finished
            this.alarmModeHalf.setOnClickListener(mCallback173);
            this.dayHalf.setOnClickListener(mCallback172);
            this.driftHalf.setOnClickListener(mCallback170);
            this.lightHalf.setOnClickListener(mCallback174);
            this.mboundView2.setOnClickListener(mCallback169);
            this.mboundView8.setOnClickListener(mCallback175);
            this.muteHalf.setOnClickListener(mCallback168);
            this.shieldHalf.setOnClickListener(mCallback171);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId 1 calls clickHalfMute, 2 clickWaveSetting (slot 2), 3 clickHalfDrift, 4
        // clickHalfShield, 5 clickHalfDay, 6 clickHalfAlarmMode, 7 clickHalfLight and 8
        // clickSensitivitySetting (slot 8). Any other id matches no case and does nothing. Each
        // case reads mClick once and skips the call when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfMute();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickWaveSetting();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click == null
                boolean clickJavaLangObjectNull = false;
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) == (null);
                clickJavaLangObjectNotNull = !clickJavaLangObjectNull;
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfDrift();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click == null
                boolean clickJavaLangObjectNull = false;
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) == (null);
                clickJavaLangObjectNotNull = !clickJavaLangObjectNull;
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfShield();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfDay();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfAlarmMode();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickHalfLight();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4ControlFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.clickSensitivitySetting();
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
