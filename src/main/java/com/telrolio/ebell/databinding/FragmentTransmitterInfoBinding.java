/*
 * Typed view holder for fragment_transmitter_info that exposes its twenty-one views, including
 * five RRadioButtons, a RadioGroup, three SubsectionSeekbar7 controls, a SwitchView and several
 * images. It also holds a click-handler variable of type TransmitterDialogFragment.ClickProxy,
 * whose setter is abstract so the subclass decides which views call into it and when they are
 * rebound. inflate creates the tree from the layout resource and bind wraps an existing one. The
 * short overloads supply DataBindingUtil's default component.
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
import com.telrolio.ebell.ui.fragment.TransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentTransmitterInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final ImageView connectStatusImg;

  @NonNull
  public final TextView customName;

  @NonNull
  public final ImageView dismiss;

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
   * Kept here so getClick can return it; it stays null until setClick runs.
   */
  @Bindable
  protected TransmitterDialogFragment.ClickProxy mClick;

  /**
   * Parameters are in alphabetical order of field name, so a subclass must cast each mapped view
   * to the parameter in this order rather than in layout order.
   */
  protected FragmentTransmitterInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectStatus, ImageView connectStatusImg, TextView customName,
      ImageView dismiss, RRadioButton infoLightBlue, TextView infoLightColor,
      RRadioButton infoLightGreen, RRadioButton infoLightPurple, RRadioButton infoLightRed,
      RRadioButton infoLightYellow, TextView infoSensitivity, TextView infoTone,
      TextView infoVolume, ImageView lightImg, RadioGroup rgLight,
      SubsectionSeekbar7 sensitivitySeekbar, SubsectionSeekbar7 toneSeekbar,
      RTextView transmitterPosition, ImageView voice, SubsectionSeekbar7 volumeSeekbar,
      SwitchView volumeSwitch) {
    // The local field count sizes the superclass's table of observed fields.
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
   * Implementations are expected to store the handler and request a rebind so views using it pick
   * up the change.
   */
  public abstract void setClick(@Nullable TransmitterDialogFragment.ClickProxy click);

  @Nullable
  public TransmitterDialogFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the result matches the four-argument overload called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout params and the caller adds the tree
    // itself.
    return ViewDataBinding.<FragmentTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_transmitter_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller must attach the returned root.
    return ViewDataBinding.<FragmentTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_transmitter_info, null, false, component);
  }

  public static FragmentTransmitterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransmitterInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from fragment_transmitter_info, because the binding
    // class is chosen by that layout id.
    return (FragmentTransmitterInfoBinding)bind(component, view, R.layout.fragment_transmitter_info);
  }
}
