/*
 * Wires two views to click callbacks that forward to whichever ClickProxy is set when the click
 * happens. Only content is looked up by id, at slot 3. The root, the exit ImageView and manage
 * fill slots 0 to 2 without an id entry. mDirtyFlags uses bit value 1 for a click change and bit
 * value 2 for a full invalidation, and executeBindings attaches listeners only when bit 2 is set.
 * _internalCallbackOnClick maps source id 1 to exit() and source id 2 to toManager().
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.telrolio.ebell.ui.activity.light.CampLightProRecordIndexActivity;

public class ActivityCampLightAlarmRecordIndexBindingImpl extends ActivityCampLightAlarmRecordIndexBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Forwards clicks on mboundView1 with source id 1, which leads to exit().
     */
    private final View.OnClickListener mCallback255;
    /**
     * Forwards clicks on manage with source id 2, which leads to toManager().
     */
    private final View.OnClickListener mCallback256;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    static {
        // content is the only view found by id; slot 3 must match the FrameLayout cast in the
        // constructor.
        sViewsWithIds.put(R.id.content, 3);
    }

    public ActivityCampLightAlarmRecordIndexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, image 1, manage 2, content 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCampLightAlarmRecordIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // manage has already been assigned by the parent constructor, so its tag can be cleared
        // here.
        this.manage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The two listeners are created once. The ids 2 and 1 given here are the ones
        // _internalCallbackOnClick switches on.
        this.mCallback256 = new OnClickListener(this, 2);
        this.mCallback255 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit value 2, which makes the next executeBindings attach both listeners.
            // Any pending bit 1 is dropped, which does no harm because the callbacks read mClick
            // when a click happens.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.click is handled; any other id returns false to show the variable was not set.
        if (BR.click != variableId) {
            return false;
        }
        setClick((CampLightProRecordIndexActivity.ClickProxy) variable);
        return true;
    }

    @Override // com.telrolio.ebell.databinding.ActivityCampLightAlarmRecordIndexBinding
    public void setClick(@Nullable CampLightProRecordIndexActivity.ClickProxy Click) {
        // The field is written before the flag is raised, so the callbacks see the new proxy even
        // before a rebind runs.
        this.mClick = Click;
        synchronized (this) {
            // Bit value 1 alone does not re-attach listeners. For example, setClick after the
            // first bind leaves flags at 1, and executeBindings then clears them without touching
            // the views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setClick that arrives during
            // this pass raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CampLightProRecordIndexActivity.ClickProxy clickProxy = this.mClick;
        // The listeners are attached only on a full invalidation. The constructor's invalidateAll
        // gives flags of 2, so the first pass attaches both.
        if ((dirtyFlags & 2) != 0) {
            this.manage.setOnClickListener(this.mCallback256);
            this.mboundView1.setOnClickListener(this.mCallback255);
        }
    }

    @Override // com.telrolio.ebell.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // If either button is clicked before any proxy has been set, the null checks make the
        // click do nothing.
        if (sourceId == 1) {
            CampLightProRecordIndexActivity.ClickProxy clickProxy = this.mClick;
            if (clickProxy != null) {
                clickProxy.exit();
            }
        } else if (sourceId == 2) {
            CampLightProRecordIndexActivity.ClickProxy clickProxy2 = this.mClick;
            if (clickProxy2 != null) {
                clickProxy2.toManager();
            }
        }
    }
}
