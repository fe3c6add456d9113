/*
 * Declares one typed handle per view of the activity_camp_light_pro layout, plus the vm and click
 * binding variables and the static entry points that create the binding. Callers get an instance
 * through inflate or bind, and both route to ViewDataBinding using
 * R.layout.activity_camp_light_pro, with the default component unless one is passed. Each public
 * final view field is set once, in the constructor, from views the subclass has already found. The
 * vm and click values live in protected fields that getVm and getClick return, while storing them
 * is left to the abstract setters a subclass implements.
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

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.light.CampLightProControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract so that the subclass decides how views are located and how setting a variable turns
 * into listener or view updates; this class only holds the results.
 */
public abstract class ActivityCampLightProBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmRecord;

  @NonNull
  public final ImageView alarmRecordPoint;

  @NonNull
  public final TextView anti;

  @NonNull
  public final ImageView antiTip;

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
  public final ImageView exit;

  @NonNull
  public final ImageView imgFirefly;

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
  public final LinearLayout lightImgLayout;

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

  @NonNull
  public final RFrameLayout loading;

  @NonNull
  public final RTextView reconnect;

  @NonNull
  public final TextView reconnectTip;

  /**
   * The root of the layout: the Impl passes bindings[0] here, and the Impl constructor tags this
   * view as root.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView settingPoint;

  /**
   * Like steal below, this SwitchView is only exposed as a handle; the Impl attaches no click
   * listener to it, so its toggling is handled elsewhere.
   */
  @NonNull
  public final SwitchView silence;

  @NonNull
  public final ImageView silenceHalf;

  @NonNull
  public final ImageView sos;

  @NonNull
  public final SwitchView steal;

  @NonNull
  public final FrameLayout txLayout;

  @NonNull
  public final ImageView voltageImg;

  @NonNull
  public final TextView volume;

  @NonNull
  public final ImageView volumeImg;

  @NonNull
  public final SubsectionSeekbar10 volumeSeekbar;

  @Bindable
  protected EBellViewModel mVm;

  /**
   * Holds the handler whose methods the click listeners call; it may be null, in which case clicks
   * do nothing.
   */
  @Bindable
  protected CampLightProControlActivity.ClickProxy mClick;

  /**
   * Parameters arrive in the same order as the fields, and each is stored unchanged;
   * _localFieldCount is how many observable fields the subclass tracks, which is 0 for the Impl.
   */
  protected ActivityCampLightProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alarmRecord, ImageView alarmRecordPoint, TextView anti, ImageView antiTip,
      RLinearLayout connectLayout, TextView connectStatus, ImageView connectStatusImg,
      LottieAnimationView customLottie, ImageView disconnectImg, ImageView exit, ImageView imgFirefly,
      ImageView imgLogo, ConstraintLayout layoutConnect, LottieAnimationView lightAlarmImg,
      ImageView lightBg, ImageView lightImg, LinearLayout lightImgLayout, LinearLayout lightInfoLayout,
      ConstraintLayout lightLogoInfo, RLinearLayout lightModeHigh, ImageView lightModeHighImg,
      TextView lightModeHighName, RLinearLayout lightModeLow, ImageView lightModeLowImg,
      TextView lightModeLowName, RLinearLayout lightModeSwitchLayout, ImageView lightSwitch,
      RFrameLayout loading, RTextView reconnect, TextView reconnectTip, SmartRefreshLayout refresh,
      LinearLayout reminderLayout, ImageView setting, ImageView settingPoint, SwitchView silence,
      ImageView silenceHalf, ImageView sos, SwitchView steal, FrameLayout txLayout,
      ImageView voltageImg, TextView volume, ImageView volumeImg, SubsectionSeekbar10 volumeSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecord = alarmRecord;
    this.alarmRecordPoint = alarmRecordPoint;
    this.anti = anti;
    this.antiTip = antiTip;
    this.connectLayout = connectLayout;
    this.connectStatus = connectStatus;
    this.connectStatusImg = connectStatusImg;
    this.customLottie = customLottie;
    this.disconnectImg = disconnectImg;
    this.exit = exit;
    this.imgFirefly = imgFirefly;
    this.imgLogo = imgLogo;
    this.layoutConnect = layoutConnect;
    this.lightAlarmImg = lightAlarmImg;
    this.lightBg = lightBg;
    this.lightImg = lightImg;
    this.lightImgLayout = lightImgLayout;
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
    this.refresh = refresh;
    this.reminderLayout = reminderLayout;
    this.setting = setting;
    this.settingPoint = settingPoint;
    this.silence = silence;
    this.silenceHalf = silenceHalf;
    this.sos = sos;
    this.steal = steal;
    this.txLayout = txLayout;
    this.voltageImg = voltageImg;
    this.volume = volume;
    this.volumeImg = volumeImg;
    this.volumeSeekbar = volumeSeekbar;
  }

  /**
   * Implementations decide whether changing the view model marks anything dirty or schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable EBellViewModel vm);

  /**
   * Returns whatever was last stored in mVm, or null before any setVm call.
   */
  @Nullable
  public EBellViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations store the handler and may request a rebind; the listeners look it up at click
   * time.
   */
  public abstract void setClick(@Nullable CampLightProControlActivity.ClickProxy click);

  @Nullable
  public CampLightProControlActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the app-wide default component, so callers need no component of their own; attachToRoot
   * follows the usual LayoutInflater meaning.
   */
  @NonNull
  public static ActivityCampLightProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampLightProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to activity_camp_light_pro; inflateInternal inflates it and
    // builds the matching binding object.
    return ViewDataBinding.<ActivityCampLightProBinding>inflateInternal(inflater, R.layout.activity_camp_light_pro, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which suits an activity that passes the root to
   * setContentView itself.
   */
  @NonNull
  public static ActivityCampLightProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampLightProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCampLightProBinding>inflateInternal(inflater, R.layout.activity_camp_light_pro, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_camp_light_pro layout, otherwise no binding
   * of this type can be built for it.
   */
  public static ActivityCampLightProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCampLightProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (ActivityCampLightProBinding)bind(component, view, R.layout.activity_camp_light_pro);
  }
}
