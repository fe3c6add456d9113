/*
 * Exposes typed references to twenty-one views of the fragment_light_bitekeeper_transmitter_info
 * layout. They include text views, image views, three SubsectionSeekbar7 instances, a SwitchView,
 * a RadioGroup and five RRadioButtons. One bindable variable holds a
 * LightBitekeeperDialogFragment.ClickProxy, set through the abstract setClick that the subclass
 * implements. The inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that is already inflated. Forms without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentLightBitekeeperTransmitterInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final ImageView connectStatusImg;

  @NonNull
  public final TextView customName;

  @NonNull
  public final ImageView dismiss;

  /**
   * Fields and constructor parameters run alphabetically, not by position in the layout. The
   * subclass maps each one to its own slot; for example, infoLightBlue comes from slot 21 and
   * infoLightRed from slot 18.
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
  public final TextView infoTone;

  @NonNull
  public final TextView infoVolume;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final RadioGroup rgLight;

  /**
   * sensitivitySeekbar, toneSeekbar and volumeSeekbar share the SubsectionSeekbar7 type, so they
   * are told apart only by their field.
   */
  @NonNull
  public final SubsectionSeekbar7 sensitivitySeekbar;

  @NonNull
  public final SubsectionSeekbar7 toneSeekbar;

  @NonNull
  public final RTextView transmitterPosition;

  @NonNull
  public final ImageView voice;

  @NonNull
  public final SubsectionSeekbar7 volumeSeekbar;

  @NonNull
  public final SwitchView volumeSwitch;

  /**
   * The subclass's click callback reads this at tap time, so a null value makes the tap do
   * nothing.
   */
  @Bindable
  protected LightBitekeeperDialogFragment.ClickProxy mClick;

  /**
   * The twenty-one view arguments must arrive in exactly this order to match the assignments
   * below. Several share a type, so swapping two TextView or RRadioButton arguments would still
   * compile but wire the wrong view to a field.
   */
  protected FragmentLightBitekeeperTransmitterInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectStatus, ImageView connectStatusImg,
      TextView customName, ImageView dismiss, RRadioButton infoLightBlue,
      TextView infoLightColor, RRadioButton infoLightGreen, RRadioButton infoLightPurple,
      RRadioButton infoLightRed, RRadioButton infoLightYellow, TextView infoSensitivity,
      TextView infoTone, TextView infoVolume, ImageView lightImg, RadioGroup rgLight,
      SubsectionSeekbar7 sensitivitySeekbar, SubsectionSeekbar7 toneSeekbar,
      RTextView transmitterPosition, ImageView voice, SubsectionSeekbar7 volumeSeekbar,
      SwitchView volumeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectStatus = connectStatus;
    this.connectStatusImg = connectStatusImg;
    this.customName = customName;
    this.dismiss = dismiss;
    this.infoLightBlue = infoLightBlue;
    this.infoLightColor = infoLightColor;
    this.infoLightGreen = infoLightGreen;
    this.infoLightPurple = infoLightPurple;
    this.infoLightRed = infoLightRed;
    this.infoLightYellow = infoLightYellow;
    this.infoSensitivity = infoSensitivity;
    this.infoTone = infoTone;
    this.infoVolume = infoVolume;
    this.lightImg = lightImg;
    this.rgLight = rgLight;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.toneSeekbar = toneSeekbar;
    this.transmitterPosition = transmitterPosition;
    this.voice = voice;
    this.volumeSeekbar = volumeSeekbar;
    this.volumeSwitch = volumeSwitch;
  }

  /**
   * The implementation stores the proxy, sets dirty bit 0x1, notifies BR.click and requests a
   * rebind.
   */
  public abstract void setClick(@Nullable LightBitekeeperDialogFragment.ClickProxy click);

  @Nullable
  public LightBitekeeperDialogFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentLightBitekeeperTransmitterInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightBitekeeperTransmitterInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<FragmentLightBitekeeperTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_light_bitekeeper_transmitter_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightBitekeeperTransmitterInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightBitekeeperTransmitterInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and the view is not attached, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentLightBitekeeperTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_light_bitekeeper_transmitter_info, null, false, component);
  }

  public static FragmentLightBitekeeperTransmitterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightBitekeeperTransmitterInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for
    // fragment_light_bitekeeper_transmitter_info.
    return (FragmentLightBitekeeperTransmitterInfoBinding)bind(component, view, R.layout.fragment_light_bitekeeper_transmitter_info);
  }
}
