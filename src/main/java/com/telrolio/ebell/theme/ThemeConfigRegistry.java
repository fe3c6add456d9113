/*
 * Static table mapping a theme id and a device type to a DeviceAppearanceSpec, filled once in the
 * static initializer. Lookups try a themed override, then the type's default spec, then a
 * placeholder of ic_product_empty images. Only types 4 and 6 have overrides: a black spec under
 * theme 1 and a white one under theme 2, and their default specs are the white ones. It also
 * supplies each type's default theme id and the normalization of saved ids that AppThemeManager
 * uses.
 */
package com.telrolio.ebell.theme;

import com.telrolio.ebell.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤静态注册表。
 *
 * <p>这里集中放“机型 + 皮肤 -> 图片资源 slot”的映射。
 */
final class ThemeConfigRegistry {
    /**
     * Keyed by device type; filled for types 1, 2, 3, 4, 5, 6 and 8.
     */
    private static final Map<Integer, DeviceAppearanceSpec> DEVICE_DEFAULT_SPECS = new HashMap<>();
    /**
     * The outer key is themeId + deviceType; the inner key is deviceType again.
     */
    private static final Map<Integer, Map<Integer, DeviceAppearanceSpec>> THEME_OVERRIDES = new HashMap<>();

    static {
        initDefaultSpecs();
        initThemeOverrides();
    }

    private ThemeConfigRegistry() {
    }

    /**
     * 插图回退策略：
     * <ul>
     *     <li>优先使用当前 theme + 当前 deviceType 的专门图</li>
     *     <li>若该皮肤没有接入专门图，则回退到设备默认皮肤图</li>
     *     <li>若仍缺失，最终统一回退到 `ic_product_empty`，避免界面空白</li>
     * </ul>
     */
    static DeviceAppearanceSpec getSpec(int themeId, int deviceType) {
        // Sum key, e.g. theme 1 + type 4 = 5 gives the cube black map. Different pairs can share a
        // sum: theme 0 + type 6 = 6 reaches the cube white map, whose only key is 4, so the inner
        // lookup returns null and the R4 default is used.
        Map<Integer, DeviceAppearanceSpec> themedMap = THEME_OVERRIDES.get(themeId + deviceType);
        if (themedMap != null) {
            DeviceAppearanceSpec spec = themedMap.get(deviceType);
            if (spec != null) {
                return spec;
            }
        }
        // No override for this pair, so use the type's default spec.
        DeviceAppearanceSpec defaultSpec = DEVICE_DEFAULT_SPECS.get(deviceType);
        if (defaultSpec != null) {
            return defaultSpec;
        }
        // Unknown type such as 0: a new placeholder is built on every call rather than cached.
        return DeviceAppearanceSpec.builder(deviceType)
                .primaryImageRes(R.mipmap.ic_product_empty)
                .secondaryImageRes(R.mipmap.ic_product_empty)
                .tertiaryImageRes(R.mipmap.ic_product_empty)
                .backgroundRes(0)
                .accentColorRes(R.color._0496F2)
                .build();
    }

    private static void initDefaultSpecs() {
        DEVICE_DEFAULT_SPECS.put(2, new DeviceAppearanceSpec(
                2,
                R.mipmap.pendant_ic_product_big,
                R.mipmap.pendant_ic_product,
                R.mipmap.ic_product_pendant,
                0,
                R.color._0496F2
        ));
        // Types 1 and 5 use identical resource ids.
        DEVICE_DEFAULT_SPECS.put(1, new DeviceAppearanceSpec(
                1,
                R.mipmap.bell_ic_group,
                R.mipmap.ic_product_bitekeeper,
                R.mipmap.repeater_ic_product_bitekeeper,
                0,
                R.color._0496F2
        ));
        DEVICE_DEFAULT_SPECS.put(5, new DeviceAppearanceSpec(
                5,
                R.mipmap.bell_ic_group,
                R.mipmap.ic_product_bitekeeper,
                R.mipmap.repeater_ic_product_bitekeeper,
                0,
                R.color._0496F2
        ));
        // Types 3 and 8 use identical resource ids.
        DEVICE_DEFAULT_SPECS.put(3, new DeviceAppearanceSpec(
                3,
                R.mipmap.light_ic_light_logo,
                R.mipmap.light_ic_product_r,
                R.mipmap.repeater_ic_product_logo,
                0,
                R.color._0496F2
        ));
        DEVICE_DEFAULT_SPECS.put(8, new DeviceAppearanceSpec(
                8,
                R.mipmap.light_ic_light_logo,
                R.mipmap.light_ic_product_r,
                R.mipmap.repeater_ic_product_logo,
                0,
                R.color._0496F2
        ));
        // With no matching override, Cube and R4 both fall back to their white specs.
        DEVICE_DEFAULT_SPECS.put(4, buildCubeWhiteSpec());
        DEVICE_DEFAULT_SPECS.put(6, buildR4WhiteSpec());
    }

