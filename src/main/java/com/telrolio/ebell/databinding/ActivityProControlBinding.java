/*
 * Declares the binding for the activity_pro_control layout. It exposes public final references to
 * the layout's views (connection views, switches, lists, the volume seekbar and the refresh
 * container) and two bindable variables, an EBellViewModel and a ProControlActivity click handler.
 * The constructor only stores views that ActivityProControlBindingImpl has already resolved from
 * the inflated tree. Every static inflate and bind factory goes through ViewDataBinding with
 * R.layout.activity_pro_control, and the concrete class supplies setVm and setClick.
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
import com.telrolio.ebell.ui.activity.pro.ProControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityProControlBinding extends ViewDataBinding {
  /**
   * Tapping this image calls ClickProxy.toAlarmRecord, through the listener that
   * ActivityProControlBindingImpl attaches.
   */
  @NonNull
  public final ImageView alarmRecord;

  @NonNull
  public final ImageView alarmRecordPoint;

  @NonNull
  public final RLinearLayout connectLayout;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final LottieAnimationView customLottie;

  @NonNull
  public final ImageView disconnectImg;

  @NonNull
  public final TextView dragTip;

  /**
   * Tapping this image calls ClickProxy.quit on the current handler.
   */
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

  /**
   * Tapping this view calls ClickProxy.toReconnect on the current handler.
   */
  @NonNull
  public final RTextView reconnect;

  @NonNull
  public final TextView reconnectTip;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Filled from slot 0 of the bindings array in ActivityProControlBindingImpl.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final ImageView repeater;

  @NonNull
  public final RLinearLayout repeaterRunLayout;

  /**
   * Tapping this image calls ClickProxy.toSetting on the current handler.
   */
  @NonNull
  public final ImageView setting;

  @NonNull
  public final SwitchView shock;

  @NonNull
  public final SwitchView silence;

  /**
   * Tapping this image calls ClickProxy.clickHalfSilence on the current handler.
   */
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
   * Set through setVm, which in ActivityProControlBindingImpl stores the value without marking
   * anything dirty, so changing it makes no view update.
   */
  @Bindable
  protected EBellViewModel mVm;

  /**
   * Each click callback reads this field at tap time. While it is null, taps on the wired views do
   * nothing.
   */
  @Bindable
  protected ProControlActivity.ClickProxy mClick;

  /**
   * _localFieldCount passes straight to ViewDataBinding, and the concrete class passes 0. Each
   * view argument must belong to the same inflated tree, because these final fields are never
   * reassigned.
   */
  protected ActivityProControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @Nullable
  public EBellViewModel getVm() {
    return mVm;
  }

  @Nullable
  public ProControlActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Abstract so that the concrete binding decides which dirty bits, if any, a new value sets.
   */
  public abstract void setVm(@Nullable EBellViewModel vm);

  public abstract void setClick(@Nullable ProControlActivity.ClickProxy click);

  /**
   * With attachToRoot true the inflated tree is added to root. Either way, root supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityProControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProControlBinding>inflateInternal(inflater, R.layout.activity_pro_control, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and uses the default DataBindingComponent from DataBindingUtil.
   */
  @NonNull
  public static ActivityProControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProControlBinding>inflateInternal(inflater, R.layout.activity_pro_control, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from activity_pro_control, using the default component.
   */
  public static ActivityProControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProControlBinding)bind(component, view, R.layout.activity_pro_control);
  }
}
