/*
 * Connects the record detail screen's views to a RecordDetailActivity.ClickProxy. The constructor
 * pulls 32 views out of the inflated root, passes 28 to the base class and keeps the root, exit,
 * share and play/pause views itself. It then wires three click wrappers with source ids 1 exit, 2
 * share and 3 play/pause. Clicks come back through _internalCallbackOnClick, which forwards to the
 * current mClick or does nothing when it is null. Bit 0x2 of mDirtyFlags, set at construction or
 * by invalidateAll, makes executeBindings attach the listeners; bit 0x1 from setClick needs no
 * view update.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityRecordDetailBindingImpl extends ActivityRecordDetailBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 31 of the bindings array are located by view id; slots 0 to 3 are not listed
        // here and are the root and the three clickable views kept as private fields.
        sViewsWithIds.put(R.id.record_time, 4);
        sViewsWithIds.put(R.id.serial, 5);
        sViewsWithIds.put(R.id.custom_name, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.weather_group, 8);
        sViewsWithIds.put(R.id.weather, 9);
        sViewsWithIds.put(R.id.weather_status, 10);
        sViewsWithIds.put(R.id.humidity_group, 11);
        sViewsWithIds.put(R.id.humidity, 12);
        sViewsWithIds.put(R.id.wind_group, 13);
        sViewsWithIds.put(R.id.wind_speed, 14);
        sViewsWithIds.put(R.id.pressure_group, 15);
        sViewsWithIds.put(R.id.pressure, 16);
        sViewsWithIds.put(R.id.out_distance, 17);
        sViewsWithIds.put(R.id.return_distance, 18);
        sViewsWithIds.put(R.id.max_speed, 19);
        sViewsWithIds.put(R.id.device_tx_bg, 20);
        sViewsWithIds.put(R.id.device_image, 21);
        sViewsWithIds.put(R.id.device_alarm, 22);
        sViewsWithIds.put(R.id.device_dropback, 23);
        sViewsWithIds.put(R.id.device_r4_alarm, 24);
        sViewsWithIds.put(R.id.device_r4_alarm_all, 25);
        sViewsWithIds.put(R.id.distance, 26);
        sViewsWithIds.put(R.id.speed, 27);
        sViewsWithIds.put(R.id.time, 28);
        sViewsWithIds.put(R.id.record_direction_timeline, 29);
        sViewsWithIds.put(R.id.record_playback_seekbar, 30);
        sViewsWithIds.put(R.id.play_icon, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView exitView;
    @NonNull
    private final com.ruffian.library.widget.RLinearLayout shareLayout;
    @NonNull
    private final com.ruffian.library.widget.RFrameLayout playPauseLayout;
    // listeners
    private final android.view.View.OnClickListener shareListener;
    private final android.view.View.OnClickListener playPauseListener;
    private final android.view.View.OnClickListener exitListener;

    public ActivityRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the length of the bindings array, one more than the highest slot, 31, which holds
        // play_icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // address comes from slot 7 and customName from slot 6. A mismatch would bind the wrong
        // view or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (com.airbnb.lottie.LottieAnimationView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.telrolio.ebell.ui.view.AlarmDirectionTimelineView) bindings[29]
            , (com.telrolio.ebell.ui.view.RecordPlaybackSeekBarView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (com.ruffian.library.widget.RTextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and the kept views are cleared once they have been located, so they
        // carry no tag values afterwards.
        this.rootLayout.setTag(null);
        this.exitView = (android.widget.ImageView) bindings[1];
        this.exitView.setTag(null);
        this.shareLayout = (com.ruffian.library.widget.RLinearLayout) bindings[2];
        this.shareLayout.setTag(null);
        this.playPauseLayout = (com.ruffian.library.widget.RFrameLayout) bindings[3];
        this.playPauseLayout.setTag(null);
        setRootTag(root);
        // listeners
        shareListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        // Source ids must match the case labels in _internalCallbackOnClick: shareListener uses 2
        // for toShare, playPauseListener uses 3 for playOrPause, and exitListener uses 1 for exit.
        playPauseListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        exitListener = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        // Last step, so the first executeBindings sees bit 0x2 and attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing the initial all-ones value and any pending 0x1 bit;
                // executeBindings reads no other bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.record.RecordDetailActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.telrolio.ebell.ui.activity.record.RecordDetailActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed, but executeBindings acts only on 0x2, so the
            // attached listeners stay and read the new mClick at the next click.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change of the bindable click property before the rebind is requested.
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
        // Flags are read and reset in one locked step, so a bit set during this pass is kept for
        // the next pass rather than dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.record.RecordDetailActivity.ClickProxy click = mClick;
        // With only a click change pending (dirtyFlags 0x1), this check fails and the pass ends
        // without touching views.
        if ((dirtyFlags & 0x2L) != 0) {

            this.exitView.setOnClickListener(exitListener);
            this.shareLayout.setOnClickListener(shareListener);
            this.playPauseLayout.setOnClickListener(playPauseListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.telrolio.ebell.ui.activity.record.RecordDetailActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click != null
        boolean clickJavaLangObjectNull_1 = false;



        // mClick is read once before the switch, so the null check and the call use the same
        // reference; for example, a tap on playPauseLayout arrives as source id 3 and calls
        // playOrPause() only when a ClickProxy is set.
        switch(sourceId) {
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toShare();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {




                    click.playOrPause();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.exit();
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
