/*
 * Exposes the eleven views that have ids in fragment_record_4g_manage as final fields and offers
 * inflate and bind entry points for the layout. Each inflate overload ends in inflateInternal with
 * this layout id and a DataBindingComponent, which is the default one unless a component is given.
 * The bind overloads wrap an existing view tree instead of inflating one. The concrete subclass
 * passes the views in by slot, and this class keeps no binding state of its own.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.view.CustomRadioButton;

/**
 * Typed holder for fragment_record_4g_manage: a horizontal scroll of nine CustomRadioButtons
 * plus a ViewPager2. It declares no bindable variable, so there is no setter.
 */
public abstract class FragmentRecord4gManageBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters follow alphabetical order, not layout order; the subclass's
   * slot casts depend on this exact parameter order.
   */
  @NonNull
  public final CustomRadioButton all;

  @NonNull
  public final CustomRadioButton rbEight;

  @NonNull
  public final CustomRadioButton rbFive;

  @NonNull
  public final CustomRadioButton rbFour;

  @NonNull
  public final CustomRadioButton rbOne;

  @NonNull
  public final CustomRadioButton rbSeven;

  @NonNull
  public final CustomRadioButton rbSix;

  @NonNull
  public final CustomRadioButton rbThree;

  @NonNull
  public final CustomRadioButton rbTwo;

  @NonNull
  public final HorizontalScrollView scorll;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected FragmentRecord4gManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomRadioButton all, CustomRadioButton rbEight,
      CustomRadioButton rbFive, CustomRadioButton rbFour, CustomRadioButton rbOne,
      CustomRadioButton rbSeven, CustomRadioButton rbSix, CustomRadioButton rbThree,
      CustomRadioButton rbTwo, HorizontalScrollView scorll, ViewPager2 viewPager2) {
    // The base class must be constructed before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.rbEight = rbEight;
    this.rbFive = rbFive;
    this.rbFour = rbFour;
    this.rbOne = rbOne;
    this.rbSeven = rbSeven;
    this.rbSix = rbSix;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.scorll = scorll;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentRecord4gManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only to build layout params and the view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecord4gManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding that the library creates for its root.
    return ViewDataBinding.<FragmentRecord4gManageBinding>inflateInternal(inflater, R.layout.fragment_record_4g_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecord4gManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecord4gManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view tree.
    return ViewDataBinding.<FragmentRecord4gManageBinding>inflateInternal(inflater, R.layout.fragment_record_4g_manage, null, false, component);
  }

  /**
   * The view must be the root of fragment_record_4g_manage.
   */
  public static FragmentRecord4gManageBinding bind(@NonNull View view) {
    // Only maps the views already inflated, creating no new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecord4gManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding class registered for this layout id, and the result is cast
    // to this type.
    return (FragmentRecord4gManageBinding)bind(component, view, R.layout.fragment_record_4g_manage);
  }
}
