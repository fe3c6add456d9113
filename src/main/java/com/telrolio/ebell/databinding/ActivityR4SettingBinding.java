/*
 * Holds typed references to the views of layout activity_r4_setting and the @Bindable click proxy
 * for that screen. The inflate overloads create the view hierarchy and its binding through
 * ViewDataBinding.inflateInternal. The bind overloads look up the binding for a view that already
 * exists. In both, the variants without a component pass DataBindingUtil's default component to
 * the deprecated variants that take one. The constructor stores each of the ten views in a public
 * final field, and setClick is abstract.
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
import com.telrolio.ebell.ui.activity.setting.R4SettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RView;

public abstract class ActivityR4SettingBinding extends ViewDataBinding {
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
  public final RView updateRed;

  /**
   * Null until a subclass's setClick assigns it, so getClick can return null.
   */
  @Bindable
  protected R4SettingActivity.ClickProxy mClick;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The ten views follow in the order the
   * fields are declared, and each is assigned once here.
   */
  protected ActivityR4SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RLinearLayout lightModeSwitchLayout, SwitchView phoneAlarm, TextView powerModeRocket,
      ImageView powerModeRocketImg, RLinearLayout powerModeRocketLayout, TextView powerModeSaving,
      ImageView powerModeSavingImg, RLinearLayout powerModeSavingLayout, TextView powerTip,
      RView updateRed) {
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
    this.updateRed = updateRed;
  }

  /**
   * Supplied by the concrete binding, which is also responsible for recording the new proxy in
   * mClick.
   */
  public abstract void setClick(@Nullable R4SettingActivity.ClickProxy Click);

  @Nullable
  public R4SettingActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityR4SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil, which is null if none
    // has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityR4SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters. With true, the inflated
    // layout is added to root.
    return ViewDataBinding.<ActivityR4SettingBinding>inflateInternal(inflater, R.layout.activity_r4_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityR4SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityR4SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to any parent.
    return ViewDataBinding.<ActivityR4SettingBinding>inflateInternal(inflater, R.layout.activity_r4_setting, null, false, component);
  }

  public static ActivityR4SettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityR4SettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of a view inflated from activity_r4_setting, then
    // narrows the result to this type.
    return (ActivityR4SettingBinding)bind(component, view, R.layout.activity_r4_setting);
  }
}
