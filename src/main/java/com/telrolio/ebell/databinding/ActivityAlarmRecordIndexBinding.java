/*
 * Declares the typed view holder for the activity_alarm_record_index layout: a horizontally
 * scrolling RadioGroup of RRadioButton entries (all, plus rbOne to rbEight), a manage label and a
 * ViewPager2, together with a nullable ClickProxy variable. The inflate overloads inflate the
 * layout and the bind overloads wrap an existing view. Each ends in the library's inflateInternal
 * or bind with R.layout.activity_alarm_record_index. The concrete subclass supplies the view
 * references and implements setClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.record.AlarmRecordIndexActivity;
import com.ruffian.library.widget.RRadioButton;

public abstract class ActivityAlarmRecordIndexBinding extends ViewDataBinding {
  @NonNull
  public final RRadioButton all;

  @NonNull
  public final TextView manage;

  @NonNull
  public final RRadioButton rbFour;

  @NonNull
  public final RRadioButton rbOne;

  @NonNull
  public final RRadioButton rbThree;

  @NonNull
  public final RRadioButton rbTwo;

  @NonNull
  public final RRadioButton rbFive;

  @NonNull
  public final RRadioButton rbSix;

  @NonNull
  public final RRadioButton rbSeven;

  @NonNull
  public final RRadioButton rbEight;

  @NonNull
  public final RadioGroup rgNo;

  @NonNull
  public final HorizontalScrollView scorll;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until setClick stores a handler; getClick returns the same reference.
   */
  @Bindable
  protected AlarmRecordIndexActivity.ClickProxy mClick;

  /**
   * The parameter order differs from the field order: rgNo, scorll and viewPager come before
   * rbFive to rbEight. Callers must therefore pass views in the order declared here.
   */
  protected ActivityAlarmRecordIndexBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RRadioButton all, TextView manage, RRadioButton rbFour,
      RRadioButton rbOne, RRadioButton rbThree, RRadioButton rbTwo, RadioGroup rgNo,
      HorizontalScrollView scorll, ViewPager2 viewPager, RRadioButton rbFive, RRadioButton rbSix,
      RRadioButton rbSeven, RRadioButton rbEight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.manage = manage;
    this.rbFour = rbFour;
    this.rbOne = rbOne;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rgNo = rgNo;
    this.scorll = scorll;
    this.viewPager = viewPager;
    this.rbFive = rbFive;
    this.rbSix = rbSix;
    this.rbSeven = rbSeven;
    this.rbEight = rbEight;
  }

  /**
   * Abstract so the concrete class can flag a dirty bit and request a rebind together with storing
   * the handler.
   */
  public abstract void setClick(@Nullable AlarmRecordIndexActivity.ClickProxy click);

  @Nullable
  public AlarmRecordIndexActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_alarm_record_index, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static ActivityAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_alarm_record_index, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_alarm_record_index instead of inflating again,
   * using the default component.
   */
  public static ActivityAlarmRecordIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmRecordIndexBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlarmRecordIndexBinding)bind(component, view, R.layout.activity_alarm_record_index);
  }
}
