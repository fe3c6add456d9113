/*
 * Declares the binding type for the activity_my_long_audio layout. It exposes a back image, a
 * recycler view and a top bar constraint layout, plus the MyLongAudioActivity click proxy. Static
 * inflate and bind methods produce an instance for that layout; setClick is left to a subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.universal.audio.MyLongAudioActivity;

public abstract class ActivityMyLongAudioBinding extends ViewDataBinding {
  /**
   * Views passed in by the subclass constructor; each is final, so it stays fixed for the
   * binding's lifetime.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Bindable, so notifyPropertyChanged(BR.click) reaches observers; it stays null until setClick
   * supplies a proxy.
   */
  @Bindable
  protected MyLongAudioActivity.ClickProxy mClick;

  protected ActivityMyLongAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView recycler, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recycler = recycler;
    this.topBar = topBar;
  }

  /**
   * getClick returns mClick, so an implementation is expected to store click there.
   */
  public abstract void setClick(@Nullable MyLongAudioActivity.ClickProxy click);

  @Nullable
  public MyLongAudioActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only lends layout parameters; uses the default binding
   * component.
   */
  @NonNull
  public static ActivityMyLongAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLongAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLongAudioBinding>inflateInternal(inflater, R.layout.activity_my_long_audio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must place the root view.
   */
  @NonNull
  public static ActivityMyLongAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLongAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLongAudioBinding>inflateInternal(inflater, R.layout.activity_my_long_audio, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from activity_my_long_audio, using the default
   * component.
   */
  public static ActivityMyLongAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLongAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyLongAudioBinding)bind(component, view, R.layout.activity_my_long_audio);
  }
}
