/*
 * Exposes the recycler of fragment_app_download and the AppDownloadFragment click proxy to the
 * code that owns the layout. inflate builds the view tree and bind attaches to one that already
 * exists. Both go through ViewDataBinding with the fragment_app_download id, which selects the
 * binding subclass whose constructor fills recycler.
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

import androidx.recyclerview.widget.RecyclerView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.AppDownloadFragment;

/**
 * Abstract binding for the fragment_app_download layout: the views its screen reads, and the click proxy.
 */
public abstract class FragmentAppDownloadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * The subclass reads this field when its text view is clicked and calls toExit on it; while it
   * is null, the click does nothing.
   */
  @Bindable
  protected AppDownloadFragment.ClickProxy mClick;

  protected FragmentAppDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setClick(@Nullable AppDownloadFragment.ClickProxy click);

  @Nullable
  public AppDownloadFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is passed through to the new binding; when attachToRoot is true, the tree is added
    // to root.
    return ViewDataBinding.<FragmentAppDownloadBinding>inflateInternal(inflater, R.layout.fragment_app_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is neither attached nor given layout params from a container.
    return ViewDataBinding.<FragmentAppDownloadBinding>inflateInternal(inflater, R.layout.fragment_app_download, null, false, component);
  }

  public static FragmentAppDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from fragment_app_download, or the cast fails.
    return (FragmentAppDownloadBinding)bind(component, view, R.layout.fragment_app_download);
  }
}
