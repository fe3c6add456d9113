/*
 * Holds typed references to the alarmNum RTextView and the close image of the
 * fragment_history_alarm layout, and declares no bindable variables. The inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. The shorter forms delegate with DataBindingUtil.getDefaultComponent().
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentHistoryAlarmBinding extends ViewDataBinding {
  @NonNull
  public final RTextView alarmNum;

  @NonNull
  public final ImageView close;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected FragmentHistoryAlarmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView alarmNum, ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmNum = alarmNum;
    this.close = close;
  }

  @NonNull
  public static FragmentHistoryAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<FragmentHistoryAlarmBinding>inflateInternal(inflater, R.layout.fragment_history_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and the view is not attached, so the caller adds getRoot() to its
    // container.
    return ViewDataBinding.<FragmentHistoryAlarmBinding>inflateInternal(inflater, R.layout.fragment_history_alarm, null, false, component);
  }

  public static FragmentHistoryAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for fragment_history_alarm.
    return (FragmentHistoryAlarmBinding)bind(component, view, R.layout.fragment_history_alarm);
  }
}
