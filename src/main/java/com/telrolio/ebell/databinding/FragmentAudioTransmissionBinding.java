/*
 * Gives typed access to the dismiss image, the recycler list and the taskProgress text inside the
 * fragment_audio_transmission layout. The constructor stores each view once in a final field. Each
 * factory inflates or binds against R.layout.fragment_audio_transmission, so the library supplies
 * the concrete subclass tied to that layout. No binding variables are declared, so any text, list
 * adapter or click handling has to be set on these fields by the caller.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

public abstract class FragmentAudioTransmissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView taskProgress;

  /**
   * The views must be instances from fragment_audio_transmission. _localFieldCount tells the base
   * class how many observable fields the subclass tracks.
   */
  protected FragmentAudioTransmissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView dismiss, RecyclerView recycler, TextView taskProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismiss = dismiss;
    this.recycler = recycler;
    this.taskProgress = taskProgress;
  }

  @NonNull
  public static FragmentAudioTransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioTransmissionBinding>inflateInternal(inflater, R.layout.fragment_audio_transmission, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent; the caller decides where the root view goes.
    return ViewDataBinding.<FragmentAudioTransmissionBinding>inflateInternal(inflater, R.layout.fragment_audio_transmission, null, false, component);
  }

  public static FragmentAudioTransmissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioTransmissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses the binding class from the layout id, so the cast holds only for views
    // from fragment_audio_transmission.
    return (FragmentAudioTransmissionBinding)bind(component, view, R.layout.fragment_audio_transmission);
  }
}
