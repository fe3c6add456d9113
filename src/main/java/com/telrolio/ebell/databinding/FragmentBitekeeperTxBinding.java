/*
 * Holds typed references to the four id-bearing views of fragment_bitekeeper_tx and offers two
 * ways to get a binding. inflate builds the layout and returns its binding, while bind wraps a
 * view already inflated from that layout. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one. So
 * every path ends in inflateInternal or the inherited bind, both called with this layout's id.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

/**
 * Typed view holder for R.layout.fragment_bitekeeper_tx, holding four views. Like the other
 * layouts here, its inflate and bind methods go through the default component.
 */
public abstract class FragmentBitekeeperTxBinding extends ViewDataBinding {
  @NonNull
  public final TextView dragTip;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView smallTx;

  @NonNull
  public final LinearLayout txSmallLayout;

  protected FragmentBitekeeperTxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dragTip, RecyclerView recycler, RecyclerView smallTx,
      LinearLayout txSmallLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragTip = dragTip;
    this.recycler = recycler;
    this.smallTx = smallTx;
    this.txSmallLayout = txSmallLayout;
  }

  @NonNull
  public static FragmentBitekeeperTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent, so this overload works without any setup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBitekeeperTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBitekeeperTxBinding>inflateInternal(inflater, R.layout.fragment_bitekeeper_tx, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBitekeeperTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBitekeeperTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root view is not added to any parent
    // and gets no parent layout params; the caller attaches it.
    return ViewDataBinding.<FragmentBitekeeperTxBinding>inflateInternal(inflater, R.layout.fragment_bitekeeper_tx, null, false, component);
  }

  public static FragmentBitekeeperTxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBitekeeperTxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_bitekeeper_tx, because the cast assumes a binding
    // for that layout.
    return (FragmentBitekeeperTxBinding)bind(component, view, R.layout.fragment_bitekeeper_tx);
  }
}
