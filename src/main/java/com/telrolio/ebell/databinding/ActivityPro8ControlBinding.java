/*
 * Wraps the views of the pro8 control screen's layout: each public final field holds one view from
 * the inflated hierarchy, and two bindable variables carry a view model and a click handler.
 * Subclasses find the views, pass them to the protected constructor in a fixed order, and
 * implement setVm and setClick. All static inflate and bind methods end in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_pro8_control, and the data binding library
 * resolves the concrete class for that layout. Callers get an instance that way, then set the
 * click handler so that clicks reach it.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.pro8.Pro8ControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPro8ControlBinding extends ViewDataBinding {

    @NonNull
    public final ImageView alarmRecord;

    @NonNull
    public final ImageView alarmRecordPoint;

    @NonNull
    public final RLinearLayout connectLayout;

    @NonNull
    public final TextView connectStatus;

    /**
     * The only view field marked nullable, because one subclass passes null for it; check it
     * before use.
     */
    @Nullable
    public final LottieAnimationView customLottie;

    @NonNull
    public final ImageView disconnectImg;

    @NonNull
    public final TextView dragTip;

    @NonNull
    public final ImageView exit;

    @NonNull
    public final SwitchView lamp;

    @NonNull
    public final ConstraintLayout layoutConnect;

    @NonNull
    public final ImageView lightNum1;

    @NonNull
    public final ImageView lightNum2;

    @NonNull
    public final ImageView lightNum3;

    @NonNull
    public final ImageView lightNum4;

    @NonNull
    public final RFrameLayout loading;

    @NonNull
    public final RTextView reconnect;

    @NonNull
    public final TextView reconnectTip;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final ImageView repeater;

    @NonNull
    public final RLinearLayout repeaterRunLayout;

    @NonNull
    public final ImageView setting;

    @NonNull
    public final SwitchView shock;

    @NonNull
    public final SwitchView silence;

    @NonNull
    public final ImageView silenceHalf;

    @NonNull
    public final RecyclerView smallTx;

    @NonNull
    public final LinearLayout txSmallLayout;

    @NonNull
    public final ImageView voltageImg;

    @NonNull
    public final TextView volume;

    @NonNull
    public final ImageView volumeImg;

    @NonNull
    public final SubsectionSeekbar7 volumeSeekbar;

    /**
     * Stored here so getVm works for every subclass; subclasses write it in setVm.
     */
    @Bindable
    protected EBellViewModel mVm;

    /**
     * Read by subclasses each time a bound view is clicked, so the handler in place at click time
     * is the one that runs.
     */
    @Bindable
    protected Pro8ControlActivity.ClickProxy mClick;

    /**
     * Each argument is stored in the field of the same name. Many parameters share a type, such as
     * the ImageViews, so swapping two arguments in a subclass still compiles but binds the wrong
     * views. _localFieldCount goes to ViewDataBinding as the number of observed fields; both
     * subclasses pass 0.
     */
    protected ActivityPro8ControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView alarmRecord, ImageView alarmRecordPoint, RLinearLayout connectLayout,
        TextView connectStatus, LottieAnimationView customLottie, ImageView disconnectImg,
        TextView dragTip, ImageView exit, SwitchView lamp, ConstraintLayout layoutConnect,
        ImageView lightNum1, ImageView lightNum2, ImageView lightNum3, ImageView lightNum4,
        RFrameLayout loading, RTextView reconnect, TextView reconnectTip, RecyclerView recycler,
        SmartRefreshLayout refresh, ImageView repeater, RLinearLayout repeaterRunLayout,
        ImageView setting, SwitchView shock, SwitchView silence, ImageView silenceHalf,
        RecyclerView smallTx, LinearLayout txSmallLayout, ImageView voltageImg, TextView volume,
        ImageView volumeImg, SubsectionSeekbar7 volumeSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmRecord = alarmRecord;
        this.alarmRecordPoint = alarmRecordPoint;
        this.connectLayout = connectLayout;
        this.connectStatus = connectStatus;
        this.customLottie = customLottie;
        this.disconnectImg = disconnectImg;
        this.dragTip = dragTip;
        this.exit = exit;
        this.lamp = lamp;
        this.layoutConnect = layoutConnect;
        this.lightNum1 = lightNum1;
        this.lightNum2 = lightNum2;
        this.lightNum3 = lightNum3;
        this.lightNum4 = lightNum4;
        this.loading = loading;
        this.reconnect = reconnect;
        this.reconnectTip = reconnectTip;
        this.recycler = recycler;
        this.refresh = refresh;
        this.repeater = repeater;
        this.repeaterRunLayout = repeaterRunLayout;
        this.setting = setting;
        this.shock = shock;
        this.silence = silence;
        this.silenceHalf = silenceHalf;
        this.smallTx = smallTx;
        this.txSmallLayout = txSmallLayout;
        this.voltageImg = voltageImg;
        this.volume = volume;
        this.volumeImg = volumeImg;
        this.volumeSeekbar = volumeSeekbar;
    }

    /**
     * Implementations store the model in mVm.
     */
    public abstract void setVm(@Nullable EBellViewModel vm);

    @Nullable
    public EBellViewModel getVm() {
        return mVm;
    }

    /**
     * Implementations store the handler in mClick, where click dispatch reads it.
     */
    public abstract void setClick(@Nullable Pro8ControlActivity.ClickProxy click);

    @Nullable
    public Pro8ControlActivity.ClickProxy getClick() {
        return mClick;
    }

    /**
     * Inflates with no parent, so no parent layout params are applied and the root is left
     * unattached.
     */
    @NonNull
    public static ActivityPro8ControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is the binding component used by the data binding library; the
     * single-argument form passes the default one.
     */
    @NonNull
    @Deprecated
    public static ActivityPro8ControlBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return ViewDataBinding.<ActivityPro8ControlBinding>inflateInternal(inflater, R.layout.activity_pro8_control, null, false, component);
    }

    /**
     * With attachToRoot true the inflated root is added to root; with false, root only supplies
     * layout params.
     */
    @NonNull
    public static ActivityPro8ControlBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPro8ControlBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object component) {
        return ViewDataBinding.<ActivityPro8ControlBinding>inflateInternal(inflater, R.layout.activity_pro8_control, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from activity_pro8_control, using the default component.
     */
    public static ActivityPro8ControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPro8ControlBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the lookup for this layout id returns a subclass of this type.
        return (ActivityPro8ControlBinding)bind(component, view, R.layout.activity_pro8_control);
    }
}
