/*
 * Static entry points that turn a theme source (the global default, a Bluetooth name's saved
 * theme, or an explicit id) plus a device type into a DeviceAppearanceSpec, or into one image
 * resource from it. Each path ends in ThemeConfigRegistry.getSpec, and resolveDeviceTypeByBleName
 * maps a name prefix to the int device type used throughout.
 */
package com.telrolio.ebell.theme;

/**
 * 统一对外解析入口。
 *
 * <p>业务代码通过这个类取设备图资源，共用同一套皮肤映射和资源回落策略。
 */
public class DeviceAppearanceResolver {

    private DeviceAppearanceResolver() {
    }

    public static DeviceAppearanceSpec getCurrentDeviceAppearance(int deviceType) {
        // Uses the global id without normalization; theme 0 with type 4 finds no override and gets
        // the type-4 default spec.
        return ThemeConfigRegistry.getSpec(AppThemeManager.getInstance().getCurrentTheme(), deviceType);
    }

    public static DeviceAppearanceSpec getCurrentDeviceAppearance(String bluetoothName, int deviceType) {
        return ThemeConfigRegistry.getSpec(AppThemeManager.getInstance().getCurrentTheme(bluetoothName), deviceType);
    }

    public static DeviceAppearanceSpec getDeviceAppearance(int themeId, int deviceType) {
        return ThemeConfigRegistry.getSpec(themeId, deviceType);
    }

    public static DeviceAppearanceSpec getDeviceAppearance(String bluetoothName, int themeId, int deviceType) {
        // A negative themeId means use the theme saved for this name.
        if (themeId < 0) {
            return getCurrentDeviceAppearance(bluetoothName, deviceType);
        }
        return ThemeConfigRegistry.getSpec(themeId, deviceType);
    }

    public static int getCurrentDeviceImageRes(int deviceType, int variant) {
        return getCurrentDeviceAppearance(deviceType).getImageRes(variant);
    }

    public static int getCurrentDeviceImageRes(String bluetoothName, int deviceType, int variant) {
        return getCurrentDeviceAppearance(bluetoothName, deviceType).getImageRes(variant);
    }

    /**
     * 按 slot 名称解析当前皮肤下的资源。
     *
     * <p>调用方只需要传 slot 名称，就能拿到当前皮肤下对应的资源。
     */
    public static int getCurrentDeviceImageRes(String bluetoothName, int deviceType, String slotKey) {
        return getCurrentDeviceAppearance(bluetoothName, deviceType).getImageRes(slotKey);
    }

    /**
     * 按蓝牙名前缀判断设备类型。
     */
    public static int resolveDeviceTypeByBleName(String bluetoothName) {
        if (bluetoothName == null) {
            return 0;
        }
        // Prefixes are case-sensitive and checked in order, first match wins; "Lamp FF Max" must
        // stay before "Lamp", which would otherwise match it and return 3.
        if (bluetoothName.startsWith("Bobbin SB-") || bluetoothName.startsWith("Baitfish")) {
            return 2;
        }
        if (bluetoothName.startsWith("Bite K1")) {
            return 1;
        }
        if (bluetoothName.startsWith("Bite Max")) {
            return 5;
        }
        if (bluetoothName.startsWith("Lamp FF Max")) {
            return 8;
        }
        if (bluetoothName.startsWith("Lamp")) {
            return 3;
        }
        if (bluetoothName.startsWith("Bite CubeR-")) {
            return 4;
        }
        if (bluetoothName.startsWith("Bite R4R")) {
            return 6;
        }
        // Unknown names give 0, which has no registered spec, so getSpec returns the placeholder.
        return 0;
    }
}
