/*
 * Concrete binding for the account-management screen: it locates fifteen views in one pass, hands
 * ten of them to the base class, keeps five more for itself and routes taps on six views to
 * methods of the current ClickProxy. Construction ends in invalidateAll, whose flag makes the
 * first executeBindings attach all six listeners. Later setClick calls only record a flag, because
 * every listener reads mClick when it is tapped rather than when it is attached. mDirtyFlags is
 * read and cleared under synchronized(this), so a flag raised during a rebind is kept for the next
 * pass.
 */
package com.telrolio.zywl.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;

public class ActivityAccountManageBindingImpl extends ActivityAccountManageBinding implements com.telrolio.zywl.account.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 7 to 14 are views found by id, while
     * slots 0 to 6 hold the root and the views that carry bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.bind_phone_layout, 8);
        sViewsWithIds.put(R.id.phone_img, 9);
        sViewsWithIds.put(R.id.phone, 10);
        sViewsWithIds.put(R.id.email_img, 11);
        sViewsWithIds.put(R.id.email, 12);
        sViewsWithIds.put(R.id.reset_img, 13);
        sViewsWithIds.put(R.id.logout_img, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback20;

    public ActivityAccountManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAccountManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A _localFieldCount of 0 means no observable fields are tracked. The casts must follow
        // the base constructor's parameter order: slot 3 becomes bindEmail, slot 2 bindPhone, slot
        // 8 bindPhoneLayout, 12 email, 11 emailImg, 14 logoutImg, 10 phone, 9 phoneImg, 13
        // resetImg and 7 title.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Bound views get their tag reset to null once located, and setRootTag then records this
        // binding on the root view.
        this.bindEmail.setTag(null);
        this.bindPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 6);
        mCallback23 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 4);
        mCallback24 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 5);
        mCallback21 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.telrolio.zywl.account.generated.callback.OnClickListener(this, 1);
        // Must come after the listeners are created, because the rebind it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing: a pending 0x1 from setClick is dropped,
                // which changes nothing here since executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value that exists
            // before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.click is the only id recognised; any other id returns false and leaves state
        // untouched, and a value of the wrong type for click throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy Click) {
        // The handler is stored before the flag is set, so the next tap uses it even if no rebind
        // has run yet; notifyPropertyChanged then tells observers that BR.click changed.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock. Example: right after construction the flags are 0x2,
        // so this pass attaches the listeners and leaves 0; a later setClick makes them 0x1, and
        // the next pass sees 0x1 & 0x2 == 0 and changes no view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // Pairs each view with its source id: bindEmail 3, bindPhone 2, mboundView1 1,
            // mboundView4 4, mboundView5 5, mboundView6 6.
            this.bindEmail.setOnClickListener(mCallback22);
            this.bindPhone.setOnClickListener(mCallback21);
            this.mboundView1.setOnClickListener(mCallback20);
            this.mboundView4.setOnClickListener(mCallback23);
            this.mboundView5.setOnClickListener(mCallback24);
            this.mboundView6.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick into a local before the null check, so a concurrent
        // setClick(null) cannot clear it between check and call; with no handler set, the tap is
        // ignored.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.toDeleteAccount();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.toChangePassword();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.toLogout();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.toBindPhone();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.toBindEmail();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.zywl.account.ui.activity.AccountManageActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click != null);
                if (clickJavaLangObjectNull) {
                    click.exit();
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
