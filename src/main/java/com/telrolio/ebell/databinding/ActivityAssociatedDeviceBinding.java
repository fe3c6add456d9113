/*
 * Declares the typed view holder for the activity_associated_device layout, exposing an exit image
 * and a RecyclerView as final fields. It has no bindable variable and therefore no setClick. The
 * inflate overloads inflate the layout and the bind overloads wrap an existing view, all ending in
 * the library's inflateInternal or bind with R.layout.activity_associated_device.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

public abstract class ActivityAssociatedDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView exit;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Stores the views passed by the subclass, in the order exit then recycler.
   */
  protected ActivityAssociatedDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView exit, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.recycler = recycler;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociatedDeviceBinding>inflateInternal(inflater, R.layout.activity_associated_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAssociatedDeviceBinding>inflateInternal(inflater, R.layout.activity_associated_device, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_associated_device instead of inflating a new one.
   */
  public static ActivityAssociatedDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssociatedDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAssociatedDeviceBinding)bind(component, view, R.layout.activity_associated_device);
  }
}
