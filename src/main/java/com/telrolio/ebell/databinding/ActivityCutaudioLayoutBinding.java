/*
 * Declares the views and the bindable CutAudioFragment.ClickProxy of the audio-cutting layout,
 * leaves setClick to a subclass, and offers static inflate and bind factories. The overloads
 * without a component pass DataBindingUtil's default component to their deprecated counterparts,
 * which inflate activity_cutaudio_layout through ViewDataBinding.inflateInternal; bind does the
 * same for an existing view.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvonor.lib.WaveformSeekBar;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.CutAudioFragment;

/**
 * Exposes five views as public final fields, assigned once by the constructor and annotated
 * non-null.
 */
public abstract class ActivityCutaudioLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.telrolio.ebell.ui.widget.AudioEditView audioEditView;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final ImageView control;

  @NonNull
  public final TextView lengthTip;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Holds the proxy last given to setClick; it is marked bindable so the subclass can announce
   * changes with notifyPropertyChanged(BR.click).
   */
  @Bindable
  protected CutAudioFragment.ClickProxy mClick;

  protected ActivityCutaudioLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.telrolio.ebell.ui.widget.AudioEditView audioEditView, TextView audioName, ImageView control,
      TextView lengthTip, WaveformSeekBar waveformSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioEditView = audioEditView;
    this.audioName = audioName;
    this.control = control;
    this.lengthTip = lengthTip;
    this.waveformSeekBar = waveformSeekBar;
  }

  /**
   * The implementation stores the proxy in mClick, sets a dirty bit and requests a rebind.
   */
  public abstract void setClick(@Nullable CutAudioFragment.ClickProxy Click);

  @Nullable
  public CutAudioFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityCutaudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated root is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCutaudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCutaudioLayoutBinding>inflateInternal(inflater, R.layout.activity_cutaudio_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCutaudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCutaudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root is created detached.
    return ViewDataBinding.<ActivityCutaudioLayoutBinding>inflateInternal(inflater, R.layout.activity_cutaudio_layout, null, false, component);
  }

  public static ActivityCutaudioLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCutaudioLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an already inflated view of activity_cutaudio_layout with the given
    // component and casts it to this type.
    return (ActivityCutaudioLayoutBinding)bind(component, view, R.layout.activity_cutaudio_layout);
  }
}
