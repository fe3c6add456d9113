package com.telrolio.ebell.utils;

import android.text.TextUtils;

import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;

/**
 * The light colour of a transmitter: codes 1 to 5 are the fixed colours, code 6 the custom colour
 * the transmitter holds (the Cube keeps it in slot 5, the others in slot 0).
 */
public final class TransmitterColorResolver {

    private TransmitterColorResolver() {
    }

    /**
     * "#RRGGBB" (or "#AARRGGBB" for a custom colour), for Color.parseColor.
     */
    public static String buildColorString(TransmitterStatus status, int deviceType) {
        return "#" + resolveColorHex(status, deviceType);
    }

    /**
     * deviceMode picks the family of a Lamp FF Max (type 8): 2 is the Cube.
     */
    public static String buildColorString(TransmitterStatus status, int deviceType, int deviceMode) {
        return buildColorString(status, deviceType == 8 && deviceMode == 2 ? 4 : deviceType);
    }

    /**
     * The colour as hex digits without '#'. An unknown code or an empty custom colour gives the
     * first fixed colour.
     */
    public static String resolveColorHex(TransmitterStatus status, int deviceType) {
        if (status == null) {
            return Const.CUBE_LIGHT[0];
        }
        int color = status.getColor();
        if (color >= 1 && color <= Const.CUBE_LIGHT.length) {
            return Const.CUBE_LIGHT[color - 1];
        }
        if (color == 6) {
            String custom = deviceType == 4 ? status.getColor5Argb() : status.getColor0Argb();
            if (!TextUtils.isEmpty(custom)) {
                return custom;
            }
        }
        return Const.CUBE_LIGHT[0];
    }
}
