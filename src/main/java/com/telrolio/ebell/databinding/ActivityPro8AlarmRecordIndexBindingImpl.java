/*
 * Wires the Pro8 alarm record index screen's two clickable views, the image at slot 1 and the
 * manage text at slot 2, to a click proxy. The tab layout and ViewPager2 sit at slots 3 and 4 of
 * the 5-slot array from mapBindings. invalidateAll sets dirty bit 0x2, so executeBindings attaches
 * the two listeners. _internalCallbackOnClick then sends id 1 to exit and id 2 to toManager on
 * whichever proxy is set at tap time. mDirtyFlags starts all ones until the constructor's
 * invalidateAll replaces it.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityPro8AlarmRecordIndexBindingImpl extends ActivityPro8AlarmRecordIndexBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 4 is the highest value, so the public constructor requests 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The image at slot 1 has no superclass field; tapping it calls exit.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Id 1 on mCallback58 routes to exit, and id 2 on mCallback59 routes to toManager.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback59;

    public ActivityPro8AlarmRecordIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPro8AlarmRecordIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order manage, tabLayout, viewPager.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Clears the tags of the views located through slots 0–2, then setRootTag stores this
        // binding on root.
        this.manage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback59 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than merges the flags; executeBindings never reads 0x1.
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
        // Other variable ids return false and leave the value unused.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity.ClickProxy Click) {
        // The callbacks read mClick at tap time, so a new proxy needs no listener rewiring.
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
        com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity.ClickProxy click = mClick;
        // Example: the constructor's flags of 0x2 attach both listeners on the first pass. A pass
        // caused only by setClick sees 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.manage.setOnClickListener(mCallback59);
            this.mboundView1.setOnClickListener(mCallback58);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping manage fires mCallback59 with id 2 and reaches toManager. Any other id
        // does nothing.
        switch (sourceId) {
            case 1:
                callbackExit(sourceId, callbackArg_0);
                break;
            case 2:
                callbackToManager(sourceId, callbackArg_0);
                break;
        }
    }
    private void callbackExit(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.exit();
        }
    }
    /**
     * Reads mClick once; with no proxy set, the tap is ignored.
     */
    private void callbackToManager(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity.ClickProxy click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.toManager();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
