/*
 * Declares the view handles and the bindable click handler for the record detail layout. It also
 * provides static factories that create an instance by inflating activity_record_detail or by
 * wrapping a view already inflated from it. A concrete subclass supplies setClick and passes each
 * view to the protected constructor, which only stores them. getClick returns whatever was last
 * stored in mClick. The overloads without a component delegate to the deprecated ones with
 * DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.record.RecordDetailActivity;
import com.telrolio.ebell.ui.view.AlarmDirectionTimelineView;
import com.telrolio.ebell.ui.view.RecordPlaybackSeekBarView;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract; the inflate and bind factories obtain the concrete instance through ViewDataBinding,
 * and setClick is left to the implementing class.
 */
public abstract class ActivityRecordDetailBinding extends ViewDataBinding {

  /**
   * Every view field is final and set once in the constructor, so an instance's handles never
   * change.
   */
  @NonNull public final TextView address;
  @NonNull public final TextView customName;
  @NonNull public final LottieAnimationView deviceAlarm;
  @NonNull public final LottieAnimationView deviceDropback;
  @NonNull public final ImageView deviceImage;
  @NonNull public final ImageView deviceR4Alarm;
  @NonNull public final LottieAnimationView deviceR4AlarmAll;
  @NonNull public final ImageView deviceTxBg;
  @NonNull public final TextView distance;
  @NonNull public final TextView humidity;
  @NonNull public final LinearLayout humidityGroup;
  @NonNull public final TextView maxSpeed;
  @NonNull public final TextView outDistance;
  @NonNull public final ImageView playIcon;
  @NonNull public final TextView pressure;
  @NonNull public final LinearLayout pressureGroup;
  @NonNull public final AlarmDirectionTimelineView recordDirectionTimeline;
  @NonNull public final RecordPlaybackSeekBarView recordPlaybackSeekbar;
  @NonNull public final TextView recordTime;
  @NonNull public final TextView returnDistance;
  @NonNull public final RTextView serial;
  @NonNull public final TextView speed;
  @NonNull public final TextView time;
  @NonNull public final ImageView weather;
  @NonNull public final LinearLayout weatherGroup;
  @NonNull public final TextView weatherStatus;
  @NonNull public final LinearLayout windGroup;
  @NonNull public final TextView windSpeed;

  @Bindable
  protected RecordDetailActivity.ClickProxy mClick;

  protected ActivityRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView customName, LottieAnimationView deviceAlarm,
      LottieAnimationView deviceDropback, ImageView deviceImage, ImageView deviceR4Alarm,
      LottieAnimationView deviceR4AlarmAll, ImageView deviceTxBg, TextView distance,
      TextView humidity, LinearLayout humidityGroup, TextView maxSpeed, TextView outDistance,
      ImageView playIcon, TextView pressure, LinearLayout pressureGroup,
      AlarmDirectionTimelineView recordDirectionTimeline,
      RecordPlaybackSeekBarView recordPlaybackSeekbar, TextView recordTime, TextView returnDistance,
      RTextView serial, TextView speed, TextView time, ImageView weather,
      LinearLayout weatherGroup, TextView weatherStatus, LinearLayout windGroup,
      TextView windSpeed) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks; the
    // views are then stored as given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.customName = customName;
    this.deviceAlarm = deviceAlarm;
    this.deviceDropback = deviceDropback;
    this.deviceImage = deviceImage;
    this.deviceR4Alarm = deviceR4Alarm;
    this.deviceR4AlarmAll = deviceR4AlarmAll;
    this.deviceTxBg = deviceTxBg;
    this.distance = distance;
    this.humidity = humidity;
    this.humidityGroup = humidityGroup;
    this.maxSpeed = maxSpeed;
    this.outDistance = outDistance;
    this.playIcon = playIcon;
    this.pressure = pressure;
    this.pressureGroup = pressureGroup;
    this.recordDirectionTimeline = recordDirectionTimeline;
    this.recordPlaybackSeekbar = recordPlaybackSeekbar;
    this.recordTime = recordTime;
    this.returnDistance = returnDistance;
    this.serial = serial;
    this.speed = speed;
    this.time = time;
    this.weather = weather;
    this.weatherGroup = weatherGroup;
    this.weatherStatus = weatherStatus;
    this.windGroup = windGroup;
    this.windSpeed = windSpeed;
  }

  /**
   * ActivityRecordDetailBindingImpl stores the handler and requests a rebind; passing null clears
   * the handler, and later clicks are then ignored.
   */
  public abstract void setClick(@Nullable RecordDetailActivity.ClickProxy click);

  @Nullable
  public RecordDetailActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only supplies layout params and
    // the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic cast is unchecked, so R.layout.activity_record_detail must produce a binding of
    // this class.
    return ViewDataBinding.<ActivityRecordDetailBinding>inflateInternal(inflater, R.layout.activity_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<ActivityRecordDetailBinding>inflateInternal(inflater, R.layout.activity_record_detail, null, false, component);
  }

  public static ActivityRecordDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_record_detail, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id from the given view; the cast relies on that id
    // pairing with this class.
    return (ActivityRecordDetailBinding)bind(component, view, R.layout.activity_record_detail);
  }
}
