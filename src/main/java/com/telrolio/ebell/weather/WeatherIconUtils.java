/*
 * Maps a weather icon code to the mipmap resource named ic_weather_ plus that code, looked up by
 * name at runtime, and falls back to ic_weather_9999 otherwise.
 */
package com.telrolio.ebell.weather;

import android.content.Context;
import android.text.TextUtils;

import com.telrolio.ebell.R;

public class WeatherIconUtils {
    private WeatherIconUtils() {
    }

    public static int getWeatherIconRes(Context context, String iconCode) {
        if (context == null || TextUtils.isEmpty(iconCode)) {
            return R.mipmap.ic_weather_9999;
        }
        String iconName = "ic_weather_" + iconCode;
        int resId = context.getResources().getIdentifier(
                iconName,
                "mipmap",
                context.getPackageName()
        );
        // getIdentifier returns 0 when no resource of that name exists.
        if (resId != 0) {
            return resId;
        }
        return R.mipmap.ic_weather_9999;
    }
}
