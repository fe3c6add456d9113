/*
 * Binds the light pro settings screen. It finds twenty views in the inflated layout, hands
 * seventeen of them to the superclass and keeps three itself. Clicks on seven of the views go to a
 * LightProSettingActivity.ClickProxy. The constructor ends in invalidateAll, which sets bit 0x2
 * and asks for a rebind; executeBindings answers that bit by attaching the seven listeners once.
 * Each click reaches _internalCallbackOnClick with a numeric source id and reads mClick at that
 * moment, so a proxy set later still gets it. mDirtyFlags is shared by the setters and
 * executeBindings and is only touched under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityLightProSettingBindingImpl extends ActivityLightProSettingBinding implements OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that the binding finds by id to its slot in the bindings array, so slots 8
     * to 19 are filled this way. Slots 0 to 7 have no entry here; they are the tagged views whose
     * tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mode_switch_layout, 8);
        sViewsWithIds.put(R.id.light_mode_switch_layout, 9);
        sViewsWithIds.put(R.id.power_mode_saving_img, 10);
        sViewsWithIds.put(R.id.power_mode_saving, 11);
        sViewsWithIds.put(R.id.power_mode_rocket_img, 12);
        sViewsWithIds.put(R.id.power_mode_rocket, 13);
        sViewsWithIds.put(R.id.power_tip, 14);
        sViewsWithIds.put(R.id.tx_theme_layout, 15);
        sViewsWithIds.put(R.id.theme_white, 16);
        sViewsWithIds.put(R.id.theme_black, 17);
        sViewsWithIds.put(R.id.update_red, 18);
        sViewsWithIds.put(R.id.phone_alarm, 19);
    }
    // all bits set: everything is dirty until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Kept only here because these views get click listeners but are not passed to the superclass
     * constructor; rootLayout is slot 0, backImage slot 1 and otaUpdateLayout slot 7.
     */
    @NonNull
    private final android.widget.ImageView backImage;
    @NonNull
    private final android.widget.LinearLayout otaUpdateLayout;
    // listeners
    private final View.OnClickListener mClickListener99;
    /**
     * Each listener gets a fixed source id from 1 to 7 in the constructor; the number in the field
     * name is not that id.
     */
    private final View.OnClickListener mClickListener96;
    private final View.OnClickListener mClickListener94;
    private final View.OnClickListener mClickListener98;
    private final View.OnClickListener mClickListener97;
    private final View.OnClickListener mClickListener95;
    private final View.OnClickListener mClickListener93;

    /**
     * mapBindings walks root and fills a 20-slot array, one slot per view numbered 0 to 19, which
     * the private constructor then unpacks.
     */
    public ActivityLightProSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each bindings slot to its view type and passes seventeen of them to the superclass. A
     * slot holding a view of another type fails here with ClassCastException. A local field count
     * of 0 matches onFieldChange always returning false.
     */
    private ActivityLightProSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.ruffian.library.widget.RLinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.ruffian.library.widget.RLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (com.ruffian.library.widget.RLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (ConstraintLayout) bindings[15]
            , (com.ruffian.library.widget.RView) bindings[18]
            );
        // Clears the tags that let mapBindings find the slot 0 to 7 views, so these views read as
        // untagged from here on.
        this.dcLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.backImage.setTag(null);
        this.otaUpdateLayout = (android.widget.LinearLayout) bindings[7];
        this.otaUpdateLayout.setTag(null);
        this.powerModeRocketLayout.setTag(null);
        this.powerModeSavingLayout.setTag(null);
        this.themeBlackLayout.setTag(null);
        this.themeWhiteLayout.setTag(null);
        // Records this binding on the root view, so binding the same view again can return this
        // instance instead of building a new one.
        setRootTag(root);
        // listeners
        mClickListener99 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mClickListener96 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mClickListener94 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mClickListener98 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mClickListener97 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mClickListener95 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mClickListener93 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Must come last, after every listener field is assigned, because the rebind it requests
        // reads those fields; it replaces the initial -1 with just 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because bit 0x2 already makes executeBindings do all
                // of its work, so dropping a pending 0x1 from setClick loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears it: 0x1 for a new click
            // proxy, 0x2 for a full rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is known here. Any other id leaves the binding untouched and
        // returns false, while a click value of the wrong type throws ClassCastException in the
        // cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 on its own never reattaches listeners in executeBindings, and none is
            // needed, since each listener reads mClick when clicked instead of capturing it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable click property; requestRebind then schedules
        // executeBindings, which for 0x1 alone only clears the flags.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever invalidates this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setClick that lands during binding sets its bit
        // afresh and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy mClick = this.mClick;

        // After the constructor the flags are 0x2, so the seven listeners are attached once; a
        // later setClick leaves only 0x1 and this block is skipped. Ids given: dcLayout 6,
        // backImage 1, otaUpdateLayout 7, powerModeRocketLayout 3, powerModeSavingLayout 2,
        // themeBlackLayout 5, themeWhiteLayout 4.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dcLayout.setOnClickListener(mClickListener98);
            this.backImage.setOnClickListener(mClickListener93);
            this.otaUpdateLayout.setOnClickListener(mClickListener99);
            this.powerModeRocketLayout.setOnClickListener(mClickListener95);
            this.powerModeSavingLayout.setOnClickListener(mClickListener94);
            this.themeBlackLayout.setOnClickListener(mClickListener97);
            this.themeWhiteLayout.setOnClickListener(mClickListener96);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener got in the constructor: 1 exit, 2 power saving, 3
        // power rocket, 4 white, 5 black, 6 dc setting, 7 OTA update. Ids outside 1 to 7 fall
        // through and do nothing.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                // A null proxy, whether before any setClick or after setClick(null), turns the
                // click into a no-op instead of a NullPointerException; every case below follows
                // the same rule.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toOtaUpdate();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Reached from themeWhiteLayout through mClickListener96.
                    click.toSwitchWhite();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Reached from powerModeSavingLayout through mClickListener94.
                    click.toSwitchPowerSaving();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toDcSetting();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toSwitchBlack();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toSwitchPowerRocket();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.setting.LightProSettingActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Reached from backImage through mClickListener93.
                    click.exit();
                }
                break;
            }
        }
    }
}
