/*
 * Turns a stored alarm audio setting into a ResolvedAlarmAudioSource. The source records a
 * category, a numeric play mode and the one field that mode needs: a file path, a raw name, a tone
 * or back-tone index, a custom UUID or a source position. Three inputs feed it: a replayed alarm
 * record, a live follow-device event and a preference option. Categories 1 and 2 are decided
 * directly. Follow-device names go through resolveFollowDeviceSource, which picks a device family
 * from type and mode, checks that family's names in a fixed order and ends in a file-or-raw
 * fallback. All name lookups use AlarmAudioCatalogRegistry.
 */
package com.telrolio.ebell.utils;

import android.text.TextUtils;

import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.ResolvedAlarmAudioSource;

public final class AlarmAudioResolver {

    private AlarmAudioResolver() {
    }

    /**
     * The device type comes from the replay entity. A null replay entity gives type 0, which
     * matches no device family, so a follow-device name then drops to the file-or-raw fallback.
     */
    public static ResolvedAlarmAudioSource resolveReplaySource(AlarmReplayEntity replayEntity, AlarmRecordEntity detailEntity) {
        if (detailEntity == null) {
            return null;
        }
        ResolvedAlarmAudioSource resolvedSource = new ResolvedAlarmAudioSource();
        resolvedSource.setSourceCategory(detailEntity.audioType);
        resolvedSource.setDeviceType(replayEntity == null ? 0 : replayEntity.deviceType);
        resolvedSource.setDeviceMode(detailEntity.deviceMode);
        resolvedSource.setAudioCrc(detailEntity.audioCRC);
        // audioType is also the category: 0 follows the device, 1 and 2 are continuous, and 3 uses
        // a source position. Any other value also takes the follow-device path at the end.
        resolvedSource.setFollowDevice(detailEntity.audioType == 0);
        resolvedSource.setContinuous(detailEntity.audioType == 1 || detailEntity.audioType == 2);

        // A null stored path becomes "". On the follow path that gives play mode 0.
        String storedAudio = detailEntity.audioFilePath == null ? "" : detailEntity.audioFilePath;
        if (detailEntity.audioType == 2) {
            resolvedSource.setPlayMode(13);
            resolvedSource.setFilePath(storedAudio);
            // The stored CRC text is used when it parses as a decimal int; otherwise the key comes
            // from the path's hash.
            resolvedSource.setCrcKey(parseCrc(detailEntity.audioCRC, storedAudio));
            return resolvedSource;
        }
        if (detailEntity.audioType == 1) {
            if (AlarmAudioCatalogRegistry.isFileSource(storedAudio)) {
                resolvedSource.setPlayMode(15);
                resolvedSource.setFilePath(storedAudio);
            } else {
                resolvedSource.setPlayMode(14);
                resolvedSource.setRawResName(storedAudio);
            }
            return resolvedSource;
        }
        // Category 3 keeps a source position only when the name is known. An unknown name plays as
        // a file or raw resource instead.
        if (detailEntity.audioType == 3) {
            int otherPosition = AlarmAudioCatalogRegistry.findOtherSourcePositionByResName(storedAudio);
            if (otherPosition >= 0) {
                resolvedSource.setPlayMode(2);
                resolvedSource.setSourcePosition(otherPosition);
                resolvedSource.setRawResName(storedAudio);
            } else {
                applyStoredFallback(resolvedSource, storedAudio);
            }
            return resolvedSource;
        }

        resolveFollowDeviceSource(resolvedSource, storedAudio);
        return resolvedSource;
    }

    public static ResolvedAlarmAudioSource resolveRealtimeFollowSource(int deviceType, int deviceMode, String audioName) {
        ResolvedAlarmAudioSource resolvedSource = new ResolvedAlarmAudioSource();
        resolvedSource.setSourceCategory(0);
        resolvedSource.setDeviceType(deviceType);
        resolvedSource.setDeviceMode(deviceMode);
        resolvedSource.setFollowDevice(true);
        resolveFollowDeviceSource(resolvedSource, audioName);
        return resolvedSource;
    }

