/*
 * Gives the scan-device screen typed access to its exit image and recycler view, and keeps the
 * ScanDeviceActivity click proxy that the subclass's listener reads. The inflate overloads create
 * the view tree from activity_scan_device, while bind wraps a root already inflated from it. Every
 * path ends in ViewDataBinding, which picks the concrete binding for that layout id.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.ScanDeviceActivity;

/**
 * Holds the views of R.layout.activity_scan_device that carry ids, plus the click handler variable.
 * The concrete subclass maps the views and attaches the listener.
 */
public abstract class ActivityScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView exit;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Only clicks on exit use this field; while it is null, those clicks do nothing.
   */
  @Bindable
  protected ScanDeviceActivity.ClickProxy mClick;

  protected ActivityScanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView exit, RecyclerView recycler) {
    // The subclass passes 0 for _localFieldCount, since no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable ScanDeviceActivity.ClickProxy click);

  @Nullable
  public ScanDeviceActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_device, null, false, component);
  }

  public static ActivityScanDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from activity_scan_device.
    return (ActivityScanDeviceBinding)bind(component, view, R.layout.activity_scan_device);
  }
}
