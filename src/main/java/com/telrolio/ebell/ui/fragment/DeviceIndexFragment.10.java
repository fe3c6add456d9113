package com.telrolio.ebell.ui.fragment;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.DrawableRes;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import java.util.Calendar;

/**
 * Device list screen that refreshes the per-type adapters on alarms and posts background
 * notifications for alarms and low batteries. All notifications share one builder, so any field a
 * call does not set keeps the value from the previous notification.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding>
        implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener
        , DeviceStatusManager.StatusListener {
    /**
     * Reused for every notification. Title, large icon and text persist between posts unless the
     * next call overwrites them.
     */
    private NotificationCompat.Builder mNotification;
    private NotificationManagerCompat mNotificationManager;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private CampLightAdapter mCampLightAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    private CubeAdapter mCubeAdapter;
    private R4Adapter mR4Adapter;
    private Pro8Adapter mPro8Adapter;

    /**
     * Posts the camp light pro receiver low-battery notification.
     */
    private void sendCampLightProRxLowNotification() {
        // The rx low-battery notice has no foreground check, so it is posted even while the app is
        // visible.
        mNotification.setWhen(System.currentTimeMillis());
        mNotification.setContentTitle(getResources().getString(R.string.light_pro_rx_low_battery));
        mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.light_ic_light_logo));
        mNotification.setContentText(getResources().getString(R.string.r4_charge_promptly));
        mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
        Notification notification = mNotification.build();
        // Without the notification permission, the built notification is dropped and nothing is
        // reported to the caller.
        if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The id is the millisecond field of the clock (0..999). Posts landing on the same
        // millisecond value replace each other; others stack as separate notifications.
        mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
    }

    /**
     * Posts the camp light pro alarm notification while the app is in the background.
     *
     * @param logo      key used to resolve the device icon
     * @param stateType 0/1 use the bell icons, 2/3 use the tinted device icon
     * @param id        type of peripheral
     * @param light     灯光接收端状态
     */
    private void sendCampLightProAlarmNotification(String logo, int stateType, int id, TransmitterStatus light) {
        // Alarms only notify while the app is in the background; in the foreground the list itself
        // shows the alarm.
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            // Serial is zero-based and the title shows it one-based, e.g. serial 0 is shown as 1.
            int positon = light.getSerial();
            int color = light.getColor();
            if(TextUtils.isEmpty(light.getBleName())){
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                        getResources().getString(R.string.light_pro_alarm_notify_title), positon + 1));
            }else{
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                        getResources().getString(R.string.light_pro_alarm_notify_title), positon + 1));
            }

            // stateType 0/1 picks a bundled bell bitmap, 2/3 a tinted device icon. Any other value
            // leaves the previous large icon on the builder.
            switch (stateType) {
                case 0:
                case 1:
                    // Colors are 1..5 here; values outside the handled cases keep the previous
                    // large icon.
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                case 3:
                    switch (color) {
                        case 1:
                            // CUBE_LIGHT_PREFIX is indexed by color - 1, e.g. color 3 uses entry
                            // 2.
                            mNotification.setLargeIcon(getBitmap(logo,id, Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;
                        // Color 6 is the custom color, read as a hex string and prefixed with "#".
                        // Id 6 uses color0Argb and other ids use color5Argb. parseColor throws
                        // IllegalArgumentException if the string is not a valid color.
                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor5Argb())));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // A custom name is shown in brackets before the message, e.g. "[Left rod]"; an empty
            // or null name adds nothing.
            String deviceName = TextUtils.isEmpty(light.getCustomName()) ? "" : "[" + light.getCustomName() + "]";
            mNotification.setContentText(deviceName + getResources().getString(R.string.ebell_alarm_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * Posts the camp light pro transmitter low-battery notification while the app is in the background.
     *
     * @param logo      key used to resolve the device icon
     * @param stateType 0/1 use the bell icons, 2/3 use the tinted device icon
     * @param id        type of peripheral
     * @param light     通知详情
     */
    private void sendCampLightProLowNotification(String logo, int stateType, int id, TransmitterStatus light) {
        // A sensitivity of 0 suppresses the low-battery notice, as does being in the foreground.
        if (light.getSensitivity() != 0 && !AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            int positon = light.getSerial();
            int color = light.getColor();
            // The title takes the one-based position, e.g. serial 2 gives 3.
            mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                    getResources().getString(R.string.light_pro_tx_low_battery), positon + 1));
            switch (stateType) {
                case 0:
                case 1:
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                case 3:
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;
                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor5Argb())));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            String deviceName = TextUtils.isEmpty(light.getCustomName()) ? "" : "[" + light.getCustomName() + "]";
            // Low-battery notices reuse the charge prompt text instead of the alarm message.
            mNotification.setContentText(deviceName + getResources().getString(R.string.r4_charge_promptly));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * @param logo key used to resolve the device icon
     * @param id   设备id
     * @param bell 通知详情
     */
    private void sendAlarmNotification(String logo, int id, TransmitterStatus bell) {
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            int positon = bell.getSerial();
            int color = bell.getColor();
            // Ids 4 and 6 use the tinted device icon, and ids 1 and 3 use the bell bitmaps. Other
            // ids set neither title nor icon, so both carry over from the previous notification.
            switch (id) {
                case 4:  //cube
                case 6://r4
                    if(id == 6) {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.r4_alarm_notify_title), positon + 1));
                    } else{
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.cube_alarm_notify_title), positon + 1));
                    }
                    // Same color mapping as the camp light pro alarm: 1..5 index
                    // CUBE_LIGHT_PREFIX, and 6 is the custom ARGB string.
                    switch (color){
                        case 1:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;

                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+bell.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+bell.getColor5Argb())));
                            }
                            break;

                        default: break;
                    }
                    break;
                // Id 3 gets the light title and id 1 the pro title; both use the bell bitmaps.
                case 3:  //灯
                case 1: {
                    if (id == 1) {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.pro_alarm_notify_title), positon + 1));
                    } else {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.light_alarm_notify_title), positon + 1));
                    }
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
            String deviceName = TextUtils.isEmpty(bell.getCustomName()) ? "" : "[" + bell.getCustomName() + "]";
            mNotification.setContentText(deviceName + getResources().getString(R.string.ebell_alarm_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();

            // The permission is checked after build, so a denied permission still updates the
            // shared builder's fields.
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    // Builds the large notification icon: the device icon drawn over the given background color.
    private Bitmap getBitmap(String logo,int id, int color) {
        // Only ids 4 and 6 resolve a resource; for any other id the resource stays 0.
        @DrawableRes int deviceIconRes = 0;
          if(id == 6){
              deviceIconRes = DeviceAppearanceResolver.getCurrentDeviceImageRes(logo,6,"alarm_notice_icon");
          }else if(id == 4){
              deviceIconRes = DeviceAppearanceResolver.getCurrentDeviceImageRes(logo,4,"alarm_notice_icon");
          }

        // Needs the fragment to be attached, since getActivity() is used as the context.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), deviceIconRes);

        if (drawable == null) {
            return null;
        }
        // mutate() keeps bounds changes from affecting the same drawable used elsewhere.
        drawable = drawable.mutate();
        // A BitmapDrawable is returned as is, so the background color is ignored for it. Only
        // non-bitmap drawables, such as vectors, get the color.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // createBitmap needs a positive width and height; a drawable reporting no intrinsic size
        // (-1) cannot be rasterized here.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first so the icon is drawn on top of the color.
        canvas.drawColor(color);
        // The drawable is stretched to its own intrinsic size, which is the size of the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void sendAlarmNotification(StatusCommand mStatusCommand, int position) {
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            // Pendant colors are zero-based (0..4), unlike the 1..5 used for TransmitterStatus.
            // There is no default case, so other values keep the previous large icon.
            int serialNumber = mStatusCommand.getColor();
            switch (serialNumber) {
                case 0:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_red));
                    break;
                case 1:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_green));
                    break;
                case 2:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_yellow));
                    break;
                case 3:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_blue));
                    break;
                case 4:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_purple));
                    break;
            }
            // Formats with the default locale, while the TransmitterStatus titles use the system
            // language. The position is shown one-based.
            mNotification.setContentTitle(String.format(getString(R.string.pendant_notify_system_is_alarming), position + 1));
            mNotification.setContentText(getString(R.string.pendant_notify_have_check));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * A silenced transmitter is skipped entirely: its alarm status and time stay unchanged and its
     * row is not refreshed.
     */
    private void doUpdateAlarmView(int position, TransmitterStatus bell, int type) {
        if(bell.isSilence()){
            return;
        }
        updateAlarmView(position,bell,type);
    }
    /**
     * The active codes are: 1 bite keeper, 3 camp light, 8 camp light pro, 4 cube, 6 R4, 5 Pro8.
     * The adapter for the given code must already exist.
     */
    private void updateAlarmView(int position, TransmitterStatus bell, int active) {
        Log.d("updateAlarmView","position:"+position+" transmitterStatus:"+bell+" deviceType:"+active);
        // Status and time are written before notifyItemChanged so the rebound row reads the new
        // values. For an unknown code the bean is still changed but no row is refreshed.
        bell.setAlarmStatus(0);
        bell.setAlarmTime(System.currentTimeMillis());
        if (active == 1) {
            mBiteKeeperAdapter.notifyItemChanged(position);
        }else if(active == 3){
            mCampLightAdapter.notifyItemChanged(position);
        }
        else if(active == 8){
            mCampLightProAdapter.notifyItemChanged(position);
        }else if(active == 4){
            mCubeAdapter.notifyItemChanged(position);
        }else  if(active == 6){
            mR4Adapter.notifyItemChanged(position);
        }else if (active == 5){
            mPro8Adapter.notifyItemChanged(position);
        }
    }
}
