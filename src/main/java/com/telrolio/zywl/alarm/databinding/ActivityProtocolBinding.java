/*
 * Abstract binding for activity_protocol holding four clickable text views and a title, plus a
 * bindable ClickProxy from ProtocolActivity. The clickable views are userAgreement, privacyPolicy,
 * disagree and agree. Inflation and bind go through ViewDataBinding with the default component.
 * The subclass finds the views and implements setClick.
 */
package com.telrolio.zywl.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.zywl.alarm.R;

/**
 * Binding for the activity_protocol layout.
 */
public abstract class ActivityProtocolBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView userAgreement;

  @NonNull
  public final android.widget.TextView privacyPolicy;

  @NonNull
  public final android.widget.TextView disagree;

  @NonNull
  public final android.widget.TextView agree;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Set only through the subclass's setClick, and each of the subclass's click handlers reads it
   * at tap time.
   */
  @Bindable
  protected com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy mClick;

  /**
   * The views arrive already located by the subclass, in the same order as the fields.
   */
  protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView userAgreement, android.widget.TextView privacyPolicy, android.widget.TextView disagree, android.widget.TextView agree, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAgreement = userAgreement;
    this.privacyPolicy = privacyPolicy;
    this.disagree = disagree;
    this.agree = agree;
    this.title = title;
  }

  public abstract void setClick(@Nullable com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy click);

  @Nullable
  public com.telrolio.zywl.cnbitekeeper.ui.activity.ProtocolActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocol, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocol, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProtocolBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_protocol layout.
    return (ActivityProtocolBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_protocol);
  }
}
