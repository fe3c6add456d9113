/*
 * Describes the sensitivity-setting screen. It holds six numbered seek bars, each with a title and
 * a status text, plus layout, blur, active-state and sync views, and a @Bindable click proxy. The
 * static inflate and bind overloads all route to ViewDataBinding with the
 * fragment_r4_sensitivity_setting layout id, and the shorter ones use DataBindingUtil's default
 * component. Storing the proxy is left to setClick in the subclass, which reads mClick when a
 * bound button is pressed. getClick returns whatever was last stored, which may be null.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment;
import com.ruffian.library.widget.RLinearLayout;

import eightbitlab.com.blurview.BlurView;

public abstract class FragmentR4SensitivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout contentLayout;

  @NonNull
  public final FrameLayout dismissLayout;

  /**
   * Seek bars run one through six. Each is paired with a *DistanceTitle and a *DistanceStatus text
   * view of the same number.
   */
  @NonNull
  public final AppCompatSeekBar fiveDistance;

  @NonNull
  public final TextView fiveDistanceStatus;

  @NonNull
  public final TextView fiveDistanceTitle;

  @NonNull
  public final AppCompatSeekBar fourDistance;

  @NonNull
  public final TextView fourDistanceStatus;

  @NonNull
  public final TextView fourDistanceTitle;

  @NonNull
  public final AppCompatSeekBar oneDistance;

  @NonNull
  public final TextView oneDistanceStatus;

  @NonNull
  public final TextView oneDistanceTitle;

  /**
   * Text view whose handling is left to callers; no binding expression targets it.
   */
  @NonNull
  public final TextView senActive;

  /**
   * Layout exposed for callers to attach their own behaviour.
   */
  @NonNull
  public final LinearLayout senSync;

  @NonNull
  public final AppCompatSeekBar sixDistance;

  @NonNull
  public final TextView sixDistanceStatus;

  @NonNull
  public final TextView sixDistanceTitle;

  @NonNull
  public final AppCompatSeekBar threeDistance;

  @NonNull
  public final TextView threeDistanceStatus;

  @NonNull
  public final TextView threeDistanceTitle;

  /**
   * The root view of this layout, held in slot 0 of the subclass's binding array.
   */
  @NonNull
  public final BlurView topBlurView;

  @NonNull
  public final AppCompatSeekBar twoDistance;

  @NonNull
  public final TextView twoDistanceStatus;

  @NonNull
  public final TextView twoDistanceTitle;

  /**
   * Read by the subclass's click callbacks at the moment of each click, so replacing it affects
   * the next click without rebinding views.
   */
  @Bindable
  protected R4SensitivitySettingFragment.ClickProxy mClick;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so the subclass must pass
   * array slots in this exact sequence.
   */
  protected FragmentR4SensitivitySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RLinearLayout contentLayout, FrameLayout dismissLayout,
      AppCompatSeekBar fiveDistance, TextView fiveDistanceStatus, TextView fiveDistanceTitle,
      AppCompatSeekBar fourDistance, TextView fourDistanceStatus, TextView fourDistanceTitle,
      AppCompatSeekBar oneDistance, TextView oneDistanceStatus, TextView oneDistanceTitle,
      TextView senActive, LinearLayout senSync, AppCompatSeekBar sixDistance,
      TextView sixDistanceStatus, TextView sixDistanceTitle, AppCompatSeekBar threeDistance,
      TextView threeDistanceStatus, TextView threeDistanceTitle, BlurView topBlurView,
      AppCompatSeekBar twoDistance, TextView twoDistanceStatus, TextView twoDistanceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.dismissLayout = dismissLayout;
    this.fiveDistance = fiveDistance;
    this.fiveDistanceStatus = fiveDistanceStatus;
    this.fiveDistanceTitle = fiveDistanceTitle;
    this.fourDistance = fourDistance;
    this.fourDistanceStatus = fourDistanceStatus;
    this.fourDistanceTitle = fourDistanceTitle;
    this.oneDistance = oneDistance;
    this.oneDistanceStatus = oneDistanceStatus;
    this.oneDistanceTitle = oneDistanceTitle;
    this.senActive = senActive;
    this.senSync = senSync;
    this.sixDistance = sixDistance;
    this.sixDistanceStatus = sixDistanceStatus;
    this.sixDistanceTitle = sixDistanceTitle;
    this.threeDistance = threeDistance;
    this.threeDistanceStatus = threeDistanceStatus;
    this.threeDistanceTitle = threeDistanceTitle;
    this.topBlurView = topBlurView;
    this.twoDistance = twoDistance;
    this.twoDistanceStatus = twoDistanceStatus;
    this.twoDistanceTitle = twoDistanceTitle;
  }

  /**
   * Implementations must store the proxy in mClick and mark the binding dirty.
   */
  public abstract void setClick(
      @Nullable R4SensitivitySettingFragment.ClickProxy Click);

  @Nullable
  public R4SensitivitySettingFragment.ClickProxy getClick() {
    // Null until setClick or setVariable supplies a proxy.
    return mClick;
  }

  @NonNull
  public static FragmentR4SensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the new view is added to root or only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4SensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4SensitivitySettingBinding>inflateInternal(inflater, R.layout.fragment_r4_sensitivity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentR4SensitivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4SensitivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no parent layout parameters.
    return ViewDataBinding.<FragmentR4SensitivitySettingBinding>inflateInternal(inflater, R.layout.fragment_r4_sensitivity_setting, null, false, component);
  }

  public static FragmentR4SensitivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentR4SensitivitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Succeeds only for a view inflated from the sensitivity-setting layout.
    return (FragmentR4SensitivitySettingBinding)bind(component, view, R.layout.fragment_r4_sensitivity_setting);
  }
}
