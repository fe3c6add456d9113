/*
 * Lets the password-login screen reach four of its views and a ClickProxy through one object. All
 * four inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.activity_login_password, and both bind overloads end in ViewDataBinding.bind with that
 * same id. The forms without a component pass DataBindingUtil.getDefaultComponent(). A subclass
 * supplies the located views through the constructor and implements setClick, which is the only
 * shown path that fills mClick.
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
import com.telrolio.zywl.account.ui.activity.LoginPasswordActivity;

/**
 * Abstract binding for the activity_login_password layout: the views its screen reads, and the click proxy.
 */
public abstract class ActivityLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView account;

  @NonNull
  public final RTextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordStatus;

  /**
   * Null until setClick runs, so getClick can return null and callers must allow for it.
   */
  @Bindable
  protected LoginPasswordActivity.ClickProxy mClick;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which uses it as the number of observable
   * fields the binding tracks.
   */
  protected ActivityLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView account, RTextView login, EditText password, ImageView passwordStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.login = login;
    this.password = password;
    this.passwordStatus = passwordStatus;
  }

  public abstract void setClick(@Nullable LoginPasswordActivity.ClickProxy click);

  @Nullable
  public LoginPasswordActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // LayoutInflater rules apply here: with attachToRoot true the layout is added to root; with
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, null, false, component);
  }

  public static ActivityLoginPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through ViewDataBinding.bind with this layout id, so view is expected to be the
    // root of an activity_login_password layout.
    return (ActivityLoginPasswordBinding)bind(component, view, R.layout.activity_login_password);
  }
}
