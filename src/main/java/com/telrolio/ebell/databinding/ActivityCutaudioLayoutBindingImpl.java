/*
 * Binds the audio-cutting layout to a CutAudioFragment.ClickProxy. The constructor maps nine view
 * slots, keeps the four views the superclass has no fields for, and builds four callback listeners
 * with source ids 1 to 4. executeBindings attaches the listeners once it sees the 0x2 bit set by
 * invalidateAll. A click reaches _internalCallbackOnClick, which reads the current proxy and calls
 * cancel, saveAudio, editName or controlAudio, or drops the click if no proxy is set. The dirty
 * bits in mDirtyFlags are read and changed only while synchronized on this.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityCutaudioLayoutBindingImpl extends ActivityCutaudioLayoutBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings receives null.
        sIncludes = null;
        // Slots 5 to 8 are found by id, in order: audio name, length tip, waveform seek bar and
        // audio edit view. Slots 0 to 4 are the views the layout marks for binding, with control
        // in slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audio_name, 5);
        sViewsWithIds.put(R.id.length_tip, 6);
        sViewsWithIds.put(R.id.waveformSeekBar, 7);
        sViewsWithIds.put(R.id.audio_edit_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.ruffian.library.widget.RTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * The suffix and the source id differ: mCallback148 is id 1, 149 is id 2, 150 is id 3 and 151
     * is id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback148;
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    @Nullable
    private final android.view.View.OnClickListener mCallback150;

    public ActivityCutaudioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, cover the highest slot, 8, used by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCutaudioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (com.telrolio.ebell.ui.widget.AudioEditView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.velvonor.lib.WaveformSeekBar) bindings[7]
            );
        // control sits in slot 4 and was found by tag like slots 0 to 3, so its tag is reset as
        // well.
        this.control.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback148 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback149 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback151 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback150 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        // Sets the flags to 0x2 and requests a rebind, which is what first attaches the four
        // listeners built just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, so a pending 0x1 from setClick is discarded;
                // executeBindings attaches nothing for that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, which holds before the first executeBindings and after
            // any setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.click and returns false for any other id. A value of the wrong type
        // fails the cast, while null clears the proxy.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy Click) {
        // The listeners read mClick at click time, so a new proxy applies to the next click
        // without rewiring.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a concurrent setClick leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy click = mClick;
        // Pairs views and ids: mboundView1 with id 1, mboundView2 with id 2, mboundView3 with id 3
        // and control with id 4.
        if ((dirtyFlags & 0x2L) != 0) {

            this.control.setOnClickListener(mCallback151);
            this.mboundView1.setOnClickListener(mCallback148);
            this.mboundView2.setOnClickListener(mCallback149);
            this.mboundView3.setOnClickListener(mCallback150);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping control fires the listener with id 4, so case 4 calls controlAudio on
        // the proxy current at that moment. Ids outside 1 to 4 do nothing, and the clicked view
        // argument is unused.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy click = mClick;



                // Without a proxy the click is ignored; the local copy keeps a concurrent
                // setClick(null) from breaking the call.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.saveAudio();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.editName();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.telrolio.ebell.ui.fragment.CutAudioFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.controlAudio();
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
