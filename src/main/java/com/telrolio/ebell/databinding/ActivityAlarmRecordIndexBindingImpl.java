/*
 * Concrete binding for activity_alarm_record_index: it maps the layout's views into slots,
 * attaches two click listeners and routes each click by source id to the ClickProxy in mClick. The
 * image in slot 1 sends source 1, which calls exit, and the manage label sends source 2, which
 * calls toManager. mDirtyFlags, guarded by synchronized(this), records pending work: invalidateAll
 * sets 0x2 and setClick sets 0x1. executeBindings acts only on 0x2, because the handler is read
 * when the click happens rather than being bound into the views.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.generated.callback.OnClickListener;

public class ActivityAlarmRecordIndexBindingImpl extends ActivityAlarmRecordIndexBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for that table.
        sIncludes = null;
        // Id-only views take slots 3 to 14, after the tagged views in 0 to 2. Slot 14 is the
        // highest, which is why mapBindings is given 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scorll, 3);
        sViewsWithIds.put(R.id.rg_no, 4);
        sViewsWithIds.put(R.id.all, 5);
        sViewsWithIds.put(R.id.rb_one, 6);
        sViewsWithIds.put(R.id.rb_two, 7);
        sViewsWithIds.put(R.id.rb_three, 8);
        sViewsWithIds.put(R.id.rb_four, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
        sViewsWithIds.put(R.id.rb_five, 11);
        sViewsWithIds.put(R.id.rb_six, 12);
        sViewsWithIds.put(R.id.rb_seven, 13);
        sViewsWithIds.put(R.id.rb_eight, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final View.OnClickListener mCallback83;
    private final View.OnClickListener mCallback84;

    public ActivityAlarmRecordIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array from the root before the private constructor runs, because the
        // superclass constructor needs every view up front.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmRecordIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tagged views fill the low slots: 0 is the root LinearLayout, 1 the image and 2 the
        // manage label; every other argument comes from an id-only slot.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RRadioButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.ruffian.library.widget.RRadioButton) bindings[9]
            , (com.ruffian.library.widget.RRadioButton) bindings[6]
            , (com.ruffian.library.widget.RRadioButton) bindings[8]
            , (com.ruffian.library.widget.RRadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            , (com.ruffian.library.widget.RRadioButton) bindings[11]
            , (com.ruffian.library.widget.RRadioButton) bindings[12]
            , (com.ruffian.library.widget.RRadioButton) bindings[13]
            , (com.ruffian.library.widget.RRadioButton) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find the three tagged views.
        this.manage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback83 = new OnClickListener(this, 1);
        mCallback84 = new OnClickListener(this, 2);
        // Runs the first pass so both listeners attach even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the initial all-ones mask with the one bit
                // that triggers listener setup.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set, including 0x1 from setClick, even though that
        // bit leads to no view change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.click and returns false for any other id; a value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Example: setClick alone leaves 0x1; the next pass computes 0x1 & 0x2 == 0 and
            // touches no view, yet the new handler is used on the next click.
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
        // Takes and resets the mask atomically, so bits set by a concurrent setClick carry over to
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity.ClickProxy click = mClick;

        // Both listeners are attached together and are set again only after another invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.manage.setOnClickListener(mCallback84);
            this.mboundView1.setOnClickListener(mCallback83);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // With no handler stored, before setClick or after setClick(null), the click does
                // nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.exit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // The same null guard applies to clicks on the manage label.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toManager();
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
