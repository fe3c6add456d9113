/*
 * Holds typed references to eleven views of the fragment_light_shield_prompt layout. They are the
 * confirm and quit RTextViews, the LottieAnimationView lightAlarmImg, and eight RTextViews named
 * shieldOne through shieldEight. The binding declares no bindable variables and no setters, so
 * callers drive these views directly through the fields. The inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated. The shorter forms supply DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentLightShieldPromptBinding extends ViewDataBinding {
  @NonNull
  public final RTextView confirm;

  @NonNull
  public final LottieAnimationView lightAlarmImg;

  @NonNull
  public final RTextView quit;

  /**
   * The shield fields run alphabetically, so shieldEight comes before shieldFive and shieldOne
   * rather than in numeric order.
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
   * Ten of the eleven views share the RTextView type. A subclass must pass them in exactly this
   * alphabetical order, because swapping two of them would still compile but wire the wrong view.
   */
  protected FragmentLightShieldPromptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RTextView confirm, LottieAnimationView lightAlarmImg, RTextView quit,
      RTextView shieldEight, RTextView shieldFive, RTextView shieldFour, RTextView shieldOne,
      RTextView shieldSeven, RTextView shieldSix, RTextView shieldThree, RTextView shieldTwo) {
    // _localFieldCount is the number of observed fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.lightAlarmImg = lightAlarmImg;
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
  public static FragmentLightShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<FragmentLightShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_light_shield_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightShieldPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and the view is not attached, so the caller adds getRoot() to its
    // container.
    return ViewDataBinding.<FragmentLightShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_light_shield_prompt, null, false, component);
  }

  public static FragmentLightShieldPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightShieldPromptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for
    // fragment_light_shield_prompt.
    return (FragmentLightShieldPromptBinding)bind(component, view, R.layout.fragment_light_shield_prompt);
  }
}
