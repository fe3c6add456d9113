/*
 * Holds the five id'd views of activity_repeater_unbind (exit, phone, code, sendCode and verify)
 * and the bindable RepeaterUnBindActivity.ClickProxy. Static inflate and bind create instances
 * through ViewDataBinding for R.layout.activity_repeater_unbind. The subclass passes the views in
 * constructor order, implements setClick and wires three of the views to the proxy.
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

public abstract class ActivityRepeaterUnbindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView exit;

  @NonNull
  public final android.widget.TextView phone;

  /**
   * This is the only editable view. This binding sets no text watcher and no two-way binding on
   * it, so its content has to be read from the field itself.
   */
  @NonNull
  public final android.widget.EditText code;

  @NonNull
  public final com.ruffian.library.widget.RTextView sendCode;

  @NonNull
  public final com.ruffian.library.widget.RTextView verify;

  /**
   * This field is null until setClick runs. The subclass reads it on each tap instead of keeping a
   * copy.
   */
  @Bindable
  protected com.telrolio.ebell.ui.activity.repeater.RepeaterUnBindActivity.ClickProxy mClick;

  protected ActivityRepeaterUnbindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView exit,
      android.widget.TextView phone,
      android.widget.EditText code,
      com.ruffian.library.widget.RTextView sendCode,
      com.ruffian.library.widget.RTextView verify) {
    // _localFieldCount is how many observable fields ViewDataBinding tracks. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.phone = phone;
    this.code = code;
    // sendCode and verify are both RTextView parameters, so swapping them at the call site
    // compiles but binds each click to the wrong view. Only the argument order keeps them apart.
    this.sendCode = sendCode;
    this.verify = verify;
  }

  /**
   * Implementations store the proxy in mClick, mark it dirty and request a rebind.
   */
  public abstract void setClick(@Nullable com.telrolio.ebell.ui.activity.repeater.RepeaterUnBindActivity.ClickProxy Click);

  @Nullable
  public com.telrolio.ebell.ui.activity.repeater.RepeaterUnBindActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepeaterUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, then forwards to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the tree only when attachToRoot is true; otherwise it only supplies layout
    // params.
    return ViewDataBinding.<ActivityRepeaterUnbindBinding>inflateInternal(inflater, R.layout.activity_repeater_unbind, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<ActivityRepeaterUnbindBinding>inflateInternal(inflater, R.layout.activity_repeater_unbind, null, false, component);
  }

  public static ActivityRepeaterUnbindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterUnbindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_repeater_unbind.
    return (ActivityRepeaterUnbindBinding)bind(component, view, R.layout.activity_repeater_unbind);
  }
}
