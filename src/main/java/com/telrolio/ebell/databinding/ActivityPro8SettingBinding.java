/*
 * Declares the binding for the activity_pro8_setting layout. It holds the phoneAlarm switch and
 * the bindable click handler, and offers static factories that either inflate the layout or attach
 * to a view tree that already exists. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_pro8_setting, and that call builds the concrete
 * binding. ActivityPro8SettingBindingImpl then supplies setClick and wires the tap that calls
 * exit.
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
import com.telrolio.ebell.ui.activity.pro8.Pro8SettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;

public abstract class ActivityPro8SettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchView phoneAlarm;

  /**
   * The click callback in ActivityPro8SettingBindingImpl reads this field at the moment of each
   * tap, so a handler set later still takes effect without attaching the listener again.
   */
  @Bindable
  protected Pro8SettingActivity.ClickProxy mClick;

  protected ActivityPro8SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchView phoneAlarm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneAlarm = phoneAlarm;
  }

  public abstract void setClick(@Nullable Pro8SettingActivity.ClickProxy click);

  @Nullable
  public Pro8SettingActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. When attachToRoot is false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityPro8SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPro8SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPro8SettingBinding>inflateInternal(inflater, R.layout.activity_pro8_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters from a parent until
   * it is added to a view group.
   */
  @NonNull
  public static ActivityPro8SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPro8SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPro8SettingBinding>inflateInternal(inflater, R.layout.activity_pro8_setting, null, false, component);
  }

  /**
   * The view must come from activity_pro8_setting, because the binding finds its child views by
   * that layout's tags and ids.
   */
  public static ActivityPro8SettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPro8SettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPro8SettingBinding)bind(component, view, R.layout.activity_pro8_setting);
  }
}
