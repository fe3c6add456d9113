/*
 * Declares typed access to the cancel text and the recycler of fragment_app_navigation, together
 * with the AppNavigationFragment click-proxy variable. The views arrive through the protected
 * constructor, which the concrete binding calls after the layout is mapped. setClick is abstract,
 * so storing the proxy is left to that binding. The static inflate and bind methods all use
 * fragment_app_navigation, with the default component taken from DataBindingUtil.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class FragmentAppNavigationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * getClick returns this field; it is null until it is assigned.
   */
  @Bindable
  protected com.telrolio.ebell.ui.fragment.AppNavigationFragment.ClickProxy mClick;

  protected FragmentAppNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cancel,
      androidx.recyclerview.widget.RecyclerView recycler) {
    // _localFieldCount sets how many observable fields ViewDataBinding keeps observers for.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable com.telrolio.ebell.ui.fragment.AppNavigationFragment.ClickProxy Click);

  @Nullable
  public com.telrolio.ebell.ui.fragment.AppNavigationFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAppNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; when false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentAppNavigationBinding>inflateInternal(inflater, R.layout.fragment_app_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the tree stands alone until the caller adds it somewhere.
    return ViewDataBinding.<FragmentAppNavigationBinding>inflateInternal(inflater, R.layout.fragment_app_navigation, null, false, component);
  }

  public static FragmentAppNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if view is not the root of fragment_app_navigation.
    return (FragmentAppNavigationBinding)bind(component, view, R.layout.fragment_app_navigation);
  }
}
