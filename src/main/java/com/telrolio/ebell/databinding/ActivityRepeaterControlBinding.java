/*
 * Declares the typed view fields and the bindable click handler for the repeater control layout,
 * plus static factories that produce a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_repeater_control, and every bind overload
 * ends in ViewDataBinding.bind with the same id. The base class therefore picks the concrete
 * binding from the layout, not from the caller. The protected constructor receives each view
 * already resolved and keeps it in a final field. setClick is abstract, and
 * ActivityRepeaterControlBindingImpl fills it by storing mClick and requesting a rebind.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.repeater.RepeaterControlActivity;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Apart from the clickable views, these fields are plain references for the screen's code to
 * update. The implementing binding sets no values on them.
 */
public abstract class ActivityRepeaterControlBinding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout addressLayout;

  @NonNull
  public final TextView alarmRuleInfo;

  @NonNull
  public final ImageView alarmStatus;

  @NonNull
  public final SwitchView anti;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final ImageView bindDeviceImg;

  @NonNull
  public final TextView bindDeviceName;

  @NonNull
  public final TextView bindDeviceTip;

  @NonNull
  public final ImageView bleStatus;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final AppCompatSeekBar distanceRange;

  @NonNull
  public final TextView distanceRangeInfo;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView gps;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView lockLocation;

  @NonNull
  public final RLinearLayout noAddressLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView refresh;

  /**
   * A Lottie animation view that has no click listener. Only refresh, next to it, is clickable.
   */
  @NonNull
  public final LottieAnimationView refreshProgress;

  @NonNull
  public final ConstraintLayout repeaterInfoLayout;

  @NonNull
  public final ConstraintLayout repeaterLogo;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView signal;

  @NonNull
  public final RTextView testPhone;

  @NonNull
  public final AppCompatSeekBar timeRange;

  @NonNull
  public final TextView timeRangeInfo;

  @NonNull
  public final LinearLayout unConfigLayout;

  @NonNull
  public final TextView updateTime;

  /**
   * It is null until setClick assigns it. The implementing binding reads it afresh at each click
   * rather than caching it.
   */
  @Bindable
  protected RepeaterControlActivity.ClickProxy mClick;

  /**
   * The arguments arrive in field order, not slot order. ActivityRepeaterControlBindingImpl passes
   * them from its mapped array, with 0 for _localFieldCount.
   */
  protected ActivityRepeaterControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RLinearLayout addressLayout, TextView alarmRuleInfo, ImageView alarmStatus, SwitchView anti,
      ImageView battery, ImageView bindDeviceImg, TextView bindDeviceName, TextView bindDeviceTip,
      ImageView bleStatus, LinearLayout controlLayout, TextView currentTime, TextView deviceName,
      AppCompatSeekBar distanceRange, TextView distanceRangeInfo, ImageView exit, TextView gps,
      TextView location, TextView lockLocation, RLinearLayout noAddressLayout, TextView phone,
      ImageView refresh, LottieAnimationView refreshProgress, ConstraintLayout repeaterInfoLayout,
      ConstraintLayout repeaterLogo, ImageView setting, ImageView signal, RTextView testPhone,
      AppCompatSeekBar timeRange, TextView timeRangeInfo, LinearLayout unConfigLayout,
      TextView updateTime) {
    // _localFieldCount tells the base class how many observable fields to track. With 0 there are
    // none.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.alarmRuleInfo = alarmRuleInfo;
    this.alarmStatus = alarmStatus;
    this.anti = anti;
    this.battery = battery;
    this.bindDeviceImg = bindDeviceImg;
    this.bindDeviceName = bindDeviceName;
    this.bindDeviceTip = bindDeviceTip;
    this.bleStatus = bleStatus;
    this.controlLayout = controlLayout;
    this.currentTime = currentTime;
    this.deviceName = deviceName;
    this.distanceRange = distanceRange;
    this.distanceRangeInfo = distanceRangeInfo;
    this.exit = exit;
    this.gps = gps;
    this.location = location;
    this.lockLocation = lockLocation;
    this.noAddressLayout = noAddressLayout;
    this.phone = phone;
    this.refresh = refresh;
    this.refreshProgress = refreshProgress;
    this.repeaterInfoLayout = repeaterInfoLayout;
    this.repeaterLogo = repeaterLogo;
    this.setting = setting;
    this.signal = signal;
    this.testPhone = testPhone;
    this.timeRange = timeRange;
    this.timeRangeInfo = timeRangeInfo;
    this.unConfigLayout = unConfigLayout;
    this.updateTime = updateTime;
  }

  /**
   * The implementation stores the handler, sets its dirty bit, notifies BR.click and schedules a
   * rebind.
   */
  public abstract void setClick(@Nullable RepeaterControlActivity.ClickProxy Click);

  @Nullable
  public RepeaterControlActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepeaterControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil. Each overload without a
    // component goes through this path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. The
    // returned binding still refers to the layout's own root view.
    return ViewDataBinding.<ActivityRepeaterControlBinding>inflateInternal(inflater, R.layout.activity_repeater_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the layout root's parent-relative layout parameters are not
    // resolved and the view is not attached. The caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<ActivityRepeaterControlBinding>inflateInternal(inflater, R.layout.activity_repeater_control, null, false, component);
  }

  public static ActivityRepeaterControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from activity_repeater_control. The layout id is passed so the
    // base class picks the matching binding class.
    return (ActivityRepeaterControlBinding)bind(component, view, R.layout.activity_repeater_control);
  }
}
