/*
 * Declares the typed view holder for fragment_r4_wave_setting and the static factories that create
 * it. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload in
 * ViewDataBinding.bind, always with the same layout id. The overloads without a component argument
 * pass DataBindingUtil's default component. The concrete subclass fills the five final view fields
 * once through the protected constructor, and they are never reassigned.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RLinearLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Holder for fragment_r4_wave_setting: the blurred root, the dismiss area, the content card and
 * the wave distance slider with its label. It has no bindable variables.
 */
public abstract class FragmentR4WaveSettingBinding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout contentLayout;

  @NonNull
  public final FrameLayout dismissLayout;

  @NonNull
  public final AppCompatSeekBar distance;

  @NonNull
  public final TextView infoDistance;

  @NonNull
  public final BlurView topBlurView;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in the matching position. _localFieldCount is the number of observed fields;
   * FragmentR4WaveSettingBindingImpl passes 0.
   */
  protected FragmentR4WaveSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RLinearLayout contentLayout, FrameLayout dismissLayout,
      AppCompatSeekBar distance, TextView infoDistance, BlurView topBlurView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.dismissLayout = dismissLayout;
    this.distance = distance;
    this.infoDistance = infoDistance;
    this.topBlurView = topBlurView;
  }

  @NonNull
  public static FragmentR4WaveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4WaveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4WaveSettingBinding>inflateInternal(inflater, R.layout.fragment_r4_wave_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentR4WaveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4WaveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentR4WaveSettingBinding>inflateInternal(inflater, R.layout.fragment_r4_wave_setting, null, false, component);
  }

  @NonNull
  public static FragmentR4WaveSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4WaveSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_r4_wave_setting; the returned binding is cast
    // to this type.
    return (FragmentR4WaveSettingBinding)bind(component, view, R.layout.fragment_r4_wave_setting);
  }
}
