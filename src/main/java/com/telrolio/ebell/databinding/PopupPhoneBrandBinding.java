/*
 * Abstract binding for the popup_phone_brand layout that exposes its TagFlowLayout as flSort and
 * offers static inflate and bind entry points. Every overload ends in inflateInternal or bind with
 * R.layout.popup_phone_brand, and the shorter ones supply DataBindingUtil.getDefaultComponent() as
 * the component.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.widget.flow.TagFlowLayout;

public abstract class PopupPhoneBrandBinding extends ViewDataBinding {
  @NonNull
  public final TagFlowLayout flSort;

  protected PopupPhoneBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TagFlowLayout flSort) {
    super(_bindingComponent, _root, _localFieldCount);
    // flSort is final and is set only here, so a subclass must pass the view through this
    // constructor.
    this.flSort = flSort;
  }

  @NonNull
  public static PopupPhoneBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupPhoneBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupPhoneBrandBinding>inflateInternal(inflater, R.layout.popup_phone_brand, root, attachToRoot, component);
  }

  @NonNull
  public static PopupPhoneBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupPhoneBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupPhoneBrandBinding>inflateInternal(inflater, R.layout.popup_phone_brand, null, false, component);
  }

  public static PopupPhoneBrandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPhoneBrandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from popup_phone_brand; the layout id is passed so
    // that bind can match against it.
    return (PopupPhoneBrandBinding)bind(component, view, R.layout.popup_phone_brand);
  }
}
