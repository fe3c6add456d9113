/*
 * Maps a level from 1 to 8 to one character in the Unicode private-use range, counting up from
 * U+E900.
 */
package com.telrolio.ebell.utils;

public class FontFormatUtils {

    public static String formatFont(int level) {
        // Unmatched levels, including 0 and negatives, return this empty string; the mapped
        // characters draw as intended only in a font that defines them.
        String text = "";
        switch (level) {
            case 1:
                text = "\ue900";
                break;
            case 2:
                text = "\ue901";
                break;
            case 3:
                text = "\ue902";
                break;
            case 4:
                text = "\ue903";
                break;
            case 5:
                text = "\ue904";
                break;
            case 6:
                text = "\ue905";
                break;
            case 7:
                text = "\ue906";
                break;
            case 8:
                text = "\ue907";
                break;
        }
        return text;
    }
}
