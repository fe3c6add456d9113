/*
 * Holds typed references to the account-management screen's views and its click-handler variable,
 * and offers static factories that inflate or bind the activity_account_manage layout. Each
 * factory goes through ViewDataBinding.inflateInternal or bind with that layout id, so the object
 * returned is the concrete subclass for that layout. Callers get an instance from a factory, then
 * call setClick so taps reach an AccountManageActivity.ClickProxy; until that call getClick
 * returns null.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.AccountManageActivity;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract because setClick is left to the subclass, which records dirty flags and schedules the
 * rebind.
 */
public abstract class ActivityAccountManageBinding extends ViewDataBinding {
  @NonNull
  public final RTextView bindEmail;

  @NonNull
  public final RTextView bindPhone;

  @NonNull
  public final ConstraintLayout bindPhoneLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailImg;

  @NonNull
  public final ImageView logoutImg;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final ImageView resetImg;

  @NonNull
  public final TextView title;

  /**
   * Handler that the subclass's click listeners read at the moment of each tap; it stays null
   * until setClick runs, and is protected so the subclass can assign it.
   */
  @Bindable
  protected AccountManageActivity.ClickProxy mClick;

  /**
   * Receives views the subclass has already located in the inflated layout; all fields are final,
   * so these references stay fixed for the life of the binding, and _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected ActivityAccountManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView bindEmail, RTextView bindPhone, ConstraintLayout bindPhoneLayout, TextView email,
      ImageView emailImg, ImageView logoutImg, TextView phone, ImageView phoneImg,
      ImageView resetImg, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindEmail = bindEmail;
    this.bindPhone = bindPhone;
    this.bindPhoneLayout = bindPhoneLayout;
    this.email = email;
    this.emailImg = emailImg;
    this.logoutImg = logoutImg;
    this.phone = phone;
    this.phoneImg = phoneImg;
    this.resetImg = resetImg;
    this.title = title;
  }

  public abstract void setClick(@Nullable AccountManageActivity.ClickProxy click);

  @Nullable
  public AccountManageActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountManageBinding>inflateInternal(inflater, R.layout.activity_account_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add the returned root view to a
    // container or set it as content.
    return ViewDataBinding.<ActivityAccountManageBinding>inflateInternal(inflater, R.layout.activity_account_manage, null, false, component);
  }

  public static ActivityAccountManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountManageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the given view against activity_account_manage and casts the
    // ViewDataBinding result to this type.
    return (ActivityAccountManageBinding)bind(component, view, R.layout.activity_account_manage);
  }
}
