/*
 * Connects the alarm record index layout to a click handler. The view tree is mapped into a
 * five-slot array, and two listeners pass taps by source id to _internalCallbackOnClick, which
 * calls exit for the image at slot 1 and toManager for the manage text view. Listeners are
 * attached when executeBindings processes the 0x2 flag set by invalidateAll. setClick only stores
 * the handler, which each tap reads afresh, so taps do nothing while it is null. Dirty flags are
 * read and written under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityCubeAlarmRecordIndexBindingImpl extends ActivityCubeAlarmRecordIndexBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the tab layout and the pager are found by id, at slots 3 and 4. Slots 0 to 2 are
        // the other views read in the constructor, which is why mapBindings needs 5 slots.
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback27;

    public ActivityCubeAlarmRecordIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCubeAlarmRecordIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.manage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback27 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR discards a pending 0x1, which executeBindings never
                // acts on anyway.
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
        // Returns false for any other variable id. A value of the wrong type throws
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks a rebind as pending, but executeBindings reacts only to 0x2. The listeners see
            // the new handler because they read mClick on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any flag set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity.ClickProxy click = mClick;

        // Set only by invalidateAll, so listeners are attached after construction or after a later
        // invalidateAll, and not after a setClick call alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.manage.setOnClickListener(mCallback28);
            this.mboundView1.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity.ClickProxy click = mClick;


        // mClick was read once above, so the null check and the call use the same handler even if
        // setClick runs in between.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.exit();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toManager();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
