/*
 * Gives typed access to the R4 normal OTA layout, exposing an ImageView, a LottieAnimationView and
 * a RecyclerView as public final fields. It declares no bindable variable, so it has no setter and
 * only wraps inflation and binding. Every static overload resolves to
 * R.layout.fragment_r4_normal_ota. The plain overloads supply
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;

public abstract class FragmentR4NormalOtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final LottieAnimationView itemLoading;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing in this layout is observed, and
   * hands in the three views already cast from their slots.
   */
  protected FragmentR4NormalOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dismiss, LottieAnimationView itemLoading, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismiss = dismiss;
    this.itemLoading = itemLoading;
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentR4NormalOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4NormalOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentR4NormalOtaBinding>inflateInternal(inflater, R.layout.fragment_r4_normal_ota, root, attachToRoot, component);
  }

  /**
   * Inflates detached and with no parent; the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentR4NormalOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4NormalOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentR4NormalOtaBinding>inflateInternal(inflater, R.layout.fragment_r4_normal_ota, null, false, component);
  }

  @NonNull
  public static FragmentR4NormalOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentR4NormalOtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentR4NormalOtaBinding)bind(component, view, R.layout.fragment_r4_normal_ota);
  }
}
