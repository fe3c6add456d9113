/*
 * Wires the personalized audio screen's three clickable views to a click proxy: the back image,
 * the text at slot 2 and the row at slot 3. Views listed in sViewsWithIds take slots 4–7 of the
 * 8-slot array from mapBindings. invalidateAll sets dirty bit 0x2 so that executeBindings attaches
 * the shared listeners. Each listener's id is routed by _internalCallbackOnClick to exit,
 * toMyCustomAudio or chooseCustomAudio on the proxy current at tap time. mDirtyFlags starts all
 * ones until the constructor's invalidateAll replaces it with 0x2.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityPersonalizedAudioBindingImpl extends ActivityPersonalizedAudioBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array; the highest is 7, hence the 8 slots requested in
        // the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.arrow, 5);
        sViewsWithIds.put(R.id.sound_layout, 6);
        sViewsWithIds.put(R.id.recycler, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The text at slot 2 has no superclass field; tapping it calls toMyCustomAudio.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout mboundView3;
    /**
     * Ids 2, 3 and 1, given in the constructor, route to toMyCustomAudio, chooseCustomAudio and
     * exit in that order.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback195;
    @Nullable
    private final android.view.View.OnClickListener mCallback196;
    @Nullable
    private final android.view.View.OnClickListener mCallback194;

    public ActivityPersonalizedAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalizedAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 1, 7, 6 and 4 follow the parameter order arrow, back, recycler, soundLayout,
        // topBar. Swapping them would cast a view to the wrong type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the tags of the four views located through slots 0–3. setRootTag then stores this
        // binding on root.
        this.back.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback195 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback196 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback194 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Runs after every final field is assigned, so the bind pass finds the listeners in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1, a bit that executeBindings never reads.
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
        // Only BR.click is handled; other ids return false.
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy Click) {
        // The callbacks read mClick when tapped, so a new proxy, or null, applies from the next
        // tap without a rebind.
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
        // Swap-and-clear under the lock: flags set while this pass runs schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy click = mClick;
        // Example: the first pass after the constructor sees 0x2 and attaches the listeners. A
        // pass triggered only by setClick sees 0x1 and does nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.back.setOnClickListener(mCallback194);
            this.mboundView2.setOnClickListener(mCallback195);
            this.mboundView3.setOnClickListener(mCallback196);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping the text at slot 2 fires mCallback195 with id 2 and reaches
        // toMyCustomAudio. An id outside 1–3 is ignored.
        switch (sourceId) {
            case 1:
                callbackExit(sourceId, callbackArg_0);
                break;
            case 2:
                callbackToMyCustomAudio(sourceId, callbackArg_0);
                break;
            case 3:
                callbackChooseCustomAudio(sourceId, callbackArg_0);
                break;
        }
    }
    /**
     * Reads mClick once into a local, so the check and the call see the same object. A null proxy
     * makes the tap a no-op.
     */
    private void callbackExit(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.exit();
        }
    }
    private void callbackToMyCustomAudio(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.toMyCustomAudio();
        }
    }
    private void callbackChooseCustomAudio(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.chooseCustomAudio();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
