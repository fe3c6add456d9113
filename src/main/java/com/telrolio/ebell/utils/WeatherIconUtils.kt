/*
 * Maps a weather code to a drawable, looking it up by name in the app's own package and falling
 * back to a default image when no such drawable exists. `getDayIcon` builds the name,
 * `getDrawableRes` fixes the resource type, and `getRes` does the lookup.
 */
package com.telrolio.ebell.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.telrolio.ebell.R

object WeatherIconUtils {
    @JvmStatic
    fun getDayIcon(context: Context, weatherCode: String): Drawable? {
        val dayIconDef = "ic_weather_$weatherCode"
        return ContextCompat.getDrawable(
            context,
            getDrawableRes(context, dayIconDef, R.mipmap.ic_weather_100)
        )
    }

    fun getDrawableRes(context: Context, weather: String, def: Int): Int {
        return getRes(context, "drawable", weather, def)
    }

    fun getRes(context: Context, type: String, weather: String, def: Int): Int {
        var weatherId = def
        try {
            // `getIdentifier` returns 0 rather than throwing for an unknown name, so that case is
            // mapped to the default; on an exception, the last assigned value is returned.
            weatherId = context.resources.getIdentifier(weather, type, context.packageName)
            weatherId = if (weatherId == 0) {
                def
            } else {
                weatherId
            }
        } catch (ignored: Exception) {
            Log.e("wu", "获取资源失败：$weather")
        }
        return weatherId
    }
}
