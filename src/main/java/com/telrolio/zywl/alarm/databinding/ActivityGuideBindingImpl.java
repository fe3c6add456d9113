/*
 * Binds activity_guide's toMain text view to a GuideActivity ClickProxy. The constructor hands
 * toMain, the ViewPager2 and the indicator layout to the parent, creates a click callback with
 * source id 1 and calls invalidateAll. A tap returns through _internalCallbackOnClick and calls
 * toMain on the current mClick. setClick and executeBindings share mDirtyFlags under the instance
 * lock.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;

public class ActivityGuideBindingImpl extends ActivityGuideBinding implements com.telrolio.zywl.alarm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // toMain at slot 1 has no id entry and is found by its layout tag. With the root at slot
        // 0, there are four slots in all.
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.indicator_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only toMain is found by tag, so only its tag and the root's tag are cleared.
        this.toMain.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings checks before attaching the listener.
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
            setClick((com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy) variable);
        }
        else {
            // Any other variable id is refused with false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Example: flags of 0x2 after invalidateAll become 0x3 here, and the next pass
            // attaches the listener and clears the flags to 0. A later setClick sets only 0x1,
            // which leaves the listener in place but keeps hasPendingBindings true until the next
            // pass.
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
        // Listeners are attached on the first pass; they read mClick when tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toMain.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy click = mClick;
                // With no proxy set, the tap is dropped. The local copy makes the check and the
                // call use the same object.
                if (click != null) {
                    click.toMain();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
