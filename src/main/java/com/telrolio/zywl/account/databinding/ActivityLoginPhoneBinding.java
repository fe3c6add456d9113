/*
 * Gives the phone-login screen typed access to its phone field, agreement checkbox, clear icon and
 * next button, plus a ClickProxy slot. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_login_phone, and both bind overloads end
 * in ViewDataBinding.bind with the same id. The overloads without a component pass the default
 * from DataBindingUtil. Subclasses pass the located views to the constructor and implement
 * setClick, which stores the proxy in mClick.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RTextView;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.LoginPhoneActivity;

/**
 * Abstract binding for the activity_login_phone layout: the views its screen reads, and the click proxy.
 */
public abstract class ActivityLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView clearAccount;

  @NonNull
  public final RTextView next;

  /**
   * Stays null until setClick is called; getClick returns whatever is stored, null included.
   */
  @Bindable
  protected LoginPhoneActivity.ClickProxy mClick;

  /**
   * The view references are final and set once here. _localFieldCount is handed to ViewDataBinding
   * as the count of observable fields it watches.
   */
  protected ActivityLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText account, CheckBox checkbox, ImageView clearAccount, RTextView next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.checkbox = checkbox;
    this.clearAccount = clearAccount;
    this.next = next;
  }

  public abstract void setClick(@Nullable LoginPhoneActivity.ClickProxy click);

  @Nullable
  public LoginPhoneActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters; with true, the inflated
    // layout is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPhoneBinding>inflateInternal(inflater, R.layout.activity_login_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityLoginPhoneBinding>inflateInternal(inflater, R.layout.activity_login_phone, null, false, component);
  }

  public static ActivityLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up through ViewDataBinding.bind with this layout id; view should be the
    // root of an activity_login_phone layout.
    return (ActivityLoginPhoneBinding)bind(component, view, R.layout.activity_login_phone);
  }
}
