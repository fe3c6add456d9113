/*
 * Holds typed references to the views of activity_cube_setting together with the bindable
 * CubeSettingActivity.ClickProxy, and provides static factories that inflate or bind that layout.
 * Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_cube_setting, and uses DataBindingUtil's default component when none is
 * passed. The constructor only stores the views it receives, while a subclass supplies them and
 * implements setClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.cube.CubeSettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RView;

/**
 * All fourteen view fields are final and set once in the constructor; mClick is the only field
 * that changes.
 */
public abstract class ActivityCubeSettingBinding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout lightModeSwitchLayout;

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
  public final RView updateRed;

  /**
   * Null until setClick is called, and read back through getClick.
   */
  @Bindable
  protected CubeSettingActivity.ClickProxy mClick;

  /**
   * Argument order must follow the field order, because several arguments share TextView,
   * ImageView or RLinearLayout types and a swap would still compile.
   */
  protected ActivityCubeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RLinearLayout lightModeSwitchLayout, SwitchView phoneAlarm, TextView powerModeRocket,
      ImageView powerModeRocketImg, RLinearLayout powerModeRocketLayout, TextView powerModeSaving,
      ImageView powerModeSavingImg, RLinearLayout powerModeSavingLayout, TextView powerTip,
      TextView themeBlack, RLinearLayout themeBlackLayout, TextView themeWhite,
      RLinearLayout themeWhiteLayout, RView updateRed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightModeSwitchLayout = lightModeSwitchLayout;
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
    this.updateRed = updateRed;
  }

  /**
   * A subclass implements this and stores the proxy in mClick.
   */
  public abstract void setClick(@Nullable CubeSettingActivity.ClickProxy click);

  @Nullable
  public CubeSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Passes the default component, and attachToParent adds the inflated root to the required
   * parent.
   */
  @NonNull
  public static ActivityCubeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCubeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCubeSettingBinding>inflateInternal(inflater, R.layout.activity_cube_setting, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and never attaches the root.
   */
  @NonNull
  public static ActivityCubeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCubeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCubeSettingBinding>inflateInternal(inflater, R.layout.activity_cube_setting, null, false, component);
  }

  /**
   * Expects a view that was inflated from activity_cube_setting.
   */
  public static ActivityCubeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCubeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected bind returns a binding for this layout id, and the cast narrows it to this
    // type.
    return (ActivityCubeSettingBinding)bind(component, view, R.layout.activity_cube_setting);
  }
}
