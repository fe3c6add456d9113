/*
 * Binds the variant of the pro8 control layout that has seven clickable views, two of which are
 * reached only through private fields. The constructor collects the views with mapBindings, passes
 * them to the base class, builds seven click listeners numbered 1 to 7, and calls invalidateAll.
 * The first executeBindings then attaches the listeners. Each click enters
 * _internalCallbackOnClick with its number, reads the current mClick, and calls the matching
 * handler method, or does nothing when no handler is set. mDirtyFlags holds the pending-work bits
 * and is read and written only while synchronized on this.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.ruffian.library.widget.RLinearLayout;

public class ActivityPro8ControlBindingImpl extends ActivityPro8ControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that mapBindings finds by id. Slots 0
     * to 7 are not in the map; those views are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These two clickable containers have no public field, so they are kept here for
     * executeBindings to attach listeners to.
     */
    private final RLinearLayout mboundView2;
    private final RLinearLayout mboundView3;
    /**
     * The number in a field's name is not its source id. For example, mCallback45 carries id 1 and
     * goes on silenceHalf, which calls clickHalfSilence.
     */
    private final View.OnClickListener mCallback49;
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback51;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4 before
     * any binding pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers run from 8 to 32, so the bindings array needs 33 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_connect, 8);
        sViewsWithIds.put(R.id.repeater_run_layout, 9);
        sViewsWithIds.put(R.id.light_num_1, 10);
        sViewsWithIds.put(R.id.light_num_2, 11);
        sViewsWithIds.put(R.id.light_num_3, 12);
        sViewsWithIds.put(R.id.light_num_4, 13);
        sViewsWithIds.put(R.id.voltage_img, 14);
        sViewsWithIds.put(R.id.repeater, 15);
        sViewsWithIds.put(R.id.shock, 16);
        sViewsWithIds.put(R.id.lamp, 17);
        sViewsWithIds.put(R.id.silence, 18);
        sViewsWithIds.put(R.id.volume_img, 19);
        sViewsWithIds.put(R.id.volume, 20);
        sViewsWithIds.put(R.id.volume_seekbar, 21);
        sViewsWithIds.put(R.id.custom_lottie, 22);
        sViewsWithIds.put(R.id.tx_small_layout, 23);
        sViewsWithIds.put(R.id.drag_tip, 24);
        sViewsWithIds.put(R.id.small_tx, 25);
        sViewsWithIds.put(R.id.connect_layout, 26);
        sViewsWithIds.put(R.id.loading, 27);
        sViewsWithIds.put(R.id.disconnect_img, 28);
        sViewsWithIds.put(R.id.reconnect_tip, 29);
        sViewsWithIds.put(R.id.recycler, 30);
        sViewsWithIds.put(R.id.connect_status, 31);
        sViewsWithIds.put(R.id.alarm_record_point, 32);
    }

    public ActivityPro8ControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the bindings array, one more than the highest slot, 32, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPro8ControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to the types the base constructor expects, in its parameter order. For
        // example, slot 0 is the SmartRefreshLayout root, and slot 1 is silenceHalf.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[32]
            , (com.ruffian.library.widget.RLinearLayout) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RFrameLayout) bindings[27]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (com.ruffian.library.widget.RLinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[16]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[21]
            );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields.
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.mboundView2 = (com.ruffian.library.widget.RLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.ruffian.library.widget.RLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        // Stores this binding on the root view so that a later lookup on the same view returns it.
        setRootTag(root);
        // Source ids map to actions: 1 is clickHalfSilence, 2 clickBaitReminder, 3
        // clickPersonalizedAudio, 4 toReconnect, 5 quit, 6 toAlarmRecord and 7 toSetting.
        mCallback49 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback47 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback45 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback50 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 6);
        mCallback48 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        mCallback46 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback51 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 7);
        // Without this, bit 0x4 would never be set and executeBindings would attach no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((com.telrolio.ebell.viewmodel.EBellViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model. It sets no dirty bit and requests no rebind, and executeBindings does
     * not read mVm.
     */
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Sets bit 0x2 and requests a rebind. Listeners read mClick when a click happens, so a new
     * handler takes effect on the next click even though executeBindings only acts on 0x4.
     */
    public void setClick(@Nullable com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The flags are copied and zeroed under the lock, so bits set by another thread during
        // this pass stay for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;

        // Runs only after invalidateAll. For example, flags of 0x4 after construction attach all
        // seven listeners, while flags of 0x2 after setClick alone attach nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            this.alarmRecord.setOnClickListener(mCallback50);
            this.exit.setOnClickListener(mCallback49);
            this.mboundView2.setOnClickListener(mCallback46);
            this.mboundView3.setOnClickListener(mCallback47);
            this.reconnect.setOnClickListener(mCallback48);
            this.setting.setOnClickListener(mCallback51);
            this.silenceHalf.setOnClickListener(mCallback45);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mClick is read fresh on every click; if it is null, the click is dropped.
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull3 = false;



                clickJavaLangObjectNull3 = (click) != (null);
                if (clickJavaLangObjectNull3) {



                    click.clickHalfSilence();
                }
                break;
            }
            // Id 2 comes from mboundView2.
            case 2: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickBaitReminder();
                }
                break;
            }
            // Id 3 comes from mboundView3.
            case 3: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull2 = false;



                clickJavaLangObjectNull2 = (click) != (null);
                if (clickJavaLangObjectNull2) {



                    click.clickPersonalizedAudio();
                }
                break;
            }
            // Id 4 comes from the reconnect text view.
            case 4: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull1 = false;



                clickJavaLangObjectNull1 = (click) != (null);
                if (clickJavaLangObjectNull1) {



                    click.toReconnect();
                }
                break;
            }
            // Id 5 comes from exit.
            case 5: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull4 = false;



                clickJavaLangObjectNull4 = (click) != (null);
                if (clickJavaLangObjectNull4) {



                    click.quit();
                }
                break;
            }
            // Id 6 comes from alarmRecord.
            case 6: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull5 = false;



                clickJavaLangObjectNull5 = (click) != (null);
                if (clickJavaLangObjectNull5) {



                    click.toAlarmRecord();
                }
                break;
            }
            // Id 7 comes from setting.
            case 7: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull6 = false;



                clickJavaLangObjectNull6 = (click) != (null);
                if (clickJavaLangObjectNull6) {



                    click.toSetting();
                }
                break;
            }
        }
    }
}
