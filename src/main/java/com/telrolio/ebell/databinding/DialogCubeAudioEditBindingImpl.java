/*
 * Connects a three-button dialog layout to an EditAudioDialogFragment.ClickProxy. The constructor
 * maps the views, creates one OnClickListener per button with its own source id, and calls
 * invalidateAll so the first executeBindings pass attaches those listeners. Each tap comes back
 * through _internalCallbackOnClick, which reads mClick at that moment and calls toRename, toDelete
 * or toDismiss. Because of that, setClick can swap or clear the proxy without reattaching any
 * listener. mDirtyFlags, guarded by the instance lock, records what the next pass must redo.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.ruffian.library.widget.RLinearLayout;

public class DialogCubeAudioEditBindingImpl extends DialogCubeAudioEditBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RLinearLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public DialogCubeAudioEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root RLinearLayout and slots 1 to 3 are the rename, delete and cancel
        // TextViews. With no id table, each of them is found by its layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogCubeAudioEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.cancel.setTag(null);
        this.delete.setTag(null);
        this.mboundView0 = (RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rename.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 2);
        // Each number becomes the sourceId handed to _internalCallbackOnClick: 1 is rename, 2 is
        // delete and 3 is cancel.
        mCallback44 = new OnClickListener(this, 3);
        mCallback42 = new OnClickListener(this, 1);
        // Until the pass this schedules has run, the buttons have no listeners and taps do
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones initial value, with the full-rebind
                // bit 0x2.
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
        // Only the click id is accepted; any other id returns false and changes nothing.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the click variable as changed; on its own it makes the next pass do no
            // view work.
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
            // Copying and zeroing under the lock means a setClick that runs during this pass
            // counts toward the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy click = mClick;

        // Example: after the constructor the flags are 0x2, so all three listeners are set. A
        // later setClick leaves 0x1, and 0x1 & 0x2 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancel.setOnClickListener(mCallback44);
            this.delete.setOnClickListener(mCallback43);
            this.rename.setOnClickListener(mCallback42);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading mClick once keeps the null check and the call on the same proxy; a null proxy
        // drops the tap in every case below.
        com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy viewClick = mClick;
        switch(sourceId) {
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.toDismiss();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.toDelete();
                }
                break;
            }
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.toRename();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
