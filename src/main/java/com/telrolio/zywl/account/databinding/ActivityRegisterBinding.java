/*
 * Exposes the registration screen's shown account text, password field, two status icons and
 * register button, plus a ClickProxy slot. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_register, and both bind overloads end in
 * ViewDataBinding.bind with that id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass gives the located views to the constructor and
 * implements setClick, which puts the proxy into mClick.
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

import com.ruffian.library.widget.RTextView;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.RegisterActivity;

/**
 * Abstract binding for the activity_register layout: the views its screen reads, and the click proxy.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView account;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordStatus;

  @NonNull
  public final ImageView passwordTipStatus;

  @NonNull
  public final RTextView register;

  /**
   * Null until setClick assigns it; getClick hands back the current value unchanged, so null is
   * possible.
   */
  @Bindable
  protected RegisterActivity.ClickProxy mClick;

  /**
   * Stores the five views once, as final fields. _localFieldCount goes to ViewDataBinding as the
   * number of observable fields to track.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView account, EditText password, ImageView passwordStatus, ImageView passwordTipStatus, RTextView register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.password = password;
    this.passwordStatus = passwordStatus;
    this.passwordTipStatus = passwordTipStatus;
    this.register = register;
  }

  public abstract void setClick(@Nullable RegisterActivity.ClickProxy click);

  @Nullable
  public RegisterActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // LayoutInflater semantics: attachToRoot true adds the layout to root, false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the root is inflated without container layout parameters.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through ViewDataBinding.bind with the activity_register id; view should
    // be the root of that layout.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
