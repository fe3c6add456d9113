/*
 * Declares the code-entry screen's account label, send-code text, VerificationCodeView and click
 * proxy, and offers the inflate and bind factories that produce the binding. All of them pass
 * R.layout.activity_input_code, so the field names and types here must match that layout's views.
 * Subclasses supply setClick.
 */
package com.telrolio.zywl.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.account.widget.VerificationCodeView;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.ui.activity.InputCodeActivity;

/**
 * Abstract binding for the activity_input_code layout: the views its screen reads, and the click proxy.
 */
public abstract class ActivityInputCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView account;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final VerificationCodeView verifyPhoneMiddle;

  /**
   * Read by getClick and the click callbacks. Only setClick should write it, so that observers of
   * BR.click are notified.
   */
  @Bindable
  protected InputCodeActivity.ClickProxy mClick;

  /**
   * The subclass passes in the three views already found in the root and chooses _localFieldCount.
   */
  protected ActivityInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView account, TextView sendCode, VerificationCodeView verifyPhoneMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.sendCode = sendCode;
    this.verifyPhoneMiddle = verifyPhoneMiddle;
  }

  public abstract void setClick(@Nullable InputCodeActivity.ClickProxy click);

  @Nullable
  public InputCodeActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. With attachToRoot true, the new view is
    // added to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInputCodeBinding>inflateInternal(inflater, R.layout.activity_input_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the view is inflated on its own and the caller must add it
    // to a parent.
    return ViewDataBinding.<ActivityInputCodeBinding>inflateInternal(inflater, R.layout.activity_input_code, null, false, component);
  }

  public static ActivityInputCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must have been inflated from activity_input_code.
    return (ActivityInputCodeBinding)bind(component, view, R.layout.activity_input_code);
  }
}
