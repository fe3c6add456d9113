/*
 * Exposes the views of the fragment_r4_shield_prompt layout as typed fields: eight numbered shield
 * text views, an animation view, and confirm and quit text views. It declares no binding
 * variables, so callers wire behaviour to the fields directly. The static inflate and bind
 * overloads all pass that layout id to ViewDataBinding, and the shorter ones use DataBindingUtil's
 * default component. Field values come only through the protected constructor, called by the
 * concrete subclass.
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

public abstract class FragmentR4ShieldPromptBinding extends ViewDataBinding {
  @NonNull
  public final RTextView confirm;

  @NonNull
  public final LottieAnimationView lottieDevice;

  @NonNull
  public final RTextView quit;

  /**
   * Eight shield text views, numbered one through eight, each a separate final field.
   */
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
   * Parameters follow alphabetical field order, so shieldEight comes before shieldOne, and the
   * subclass must pass its slots in that order.
   */
  protected FragmentR4ShieldPromptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView confirm, LottieAnimationView lottieDevice, RTextView quit,
      RTextView shieldEight, RTextView shieldFive, RTextView shieldFour, RTextView shieldOne,
      RTextView shieldSeven, RTextView shieldSix, RTextView shieldThree, RTextView shieldTwo) {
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
  public static FragmentR4ShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4ShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4ShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_r4_shield_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentR4ShieldPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4ShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<FragmentR4ShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_r4_shield_prompt, null, false, component);
  }

  public static FragmentR4ShieldPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentR4ShieldPromptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from the shield-prompt layout.
    return (FragmentR4ShieldPromptBinding)bind(component, view, R.layout.fragment_r4_shield_prompt);
  }
}
