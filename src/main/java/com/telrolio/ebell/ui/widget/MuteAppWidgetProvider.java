/*
 * Drives a home-screen widget that shows a device's connection state, product logo and a mute
 * button, redrawing each widget from broadcasts that name its widget ID. Per-widget state lives in
 * PrefManager, keyed by widget ID. ACTION_BIND stores the BLE name and ACTION_WIDGET stores mute
 * state and device type; later handlers read these back, so the type-4 logo and theme refresh
 * depend on those two having run for that widget. Tapping the mute icon sends ACTION_MUTE back to
 * this provider, which toggles the stored state, posts a MuteEvent on the EventBus and redraws the
 * icon. Widget rows are removed through DbRepository when widgets are deleted or the last one goes
 * away.
 */
package com.telrolio.ebell.ui.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.R;
import com.telrolio.ebell.event.MuteEvent;
import com.telrolio.ebell.event.WidgetInitEvent;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.activity.AssociatedDeviceActivity;
import com.telrolio.ebell.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 插件
 */
public class MuteAppWidgetProvider extends AppWidgetProvider {
    /**
     * Public so that senders can build intents with matching action names and extra keys; changing
     * a value breaks any sender that builds its intents from a literal instead of these constants.
     */
    public static final String ACTION_WIDGET = "ACTION_WIDGET";
    public static final String ACTION_MUTE = "ACTION_MUTE";
    public static final String ACTION_BIND = "ACTION_BIND";
    public static final String ACTION_UN_BIND = "ACTION_UN_BIND";
    public static final String ACTION_THEME_REFRESH = "ACTION_THEME_REFRESH";
    public static final String EXTRA_MUTE = "mute";
    public static final String EXTRA_BLE_NAME = "bleName";
    public static final String EXTRA_DEVICE_TYPE = "deviceType";
    public static final String EXTRA_CONNECT = "connect";
    public static final String EXTRA_WIDGET_ID = "widgetId";
    private static final String TAG = "MuteAppWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets AppWidgetProvider route the standard system actions to
        // onUpdate, onDeleted, onEnabled and the other callbacks; the switch below only matches
        // this class's own action names.
        super.onReceive(context, intent);
        Log.d(TAG, "onReceive-->" + intent.getAction());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        switch (intent.getAction()) {
            case ACTION_WIDGET://连接状态
                // Missing extras default to 0; a workStatus of 0 falls into the disconnected
                // branch of updateAppWidget.
                int silenceStatus = intent.getIntExtra(EXTRA_MUTE, 0);
                int workStatus = intent.getIntExtra(EXTRA_CONNECT, 0);
                int deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, 0);
                Log.d(TAG, "silenceStatus-->" + silenceStatus);
                Log.d(TAG, "workStatus-->" + workStatus);
                Log.d(TAG, "deviceType-->" + deviceType);
                // EXTRA_WIDGET_ID carries an Integer list here but a single int in ACTION_MUTE and
                // ACTION_BIND. A sender must use the matching put method for each action, or the
                // getter returns null or the default 0.
                ArrayList<Integer> appWidgetIds_work = intent.getIntegerArrayListExtra(EXTRA_WIDGET_ID);
                // A null or empty list redraws nothing.
                if (appWidgetIds_work != null && appWidgetIds_work.size() > 0) {
                    for (int i = 0; i < appWidgetIds_work.size(); i++) {
                        Log.d(TAG, "ACTION_WIDGET appWidgetId-->" + appWidgetIds_work.get(i));
                        // Every listed widget gets the same status, mute state and device type.
                        updateAppWidget(context, appWidgetManager, appWidgetIds_work.get(i), workStatus, silenceStatus, deviceType);
                    }
                }
                break;
            case ACTION_MUTE: {//点击
                // The ID comes from the extra that getPendingIntent puts on the tap intent; a
                // missing extra gives 0.
                int appWidgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0);
                int state = PrefManager.getInstance().getDeviceMute(appWidgetId);
                Log.d(TAG, "ACTION_MUTE appWidgetId-->" + appWidgetId);
                // The toggle maps ON to OFF and both OFF and HALF to ON, so a stored 3 is sent as
                // 1; any other value passes through unchanged.
                switch (state) {
                    case 1://ON
                        state = 2;
                        break;
                    case 2://OFF
                    case 3://HALF
                        state = 1;
                        break;
                }
                // The event goes out and the icon is redrawn at once, without waiting for any
                // reply. updateSilence also writes the new state to PrefManager, so the next tap
                // toggles from it.
                EventBus.getDefault().post(new MuteEvent(appWidgetId, state));
                updateSilence(context, appWidgetManager, appWidgetId, state);
                break;
            }
            case ACTION_BIND:
                int appWidgetIds_bind = intent.getIntExtra(EXTRA_WIDGET_ID, 0);
                int deviceType_device = intent.getIntExtra(EXTRA_DEVICE_TYPE, 0);
                String bleName_device = intent.getStringExtra(EXTRA_BLE_NAME);
                Log.d(TAG, "ACTION_BIND appWidgetId-->" + appWidgetIds_bind);
                // The stored BLE name lets later ACTION_WIDGET and ACTION_THEME_REFRESH broadcasts
                // resolve the type-4 logo for this widget.
                PrefManager.getInstance().setWidgetBleName(appWidgetIds_bind,bleName_device);
                // updateAppWidget replaces the whole widget with this fresh RemoteViews, so both
                // click handlers must be set again here.
                RemoteViews remoteViews_bind = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
                remoteViews_bind.setOnClickPendingIntent(R.id.mute, getPendingIntent(context, appWidgetIds_bind));
                remoteViews_bind.setOnClickPendingIntent(R.id.content, toMainPending(context, appWidgetIds_bind));
                remoteViews_bind.setViewVisibility(R.id.product, View.VISIBLE);
                // A newly bound widget shows the disconnected text until an ACTION_WIDGET
                // broadcast reports a status.
                remoteViews_bind.setTextViewText(R.id.status, context.getResources().getString(R.string.ebell_disconnect));
                // A device type with no case leaves the product image unset in this RemoteViews.
                switch (deviceType_device) {
                    case 1:
                        remoteViews_bind.setImageViewResource(R.id.product, R.mipmap.ic_product_bitekeeper);
                        break;
                    case 3:
                        remoteViews_bind.setImageViewResource(R.id.product, R.mipmap.light_ic_light_logo);
                        break;
                    case 4: {
                        // Type 4 uses the BLE name from the extra, the same value just stored
                        // above.
                        int deviceLogoRes = resolveCubeWidgetLogo(bleName_device);
                        remoteViews_bind.setImageViewResource(R.id.product, deviceLogoRes);
                        break;
                    }
                    case 5:
                        remoteViews_bind.setImageViewResource(R.id.product, R.mipmap.ic_product_bitekeeper);
                        break;
                    case 6:
                        remoteViews_bind.setImageViewResource(R.id.product, R.mipmap.r4_ic_device_logo_white);
                        break;
                    case 8:
                        remoteViews_bind.setImageViewResource(R.id.product, R.mipmap.light_ic_light_logo);
                }
                appWidgetManager.updateAppWidget(appWidgetIds_bind, remoteViews_bind);
                break;
            case ACTION_UN_BIND: {
                ArrayList<Integer> appWidgetIds_unBind = intent.getIntegerArrayListExtra(EXTRA_WIDGET_ID);
                if (appWidgetIds_unBind != null && appWidgetIds_unBind.size() > 0) {
                    for (int i = 0; i < appWidgetIds_unBind.size(); i++) {
                        // Each widget goes back to the unbound look, and tapping it opens
                        // AssociatedDeviceActivity.
                        unBindWidget(context, appWidgetManager, appWidgetIds_unBind.get(i));
                    }
                }
                break;
            }
            case ACTION_THEME_REFRESH: {
                ArrayList<Integer> appWidgetIds_themeRefresh = intent.getIntegerArrayListExtra(EXTRA_WIDGET_ID);
                if (appWidgetIds_themeRefresh != null && !appWidgetIds_themeRefresh.isEmpty()) {
                    for (Integer appWidgetId : appWidgetIds_themeRefresh) {
                        // Only widgets whose stored device type is 4 change;
                        // refreshWidgetThemeOnly returns early for the rest.
                        refreshWidgetThemeOnly(context, appWidgetManager, appWidgetId);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Rows are deleted with one call per removed widget ID; the callback only logs the result.
        DbRepository dbRepository = new DbRepository(context);
        if (appWidgetIds.length > 0) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                dbRepository.deleteAppWidgetById(appWidgetIds[i], new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.d(TAG, "onDeleted-->" + aBoolean);
                    }
                });
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        // onDisabled runs when the last instance of this widget is removed, so all stored widget
        // rows are deleted and the result is ignored.
        super.onDisabled(context);
        DbRepository dbRepository = new DbRepository(context);
        dbRepository.deleteAppWidget(new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled-->");
        super.onEnabled(context);
        // onEnabled runs when the first instance is added. It draws nothing and only posts
        // WidgetInitEvent for EventBus subscribers.
        EventBus.getDefault().post(new WidgetInitEvent());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only logs the IDs and pushes no views, so a widget keeps its layout defaults until one
        // of this class's redraw paths runs.
        if (appWidgetIds.length > 0) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                Log.d(TAG, "onUpdate-->" + appWidgetIds[i]);
            }
        }
        Log.d(TAG, "onUpdate-->");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d(TAG, "onAppWidgetOptionsChanged-->" + appWidgetId);
        // Any size or option change resets the widget to its unbound text and click target,
        // discarding the bound display until a later broadcast redraws it.
        initWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Sets only the click target and the text. Because updateAppWidget replaces all views, every
     * visibility falls back to the layout's defaults, unlike unBindWidget, which sets them
     * explicitly.
     */
    private void initWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        remoteViews.setOnClickPendingIntent(R.id.content, toAssociatedDevicePending(context, appWidgetId));
        remoteViews.setTextViewText(R.id.status, context.getResources().getString(R.string.widget_connectable_devices));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Hides the mute controls and uses INVISIBLE rather than GONE for the logo, so the logo keeps
     * its space in the layout.
     */
    private void unBindWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        remoteViews.setOnClickPendingIntent(R.id.content, toAssociatedDevicePending(context, appWidgetId));
        remoteViews.setViewVisibility(R.id.mute_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.status, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.product, View.INVISIBLE);
        remoteViews.setTextViewText(R.id.status, context.getResources().getString(R.string.widget_connectable_devices));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Handles a full redraw from a status broadcast. It first stores mute state and device type so
     * ACTION_MUTE and ACTION_THEME_REFRESH can read them later. It then rebuilds every part of the
     * widget, because updateAppWidget replaces all earlier views.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int workStatus, int state, int deviceType) {
        PrefManager.getInstance().setDeviceMute(appWidgetId, state);
        PrefManager.getInstance().setDeviceType(appWidgetId, deviceType);
        String bleNameForWidget = PrefManager.getInstance().getWidgetBleName(appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        remoteViews.setViewVisibility(R.id.product, View.VISIBLE);
        remoteViews.setOnClickPendingIntent(R.id.mute, getPendingIntent(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.content, toMainPending(context, appWidgetId));
        switch (deviceType) {
            case 1:
                remoteViews.setImageViewResource(R.id.product, R.mipmap.ic_product_bitekeeper);
                break;
            case 3:
                remoteViews.setImageViewResource(R.id.product, R.mipmap.light_ic_light_logo);
                break;
            case 4: {
                int deviceLogoRes = resolveCubeWidgetLogo(bleNameForWidget);
                remoteViews.setImageViewResource(R.id.product, deviceLogoRes);
                break;
            }
            case 5:
                remoteViews.setImageViewResource(R.id.product, R.mipmap.ic_product_bitekeeper);
                break;
            case 6:
                remoteViews.setImageViewResource(R.id.product, R.mipmap.r4_ic_device_logo_white);
                break;
            case 8:
                remoteViews.setImageViewResource(R.id.product, R.mipmap.light_ic_light_logo);
                break;
        }
        // An unknown mute value leaves the icon unset.
        switch (state) {
            case 1://ON
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_on);
                break;
            case 3://HALF
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_half);
                break;
            case 2://OFF
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_off);
                break;
        }
        // Only workStatus 2 shows the mute controls. Values 0, 1, 3 and 4 hide them and show the
        // disconnected text, and any other value sets neither. For example, workStatus 3 with
        // state 1 still sets the ON icon but keeps it hidden.
        switch (workStatus) {
            case 0:
            case 1:
                remoteViews.setViewVisibility(R.id.mute_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status, context.getResources().getString(R.string.ebell_disconnect));
                break;
            case 2:
                remoteViews.setViewVisibility(R.id.mute_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.status, View.GONE);
                break;
            case 3:
            case 4:
                remoteViews.setViewVisibility(R.id.mute_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status, context.getResources().getString(R.string.ebell_disconnect));
                break;
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Changes only the mute icon, the click handlers and the logo's visibility.
     * partiallyUpdateAppWidget merges these changes into the current views, so the connection text
     * and the logo image stay as they were.
     */
    private void updateSilence(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int state) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        remoteViews.setOnClickPendingIntent(R.id.mute, getPendingIntent(context, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.content, toMainPending(context, appWidgetId));
        remoteViews.setViewVisibility(R.id.product, View.VISIBLE);
        switch (state) {
            case 1://ON
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_on);
                break;
            case 3://HALF
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_half);
                break;
            case 2://OFF
                remoteViews.setImageViewResource(R.id.mute, R.mipmap.bell_ic_widget_silence_off);
                break;
        }
        // Storing the state here makes the next tap toggle from the state just shown.
        PrefManager.getInstance().setDeviceMute(appWidgetId, state);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);

    }

    private PendingIntent getPendingIntent(Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, MuteAppWidgetProvider.class);
        intent.setAction(MuteAppWidgetProvider.ACTION_MUTE);
        // The data URI makes each widget's intent distinct under Intent.filterEquals, so
        // FLAG_UPDATE_CURRENT on one widget's PendingIntent cannot overwrite another widget's
        // EXTRA_WIDGET_ID. For example, widget 7 gets the URI string "Pending7".
        intent.setData(Uri.parse("" + "Pending" + appWidgetId));
        intent.putExtra(MuteAppWidgetProvider.EXTRA_WIDGET_ID, appWidgetId);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        // The request code is the current time in milliseconds truncated to an int.
        int requestCode = (int) System.currentTimeMillis();
        // From API level 31 (Build.VERSION_CODES.S), a PendingIntent must declare its mutability,
        // so FLAG_IMMUTABLE is added; older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode,
                    intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Swaps only the product logo, using the type and BLE name stored earlier. The partial update
     * leaves the status text and mute controls untouched.
     */
    private void refreshWidgetThemeOnly(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        int deviceType = PrefManager.getInstance().getDeviceType(appWidgetId);
        if (deviceType != 4) {
            return;
        }
        String bleNameForWidget = PrefManager.getInstance().getWidgetBleName(appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        int deviceLogoRes = resolveCubeWidgetLogo(bleNameForWidget);
        remoteViews.setImageViewResource(R.id.product, deviceLogoRes);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * The logo is resolved afresh on every call, so running it again after a theme change picks up
     * whatever resource the resolver now returns.
     */
    private int resolveCubeWidgetLogo(String bleNameForWidget) {
        return DeviceAppearanceResolver.getCurrentDeviceImageRes(
                bleNameForWidget,
                4,
                "device_logo"
        );
    }

    private PendingIntent toAssociatedDevicePending(Context context, int appWidgetId) {
        Intent intent = new Intent(context, AssociatedDeviceActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, appWidgetId);
        int requestCode = (int) System.currentTimeMillis();
        // A per-widget action keeps the PendingIntents of different widgets distinct under
        // Intent.filterEquals.
        intent.setAction("AssociatedAction->" + appWidgetId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Picks the tap target by process state: a running app process opens MainActivity directly,
     * and otherwise an implicit splash action starts the app.
     */
    private PendingIntent toMainPending(Context context, int appWidgetId) {
        Intent intent;
        int requestCode = (int) System.currentTimeMillis();
        if (!checkIfAppRunning(context)) {
            intent = new Intent();
            intent.setAction("MainAction->" + appWidgetId);
            // The action set last wins, so this intent resolves by the splash action alone.
            intent.setAction("com.telrolio.zywl.alarm.App.action_splash");
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair starts the target in a
            // fresh task and discards any existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.setAction("MainAction->" + appWidgetId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Matches the process named exactly as the package. A process at IMPORTANCE_EMPTY counts as
     * not running, and so do a null list and a missing match.
     */
    private boolean checkIfAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)) {
                    // 应用进程存在
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY) {
                        // 空进程，视为未运行
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // 应用进程没有在运行
        return false;
    }
}