    private static void initThemeOverrides() {
        // 外层 key 为 themeId + deviceType，内层 key 为 deviceType。
        Map<Integer, DeviceAppearanceSpec> cubeBlackMap = new HashMap<>();
        cubeBlackMap.put(4, buildCubeBlackSpec());
        // Outer key 1 + 4 = 5.
        THEME_OVERRIDES.put(ThemeConstants.THEME_CUBE_BLACK + 4, cubeBlackMap);

        Map<Integer, DeviceAppearanceSpec> cubeWhiteMap = new HashMap<>();
        cubeWhiteMap.put(4, buildCubeWhiteSpec());
        // Outer key 2 + 4 = 6.
        THEME_OVERRIDES.put(ThemeConstants.THEME_CUBE_WHITE + 4, cubeWhiteMap);

        Map<Integer, DeviceAppearanceSpec> r4BlackMap = new HashMap<>();
        r4BlackMap.put(6, buildR4BlackSpec());
        // Outer key 1 + 6 = 7.
        THEME_OVERRIDES.put(ThemeConstants.THEME_R4_BLACK + 6, r4BlackMap);

        Map<Integer, DeviceAppearanceSpec> r4WhiteMap = new HashMap<>();
        r4WhiteMap.put(6, buildR4WhiteSpec());
        // Outer key 2 + 6 = 8; the four outer keys 5 to 8 are distinct.
        THEME_OVERRIDES.put(ThemeConstants.THEME_R4_WHITE + 6, r4WhiteMap);
    }

