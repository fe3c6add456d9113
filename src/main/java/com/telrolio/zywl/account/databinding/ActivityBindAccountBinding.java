/*
 * Holds typed references to the bind-account screen's views (an editable account field, a tip
 * text, a clear icon and a next button) plus a click-handler variable, and offers static factories
 * that inflate or bind activity_bind_account. Callers obtain an instance from a factory and pass a
 * BindAccountActivity.ClickProxy to setClick, which the subclass implements; getClick returns null
 * before that.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.BindAccountActivity;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityBindAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final TextView bindTip;

  @NonNull
  public final ImageView clearAccount;

  @NonNull
  public final RTextView next;

  /**
   * Handler read by the subclass's listeners on every tap; while null, taps do nothing.
   */
  @Bindable
  protected BindAccountActivity.ClickProxy mClick;

  /**
   * Views located by the subclass are stored in final fields and never reassigned.
   */
  protected ActivityBindAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText account, TextView bindTip, ImageView clearAccount, RTextView next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.bindTip = bindTip;
    this.clearAccount = clearAccount;
    this.next = next;
  }

  public abstract void setClick(@Nullable BindAccountActivity.ClickProxy click);

  @Nullable
  public BindAccountActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindAccountBinding>inflateInternal(inflater, R.layout.activity_bind_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBindAccountBinding>inflateInternal(inflater, R.layout.activity_bind_account, null, false, component);
  }

  public static ActivityBindAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view against activity_bind_account and casts the ViewDataBinding result to this
    // type.
    return (ActivityBindAccountBinding)bind(component, view, R.layout.activity_bind_account);
  }
}
