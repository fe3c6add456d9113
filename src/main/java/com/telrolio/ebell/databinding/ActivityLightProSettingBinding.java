/*
 * Declares seventeen final view fields for the activity_light_pro_setting layout and a bindable
 * LightProSettingActivity.ClickProxy that receives their clicks. Instances come only from the
 * static inflate and bind methods, which go through ViewDataBinding with
 * R.layout.activity_light_pro_setting. The subclass passes the views to the constructor in
 * parameter order and implements setClick. Each field is assigned once, so a view replaced in the
 * tree later is not reflected here.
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

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.setting.LightProSettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RView;

/**
 * Base type for activity_light_pro_setting: the power mode, theme and DC rows, the phone alarm
 * switch and the update dot.
 */
public abstract class ActivityLightProSettingBinding extends ViewDataBinding {
  /**
   * The NonNull on each view field holds only because the constructor receives a non-null view for
   * it; nothing in this class checks that.
   */
  @NonNull
  public final LinearLayout dcLayout;

  @NonNull
  public final RLinearLayout lightModeSwitchLayout;

  @NonNull
  public final LinearLayout modeSwitchLayout;

  @NonNull
  public final SwitchView phoneAlarm;

  @NonNull
  public final TextView powerModeRocket;

  @NonNull
  public final ImageView powerModeRocketImg;

  @NonNull
  public final RLinearLayout powerModeRocketLayout;

  @NonNull
  public final TextView powerModeSaving;

  @NonNull
  public final ImageView powerModeSavingImg;

  @NonNull
  public final RLinearLayout powerModeSavingLayout;

  @NonNull
  public final TextView powerTip;

  @NonNull
  public final TextView themeBlack;

  @NonNull
  public final RLinearLayout themeBlackLayout;

  @NonNull
  public final TextView themeWhite;

  @NonNull
  public final RLinearLayout themeWhiteLayout;

  @NonNull
  public final ConstraintLayout txThemeLayout;

  @NonNull
  public final RView updateRed;

  /**
   * This field is null until setClick stores a proxy, and getClick returns exactly what was last
   * stored.
   */
  @Bindable
  protected LightProSettingActivity.ClickProxy mClick;

  /**
   * Several parameters share a type: five TextViews, two ImageViews, four RLinearLayouts and two
   * LinearLayouts. A caller that swaps two of the same type still compiles but wires the wrong
   * views, so the order of the arguments is the only guard.
   */
  protected ActivityLightProSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dcLayout, RLinearLayout lightModeSwitchLayout, LinearLayout modeSwitchLayout, SwitchView phoneAlarm, TextView powerModeRocket, ImageView powerModeRocketImg, RLinearLayout powerModeRocketLayout, TextView powerModeSaving, ImageView powerModeSavingImg, RLinearLayout powerModeSavingLayout, TextView powerTip, TextView themeBlack, RLinearLayout themeBlackLayout, TextView themeWhite, RLinearLayout themeWhiteLayout, ConstraintLayout txThemeLayout, RView updateRed) {
    // _localFieldCount sizes the set of observable fields that ViewDataBinding tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.dcLayout = dcLayout;
    this.lightModeSwitchLayout = lightModeSwitchLayout;
    this.modeSwitchLayout = modeSwitchLayout;
    this.phoneAlarm = phoneAlarm;
    this.powerModeRocket = powerModeRocket;
    this.powerModeRocketImg = powerModeRocketImg;
    this.powerModeRocketLayout = powerModeRocketLayout;
    this.powerModeSaving = powerModeSaving;
    this.powerModeSavingImg = powerModeSavingImg;
    this.powerModeSavingLayout = powerModeSavingLayout;
    this.powerTip = powerTip;
    this.themeBlack = themeBlack;
    this.themeBlackLayout = themeBlackLayout;
    this.themeWhite = themeWhite;
    this.themeWhiteLayout = themeWhiteLayout;
    this.txThemeLayout = txThemeLayout;
    this.updateRed = updateRed;
  }

  /**
   * Implementations are expected to store the proxy in mClick and request a rebind.
   */
  public abstract void setClick(@Nullable LightProSettingActivity.ClickProxy click);

  @Nullable
  public LightProSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component. The overloads that take a component are deprecated.
   */
  @NonNull
  public static ActivityLightProSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component only matters to binding adapters that need one. The value taken here is
    // whatever DataBindingUtil holds globally at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightProSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree is added to root only when attachToRoot is true; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ActivityLightProSettingBinding>inflateInternal(inflater, R.layout.activity_light_pro_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightProSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightProSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root has no parent and no layout params taken
    // from one.
    return ViewDataBinding.<ActivityLightProSettingBinding>inflateInternal(inflater, R.layout.activity_light_pro_setting, null, false, component);
  }

  /**
   * The view must be the root inflated from R.layout.activity_light_pro_setting, because the result is
   * cast to this type.
   */
  public static ActivityLightProSettingBinding bind(@NonNull View view) {
    // Forwards to the component-taking overload, using the global default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightProSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, which is why the result is cast.
    return (ActivityLightProSettingBinding)bind(component, view, R.layout.activity_light_pro_setting);
  }
}
