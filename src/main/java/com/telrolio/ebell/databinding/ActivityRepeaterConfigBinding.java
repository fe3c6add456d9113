/*
 * Declares the handles for the repeater configuration layout's 16 views and the bindable
 * RepeaterConfigActivity.ClickProxy. It also provides static factories that inflate
 * activity_repeater_config or wrap a view already inflated from it. The protected constructor
 * passes the component, root and observed field count to ViewDataBinding, then stores each view as
 * given. setClick is left abstract for the implementing class, and getClick returns the last
 * handler stored in mClick. The overloads without a component fall back to DataBindingUtil's
 * default component.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.repeater.RepeaterConfigActivity;
import com.telrolio.ebell.ui.widget.VerificationCodeView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract; the inflate and bind factories obtain the concrete instance through ViewDataBinding.
 */
public abstract class ActivityRepeaterConfigBinding extends ViewDataBinding {

  @NonNull public final LinearLayout bindPhoneLayout;
  @NonNull public final ImageView clearPhone;
  @NonNull public final RTextView complete;
  @NonNull public final ImageView exit;
  @NonNull public final EditText newPhone;
  @NonNull public final TextView phone;
  @NonNull public final RLinearLayout phoneDetailLayout;
  @NonNull public final RecyclerView recycler;
  @NonNull public final RTextView sendCode;
  @NonNull public final EditText smsCode;
  @NonNull public final TextView testTip;
  @NonNull public final RTextView unbind;
  @NonNull public final TextView verifyPhoneEnd;
  @NonNull public final LinearLayout verifyPhoneLayout;
  @NonNull public final VerificationCodeView verifyPhoneMiddle;
  @NonNull public final TextView verifyPhoneStart;

  @Bindable
  protected RepeaterConfigActivity.ClickProxy mClick;

  protected ActivityRepeaterConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bindPhoneLayout, ImageView clearPhone,
      RTextView complete, ImageView exit, EditText newPhone, TextView phone,
      RLinearLayout phoneDetailLayout, RecyclerView recycler, RTextView sendCode,
      EditText smsCode, TextView testTip, RTextView unbind, TextView verifyPhoneEnd,
      LinearLayout verifyPhoneLayout, VerificationCodeView verifyPhoneMiddle,
      TextView verifyPhoneStart) {
    // The base class receives the observed field count before any view is stored; none of the
    // views is checked for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindPhoneLayout = bindPhoneLayout;
    this.clearPhone = clearPhone;
    this.complete = complete;
    this.exit = exit;
    this.newPhone = newPhone;
    this.phone = phone;
    this.phoneDetailLayout = phoneDetailLayout;
    this.recycler = recycler;
    this.sendCode = sendCode;
    this.smsCode = smsCode;
    this.testTip = testTip;
    this.unbind = unbind;
    this.verifyPhoneEnd = verifyPhoneEnd;
    this.verifyPhoneLayout = verifyPhoneLayout;
    this.verifyPhoneMiddle = verifyPhoneMiddle;
    this.verifyPhoneStart = verifyPhoneStart;
  }

  /**
   * The implementing class stores the handler in mClick; null is allowed and clears it.
   */
  public abstract void setClick(@Nullable RepeaterConfigActivity.ClickProxy click);

  @Nullable
  public RepeaterConfigActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRepeaterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form of the four-argument inflate; with attachToRoot true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRepeaterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic cast is unchecked, so R.layout.activity_repeater_config must produce this
    // binding type.
    return ViewDataBinding.<ActivityRepeaterConfigBinding>inflateInternal(inflater, R.layout.activity_repeater_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRepeaterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view stays unattached until the caller adds it.
    return ViewDataBinding.<ActivityRepeaterConfigBinding>inflateInternal(inflater, R.layout.activity_repeater_config, null, false, component);
  }

  public static ActivityRepeaterConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from activity_repeater_config; the cast relies on
    // that layout id pairing with this class.
    return (ActivityRepeaterConfigBinding)bind(component, view, R.layout.activity_repeater_config);
  }
}
