/*
 * Holds the deactivate-account screen's title text and title container plus a
 * DeactivateAccountActivity.ClickProxy variable, and offers static factories that inflate or bind
 * activity_deactivate_account. The factories resolve the concrete subclass registered for that
 * layout. setClick is left to that subclass, and getClick returns null until it has been called.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.DeactivateAccountActivity;

public abstract class ActivityDeactivateAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Protected so the subclass's setClick can assign it; null until then.
   */
  @Bindable
  protected DeactivateAccountActivity.ClickProxy mClick;

  /**
   * The two views are located by the subclass and kept in final fields.
   */
  protected ActivityDeactivateAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.titleLayout = titleLayout;
  }

  public abstract void setClick(@Nullable DeactivateAccountActivity.ClickProxy click);

  @Nullable
  public DeactivateAccountActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeactivateAccountBinding>inflateInternal(inflater, R.layout.activity_deactivate_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeactivateAccountBinding>inflateInternal(inflater, R.layout.activity_deactivate_account, null, false, component);
  }

  public static ActivityDeactivateAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeactivateAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against activity_deactivate_account and casts the ViewDataBinding result to this type.
    return (ActivityDeactivateAccountBinding)bind(component, view, R.layout.activity_deactivate_account);
  }
}
