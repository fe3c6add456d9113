/*
 * Immutable bundle of resource ids for one device type under one theme. It holds three fixed
 * images, a background and an accent color, plus a map from slot keys to images. getImageRes(int)
 * picks a fixed image by variant number, while getImageRes(String) looks up a slot and falls back
 * to a fixed image. Specs come from the public six-argument constructor, which fills only the
 * three fixed slots, or from Builder, which also takes page slots.
 */
package com.telrolio.ebell.theme;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 某个“机型 + 主题”的静态展示配置。
 *
 * <p>除固定的 primary / secondary / tertiary 三个槽位外，
 * Spec 还可通过 {@link #getImageRes(String)} 按页面语义 slot 取资源：
 * 例如 {@code tx_home} / {@code tx_control} / {@code device_logo}。
 */
public class DeviceAppearanceSpec {

    private final int deviceType;
    private final int primaryImageRes;
    private final int secondaryImageRes;
    private final int tertiaryImageRes;
    private final int backgroundRes;
    private final int accentColorRes;
    /**
     * Insertion-ordered slot map, wrapped read-only by the constructor.
     */
    private final Map<String, Integer> imageSlots;

    public DeviceAppearanceSpec(int deviceType,
                                int primaryImageRes,
                                int secondaryImageRes,
                                int tertiaryImageRes,
                                int backgroundRes,
                                int accentColorRes) {
        // Without explicit slots the map holds just the three fixed keys, so any page key falls
        // back in getImageRes(String).
        this(deviceType, primaryImageRes, secondaryImageRes, tertiaryImageRes, backgroundRes, accentColorRes,
                createDefaultImageSlots(primaryImageRes, secondaryImageRes, tertiaryImageRes));
    }

    private DeviceAppearanceSpec(int deviceType,
                                 int primaryImageRes,
                                 int secondaryImageRes,
                                 int tertiaryImageRes,
                                 int backgroundRes,
                                 int accentColorRes,
                                 Map<String, Integer> imageSlots) {
        this.deviceType = deviceType;
        this.primaryImageRes = primaryImageRes;
        this.secondaryImageRes = secondaryImageRes;
        this.tertiaryImageRes = tertiaryImageRes;
        this.backgroundRes = backgroundRes;
        this.accentColorRes = accentColorRes;
        // Copy, then wrap, so changes the Builder makes after build() do not reach this spec.
        this.imageSlots = Collections.unmodifiableMap(new LinkedHashMap<>(imageSlots));
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getPrimaryImageRes() {
        return primaryImageRes;
    }

    public int getSecondaryImageRes() {
        return secondaryImageRes;
    }

    public int getTertiaryImageRes() {
        return tertiaryImageRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getAccentColorRes() {
        return accentColorRes;
    }

    /**
     * Read-only view; put on it throws UnsupportedOperationException.
     */
    public Map<String, Integer> getImageSlots() {
        return imageSlots;
    }

    /**
     * 按变体编号读取图片。
     */
    public int getImageRes(int variant) {
        // Any variant other than 1 or 2, including negatives, gives the primary image.
        if (variant == ThemeConstants.IMAGE_VARIANT_SECONDARY) {
            return secondaryImageRes;
        }
        if (variant == ThemeConstants.IMAGE_VARIANT_TERTIARY) {
            return tertiaryImageRes;
        }
        return primaryImageRes;
    }

    /**
     * 按页面语义槽位读取图片。
     *
     * <p>槽位未配置或为 0 时，回落到固定槽位，最终回落到 primary image。
     */
    public int getImageRes(String key) {
        // A null or empty key returns the primary image without a map lookup.
        if (key == null || key.length() == 0) {
            return primaryImageRes;
        }
        Integer res = imageSlots.get(key);
        // A stored 0 counts as unset. Example: a cube spec has no tx_home_small, so that key falls
        // through to the primary cube logo.
        if (res != null && res != 0) {
            return res;
        }
        // Only the secondary and tertiary keys have their own field fallback; every other missing
        // key ends at the primary image.
        if (ThemeSlotKeys.SLOT_SECONDARY_IMAGE.equals(key)) {
            return secondaryImageRes;
        }
        if (ThemeSlotKeys.SLOT_TERTIARY_IMAGE.equals(key)) {
            return tertiaryImageRes;
        }
        return primaryImageRes;
    }

    public static Builder builder(int deviceType) {
        return new Builder(deviceType);
    }

    private static Map<String, Integer> createDefaultImageSlots(int primary, int secondary, int tertiary) {
        // LinkedHashMap keeps the insertion order that getImageSlots callers see.
        Map<String, Integer> slots = new LinkedHashMap<>();
        slots.put(ThemeSlotKeys.SLOT_PRIMARY_IMAGE, primary);
        slots.put(ThemeSlotKeys.SLOT_SECONDARY_IMAGE, secondary);
        slots.put(ThemeSlotKeys.SLOT_TERTIARY_IMAGE, tertiary);
        return slots;
    }

    /**
     * Unset ids stay 0, and a fixed slot enters the map only once its setter is called.
     */
    public static class Builder {
        private final int deviceType;
        private int primaryImageRes;
        private int secondaryImageRes;
        private int tertiaryImageRes;
        private int backgroundRes;
        private int accentColorRes;
        private final Map<String, Integer> imageSlots = new LinkedHashMap<>();

        private Builder(int deviceType) {
            this.deviceType = deviceType;
        }

        public Builder primaryImageRes(int primaryImageRes) {
            this.primaryImageRes = primaryImageRes;
            // The field and the map entry are set together; a later imageSlot call with the same
            // key replaces the map entry but not the field, so getImageRes("primary_image") and
            // getImageRes(0) would then differ.
            this.imageSlots.put(ThemeSlotKeys.SLOT_PRIMARY_IMAGE, primaryImageRes);
            return this;
        }

        public Builder secondaryImageRes(int secondaryImageRes) {
            this.secondaryImageRes = secondaryImageRes;
            this.imageSlots.put(ThemeSlotKeys.SLOT_SECONDARY_IMAGE, secondaryImageRes);
            return this;
        }

        public Builder tertiaryImageRes(int tertiaryImageRes) {
            this.tertiaryImageRes = tertiaryImageRes;
            this.imageSlots.put(ThemeSlotKeys.SLOT_TERTIARY_IMAGE, tertiaryImageRes);
            return this;
        }

        public Builder backgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder accentColorRes(int accentColorRes) {
            this.accentColorRes = accentColorRes;
            return this;
        }

        public Builder imageSlot(String key, int imageRes) {
            // Null or empty keys are ignored; a repeated key replaces the earlier value.
            if (key != null && key.length() > 0) {
                this.imageSlots.put(key, imageRes);
            }
            return this;
        }

        /**
         * The constructor copies the map, so each call yields an independent spec and the builder
         * can be reused.
         */
        public DeviceAppearanceSpec build() {
            return new DeviceAppearanceSpec(deviceType,
                    primaryImageRes,
                    secondaryImageRes,
                    tertiaryImageRes,
                    backgroundRes,
                    accentColorRes,
                    imageSlots);
        }
    }
}
