/*
 * Connects a dialog layout holding cancel and confirm text views and a name edit field to a click
 * handler supplied through setClick. The constructor collects the views into a four-slot array and
 * passes the three named ones to the parent class. It then builds two click listeners numbered 1
 * and 2 and flags a full rebind. executeBindings, run later on request, attaches those listeners,
 * and a tap enters _internalCallbackOnClick, which reads the current handler and calls its cancel
 * or confirm method. mDirtyFlags, read and written while synchronized on this object, records what
 * still needs binding.
 */
package com.telrolio.ebell.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class DialogInputUserNameBindingImpl extends DialogInputUserNameBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the name field is found by its id, into slot 3; the cancel and confirm views in
        // slots 1 and 2 are not listed here, so mapBindings finds them through their binding tags.
        sViewsWithIds.put(R.id.name, 3);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback104;
    @NonNull
    private final android.view.View.OnClickListener mCallback105;

    public DialogInputUserNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 4 is the slot count: root in 0, cancel in 1, confirm in 2, name in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogInputUserNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        // mapBindings needed these tags only to find the views, so once mapping is done they are
        // cleared.
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // The second argument comes back as sourceId when the view is clicked: 1 for cancel, 2 for
        // confirm.
        mCallback105 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Runs after both listeners exist, since the first binding pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones field initializer has already run when the constructor calls this,
                // and the assignment replaces it with bit 0x2 alone, the only bit executeBindings
                // tests.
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
        // Any variable id other than BR.click gives false, so the caller can tell this layout does
        // not declare it; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy Click) {
        // Only bit 0x1 is set, which executeBindings never tests, so the listeners are not
        // attached again; they read mClick on each tap, so a new handler, or null, applies from
        // the next tap.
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
        // Copying and clearing the flags under the lock means a change made while bindings run
        // sets fresh bits that a later pass handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy mClick = this.mClick;
        // Example: after only setClick, dirtyFlags is 0x1 and 0x1 & 0x2 is 0, so nothing is bound
        // again; only invalidateAll sets 0x2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancel.setOnClickListener(mCallback104);
            this.confirm.setOnClickListener(mCallback105);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A sourceId other than 1 or 2 matches no case, and the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Click != null
                boolean Clickandroid_databinding_library_baseAdapters_BR_ = false;
                // Click
                com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy mClick = this.mClick;



                // With no handler set, the tap does nothing.
                Clickandroid_databinding_library_baseAdapters_BR_ = (mClick) != (null);
                if (Clickandroid_databinding_library_baseAdapters_BR_) {



                    mClick.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Click
                com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy mClick = this.mClick;
                // Click != null
                boolean Clickandroid_databinding_library_baseAdapters_BR_ = false;



                Clickandroid_databinding_library_baseAdapters_BR_ = (mClick) != (null);
                if (Clickandroid_databinding_library_baseAdapters_BR_) {



                    mClick.confirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
