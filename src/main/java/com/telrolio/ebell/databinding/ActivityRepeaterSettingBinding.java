/*
 * Exposes the two views of the repeater setting layout, exit and smsStatus, together with a
 * bindable RepeaterSettingActivity.ClickProxy, and offers inflate and bind factories for
 * R.layout.activity_repeater_setting. Every factory path hands that layout id to the
 * ViewDataBinding base class, which selects the concrete binding and supplies the views to the
 * protected constructor.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.repeater.RepeaterSettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;

public abstract class ActivityRepeaterSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView exit;

  @NonNull
  public final SwitchView smsStatus;

  /**
   * Null until a subclass's setClick assigns it. getClick returns it unchanged.
   */
  @Bindable
  protected RepeaterSettingActivity.ClickProxy mClick;

  /**
   * Called by a subclass with both views already found. They are stored as given, and
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ActivityRepeaterSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView exit, SwitchView smsStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.smsStatus = smsStatus;
  }

  /**
   * Abstract so the subclass can record the change and schedule a rebind whenever the handler is
   * set.
   */
  public abstract void setClick(@Nullable RepeaterSettingActivity.ClickProxy Click);

  @Nullable
  public RepeaterSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepeaterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. Inflation itself happens in the overload that
    // accepts a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRepeaterSettingBinding>inflateInternal(inflater, R.layout.activity_repeater_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root unattached, so the caller must add getRoot() to a
    // view tree.
    return ViewDataBinding.<ActivityRepeaterSettingBinding>inflateInternal(inflater, R.layout.activity_repeater_setting, null, false, component);
  }

  public static ActivityRepeaterSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from activity_repeater_setting. Passing the layout id lets the
    // base class pick the matching binding class.
    return (ActivityRepeaterSettingBinding)bind(component, view, R.layout.activity_repeater_setting);
  }
}
