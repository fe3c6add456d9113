/*
 * Concrete binding for activity_cube_ota: it finds the layout's views once, hands them to the
 * parent's fields, and wires seven clickable views to actions on CubeOtaActivity.ClickProxy. The
 * constructor maps the view tree into a 38-slot array through mapBindings, using sViewsWithIds for
 * the id-only views, then creates one listener per clickable view and calls invalidateAll. That
 * sets dirty flag 0x2, and the next executeBindings attaches the listeners. Each click arrives in
 * _internalCallbackOnClick with a source id, which reads mClick at that moment and does nothing
 * while it is null, so setClick may come before or after the first bind.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

/**
 * Passes itself as the Listener to every callback object it builds in the constructor.
 */
public class ActivityCubeOtaBindingImpl extends ActivityCubeOtaBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings handles no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 8 to 37 for views found by id; slots 0 to 7 hold the tagged
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor. For example, R.id.recycler
        // goes to slot 36, which is read back as the RecyclerView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.error_tip_layout, 9);
        sViewsWithIds.put(R.id.error_img, 10);
        sViewsWithIds.put(R.id.error_tip, 11);
        sViewsWithIds.put(R.id.content_layout, 12);
        sViewsWithIds.put(R.id.repeater_tip, 13);
        sViewsWithIds.put(R.id.ota_status_layout, 14);
        sViewsWithIds.put(R.id.ota_status_icon, 15);
        sViewsWithIds.put(R.id.ota_status_loading, 16);
        sViewsWithIds.put(R.id.ota_status_title, 17);
        sViewsWithIds.put(R.id.ota_update_tip, 18);
        sViewsWithIds.put(R.id.ota_status_subtitle, 19);
        sViewsWithIds.put(R.id.rx_layout, 20);
        sViewsWithIds.put(R.id.rx_progress, 21);
        sViewsWithIds.put(R.id.rx_loading, 22);
        sViewsWithIds.put(R.id.version, 23);
        sViewsWithIds.put(R.id.new_version, 24);
        sViewsWithIds.put(R.id.descriptions, 25);
        sViewsWithIds.put(R.id.rx_success, 26);
        sViewsWithIds.put(R.id.rx_update_fail, 27);
        sViewsWithIds.put(R.id.tx_layout, 28);
        sViewsWithIds.put(R.id.tx_theme_img, 29);
        sViewsWithIds.put(R.id.tx_version, 30);
        sViewsWithIds.put(R.id.tx_descriptions, 31);
        sViewsWithIds.put(R.id.tx_count_layout, 32);
        sViewsWithIds.put(R.id.tx_count_text, 33);
        sViewsWithIds.put(R.id.tx_count_tip, 34);
        sViewsWithIds.put(R.id.tx_count_tip_text, 35);
        sViewsWithIds.put(R.id.recycler, 36);
        sViewsWithIds.put(R.id.bottom_update_layout, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * An ImageView with no public field; its click calls ClickProxy.exit through source id 1.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * A TextView with no public field; its click calls ClickProxy.toAbnormalOta through source id
     * 6.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback124;
    /**
     * mCallback119 through mCallback125 carry source ids 1 through 7 in order, so each field's
     * number is 118 plus its id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    @Nullable
    private final android.view.View.OnClickListener mCallback125;
    @Nullable
    private final android.view.View.OnClickListener mCallback123;
    @Nullable
    private final android.view.View.OnClickListener mCallback121;
    @Nullable
    private final android.view.View.OnClickListener mCallback119;

    /**
     * 38 slots cover indexes 0 to 37, and the highest is bottom_update_layout at 37, so adding a
     * slot beyond that needs this count raised.
     */
    public ActivityCubeOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type in the layout, or construction throws ClassCastException.
     */
    private ActivityCubeOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means the binding observes no observable fields, only the
        // click variable.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[37]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (com.ruffian.library.widget.RLinearLayout) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (com.ruffian.library.widget.RTextView) bindings[13]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.telrolio.ebell.ui.widget.CircleProgressBar) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (com.ruffian.library.widget.RLinearLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (com.ruffian.library.widget.RLinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it, so
        // the tag is free for other code.
        this.bottomUpdateAll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.refresh.setTag(null);
        this.rxUpdate.setTag(null);
        this.txCountButton.setTag(null);
        this.updateAll.setTag(null);
        // Stores this binding on the root view, so later bind or getBinding lookups on that root
        // can return it.
        setRootTag(root);
        // listeners
        mCallback124 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        // Source ids here must match the cases in _internalCallbackOnClick. For example,
        // mCallback122 is created with 4, and case 4 turns a click into click.toUpdateRx().
        mCallback122 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback120 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback125 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        mCallback123 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback121 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback119 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Comes last, so all views and listener fields are set before the scheduled
        // executeBindings reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright instead of OR-ing it in, which replaces the all-ones start
            // value and also drops a pending 0x1.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a click change that executeBindings ignores, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false. A value of another type fails the
        // cast to ClickProxy.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1, but executeBindings acts only on 0x2, so a new proxy attaches no listener.
     * Storing it is enough, because every click case reads mClick directly.
     */
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the click property changed.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setClick that lands during this pass is
        // kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;

        // Listeners are attached only when flag 0x2 is set, which only invalidateAll does. For
        // example, invalidateAll gives 0x2 and a later setClick ORs in 0x1 to make 0x3; this pass
        // then attaches all seven listeners once, and they stay on their views afterwards.
        if ((dirtyFlags & 0x2L) != 0) {

            // bottomUpdateAll (id 7) and updateAll (id 3) lead to the same toUpdateAll action.
            this.bottomUpdateAll.setOnClickListener(mCallback125);
            this.mboundView1.setOnClickListener(mCallback119);
            this.mboundView6.setOnClickListener(mCallback124);
            this.refresh.setOnClickListener(mCallback120);
            this.rxUpdate.setOnClickListener(mCallback122);
            this.txCountButton.setOnClickListener(mCallback123);
            this.updateAll.setOnClickListener(mCallback121);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by source id: 1 calls exit, 2 refresh, 3 and 7 toUpdateAll, 4 toUpdateRx, 5
        // toSetAlarmCount and 6 toAbnormalOta; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // A click before setClick, or after setClick(null), does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from the slot-1 ImageView through mCallback119.
                    click.exit();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from the slot-6 TextView through mCallback124.
                    click.toAbnormalOta();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from refresh through mCallback120.
                    click.refresh();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from bottomUpdateAll through mCallback125.
                    click.toUpdateAll();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from rxUpdate through mCallback122.
                    click.toUpdateRx();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from txCountButton through mCallback123.
                    click.toSetAlarmCount();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.ota.CubeOtaActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from updateAll through mCallback121; it performs the same action as
                    // case 7.
                    click.toUpdateAll();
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
