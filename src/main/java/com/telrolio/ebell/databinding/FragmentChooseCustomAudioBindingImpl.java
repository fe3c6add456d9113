/*
 * Binds the choose-custom-audio layout. The constructor maps the inflated view tree into a
 * seven-slot array, gives slots 4 to 6 to the parent's constructor, and keeps slots 0 to 3 here.
 * Three of those views get click listeners that forward to the ClickProxy stored by setClick.
 * mDirtyFlags records pending work: bit 0x1 marks a new click proxy and bit 0x2 marks a full
 * rebind. executeBindings reads and clears these bits under the object's lock. Each click reads
 * mClick at the moment of the click, so a proxy set after the listeners are attached is still
 * used.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentChooseCustomAudioBindingImpl extends FragmentChooseCustomAudioBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. sViewsWithIds pairs each view id with its slot in the bindings
        // array, here slots 4 to 6. Slots 0 to 3 are filled by mapBindings from the views the
        // layout marks for binding.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.repeater_tip, 4);
        sViewsWithIds.put(R.id.mine_audio, 5);
        sViewsWithIds.put(R.id.custom_audio, 6);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView2;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each listener carries a source id (mCallback126 is 1, mCallback127 is 2, mCallback128 is 3)
     * that _internalCallbackOnClick switches on. The number in the field name is not the id.
     */
    private final android.view.View.OnClickListener mCallback126;
    private final android.view.View.OnClickListener mCallback127;

    public FragmentChooseCustomAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must be one more than the highest slot used (6 in sViewsWithIds), or
        // mapBindings has no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChooseCustomAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are watched, which matches onFieldChange
        // returning false. The casts must follow the parent constructor's parameter order, not
        // slot order.
        super(bindingComponent, root, 0
            , (com.telrolio.ebell.ui.widget.NestedExpandableListView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            );
        this.mboundView0 = (com.ruffian.library.widget.RLinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback128 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback126 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback127 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2 rather than OR-ing. This loses nothing, because bit
                // 0x2 alone makes executeBindings do all of its work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending. The field starts at all ones, so this is true
            // even before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted. Any other id returns false so the caller knows the variable
        // does not belong here. A value of the wrong type fails at the cast.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 triggers no work in executeBindings, because the click handlers read mClick
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;

        // Listeners are attached only when bit 0x2 is set. A setClick call alone (bit 0x1) does
        // not re-attach them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback126);
            this.mboundView2.setOnClickListener(mCallback127);
            this.mboundView3.setOnClickListener(mCallback128);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by source id. For example, a tap on mboundView2 reaches here with id 2 and calls
        // confirm(). An id outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull = false;



                // A click that comes before setClick, or after setClick(null), is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.confirm();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull = false;



                // Id 3 comes from mboundView3's listener.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.chooseCustomAudio();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