    /**
     * Returns null only when the option is null. For category 0, or any category other than 1, 2
     * or 3, no play mode is set here.
     */
    public static ResolvedAlarmAudioSource resolvePreferenceSource(AlarmAudioPreferenceEntity preferenceEntity, AlarmAudioOption option) {
        if (option == null) {
            return null;
        }
        ResolvedAlarmAudioSource resolvedSource = new ResolvedAlarmAudioSource();
        resolvedSource.setSourceCategory(option.getSourceCategory());
        resolvedSource.setFollowDevice(option.getSourceCategory() == 0);
        resolvedSource.setContinuous(option.getSourceCategory() == 1 || option.getSourceCategory() == 2);

        // Preferences resolve with device type and mode 0, which none of the family checks match.
        if (preferenceEntity != null) {
            resolvedSource.setDeviceType(0);
            resolvedSource.setDeviceMode(0);
        }

        if (option.getSourceCategory() == 2) {
            resolvedSource.setPlayMode(13);
            resolvedSource.setFilePath(option.getFilePath());
            // No CRC text is passed, so the key always comes from the path's hash, or 0 when the
            // path is empty.
            resolvedSource.setCrcKey(parseCrc("", option.getFilePath()));
            return resolvedSource;
        }

        if (option.getSourceCategory() == 1) {
            if (AlarmAudioCatalogRegistry.isFileSource(option.getFilePath())) {
                resolvedSource.setPlayMode(15);
                resolvedSource.setFilePath(option.getFilePath());
            } else {
                resolvedSource.setPlayMode(14);
                // The file name is preferred over the resource name. If both are empty, the raw
                // name is "".
                resolvedSource.setRawResName(resolveAudioName(option.getFileName(), option.getResName()));
            }
            return resolvedSource;
        }

        if (option.getSourceCategory() == 3) {
            resolvedSource.setPlayMode(2);
            resolvedSource.setSourcePosition(option.getSourcePosition());
            resolvedSource.setRawResName(resolveAudioName(option.getFileName(), option.getResName()));
        }

        return resolvedSource;
    }

