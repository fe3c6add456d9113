/*
 * Declares the phone alarm switch and the bindable ProSettingActivity.ClickProxy for the
 * activity_ebell_setting layout, leaving setClick abstract. Static inflate and bind factories
 * supply DataBindingUtil's default component when none is given and build the binding through
 * ViewDataBinding.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.pro.ProSettingActivity;

/**
 * Only phoneAlarm is exposed as a field; the concrete binding keeps the layout's other views
 * itself.
 */
public abstract class ActivityEbellSettingBinding extends ViewDataBinding {
  @NonNull
  public final com.telrolio.ebell.ui.widget.SwitchView phoneAlarm;

  /**
   * The proxy last passed to setClick, or null until one is set.
   */
  @Bindable
  protected ProSettingActivity.ClickProxy mClick;

  protected ActivityEbellSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.telrolio.ebell.ui.widget.SwitchView phoneAlarm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneAlarm = phoneAlarm;
  }

  public abstract void setClick(@Nullable ProSettingActivity.ClickProxy Click);

  @Nullable
  public ProSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityEbellSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEbellSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_ebell_setting with the supplied component rather than the default one.
    return ViewDataBinding.<ActivityEbellSettingBinding>inflateInternal(inflater, R.layout.activity_ebell_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEbellSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEbellSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation without a parent, so the root is created detached.
    return ViewDataBinding.<ActivityEbellSettingBinding>inflateInternal(inflater, R.layout.activity_ebell_setting, null, false, component);
  }

  public static ActivityEbellSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEbellSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of activity_ebell_setting with the given component and casts the
    // result to this type.
    return (ActivityEbellSettingBinding)bind(component, view, R.layout.activity_ebell_setting);
  }
}
