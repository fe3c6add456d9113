/*
 * Declares the typed handle to the views of the activity_repeater_verify layout: the exit image,
 * the phone text, the code input, the send-code and verify buttons, and the click-proxy variable
 * that handlers are read from. The static inflate and bind methods pass inflation, or an existing
 * root view, to ViewDataBinding. ViewDataBinding builds the concrete subclass and hands the mapped
 * views to the protected constructor. Callers then supply the proxy through setClick, whose body
 * lives in the subclass.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class ActivityRepeaterVerifyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView exit;

  @NonNull
  public final android.widget.TextView phone;

  @NonNull
  public final android.widget.EditText code;

  @NonNull
  public final com.ruffian.library.widget.RTextView sendCode;

  @NonNull
  public final com.ruffian.library.widget.RTextView verify;

  /**
   * The subclass reads this field on each click rather than copying it into listeners, so a new
   * proxy takes effect on the next click; while it is null, clicks do nothing.
   */
  @Bindable
  protected com.telrolio.ebell.ui.activity.repeater.RepeaterVerifyActivity.ClickProxy mClick;

  protected ActivityRepeaterVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView exit,
      android.widget.TextView phone,
      android.widget.EditText code,
      com.ruffian.library.widget.RTextView sendCode,
      com.ruffian.library.widget.RTextView verify) {
    // The count is the number of observed fields; the subclass passes 0 because this layout
    // observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.phone = phone;
    this.code = code;
    this.sendCode = sendCode;
    this.verify = verify;
  }

  public abstract void setClick(@Nullable com.telrolio.ebell.ui.activity.repeater.RepeaterVerifyActivity.ClickProxy Click);

  @Nullable
  public com.telrolio.ebell.ui.activity.repeater.RepeaterVerifyActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepeaterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever default component was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRepeaterVerifyBinding>inflateInternal(inflater, R.layout.activity_repeater_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the tree is neither attached nor given layout params from a container.
    return ViewDataBinding.<ActivityRepeaterVerifyBinding>inflateInternal(inflater, R.layout.activity_repeater_verify, null, false, component);
  }

  public static ActivityRepeaterVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from activity_repeater_verify, since the cast depends on
    // ViewDataBinding having built this binding type for that layout id.
    return (ActivityRepeaterVerifyBinding)bind(component, view, R.layout.activity_repeater_verify);
  }
}
