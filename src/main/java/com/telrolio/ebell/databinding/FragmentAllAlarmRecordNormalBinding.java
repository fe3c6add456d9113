/*
 * Abstract binding for the fragment_all_alarm_record_normal layout that exposes its select-all
 * checkbox, delete button, delete layout and record list as final fields and stores a nullable
 * click handler. Each inflate and bind overload reaches ViewDataBinding.inflateInternal or bind
 * with this layout id. Those that take no component fill in DataBindingUtil.getDefaultComponent().
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.alarm.AllRecordNormalFragment;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentAllAlarmRecordNormalBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedAll;

  @NonNull
  public final RTextView delete;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds whatever handler setClick last received; getClick hands it back, and it is null before
   * any call.
   */
  @Bindable
  protected AllRecordNormalFragment.ClickProxy mClick;

  /**
   * _localFieldCount counts observable fields the subclass tracks;
   * FragmentAllAlarmRecordNormalBindingImpl gives 0.
   */
  protected FragmentAllAlarmRecordNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkedAll, RTextView delete,
      ConstraintLayout deleteLayout, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedAll = checkedAll;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable AllRecordNormalFragment.ClickProxy Click);

  @Nullable
  public AllRecordNormalFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAllAlarmRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllAlarmRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllAlarmRecordNormalBinding>inflateInternal(inflater, R.layout.fragment_all_alarm_record_normal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllAlarmRecordNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllAlarmRecordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the view comes back detached and without a parent's layout parameters.
    return ViewDataBinding.<FragmentAllAlarmRecordNormalBinding>inflateInternal(inflater, R.layout.fragment_all_alarm_record_normal, null, false, component);
  }

  @NonNull
  public static FragmentAllAlarmRecordNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllAlarmRecordNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view tree inflated from fragment_all_alarm_record_normal.
    return (FragmentAllAlarmRecordNormalBinding)bind(component, view, R.layout.fragment_all_alarm_record_normal);
  }
}
