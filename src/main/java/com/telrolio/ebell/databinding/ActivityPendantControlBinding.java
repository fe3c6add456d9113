/*
 * Declares typed, final references to the views of the pendant-control layout, along with the
 * bindable click proxy. The views range from connection status and reconnect controls to
 * light-color radio buttons, sensitivity seek bars, a silence switch and an animation view. The
 * constructor only stores what a concrete subclass passes in. The static inflate and bind methods
 * reach the library's inflateInternal or bind for R.layout.activity_pendant_control, after which a
 * caller calls setClick to supply the click proxy.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.PendantControlActivity;
import com.telrolio.ebell.ui.view.SubsectionSeekbar;
import com.telrolio.ebell.ui.view.SubsectionSeekbar4;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract, with a protected constructor: setClick and the binding steps come from a subclass, so
 * outside code obtains instances through inflate or bind.
 */
public abstract class ActivityPendantControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmBack;

  @NonNull
  public final ImageView alarmFront;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final RLinearLayout connectLayout;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final LinearLayout contorlLayout;

  @NonNull
  public final RLinearLayout control;

  @NonNull
  public final ImageView customAudioArrow;

  /**
   * Animation view from the Lottie library, typed so callers can control it without a cast.
   */
  @NonNull
  public final LottieAnimationView customLottie;

  @NonNull
  public final ImageView disconnectImg;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final FrameLayout flControl;

  /**
   * The five infoLight radio buttons and the rbEuropean and rbSea buttons are fields separate from
   * rgLight and rgType. A caller can therefore read a group's checked id or address a single
   * button directly.
   */
  @NonNull
  public final RRadioButton infoLightBlue;

  @NonNull
  public final TextView infoLightColor;

  @NonNull
  public final RRadioButton infoLightGreen;

  @NonNull
  public final RRadioButton infoLightPurple;

  @NonNull
  public final RRadioButton infoLightRed;

  @NonNull
  public final RRadioButton infoLightYellow;

  @NonNull
  public final TextView infoSensitivity;

  @NonNull
  public final ConstraintLayout layoutConnect;

  @NonNull
  public final ImageView lightImg;

  /**
   * RFrameLayout, RLinearLayout, RTextView and RRadioButton come from the com.ruffian widget
   * library and are exposed with those types rather than their platform base classes.
   */
  @NonNull
  public final RFrameLayout loading;

  @NonNull
  public final RRadioButton rbEuropean;

  @NonNull
  public final RRadioButton rbSea;

  @NonNull
  public final RTextView reconnect;

  @NonNull
  public final TextView reconnectTip;

  @NonNull
  public final ImageView repeater;

  @NonNull
  public final RLinearLayout repeaterRunLayout;

  @NonNull
  public final RadioGroup rgLight;

  @NonNull
  public final RadioGroup rgType;

  /**
   * Plain AppCompatSeekBar fields for sensitivity sit beside the custom SubsectionSeekbar4 and
   * SubsectionSeekbar types, which are distinct classes and not interchangeable in these fields.
   */
  @NonNull
  public final AppCompatSeekBar sbSensitivityEuropean;

  @NonNull
  public final AppCompatSeekBar sbSensitivitySea;

  @NonNull
  public final SubsectionSeekbar4 sensitivityEuropean;

  @NonNull
  public final SubsectionSeekbar sensitivitySea;

  /**
   * SwitchView is the app's own widget type.
   */
  @NonNull
  public final SwitchView silence;

  @NonNull
  public final TextView silenceTip;

  @NonNull
  public final RLinearLayout silenceTipLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView voltage;

  /**
   * Null until a subclass's setClick stores a proxy; getClick returns it without locking.
   */
  @Bindable
  protected PendantControlActivity.ClickProxy mClick;

  /**
   * Parameters follow the alphabetical field order. A subclass must pass views in exactly this
   * order, since many neighbours share a type and a swap would still compile.
   */
  protected ActivityPendantControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alarmBack, ImageView alarmFront, TextView audioName, RLinearLayout connectLayout,
      TextView connectStatus, LinearLayout contorlLayout, RLinearLayout control,
      ImageView customAudioArrow, LottieAnimationView customLottie, ImageView disconnectImg,
      ImageView exit, FrameLayout flControl, RRadioButton infoLightBlue, TextView infoLightColor,
      RRadioButton infoLightGreen, RRadioButton infoLightPurple, RRadioButton infoLightRed,
      RRadioButton infoLightYellow, TextView infoSensitivity, ConstraintLayout layoutConnect,
      ImageView lightImg, RFrameLayout loading, RRadioButton rbEuropean, RRadioButton rbSea,
      RTextView reconnect, TextView reconnectTip, ImageView repeater,
      RLinearLayout repeaterRunLayout, RadioGroup rgLight, RadioGroup rgType,
      AppCompatSeekBar sbSensitivityEuropean, AppCompatSeekBar sbSensitivitySea,
      SubsectionSeekbar4 sensitivityEuropean, SubsectionSeekbar sensitivitySea, SwitchView silence,
      TextView silenceTip, RLinearLayout silenceTipLayout, TextView title,
      ConstraintLayout titleLayout, ImageView voltage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmBack = alarmBack;
    this.alarmFront = alarmFront;
    this.audioName = audioName;
    this.connectLayout = connectLayout;
    this.connectStatus = connectStatus;
    this.contorlLayout = contorlLayout;
    this.control = control;
    this.customAudioArrow = customAudioArrow;
    this.customLottie = customLottie;
    this.disconnectImg = disconnectImg;
    this.exit = exit;
    this.flControl = flControl;
    this.infoLightBlue = infoLightBlue;
    this.infoLightColor = infoLightColor;
    this.infoLightGreen = infoLightGreen;
    this.infoLightPurple = infoLightPurple;
    this.infoLightRed = infoLightRed;
    this.infoLightYellow = infoLightYellow;
    this.infoSensitivity = infoSensitivity;
    this.layoutConnect = layoutConnect;
    this.lightImg = lightImg;
    this.loading = loading;
    this.rbEuropean = rbEuropean;
    this.rbSea = rbSea;
    this.reconnect = reconnect;
    this.reconnectTip = reconnectTip;
    this.repeater = repeater;
    this.repeaterRunLayout = repeaterRunLayout;
    this.rgLight = rgLight;
    this.rgType = rgType;
    this.sbSensitivityEuropean = sbSensitivityEuropean;
    this.sbSensitivitySea = sbSensitivitySea;
    this.sensitivityEuropean = sensitivityEuropean;
    this.sensitivitySea = sensitivitySea;
    this.silence = silence;
    this.silenceTip = silenceTip;
    this.silenceTipLayout = silenceTipLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.voltage = voltage;
  }

  /**
   * Abstract; the subclass decides how the proxy is stored and when views pick it up.
   */
  public abstract void setClick(@Nullable PendantControlActivity.ClickProxy Click);

  @Nullable
  public PendantControlActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPendantControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPendantControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; the returned binding is the
    // same either way.
    return ViewDataBinding.<ActivityPendantControlBinding>inflateInternal(inflater, R.layout.activity_pendant_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPendantControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPendantControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view carries no parent layout parameters until it is
    // attached.
    return ViewDataBinding.<ActivityPendantControlBinding>inflateInternal(inflater, R.layout.activity_pendant_control, null, false, component);
  }

  public static ActivityPendantControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPendantControlBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_pendant_control hierarchy; the cast relies on the
    // library returning this binding type for that layout id.
    return (ActivityPendantControlBinding)bind(component, view, R.layout.activity_pendant_control);
  }
}
