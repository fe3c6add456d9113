/*
 * Typed view holder for fragment_repeater_shield_prompt that exposes a confirm RTextView and a
 * LottieAnimationView, with no bindable variables. inflate builds the tree from the layout
 * resource, and bind wraps a view already built from it. The overloads without a component use
 * DataBindingUtil's default one.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentRepeaterShieldPromptBinding extends ViewDataBinding {
  @NonNull
  public final RTextView confirm;

  @NonNull
  public final LottieAnimationView lightAlarmImg;

  protected FragmentRepeaterShieldPromptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView confirm, LottieAnimationView lightAlarmImg) {
    // The local field count sizes the superclass's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.lightAlarmImg = lightAlarmImg;
  }

  @NonNull
  public static FragmentRepeaterShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRepeaterShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the tree its layout params and becomes its parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentRepeaterShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_repeater_shield_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRepeaterShieldPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRepeaterShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no container layout params until it is
    // attached.
    return ViewDataBinding.<FragmentRepeaterShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_repeater_shield_prompt, null, false, component);
  }

  public static FragmentRepeaterShieldPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRepeaterShieldPromptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only for a view inflated from fragment_repeater_shield_prompt; any other layout id
    // resolves to a different binding class and the cast fails.
    return (FragmentRepeaterShieldPromptBinding)bind(component, view, R.layout.fragment_repeater_shield_prompt);
  }
}
