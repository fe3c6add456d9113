/*
 * Declares the typed view holder for the activity_add_device layout: the exit button, the Lottie
 * animation and its container, the title bar and the version label are exposed as final fields,
 * alongside a nullable click-handler variable that the concrete subclass stores through setClick.
 * Callers get an instance from the inflate overloads, which inflate the layout, or from bind,
 * which wraps a view that is already inflated. Every path ends in the library's inflateInternal or
 * bind, called with R.layout.activity_add_device.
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

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.AddDeviceActivity;

public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView exit;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final LinearLayout lottieLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView version;

  /**
   * Null until setClick stores a handler; getClick returns whatever was last stored, and the
   * subclass reads it again on each click.
   */
  @Bindable
  protected AddDeviceActivity.ClickProxy mClick;

  /**
   * Receives the views the subclass found in the layout; _localFieldCount is the number of
   * observable fields the binding watches and goes straight to ViewDataBinding.
   */
  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView exit, LottieAnimationView lottieAnimation, LinearLayout lottieLayout,
      ConstraintLayout titleLayout, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.lottieAnimation = lottieAnimation;
    this.lottieLayout = lottieLayout;
    this.titleLayout = titleLayout;
    this.version = version;
  }

  /**
   * Abstract so the concrete class can also mark a dirty bit and request a rebind whenever the
   * handler changes.
   */
  public abstract void setClick(@Nullable AddDeviceActivity.ClickProxy click);

  @Nullable
  public AddDeviceActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, for callers that place the root view
   * themselves.
   */
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_add_device instead of inflating a new one, using
   * the default component.
   */
  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}
