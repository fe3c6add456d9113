/*
 * Maps the default locale's language code to a numeric language id from 1 to 8, falling back to 1
 * for any unlisted language.
 */
package com.telrolio.base.utils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 获取当前语言
     * 1 english
     * 2 French
     * 3 German
     * 4 Chinese
     * 5 Russian
     * 6 Japanese
     * 7 Ukrainian
     * 8 Hungarian
     *
     * @return
     */
    public static int getCurrentLanguage() {
        int language = 1;
        // Only the language part is read, so every regional variant of Chinese matches "zh" and
        // German gives 3; a code such as "es" falls through to the default 1.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "zh":
                language = 4;
                break;
            case "ru":
                language = 5;
                break;
            case "ja":
                language = 6;
                break;
            case "uk":
                language = 7;
                break;
            case "hu":
                language = 8;
                break;
            case "de":
                language = 3;
                break;
            case "fr":
                language = 2;
                break;
            default:
                language = 1;
                break;
        }
        return language;
    }
}
