/*
 * Declares the typed view fields and two bindable variables, a view model and a click handler, for
 * the cube control layout, together with static factories that inflate or bind that layout. The
 * constructor only stores the views it is given. A concrete subclass maps the inflated tree,
 * passes the views in constructor order, and implements setVm and setClick, which decide how the
 * variables reach the views. The getters return whatever value the fields hold, which is null
 * until something stores one. The inflate overloads that take no component delegate to the
 * deprecated overloads, passing DataBindingUtil's default component.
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
import com.telrolio.ebell.ui.activity.cube.CubeControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCubeControlBinding extends ViewDataBinding {
    /**
     * Each view field is final and marked NonNull, so a view is expected for every constructor
     * argument. The fields are public, so screen code can use the views directly without a lookup.
     */
    @NonNull
    public final ImageView alarmRecord;
    @NonNull
    public final ImageView alarmRecordPoint;
    @NonNull
    public final SwitchView brightness;
    @NonNull
    public final ImageView changeLight;
    @NonNull
    public final RLinearLayout connectLayout;
    @NonNull
    public final TextView connectStatus;
    @NonNull
    public final ImageView connectStatusImg;
    @NonNull
    public final LottieAnimationView customLottie;
    @NonNull
    public final ImageView disconnectImg;
    @NonNull
    public final TextView dragTip;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final ImageView exit;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ConstraintLayout layoutConnect;
    @NonNull
    public final LottieAnimationView light1;
    @NonNull
    public final LottieAnimationView light2;
    @NonNull
    public final LottieAnimationView light3;
    @NonNull
    public final LottieAnimationView light4;
    @NonNull
    public final LinearLayout lightInfoLayout;
    @NonNull
    public final LinearLayout lightLogoInfo;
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
    public final ImageView settingPoint;
    @NonNull
    public final SwitchView silence;
    @NonNull
    public final ImageView silenceHalf;
    @NonNull
    public final RecyclerView smallTx;
    @NonNull
    public final ImageView sync;
    @NonNull
    public final LinearLayout txSmallLayout;
    @NonNull
    public final SwitchView vibration;
    @NonNull
    public final ImageView voltageImg;
    @NonNull
    public final TextView volume;
    @NonNull
    public final ImageView volumeImg;
    @NonNull
    public final SubsectionSeekbar10 volumeSeekbar;
    @NonNull
    public final ImageView waveSetting;
    @NonNull
    public final SwitchView weather;
    @NonNull
    public final ImageView weatherHalf;
    /**
     * Holds the view model given to the binding. This class never assigns it, so it stays null
     * unless a subclass stores one.
     */
    @Bindable
    protected EBellViewModel mVm;
    /**
     * Holds the click handler. As with mVm, nothing in this class writes it, so getClick returns
     * null until a subclass sets it.
     */
    @Bindable
    protected CubeControlActivity.ClickProxy mClick;
    /**
     * Parameters follow the field order and each one is stored unchanged. A subclass that passed
     * two views of the same type swapped would silently fill the wrong fields. _localFieldCount
     * goes to the base class as the number of observable fields the subclass tracks.
     */
    protected ActivityCubeControlBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView alarmRecord, ImageView alarmRecordPoint, SwitchView brightness, ImageView changeLight, RLinearLayout connectLayout, TextView connectStatus, ImageView connectStatusImg, LottieAnimationView customLottie, ImageView disconnectImg, TextView dragTip, View emptyLayout, ImageView exit, ImageView imgLogo, ConstraintLayout layoutConnect, LottieAnimationView light1, LottieAnimationView light2, LottieAnimationView light3, LottieAnimationView light4, LinearLayout lightInfoLayout, LinearLayout lightLogoInfo, RFrameLayout loading, RTextView reconnect, TextView reconnectTip, RecyclerView recycler, SmartRefreshLayout refresh, ImageView repeater, RLinearLayout repeaterRunLayout, ImageView setting, ImageView settingPoint, SwitchView silence, ImageView silenceHalf, RecyclerView smallTx, ImageView sync, LinearLayout txSmallLayout, SwitchView vibration, ImageView voltageImg, TextView volume, ImageView volumeImg, SubsectionSeekbar10 volumeSeekbar, ImageView waveSetting, SwitchView weather, ImageView weatherHalf) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmRecord = alarmRecord;
        this.alarmRecordPoint = alarmRecordPoint;
        this.brightness = brightness;
        this.changeLight = changeLight;
        this.connectLayout = connectLayout;
        this.connectStatus = connectStatus;
        this.connectStatusImg = connectStatusImg;
        this.customLottie = customLottie;
        this.disconnectImg = disconnectImg;
        this.dragTip = dragTip;
        this.emptyLayout = emptyLayout;
        this.exit = exit;
        this.imgLogo = imgLogo;
        this.layoutConnect = layoutConnect;
        this.light1 = light1;
        this.light2 = light2;
        this.light3 = light3;
        this.light4 = light4;
        this.lightInfoLayout = lightInfoLayout;
        this.lightLogoInfo = lightLogoInfo;
        this.loading = loading;
        this.reconnect = reconnect;
        this.reconnectTip = reconnectTip;
        this.recycler = recycler;
        this.refresh = refresh;
        this.repeater = repeater;
        this.repeaterRunLayout = repeaterRunLayout;
        this.setting = setting;
        this.settingPoint = settingPoint;
        this.silence = silence;
        this.silenceHalf = silenceHalf;
        this.smallTx = smallTx;
        this.sync = sync;
        this.txSmallLayout = txSmallLayout;
        this.vibration = vibration;
        this.voltageImg = voltageImg;
        this.volume = volume;
        this.volumeImg = volumeImg;
        this.volumeSeekbar = volumeSeekbar;
        this.waveSetting = waveSetting;
        this.weather = weather;
        this.weatherHalf = weatherHalf;
    }
    /**
     * Abstract, so the subclass decides how the model is stored and when the views are refreshed
     * from it.
     */
    public abstract void setVm(@Nullable EBellViewModel vm);
    @Nullable
    public EBellViewModel getVm() {
        return mVm;
    }
    /**
     * Abstract like setVm; what a tap does depends on how the subclass passes clicks to this
     * handler.
     */
    public abstract void setClick(@Nullable CubeControlActivity.ClickProxy click);
    @Nullable
    public CubeControlActivity.ClickProxy getClick() {
        return mClick;
    }
    /**
     * Uses DataBindingUtil's default component, which is null unless the app has set one.
     */
    @NonNull
    public static ActivityCubeControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCubeControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false the inflated tree is not added to root, and root only supplies
     * layout parameters. With root null the tree is returned unattached.
     */
    @NonNull
    @Deprecated
    public static ActivityCubeControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCubeControlBinding>inflateInternal(inflater, R.layout.activity_cube_control, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityCubeControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view's layout parameters come
        // only from the layout itself.
        return ViewDataBinding.<ActivityCubeControlBinding>inflateInternal(inflater, R.layout.activity_cube_control, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_cube_control instead of inflating a new tree.
     */
    public static ActivityCubeControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCubeControlBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityCubeControlBinding)bind(component, view, R.layout.activity_cube_control);
    }
}
