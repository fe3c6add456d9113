/*
 * Declares typed handles for the activity_camp_light_pro_dc_setting layout, with its forward and
 * reverse DC control blocks, a list with an empty-state view, and a single click binding variable.
 * Instances come from inflate or bind, which hand R.layout.activity_camp_light_pro_dc_setting to
 * ViewDataBinding, with the default component unless one is given. The constructor stores each
 * found view once into its final field. The click handler is read through getClick and written by
 * the abstract setClick that a subclass supplies.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.light.CampLightProDcSettingActivity;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Unlike the camp light binding, this one declares no vm variable, so setting only the click
 * handler is enough to bind it.
 */
public abstract class ActivityCampLightProDcSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final RTextView dcForwardControl;

  @NonNull
  public final RConstraintLayout dcForwardLayout;

  /**
   * Each direction pairs a control text, a container and a Lottie loading view, so forward and
   * reverse can show progress separately.
   */
  @NonNull
  public final LottieAnimationView dcForwardLoading;

  @NonNull
  public final RTextView dcReverseControl;

  @NonNull
  public final RConstraintLayout dcReverseLayout;

  @NonNull
  public final LottieAnimationView dcReverseLoading;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Typed as plain View, so callers can only toggle visibility or similar View properties on it
   * without casting.
   */
  @NonNull
  public final View recyclerEmpty;

  /**
   * May be null; whatever layout expressions use it must tolerate a missing handler.
   */
  @Bindable
  protected CampLightProDcSettingActivity.ClickProxy mClick;

  /**
   * Arguments are stored in the order given; the subclass must pass views of exactly these types.
   */
  protected ActivityCampLightProDcSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout controlLayout, RTextView dcForwardControl,
      RConstraintLayout dcForwardLayout, LottieAnimationView dcForwardLoading,
      RTextView dcReverseControl, RConstraintLayout dcReverseLayout,
      LottieAnimationView dcReverseLoading, FrameLayout emptyLayout, RecyclerView recycler,
      View recyclerEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLayout = controlLayout;
    this.dcForwardControl = dcForwardControl;
    this.dcForwardLayout = dcForwardLayout;
    this.dcForwardLoading = dcForwardLoading;
    this.dcReverseControl = dcReverseControl;
    this.dcReverseLayout = dcReverseLayout;
    this.dcReverseLoading = dcReverseLoading;
    this.emptyLayout = emptyLayout;
    this.recycler = recycler;
    this.recyclerEmpty = recyclerEmpty;
  }

  /**
   * The concrete class decides whether changing the handler marks anything dirty or schedules a
   * rebind.
   */
  public abstract void setClick(@Nullable CampLightProDcSettingActivity.ClickProxy click);

  @Nullable
  public CampLightProDcSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Delegates with the app-wide default component.
   */
  @NonNull
  public static ActivityCampLightProDcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampLightProDcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML this binding inflates.
    return ViewDataBinding.<ActivityCampLightProDcSettingBinding>inflateInternal(inflater, R.layout.activity_camp_light_pro_dc_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCampLightProDcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampLightProDcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityCampLightProDcSettingBinding>inflateInternal(inflater, R.layout.activity_camp_light_pro_dc_setting, null, false, component);
  }

  /**
   * The view must be the root of this layout for a binding of this type to come back.
   */
  public static ActivityCampLightProDcSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCampLightProDcSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base result to this binding type.
    return (ActivityCampLightProDcSettingBinding)bind(component, view, R.layout.activity_camp_light_pro_dc_setting);
  }
}
