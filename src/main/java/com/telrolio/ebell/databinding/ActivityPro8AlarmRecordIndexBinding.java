/*
 * Exposes the manage text, the tab layout and the ViewPager2 of the Pro8 alarm record index
 * screen, together with its click proxy. Static factories inflate activity_pro8_alarm_record_index
 * or bind an existing view. Overloads without a component fetch DataBindingUtil's default one and
 * forward to the deprecated versions. setClick is left to the subclass.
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
import com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity;

public abstract class ActivityPro8AlarmRecordIndexBinding extends ViewDataBinding {
  @NonNull
  public final TextView manage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setClick runs; getClick returns it unchanged.
   */
  @Bindable
  protected Pro8RecordIndexActivity.ClickProxy mClick;

  /**
   * Stores the three views in argument order; the subclass passes 0 observable fields.
   */
  protected ActivityPro8AlarmRecordIndexBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView manage, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.manage = manage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable Pro8RecordIndexActivity.ClickProxy Click);

  @Nullable
  public Pro8RecordIndexActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPro8AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPro8AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPro8AlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_pro8_alarm_record_index, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPro8AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPro8AlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is unattached.
    return ViewDataBinding.<ActivityPro8AlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_pro8_alarm_record_index, null, false, component);
  }

  @NonNull
  public static ActivityPro8AlarmRecordIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPro8AlarmRecordIndexBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view against the record index layout and casts the result to this type.
    return (ActivityPro8AlarmRecordIndexBinding)bind(component, view, R.layout.activity_pro8_alarm_record_index);
  }
}
