/*
 * Connects the image-select dialog layout to a SelectImageDialogFragment.ClickProxy. The
 * constructor maps the views, gives each button an OnClickListener with its own source id, and
 * calls invalidateAll so the first executeBindings pass attaches those listeners. Taps come back
 * through _internalCallbackOnClick: the view held in rename calls toTakePhoto, delete calls
 * toAlbum and cancel calls toDismiss. Because mClick is read at tap time, setClick only needs to
 * set its bit in mDirtyFlags, which is read and reset under the instance lock.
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

public class DialogImageSelectBindingImpl extends DialogImageSelectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RLinearLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback177;
    @Nullable
    private final android.view.View.OnClickListener mCallback178;
    @Nullable
    private final android.view.View.OnClickListener mCallback176;

    public DialogImageSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root RLinearLayout, and 1 to 3 are the rename, delete and
        // cancel TextViews. Each is located by its layout tag, since there is no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogImageSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The tags served only to locate the views. setRootTag below stores this binding on the
        // root view instead.
        this.cancel.setTag(null);
        this.delete.setTag(null);
        this.mboundView0 = (RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rename.setTag(null);
        setRootTag(root);
        // listeners
        mCallback177 = new OnClickListener(this, 2);
        mCallback178 = new OnClickListener(this, 3);
        // The source ids are 1 for rename, 2 for delete and 3 for cancel, matching the views that
        // executeBindings assigns them to.
        mCallback176 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x2 is set, and that is the only bit executeBindings
                // acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from invalidateAll or setClick until executeBindings clears the flags.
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
        // Any id other than click returns false; a click value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy click = mClick;

        // Listeners are attached only on a full rebind. A setClick after the first pass leaves
        // 0x1, which fails this test, yet the new proxy is still used because each callback reads
        // mClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancel.setOnClickListener(mCallback178);
            this.delete.setOnClickListener(mCallback177);
            this.rename.setOnClickListener(mCallback176);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null proxy makes every case skip its call, so taps made before setClick are ignored.
        com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy viewClick = mClick;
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




                    viewClick.toAlbum();
                }
                break;
            }
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (viewClick) != (null);
                if (clickJavaLangObjectNull) {




                    viewClick.toTakePhoto();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
