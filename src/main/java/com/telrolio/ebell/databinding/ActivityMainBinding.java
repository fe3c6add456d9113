/*
 * Declares the binding type for the activity_main layout. It exposes seven of the layout's views,
 * among them a view pager, a bottom navigation view and two tip layouts, plus the MainActivity
 * click proxy. Static inflate and bind methods create or look up an instance for activity_main;
 * setClick is left to a subclass.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.MainActivity;
import com.ruffian.library.widget.RLinearLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Views handed over by the subclass constructor; each is final, so it stays the same for the
   * binding's lifetime.
   */
  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final TextView connectTip;

  @NonNull
  public final ImageView connectTipClose;

  @NonNull
  public final RLinearLayout connectTipLayout;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final RLinearLayout notifyTipLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Bindable, so a subclass's notifyPropertyChanged(BR.click) reaches observers; it stays null
   * until setClick is given a proxy.
   */
  @Bindable
  protected MainActivity.ClickProxy mClick;

  /**
   * Only stores the views, so the order in which the subclass passes them must match this
   * parameter order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomLine, TextView connectTip, ImageView connectTipClose,
      RLinearLayout connectTipLayout, BottomNavigationView navigation,
      RLinearLayout notifyTipLayout, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.connectTip = connectTip;
    this.connectTipClose = connectTipClose;
    this.connectTipLayout = connectTipLayout;
    this.navigation = navigation;
    this.notifyTipLayout = notifyTipLayout;
    this.viewpager = viewpager;
  }

  public abstract void setClick(@Nullable MainActivity.ClickProxy click);

  @Nullable
  public MainActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; the component is
   * DataBindingUtil's default.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates detached and with no parent, so the caller must place the root view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from activity_main, using the default
   * component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
