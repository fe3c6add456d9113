/*
 * Plays the audio chosen in an alarm preference, either as the live alarm sound or as a one-off
 * preview. Both methods ask AlarmAudioCatalogHelper for the displayed option, stop on a
 * follow-device option, and turn the option into a source through AlarmAudioResolver. Live play
 * sends continuous sources to AlarmLocalAudioMixManager, keyed by Bluetooth name and alarm number,
 * and sends the rest to AlarmAudioPlayerFacade. Preview plays files and raw resources through
 * MediaPlayManager. Each method returns true only when playback was handed off.
 */
package com.telrolio.ebell.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.ResolvedAlarmAudioSource;
import com.telrolio.ebell.manager.AlarmAudioPlayerFacade;
import com.telrolio.ebell.manager.AlarmLocalAudioMixManager;
import com.telrolio.ebell.manager.MediaPlayManager;

public final class AlarmAudioPlaybackHelper {

    private AlarmAudioPlaybackHelper() {
    }

    public static boolean play(Context context, AlarmAudioPreferenceEntity preferenceEntity) {
        if (context == null) {
            return false;
        }
        AlarmAudioOption option = AlarmAudioCatalogHelper.getDisplayOption(context, preferenceEntity);
        // A follow-device option has no local sound, so the method returns false before resolving
        // anything.
        if (AlarmAudioCatalogHelper.isFollowOption(option)) {
            return false;
        }
        ResolvedAlarmAudioSource source = AlarmAudioResolver.resolvePreferenceSource(preferenceEntity, option);
        if (source == null) {
            return false;
        }
        // Categories 1 and 2 are continuous. They need the preference's Bluetooth name and alarm
        // number to address a mix track, so a null preference gives false.
        if (source.isContinuous()) {
            if (preferenceEntity == null) {
                return false;
            }
            // For category 1, a raw name wins over a file path. Category 2 always goes to the
            // existing-file check below.
            if (source.getSourceCategory() == 1 && !TextUtils.isEmpty(source.getRawResName())) {
                AlarmLocalAudioMixManager.getInstance().onRawAlarm(context, preferenceEntity.bluetoothName, preferenceEntity.alarmNo, source.getRawResName());
                return true;
            }
            if ((source.getSourceCategory() == 2 || source.getSourceCategory() == 1)
                    && !TextUtils.isEmpty(source.getFilePath())
                    && FileUtils.isFileExists(source.getFilePath())) {
                AlarmLocalAudioMixManager.getInstance().onFileAlarm(preferenceEntity.bluetoothName, preferenceEntity.alarmNo, source.getFilePath());
                return true;
            }
            return false;
        }
        // Pauses this alarm's mix track first so the direct sound does not play over a continuous
        // one.
        if (preferenceEntity != null) {
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(preferenceEntity.bluetoothName, preferenceEntity.alarmNo);
        }
        return AlarmAudioPlayerFacade.playDirect(context, source);
    }

    public static boolean playPreview(Context context, AlarmAudioPreferenceEntity preferenceEntity) {
        if (context == null) {
            return false;
        }
        // Stopping first means even a call that returns false leaves no earlier preview playing.
        MediaPlayManager.getInstance().stopSafely();

        AlarmAudioOption option = AlarmAudioCatalogHelper.getDisplayOption(context, preferenceEntity);
        if (AlarmAudioCatalogHelper.isFollowOption(option)) {
            return false;
        }

        ResolvedAlarmAudioSource source = AlarmAudioResolver.resolvePreferenceSource(preferenceEntity, option);
        if (source == null) {
            return false;
        }

        if (source.getSourceCategory() == 2) {
            String filePath = source.getFilePath();
            if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExists(filePath)) {
                MediaPlayManager.getInstance().playFilePath(filePath);
                return true;
            }
            return false;
        }

        // A file path is tried before the raw name. The raw name is looked up as a "raw" resource
        // in the app package, and an id of 0 means no such resource exists.
        if (source.getSourceCategory() == 1) {
            if (!TextUtils.isEmpty(source.getFilePath()) && FileUtils.isFileExists(source.getFilePath())) {
                MediaPlayManager.getInstance().playFilePath(source.getFilePath());
                return true;
            }
            String rawResName = source.getRawResName();
            if (TextUtils.isEmpty(rawResName)) {
                return false;
            }
            int resId = context.getResources().getIdentifier(rawResName, "raw", context.getPackageName());
            if (resId == 0) {
                return false;
            }
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(resId);
            if (fileDescriptor == null) {
                return false;
            }
            MediaPlayManager.getInstance().playRaw(fileDescriptor);
            return true;
        }

        // Other categories, such as 3, use the same direct player as live play but leave any mix
        // track untouched.
        return AlarmAudioPlayerFacade.playDirect(context, source);
    }
}
