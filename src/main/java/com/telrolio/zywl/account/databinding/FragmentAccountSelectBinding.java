/*
 * Gives the account-selection fragment one typed view, its RecyclerView, plus a ClickProxy slot
 * for the fragment's handlers. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_account_select, and the bind overloads end in ViewDataBinding.bind with that
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). A subclass
 * passes the located RecyclerView to the constructor and implements setClick, which is how a proxy
 * reaches mClick.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.fragment.AccountSelectFragment;

/**
 * Abstract binding for the fragment_account_select layout: the views its screen reads, and the click proxy.
 */
public abstract class FragmentAccountSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * Null until setClick stores a proxy; getClick may therefore return null.
   */
  @Bindable
  protected AccountSelectFragment.ClickProxy mClick;

  /**
   * _localFieldCount goes to ViewDataBinding as its number of tracked observable fields; the
   * recycler reference is fixed once set.
   */
  protected FragmentAccountSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable AccountSelectFragment.ClickProxy click);

  @Nullable
  public AccountSelectFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters; true adds the inflated layout
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountSelectBinding>inflateInternal(inflater, R.layout.fragment_account_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root has no container layout parameters.
    return ViewDataBinding.<FragmentAccountSelectBinding>inflateInternal(inflater, R.layout.fragment_account_select, null, false, component);
  }

  public static FragmentAccountSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Looked up through ViewDataBinding.bind with the fragment_account_select id; view should be
    // the root of that layout.
    return (FragmentAccountSelectBinding)bind(component, view, R.layout.fragment_account_select);
  }
}
