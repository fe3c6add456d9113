/*
 * Abstract binding for activity_simple_web holding a back image, a title and a WebView, plus a
 * bindable ClickProxy from SimpleWebActivity. The static inflate and bind methods go through
 * ViewDataBinding with the default component. A subclass finds the views and implements setClick.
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
 * Binding for the activity_simple_web layout.
 */
public abstract class ActivitySimpleWebBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.webkit.WebView webview;

  @Bindable
  protected com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy mClick;

  /**
   * The views arrive already located, in the same order as the fields, and the count goes to
   * ViewDataBinding.
   */
  protected ActivitySimpleWebBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView back, android.widget.TextView title, android.webkit.WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
    this.webview = webview;
  }

  public abstract void setClick(@Nullable com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy click);

  @Nullable
  public com.telrolio.zywl.alarm.ui.activity.SimpleWebActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySimpleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySimpleWebBinding>inflateInternal(inflater, R.layout.activity_simple_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root's layout parameters from XML are not
    // applied here.
    return ViewDataBinding.<ActivitySimpleWebBinding>inflateInternal(inflater, R.layout.activity_simple_web, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySimpleWebBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_simple_web layout.
    return (ActivitySimpleWebBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_simple_web);
  }
}
