/*
 * Declares the typed view fields and the click proxy variable for the personalized audio screen.
 * It also offers static factories that inflate the activity_personalized_audio layout or bind an
 * existing view. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the deprecated ones, which call into ViewDataBinding. setClick is left abstract, so
 * the storing and rebinding happen in a subclass.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.universal.audio.PersonalizedAudioActivity;

public abstract class ActivityPersonalizedAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout soundLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @Bindable
  protected PersonalizedAudioActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The views are stored
   * exactly as passed, so the caller's argument order must match these parameters.
   */
  protected ActivityPersonalizedAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView back, RecyclerView recycler,
      LinearLayout soundLayout, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.back = back;
    this.recycler = recycler;
    this.soundLayout = soundLayout;
    this.topBar = topBar;
  }

  public abstract void setClick(@Nullable PersonalizedAudioActivity.ClickProxy Click);

  @Nullable
  public PersonalizedAudioActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPersonalizedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalizedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalizedAudioBinding>inflateInternal(inflater, R.layout.activity_personalized_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalizedAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalizedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is not attached to any view group.
    return ViewDataBinding.<ActivityPersonalizedAudioBinding>inflateInternal(inflater, R.layout.activity_personalized_audio, null, false, component);
  }

  @NonNull
  public static ActivityPersonalizedAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalizedAudioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view against R.layout.activity_personalized_audio and casts the result to this type.
    return (ActivityPersonalizedAudioBinding)bind(component, view, R.layout.activity_personalized_audio);
  }
}
