/*
 * Exposes the camp-light control layout as forty-two public final views, plus two bindable
 * variables: a CampLightControlActivity.ClickProxy and an EBellViewModel. A subclass passes every
 * view through the constructor and implements setClick and setVm, which are the only writers of
 * mClick and mVm declared here. The static factories supply DataBindingUtil.getDefaultComponent()
 * and pass R.layout.activity_camp_light to ViewDataBinding.inflateInternal or bind, casting the
 * result to this type. Apart from the platform widgets, the view types come from Lottie, the
 * ruffian widget library, SmartRefreshLayout and the app's own SubsectionSeekbar10 and SwitchView.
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
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCampLightBinding extends ViewDataBinding {
    @NonNull
    public final ImageView alarmRecord;
    @NonNull
    public final ImageView alarmRecordPoint;
    @NonNull
    public final ImageView changeCube;
    /**
     * connectLayout, lightModeHigh, lightModeLow and lightModeSwitchLayout are declared as
     * RLinearLayout, so code using these fields depends on the ruffian library types.
     */
    @NonNull
    public final RLinearLayout connectLayout;
    @NonNull
    public final TextView connectStatus;
    /**
     * customLottie and lightAlarmImg are declared as LottieAnimationView, so callers control them
     * through Lottie's API rather than ImageView's.
     */
    @NonNull
    public final LottieAnimationView customLottie;
    @NonNull
    public final ImageView disconnectImg;
    @NonNull
    public final TextView dragTip;
    @NonNull
    public final ImageView exit;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ConstraintLayout layoutConnect;
    @NonNull
    public final LottieAnimationView lightAlarmImg;
    @NonNull
    public final ImageView lightBg;
    @NonNull
    public final ImageView lightImg;
    @NonNull
    public final LinearLayout lightInfoLayout;
    @NonNull
    public final ConstraintLayout lightLogoInfo;
    @NonNull
    public final RLinearLayout lightModeHigh;
    @NonNull
    public final ImageView lightModeHighImg;
    @NonNull
    public final TextView lightModeHighName;
    @NonNull
    public final RLinearLayout lightModeLow;
    @NonNull
    public final ImageView lightModeLowImg;
    @NonNull
    public final TextView lightModeLowName;
    @NonNull
    public final RLinearLayout lightModeSwitchLayout;
    @NonNull
    public final ImageView lightSwitch;
    /**
     * loading is an RFrameLayout and reconnect an RTextView, both from the same ruffian library as
     * the RLinearLayout fields.
     */
    @NonNull
    public final RFrameLayout loading;
    @NonNull
    public final RTextView reconnect;
    @NonNull
    public final TextView reconnectTip;
    /**
     * recycler and smallTx are both RecyclerView, and nothing in this class sets an adapter or
     * layout manager on them.
     */
    @NonNull
    public final RecyclerView recycler;
    /**
     * Declared as a SmartRefreshLayout, so any refresh listener is set through that library's API.
     */
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final LinearLayout reminderLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final ImageView setting;
    @NonNull
    public final ImageView settingPoint;
    /**
     * silence uses the app's SwitchView type, not a platform switch.
     */
    @NonNull
    public final SwitchView silence;
    @NonNull
    public final ImageView silenceHalf;
    @NonNull
    public final RecyclerView smallTx;
    @NonNull
    public final ImageView sos;
    @NonNull
    public final LinearLayout txSmallLayout;
    @NonNull
    public final ImageView voltageImg;
    @NonNull
    public final TextView volume;
    @NonNull
    public final ImageView volumeImg;
    /**
     * Declared with the app's SubsectionSeekbar10 type, not a platform SeekBar.
     */
    @NonNull
    public final SubsectionSeekbar10 volumeSeekbar;
    @Bindable
    protected CampLightControlActivity.ClickProxy mClick;
    @Bindable
    protected EBellViewModel mVm;

    /**
     * The forty-two views arrive in alphabetical field order, and many neighbours share a type
     * such as ImageView. A misordered argument would therefore still compile and silently bind the
     * wrong view, so the subclass's call must follow this exact order.
     */
    protected ActivityCampLightBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView alarmRecord, ImageView alarmRecordPoint, ImageView changeCube, RLinearLayout connectLayout, TextView connectStatus, LottieAnimationView customLottie, ImageView disconnectImg, TextView dragTip, ImageView exit, ImageView imgLogo, ConstraintLayout layoutConnect, LottieAnimationView lightAlarmImg, ImageView lightBg, ImageView lightImg, LinearLayout lightInfoLayout, ConstraintLayout lightLogoInfo, RLinearLayout lightModeHigh, ImageView lightModeHighImg, TextView lightModeHighName, RLinearLayout lightModeLow, ImageView lightModeLowImg, TextView lightModeLowName, RLinearLayout lightModeSwitchLayout, ImageView lightSwitch, RFrameLayout loading, RTextView reconnect, TextView reconnectTip, RecyclerView recycler, SmartRefreshLayout refresh, LinearLayout reminderLayout, LinearLayout rightLayout, ImageView setting, ImageView settingPoint, SwitchView silence, ImageView silenceHalf, RecyclerView smallTx, ImageView sos, LinearLayout txSmallLayout, ImageView voltageImg, TextView volume, ImageView volumeImg, SubsectionSeekbar10 volumeSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmRecord = alarmRecord;
        this.alarmRecordPoint = alarmRecordPoint;
        this.changeCube = changeCube;
        this.connectLayout = connectLayout;
        this.connectStatus = connectStatus;
        this.customLottie = customLottie;
        this.disconnectImg = disconnectImg;
        this.dragTip = dragTip;
        this.exit = exit;
        this.imgLogo = imgLogo;
        this.layoutConnect = layoutConnect;
        this.lightAlarmImg = lightAlarmImg;
        this.lightBg = lightBg;
        this.lightImg = lightImg;
        this.lightInfoLayout = lightInfoLayout;
        this.lightLogoInfo = lightLogoInfo;
        this.lightModeHigh = lightModeHigh;
        this.lightModeHighImg = lightModeHighImg;
        this.lightModeHighName = lightModeHighName;
        this.lightModeLow = lightModeLow;
        this.lightModeLowImg = lightModeLowImg;
        this.lightModeLowName = lightModeLowName;
        this.lightModeSwitchLayout = lightModeSwitchLayout;
        this.lightSwitch = lightSwitch;
        this.loading = loading;
        this.reconnect = reconnect;
        this.reconnectTip = reconnectTip;
        this.recycler = recycler;
        this.refresh = refresh;
        this.reminderLayout = reminderLayout;
        this.rightLayout = rightLayout;
        this.setting = setting;
        this.settingPoint = settingPoint;
        this.silence = silence;
        this.silenceHalf = silenceHalf;
        this.smallTx = smallTx;
        this.sos = sos;
        this.txSmallLayout = txSmallLayout;
        this.voltageImg = voltageImg;
        this.volume = volume;
        this.volumeImg = volumeImg;
        this.volumeSeekbar = volumeSeekbar;
    }

    /**
     * Returns the stored view model without observing it, so it is null before setVm.
     */
    public EBellViewModel getVm() {
        return this.mVm;
    }

    /**
     * Returns the stored proxy directly; it is null until setClick has run.
     */
    public CampLightControlActivity.ClickProxy getClick() {
        return this.mClick;
    }

    public static ActivityCampLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCampLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through the given component; attachToRoot decides whether the new hierarchy is
        // added to root.
        return (ActivityCampLightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camp_light, root, attachToRoot, component);
    }

    public static ActivityCampLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCampLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the inflated hierarchy detached, so the caller must add it
        // to a container.
        return (ActivityCampLightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camp_light, null, false, component);
    }

    public static ActivityCampLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCampLightBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the layout id tells the base class which binding
        // to build.
        return (ActivityCampLightBinding) bind(component, view, R.layout.activity_camp_light);
    }

    /**
     * Abstract here, so storing mVm and scheduling any rebind are left to the subclass.
     */
    public abstract void setVm(@Nullable EBellViewModel Vm);

    /**
     * Like setVm, implemented by the subclass, which stores the value in mClick for getClick to
     * return.
     */
    public abstract void setClick(@Nullable CampLightControlActivity.ClickProxy click);
}
