/*
 * String keys naming image slots in a DeviceAppearanceSpec's slot map.
 */
package com.telrolio.ebell.theme;

public final class ThemeSlotKeys {

    /**
     * These three keys are filled by the fixed image setters; getImageRes(String) falls back to
     * the matching field for secondary and tertiary.
     */
    public static final String SLOT_PRIMARY_IMAGE = "primary_image";
    public static final String SLOT_SECONDARY_IMAGE = "secondary_image";
    public static final String SLOT_TERTIARY_IMAGE = "tertiary_image";

    /**
     * Page slots, set only through Builder.imageSlot; an unset one resolves to the primary image.
     */
    public static final String SLOT_DEVICE_LOGO = "device_logo";
    public static final String SLOT_TX_HOME = "tx_home";
    public static final String SLOT_TX_HOME_SMALL = "tx_home_small";
    public static final String SLOT_TX_CONTROL = "tx_control";
    public static final String SLOT_SOURCE_MISMATCH = "source_mismatch";
    public static final String SLOT_RECORD_DETAIL_DEVICE = "record_detail_device";
    public static final String SLOT_ALARM_NOTICE_ICON = "alarm_notice_icon";

    private ThemeSlotKeys() {
    }
}
