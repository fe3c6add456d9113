/*
 * Connects the views of a layout to a R4DcSettingActivity.ClickProxy, so that taps on three views
 * call exit, setAllDcForward or setAllDcReverse. The constructor finds twelve views through
 * mapBindings and passes them to the base class. It then creates three OnClickListener wrappers
 * and calls invalidateAll, and the bind pass that follows attaches the wrappers to the image, the
 * forward layout and the reverse layout. Each wrapper routes back to _internalCallbackOnClick,
 * which reads mClick only when a click happens, so setClick just stores the proxy and marks bit
 * 0x1. Every method reads or writes mDirtyFlags only inside synchronized(this).
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityR4DcSettingBindingImpl extends ActivityR4DcSettingBinding implements OnClickListener.Listener {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
        sIncludes = null;
        // Maps each view that has only an id to its slot in the bindings array. Slots 0 to 4 hold
        // the views mapBindings finds through the layout's binding markers, so the ids here start
        // at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_empty, 5);
        sViewsWithIds.put(R.id.control_layout, 6);
        sViewsWithIds.put(R.id.dc_forward_control, 7);
        sViewsWithIds.put(R.id.dc_forward_loading, 8);
        sViewsWithIds.put(R.id.dc_reverse_control, 9);
        sViewsWithIds.put(R.id.dc_reverse_loading, 10);
        sViewsWithIds.put(R.id.recycler, 11);
    }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
        @NonNull
        private final android.widget.ImageView mboundView1;
        // listeners
        private final android.view.View.OnClickListener mCallback102;
        /**
         * Each wrapper carries a source id that _internalCallbackOnClick switches on. The action
         * follows that id, not the number in the field name: mCallback100 has id 1 and so calls
         * exit().
         */
        private final android.view.View.OnClickListener mCallback100;
        private final android.view.View.OnClickListener mCallback101;

        public ActivityR4DcSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11 that the
        // constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        }
        private ActivityR4DcSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. No observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.ruffian.library.widget.RTextView) bindings[9]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[5]
            );
        // Clears the binding markers on the views that mapBindings used. setRootTag then records
        // this binding on the root view.
        this.dcForwardLayout.setTag(null);
        this.dcReverseLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new OnClickListener(this, 3);
        mCallback100 = new OnClickListener(this, 1);
        mCallback101 = new OnClickListener(this, 2);
        // Schedules the first bind, and that bind is the one that attaches the three click
        // listeners.
        invalidateAll();
    }

        @Override
        public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x2 alone makes executeBindings attach the
                // listeners, and a pending 0x1 needs no work there because the listeners read
                // mClick when clicked.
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
            // Only the click variable is handled, and any other id returns false. A non-null value
            // of the wrong type makes the cast throw ClassCastException, while null is accepted.
            if (BR.click == variableId) {
                setClick((com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

        @Override
        public void setClick(@Nullable com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy Click) {
            this.mClick = Click;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass leaves the listeners alone. With nothing else
            // pending, executeBindings sees 0x1 & 0x2 == 0 and does nothing.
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
        // Copies and clears the flags under the lock. A flag that another thread sets while
        // binding runs is then kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            this.dcForwardLayout.setOnClickListener(mCallback101);
            this.dcReverseLayout.setOnClickListener(mCallback102);
            this.mboundView1.setOnClickListener(mCallback100);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the image in slot 1, id 2 from the forward layout and id 3 from
        // the reverse layout.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                // With no ClickProxy set, the click is ignored instead of throwing.
                if (clickJavaLangObjectNull) {



                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setAllDcForward();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setAllDcReverse();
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
