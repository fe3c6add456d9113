/*
 * Gives typed access to the app update layout's title, message and navigation text views, plus a
 * bindable click proxy that subclasses set through setClick. The inflate overloads without a
 * component fill in DataBindingUtil's default component and forward to inflateInternal with
 * R.layout.fragment_app_update. bind does the same through ViewDataBinding.bind and casts the
 * result.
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

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.AppUpdateFragment;

/**
 * Abstract binding for the fragment_app_update layout: the views its screen reads, and the click proxy.
 */
public abstract class FragmentAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView navigation;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass setClick, which then notifies BR.click; null until that happens.
   */
  @Bindable
  protected AppUpdateFragment.ClickProxy mClick;

  /**
   * Views are kept exactly as passed; the subclass casts them from its mapped slots: message from
   * 4, navigation from 2, title from 3.
   */
  protected FragmentAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView message, TextView navigation, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.navigation = navigation;
    this.title = title;
  }

  public abstract void setClick(@Nullable AppUpdateFragment.ClickProxy click);

  @Nullable
  public AppUpdateFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with it false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<FragmentAppUpdateBinding>inflateInternal(inflater, R.layout.fragment_app_update, null, false, component);
  }

  public static FragmentAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_app_update.
    return (FragmentAppUpdateBinding)bind(component, view, R.layout.fragment_app_update);
  }
}
