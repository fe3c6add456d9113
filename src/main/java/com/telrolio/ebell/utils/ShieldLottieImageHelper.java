package com.telrolio.ebell.utils;

import android.widget.ImageView;

import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.theme.ThemeSlotKeys;

/**
 * Shows the device image of the current theme on the shield prompt. kind 1 is the Bitekeeper
 * Max, 2 the Cube and 3 the R4.
 */
public final class ShieldLottieImageHelper {

    private ShieldLottieImageHelper() {
    }

    public static void bindShieldDeviceImage(ImageView view, String bleName, int kind) {
        if (view == null) {
            return;
        }
        int deviceType = kind == 2 ? 4 : kind == 3 ? 6 : 5;
        int imageRes = DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, deviceType, ThemeSlotKeys.SLOT_PRIMARY_IMAGE);
        if (imageRes != 0) {
            view.setImageResource(imageRes);
        }
    }
}
