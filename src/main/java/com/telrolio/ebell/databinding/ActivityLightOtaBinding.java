/*
 * Exposes the six id'd views of the activity_light_ota layout as final fields, together with one
 * bindable LightOtaActivity.ClickProxy that receives their clicks. An instance comes from inflate,
 * which builds the view tree from R.layout.activity_light_ota, or from bind, which attaches to a
 * tree already built from that layout. The concrete subclass fills the fields and routes the taps.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class ActivityLightOtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView exit;

  @NonNull
  public final android.widget.LinearLayout errorTipLayout;

  @NonNull
  public final android.widget.ImageView errorImg;

  @NonNull
  public final android.widget.TextView errorTip;

  @NonNull
  public final com.ruffian.library.widget.RTextView refresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * The subclass reads this field each time a tap arrives rather than keeping its own copy, so a
   * proxy swapped in through setClick handles every later tap. While it is null, taps are ignored.
   */
  @Bindable
  protected com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy mClick;

  protected ActivityLightOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView exit,
      android.widget.LinearLayout errorTipLayout,
      android.widget.ImageView errorImg,
      android.widget.TextView errorTip,
      com.ruffian.library.widget.RTextView refresh,
      androidx.recyclerview.widget.RecyclerView recycler) {
    // The local field count is the number of observable fields the binding watches. The subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.errorTipLayout = errorTipLayout;
    this.errorImg = errorImg;
    this.errorTip = errorTip;
    this.refresh = refresh;
    this.recycler = recycler;
  }

  /**
   * The implementation stores the proxy, marks it dirty, notifies observers of BR.click and
   * requests a rebind.
   */
  public abstract void setClick(@Nullable com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy Click);

  @Nullable
  public com.telrolio.ebell.ui.activity.ota.LightOtaActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLightOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever DataBindingUtil currently holds as the default component, so process-wide
    // state chooses the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the returned root stays
    // detached.
    return ViewDataBinding.<ActivityLightOtaBinding>inflateInternal(inflater, R.layout.activity_light_ota, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // taken from one until the caller adds it.
    return ViewDataBinding.<ActivityLightOtaBinding>inflateInternal(inflater, R.layout.activity_light_ota, null, false, component);
  }

  public static ActivityLightOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightOtaBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, and this cast only holds for a view
    // inflated from activity_light_ota.
    return (ActivityLightOtaBinding)bind(component, view, R.layout.activity_light_ota);
  }
}
