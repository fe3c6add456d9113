/*
 * Gives a typed binding for fragment_bitekeeper_tx_dialog through two entry points: inflate builds
 * the layout, and bind wraps an already inflated root. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 * Those call inflateInternal or the inherited bind with this layout's id.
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

/**
 * Binding base for fragment_bitekeeper_tx_dialog. The layout has no views with ids and no variables, so
 * only the inflate and bind helpers are here.
 */
public abstract class FragmentBitekeeperTxDialogBinding extends ViewDataBinding {
  protected FragmentBitekeeperTxDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The field count goes straight to ViewDataBinding; this class stores nothing of its own.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBitekeeperTxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBitekeeperTxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root only
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBitekeeperTxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBitekeeperTxDialogBinding>inflateInternal(inflater, R.layout.fragment_bitekeeper_tx_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBitekeeperTxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back unattached and without parent layout params.
    return ViewDataBinding.<FragmentBitekeeperTxDialogBinding>inflateInternal(inflater, R.layout.fragment_bitekeeper_tx_dialog, null, false, component);
  }

  public static FragmentBitekeeperTxDialogBinding bind(@NonNull View view) {
    // The default component is null unless it was set with DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBitekeeperTxDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_bitekeeper_tx_dialog.
    return (FragmentBitekeeperTxDialogBinding)bind(component, view, R.layout.fragment_bitekeeper_tx_dialog);
  }
}
