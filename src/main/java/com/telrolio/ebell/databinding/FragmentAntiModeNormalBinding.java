/*
 * Abstract binding for the fragment_anti_mode_normal layout, which declares no named views and no
 * variables, so only the root is reachable through it. The overloads without a component fall back
 * to DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding.inflateInternal
 * or bind with this layout id.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class FragmentAntiModeNormalBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields a subclass will track.
   */
  protected FragmentAntiModeNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAntiModeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntiModeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAntiModeNormalBinding>inflateInternal(inflater, R.layout.fragment_anti_mode_normal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAntiModeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntiModeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned detached.
    return ViewDataBinding.<FragmentAntiModeNormalBinding>inflateInternal(inflater, R.layout.fragment_anti_mode_normal, null, false, component);
  }

  @NonNull
  public static FragmentAntiModeNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntiModeNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_anti_mode_normal layout.
    return (FragmentAntiModeNormalBinding)bind(component, view, R.layout.fragment_anti_mode_normal);
  }
}
