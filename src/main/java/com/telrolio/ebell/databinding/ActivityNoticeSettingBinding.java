/*
 * Declares typed references to the notice-setting screen's views, four seek bars each with an info
 * text view plus two tip labels, together with the click proxy the layout binds. Every static
 * inflate and bind method ends in the library's inflateInternal or bind for
 * R.layout.activity_notice_setting, and a concrete subclass supplies setClick and the binding
 * work.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.NoticeSettingActivity;

public abstract class ActivityNoticeSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmNoticeTip;

  @NonNull
  public final AppCompatSeekBar alarmTimeRange;

  @NonNull
  public final TextView alarmTimeRangeInfo;

  @NonNull
  public final AppCompatSeekBar countRange;

  @NonNull
  public final TextView countRangeInfo;

  @NonNull
  public final AppCompatSeekBar distanceRange;

  @NonNull
  public final TextView distanceRangeInfo;

  @NonNull
  public final TextView phoneNoticeTip;

  @NonNull
  public final AppCompatSeekBar timeRange;

  @NonNull
  public final TextView timeRangeInfo;

  /**
   * Null until setClick runs; subclasses write it, and getClick reads it without locking.
   */
  @Bindable
  protected NoticeSettingActivity.ClickProxy mClick;

  /**
   * Each view arrives already cast by the subclass from its bindings array; _localFieldCount tells
   * the base class how many observable fields are tracked.
   */
  protected ActivityNoticeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alarmNoticeTip, AppCompatSeekBar alarmTimeRange, TextView alarmTimeRangeInfo,
      AppCompatSeekBar countRange, TextView countRangeInfo, AppCompatSeekBar distanceRange,
      TextView distanceRangeInfo, TextView phoneNoticeTip, AppCompatSeekBar timeRange,
      TextView timeRangeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmNoticeTip = alarmNoticeTip;
    this.alarmTimeRange = alarmTimeRange;
    this.alarmTimeRangeInfo = alarmTimeRangeInfo;
    this.countRange = countRange;
    this.countRangeInfo = countRangeInfo;
    this.distanceRange = distanceRange;
    this.distanceRangeInfo = distanceRangeInfo;
    this.phoneNoticeTip = phoneNoticeTip;
    this.timeRange = timeRange;
    this.timeRangeInfo = timeRangeInfo;
  }

  /**
   * The implementation in this package stores the proxy in mClick, sets its dirty bit and requests
   * a rebind.
   */
  public abstract void setClick(@Nullable NoticeSettingActivity.ClickProxy Click);

  @Nullable
  public NoticeSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ActivityNoticeSettingBinding>inflateInternal(inflater, R.layout.activity_notice_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the root view gets no parent layout parameters.
    return ViewDataBinding.<ActivityNoticeSettingBinding>inflateInternal(inflater, R.layout.activity_notice_setting, null, false, component);
  }

  public static ActivityNoticeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_notice_setting; the cast assumes the library
    // returns a binding of this type for that layout.
    return (ActivityNoticeSettingBinding)bind(component, view, R.layout.activity_notice_setting);
  }
}
