/*
 * Binds the light settings screen. It finds five views, hands two to the superclass and keeps the
 * root, the back image and the OTA layout itself. Clicks on the back image and OTA layout go to a
 * LightSettingActivity.ClickProxy. The constructor ends in invalidateAll, which sets bit 0x2, and
 * executeBindings answers that bit by attaching both listeners once. Each click reaches
 * _internalCallbackOnClick with source id 1 or 2 and reads mClick at that moment, so a proxy set
 * after binding still gets it. mDirtyFlags is shared by the setters and executeBindings and is
 * only touched under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityLightSettingBindingImpl extends ActivityLightSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 and 4 are found by view id; slots 0 to 2 have no entry and are the views whose tags
     * the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.update_red, 3);
        sViewsWithIds.put(R.id.phone_alarm, 4);
    }
    // all bits set: everything is dirty until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Not passed to the superclass constructor; backImage and otaUpdateLayout are held here to
     * receive click listeners.
     */
    @NonNull
    private final android.widget.ImageView backImage;
    @NonNull
    private final android.widget.LinearLayout otaUpdateLayout;
    // listeners
    private final View.OnClickListener mClickListener241;
    /**
     * mClickListener241 carries source id 1 and mClickListener242 carries source id 2.
     */
    private final View.OnClickListener mClickListener242;

    /**
     * mapBindings fills a five-slot array, slots 0 to 4, which the private constructor unpacks.
     */
    public ActivityLightSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLightSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[4]
            , (com.ruffian.library.widget.RView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.backImage.setTag(null);
        this.otaUpdateLayout = (android.widget.LinearLayout) bindings[2];
        this.otaUpdateLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener241 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mClickListener242 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Requests the first rebind only after both listener fields are assigned, since
        // executeBindings reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, because bit 0x2 already covers everything executeBindings
                // does.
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
            setClick((com.telrolio.ebell.ui.activity.setting.LightSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.setting.LightSettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 does not reattach listeners, and none is needed, because the listeners read
            // mClick at click time.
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
            // Snapshot and clear together under the lock, so a setClick arriving mid-bind is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.setting.LightSettingActivity.ClickProxy mClick = this.mClick;

        // Only the full-rebind bit wires listeners: backImage gets id 1, which calls exit, and
        // otaUpdateLayout gets id 2, which calls toOtaUpdate.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backImage.setOnClickListener(mClickListener241);
            this.otaUpdateLayout.setOnClickListener(mClickListener242);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any other sourceId does nothing, and in both cases a null proxy makes the click a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.setting.LightSettingActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.setting.LightSettingActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toOtaUpdate();
                }
                break;
            }
        }
    }
}
