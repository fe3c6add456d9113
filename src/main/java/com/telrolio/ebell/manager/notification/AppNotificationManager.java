/*
 * Posts the notification shown when a bait reminder finishes and keeps the app's notification
 * channels in place. One process-wide instance holds the application context.
 * showBaitReminderFinishedNotification recreates the channels and builds a high-priority
 * notification that opens MainActivity. It derives the title, text, large icon and accent color
 * from the reminder's device type, mode and transmitter color, then posts under an id taken from
 * the reminder. On Android O and later, channel setup also deletes a fixed list of older channel
 * ids.
 */
package com.telrolio.ebell.manager.notification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.activity.MainActivity;

public class AppNotificationManager {

    private final Context appContext;

    /**
     * Android keeps a channel's sound and importance once it exists, so these ids fix the
     * behaviour of installed channels.
     */
    public static final String CHANNEL_ID_DEVICE_STATUS = "device_guard_channel_v1";
    public static final String CHANNEL_ID_ALARM_ALERTS = "BITE_ALARM_CHANNEL";
    /**
     * Deleted on every ensureProjectNotificationChannels call so these channels no longer appear
     * in the app's settings.
     */
    private static final String[] OBSOLETE_PROJECT_CHANNEL_IDS = {
            "Bite_alarm_channel_",
            "Bite_alarm_channel_v4",
            "bait_reminder_channel",
            "bait_reminder_channel_v2"
    };

    /** Single instance */
    private static volatile AppNotificationManager sInstance;

    private AppNotificationManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Get instance
     * Uses app context to avoid leaks
     *
     * @param context Any context
     * @return Singleton
     */
    public static AppNotificationManager getInstance(Context context) {
        // Double-checked locking on the volatile field; the first caller's context decides the
        // instance and later contexts are ignored.
        if (sInstance == null) {
            synchronized (AppNotificationManager.class) {
                if (sInstance == null) {
                    sInstance = new AppNotificationManager(context);
                }
            }
        }
        return sInstance;
    }

    public void showBaitReminderFinishedNotification(BaitReminderEntity reminder) {
        if (reminder == null) {
            return;
        }
        // Channels are ensured before building, since on Android O and later a notification needs
        // its channel to exist.
        ensureProjectNotificationChannels();

        // The same PendingIntent serves as the tap action and the full-screen intent.
        PendingIntent pendingIntent = buildMainActivityPendingIntent();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID_ALARM_ALERTS)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setSmallIcon(R.drawable.bell_ic_notice_small)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(buildBaitReminderTitle(reminder))
                .setContentText(buildBaitReminderContent(reminder));

        Bitmap largeIcon = resolveBaitReminderLargeIcon(reminder);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Integer accentColor = resolveAccentColor(reminder);
        if (accentColor != null) {
            builder.setColor(accentColor);
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        // On Android 13 and later without POST_NOTIFICATIONS, the method returns silently after
        // the channels have been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The same reminder always yields the same id, so a repeat replaces the earlier
        // notification.
        manager.notify(buildBaitReminderNotificationId(reminder), builder.build());
    }

    private PendingIntent buildMainActivityPendingIntent() {
        Intent intent = new Intent(appContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity; NEW_TASK is needed because
        // the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later require a mutability flag; request code 0 means every call shares
        // one PendingIntent, refreshed by FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(appContext, 0, intent, flags);
    }

    public void ensureProjectNotificationChannels() {
        // Channels do not exist before Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Creating a channel whose id already exists keeps the user's settings for it.
        notificationManager.createNotificationChannel(createAlarmAlertsChannel());
        notificationManager.createNotificationChannel(createDeviceStatusChannel());
        deleteObsoleteProjectChannels(notificationManager);
    }

    /**
     * High importance with the default notification sound, vibration, lights and full content on
     * the lock screen.
     */
    private NotificationChannel createAlarmAlertsChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID_ALARM_ALERTS,
                appContext.getString(R.string.notification_channel_alarm_alerts),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channel;
    }

