/*
 * Wraps fragment_record_4g in a typed binding with five view fields, a click-handler variable, and
 * static inflate and bind entry points. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Those pass this
 * layout's id to inflateInternal or to the inherited bind. Setting the handler goes through the
 * abstract setClick, while getClick only reads mClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.alarm.Record4GFragment;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for the views of R.layout.fragment_record_4g. Each view field is assigned once
 * in the constructor and never reassigned.
 */
public abstract class FragmentRecord4gBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedAll;

  @NonNull
  public final RTextView delete;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Null until assigned, since it has no initializer and the constructor does not touch it.
   */
  @Bindable
  protected Record4GFragment.ClickProxy mClick;

  protected FragmentRecord4gBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkedAll, RTextView delete, ConstraintLayout deleteLayout,
      RecyclerView recycler, SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedAll = checkedAll;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  /**
   * Implemented by the concrete binding, which decides how the handler reaches the views.
   */
  public abstract void setClick(@Nullable Record4GFragment.ClickProxy click);

  @Nullable
  public Record4GFragment.ClickProxy getClick() {
    // May return null when no handler has been stored.
    return mClick;
  }

  @NonNull
  public static FragmentRecord4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecord4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, a non-null root is used only
    // for the layout params.
    return ViewDataBinding.<FragmentRecord4gBinding>inflateInternal(inflater, R.layout.fragment_record_4g, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecord4gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecord4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach: the root view comes back detached.
    return ViewDataBinding.<FragmentRecord4gBinding>inflateInternal(inflater, R.layout.fragment_record_4g, null, false, component);
  }

  /**
   * The view must be the root of fragment_record_4g. The layout id passed on decides which
   * binding class is built.
   */
  public static FragmentRecord4gBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecord4gBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding is for fragment_record_4g; a binding made for another
    // layout would fail this cast.
    return (FragmentRecord4gBinding)bind(component, view, R.layout.fragment_record_4g);
  }
}
