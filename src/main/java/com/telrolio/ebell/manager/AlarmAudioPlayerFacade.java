package com.telrolio.ebell.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.telrolio.ebell.domain.bean.ResolvedAlarmAudioSource;
import com.telrolio.ebell.manager.sound.BitekeeperSoundManager;
import com.telrolio.ebell.manager.sound.CubeSoundManager;
import com.telrolio.ebell.manager.sound.R4SoundManager;

/**
 * Plays a resolved alarm audio source once, through the sound manager of its play mode.
 */
public final class AlarmAudioPlayerFacade {

    private AlarmAudioPlayerFacade() {
    }

    /**
     * Returns false when nothing was started: no source, play mode 0, or a raw name or file that
     * does not exist.
     */
    public static boolean playDirect(Context context, ResolvedAlarmAudioSource source) {
        if (source == null) {
            return false;
        }
        switch (source.getPlayMode()) {
            case ResolvedAlarmAudioSource.PLAY_MODE_BITEKEEPER_TONE:
                BitekeeperSoundManager.getInstance().play(source.getToneIndex());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_BITEKEEPER_CUSTOM:
                BitekeeperSoundManager.getInstance().playCustomAudio(source.getSourcePosition());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_BITEKEEPER_DROPBACK_DEFAULT:
                BitekeeperSoundManager.getInstance().playDropBack();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUBE_TONE:
                CubeSoundManager.getInstance().playCubeAudio(source.getToneIndex());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUBE_CUSTOM_UUID:
                CubeSoundManager.getInstance().playCubeCustomAudio(source.getCustomUuid());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUBE_DEFAULT:
                CubeSoundManager.getInstance().playDefaultAlarm();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUBE_DROPBACK_PERSONALIZED:
                CubeSoundManager.getInstance().playCubeDropBackPersonalized();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUBE_DROPBACK_CLASSIC:
                CubeSoundManager.getInstance().playCubeClassicDropBack();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_R4_TONE:
                R4SoundManager.getInstance().playR4Audio(source.getToneIndex());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_R4_CUSTOM_UUID:
                R4SoundManager.getInstance().playR4CustomAudio(source.getCustomUuid());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_R4_DEFAULT:
                R4SoundManager.getInstance().playDefaultAlarm();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_R4_BACK_TONE:
                R4SoundManager.getInstance().playR4BackAudio(source.getBackToneIndex());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_R4_DROPBACK_DEFAULT:
                R4SoundManager.getInstance().playDropBack();
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_CUSTOM_AUDIO_FILE:
                // The CRC key names the pool slot, so one file keeps one loaded sound.
                if (source.getCrcKey() == 0 || !FileUtils.isFileExists(source.getFilePath())) {
                    return false;
                }
                CustomAudioPlayManager.getInstance().playFileOnce(source.getCrcKey(), source.getFilePath());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_STORED_FILE:
                if (TextUtils.isEmpty(source.getFilePath()) || !FileUtils.isFileExists(source.getFilePath())) {
                    return false;
                }
                MediaPlayManager.getInstance().playFilePath(source.getFilePath());
                return true;
            case ResolvedAlarmAudioSource.PLAY_MODE_STORED_RAW:
                if (context == null || TextUtils.isEmpty(source.getRawResName())) {
                    return false;
                }
                int resId = context.getResources().getIdentifier(source.getRawResName(), "raw", context.getPackageName());
                if (resId == 0) {
                    return false;
                }
                AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(resId);
                if (fileDescriptor == null) {
                    return false;
                }
                MediaPlayManager.getInstance().playRaw(fileDescriptor);
                return true;
            default:
                return false;
        }
    }
}
