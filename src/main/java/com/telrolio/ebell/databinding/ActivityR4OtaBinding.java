/*
 * Holds typed references to the views of layout activity_r4_ota and the @Bindable click proxy for
 * that screen. The static inflate and bind methods create or look up the binding through
 * ViewDataBinding and DataBindingUtil. The overloads without a component pass the default
 * DataBindingComponent to the deprecated overloads that take one. The constructor stores every
 * view it is given in a public final field. setClick is left to the subclass, and getClick returns
 * whatever that subclass stored in mClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.ota.R4OtaActivity;
import com.telrolio.ebell.ui.widget.CircleProgressBar;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityR4OtaBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView descriptions;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final LinearLayout errorTipLayout;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RTextView refresh;

  @NonNull
  public final RTextView repeaterTip;

  @NonNull
  public final RConstraintLayout rxLayout;

  @NonNull
  public final LottieAnimationView rxLoading;

  @NonNull
  public final CircleProgressBar rxProgress;

  @NonNull
  public final TextView rxSuccess;

  @NonNull
  public final RTextView rxUpdate;

  @NonNull
  public final TextView rxUpdateFail;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final TextView txDescriptions;

  @NonNull
  public final RLinearLayout txLayout;

  @NonNull
  public final TextView txVersion;

  @NonNull
  public final TextView updateAll;

  @NonNull
  public final TextView version;

  /**
   * Stays null until setClick runs. ActivityR4OtaBindingImpl reads it at each click, so a click
   * before then does nothing.
   */
  @Bindable
  protected R4OtaActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * straight to ViewDataBinding. The view arguments are stored in constructor order, so a subclass
   * must pass them in exactly this order.
   */
  protected ActivityR4OtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView contentLayout, TextView descriptions, ImageView errorImg, TextView errorTip,
      LinearLayout errorTipLayout, TextView newVersion, RecyclerView recycler, RTextView refresh,
      RTextView repeaterTip, RConstraintLayout rxLayout, LottieAnimationView rxLoading,
      CircleProgressBar rxProgress, TextView rxSuccess, RTextView rxUpdate, TextView rxUpdateFail,
      ConstraintLayout title, TextView txDescriptions, RLinearLayout txLayout, TextView txVersion,
      TextView updateAll, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.descriptions = descriptions;
    this.errorImg = errorImg;
    this.errorTip = errorTip;
    this.errorTipLayout = errorTipLayout;
    this.newVersion = newVersion;
    this.recycler = recycler;
    this.refresh = refresh;
    this.repeaterTip = repeaterTip;
    this.rxLayout = rxLayout;
    this.rxLoading = rxLoading;
    this.rxProgress = rxProgress;
    this.rxSuccess = rxSuccess;
    this.rxUpdate = rxUpdate;
    this.rxUpdateFail = rxUpdateFail;
    this.title = title;
    this.txDescriptions = txDescriptions;
    this.txLayout = txLayout;
    this.txVersion = txVersion;
    this.updateAll = updateAll;
    this.version = version;
  }

  /**
   * ActivityR4OtaBindingImpl implements this by storing the proxy, setting dirty bit 0x1,
   * notifying BR.click and requesting a rebind.
   */
  public abstract void setClick(@Nullable R4OtaActivity.ClickProxy Click);

  @Nullable
  public R4OtaActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityR4OtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityR4OtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_r4_ota and builds its binding. When attachToRoot is false, root only
    // supplies layout parameters and the new view is not added to it.
    return ViewDataBinding.<ActivityR4OtaBinding>inflateInternal(inflater, R.layout.activity_r4_ota, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityR4OtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityR4OtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root view is returned without being attached
    // anywhere.
    return ViewDataBinding.<ActivityR4OtaBinding>inflateInternal(inflater, R.layout.activity_r4_ota, null, false, component);
  }

  public static ActivityR4OtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityR4OtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from activity_r4_ota, passing that layout id to
    // ViewDataBinding.bind and casting the result.
    return (ActivityR4OtaBinding)bind(component, view, R.layout.activity_r4_ota);
  }
}
