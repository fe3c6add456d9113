/*
 * Holds typed references to the views of the fragment_audio_choose layout, plus the click proxy
 * that the implementing subclass binds into it. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_audio_choose, so
 * the data binding library decides which concrete class comes back. The view fields are assigned
 * once in the constructor and never change afterwards. mClick is read through getClick and written
 * only by the subclass's setClick.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentAudioChooseBinding extends ViewDataBinding {
  @NonNull
  public final RTextView alarmNo;

  @NonNull
  public final TextView customName;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Protected so the implementing subclass can store into it and read it at click time; it stays
   * null until setClick is called.
   */
  @Bindable
  protected CustomAudioChooseFragment.ClickProxy mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * four views must come from this layout, already cast by the caller.
   */
  protected FragmentAudioChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView alarmNo, TextView customName, ImageView dismiss, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmNo = alarmNo;
    this.customName = customName;
    this.dismiss = dismiss;
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable CustomAudioChooseFragment.ClickProxy click);

  @Nullable
  public CustomAudioChooseFragment.ClickProxy getClick() {
    // Returns whatever setClick last stored, including null, with no locking; a value set on
    // another thread may not be visible here yet.
    return mClick;
  }

  @NonNull
  public static FragmentAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component and defers to the four-argument overload, which
    // does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioChooseBinding>inflateInternal(inflater, R.layout.fragment_audio_choose, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and the caller must add
    // it to a container.
    return ViewDataBinding.<FragmentAudioChooseBinding>inflateInternal(inflater, R.layout.fragment_audio_choose, null, false, component);
  }

  public static FragmentAudioChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library pick the binding class for fragment_audio_choose; the
    // cast relies on that class extending this one.
    return (FragmentAudioChooseBinding)bind(component, view, R.layout.fragment_audio_choose);
  }
}
