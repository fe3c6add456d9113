/*
 * Connects the cube settings screen's views to a CubeSettingActivity.ClickProxy. Seven clickable
 * views each get a callback OnClickListener with a source id from 1 to 7, and a click on any of
 * them is routed through _internalCallbackOnClick to the matching proxy method. A single long of
 * dirty flags, guarded by synchronizing on this, records what must be rebound: invalidateAll and
 * setClick set bits and request a rebind, and executeBindings takes and clears the bits before
 * acting. Listeners are attached only when the bit set by invalidateAll is seen, while the proxy
 * itself is read at click time, so replacing it needs no rewiring.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Implements the callback listener interface so that each of the seven listeners built in the
 * constructor calls back into this one object with its own source id.
 */
public class ActivityCubeSettingBindingImpl extends ActivityCubeSettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped for this screen, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array: slots 8 to 17 are filled by id lookup,
     * while slots 0 to 7 are the views the layout marks for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id light_mode_switch_layout lands in slot 8, which the
        // constructor casts to an RLinearLayout and passes as the first view argument of the
        // superclass.
        sViewsWithIds.put(R.id.light_mode_switch_layout, 8);
        sViewsWithIds.put(R.id.power_mode_saving_img, 9);
        sViewsWithIds.put(R.id.power_mode_saving, 10);
        sViewsWithIds.put(R.id.power_mode_rocket_img, 11);
        sViewsWithIds.put(R.id.power_mode_rocket, 12);
        sViewsWithIds.put(R.id.power_tip, 13);
        sViewsWithIds.put(R.id.theme_white, 14);
        sViewsWithIds.put(R.id.theme_black, 15);
        sViewsWithIds.put(R.id.update_red, 16);
        sViewsWithIds.put(R.id.phone_alarm, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 1, 2 and 7 are held here because the superclass has no fields for them; slot 0 is
     * the root, and 1, 2 and 7 receive click listeners.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Each callback's source id, not its name, selects the case in _internalCallbackOnClick, and
     * the suffix does not match the id: mCallback218 carries id 1 and mCallback224 carries id 7.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback223;
    @Nullable
    private final android.view.View.OnClickListener mCallback224;
    @Nullable
    private final android.view.View.OnClickListener mCallback221;
    @Nullable
    private final android.view.View.OnClickListener mCallback222;
    @Nullable
    private final android.view.View.OnClickListener mCallback220;
    @Nullable
    private final android.view.View.OnClickListener mCallback218;
    @Nullable
    private final android.view.View.OnClickListener mCallback219;

    /**
     * Resolves all 18 view slots, indices 0 to 17, from root with mapBindings before delegating,
     * so the private constructor only casts and stores.
     */
    public ActivityCubeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCubeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, then hands
        // over the views in the order the superclass constructor declares; for instance slot 17 is
        // the SwitchView and slot 16 the RView.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[8]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.ruffian.library.widget.RLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.ruffian.library.widget.RLinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (com.ruffian.library.widget.RLinearLayout) bindings[5]
            , (com.ruffian.library.widget.RView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 7 were located by mapBindings from their tags, and those tags are reset to
        // null now that the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.powerModeRocketLayout.setTag(null);
        this.powerModeSavingLayout.setTag(null);
        this.themeBlackLayout.setTag(null);
        this.themeWhiteLayout.setTag(null);
        // Marks root as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback223 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback224 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback221 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback222 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback220 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback218 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback219 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Runs last so that the first executeBindings pass finds all seven listeners already
        // built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, so the all-ones starting value becomes
                // just 0x2, the bit that makes executeBindings attach the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; after executeBindings clears the flags, this returns
            // false until invalidateAll or setClick sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted, and any other id returns false and changes nothing. A
        // non-null value of another type fails the cast with ClassCastException, while null passes
        // and clears the proxy.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy Click) {
        // The proxy is stored before the bit is set and observers are notified, so both see the
        // new value. The listeners read mClick when clicked, so the new proxy applies to the next
        // click even though bit 0x1 alone makes executeBindings attach nothing.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding was built with a local field count of 0 and observes
        // no fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, so a setClick that races with this pass
            // marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;
        // Example: after construction the flags are 0x2, so all seven listeners are attached; a
        // later setClick leaves only 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // View-to-id pairing: mboundView1 gets id 1, mboundView2 id 2, the saving layout id 3,
            // the rocket layout id 4, the white theme layout id 5, the black theme layout id 6 and
            // mboundView7 id 7.
            this.mboundView1.setOnClickListener(mCallback218);
            this.mboundView2.setOnClickListener(mCallback219);
            this.mboundView7.setOnClickListener(mCallback224);
            this.powerModeRocketLayout.setOnClickListener(mCallback221);
            this.powerModeSavingLayout.setOnClickListener(mCallback220);
            this.themeBlackLayout.setOnClickListener(mCallback223);
            this.themeWhiteLayout.setOnClickListener(mCallback222);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id picks the proxy method: 1 exit, 2 toTestOtaUpdate, 3 toSwitchPowerSaving,
        // 4 toSwitchPowerRocket, 5 toSwitchWhite, 6 toSwitchBlack, 7 toOtaUpdate. The clicked view
        // argument is unused, and an id outside 1 to 7 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                // A click that arrives while no proxy is set is silently dropped.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Because the proxy was copied into a local, a concurrent setClick(null) after
                    // the check cannot turn this call into a null dereference.
                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toTestOtaUpdate();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchPowerSaving();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchPowerRocket();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchWhite();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSwitchBlack();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.cube.CubeSettingActivity.ClickProxy click = mClick;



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
