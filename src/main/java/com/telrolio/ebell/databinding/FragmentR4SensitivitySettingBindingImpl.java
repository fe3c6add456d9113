/*
 * Binds the sensitivity-setting layout and turns two text buttons into calls on the click proxy.
 * The constructor maps 25 views, passes 23 of them to the parent in its alphabetical parameter
 * order, and keeps the two buttons for itself. It also creates two click listeners tagged 1 and 2,
 * then calls invalidateAll. Bit 0x2 makes executeBindings attach the listeners once, while
 * setClick only sets bit 0x1 and stores the proxy. When a button is pressed,
 * _internalCallbackOnClick reads mClick at that moment and calls exit for tag 1 or saveSensitivity
 * for tag 2, doing nothing while no proxy is set.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class FragmentR4SensitivitySettingBindingImpl extends FragmentR4SensitivitySettingBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 24 are views with ids. Slots 0 to 2 (the root blur view and the two buttons)
        // have none and are found by their layout tags.
        sViewsWithIds.put(R.id.dismiss_layout, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.sen_active, 5);
        sViewsWithIds.put(R.id.sen_sync, 6);
        sViewsWithIds.put(R.id.one_distance_title, 7);
        sViewsWithIds.put(R.id.one_distance_status, 8);
        sViewsWithIds.put(R.id.one_distance, 9);
        sViewsWithIds.put(R.id.two_distance_title, 10);
        sViewsWithIds.put(R.id.two_distance_status, 11);
        sViewsWithIds.put(R.id.two_distance, 12);
        sViewsWithIds.put(R.id.three_distance_title, 13);
        sViewsWithIds.put(R.id.three_distance_status, 14);
        sViewsWithIds.put(R.id.three_distance, 15);
        sViewsWithIds.put(R.id.four_distance_title, 16);
        sViewsWithIds.put(R.id.four_distance_status, 17);
        sViewsWithIds.put(R.id.four_distance, 18);
        sViewsWithIds.put(R.id.five_distance_title, 19);
        sViewsWithIds.put(R.id.five_distance_status, 20);
        sViewsWithIds.put(R.id.five_distance, 21);
        sViewsWithIds.put(R.id.six_distance_title, 22);
        sViewsWithIds.put(R.id.six_distance_status, 23);
        sViewsWithIds.put(R.id.six_distance, 24);
    }
    // views
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView1;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public FragmentR4SensitivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 25 covers slots 0 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentR4SensitivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameter list. For example, contentLayout is
        // slot 4, dismissLayout slot 3, and topBlurView slot 0, the root.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RLinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // The two buttons have no ids, so they exist only as private fields here and carry the
        // click listeners.
        this.mboundView1 = (com.ruffian.library.widget.RTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RTextView) bindings[2];
        this.mboundView2.setTag(null);
        // The root is marked by a tag as well, so it is cleared here along with the buttons.
        this.topBlurView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Must follow creation of the listeners, because the pass it schedules attaches mCallback2
        // and mCallback3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks bindings that depend on no variable; here that means only the two
                // listener assignments.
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
        // Matches only the click variable id, and any other id returns false.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is recorded, but no step in executeBindings tests it, because the listeners
            // look up mClick when clicked.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of the @Bindable click property know it changed.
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
            // Takes and clears the flags in one locked step, so a change made during the pass
            // schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment.ClickProxy click = mClick;
        // Example: after construction dirtyFlags is 0x2, so both listeners are attached. After
        // only setClick it is 0x1, and 0x1 & 0x2 is 0, so nothing is re-attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Values other than 1 or 2 match no case and are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Click
                com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment.ClickProxy click = mClick;
                // Click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                // A click that arrives before setClick, or after setClick(null), does nothing.
                if (clickJavaLangObjectNull) {




                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Click != null
                boolean clickJavaLangObjectNull = false;
                // Click
                com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                // Same null guard as case 1, here guarding the save action.
                if (clickJavaLangObjectNull) {




                    click.saveSensitivity();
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
