/*
 * Declares the binding type for the custom audio choice layout: four views exposed as final
 * fields, plus a bindable click handler. The static inflate and bind entry points all resolve to
 * R.layout.fragment_custom_audio_choose. The overloads without a component fill in
 * DataBindingUtil's default component and end in inflateInternal, while bind wraps a view that is
 * already inflated. The concrete subclass supplies setClick and the rebind logic.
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

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment;
import com.telrolio.ebell.ui.widget.NestedExpandableListView;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentCustomAudioChooseBinding extends ViewDataBinding {
  @NonNull
  public final RTextView alarmNo;

  @NonNull
  public final NestedExpandableListView customAudio;

  @NonNull
  public final TextView customName;

  @NonNull
  public final ImageView dismiss;

  /**
   * Bindable so the subclass's setClick can report changes under BR.click; getClick returns it
   * unchanged, and the subclass reads it again when a click arrives.
   */
  @Bindable
  protected CustomAudioChooseFragment.ClickProxy mClick;

  /**
   * Stores the views the subclass located; _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  protected FragmentCustomAudioChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView alarmNo, NestedExpandableListView customAudio, TextView customName,
      ImageView dismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmNo = alarmNo;
    this.customAudio = customAudio;
    this.customName = customName;
    this.dismiss = dismiss;
  }

  public abstract void setClick(@Nullable CustomAudioChooseFragment.ClickProxy click);

  @Nullable
  public CustomAudioChooseFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentCustomAudioChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root at once; with false, root only supplies
    // layout parameters, and a null root gives none.
    return ViewDataBinding.<FragmentCustomAudioChooseBinding>inflateInternal(inflater, R.layout.fragment_custom_audio_choose, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomAudioChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomAudioChooseBinding>inflateInternal(inflater, R.layout.fragment_custom_audio_choose, null, false, component);
  }

  public static FragmentCustomAudioChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomAudioChooseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout; the cast relies on that layout id yielding
    // a binding of this type.
    return (FragmentCustomAudioChooseBinding)bind(component, view, R.layout.fragment_custom_audio_choose);
  }
}
