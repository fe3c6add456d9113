/*
 * Concrete binding for the bind-account screen: it locates six views, passes four to the base
 * class, keeps the root LinearLayout and one ImageView, and wires three tap sources to the
 * ClickProxy (that image exits, the clear icon clears the input, next advances). It uses the same
 * dirty-flag scheme as the account-management binding: construction sets 0x2, so the first
 * executeBindings attaches the listeners, while setClick only sets 0x1 because every listener
 * reads mClick per tap.
 */
package com.telrolio.zywl.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;

public class ActivityBindAccountBindingImpl extends ActivityBindAccountBinding implements com.telrolio.zywl.account.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only bind_tip and account are found by id, at slots 4 and 5; slots 0 to 3 hold the root and
     * the views with bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bind_tip, 4);
        sViewsWithIds.put(R.id.account, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;

    public ActivityBindAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots in the bindings array, numbered 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBindAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the base constructor: slot 5 is the account EditText, 4 bindTip, 2
        // clearAccount, 3 next.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            );
        this.clearAccount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.next.setTag(null);
        // Records this binding on the root view after the bound views' tags have been reset.
        setRootTag(root);
        // listeners
        mCallback27 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 3);
        mCallback26 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending click flag, since only 0x2 leads to view work.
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
        // Any id other than BR.click returns false with no effect.
        if (BR.click == variableId) {
            setClick((com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy Click) {
        // Stored first, so the next tap uses the new handler without waiting for a rebind.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step; a pass that sees only 0x1 changes no
        // view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // clearAccount maps to source 2, mboundView1 to 1 and next to 3.
            this.clearAccount.setOnClickListener(mCallback27);
            this.mboundView1.setOnClickListener(mCallback26);
            this.next.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is copied per case before the null check; a tap with no handler does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toClearInput();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toNext();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.zywl.account.ui.activity.BindAccountActivity.ClickProxy click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onExit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
