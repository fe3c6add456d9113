/*
 * Declares the binding type for the device index screen. It exposes twenty-one views as final
 * fields, seven of them RecyclerView lists alongside layout containers, text and image views and a
 * LottieAnimationView, plus a bindable click handler. The subclass locates the views and passes
 * them to the constructor in the parameter order shown. Each static inflate and bind entry point
 * resolves to R.layout.fragment_device_index and fills in DataBindingUtil's default component when
 * none is given.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.DeviceIndexFragment;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;

public abstract class FragmentDeviceIndexBinding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout addDevice;

  @NonNull
  public final RecyclerView bitekeeper;

  @NonNull
  public final RecyclerView campLight;

  @NonNull
  public final RecyclerView campLightPro;

  @NonNull
  public final TextView city;

  @NonNull
  public final RecyclerView cube;

  @NonNull
  public final ConstraintLayout deviceLayout;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView mqttStatus;

  @NonNull
  public final ConstraintLayout noDeviceLayout;

  @NonNull
  public final RecyclerView pendant;

  @NonNull
  public final RecyclerView pro8;

  @NonNull
  public final RecyclerView r4;

  @NonNull
  public final RConstraintLayout repeaterLayout;

  @NonNull
  public final LottieAnimationView repeaterRun;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final ConstraintLayout tipLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView weather;

  @NonNull
  public final RLinearLayout weatherLayout;

  /**
   * Bindable handler read by the subclass when a click arrives, so replacing it takes effect on
   * the next click without reattaching any listener.
   */
  @Bindable
  protected DeviceIndexFragment.ClickProxy mClick;

  /**
   * The subclass passes its array slots in exactly this parameter order, so reordering or adding a
   * parameter here requires the same change in its super call, or views land in the wrong fields.
   */
  protected FragmentDeviceIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RLinearLayout addDevice, RecyclerView bitekeeper, RecyclerView campLight,
      RecyclerView campLightPro, TextView city, RecyclerView cube, ConstraintLayout deviceLayout,
      TextView deviceTitle, LinearLayout loginLayout, TextView mqttStatus,
      ConstraintLayout noDeviceLayout, RecyclerView pendant, RecyclerView pro8, RecyclerView r4,
      RConstraintLayout repeaterLayout, LottieAnimationView repeaterRun, TextView temperature,
      ConstraintLayout tipLayout, ConstraintLayout titleLayout, ImageView weather,
      RLinearLayout weatherLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDevice = addDevice;
    this.bitekeeper = bitekeeper;
    this.campLight = campLight;
    this.campLightPro = campLightPro;
    this.city = city;
    this.cube = cube;
    this.deviceLayout = deviceLayout;
    this.deviceTitle = deviceTitle;
    this.loginLayout = loginLayout;
    this.mqttStatus = mqttStatus;
    this.noDeviceLayout = noDeviceLayout;
    this.pendant = pendant;
    this.pro8 = pro8;
    this.r4 = r4;
    this.repeaterLayout = repeaterLayout;
    this.repeaterRun = repeaterRun;
    this.temperature = temperature;
    this.tipLayout = tipLayout;
    this.titleLayout = titleLayout;
    this.weather = weather;
    this.weatherLayout = weatherLayout;
  }

  /**
   * Implemented by the subclass, which stores the handler, marks it dirty and notifies observers
   * of BR.click.
   */
  public abstract void setClick(@Nullable DeviceIndexFragment.ClickProxy click);

  @Nullable
  public DeviceIndexFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDeviceIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument overload to inflateInternal with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentDeviceIndexBinding>inflateInternal(inflater, R.layout.fragment_device_index, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the inflated root no layout parameters from a container.
    return ViewDataBinding.<FragmentDeviceIndexBinding>inflateInternal(inflater, R.layout.fragment_device_index, null, false, component);
  }

  public static FragmentDeviceIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast relies on that layout id yielding a
    // binding of this type.
    return (FragmentDeviceIndexBinding)bind(component, view, R.layout.fragment_device_index);
  }
}
