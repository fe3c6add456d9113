/*
 * Binds the simple web layout: the root, a back image, a title text and a web view are looked up
 * once when the binding is built, and the back image gets a single click listener. A tap on it
 * comes back into this binding with source id 1, which calls exit on the click proxy set through
 * the click variable. Two dirty bits drive rebinding: 0x2 marks a full pass and 0x1 a new click
 * proxy. Both bits are read and cleared under the binding's own lock.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.alarm.BR;
import com.telrolio.zywl.alarm.R;

public class ActivitySimpleWebBindingImpl extends ActivitySimpleWebBinding implements com.telrolio.zywl.alarm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have an id but no binding expression go at these indexes of the four-slot
        // array that mapBindings fills. Index 0 holds the root and index 1 the back image.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySimpleWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.zywl.alarm.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-pass bit is set, so executeBindings attaches the listener; the
                // click bit is left for setClick to raise.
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
        // Any other variable id returns false, so the caller knows this layout has no such
        // variable.
        if (BR.click == variableId) {
            setClick((com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy Click) {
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
            // Because the flags are cleared under the lock, a setClick that arrives during this
            // pass sets a fresh bit and leads to another pass.
            mDirtyFlags = 0;
        }
        // Listeners are attached on the first pass; they read mClick when tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.back.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // With no proxy set, the tap is ignored; the proxy's exit closes the activity.
                com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.exit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
