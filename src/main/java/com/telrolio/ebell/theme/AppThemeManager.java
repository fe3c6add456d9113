/*
 * Keeps a global default theme id and a per-Bluetooth-name theme map, both persisted through
 * SPUtils, and publishes them through LiveData. Names are trimmed first, and an empty name means
 * the global default for reads and switches. Reads use the in-memory map held by
 * mDeviceThemeMapLiveData, which is loaded once at construction; writes copy that map, store it as
 * JSON and republish it. After each persisted change, dispatchPerDeviceThemeChanges recomputes
 * every LiveData handed out by observeTheme. Because LiveData.setValue is used, calls must come
 * from the main thread.
 */
package com.telrolio.ebell.theme;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用级主题管理器之外，还负责“按蓝牙设备管理皮肤”。
 *
 * <p>这里同时维护两层数据：
 * <ul>
 *     <li>默认主题：没有蓝牙名时使用的全局主题</li>
 *     <li>设备级主题：按蓝牙名单独保存的主题</li>
 * </ul>
 */
public class AppThemeManager {
    private static final String KEY_DEFAULT_THEME_ID = "app_theme_default_id";
    private static final String KEY_DEVICE_THEME_MAP = "app_theme_device_map";
    /**
     * Gson needs this captured generic type to rebuild a LinkedHashMap<String, Integer> from the
     * stored JSON.
     */
    private static final Type DEVICE_THEME_MAP_TYPE = new TypeToken<LinkedHashMap<String, Integer>>() {
    }.getType();

    private final Gson mGson = new Gson();
    private final MutableLiveData<Integer> mDefaultThemeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> mDeviceThemeMapLiveData = new MutableLiveData<>();
    /**
     * Per-name LiveData cache filled by observeTheme and never pruned; keys are trimmed names, so
     * null and blank names share the key "".
     */
    private final Map<String, MutableLiveData<Integer>> mPerDeviceThemeLiveData = new HashMap<>();

    private AppThemeManager() {
        // 启动时先把“默认皮肤”和“按蓝牙名缓存的皮肤映射”搬进 LiveData，
        // 便于 Activity/View 在订阅后立即拿到当前值。
        mDefaultThemeLiveData.setValue(getCurrentTheme());
        mDeviceThemeMapLiveData.setValue(loadDeviceThemeMap());
    }

    public static AppThemeManager getInstance() {
        return Holder.INSTANCE;
    }

    public int getCurrentTheme() {
        return SPUtils.getInstance().getInt(KEY_DEFAULT_THEME_ID, ThemeConstants.THEME_DEFAULT);
    }

    /**
     * 设备级皮肤读取。
     *
     * <p>优先级：
     * 1. 该蓝牙名单独保存过的皮肤
     * 2. 该机型的默认皮肤
     *
     * <p>如果调用方无法拿到蓝牙名，会直接回落到 default theme。
     */
    public int getCurrentTheme(String bluetoothName) {
        String normalizedName = normalizeBluetoothName(bluetoothName);
        if (TextUtils.isEmpty(normalizedName)) {
            return getCurrentTheme();
        }
        // An unknown prefix gives type 0, for which normalization returns the stored id unchanged.
        int deviceType = DeviceAppearanceResolver.resolveDeviceTypeByBleName(normalizedName);
        Integer storedTheme = getDeviceThemeMapInternal().get(normalizedName);
        if (storedTheme != null) {
            // 已保存的主题统一按机型归一化一次。
            return ThemeConfigRegistry.normalizeThemeIdForDevice(deviceType, storedTheme);
        }
        // No saved entry: Cube and R4 names (types 4 and 6) default to theme 2, every other type
        // to theme 0.
        return ThemeConfigRegistry.getDefaultThemeIdForDevice(deviceType);
    }

    public LiveData<Integer> getThemeLiveData() {
        return mDefaultThemeLiveData;
    }

    public LiveData<Map<String, Integer>> getAllThemeLiveData() {
        return mDeviceThemeMapLiveData;
    }

    /**
     * 订阅某个蓝牙设备的皮肤变化。
     *
     * <p>这里不直接使用全局 LiveData，而是为每个蓝牙名缓存独立的 LiveData，
     * 这样同时观察不同设备时，不会彼此串皮肤。
     */
    public LiveData<Integer> observeTheme(String bluetoothName) {
        String normalizedName = normalizeBluetoothName(bluetoothName);
        // Return the cached instance so every observer of one name shares the same stream.
        MutableLiveData<Integer> liveData = mPerDeviceThemeLiveData.get(normalizedName);
        if (liveData != null) {
            return liveData;
        }
        MutableLiveData<Integer> createdLiveData = new MutableLiveData<>();
        // Seed with the current value so a new observer gets a theme at once.
        createdLiveData.setValue(getCurrentTheme(normalizedName));
        mPerDeviceThemeLiveData.put(normalizedName, createdLiveData);
        return createdLiveData;
    }

