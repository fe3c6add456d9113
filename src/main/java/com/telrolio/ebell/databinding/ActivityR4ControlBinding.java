/*
 * Declares the binding type for the activity_r4_control layout. It has one public final field per
 * referenced view, each set once in the constructor, plus two bindable values: an EBellViewModel
 * and a ClickProxy, which only the concrete class stores through the abstract setters. The static
 * inflate and bind overloads pass the layout id to ViewDataBinding or DataBindingUtil, which build
 * the concrete binding and return it as this type. Six view fields are marked @Nullable and need a
 * null check before use.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.telrolio.ebell.ui.activity.r4.R4ControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar6;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityR4ControlBinding extends ViewDataBinding {
  /**
   * Last view model given to setVm; it is protected so the implementation can write it, and getVm
   * returns it unchanged.
   */
  @Bindable
  protected EBellViewModel mVm;

  /**
   * Last click proxy given to setClick; null until one is set.
   */
  @Bindable
  protected R4ControlActivity.ClickProxy mClick;

  public final FrameLayout alarmHistory;

  public final ImageView alarmRecord;

  public final ImageView alarmRecordPoint;

  public final RLinearLayout connectLayout;

  public final TextView connectStatus;

  public final ImageView connectStatusImg;

  public final LinearLayout controlLayout;

  public final LinearLayout controlSmallLayout;

  public final LottieAnimationView customLottie;

  public final ImageView disconnectImg;

  public final TextView dragTip;

  public final ImageView exit;

  public final ImageView historyAlarmImg;

  @Nullable
  public final LottieAnimationView historyAlarmLoading;

  public final ImageView imgLogo;

  public final ConstraintLayout layoutConnect;

  @Nullable
  public final LottieAnimationView light1;

  @Nullable
  public final LottieAnimationView light2;

  @Nullable
  public final LottieAnimationView light3;

  @Nullable
  public final LottieAnimationView light4;

  @Nullable
  public final LottieAnimationView light5;

  public final LinearLayout lightInfoLayout;

  public final ConstraintLayout lightLogoInfo;

  public final RFrameLayout loading;

  public final RTextView reconnect;

  public final TextView reconnectTip;

  public final RecyclerView recycler;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  public final View recyclerEmpty;

  public final SmartRefreshLayout refresh;

  public final ImageView repeater;

  public final RLinearLayout repeaterRunLayout;

  public final ImageView setting;

  public final ImageView settingPoint;

  public final RecyclerView smallTx;

  public final ImageView sync;

  public final LinearLayout txSmallLayout;

  public final SwitchView vibration;

  public final ImageView voltageImg;

  public final TextView volume;

  public final ImageView volumeImg;

  public final SubsectionSeekbar6 volumeSeekbar;

  /**
   * Takes the views in the same order as the fields are declared. The implementation passes
   * entries of its bindings array into these slots by position, so reordering the parameters would
   * hand views to the wrong fields.
   */
  protected ActivityR4ControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout alarmHistory, ImageView alarmRecord, ImageView alarmRecordPoint,
      RLinearLayout connectLayout, TextView connectStatus, ImageView connectStatusImg,
      LinearLayout controlLayout, LinearLayout controlSmallLayout,
      LottieAnimationView customLottie, ImageView disconnectImg, TextView dragTip, ImageView exit,
      ImageView historyAlarmImg, LottieAnimationView historyAlarmLoading, ImageView imgLogo,
      ConstraintLayout layoutConnect, LottieAnimationView light1, LottieAnimationView light2,
      LottieAnimationView light3, LottieAnimationView light4, LottieAnimationView light5,
      LinearLayout lightInfoLayout, ConstraintLayout lightLogoInfo, RFrameLayout loading,
      RTextView reconnect, TextView reconnectTip, RecyclerView recycler, View recyclerEmpty,
      SmartRefreshLayout refresh, ImageView repeater, RLinearLayout repeaterRunLayout,
      ImageView setting, ImageView settingPoint, RecyclerView smallTx, ImageView sync,
      LinearLayout txSmallLayout, SwitchView vibration, ImageView voltageImg, TextView volume,
      ImageView volumeImg, SubsectionSeekbar6 volumeSeekbar) {
    // _localFieldCount tells the base class how many observable fields the implementation tracks
    // for change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmHistory = alarmHistory;
    this.alarmRecord = alarmRecord;
    this.alarmRecordPoint = alarmRecordPoint;
    this.connectLayout = connectLayout;
    this.connectStatus = connectStatus;
    this.connectStatusImg = connectStatusImg;
    this.controlLayout = controlLayout;
    this.controlSmallLayout = controlSmallLayout;
    this.customLottie = customLottie;
    this.disconnectImg = disconnectImg;
    this.dragTip = dragTip;
    this.exit = exit;
    this.historyAlarmImg = historyAlarmImg;
    this.historyAlarmLoading = historyAlarmLoading;
    this.imgLogo = imgLogo;
    this.layoutConnect = layoutConnect;
    this.light1 = light1;
    this.light2 = light2;
    this.light3 = light3;
    this.light4 = light4;
    this.light5 = light5;
    this.lightInfoLayout = lightInfoLayout;
    this.lightLogoInfo = lightLogoInfo;
    this.loading = loading;
    this.reconnect = reconnect;
    this.reconnectTip = reconnectTip;
    this.recycler = recycler;
    this.recyclerEmpty = recyclerEmpty;
    this.refresh = refresh;
    this.repeater = repeater;
    this.repeaterRunLayout = repeaterRunLayout;
    this.setting = setting;
    this.settingPoint = settingPoint;
    this.smallTx = smallTx;
    this.sync = sync;
    this.txSmallLayout = txSmallLayout;
    this.vibration = vibration;
    this.voltageImg = voltageImg;
    this.volume = volume;
    this.volumeImg = volumeImg;
    this.volumeSeekbar = volumeSeekbar;
  }

  /**
   * Implemented by the concrete binding, which decides whether a new view model marks anything
   * dirty or requests a rebind.
   */
  public abstract void setVm(@Nullable EBellViewModel vm);

  /**
   * Returns whatever the implementation last stored, or null before any setVm call.
   */
  @Nullable
  public EBellViewModel getVm() {
    return mVm;
  }

  /**
   * Implemented by the concrete binding; it stores the proxy in mClick for getClick and for click
   * handling.
   */
  public abstract void setClick(@Nullable R4ControlActivity.ClickProxy click);

  /**
   * Returns the last stored proxy, or null before any setClick call.
   */
  @Nullable
  public R4ControlActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_r4_control under root; with attachToRoot false, root only supplies layout
    // parameters and the caller attaches the view.
    return ViewDataBinding.<ActivityR4ControlBinding>inflateInternal(inflater, R.layout.activity_r4_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityR4ControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-less overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityR4ControlBinding>inflateInternal(inflater, R.layout.activity_r4_control, null, false, component);
  }

  /**
   * For a view already inflated from activity_r4_control, for example one set as the activity's
   * content view.
   */
  public static ActivityR4ControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityR4ControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from activity_r4_control; another layout yields a
    // different binding type.
    return (ActivityR4ControlBinding)bind(component, view, R.layout.activity_r4_control);
  }
}
