/*
 * Binds the variant of the pro8 control layout with five clickable views, no private bound views,
 * and no Lottie view, so customLottie is null. The constructor collects views with mapBindings,
 * hands them to the base class, makes five listeners numbered 1 to 5, and calls invalidateAll. The
 * next executeBindings attaches the listeners. A click passes its number to
 * _internalCallbackOnClick, which calls the matching method on the current mClick if one is set.
 * The source ids here do not match the other binding's: id 2 means toReconnect here but
 * clickBaitReminder there.
 */
package com.telrolio.ebell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;

public class ActivityPro8ControlBindingRuImpl extends ActivityPro8ControlBinding implements com.telrolio.ebell.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id. Slots 0 to 5 are left out because
     * those views are found by binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Ids: mCallback88 is 1 (silenceHalf), mCallback89 is 2 (reconnect), mCallback90 is 3 (exit),
     * mCallback91 is 4 (alarmRecord), and mCallback92 is 5 (setting).
     */
    private final View.OnClickListener mCallback89;
    private final View.OnClickListener mCallback92;
    private final View.OnClickListener mCallback90;
    private final View.OnClickListener mCallback88;
    private final View.OnClickListener mCallback91;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 6 to 29, so 30 entries are needed.
        sViewsWithIds.put(R.id.layout_connect, 6);
        sViewsWithIds.put(R.id.repeater_run_layout, 7);
        sViewsWithIds.put(R.id.light_num_1, 8);
        sViewsWithIds.put(R.id.light_num_2, 9);
        sViewsWithIds.put(R.id.light_num_3, 10);
        sViewsWithIds.put(R.id.light_num_4, 11);
        sViewsWithIds.put(R.id.voltage_img, 12);
        sViewsWithIds.put(R.id.repeater, 13);
        sViewsWithIds.put(R.id.shock, 14);
        sViewsWithIds.put(R.id.lamp, 15);
        sViewsWithIds.put(R.id.silence, 16);
        sViewsWithIds.put(R.id.volume_img, 17);
        sViewsWithIds.put(R.id.volume, 18);
        sViewsWithIds.put(R.id.volume_seekbar, 19);
        sViewsWithIds.put(R.id.tx_small_layout, 20);
        sViewsWithIds.put(R.id.drag_tip, 21);
        sViewsWithIds.put(R.id.small_tx, 22);
        sViewsWithIds.put(R.id.connect_layout, 23);
        sViewsWithIds.put(R.id.loading, 24);
        sViewsWithIds.put(R.id.disconnect_img, 25);
        sViewsWithIds.put(R.id.reconnect_tip, 26);
        sViewsWithIds.put(R.id.recycler, 27);
        sViewsWithIds.put(R.id.connect_status, 28);
        sViewsWithIds.put(R.id.alarm_record_point, 29);
    }

    public ActivityPro8ControlBindingRuImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the bindings array size, one past the highest slot, 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPro8ControlBindingRuImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order. Slot 0 is the
        // SmartRefreshLayout root, and slot 4 is alarmRecord.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[29]
            , (com.ruffian.library.widget.RLinearLayout) bindings[23]
            , (android.widget.TextView) bindings[28]
            // this layout variant has no custom Lottie view
            , null
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.ruffian.library.widget.RFrameLayout) bindings[24]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (com.ruffian.library.widget.RLinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[14]
            , (com.telrolio.ebell.ui.widget.SwitchView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (com.telrolio.ebell.ui.view.SubsectionSeekbar7) bindings[19]
            );
        // The binding tags used to find these views are cleared once the views are held in fields.
        this.alarmRecord.setTag(null);
        this.exit.setTag(null);
        this.reconnect.setTag(null);
        this.refresh.setTag(null);
        this.setting.setTag(null);
        this.silenceHalf.setTag(null);
        // Records this binding on the root so that a lookup on that view finds it.
        setRootTag(root);
        mCallback89 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 2);
        mCallback92 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 5);
        mCallback90 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 3);
        mCallback88 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 1);
        mCallback91 = new com.telrolio.ebell.generated.callback.OnClickListener(this, 4);
        // Sets bit 0x4 so that the first binding pass attaches the five listeners.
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
     * Only stores the model; no bit is set and no rebind is requested.
     */
    public void setVm(@Nullable com.telrolio.ebell.viewmodel.EBellViewModel Vm) {
        this.mVm = Vm;
    }
    /**
     * Marks bit 0x2 and requests a rebind. Listeners read mClick at click time, so the new handler
     * is used from the next click on.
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
        // The flags are copied and zeroed under the lock, so bits set during this pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;

        // Only a full invalidation attaches listeners. For example, flags of 0x2 from setClick
        // alone skip this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.alarmRecord.setOnClickListener(mCallback91);
            this.exit.setOnClickListener(mCallback90);
            this.reconnect.setOnClickListener(mCallback89);
            this.setting.setOnClickListener(mCallback92);
            this.silenceHalf.setOnClickListener(mCallback88);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mClick is read on every click, and a null handler makes the click do nothing.
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull3 = false;



                clickJavaLangObjectNull3 = (click) != (null);
                if (clickJavaLangObjectNull3) {



                    click.clickHalfSilence();
                }
                break;
            }
            // Id 2 comes from reconnect.
            case 2: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull1 = false;



                clickJavaLangObjectNull1 = (click) != (null);
                if (clickJavaLangObjectNull1) {



                    click.toReconnect();
                }
                break;
            }
            // Id 3 comes from exit.
            case 3: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull4 = false;



                clickJavaLangObjectNull4 = (click) != (null);
                if (clickJavaLangObjectNull4) {



                    click.quit();
                }
                break;
            }
            // Id 4 comes from alarmRecord.
            case 4: {
                com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity.ClickProxy click = mClick;
                boolean clickJavaLangObjectNull5 = false;



                clickJavaLangObjectNull5 = (click) != (null);
                if (clickJavaLangObjectNull5) {



                    click.toAlarmRecord();
                }
                break;
            }
            // Id 5 comes from setting.
            case 5: {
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
