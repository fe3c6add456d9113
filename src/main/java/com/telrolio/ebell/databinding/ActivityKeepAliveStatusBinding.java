/*
 * Holds the views of the activity_keep_alive_status layout as public final fields and creates the
 * binding through static inflate and bind factories. The views form four status rows (battery,
 * companion, notification and pending scan), each with an item container, an arrow image, a status
 * text and a text container. The companion row also has a device list, and an exit image stands
 * apart from the rows. No bindable variable or setter is declared, so callers read and update the
 * views directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

/**
 * Each field is assigned once in the constructor and cannot be reassigned.
 */
public abstract class ActivityKeepAliveStatusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryArrow;

  @NonNull
  public final ConstraintLayout batteryItem;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final LinearLayout batteryTextContainer;

  @NonNull
  public final ImageView companionArrow;

  /**
   * The only extra view in any row; the other three rows have no list.
   */
  @NonNull
  public final LinearLayout companionDeviceList;

  @NonNull
  public final ConstraintLayout companionItem;

  @NonNull
  public final TextView companionStatus;

  @NonNull
  public final LinearLayout companionTextContainer;

  /**
   * The one view that belongs to none of the four rows.
   */
  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView notificationArrow;

  @NonNull
  public final ConstraintLayout notificationItem;

  @NonNull
  public final TextView notificationStatus;

  @NonNull
  public final LinearLayout notificationTextContainer;

  @NonNull
  public final ImageView pendingScanArrow;

  @NonNull
  public final ConstraintLayout pendingScanItem;

  @NonNull
  public final TextView pendingScanStatus;

  @NonNull
  public final LinearLayout pendingScanTextContainer;

  /**
   * Parameters follow the fields' alphabetical order, so a subclass must pass views in exactly
   * this order; swapping two views of the same type would compile but store the wrong view in each
   * field.
   */
  protected ActivityKeepAliveStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView batteryArrow, ConstraintLayout batteryItem,
      TextView batteryStatus, LinearLayout batteryTextContainer, ImageView companionArrow,
      LinearLayout companionDeviceList, ConstraintLayout companionItem, TextView companionStatus,
      LinearLayout companionTextContainer, ImageView exit, ImageView notificationArrow,
      ConstraintLayout notificationItem, TextView notificationStatus,
      LinearLayout notificationTextContainer, ImageView pendingScanArrow,
      ConstraintLayout pendingScanItem, TextView pendingScanStatus,
      LinearLayout pendingScanTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryArrow = batteryArrow;
    this.batteryItem = batteryItem;
    this.batteryStatus = batteryStatus;
    this.batteryTextContainer = batteryTextContainer;
    this.companionArrow = companionArrow;
    this.companionDeviceList = companionDeviceList;
    this.companionItem = companionItem;
    this.companionStatus = companionStatus;
    this.companionTextContainer = companionTextContainer;
    this.exit = exit;
    this.notificationArrow = notificationArrow;
    this.notificationItem = notificationItem;
    this.notificationStatus = notificationStatus;
    this.notificationTextContainer = notificationTextContainer;
    this.pendingScanArrow = pendingScanArrow;
    this.pendingScanItem = pendingScanItem;
    this.pendingScanStatus = pendingScanStatus;
    this.pendingScanTextContainer = pendingScanTextContainer;
  }

  @NonNull
  public static ActivityKeepAliveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; with attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeepAliveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_keep_alive_status with the supplied component; with attachToRoot true the
    // new root is added under root.
    return ViewDataBinding.<ActivityKeepAliveStatusBinding>inflateInternal(inflater, R.layout.activity_keep_alive_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeepAliveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeepAliveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached.
    return ViewDataBinding.<ActivityKeepAliveStatusBinding>inflateInternal(inflater, R.layout.activity_keep_alive_status, null, false, component);
  }

  public static ActivityKeepAliveStatusBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeepAliveStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the lookup to activity_keep_alive_status, and the result is cast to this
    // type.
    return (ActivityKeepAliveStatusBinding)bind(component, view, R.layout.activity_keep_alive_status);
  }
}
