/*
 * Wires the custom audio choice layout to a ClickProxy. The constructor maps the view tree into
 * five slots, builds one click callback with source id 1 and schedules a full rebind. The first
 * executeBindings attaches that callback to the dismiss view. A later click runs
 * _internalCallbackOnClick, which reads the current handler and calls its close method. setClick
 * and setVariable only store the handler and set flag 0x1, because the handler is looked up at
 * click time and the listener never needs reattaching. mDirtyFlags, guarded by the instance lock,
 * is the state these methods share.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentCustomAudioChooseBindingImpl extends FragmentCustomAudioChooseBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 come from view ids; slot 1 is dismiss, which is found by its binding tag
        // and not listed here, and slot 0 is the root.
        sViewsWithIds.put(R.id.alarm_no, 2);
        sViewsWithIds.put(R.id.custom_name, 3);
        sViewsWithIds.put(R.id.custom_audio, 4);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout boundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentCustomAudioChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCustomAudioChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (com.telrolio.ebell.ui.widget.NestedExpandableListView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.boundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        this.boundView0.setTag(null);
        // Dismiss was also mapped by tag, so its marker is cleared like the root's.
        this.dismiss.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind flag 0x2; flag 0x1 is not needed here because mClick
                // is read directly when a click happens.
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
        // Example: setVariable(BR.click, proxy) stores proxy and returns true; any other id
        // returns false and changes nothing; a value for BR.click that is not a ClickProxy throws
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers and then schedules a rebind; flag 0x1 alone does not
        // reattach the listener.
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
            // Copies and clears the flags in one locked step, so a change that arrives while the
            // bindings run is kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment.ClickProxy click = mClick;
        // Runs only on the full-rebind flag; after setClick alone the flags are 0x1, and 0x1 & 0x2
        // is 0, so the listener stays as it was.
        if ((dirtyFlags & 0x2L) != 0) {

            this.dismiss.setOnClickListener(mCallback1);
        }
    }
    /**
     * Called through the OnClickListener.Listener interface this class implements; sourceId is
     * ignored because only callback 1 exists.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // The handler is tested and then used through the same local, so a concurrent setClick
        // cannot null it between the check and the call; with no handler set, the click does
        // nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