    /**
     * Low importance and silent, with no vibration, lights or badge.
     */
    private NotificationChannel createDeviceStatusChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID_DEVICE_STATUS,
                appContext.getString(R.string.notification_channel_device_status),
                NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.enableLights(false);
        channel.setShowBadge(false);
        return channel;
    }

    private void deleteObsoleteProjectChannels(NotificationManager notificationManager) {
        for (String channelId : OBSOLETE_PROJECT_CHANNEL_IDS) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    private String buildBaitReminderTitle(BaitReminderEntity reminder) {
        // A positive serial is shown as is; otherwise the zero-based transmitterSerial is shifted,
        // e.g. 0 shows as 1.
        return appContext.getString(R.string.user_device_model_alarm_countdown_ended,
                resolveDeviceModelName(reminder.deviceType),
                reminder.serial > 0 ? reminder.serial : (reminder.transmitterSerial + 1));
    }

    private String buildBaitReminderContent(BaitReminderEntity reminder) {
        // The trailing space is added only with a name, so an empty name leaves no stray space in
        // the text.
        String name = TextUtils.isEmpty(reminder.name) ? "" : reminder.name + " ";
        return appContext.getString(R.string.user_custom_name_bait_change_time, name);
    }

    private String resolveDeviceModelName(int deviceType) {
        // Types 1 and 5 share one name; an unlisted type shows the literal "DEVICE".
        switch (deviceType) {
            case 1:
                return appContext.getResources().getString(R.string.device_name_pro);
            case 3:
                return appContext.getResources().getString(R.string.device_name_light);
            case 4:
                return appContext.getResources().getString(R.string.device_name_cube);
            case 5:
                return appContext.getResources().getString(R.string.device_name_pro);
            case 6:
                return appContext.getResources().getString(R.string.device_name_r4);
            case 8:
                return appContext.getResources().getString(R.string.device_name_light_max);
            default:
                return "DEVICE";
        }
    }

    // Device type 8 picks its icon type from the device mode
    private int resolveLargeIconDeviceType(BaitReminderEntity reminder) {
        // A missing reminder falls back to type 1.
        if (reminder == null) {
            return 1;
        }
        int deviceType = reminder.deviceType;
        if (deviceType == 8) {
            // Example: a type 8 reminder in mode 2 resolves to type 4 and gets a tinted device
            // image instead of a bell.
            switch (reminder.deviceMode) {
                case 1:
                    return 5;
                case 2:
                    return 4;
                case 3:
                    return 6;
                default:
                    return 1;
            }
        }
        return deviceType;
    }

    private Bitmap resolveBaitReminderLargeIcon(BaitReminderEntity reminder) {
        int deviceType = resolveLargeIconDeviceType(reminder);
        // Types 1, 3 and 5 use a bell bitmap chosen by transmitterColor; types 4 and 6 need an
        // accent color for the tinted image; any other type gets no large icon.
        switch (deviceType) {
            case 1:
            case 3:
                return BitmapFactory.decodeResource(appContext.getResources(),
                        resolveBellNotificationIcon(reminder.transmitterColor));
            case 5:
                return BitmapFactory.decodeResource(appContext.getResources(),
                        resolveBellNotificationIcon(reminder.transmitterColor));
            case 4:
            case 6:
                Integer accentColor = resolveAccentColor(reminder);
                if (accentColor == null) {
                    return null;
                }
                return createTintedBitmap(reminder, deviceType, accentColor);
            default:
                return null;
        }
    }

    private Integer resolveAccentColor(BaitReminderEntity reminder) {
        if (reminder == null) {
            return null;
        }
        // The ARGB string wins when it parses, with a missing "#" added, e.g. "FF00FF00" becomes
        // "#FF00FF00"; an unparsable string falls through to the numeric color.
        if (!TextUtils.isEmpty(reminder.transmitterColorArgb)) {
            String color = reminder.transmitterColorArgb.startsWith("#")
                    ? reminder.transmitterColorArgb
                    : "#" + reminder.transmitterColorArgb;
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Colors 1 to 5 map to entries 0 to 4 of Const.CUBE_LIGHT_PREFIX; any other value gives
        // null, so no color is set.
        switch (reminder.transmitterColor) {
            case 1:
                return Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]);
            case 2:
                return Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]);
            case 3:
                return Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]);
            case 4:
                return Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]);
            case 5:
                return Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]);
            default:
                return null;
        }
    }

    private int resolveBellNotificationIcon(int transmitterColor) {
        // Color 1 and every unlisted value use the red bell.
        switch (transmitterColor) {
            case 2:
                return R.mipmap.bell_ic_notification_bell_green;
            case 3:
                return R.mipmap.bell_ic_notification_bell_yellow;
            case 4:
                return R.mipmap.bell_ic_notification_bell_blue;
            case 5:
                return R.mipmap.bell_ic_notification_bell_purple;
            default:
                return R.mipmap.bell_ic_notification_bell_red;
        }
    }

    private Bitmap createTintedBitmap(BaitReminderEntity reminder, int deviceType, int color) {
        String bleName = reminder == null ? null : reminder.deviceBleName;
        // With a reminder its stored theme is used; without one the theme comes from
        // AppThemeManager with a null BLE name.
        int theme = reminder == null ? AppThemeManager.getInstance().getCurrentTheme(bleName) : reminder.deviceTheme;

        int imageRes = 0;
        // Both device types look up the "alarm_notice_icon" image from the resolved appearance;
        // any other type leaves imageRes at 0.
        if (deviceType == 6) {
            imageRes = DeviceAppearanceResolver
                    .getDeviceAppearance(bleName, theme, 6)
                    .getImageRes("alarm_notice_icon");
        } else if (deviceType == 4) {
            imageRes = DeviceAppearanceResolver
                    .getDeviceAppearance(bleName, theme, 4)
                    .getImageRes("alarm_notice_icon");
        }
        Drawable drawable = ContextCompat.getDrawable(appContext, imageRes);
        if (drawable == null) {
            return null;
        }
        // Mutating keeps the bounds set below from affecting other users of the same drawable.
        drawable = drawable.mutate();
        // The bitmap takes the drawable's intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled with the accent color before drawing, so transparent parts of the
        // image show that color.
        canvas.drawColor(color);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private int buildBaitReminderNotificationId(BaitReminderEntity reminder) {
        // A positive database id is cast to int; otherwise the id hashes the BLE name and
        // transmitter serial.
        int base = reminder.id > 0
                ? (int) reminder.id
                : (reminder.deviceBleName + "_" + reminder.transmitterSerial).hashCode();
        // Clearing the sign bit keeps the id non-negative, e.g. a hash of -5 becomes 2147483643.
        return base & 0x7FFFFFFF;
    }
}
