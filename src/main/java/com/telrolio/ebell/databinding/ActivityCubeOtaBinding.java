/*
 * Holds typed references to the views of the activity_cube_ota layout and the bindable click
 * handler for the cube OTA screen. It also offers static factories that inflate or bind that
 * layout. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_cube_ota, and uses DataBindingUtil's default component when none is passed.
 * The constructor only stores the views it is handed. ActivityCubeOtaBindingImpl looks those views
 * up, passes them in, and implements setClick so that clicks reach the stored ClickProxy.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.telrolio.ebell.ui.activity.ota.CubeOtaActivity;
import com.telrolio.ebell.ui.widget.CircleProgressBar;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Every view field is public, final and non-null, fixed once in the constructor; the only field
 * that changes after construction is mClick.
 */
public abstract class ActivityCubeOtaBinding extends ViewDataBinding {
  /**
   * Clickable: ActivityCubeOtaBindingImpl routes its clicks to ClickProxy.toUpdateAll, the same
   * action that updateAll triggers.
   */
  @NonNull
  public final RTextView bottomUpdateAll;

  @NonNull
  public final FrameLayout bottomUpdateLayout;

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
  public final ImageView otaStatusIcon;

  @NonNull
  public final RLinearLayout otaStatusLayout;

  @NonNull
  public final LottieAnimationView otaStatusLoading;

  @NonNull
  public final TextView otaStatusSubtitle;

  @NonNull
  public final TextView otaStatusTitle;

  @NonNull
  public final TextView otaUpdateTip;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Clicks on this view call ClickProxy.refresh when a proxy is set.
   */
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

  /**
   * Clicks on this view call ClickProxy.toUpdateRx when a proxy is set.
   */
  @NonNull
  public final RTextView rxUpdate;

  @NonNull
  public final TextView rxUpdateFail;

  @NonNull
  public final ConstraintLayout title;

  /**
   * Clicks on this view call ClickProxy.toSetAlarmCount when a proxy is set.
   */
  @NonNull
  public final RTextView txCountButton;

  @NonNull
  public final LinearLayout txCountLayout;

  @NonNull
  public final TextView txCountText;

  @NonNull
  public final RLinearLayout txCountTip;

  @NonNull
  public final TextView txCountTipText;

  @NonNull
  public final TextView txDescriptions;

  @NonNull
  public final RLinearLayout txLayout;

  @NonNull
  public final ImageView txThemeImg;

  @NonNull
  public final TextView txVersion;

  /**
   * Clicks on this view call ClickProxy.toUpdateAll, like bottomUpdateAll.
   */
  @NonNull
  public final TextView updateAll;

  @NonNull
  public final TextView version;

  /**
   * Null until setClick is called. The click handlers in the Impl read it at click time, so
   * replacing it redirects later clicks without re-attaching any listener.
   */
  @Bindable
  protected CubeOtaActivity.ClickProxy mClick;

  /**
   * The view arguments must arrive in exactly this order, because many share TextView, RTextView
   * or RLinearLayout types and a swap would still compile; the Impl passes 0 for _localFieldCount.
   */
  protected ActivityCubeOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView bottomUpdateAll, FrameLayout bottomUpdateLayout, NestedScrollView contentLayout,
      TextView descriptions, ImageView errorImg, TextView errorTip, LinearLayout errorTipLayout,
      TextView newVersion, ImageView otaStatusIcon, RLinearLayout otaStatusLayout,
      LottieAnimationView otaStatusLoading, TextView otaStatusSubtitle, TextView otaStatusTitle,
      TextView otaUpdateTip, RecyclerView recycler, RTextView refresh, RTextView repeaterTip,
      RConstraintLayout rxLayout, LottieAnimationView rxLoading, CircleProgressBar rxProgress,
      TextView rxSuccess, RTextView rxUpdate, TextView rxUpdateFail, ConstraintLayout title,
      RTextView txCountButton, LinearLayout txCountLayout, TextView txCountText,
      RLinearLayout txCountTip, TextView txCountTipText, TextView txDescriptions,
      RLinearLayout txLayout, ImageView txThemeImg, TextView txVersion, TextView updateAll,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomUpdateAll = bottomUpdateAll;
    this.bottomUpdateLayout = bottomUpdateLayout;
    this.contentLayout = contentLayout;
    this.descriptions = descriptions;
    this.errorImg = errorImg;
    this.errorTip = errorTip;
    this.errorTipLayout = errorTipLayout;
    this.newVersion = newVersion;
    this.otaStatusIcon = otaStatusIcon;
    this.otaStatusLayout = otaStatusLayout;
    this.otaStatusLoading = otaStatusLoading;
    this.otaStatusSubtitle = otaStatusSubtitle;
    this.otaStatusTitle = otaStatusTitle;
    this.otaUpdateTip = otaUpdateTip;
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
    this.txCountButton = txCountButton;
    this.txCountLayout = txCountLayout;
    this.txCountText = txCountText;
    this.txCountTip = txCountTip;
    this.txCountTipText = txCountTipText;
    this.txDescriptions = txDescriptions;
    this.txLayout = txLayout;
    this.txThemeImg = txThemeImg;
    this.txVersion = txVersion;
    this.updateAll = updateAll;
    this.version = version;
  }

  /**
   * The Impl stores the proxy in mClick, sets a dirty flag and requests a rebind.
   */
  public abstract void setClick(@Nullable CubeOtaActivity.ClickProxy click);

  @Nullable
  public CubeOtaActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Passes the default component from DataBindingUtil; a non-null parent is required here, unlike
   * the overload below.
   */
  @NonNull
  public static ActivityCubeOtaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToParent behaves as it does for LayoutInflater: when true, the inflated root is added to
   * parent.
   */
  @NonNull
  @Deprecated
  public static ActivityCubeOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCubeOtaBinding>inflateInternal(inflater, R.layout.activity_cube_ota, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and never attaches, so the root's XML layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ActivityCubeOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCubeOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCubeOtaBinding>inflateInternal(inflater, R.layout.activity_cube_ota, null, false, component);
  }

  /**
   * Expects a view that was inflated from activity_cube_ota.
   */
  public static ActivityCubeOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCubeOtaBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's protected bind returns a binding for the given layout id, and the cast
    // narrows it to this type.
    return (ActivityCubeOtaBinding)bind(component, view, R.layout.activity_cube_ota);
  }
}
