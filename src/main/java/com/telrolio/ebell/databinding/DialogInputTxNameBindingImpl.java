/*
 * Connects the tx-name dialog layout to an EditTxNameDialogFragment.ClickProxy. After mapping the
 * root, the two buttons and the name field, the constructor creates one OnClickListener per button
 * and calls invalidateAll, so the first executeBindings pass attaches them.
 * _internalCallbackOnClick then sends source id 1 to the proxy's cancel and id 2 to confirm. It
 * reads mClick at tap time, so setClick never has to reattach listeners. State changes are
 * recorded in mDirtyFlags under the instance lock.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.ruffian.library.widget.RLinearLayout;

public class DialogInputTxNameBindingImpl extends DialogInputTxNameBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The name field takes slot 3 by its view id, as it has no binding expression that would
        // tag it.
        sViewsWithIds.put(R.id.name, 3);
    }
    // views
    @NonNull
    private final RLinearLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback265;
    @Nullable
    private final android.view.View.OnClickListener mCallback264;

    public DialogInputTxNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Returns four slots: root, cancel, confirm and name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogInputTxNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            );
        // The tag lookups are finished, so the tags on the buttons and the root are cleared;
        // setRootTag then stores this binding on the root.
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback265 = new OnClickListener(this, 2);
        mCallback264 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every full rebind starts here with only bit 0x2, the bit executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is handled; other ids report false.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy click = mClick;

        // Example: a fresh binding arrives here with 0x2 and sets both listeners. After setClick
        // alone the flags are 0x1, the test fails and the listeners stay as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancel.setOnClickListener(mCallback264);
            this.confirm.setOnClickListener(mCallback265);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading mClick once means a concurrent setClick cannot make the checked proxy and the
        // called proxy differ; a null proxy ignores the tap.
        com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy viewClick = mClick;
        switch(sourceId) {
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.confirm();
                }
                break;
            }
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.cancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
