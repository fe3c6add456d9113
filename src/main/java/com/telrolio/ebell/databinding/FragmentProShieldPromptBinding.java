/*
 * Gives typed access to the fragment_pro_shield_prompt layout. It exposes eleven views: confirm
 * and quit text views, a Lottie animation view, and eight shield text views numbered one to eight.
 * The layout declares no variables, so this class only holds views and offers factories. Each
 * inflate overload hands the layout resource to ViewDataBinding.inflateInternal. Each bind
 * overload looks up or creates the binding for an existing tree. Overloads without a component
 * pass DataBindingUtil's default component.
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

public abstract class FragmentProShieldPromptBinding extends ViewDataBinding {
  @NonNull
  public final RTextView confirm;

  /**
   * LottieAnimationView plays a Lottie animation; this class only holds the reference, and the
   * animation content is set elsewhere.
   */
  @NonNull
  public final LottieAnimationView lottieDevice;

  @NonNull
  public final RTextView quit;

  @NonNull
  public final RTextView shieldEight;

  @NonNull
  public final RTextView shieldFive;

  @NonNull
  public final RTextView shieldFour;

  @NonNull
  public final RTextView shieldOne;

  @NonNull
  public final RTextView shieldSeven;

  @NonNull
  public final RTextView shieldSix;

  @NonNull
  public final RTextView shieldThree;

  @NonNull
  public final RTextView shieldTwo;

  /**
   * Parameters follow field names in alphabetical order, not the order in the layout, so callers
   * must pass each view into its matching slot.
   */
  protected FragmentProShieldPromptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView confirm, LottieAnimationView lottieDevice, RTextView quit,
      RTextView shieldEight, RTextView shieldFive, RTextView shieldFour, RTextView shieldOne,
      RTextView shieldSeven, RTextView shieldSix, RTextView shieldThree, RTextView shieldTwo) {
    // The concrete subclass passes zero observable fields, because nothing in this layout is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.lottieDevice = lottieDevice;
    this.quit = quit;
    this.shieldEight = shieldEight;
    this.shieldFive = shieldFive;
    this.shieldFour = shieldFour;
    this.shieldOne = shieldOne;
    this.shieldSeven = shieldSeven;
    this.shieldSix = shieldSix;
    this.shieldThree = shieldThree;
    this.shieldTwo = shieldTwo;
  }

  @NonNull
  public static FragmentProShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false the tree stays detached; a given root supplies
    // layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentProShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_pro_shield_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProShieldPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing no parent and false, so the result is never attached.
    return ViewDataBinding.<FragmentProShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_pro_shield_prompt, null, false, component);
  }

  public static FragmentProShieldPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProShieldPromptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_pro_shield_prompt tree for the cast to hold.
    return (FragmentProShieldPromptBinding)bind(component, view, R.layout.fragment_pro_shield_prompt);
  }
}
