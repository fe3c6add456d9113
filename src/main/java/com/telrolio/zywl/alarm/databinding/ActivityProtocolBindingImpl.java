/*
 * Binds activity_protocol's four text buttons to a ProtocolActivity ClickProxy. The constructor
 * finds the views, creates four click callbacks with source ids 1 to 4 and calls invalidateAll.
 * The first executeBindings attaches the callbacks. Each tap returns through
 * _internalCallbackOnClick, whose switch maps the id to the matching method on the mClick current
 * at that moment. setClick and executeBindings share mDirtyFlags under the instance lock.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;

public class ActivityProtocolBindingImpl extends ActivityProtocolBinding implements com.telrolio.zywl.alarm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only title is found by id, at slot 5. Slots 1 to 4 are the clickable views, found by
        // their layout tags, and with the root at 0 the count is 6.
        sViewsWithIds.put(R.id.title, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public ActivityProtocolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityProtocolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that let mapBindings find these four views. title was found by id, so
        // its tag is left alone.
        this.userAgreement.setTag(null);
        this.privacyPolicy.setTag(null);
        this.disagree.setTag(null);
        this.agree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 1);
        // These source ids must match the switch cases: 1 user agreement, 2 privacy policy, 3
        // disagree, 4 agree.
        mCallback2 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings tests before attaching the listeners.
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
            setClick((com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy) variable);
        }
        else {
            // Ids other than BR.click are refused, and the caller sees false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests bit 0x1. After the first pass, a new proxy leaves the
            // listeners as they are and takes effect at the next tap.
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
            // Each view gets its own callback, so one tap calls exactly one proxy method.
            this.userAgreement.setOnClickListener(mCallback1);
            this.privacyPolicy.setOnClickListener(mCallback2);
            this.disagree.setOnClickListener(mCallback3);
            this.agree.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id without a case is ignored.
        switch(sourceId) {
            case 1: {
                com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy click = mClick;
                // The proxy is copied to a local so the null check and the call use the same
                // object. With no proxy set, the tap does nothing.
                if (click != null) {
                    click.toUserAgreement();
                }
                break;
            }
            case 2: {
                com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.toPrivacyPolicy();
                }
                break;
            }
            case 3: {
                com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.disagree();
                }
                break;
            }
            case 4: {
                com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.agree();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
