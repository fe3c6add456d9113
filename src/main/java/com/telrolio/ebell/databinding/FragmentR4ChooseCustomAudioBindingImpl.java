/*
 * Binds the choose-custom-audio layout to a click proxy. mapBindings fills seven view slots, slots
 * 0 to 3 from binding tags and 4 to 6 from ids, and the three tagged child views get
 * OnClickListeners numbered 1 to 3. Each tap is routed by that number to cancel, confirm or
 * chooseCustomAudio on the current proxy. A long of dirty flags, guarded by synchronizing on this,
 * records what changed: invalidateAll and setClick set bits and request a rebind, and
 * executeBindings takes and clears the bits before acting. Listeners are attached only on a full
 * invalidation, because they read the proxy when tapped rather than when bound.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;
import com.telrolio.ebell.ui.fragment.r4.R4CustomAudioChooseFragment;
import com.telrolio.ebell.ui.widget.NestedExpandableListView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class FragmentR4ChooseCustomAudioBindingImpl extends FragmentR4ChooseCustomAudioBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 3 are taken by tagged
        // views, so id-only views start at 4, e.g. R.id.custom_audio lands in bindings[6] and
        // becomes customAudio.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.repeater_tip, 4);
        sViewsWithIds.put(R.id.mine_audio, 5);
        sViewsWithIds.put(R.id.custom_audio, 6);
    }
    // views
    @NonNull
    private final RLinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RTextView mboundView2;
    @NonNull
    private final RTextView mboundView3;
    // listeners
    private final View.OnClickListener mCallback106;
    private final View.OnClickListener mCallback107;
    private final View.OnClickListener mCallback108;

    public FragmentR4ChooseCustomAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentR4ChooseCustomAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NestedExpandableListView) bindings[6]
            , (RecyclerView) bindings[5]
            , (RTextView) bindings[4]
            );
        // Each tag is cleared once mapping has found the view; setRootTag then stores the binding
        // on the root so it can be looked up from that view.
        this.mboundView0 = (RLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new OnClickListener(this, 1);
        mCallback107 = new OnClickListener(this, 2);
        mCallback108 = new OnClickListener(this, 3);
        // Ensures the first executeBindings sees bit 0x2 and attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone means everything is stale and is the signal
                // executeBindings uses to attach listeners.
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
        if (BR.click == variableId) {
            setClick((R4CustomAudioChooseFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 is set, which executeBindings does not act on, so no listener is reattached;
     * the listeners already in place read mClick on each tap and pick up the new proxy.
     */
    public void setClick(@Nullable R4CustomAudioChooseFragment.ClickProxy Click) {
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
        // Copy then clear under the lock, so a bit set by another thread after this point is kept
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        R4CustomAudioChooseFragment.ClickProxy Click = mClick;

        if ((dirtyFlags & 0x2L) != 0) {
            // batch finished
            this.mboundView1.setOnClickListener(mCallback106);
            this.mboundView2.setOnClickListener(mCallback107);
            this.mboundView3.setOnClickListener(mCallback108);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4CustomAudioChooseFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4CustomAudioChooseFragment.ClickProxy click = mClick;



                clickJavaLangObjectNotNull = (click) != (null);
                if (clickJavaLangObjectNotNull) {




                    click.confirm();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click == null
                boolean clickJavaLangObjectNull = false;
                // click != null
                boolean clickJavaLangObjectNotNull = false;
                // click
                R4CustomAudioChooseFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) == (null);
                clickJavaLangObjectNotNull = !clickJavaLangObjectNull;
                if (clickJavaLangObjectNotNull) {




                    click.chooseCustomAudio();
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