    /**
     * Cube 黑色皮肤。
     */
    private static DeviceAppearanceSpec buildCubeBlackSpec() {
        // The secondary and tertiary images match the white cube spec; only the primary image and
        // the page slots differ.
        return DeviceAppearanceSpec.builder(4)
                .primaryImageRes(R.mipmap.cube_ic_device_logo)
                .secondaryImageRes(R.mipmap.cube_ic_product_r)
                .tertiaryImageRes(R.mipmap.repeater_ic_product_cube)
                .imageSlot(ThemeSlotKeys.SLOT_DEVICE_LOGO, R.mipmap.cube_ic_device_logo)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME, R.mipmap.cube_ic_cube_home_tx)
                .imageSlot(ThemeSlotKeys.SLOT_TX_CONTROL, R.mipmap.cube_ic_cube_control_tx)
                .imageSlot(ThemeSlotKeys.SLOT_SOURCE_MISMATCH, R.mipmap.cube_ic_source_mismatch)
                .imageSlot(ThemeSlotKeys.SLOT_RECORD_DETAIL_DEVICE, R.mipmap.ic_record_detail_cube)
                .imageSlot(ThemeSlotKeys.SLOT_ALARM_NOTICE_ICON, R.drawable.ic_alarm_notice_cube)
                .backgroundRes(0)
                .accentColorRes(R.color._0496F2)
                .build();
    }

    private static DeviceAppearanceSpec buildCubeWhiteSpec() {
        return DeviceAppearanceSpec.builder(4)
                .primaryImageRes(R.mipmap.cube_ic_device_logo_white)
                .secondaryImageRes(R.mipmap.cube_ic_product_r)
                .tertiaryImageRes(R.mipmap.repeater_ic_product_cube)
                .imageSlot(ThemeSlotKeys.SLOT_DEVICE_LOGO, R.mipmap.cube_ic_device_logo_white)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME, R.mipmap.cube_ic_cube_home_tx_white)
                .imageSlot(ThemeSlotKeys.SLOT_TX_CONTROL, R.mipmap.cube_ic_cube_control_tx_white)
                .imageSlot(ThemeSlotKeys.SLOT_SOURCE_MISMATCH, R.mipmap.cube_ic_source_mismatch_white)
                .imageSlot(ThemeSlotKeys.SLOT_RECORD_DETAIL_DEVICE, R.mipmap.ic_record_detail_cube_white)
                .imageSlot(ThemeSlotKeys.SLOT_ALARM_NOTICE_ICON, R.drawable.ic_alarm_notice_cube_white)
                .backgroundRes(0)
                .accentColorRes(R.color._0496F2)
                .build();
    }

    /**
     * The tertiary image repeats the primary logo, and tx_home_small is set here, unlike in the
     * cube specs.
     */
    private static DeviceAppearanceSpec buildR4BlackSpec() {
        return DeviceAppearanceSpec.builder(6)
                .primaryImageRes(R.mipmap.r4_ic_device_logo)
                .secondaryImageRes(R.mipmap.r4_ic_tx_product)
                .tertiaryImageRes(R.mipmap.r4_ic_device_logo)
                .imageSlot(ThemeSlotKeys.SLOT_DEVICE_LOGO, R.mipmap.r4_ic_device_logo)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME, R.mipmap.r4_ic_product_tx)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME_SMALL, R.mipmap.r4_ic_product_tx_small)
                .imageSlot(ThemeSlotKeys.SLOT_TX_CONTROL, R.mipmap.r4_ic_tx_product)
                .imageSlot(ThemeSlotKeys.SLOT_SOURCE_MISMATCH, R.mipmap.r4_ic_source_mismatch)
                .imageSlot(ThemeSlotKeys.SLOT_RECORD_DETAIL_DEVICE, R.mipmap.ic_record_detail_r4)
                .imageSlot(ThemeSlotKeys.SLOT_ALARM_NOTICE_ICON, R.drawable.ic_alarm_notice_r4)
                .backgroundRes(0)
                .accentColorRes(R.color._0496F2)
                .build();
    }

    /**
     * Same slot set as the black R4 spec, with the white resources.
     */
    private static DeviceAppearanceSpec buildR4WhiteSpec() {
        return DeviceAppearanceSpec.builder(6)
                .primaryImageRes(R.mipmap.r4_ic_device_logo_white)
                .secondaryImageRes(R.mipmap.r4_ic_tx_product_white)
                .tertiaryImageRes(R.mipmap.r4_ic_device_logo_white)
                .imageSlot(ThemeSlotKeys.SLOT_DEVICE_LOGO, R.mipmap.r4_ic_device_logo_white)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME, R.mipmap.r4_ic_product_tx_white)
                .imageSlot(ThemeSlotKeys.SLOT_TX_HOME_SMALL, R.mipmap.r4_ic_product_tx_small_white)
                .imageSlot(ThemeSlotKeys.SLOT_TX_CONTROL, R.mipmap.r4_ic_tx_product_white)
                .imageSlot(ThemeSlotKeys.SLOT_SOURCE_MISMATCH, R.mipmap.r4_ic_source_mismatch_white)
                .imageSlot(ThemeSlotKeys.SLOT_RECORD_DETAIL_DEVICE, R.mipmap.ic_record_detail_r4_white)
                .imageSlot(ThemeSlotKeys.SLOT_ALARM_NOTICE_ICON, R.drawable.ic_alarm_notice_r4_white)
                .backgroundRes(0)
                .accentColorRes(R.color._0496F2)
                .build();
    }

    /**
     * 设备默认皮肤映射。
     *
     * <p>Cube 与 R4 默认都使用第二套皮肤资源（white）：
     * <ul>
     *     <li>Cube：`cube_*_white`</li>
     *     <li>R4：`r4_*_white`</li>
     * </ul>
     *
     * <p>其余设备使用 theme 0。
     */
    static int getDefaultThemeIdForDevice(int deviceType) {
        // Used when a Bluetooth name has no saved theme; for example type 4 gives 2 and type 3
        // gives 0.
        if (deviceType == 4) {
            return ThemeConstants.THEME_CUBE_WHITE;
        }
        if (deviceType == 6) {
            return ThemeConstants.THEME_R4_WHITE;
        }
        return ThemeConstants.THEME_DEFAULT;
    }

    /**
     * 主题编号归一化。
     *
     * <p>对 Cube / R4，theme 0 映射到白色（theme 2），黑色（theme 1）保持不变。
     */
    static int normalizeThemeIdForDevice(int deviceType, int themeId) {
        // Only theme 0 changes, and only for types 4 and 6, where it becomes 2; for example (4, 0)
        // gives 2, (6, 1) gives 1 and (3, 5) gives 5.
        if (deviceType == 4
                && themeId == ThemeConstants.THEME_DEFAULT) {
            return ThemeConstants.THEME_CUBE_WHITE;
        }
        if (deviceType == 6
                && themeId == ThemeConstants.THEME_DEFAULT) {
            return ThemeConstants.THEME_R4_WHITE;
        }
        if (deviceType == 4
                && themeId == ThemeConstants.THEME_CUBE_BLACK) {
            return ThemeConstants.THEME_CUBE_BLACK;
        }
        if (deviceType == 6
                && themeId == ThemeConstants.THEME_R4_BLACK) {
            return ThemeConstants.THEME_R4_BLACK;
        }
        // Any other id is returned as is; if it has no override, getSpec falls back to the default
        // spec.
        return themeId;
    }
}
