/*
 * Maps a sound name, which may be a path or a file name with an extension, to an Android raw
 * resource ID and loads it into a SoundPool. It returns 0 for bad input or a missing resource.
 * normalizeRawName strips the directory part and the extension, because raw resources are looked
 * up by bare name.
 */
package com.telrolio.ebell.manager.sound;

import android.content.Context;
import android.media.SoundPool;

final class SoundPoolRawLoader {

    private SoundPoolRawLoader() {
    }

    static int load(Context context, SoundPool soundPool, String assetName) {
        if (context == null || soundPool == null || assetName == null || assetName.length() == 0) {
            return 0;
        }

        // For example, "audio/bell.mp3" becomes "bell". A name ending in '/' keeps its slashes,
        // and a leading dot such as ".wav" is not treated as an extension.
        String resName = normalizeRawName(assetName);
        int resId = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
        if (resId == 0) {
            return 0;
        }
        // The returned sample ID is nonzero on success, and the manager treats 0 as not loaded.
        return soundPool.load(context, resId, 1);
    }

    private static String normalizeRawName(String assetName) {
        String name = assetName;
        int lastSlash = name.lastIndexOf('/');
        if (lastSlash >= 0 && lastSlash < name.length() - 1) {
            name = name.substring(lastSlash + 1);
        }
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex > 0) {
            name = name.substring(0, dotIndex);
        }
        return name.trim();
    }
}
