/*
 * Connects the repeater configuration screen's layout to a RepeaterConfigActivity.ClickProxy
 * handler: it collects the layout's views into an indexed array, puts a click listener on six of
 * them, and sends each click to a matching handler method. The constructor casts the array slots
 * into fields, builds the listeners and calls invalidateAll, which sets dirty bit 0x2 so the next
 * executeBindings pass attaches them. setClick only stores the handler and sets bit 0x1. Each
 * click reads mClick when it happens, so a new or null handler takes effect without reattaching
 * anything. Every method that reads or writes mDirtyFlags does so under a lock on this binding.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityRepeaterConfigBindingImpl extends ActivityRepeaterConfigBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 7 to 17 from this table. Any
        // index added here must stay below the 18 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verify_phone_layout, 7);
        sViewsWithIds.put(R.id.verify_phone_start, 8);
        sViewsWithIds.put(R.id.verify_phone_middle, 9);
        sViewsWithIds.put(R.id.verify_phone_end, 10);
        sViewsWithIds.put(R.id.test_tip, 11);
        sViewsWithIds.put(R.id.bind_phone_layout, 12);
        sViewsWithIds.put(R.id.new_phone, 13);
        sViewsWithIds.put(R.id.sms_code, 14);
        sViewsWithIds.put(R.id.phone_detail_layout, 15);
        sViewsWithIds.put(R.id.phone, 16);
        sViewsWithIds.put(R.id.recycler, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView5;
    // listeners
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;

    public ActivityRepeaterConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an 18-slot array, indices 0 to 17,
        // which the private constructor casts into typed fields. The size must exceed the largest
        // index used, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRepeaterConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the base class tracks, which is why
        // onFieldChange has nothing to handle. Each cast reads a slot filled by mapBindings, and a
        // view of another type in that slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (com.ruffian.library.widget.RLinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.telrolio.ebell.ui.widget.VerificationCodeView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // mapBindings has already read these views' tags to place them in the array, so clearing
        // them here leaves the tags free for the views.
        this.clearPhone.setTag(null);
        this.complete.setTag(null);
        this.exit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.ruffian.library.widget.RTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.sendCode.setTag(null);
        this.unbind.setTag(null);
        // setRootTag records this binding on the root view, so DataBindingUtil.getBinding can find
        // it from that view later.
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // Source ids run 1 to 6 and match the cases of _internalCallbackOnClick. The field numbers
        // do not follow the ids; for example, mCallback21 carries id 6.
        mCallback17 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 6);
        mCallback18 = new OnClickListener(this, 3);
        mCallback19 = new OnClickListener(this, 4);
        mCallback20 = new OnClickListener(this, 5);
        // Runs after every listener field is assigned. It replaces the all-ones starting value of
        // mDirtyFlags with 0x2 and schedules the first pass that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, and executeBindings does not test that
                // bit, since clicks read mClick directly.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this returns true from construction, or after a setClick,
            // until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted; any other id returns false and changes nothing. A value of
        // the wrong type throws ClassCastException at the cast, and null is passed on to setClick.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy Click) {
        // The handler is stored before the dirty bit is set, so the scheduled pass and any later
        // click see the new value.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks registered for BR.click are told of the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setClick or invalidateAll that
            // lands during the pass sets fresh bits for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;

        // Listeners are attached only on passes after invalidateAll, and a pass caused by setClick
        // alone (flags 0x1) skips this block. Pairs are exit to id 1, unbind to 2, clearPhone to
        // 3, sendCode to 4, mboundView5 to 5 and complete to 6.
        if ((dirtyFlags & 0x2L) != 0) {

            this.clearPhone.setOnClickListener(mCallback18);
            this.complete.setOnClickListener(mCallback21);
            this.exit.setOnClickListener(mCallback16);
            this.mboundView5.setOnClickListener(mCallback20);
            this.sendCode.setOnClickListener(mCallback19);
            this.unbind.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the id stored in each listener. For example, a tap on clearPhone goes
        // through mCallback18, built with id 3, so case 3 calls clearPhone() on the current
        // handler. With no handler set, each case does nothing, and callbackArg_0, the clicked
        // view, is never passed on.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                // Reading mClick once means the null test and the call use the same handler, even
                // if setClick replaces it between them.
                clickJavaLangObjectNull = (click) != (null);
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
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.unbindDevice();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clearPhone();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.getSmsCode();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.changePhone();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.completeConfig();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 observable fields, so no field change can arrive. Returning
        // false means no rebind is ever requested from here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
