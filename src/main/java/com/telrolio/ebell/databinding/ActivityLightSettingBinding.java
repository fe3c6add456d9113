/*
 * Declares the binding type for the activity_light_setting layout. It holds two of the layout's
 * views and the click proxy, and offers static ways to inflate the layout or to bind a view
 * already inflated from it; setClick is left to a subclass.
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
import com.telrolio.ebell.ui.activity.setting.LightSettingActivity;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RView;

public abstract class ActivityLightSettingBinding extends ViewDataBinding {
  /**
   * The two views the subclass constructor hands over; both are final, so they stay fixed for the
   * binding's lifetime.
   */
  @NonNull
  public final SwitchView phoneAlarm;

  @NonNull
  public final RView updateRed;

  /**
   * Bindable, so a subclass's notifyPropertyChanged(BR.click) reaches observers; it stays null
   * until setClick is given a proxy.
   */
  @Bindable
  protected LightSettingActivity.ClickProxy mClick;

  protected ActivityLightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchView phoneAlarm, RView updateRed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneAlarm = phoneAlarm;
    this.updateRed = updateRed;
  }

  public abstract void setClick(@Nullable LightSettingActivity.ClickProxy click);

  @Nullable
  public LightSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLightSettingBinding>inflateInternal(inflater, R.layout.activity_light_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view.
   */
  @NonNull
  public static ActivityLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLightSettingBinding>inflateInternal(inflater, R.layout.activity_light_setting, null, false, component);
  }

  /**
   * For a view already inflated from activity_light_setting, returns its binding typed as this
   * class, using the default component.
   */
  public static ActivityLightSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLightSettingBinding)bind(component, view, R.layout.activity_light_setting);
  }
}