    /**
     * Empty names give mode 0, and file paths give mode 13 before any family check. At most one
     * family block runs, because no type and mode pair matches two predicates. Inside a block the
     * first match returns, so check order decides names that fit more than one test.
     */
    private static void resolveFollowDeviceSource(ResolvedAlarmAudioSource resolvedSource, String storedAudio) {
        if (TextUtils.isEmpty(storedAudio)) {
            resolvedSource.setPlayMode(0);
            return;
        }
        if (AlarmAudioCatalogRegistry.isFileSource(storedAudio)) {
            resolvedSource.setPlayMode(13);
            resolvedSource.setFilePath(storedAudio);
            resolvedSource.setCrcKey(parseCrc(resolvedSource.getAudioCrc(), storedAudio));
            return;
        }

        if (isBitekeeperPlaybackMode(resolvedSource.getDeviceType(), resolvedSource.getDeviceMode())) {
            // Drop-back is checked before the other-source and tone lookups, so on these devices
            // it always gives mode 16.
            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_DROPBACK_DEFAULT)) {
                resolvedSource.setPlayMode(16);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            int otherPosition = AlarmAudioCatalogRegistry.findOtherSourcePositionByResName(storedAudio);
            if (otherPosition >= 0) {
                resolvedSource.setPlayMode(2);
                resolvedSource.setSourcePosition(otherPosition);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            // Example: "tone7" on device type 1 gives tone index 8 and mode 1.
            int toneIndex = AlarmAudioCatalogRegistry.findBitekeeperToneIndexByResName(storedAudio);
            if (toneIndex >= 0) {
                resolvedSource.setPlayMode(1);
                resolvedSource.setToneIndex(toneIndex);
                resolvedSource.setRawResName(storedAudio);
                return;
            }
        }

        if (isCubePlaybackMode(resolvedSource.getDeviceType(), resolvedSource.getDeviceMode())) {
            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_CUBE_DROPBACK_PERSONALIZED)) {
                resolvedSource.setPlayMode(6);
                resolvedSource.setRawResName(storedAudio);
                return;
            }
            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_CUBE_DROPBACK_CLASSIC)) {
                resolvedSource.setPlayMode(7);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            // Custom UUIDs are tried before tones, and RAW_CUBE_DEFAULT is tried last.
            // "r4_audio_1_1" is in neither Cube table, so it reaches mode 5.
            long uuid = AlarmAudioCatalogRegistry.findCubeBuiltCustomUuidByResName(storedAudio);
            if (uuid >= 0) {
                resolvedSource.setPlayMode(4);
                resolvedSource.setCustomUuid(uuid);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            int toneIndex = AlarmAudioCatalogRegistry.findCubeToneIndexByResName(storedAudio);
            if (toneIndex >= 0) {
                resolvedSource.setPlayMode(3);
                resolvedSource.setToneIndex(toneIndex);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_CUBE_DEFAULT)) {
                resolvedSource.setPlayMode(5);
                resolvedSource.setRawResName(storedAudio);
                return;
            }
        }

        if (isR4PlaybackMode(resolvedSource.getDeviceType(), resolvedSource.getDeviceMode())) {
            // The R4 order is back tones, then drop-back (mode 12), custom UUIDs, tones and
            // finally RAW_R4_DEFAULT.
            int r4BackIndex = AlarmAudioCatalogRegistry.findR4BackIndexByResName(storedAudio);
            if (r4BackIndex >= 0) {
                resolvedSource.setPlayMode(11);
                resolvedSource.setBackToneIndex(r4BackIndex);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_DROPBACK_DEFAULT)) {
                resolvedSource.setPlayMode(12);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            // "r4_audio_1_1" is R4 custom UUID 102, so it returns here with mode 9 and UUID 102,
            // before the RAW_R4_DEFAULT test is reached.
            long uuid = AlarmAudioCatalogRegistry.findR4BuiltCustomUuidByResName(storedAudio);
            if (uuid >= 0) {
                resolvedSource.setPlayMode(9);
                resolvedSource.setCustomUuid(uuid);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            int toneIndex = AlarmAudioCatalogRegistry.findR4ToneIndexByResName(storedAudio);
            if (toneIndex >= 0) {
                resolvedSource.setPlayMode(8);
                resolvedSource.setToneIndex(toneIndex);
                resolvedSource.setRawResName(storedAudio);
                return;
            }

            if (TextUtils.equals(storedAudio, AlarmAudioCatalogRegistry.RAW_R4_DEFAULT)) {
                resolvedSource.setPlayMode(10);
                resolvedSource.setRawResName(storedAudio);
                return;
            }
        }

        // Reached when no family matches, such as device type 8 with mode 4, or when every lookup
        // in the matched family misses.
        applyStoredFallback(resolvedSource, storedAudio);
    }

    private static void applyStoredFallback(ResolvedAlarmAudioSource resolvedSource, String storedAudio) {
        if (AlarmAudioCatalogRegistry.isFileSource(storedAudio)) {
            resolvedSource.setPlayMode(15);
            resolvedSource.setFilePath(storedAudio);
        } else {
            resolvedSource.setPlayMode(14);
            resolvedSource.setRawResName(storedAudio);
        }
    }

    /**
     * Example: crcText "12345" gives 12345. "abc" or "" falls back to the absolute hashCode of the
     * path, and an empty path gives 0.
     */
    private static int parseCrc(String crcText, String filePath) {
        if (!TextUtils.isEmpty(crcText)) {
            try {
                return Integer.parseInt(crcText);
            } catch (NumberFormatException ignored) {
            }
        }
        return TextUtils.isEmpty(filePath) ? 0 : Math.abs(filePath.hashCode());
    }

    private static String resolveAudioName(String fileName, String resName) {
        return !TextUtils.isEmpty(fileName) ? fileName : TextUtils.isEmpty(resName) ? "" : resName;
    }

    /**
     * Type 8 is split by device mode: 0 or 1 is Bitekeeper, 2 is Cube, 3 is R4, and any other mode
     * fits no family.
     */
    private static boolean isBitekeeperPlaybackMode(int deviceType, int deviceMode) {
        return deviceType == 1
                || deviceType == 5
                || deviceType == 3
                || (deviceType == 8
                && (deviceMode == 0
                || deviceMode == 1));
    }

    private static boolean isCubePlaybackMode(int deviceType, int deviceMode) {
        return deviceType == 4
                || (deviceType == 8
                && deviceMode == 2);
    }

    private static boolean isR4PlaybackMode(int deviceType, int deviceMode) {
        return deviceType == 6
                || (deviceType == 8
                && deviceMode == 3);
    }
}
