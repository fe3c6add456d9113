/*
 * Binds the pendant custom-audio layout. It maps the view tree into a three-slot array, keeps the
 * root layout and the text view at slot 1, and routes clicks on that text view to the proxy's
 * confirm method. Shared state is mDirtyFlags, a bit set guarded by synchronized(this). setClick
 * sets 0x1, invalidateAll sets 0x2, and executeBindings takes a snapshot and clears it, attaching
 * the listener only when 0x2 is present. Because the listener reads mClick at click time,
 * replacing the proxy later takes effect without registering the listener again.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class FragmentPendantCustomAudioBindingImpl extends FragmentPendantCustomAudioBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views located by id go in this table; custom_audio lands in slot 2, while slots 0
        // and 1 hold the root and the text view, which are found without an id entry.
        sViewsWithIds.put(R.id.custom_audio, 2);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView1;
    // listeners
    private OnClickListener mCallback22;

    public FragmentPendantCustomAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the array (0 root layout, 1 text view, 2 list), and
        // the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPendantCustomAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.telrolio.ebell.ui.widget.NestedExpandableListView) bindings[2]
            );
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view, so the view no longer carries it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ruffian.library.widget.RTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind(view) returns it instead of building a
        // new one.
        setRootTag(root);
        // listeners
        mCallback22 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Forces a first pass, so the listener is attached even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setClick is replaced;
                // executeBindings acts only on 0x2, so no work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click id is accepted. Any other id leaves state unchanged and returns false,
        // and a value that is not a ClickProxy fails the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setClick that races this method sets its
            // bit afterwards and schedules another pass.
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment.ClickProxy click = mClick;

        // Example: after construction the flags are 0x2, so the first pass attaches mCallback22; a
        // later setClick leaves only 0x1, so the listener is not attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // mClick was copied to a local first, so the null check and the call use the same
        // reference even if setClick runs meanwhile; with no proxy set, a click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.confirm();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
