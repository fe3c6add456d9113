/*
 * Routes the phone-login screen's clicks to a replaceable ClickProxy. The constructor maps nine
 * view slots, creates six listeners with source ids 1 to 6 and sets the dirty flag; the first
 * executeBindings pass attaches the listeners to their views. On a click, _internalCallbackOnClick
 * reads mClick at that moment and calls toExit, toClearInput, toUserAgreement, toPrivacyClause,
 * toNext or toForgetPassword. Since the proxy is read per click, setClick only flags a rebind and
 * never touches the listeners. mDirtyFlags, locked on this, is what setters and the binding pass
 * share. The checkbox gets no listener here.
 */
package com.telrolio.zywl.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;

/**
 * Binding implementation for activity_login_phone: each click listener calls back into _internalCallbackOnClick with its own source id.
 */
public class ActivityLoginPhoneBindingImpl extends ActivityLoginPhoneBinding implements com.telrolio.zywl.account.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps id-only views to their array slots: the phone field goes to slot 7 and the checkbox to
     * slot 8, and the constructor casts both for the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.account, 7);
        sViewsWithIds.put(R.id.checkbox, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    public ActivityLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count, indices 0 to 8. Slots 0 to 6 are the views with binding
        // expressions, and slots 7 and 8 are the id-only entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.clearAccount.setTag(null);
        this.next.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Records this binding on the root so lookups starting from that view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 6);
        // Replaces the all-ones field initializer with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work for any set bit, even the 0x1 that only setClick sets.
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
            setClick((com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy) variable);
        }
        else {
            // Returns false for any id other than BR.click, telling the caller this layout lacks
            // that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy Click) {
        this.mClick = Click;
        // Trace: after construction the flags are 0x2, and setClick before the first pass makes
        // them 0x3. That pass wires all six listeners and zeroes the flags. A later setClick sets
        // 0x1, and the next pass wires nothing.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock keeps bits set by a concurrent setter for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll, which is always the case on the first bind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.clearAccount.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.next.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // When mClick is null, the click is ignored for every id.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toExit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toClearInput();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toUserAgreement();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toPrivacyClause();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toNext();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.telrolio.zywl.account.ui.activity.LoginPhoneActivity.ClickProxy click = mClick;

                if ((click) != (null)) {

                    click.toForgetPassword();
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
