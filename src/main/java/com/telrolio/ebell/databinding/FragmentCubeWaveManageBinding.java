/*
 * Declares the abstract binding for the fragment_cube_wave_manage layout, holding final references
 * to its connection status views, a dismiss image, two seek bars with their info labels and a
 * position text view. Static inflate and bind methods create instances through ViewDataBinding.
 * The non-deprecated overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones, which name R.layout.fragment_cube_wave_manage.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentCubeWaveManageBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final ImageView connectStatusImg;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final AppCompatSeekBar distance;

  @NonNull
  public final TextView infoDistance;

  @NonNull
  public final TextView infoSpeed;

  @NonNull
  public final AppCompatSeekBar speed;

  @NonNull
  public final RTextView transmitterPosition;

  /**
   * Assigns each view reference once; a subclass supplies them already cast from its mapped
   * bindings array, and the local field count goes to ViewDataBinding.
   */
  protected FragmentCubeWaveManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectStatus, ImageView connectStatusImg, ImageView dismiss,
      AppCompatSeekBar distance, TextView infoDistance, TextView infoSpeed,
      AppCompatSeekBar speed, RTextView transmitterPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStatus = connectStatus;
    this.connectStatusImg = connectStatusImg;
    this.dismiss = dismiss;
    this.distance = distance;
    this.infoDistance = infoDistance;
    this.infoSpeed = infoSpeed;
    this.speed = speed;
    this.transmitterPosition = transmitterPosition;
  }

  /**
   * Uses the default binding component, with root and attachToRoot following LayoutInflater's
   * rules.
   */
  @NonNull
  public static FragmentCubeWaveManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_cube_wave_manage through inflateInternal with the given component, which may
   * be null.
   */
  @NonNull
  @Deprecated
  public static FragmentCubeWaveManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCubeWaveManageBinding>inflateInternal(inflater, R.layout.fragment_cube_wave_manage, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so a caller that needs the view in a
   * container must add it there.
   */
  @NonNull
  public static FragmentCubeWaveManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless overload but with an explicit component; root is fixed to null and
   * attachToRoot to false.
   */
  @NonNull
  @Deprecated
  public static FragmentCubeWaveManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCubeWaveManageBinding>inflateInternal(inflater, R.layout.fragment_cube_wave_manage, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentCubeWaveManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, so the view must come from fragment_cube_wave_manage
   * for the cast to hold.
   */
  @Deprecated
  public static FragmentCubeWaveManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCubeWaveManageBinding)bind(component, view, R.layout.fragment_cube_wave_manage);
  }
}
