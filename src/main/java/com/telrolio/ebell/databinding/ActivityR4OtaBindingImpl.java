/*
 * Connects the views of a layout to a R4OtaActivity.ClickProxy, so that taps on five views call
 * exit, refresh, toUpdateAll, toUpdateRx or toAbnormalOta. The constructor finds 24 views through
 * mapBindings and hands 21 of them to ActivityR4OtaBinding. It keeps the root, the image in slot 1
 * and the text in slot 5 itself, then builds five OnClickListener wrappers and calls
 * invalidateAll. The bind pass run by invalidateAll attaches the wrappers once. Each click goes
 * back to _internalCallbackOnClick, which reads mClick at that moment, so setClick needs only bit
 * 0x1 and no listener work. Every method touches mDirtyFlags only inside synchronized(this).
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

public class ActivityR4OtaBindingImpl extends ActivityR4OtaBinding implements OnClickListener.Listener {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
        sIncludes = null;
        // Ids 6 to 23 belong to views that are only referenced. Slots 0 to 5 are the views
        // mapBindings finds through the layout's binding markers, which get click listeners or
        // stay private.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.error_tip_layout, 7);
        sViewsWithIds.put(R.id.error_img, 8);
        sViewsWithIds.put(R.id.error_tip, 9);
        sViewsWithIds.put(R.id.content_layout, 10);
        sViewsWithIds.put(R.id.repeater_tip, 11);
        sViewsWithIds.put(R.id.rx_layout, 12);
        sViewsWithIds.put(R.id.rx_progress, 13);
        sViewsWithIds.put(R.id.rx_loading, 14);
        sViewsWithIds.put(R.id.version, 15);
        sViewsWithIds.put(R.id.new_version, 16);
        sViewsWithIds.put(R.id.descriptions, 17);
        sViewsWithIds.put(R.id.rx_success, 18);
        sViewsWithIds.put(R.id.rx_update_fail, 19);
        sViewsWithIds.put(R.id.tx_layout, 20);
        sViewsWithIds.put(R.id.tx_version, 21);
        sViewsWithIds.put(R.id.tx_descriptions, 22);
        sViewsWithIds.put(R.id.recycler, 23);
    }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
        @NonNull
        private final android.widget.ImageView mboundView1;
        @NonNull
        private final android.widget.TextView mboundView5;
        // listeners
        private final android.view.View.OnClickListener mCallback55;
        /**
         * Source ids run from 1 to 5 in the order the constructor creates them, not in field-name
         * order. For example, mCallback52 has id 1 and handles the image in slot 1.
         */
        private final android.view.View.OnClickListener mCallback52;
        private final android.view.View.OnClickListener mCallback56;
        private final android.view.View.OnClickListener mCallback54;
        private final android.view.View.OnClickListener mCallback53;

        public ActivityR4OtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 array slots cover indices 0 to 23, matching the highest id slot put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
        }
        private ActivityR4OtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // the eighth argument, refresh, is taken from slot 2.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (com.ruffian.library.widget.RTextView) bindings[11]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.telrolio.ebell.ui.widget.CircleProgressBar) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (com.ruffian.library.widget.RLinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // mboundView5 gets a listener but has no public field, so only this class reaches it.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Clears the markers on the bound views that carry listeners. The id-only views never had
        // one.
        this.refresh.setTag(null);
        this.rxUpdate.setTag(null);
        this.updateAll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 4);
        mCallback52 = new OnClickListener(this, 1);
        mCallback56 = new OnClickListener(this, 5);
        mCallback54 = new OnClickListener(this, 3);
        mCallback53 = new OnClickListener(this, 2);
        invalidateAll();
    }

        @Override
        public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x2 alone, discarding any pending 0x1. That loses nothing,
                // because the click proxy is read at click time and never in executeBindings.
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
            // Returns false for any variable id other than BR.click. A non-null value of another
            // type throws ClassCastException from the cast.
            if (BR.click == variableId) {
                setClick((com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

        @Override
        public void setClick(@Nullable com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy Click) {
            // The field is written before the lock is taken. A click running on another thread may
            // still see the previous proxy.
            this.mClick = Click;
        synchronized(this) {
            // Marks only the click bit. executeBindings tests only 0x2, so this rebind leaves all
            // five listeners unchanged.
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
            // Takes a snapshot and resets the flags atomically. A setClick that arrives during
            // binding sets 0x1 again and so schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
        // True on the first pass after construction and after any later invalidateAll. That is the
        // only time the five listeners are set.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback52);
            this.mboundView5.setOnClickListener(mCallback56);
            this.refresh.setOnClickListener(mCallback53);
            this.rxUpdate.setOnClickListener(mCallback55);
            this.updateAll.setOnClickListener(mCallback54);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Mapping: 1 is the image and calls exit, 2 is refresh, 3 is updateAll and calls
        // toUpdateAll, 4 is rxUpdate and calls toUpdateRx, and 5 is the slot-5 text and calls
        // toAbnormalOta. An unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click.refresh()
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy clickRefresh = null;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // clickRefresh is the same reference as click, so this case behaves like the
                    // others: one null check, then one call.
                    clickRefresh = click;

                    clickRefresh.refresh();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toUpdateAll();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
                // click.toUpdateRx()
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy clickToUpdateRx = null;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    clickToUpdateRx = click;

                    clickToUpdateRx.toUpdateRx();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click.toAbnormalOta()
                com.telrolio.ebell.ui.activity.ota.R4OtaActivity.ClickProxy clickToAbnormalOta = null;

                clickJavaLangObjectNull = (click) != (null);
                // A null proxy skips toAbnormalOta silently, the same as every other case.
                if (clickJavaLangObjectNull) {



                    clickToAbnormalOta = click;

                    clickToAbnormalOta.toAbnormalOta();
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
