/*
 * Gives typed access to the fragment_pendant_custom_audio layout, exposing its expandable list as
 * customAudio and holding a nullable ClickProxy that a subclass wires to click handling. Every
 * static inflate and bind overload ends in ViewDataBinding. Inflate builds the layout resource,
 * and bind attaches to a view tree that is already built. Overloads without a component argument
 * pass DataBindingUtil's default component. Callers get an instance from one of these factories
 * rather than the protected constructor, then call setClick so that clicks reach the proxy.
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

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment;
import com.telrolio.ebell.ui.widget.NestedExpandableListView;

public abstract class FragmentPendantCustomAudioBinding extends ViewDataBinding {
  @NonNull
  public final NestedExpandableListView customAudio;

  /**
   * Bindable, so property change notifications can be raised for this variable; it stays null
   * until setClick stores a proxy.
   */
  @Bindable
  protected CustomAudioChooseFragment.ClickProxy mClick;

  protected FragmentPendantCustomAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedExpandableListView customAudio) {
    // _localFieldCount is how many observable fields the binding watches; the concrete subclass
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.customAudio = customAudio;
  }

  /**
   * The subclass stores the proxy, marks it dirty and schedules a rebind.
   */
  public abstract void setClick(@Nullable CustomAudioChooseFragment.ClickProxy click);

  @Nullable
  public CustomAudioChooseFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentPendantCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendantCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree comes back detached, and root
    // only supplies layout parameters when it is given.
    return ViewDataBinding.<FragmentPendantCustomAudioBinding>inflateInternal(inflater, R.layout.fragment_pendant_custom_audio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPendantCustomAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendantCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPendantCustomAudioBinding>inflateInternal(inflater, R.layout.fragment_pendant_custom_audio, null, false, component);
  }

  public static FragmentPendantCustomAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPendantCustomAudioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up or creates the binding for this layout id, so the view must be
    // the root of a fragment_pendant_custom_audio tree for the cast to hold.
    return (FragmentPendantCustomAudioBinding)bind(component, view, R.layout.fragment_pendant_custom_audio);
  }
}
