/*
 * Abstract binding for activity_guide that holds the toMain text, the ViewPager2 and the indicator
 * layout, plus a bindable ClickProxy. The static inflate and bind methods go through
 * ViewDataBinding with the default binding component. The subclass supplies the views and
 * implements setClick.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.alarm.R;

/**
 * Binding for the activity_guide layout.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView toMain;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  @NonNull
  public final android.widget.LinearLayout indicatorLayout;

  @Bindable
  protected com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy mClick;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView toMain, androidx.viewpager2.widget.ViewPager2 viewpager, android.widget.LinearLayout indicatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toMain = toMain;
    this.viewpager = viewpager;
    this.indicatorLayout = indicatorLayout;
  }

  public abstract void setClick(@Nullable com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy click);

  @Nullable
  public com.telrolio.zywl.alarm.ui.activity.GuideActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_guide layout.
    return (ActivityGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_guide);
  }
}
