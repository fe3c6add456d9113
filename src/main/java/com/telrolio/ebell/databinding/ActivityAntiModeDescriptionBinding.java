/*
 * Declares the typed view holder for the activity_anti_mode_description layout: a back button, a
 * top bar and a TabLayout above a ViewPager2, plus a nullable ClickProxy variable. Instances come
 * from the inflate overloads, which inflate the layout, or the bind overloads, which wrap an
 * existing view. Each ends in the library's inflateInternal or bind with
 * R.layout.activity_anti_mode_description. The concrete subclass fills the fields and implements
 * setClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.universal.anti.AntiModeDescriptionActivity;

public abstract class ActivityAntiModeDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stays null until setClick stores a handler; getClick hands back the same reference.
   */
  @Bindable
  protected AntiModeDescriptionActivity.ClickProxy mClick;

  /**
   * Views are taken in the order back, tabLayout, topBar, viewPager, and the subclass must pass
   * them in that order.
   */
  protected ActivityAntiModeDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, TabLayout tabLayout, ConstraintLayout topBar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the subclass can record a dirty bit and request a rebind along with storing the
   * handler.
   */
  public abstract void setClick(@Nullable AntiModeDescriptionActivity.ClickProxy click);

  @Nullable
  public AntiModeDescriptionActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static ActivityAntiModeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAntiModeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAntiModeDescriptionBinding>inflateInternal(inflater, R.layout.activity_anti_mode_description, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static ActivityAntiModeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAntiModeDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAntiModeDescriptionBinding>inflateInternal(inflater, R.layout.activity_anti_mode_description, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating again.
   */
  public static ActivityAntiModeDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAntiModeDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAntiModeDescriptionBinding)bind(component, view, R.layout.activity_anti_mode_description);
  }
}
