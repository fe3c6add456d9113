/*
 * Gives typed access to three views of the fragment_device_ota_tip layout: the close image and the
 * rxVersion and txVersion text views. It also holds one bindable click-proxy variable. The inflate
 * overloads build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setClick and wires the
 * listeners that read mClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment;

public abstract class FragmentDeviceOtaTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView rxVersion;

  @NonNull
  public final TextView txVersion;

  /**
   * The subclass's click callbacks read this at tap time, so a new proxy applies to the next tap.
   * While it is null, taps do nothing.
   */
  @Bindable
  protected DeviceOtaTipFragment.ClickProxy mClick;

  protected FragmentDeviceOtaTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, TextView rxVersion, TextView txVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.rxVersion = rxVersion;
    this.txVersion = txVersion;
  }

  /**
   * The implementation stores the proxy, sets dirty bit 0x1, notifies BR.click and requests a
   * rebind.
   */
  public abstract void setClick(@Nullable DeviceOtaTipFragment.ClickProxy click);

  @Nullable
  public DeviceOtaTipFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDeviceOtaTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceOtaTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<FragmentDeviceOtaTipBinding>inflateInternal(inflater, R.layout.fragment_device_ota_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceOtaTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceOtaTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentDeviceOtaTipBinding>inflateInternal(inflater, R.layout.fragment_device_ota_tip, null, false, component);
  }

  public static FragmentDeviceOtaTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceOtaTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for fragment_device_ota_tip.
    return (FragmentDeviceOtaTipBinding)bind(component, view, R.layout.fragment_device_ota_tip);
  }
}
