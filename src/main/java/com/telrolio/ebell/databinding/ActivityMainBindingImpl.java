/*
 * Binds the main screen layout. It finds ten views, hands seven to the superclass and keeps the
 * root, the toolbar title and a notify tip image itself. Three click listeners are attached once,
 * when executeBindings sees bit 0x2 from invalidateAll. They route clicks by source id to a
 * MainActivity.ClickProxy read from mClick at click time. Setting the proxy only sets bit 0x1,
 * which needs no view work. mDirtyFlags is shared by the setters and executeBindings and is only
 * touched under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityMainBindingImpl extends ActivityMainBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 9 are found by view id; slots 0 to 3 have no entry and are the views whose tags
     * the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.bottom_line, 5);
        sViewsWithIds.put(R.id.navigation, 6);
        sViewsWithIds.put(R.id.connect_tip_layout, 7);
        sViewsWithIds.put(R.id.connect_tip, 8);
        sViewsWithIds.put(R.id.notify_tip_layout, 9);
    }
    // all bits set: everything is dirty until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Kept here because they get listeners or serve as root but are not passed to the superclass
     * constructor; rootLayout is slot 0, toolbarTitle slot 2 and notifyTipImage slot 3.
     */
    @NonNull
    private final android.widget.ImageView notifyTipImage;
    @NonNull
    private final android.widget.TextView toolbarTitle;
    // listeners
    private final View.OnClickListener mClickListener216;
    /**
     * Source ids: mClickListener215 is 1, mClickListener216 is 2 and mClickListener217 is 3.
     */
    private final View.OnClickListener mClickListener217;
    private final View.OnClickListener mClickListener215;

    /**
     * mapBindings fills a ten-slot array, slots 0 to 9, from root.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // connectTipClose comes from slot 1, one of the tagged views, so unlike the other
        // superclass views its tag is cleared below and it gets a listener.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.ruffian.library.widget.RLinearLayout) bindings[7]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
            , (com.ruffian.library.widget.RLinearLayout) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.connectTipClose.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarTitle = (android.widget.TextView) bindings[2];
        this.toolbarTitle.setTag(null);
        this.notifyTipImage = (android.widget.ImageView) bindings[3];
        this.notifyTipImage.setTag(null);
        // Attaches this binding to root, so binding the same view again can return it.
        setRootTag(root);
        // listeners
        mClickListener216 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mClickListener217 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mClickListener215 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Runs after all three listener fields are assigned, because the rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x2 already makes executeBindings do all its
                // work.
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
            setClick((com.telrolio.ebell.ui.activity.MainActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.MainActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only 0x1 is set, which causes no view changes; the listeners read mClick when
            // clicked.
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
            // Snapshot and clear under the lock, so a setClick during binding is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.MainActivity.ClickProxy mClick = this.mClick;

        // Wiring: connectTipClose gets id 1 for toCloseConnectTip, toolbarTitle id 2 for
        // toPermissionSetting, and notifyTipImage id 3 for toCloseNotifyTip.
        if ((dirtyFlags & 0x2L) != 0) {
            this.connectTipClose.setOnClickListener(mClickListener215);
            this.toolbarTitle.setOnClickListener(mClickListener216);
            this.notifyTipImage.setOnClickListener(mClickListener217);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids other than 1 to 3 are ignored, and every case does nothing while the proxy is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.MainActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toPermissionSetting();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.MainActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toCloseNotifyTip();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.MainActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toCloseConnectTip();
                }
                break;
            }
        }
    }
}
