/*
 * Binds the R4 settings screen to an R4SettingActivity.ClickProxy. The constructor resolves 14
 * views from the inflated root. It then creates five click wrappers, each carrying a source id
 * that routes back into _internalCallbackOnClick: 1 exit, 2 power saving, 3 power rocket, 4 DC
 * setting and 5 OTA update. mDirtyFlags is the shared state: invalidateAll sets bit 0x2, which
 * makes executeBindings attach the listeners, while setClick sets only bit 0x1 because the
 * listeners read mClick when the click happens. A click with no ClickProxy set does nothing.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Acts as the Listener for all five click wrappers it creates, so every click on this screen
 * funnels into one callback keyed by source id.
 */
public class ActivityR4SettingBindingImpl extends ActivityR4SettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 6 to 13 of the bindings array; slots 0 to 5 are not listed
        // here and are read by the casts below as the root, exit, clickable layouts and two kept
        // layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.light_mode_switch_layout, 6);
        sViewsWithIds.put(R.id.power_mode_saving_img, 7);
        sViewsWithIds.put(R.id.power_mode_saving, 8);
        sViewsWithIds.put(R.id.power_mode_rocket_img, 9);
        sViewsWithIds.put(R.id.power_mode_rocket, 10);
        sViewsWithIds.put(R.id.power_tip, 11);
        sViewsWithIds.put(R.id.update_red, 12);
        sViewsWithIds.put(R.id.phone_alarm, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView exitView;
    @NonNull
    private final android.widget.LinearLayout dcSettingLayout;
    @NonNull
    private final android.widget.LinearLayout otaUpdateLayout;
    // listeners
    private final android.view.View.OnClickListener powerRocketListener;
    private final android.view.View.OnClickListener dcSettingListener;
    private final android.view.View.OnClickListener exitListener;
    private final android.view.View.OnClickListener powerSavingListener;
    private final android.view.View.OnClickListener otaUpdateListener;

    public ActivityR4SettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array, one more than the highest slot, 13, used by the
        // casts that follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityR4SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange returns false.
        // Each argument is cast from a fixed slot, so changing the layout or the id map without
        // updating these casts would bind the wrong view or fail with ClassCastException.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[6]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.ruffian.library.widget.RLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.ruffian.library.widget.RView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view has been located, so it carries no tag value into later
        // code.
        this.rootLayout.setTag(null);
        this.exitView = (android.widget.ImageView) bindings[1];
        this.exitView.setTag(null);
        this.dcSettingLayout = (android.widget.LinearLayout) bindings[4];
        this.dcSettingLayout.setTag(null);
        this.otaUpdateLayout = (android.widget.LinearLayout) bindings[5];
        this.otaUpdateLayout.setTag(null);
        // These two are inherited fields filled by the super call from slots 3 and 2;
        // executeBindings gives them the power-mode listeners.
        this.powerModeRocketLayout.setTag(null);
        this.powerModeSavingLayout.setTag(null);
        setRootTag(root);
        // listeners
        powerRocketListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        // The ids given here must match the case labels in _internalCallbackOnClick; for example,
        // dcSettingListener with id 4 reaches click.toDcSetting().
        dcSettingListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        exitListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        powerSavingListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        otaUpdateListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        // Runs last so the first pass sees bit 0x2 and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the initial all-ones value and any pending
                // 0x1 bit; nothing is lost, since executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this stays true from construction, invalidateAll
            // or setClick until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.click, so callers can tell that this layout has
        // no such variable; a BR.click value of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.setting.R4SettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.setting.R4SettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only bit 0x1 is set, so no listener is reattached; the new ClickProxy is picked up
            // at the next click through mClick.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change of the bindable click property before the rebind is requested.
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
        // Flags are copied and reset under the lock, so a setClick racing this pass leaves its bit
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.setting.R4SettingActivity.ClickProxy click = mClick;
        // True on the first pass and after each invalidateAll; this is the only branch that
        // touches views.
        if ((dirtyFlags & 0x2L) != 0) {

            this.exitView.setOnClickListener(exitListener);
            this.dcSettingLayout.setOnClickListener(dcSettingListener);
            this.otaUpdateLayout.setOnClickListener(otaUpdateListener);
            this.powerModeRocketLayout.setOnClickListener(powerRocketListener);
            this.powerModeSavingLayout.setOnClickListener(powerSavingListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.setting.R4SettingActivity.ClickProxy click = mClick;



        // mClick is read once before the switch, so each case checks and calls the same reference;
        // for example, tapping exitView sends source id 1 and calls click.exit() only if a
        // ClickProxy is set.
        switch(sourceId) {
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchPowerRocket();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toDcSetting();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.exit();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchPowerSaving();
                }
                break;
            }
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toOtaUpdate();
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
