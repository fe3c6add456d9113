/*
 * Declares typed fields for the twelve views of the fragment_backprocess_setting layout: a close
 * icon, three phone-related text views, a change button, a spinner, a prompt text and six
 * LinearLayout sections. The constructor assigns each field once from the arguments in declaration
 * order. The static factories inflate or bind against R.layout.fragment_backprocess_setting, so
 * the data binding library returns the concrete subclass for that layout. There are no binding
 * variables, so callers show, hide or fill these views directly, for example toggling which
 * LinearLayout section is visible.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentBackprocessSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llHuawei;

  @NonNull
  public final LinearLayout llOppo;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llSamsung;

  @NonNull
  public final LinearLayout llVivo;

  @NonNull
  public final LinearLayout llXiaomi;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RTextView tvChangePhone;

  @NonNull
  public final TextView tvHowBrand;

  @NonNull
  public final TextView tvNowPhone;

  @NonNull
  public final TextView tvPhone;

  /**
   * The argument order must match the casts in the subclass. Swapping two LinearLayout arguments
   * would compile but would put the wrong section behind a field.
   */
  protected FragmentBackprocessSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llHuawei, LinearLayout llOppo,
      LinearLayout llOther, LinearLayout llSamsung, LinearLayout llVivo, LinearLayout llXiaomi,
      Spinner spinner, RTextView tvChangePhone, TextView tvHowBrand, TextView tvNowPhone,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llHuawei = llHuawei;
    this.llOppo = llOppo;
    this.llOther = llOther;
    this.llSamsung = llSamsung;
    this.llVivo = llVivo;
    this.llXiaomi = llXiaomi;
    this.spinner = spinner;
    this.tvChangePhone = tvChangePhone;
    this.tvHowBrand = tvHowBrand;
    this.tvNowPhone = tvNowPhone;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static FragmentBackprocessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the library's default component and forwards to the overload that performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackprocessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBackprocessSettingBinding>inflateInternal(inflater, R.layout.fragment_backprocess_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackprocessSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackprocessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the caller places the returned root itself.
    return ViewDataBinding.<FragmentBackprocessSettingBinding>inflateInternal(inflater, R.layout.fragment_backprocess_setting, null, false, component);
  }

  public static FragmentBackprocessSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackprocessSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library selects the binding class by layout id, so this cast holds only for a view
    // inflated from fragment_backprocess_setting.
    return (FragmentBackprocessSettingBinding)bind(component, view, R.layout.fragment_backprocess_setting);
  }
}