    /**
     * 默认皮肤切换。
     *
     * <p>仅修改默认主题，不覆盖已保存的单设备映射。
     */
    public void switchTheme(int themeId) {
        // Unchanged id: skip the write and the dispatch, but still sync the LiveData if it is
        // empty or stale.
        if (themeId == getCurrentTheme()) {
            if (mDefaultThemeLiveData.getValue() == null || mDefaultThemeLiveData.getValue() != themeId) {
                mDefaultThemeLiveData.setValue(themeId);
            }
            return;
        }
        SPUtils.getInstance().put(KEY_DEFAULT_THEME_ID, themeId);
        mDefaultThemeLiveData.setValue(themeId);
        // Recompute every observed per-device value; the empty-name entry is the one that reads
        // the global default.
        dispatchPerDeviceThemeChanges();
    }

    /**
     * 设备级皮肤切换。
     *
     * <p>每次切换都会重写整张“蓝牙名 -> 皮肤”映射，而不是只更新一个 key。
     */
    public void switchTheme(String bluetoothName, int themeId) {
        String normalizedName = normalizeBluetoothName(bluetoothName);
        if (TextUtils.isEmpty(normalizedName)) {
            switchTheme(themeId);
            return;
        }
        int deviceType = DeviceAppearanceResolver.resolveDeviceTypeByBleName(normalizedName);
        // Example: name "Bite CubeR-01" gives type 4, so a requested theme 0 is stored as 2.
        int normalizedTheme = ThemeConfigRegistry.normalizeThemeIdForDevice(deviceType, themeId);
        // Work on a copy, because the published map is unmodifiable and is replaced as a whole.
        Map<String, Integer> map = new LinkedHashMap<>(getDeviceThemeMapInternal());
        Integer current = map.get(normalizedName);
        // The saved value already equals the request after normalization, so nothing is persisted;
        // only this name's observer is refreshed.
        if (current != null && ThemeConfigRegistry.normalizeThemeIdForDevice(deviceType, current) == normalizedTheme) {
            updatePerDeviceLiveData(normalizedName, normalizedTheme);
            return;
        }
        map.put(normalizedName, normalizedTheme);
        // Stores JSON, republishes the map and re-dispatches every observed name.
        persistDeviceThemeMap(map);
    }

    public void resetTheme(String bluetoothName) {
        String normalizedName = normalizeBluetoothName(bluetoothName);
        if (TextUtils.isEmpty(normalizedName)) {
            return;
        }
        Map<String, Integer> map = new LinkedHashMap<>(getDeviceThemeMapInternal());
        // Removing the entry makes the name fall back to its device default on the next read.
        if (map.remove(normalizedName) != null) {
            persistDeviceThemeMap(map);
            return;
        }
        // Nothing to remove; still push the current value so any observer of this name is in sync.
        updatePerDeviceLiveData(normalizedName, getCurrentTheme(normalizedName));
    }

    private void persistDeviceThemeMap(Map<String, Integer> map) {
        // Copy so later changes to the caller's map do not alter what was stored and published.
        Map<String, Integer> safeMap = new LinkedHashMap<>(map);
        SPUtils.getInstance().put(KEY_DEVICE_THEME_MAP, mGson.toJson(safeMap));
        mDeviceThemeMapLiveData.setValue(Collections.unmodifiableMap(safeMap));
        dispatchPerDeviceThemeChanges();
    }

    private Map<String, Integer> getDeviceThemeMapInternal() {
        // Every read goes through this in-memory copy; an unset value reads as an empty map.
        Map<String, Integer> value = mDeviceThemeMapLiveData.getValue();
        return value == null ? Collections.<String, Integer>emptyMap() : value;
    }

    private Map<String, Integer> loadDeviceThemeMap() {
        String json = SPUtils.getInstance().getString(KEY_DEVICE_THEME_MAP, "");
        // No saved map yet.
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyMap();
        }
        try {
            // A null or empty parse result becomes the shared empty map.
            Map<String, Integer> map = mGson.fromJson(json, DEVICE_THEME_MAP_TYPE);
            if (map == null || map.isEmpty()) {
                return Collections.emptyMap();
            }
            return Collections.unmodifiableMap(new LinkedHashMap<>(map));
        } catch (Exception ignored) {
            // 解析失败时回退到空映射。
            return Collections.emptyMap();
        }
    }

    private void dispatchPerDeviceThemeChanges() {
        // Each observed name is re-resolved, including those whose value did not change, and
        // setValue notifies their observers again.
        for (Map.Entry<String, MutableLiveData<Integer>> entry : mPerDeviceThemeLiveData.entrySet()) {
            updatePerDeviceLiveData(entry.getKey(), getCurrentTheme(entry.getKey()));
        }
    }

    private void updatePerDeviceLiveData(String bluetoothName, int themeId) {
        MutableLiveData<Integer> liveData = mPerDeviceThemeLiveData.get(bluetoothName);
        // Names nobody has observed have no LiveData and are skipped.
        if (liveData != null) {
            liveData.setValue(themeId);
        }
    }

    private String normalizeBluetoothName(String bluetoothName) {
        if (bluetoothName == null) {
            return "";
        }
        // Only surrounding whitespace is removed; case is kept, so names that differ in case are
        // separate keys.
        return bluetoothName.trim();
    }

    /**
     * 使用内部 Holder 延迟创建单例。
     */
    private static class Holder {
        /**
         * Created on the first getInstance call; the constructor reads preferences and calls
         * setValue, so that first call must be on the main thread.
         */
        private static final AppThemeManager INSTANCE = new AppThemeManager();
    }
}
