/*
 * Implements the alarm record index binding. The constructor collects five views from the inflated
 * tree: a root LinearLayout, an ImageView, the manage text, the tab layout and the view pager. It
 * also creates two click callbacks with ids 1 and 2. invalidateAll sets the 0x2 flag, and
 * executeBindings attaches the callbacks only when that flag is present. A tap reaches
 * _internalCallbackOnClick, which calls exit or toManager on the ClickProxy in mClick and does
 * nothing while mClick is null.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityR4AlarmRecordIndexBindingImpl extends ActivityR4AlarmRecordIndexBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Tab layout and view pager have no binding tag, so they are found by id and placed at
        // indices 3 and 4. Indices 0 to 2 are filled from the tagged views.
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root and the ImageView are kept privately here because the base class exposes no field
     * for them. The ImageView is the view that receives the exit callback.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // holder for activeDirtyFlags
    private long mDirtyFlags = -1L;
    
    public ActivityR4AlarmRecordIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, matching the three tagged views plus the two id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityR4AlarmRecordIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Clears the tags mapBindings used to locate the three tagged views.
        this.manage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Id 1 routes the ImageView's taps to exit; id 2, created just above, routes the manage
        // view's taps to toManager.
        mCallback1 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Sets 0x2 and schedules the first pass, which attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, the only bit executeBindings tests, so this
                // forces the listeners to be attached again.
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
            setClick((com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets 0x1, which executeBindings does not test, so a pass caused only by setClick
            // leaves the listeners as they are. They read mClick at tap time, so the new proxy
            // still applies on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock, so bits set by a concurrent setter start another
        // pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity.ClickProxy click = mClick;
        // For example, if setClick runs before the first pass, the snapshot is 0x3 and the
        // listeners are attached. A later setClick alone gives 0x1, and 0x1 & 0x2 is 0, so nothing
        // is attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.manage.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the source id fixed when each listener was created; the clicked view is not
        // used.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity.ClickProxy click = mClick;



                // With no proxy set, a tap on manage is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toManager();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity.ClickProxy click = mClick;



                // With no proxy set, a tap on the exit image is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.exit();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
