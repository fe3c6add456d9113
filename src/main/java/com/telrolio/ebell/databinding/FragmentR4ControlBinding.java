/*
 * Gives typed access to the R4 control layout, exposing twenty-three views as public final fields.
 * These include six sets of a SwitchView, a TextView and an ImageView, plus a BlurView, a
 * LinearLayout and further ImageView and TextView fields. The click proxy is held as a bindable
 * variable and read through getClick. All static inflate and bind overloads resolve to
 * R.layout.fragment_r4_control, with the plain ones passing DataBindingUtil.getDefaultComponent()
 * on to the deprecated ones. The concrete subclass supplies setClick and the listener wiring.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.r4.R4ControlFragment;
import com.telrolio.ebell.ui.widget.SwitchView;

import eightbitlab.com.blurview.BlurView;

public abstract class FragmentR4ControlBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmMode;

  /**
   * Each ImageView whose name ends in Half is one of the tap targets the subclass wires to a proxy
   * method; the SwitchView and TextView fields get no listener in this binding.
   */
  @NonNull
  public final ImageView alarmModeHalf;

  @NonNull
  public final SwitchView alarmModeSwitch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SwitchView day;

  @NonNull
  public final ImageView dayHalf;

  @NonNull
  public final TextView dayStatus;

  @NonNull
  public final SwitchView drift;

  @NonNull
  public final ImageView driftHalf;

  @NonNull
  public final TextView driftStatus;

  @NonNull
  public final SwitchView light;

  @NonNull
  public final ImageView lightHalf;

  @NonNull
  public final TextView lightStatus;

  @NonNull
  public final SwitchView mute;

  @NonNull
  public final ImageView muteHalf;

  @NonNull
  public final TextView muteStatus;

  @NonNull
  public final TextView senActive;

  @NonNull
  public final LinearLayout senSync;

  @NonNull
  public final SwitchView shield;

  @NonNull
  public final ImageView shieldHalf;

  @NonNull
  public final TextView shieldStatus;

  /**
   * Filled from slot 0 of the mapped views, the layout root, so this field is the root view
   * itself.
   */
  @NonNull
  public final BlurView topBlurView;

  @NonNull
  public final ImageView waveSettingImg;

  /**
   * Null until setClick runs; every click case in the subclass checks for null before calling it.
   */
  @Bindable
  protected R4ControlFragment.ClickProxy mClick;

  /**
   * Parameters follow the alphabetical order of the field names, not slot order, so the subclass
   * must cast each from the right slot, e.g. alarmMode from bindings[19] and alarmModeHalf from
   * bindings[6].
   */
  protected FragmentR4ControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alarmMode, ImageView alarmModeHalf, SwitchView alarmModeSwitch, ImageView close,
      SwitchView day, ImageView dayHalf, TextView dayStatus, SwitchView drift, ImageView driftHalf,
      TextView driftStatus, SwitchView light, ImageView lightHalf, TextView lightStatus,
      SwitchView mute, ImageView muteHalf, TextView muteStatus, TextView senActive,
      LinearLayout senSync, SwitchView shield, ImageView shieldHalf, TextView shieldStatus,
      BlurView topBlurView, ImageView waveSettingImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmMode = alarmMode;
    this.alarmModeHalf = alarmModeHalf;
    this.alarmModeSwitch = alarmModeSwitch;
    this.close = close;
    this.day = day;
    this.dayHalf = dayHalf;
    this.dayStatus = dayStatus;
    this.drift = drift;
    this.driftHalf = driftHalf;
    this.driftStatus = driftStatus;
    this.light = light;
    this.lightHalf = lightHalf;
    this.lightStatus = lightStatus;
    this.mute = mute;
    this.muteHalf = muteHalf;
    this.muteStatus = muteStatus;
    this.senActive = senActive;
    this.senSync = senSync;
    this.shield = shield;
    this.shieldHalf = shieldHalf;
    this.shieldStatus = shieldStatus;
    this.topBlurView = topBlurView;
    this.waveSettingImg = waveSettingImg;
  }

  public abstract void setClick(@Nullable R4ControlFragment.ClickProxy click);

  @Nullable
  public R4ControlFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4ControlBinding>inflateInternal(inflater, R.layout.fragment_r4_control, root, attachToRoot, component);
  }

  /**
   * No parent and no attach: the caller must add the returned root to a container.
   */
  @NonNull
  public static FragmentR4ControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4ControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentR4ControlBinding>inflateInternal(inflater, R.layout.fragment_r4_control, null, false, component);
  }

  @NonNull
  public static FragmentR4ControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4ControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentR4ControlBinding)bind(component, view, R.layout.fragment_r4_control);
  }
}
