/*
 * Binds the DC settings screen layout to a click-handler object. The view tree is mapped once into
 * an array, and fixed views are taken from it. Three click listeners are created, each passing its
 * numeric source id to _internalCallbackOnClick. The handler is stored by setClick or setVariable
 * and is read only when a tap happens, so listeners are attached on the binding pass driven by
 * dirty flag 0x2 from invalidateAll and are not reattached when the handler changes. A tap while
 * the handler is null does nothing. Dirty flags are shared between the setters and executeBindings
 * under synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityCampLightProDcSettingBindingImpl extends ActivityCampLightProDcSettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, filling slots 5 to 11. Slots 0 to 4 are
        // the views with no entry here, and the highest slot, 11, is why mapBindings is asked for
        // 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_empty, 5);
        sViewsWithIds.put(R.id.control_layout, 6);
        sViewsWithIds.put(R.id.dc_forward_control, 7);
        sViewsWithIds.put(R.id.dc_forward_loading, 8);
        sViewsWithIds.put(R.id.dc_reverse_control, 9);
        sViewsWithIds.put(R.id.dc_reverse_loading, 10);
        sViewsWithIds.put(R.id.recycler, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback10;

    public ActivityCampLightProDcSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must be at least the highest slot index read below plus one; with a smaller count the
        // bindings[11] read would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCampLightProDcSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false. Each
        // slot is cast to the view type the layout declares and handed to the base class in its
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.ruffian.library.widget.RTextView) bindings[9]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[5]
            );
        // Clears the tag these layout-tagged views carried, since mapping has already used it to
        // place them in the array.
        this.dcForwardLayout.setTag(null);
        this.dcReverseLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Registers this binding on the root view, so a later lookup of the binding for that root
        // finds this instance instead of mapping again.
        setRootTag(root);
        // listeners
        mCallback12 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Schedules the first binding pass, which is the pass that attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setClick is dropped; nothing is
                // lost because executeBindings acts only on 0x2.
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
        // Only the click variable is accepted, and any other id returns false so the caller knows
        // it was not applied. A value of the wrong type throws ClassCastException at the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x1 makes hasPendingBindings true and requests a rebind, but executeBindings
            // ignores it. The new handler still takes effect because the listeners read mClick on
            // every tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so any flag set while this pass runs is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity.ClickProxy click = mClick;

        // Set only by invalidateAll, so listeners are attached on the first pass after
        // construction or after a later invalidateAll, and not after setClick alone.
        if ((dirtyFlags & 0x2L) != 0) {
            // The forward layout gets source id 2, the reverse layout id 3 and the image at slot 1
            // id 1.
            this.dcForwardLayout.setOnClickListener(mCallback10);
            this.dcReverseLayout.setOnClickListener(mCallback12);
            this.mboundView1.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity.ClickProxy click = mClick;


        // mClick is copied to a local once, so the null check and the call use the same handler
        // even if setClick runs in between; each case skips the call when no handler is set.
        switch(sourceId) {
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.setAllDcReverse();
                }
                break;
            }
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




                    click.setAllDcForward();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ever ask for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
