/*
 * Declares the binding type for the activity_r4_alarm_record_index layout. It holds final
 * references to the manage text view, the tab layout and the ViewPager2, plus a bindable
 * ClickProxy that the concrete class stores through setClick. The static inflate and bind methods
 * pass the layout id to ViewDataBinding or DataBindingUtil, which build the concrete binding for
 * that layout and return it as this type.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.r4.R4AlarmRecordIndexActivity;

public abstract class ActivityR4AlarmRecordIndexBinding extends ViewDataBinding {
  /**
   * Holds the proxy last given to setClick; getClick returns it, and it is null until one is set.
   */
  @Bindable
  protected R4AlarmRecordIndexActivity.ClickProxy mClick;

  public final TextView manage;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * The implementation calls this with views already found in the inflated tree, in the order of
   * the parameters.
   */
  protected ActivityR4AlarmRecordIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView manage, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.manage = manage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable R4AlarmRecordIndexActivity.ClickProxy click);

  @Nullable
  public R4AlarmRecordIndexActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityR4AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers that pass none still go through the
    // component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR4AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityR4AlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_r4_alarm_record_index, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityR4AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR4AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityR4AlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_r4_alarm_record_index, null, false, component);
  }

  public static ActivityR4AlarmRecordIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityR4AlarmRecordIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_r4_alarm_record_index; any other layout
    // yields a different binding type.
    return (ActivityR4AlarmRecordIndexBinding)bind(component, view, R.layout.activity_r4_alarm_record_index);
  }
}
