/*
 * Exposes the progress bar of the fragment_r4_sen_setting_loading layout as a typed field and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload
 * ends in ViewDataBinding.bind, all with the same layout id. The shorter overloads pass
 * DataBindingUtil's default component. A concrete subclass fills the field through the protected
 * constructor.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class FragmentR4SenSettingLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loading;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes zero.
   */
  protected FragmentR4SenSettingLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
  }

  @NonNull
  public static FragmentR4SenSettingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4SenSettingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4SenSettingLoadingBinding>inflateInternal(inflater, R.layout.fragment_r4_sen_setting_loading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentR4SenSettingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4SenSettingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the view is created detached, with no parent layout parameters
    // applied.
    return ViewDataBinding.<FragmentR4SenSettingLoadingBinding>inflateInternal(inflater, R.layout.fragment_r4_sen_setting_loading, null, false, component);
  }

  public static FragmentR4SenSettingLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentR4SenSettingLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this same layout.
    return (FragmentR4SenSettingLoadingBinding)bind(component, view, R.layout.fragment_r4_sen_setting_loading);
  }
}
