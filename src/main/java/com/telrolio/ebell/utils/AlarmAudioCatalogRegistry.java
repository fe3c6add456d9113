/*
 * Holds fixed lookup tables that tie small tone indices and built-in custom UUIDs to raw audio
 * resource names for the Bitekeeper, Cube and R4 device families, plus an R4 back-tone table. The
 * static initializer builds each table once, as an unmodifiable forward map from number to name
 * and a private reverse map from name to number. The getters read the forward maps and return ""
 * on a miss. The find methods trim the name, read the reverse maps and return -1 on a miss.
 * isFileSource lets callers tell a stored file path from a bare resource name before any table
 * lookup.
 */
package com.telrolio.ebell.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AlarmAudioCatalogRegistry {

    /**
     * The resolver tests for this name by exact string match, not through a table, for both
     * Bitekeeper and R4 devices.
     */
    public static final String RAW_DROPBACK_DEFAULT = "drop_back";
    /**
     * Same name as RAW_R4_DEFAULT and as R4 custom UUID 102, so which meaning applies depends on
     * the order of checks in the resolver.
     */
    public static final String RAW_CUBE_DEFAULT = "r4_audio_1_1";
    public static final String RAW_R4_DEFAULT = "r4_audio_1_1";
    public static final String RAW_CUBE_DROPBACK_PERSONALIZED = "cube_back_personalized";
    public static final String RAW_CUBE_DROPBACK_CLASSIC = "cube_back_classic";

    /**
     * Each forward table maps an index or UUID to a resource name and is exposed read-only. Each
     * paired _INDEX table maps a name back to its number for the find methods and stays private
     * because it is a plain HashMap.
     */
    private static final Map<Integer, String> BITEKEEPER_TONE_NAMES;
    private static final Map<String, Integer> BITEKEEPER_TONE_INDEX;

    private static final Map<Integer, String> CUBE_TONE_NAMES;
    private static final Map<String, Integer> CUBE_TONE_INDEX;

    private static final Map<Integer, String> CUBE_CUSTOM_UUID_NAMES;
    private static final Map<String, Integer> CUBE_CUSTOM_UUID_INDEX;

    private static final Map<Integer, String> R4_CUSTOM_UUID_NAMES;
    private static final Map<String, Integer> R4_CUSTOM_UUID_INDEX;

    private static final Map<Integer, String> R4_TONE_NAMES;
    private static final Map<String, Integer> R4_TONE_INDEX;

    private static final Map<Integer, String> R4_BACK_TONE_NAMES;
    private static final Map<String, Integer> R4_BACK_TONE_INDEX;

    static {
        // Indices 6, 7 and 8 share the name "tone7", so this table cannot use a plain inversion.
        // reverseMapLastWins maps "tone7" to 8, while getBitekeeperToneAudioName still returns
        // "tone7" for any of the three.
        Map<Integer, String> bitekeeperMap = new HashMap<>();
        bitekeeperMap.put(0, "tone1");
        bitekeeperMap.put(1, "tone2");
        bitekeeperMap.put(2, "tone3");
        bitekeeperMap.put(3, "tone4");
        bitekeeperMap.put(4, "tone5");
        bitekeeperMap.put(5, "tone6");
        bitekeeperMap.put(6, "tone7");
        bitekeeperMap.put(7, "tone7");
        bitekeeperMap.put(8, "tone7");
        bitekeeperMap.put(9, "tone9");
        BITEKEEPER_TONE_NAMES = Collections.unmodifiableMap(bitekeeperMap);
        BITEKEEPER_TONE_INDEX = reverseMapLastWins(bitekeeperMap);

        // Names here must stay unique: reverseMap walks a HashMap whose order is not defined, so a
        // repeated name would map back to whichever index happened to come last.
        Map<Integer, String> cubeToneMap = new HashMap<>();
        cubeToneMap.put(0, "audio_cube_tone_0");
        cubeToneMap.put(1, "audio_cube_tone_1");
        cubeToneMap.put(2, "audio_cube_tone_2");
        cubeToneMap.put(3, "audio_cube_tone_3");
        cubeToneMap.put(4, "audio_cube_tone_4");
        cubeToneMap.put(5, "audio_cube_tone_5");
        cubeToneMap.put(6, "audio_cube_tone_6");
        cubeToneMap.put(7, "audio_cube_tone_7");
        cubeToneMap.put(8, "audio_cube_tone_8");
        cubeToneMap.put(9, "tone9");
        cubeToneMap.put(10, "tone11");
        cubeToneMap.put(11, "tone12");
        cubeToneMap.put(12, "tone15");
        cubeToneMap.put(13, "tone16");
        cubeToneMap.put(14, "tone19");
        CUBE_TONE_NAMES = Collections.unmodifiableMap(cubeToneMap);
        CUBE_TONE_INDEX = reverseMap(cubeToneMap);

        // UUIDs 124 to 131 reuse the names in the R4 custom table, but the two tables are
        // separate, so each family's lookup stays within its own set.
        Map<Integer, String> cubeCustomMap = new HashMap<>();
        cubeCustomMap.put(115, "alarm_loop");
        cubeCustomMap.put(116, "alarm_warning");
        cubeCustomMap.put(117, "car_horn");
        cubeCustomMap.put(118, "crow_2");
        cubeCustomMap.put(119, "ferry_approaching");
        cubeCustomMap.put(120, "laser_pistol");
        cubeCustomMap.put(121, "sheep_2");
        cubeCustomMap.put(122, "sword");
        cubeCustomMap.put(123, "pendant_whistle");
        cubeCustomMap.put(124, "classical_audio");
        cubeCustomMap.put(125, "character_audio");
        cubeCustomMap.put(126, "ra_r4_db_0");
        cubeCustomMap.put(127, "ra_r4_db_1");
        cubeCustomMap.put(128, "ra_r4_db_2");
        cubeCustomMap.put(129, "ra_r4_db_3");
        cubeCustomMap.put(130, "ra_r4_db_4");
        cubeCustomMap.put(131, "ra_r4_db_5");
        CUBE_CUSTOM_UUID_NAMES = Collections.unmodifiableMap(cubeCustomMap);
        CUBE_CUSTOM_UUID_INDEX = reverseMap(cubeCustomMap);

        Map<Integer, String> r4CustomMap = new HashMap<>();
        r4CustomMap.put(101, "r4_audio_1_0");
        r4CustomMap.put(102, "r4_audio_1_1");
        r4CustomMap.put(103, "r4_audio_1_2");
        r4CustomMap.put(104, "r4_audio_1_3");
        r4CustomMap.put(105, "r4_audio_1_4");
        r4CustomMap.put(106, "r4_audio_1_5");
        r4CustomMap.put(107, "r4_audio_1_6");
        r4CustomMap.put(108, "r4_audio_1_7");
        r4CustomMap.put(109, "r4_audio_1_8");
        r4CustomMap.put(110, "r4_audio_1_9");
        r4CustomMap.put(124, "classical_audio");
        r4CustomMap.put(125, "character_audio");
        r4CustomMap.put(126, "ra_r4_db_0");
        r4CustomMap.put(127, "ra_r4_db_1");
        r4CustomMap.put(128, "ra_r4_db_2");
        r4CustomMap.put(129, "ra_r4_db_3");
        r4CustomMap.put(130, "ra_r4_db_4");
        r4CustomMap.put(131, "ra_r4_db_5");
        R4_CUSTOM_UUID_NAMES = Collections.unmodifiableMap(r4CustomMap);
        R4_CUSTOM_UUID_INDEX = reverseMap(r4CustomMap);

        Map<Integer, String> r4ToneMap = new HashMap<>();
        r4ToneMap.put(0, "r4_tone_1");
        r4ToneMap.put(1, "r4_tone_2");
        r4ToneMap.put(2, "r4_tone_3");
        r4ToneMap.put(3, "r4_tone_4");
        r4ToneMap.put(4, "r4_tone_5");
        R4_TONE_NAMES = Collections.unmodifiableMap(r4ToneMap);
        R4_TONE_INDEX = reverseMap(r4ToneMap);

        Map<Integer, String> r4BackMap = new HashMap<>();
        r4BackMap.put(0, "r4_back_tone_1");
        r4BackMap.put(1, "r4_back_tone_2");
        r4BackMap.put(2, "r4_back_tone_3");
        r4BackMap.put(3, "r4_back_tone_4");
        r4BackMap.put(4, "r4_back_tone_5");
        r4BackMap.put(5, "r4_back_tone_6");
        R4_BACK_TONE_NAMES = Collections.unmodifiableMap(r4BackMap);
        R4_BACK_TONE_INDEX = reverseMap(r4BackMap);
    }

    private AlarmAudioCatalogRegistry() {
    }

    /**
     * A path counts as a file when it is non-empty and either contains a slash or names an
     * existing file. A bare name such as "drop_back" is therefore read as a resource name unless a
     * file by that name exists.
     */
    public static boolean isFileSource(String path) {
        return !TextUtils.isEmpty(path) && (path.contains("/") || FileUtils.isFileExists(path));
    }

    public static String getBitekeeperToneAudioName(int toneIndex) {
        return getValue(BITEKEEPER_TONE_NAMES, toneIndex);
    }

    public static Map<Integer, String> getBitekeeperToneNameMap() {
        return BITEKEEPER_TONE_NAMES;
    }

    /**
     * Trims first. Null becomes "", which is never a key, so null, blank and unknown names all
     * give -1. Example: " tone7 " gives 8.
     */
    public static int findBitekeeperToneIndexByResName(String resName) {
        return getValue(BITEKEEPER_TONE_INDEX, normalize(resName), -1);
    }

    public static String getCubeToneAudioName(int toneIndex) {
        return getValue(CUBE_TONE_NAMES, toneIndex);
    }

    public static Map<Integer, String> getCubeToneNameMap() {
        return CUBE_TONE_NAMES;
    }

    public static int findCubeToneIndexByResName(String resName) {
        return getValue(CUBE_TONE_INDEX, normalize(resName), -1);
    }

    /**
     * The cast keeps only the low 32 bits of the UUID before the lookup. A UUID with no entry,
     * such as 100, gives "".
     */
    public static String getCubeBuiltCustomAudioName(long uuid) {
        return getValue(CUBE_CUSTOM_UUID_NAMES, (int) uuid);
    }

    public static Map<Integer, String> getCubeBuiltCustomAudioMap() {
        return CUBE_CUSTOM_UUID_NAMES;
    }

    /**
     * The int from the table is widened to long, or -1 comes back when the trimmed name is absent.
     * Example: "ra_r4_db_0" gives 126, the same as in the R4 table.
     */
    public static long findCubeBuiltCustomUuidByResName(String resName) {
        return getValue(CUBE_CUSTOM_UUID_INDEX, normalize(resName), -1);
    }

    public static String getR4BuiltCustomAudioName(long uuid) {
        return getValue(R4_CUSTOM_UUID_NAMES, (int) uuid);
    }

    public static Map<Integer, String> getR4BuiltCustomAudioMap() {
        return R4_CUSTOM_UUID_NAMES;
    }

    public static long findR4BuiltCustomUuidByResName(String resName) {
        return getValue(R4_CUSTOM_UUID_INDEX, normalize(resName), -1);
    }

    public static String getR4ToneAudioName(int toneIndex) {
        return getValue(R4_TONE_NAMES, toneIndex);
    }

    public static Map<Integer, String> getR4ToneNameMap() {
        return R4_TONE_NAMES;
    }

    public static int findR4ToneIndexByResName(String resName) {
        return getValue(R4_TONE_INDEX, normalize(resName), -1);
    }

    public static String getR4BackAudioName(int backToneIndex) {
        return getValue(R4_BACK_TONE_NAMES, backToneIndex);
    }

    public static Map<Integer, String> getR4BackToneNameMap() {
        return R4_BACK_TONE_NAMES;
    }

    public static int findR4BackIndexByResName(String resName) {
        return getValue(R4_BACK_TONE_INDEX, normalize(resName), -1);
    }

    /**
     * Delegates to AlarmAudioCatalogHelper. The resolver treats any negative result as no match.
     */
    public static int findOtherSourcePositionByResName(String resName) {
        return AlarmAudioCatalogHelper.findOtherSourcePositionByResName(resName);
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * A missing key gives "" instead of null, so callers can pass the result straight to TextUtils
     * checks or comparisons.
     */
    private static <K> String getValue(Map<K, String> map, K key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /**
     * Unboxes only when an entry is present, so a missing key returns the caller's default instead
     * of failing on a null Integer.
     */
    private static <K> int getValue(Map<K, Integer> map, K key, int defaultValue) {
        Integer value = map.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Each name becomes a key pointing back to its number. If two numbers shared a name, the later
     * one in HashMap iteration order would overwrite the earlier.
     */
    private static HashMap<String, Integer> reverseMap(Map<Integer, String> source) {
        HashMap<String, Integer> result = new HashMap<>();
        for (Map.Entry<Integer, String> entry : source.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }

    // Walks indices in ascending order so a name shared by several indices maps to the highest one.
    private static HashMap<String, Integer> reverseMapLastWins(Map<Integer, String> source) {
        HashMap<String, Integer> result = new HashMap<>();
        // Only keys 0 to 255 are visited, so an entry outside that range would never reach the
        // reverse table; the Bitekeeper keys 0 to 9 all fall inside it. Example: "tone7" is
        // written at 6, then 7, then 8, and ends at 8.
        for (int i = 0; i <= 255; i++) {
            String value = source.get(i);
            if (value != null) {
                result.put(value, i);
            }
        }
        return result;
    }
}
