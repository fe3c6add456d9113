/*
 * Abstract binding for activity_about_us that exposes its back image and its title and version
 * texts as final fields. The inflate and bind factories go through ViewDataBinding with the
 * default binding component. ActivityAboutUsBindingImpl finds the views and passes them to the
 * constructor.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.alarm.R;

/**
 * Binding for the activity_about_us layout.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView version;

  /**
   * _localFieldCount goes to ViewDataBinding; the subclass passes 0 because it watches no
   * observable fields.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView back, android.widget.TextView title, android.widget.TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
    this.version = version;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_about_us layout.
    return (ActivityAboutUsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_about_us);
  }
}
