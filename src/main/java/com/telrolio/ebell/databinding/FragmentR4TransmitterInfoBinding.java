/*
 * Holds a typed reference to each view that has an id in the fragment_r4_transmitter_info layout,
 * plus one bindable click-proxy variable, for use with Android data binding.
 * FragmentR4TransmitterInfoBindingImpl fills these fields through the constructor and implements
 * setClick. The static inflate and bind methods pass the layout id to ViewDataBinding, using the
 * default binding component when none is given. A caller first inflates or binds to get an
 * instance, then calls setClick so that clicks on the bound views reach the proxy.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar6;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

/**
 * The abstract base exposes only final view fields and the click variable, so callers depend on
 * this type while the subclass does the wiring. Every field is assigned exactly once, in the
 * constructor.
 */
public abstract class FragmentR4TransmitterInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView alarmMode;

  @NonNull
  public final ImageView alarmModeImg;

  @NonNull
  public final LinearLayout alarmModeLayout;

  @NonNull
  public final FrameLayout audioCustomLayout;

  /**
   * The six back text views, the six back images (backImg1 to backImg6) and the six backLayout
   * containers match by their number suffix. No click listener is attached to any of them by the
   * subclass, so any handling for them must be set up elsewhere.
   */
  @NonNull
  public final TextView back1;

  @NonNull
  public final TextView back2;

  @NonNull
  public final TextView back3;

  @NonNull
  public final TextView back4;

  @NonNull
  public final TextView back5;

  @NonNull
  public final TextView back6;

  @NonNull
  public final ImageView backImg1;

  @NonNull
  public final ImageView backImg2;

  @NonNull
  public final ImageView backImg3;

  @NonNull
  public final ImageView backImg4;

  @NonNull
  public final ImageView backImg5;

  @NonNull
  public final ImageView backImg6;

  @NonNull
  public final ConstraintLayout backLayout1;

  @NonNull
  public final ConstraintLayout backLayout2;

  @NonNull
  public final ConstraintLayout backLayout3;

  @NonNull
  public final ConstraintLayout backLayout4;

  @NonNull
  public final ConstraintLayout backLayout5;

  @NonNull
  public final ConstraintLayout backLayout6;

  /**
   * The red, green, yellow, blue, purple and custom select views are plain references. The click
   * listeners for the colour choices sit on separate container views in the subclass, not on these
   * RView fields.
   */
  @NonNull
  public final RView blueSelect;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final ImageView connectStatusImg;

  @NonNull
  public final RTextView customAudio;

  @NonNull
  public final RView customColor;

  @NonNull
  public final FrameLayout customColorLayout;

  @NonNull
  public final LottieAnimationView customLottie;

  @NonNull
  public final TextView customName;

  @NonNull
  public final RView customSelect;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final RView greenSelect;

  @NonNull
  public final TextView infoBack;

  @NonNull
  public final TextView infoLightColor;

  @NonNull
  public final TextView infoSensitivity;

  @NonNull
  public final TextView infoTone;

  @NonNull
  public final TextView infoVolume;

  @NonNull
  public final TextView light;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final LinearLayout lightLayout;

  @NonNull
  public final ImageView lightingImg;

  @NonNull
  public final RView purpleSelect;

  @NonNull
  public final RView redSelect;

  @NonNull
  public final SubsectionSeekbar6 sensitivitySeekbar;

  @NonNull
  public final ImageView syncImg;

  /**
   * The five tone text views, the five toneImg images and the five toneLayout containers match by
   * suffix, in the same way as the back group.
   */
  @NonNull
  public final TextView tone1;

  @NonNull
  public final TextView tone2;

  @NonNull
  public final TextView tone3;

  @NonNull
  public final TextView tone4;

  @NonNull
  public final TextView tone5;

  @NonNull
  public final ImageView toneImg1;

  @NonNull
  public final ImageView toneImg2;

  @NonNull
  public final ImageView toneImg3;

  @NonNull
  public final ImageView toneImg4;

  @NonNull
  public final ImageView toneImg5;

  @NonNull
  public final ConstraintLayout toneLayout1;

  @NonNull
  public final ConstraintLayout toneLayout2;

  @NonNull
  public final ConstraintLayout toneLayout3;

  @NonNull
  public final ConstraintLayout toneLayout4;

  @NonNull
  public final ConstraintLayout toneLayout5;

  @NonNull
  public final RTextView transmitterPosition;

  @NonNull
  public final ImageView volumeImg;

  @NonNull
  public final SubsectionSeekbar6 volumeSeekbar;

  @NonNull
  public final SwitchView volumeSwitch;

  @NonNull
  public final RView yellowSelect;

  /**
   * The field is protected so the subclass's setClick can write it. getClick reads it, and every
   * click callback in the subclass reads it again when the click happens. Replacing it therefore
   * changes which proxy later clicks reach, without re-registering any listener.
   */
  @Bindable
  protected R4TransmitterDialogFragment.ClickProxy mClick;

  /**
   * The parameters come in the same order as the fields. The subclass passes the views from its
   * bindings array in this order, so adding or reordering a field means changing both classes
   * together. _localFieldCount is the number of observable fields the base class tracks.
   */
  protected FragmentR4TransmitterInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alarmMode, ImageView alarmModeImg, LinearLayout alarmModeLayout,
      FrameLayout audioCustomLayout, TextView back1, TextView back2, TextView back3, TextView back4,
      TextView back5, TextView back6, ImageView backImg1, ImageView backImg2, ImageView backImg3,
      ImageView backImg4, ImageView backImg5, ImageView backImg6, ConstraintLayout backLayout1,
      ConstraintLayout backLayout2, ConstraintLayout backLayout3, ConstraintLayout backLayout4,
      ConstraintLayout backLayout5, ConstraintLayout backLayout6, RView blueSelect,
      TextView connectStatus, ImageView connectStatusImg, RTextView customAudio, RView customColor,
      FrameLayout customColorLayout, LottieAnimationView customLottie, TextView customName,
      RView customSelect, ImageView dismiss, RView greenSelect, TextView infoBack,
      TextView infoLightColor, TextView infoSensitivity, TextView infoTone, TextView infoVolume,
      TextView light, ImageView lightImg, LinearLayout lightLayout, ImageView lightingImg,
      RView purpleSelect, RView redSelect, SubsectionSeekbar6 sensitivitySeekbar, ImageView syncImg,
      TextView tone1, TextView tone2, TextView tone3, TextView tone4, TextView tone5,
      ImageView toneImg1, ImageView toneImg2, ImageView toneImg3, ImageView toneImg4,
      ImageView toneImg5, ConstraintLayout toneLayout1, ConstraintLayout toneLayout2,
      ConstraintLayout toneLayout3, ConstraintLayout toneLayout4, ConstraintLayout toneLayout5,
      RTextView transmitterPosition, ImageView volumeImg, SubsectionSeekbar6 volumeSeekbar,
      SwitchView volumeSwitch, RView yellowSelect) {
    // The superclass must be set up before any field is assigned, and Java requires this call to
    // come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmMode = alarmMode;
    this.alarmModeImg = alarmModeImg;
    this.alarmModeLayout = alarmModeLayout;
    this.audioCustomLayout = audioCustomLayout;
    this.back1 = back1;
    this.back2 = back2;
    this.back3 = back3;
    this.back4 = back4;
    this.back5 = back5;
    this.back6 = back6;
    this.backImg1 = backImg1;
    this.backImg2 = backImg2;
    this.backImg3 = backImg3;
    this.backImg4 = backImg4;
    this.backImg5 = backImg5;
    this.backImg6 = backImg6;
    this.backLayout1 = backLayout1;
    this.backLayout2 = backLayout2;
    this.backLayout3 = backLayout3;
    this.backLayout4 = backLayout4;
    this.backLayout5 = backLayout5;
    this.backLayout6 = backLayout6;
    this.blueSelect = blueSelect;
    this.connectStatus = connectStatus;
    this.connectStatusImg = connectStatusImg;
    this.customAudio = customAudio;
    this.customColor = customColor;
    this.customColorLayout = customColorLayout;
    this.customLottie = customLottie;
    this.customName = customName;
    this.customSelect = customSelect;
    this.dismiss = dismiss;
    this.greenSelect = greenSelect;
    this.infoBack = infoBack;
    this.infoLightColor = infoLightColor;
    this.infoSensitivity = infoSensitivity;
    this.infoTone = infoTone;
    this.infoVolume = infoVolume;
    this.light = light;
    this.lightImg = lightImg;
    this.lightLayout = lightLayout;
    this.lightingImg = lightingImg;
    this.purpleSelect = purpleSelect;
    this.redSelect = redSelect;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.syncImg = syncImg;
    this.tone1 = tone1;
    this.tone2 = tone2;
    this.tone3 = tone3;
    this.tone4 = tone4;
    this.tone5 = tone5;
    this.toneImg1 = toneImg1;
    this.toneImg2 = toneImg2;
    this.toneImg3 = toneImg3;
    this.toneImg4 = toneImg4;
    this.toneImg5 = toneImg5;
    this.toneLayout1 = toneLayout1;
    this.toneLayout2 = toneLayout2;
    this.toneLayout3 = toneLayout3;
    this.toneLayout4 = toneLayout4;
    this.toneLayout5 = toneLayout5;
    this.transmitterPosition = transmitterPosition;
    this.volumeImg = volumeImg;
    this.volumeSeekbar = volumeSeekbar;
    this.volumeSwitch = volumeSwitch;
    this.yellowSelect = yellowSelect;
  }

  /**
   * The subclass implementation stores the proxy in mClick, sets a dirty bit, notifies observers
   * of BR.click and requests a rebind. null is accepted, and it makes clicks do nothing.
   */
  public abstract void setClick(@Nullable R4TransmitterDialogFragment.ClickProxy click);

  @Nullable
  public R4TransmitterDialogFragment.ClickProxy getClick() {
    return mClick;
  }

  /**
   * This overload is the usual entry point. It delegates to the four-argument overload with
   * DataBindingUtil's default component, so both paths inflate the same layout resource.
   */
  @NonNull
  public static FragmentR4TransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentR4TransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_r4_transmitter_info into root, attaching it only
    // if attachToRoot is true, and returns the binding created for that layout. With a null root,
    // layout params from a parent are not applied.
    return ViewDataBinding.<FragmentR4TransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_r4_transmitter_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentR4TransmitterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentR4TransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the returned binding's root view is detached.
    return ViewDataBinding.<FragmentR4TransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_r4_transmitter_info, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_r4_transmitter_info layout. bind
   * does not inflate anything; it only creates or looks up the binding for that view.
   */
  public static FragmentR4TransmitterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentR4TransmitterInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This uses ViewDataBinding's static bind with the layout id, then casts the result. The cast
    // only holds because the id given is this layout's own id.
    return (FragmentR4TransmitterInfoBinding)bind(component, view, R.layout.fragment_r4_transmitter_info);
  }
}
