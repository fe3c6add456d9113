/*
 * Declares the abstract binding for the fragment_cube_tx layout. It holds final references to a
 * tip text view, two RecyclerViews and a LinearLayout container, and provides static inflate and
 * bind entry points that build the binding through ViewDataBinding. The non-deprecated overloads
 * fill in DataBindingUtil's default component and delegate to the deprecated ones, which pass
 * R.layout.fragment_cube_tx to inflateInternal or bind.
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

public abstract class FragmentCubeTxBinding extends ViewDataBinding {
  @NonNull
  public final TextView dragTip;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView smallTx;

  @NonNull
  public final LinearLayout txSmallLayout;

  /**
   * Only stores the views a subclass has already cast from its bindings array; the local field
   * count is passed on to ViewDataBinding for observable tracking.
   */
  protected FragmentCubeTxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dragTip, RecyclerView recycler, RecyclerView smallTx, LinearLayout txSmallLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragTip = dragTip;
    this.recycler = recycler;
    this.smallTx = smallTx;
    this.txSmallLayout = txSmallLayout;
  }

  /**
   * Uses the default binding component; root and attachToRoot keep their usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static FragmentCubeTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCubeTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCubeTxBinding>inflateInternal(inflater, R.layout.fragment_cube_tx, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout is not sized against a parent.
   */
  @NonNull
  public static FragmentCubeTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCubeTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCubeTxBinding>inflateInternal(inflater, R.layout.fragment_cube_tx, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast assumes the view was inflated from fragment_cube_tx.
   */
  public static FragmentCubeTxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCubeTxBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCubeTxBinding)bind(component, view, R.layout.fragment_cube_tx);
  }
}
