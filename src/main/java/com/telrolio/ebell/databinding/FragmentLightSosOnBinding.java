/*
 * Declares the typed holder for the fragment_light_sos_on layout: a close ImageView and a
 * BlurView, assigned once in the constructor and fixed afterwards. The inflate overloads without a
 * component argument pass DataBindingUtil's default component on to the overloads that take one.
 * Those overloads call ViewDataBinding.inflateInternal with this layout's id, while bind wraps a
 * view that was already inflated. A subclass supplies the concrete views through the protected
 * constructor.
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

import com.telrolio.ebell.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding base for fragment_light_sos_on: the close button and the blurred backdrop.
 */
public abstract class FragmentLightSosOnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView sosClose;

  @NonNull
  public final BlurView topBlurView;

  /**
   * The close button comes before the blur view, and the subclass's casts of its bindings array
   * must keep that same order.
   */
  protected FragmentLightSosOnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView sosClose, BlurView topBlurView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sosClose = sosClose;
    this.topBlurView = topBlurView;
  }

  @NonNull
  public static FragmentLightSosOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no layout params from a container, so the caller must
    // add it to the hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLightSosOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightSosOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attach flag are passed straight through. With attachToRoot false, the root is
    // used only for layout parameters.
    return ViewDataBinding.<FragmentLightSosOnBinding>inflateInternal(inflater, R.layout.fragment_light_sos_on, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLightSosOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLightSosOnBinding>inflateInternal(inflater, R.layout.fragment_light_sos_on, null, false, component);
  }

  public static FragmentLightSosOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightSosOnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_light_sos_on.
    return (FragmentLightSosOnBinding)bind(component, view, R.layout.fragment_light_sos_on);
  }
}
