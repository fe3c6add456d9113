/*
 * Declares the typed holder for the fragment_no_device layout: one TextView in a final field and a
 * bindable NoDeviceFragment.ClickProxy that the abstract setClick stores and getClick returns. The
 * inflate overloads without a component pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal with this layout's id. bind attaches to a view already inflated
 * from that layout. The subclass attaches the click listeners, and this class only holds state.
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
import com.telrolio.ebell.ui.fragment.NoDeviceFragment;

/**
 * Abstract binding for the fragment_no_device layout: the views its screen reads, and the click proxy.
 */
public abstract class FragmentNoDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceZhTip;

  /**
   * Stays null until setClick runs, and getClick returns it unchanged.
   */
  @Bindable
  protected NoDeviceFragment.ClickProxy mClick;

  /**
   * Only deviceZhTip is passed up, and the subclass keeps its other views in its own fields.
   */
  protected FragmentNoDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceZhTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceZhTip = deviceZhTip;
  }

  public abstract void setClick(@Nullable NoDeviceFragment.ClickProxy click);

  @Nullable
  public NoDeviceFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params, and a null root supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoDeviceBinding>inflateInternal(inflater, R.layout.fragment_no_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoDeviceBinding>inflateInternal(inflater, R.layout.fragment_no_device, null, false, component);
  }

  public static FragmentNoDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNoDeviceBinding)bind(component, view, R.layout.fragment_no_device);
  }
}
