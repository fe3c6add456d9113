/*
 * Exposes fragment_choose_custom_audio as typed fields, with three views and a click-handler
 * variable, and supplies inflate and bind entry points. Each overload without a component argument
 * fetches DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That
 * overload hands this layout's id to inflateInternal or to the inherited bind. The concrete
 * subclass implements setClick, so it decides how a new handler reaches the views; getClick only
 * reads the protected field.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment;
import com.telrolio.ebell.ui.widget.NestedExpandableListView;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for layout fragment_choose_custom_audio. It exposes the views that have ids as public
 * final fields and keeps the click handler in mClick.
 */
public abstract class FragmentChooseCustomAudioBinding extends ViewDataBinding {
  @NonNull
  public final NestedExpandableListView customAudio;

  @NonNull
  public final RecyclerView mineAudio;

  @NonNull
  public final RTextView repeaterTip;

  @Bindable
  protected CustomAudioChooseFragment.ClickProxy mClick;

  protected FragmentChooseCustomAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedExpandableListView customAudio, RecyclerView mineAudio,
      RTextView repeaterTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customAudio = customAudio;
    this.mineAudio = mineAudio;
    this.repeaterTip = repeaterTip;
  }

  /**
   * Abstract, so each concrete binding defines how a handler is stored and applied; getClick reads
   * only mClick.
   */
  public abstract void setClick(@Nullable CustomAudioChooseFragment.ClickProxy click);

  @Nullable
  public CustomAudioChooseFragment.ClickProxy getClick() {
    // Returns null if no handler has been stored, so callers must check before they use it.
    return mClick;
  }

  @NonNull
  public static FragmentChooseCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseCustomAudioBinding>inflateInternal(inflater, R.layout.fragment_choose_custom_audio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseCustomAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseCustomAudioBinding>inflateInternal(inflater, R.layout.fragment_choose_custom_audio, null, false, component);
  }

  @NonNull
  public static FragmentChooseCustomAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseCustomAudioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_choose_custom_audio.
    return (FragmentChooseCustomAudioBinding)bind(component, view, R.layout.fragment_choose_custom_audio);
  }
}
