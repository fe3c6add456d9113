/*
 * Preset reminder duration in minutes that formats itself as a short label for display.
 */
package com.telrolio.ebell.domain.bean;

import java.util.Locale;

public class ReminderCustomTimeItem {
    private final int minutes;

    public ReminderCustomTimeItem(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * For 60 minutes or more it splits the value into hours and leftover minutes, so 120 gives
     * "2h" and 90 gives "1h30min". Under 60 it gives minutes only, for example 45 gives "45min"
     * and -5 gives "-5min". The default Locale is used for the number format.
     */
    public String getTopText() {
        if (minutes >= 60) {
            int hours = minutes / 60;
            int remainMinutes = minutes % 60;
            if (remainMinutes == 0) {
                return String.format(Locale.getDefault(), "%dh", hours);
            }
            return String.format(Locale.getDefault(), "%dh%dmin", hours, remainMinutes);
        }
        return String.format(Locale.getDefault(), "%dmin", minutes);
    }
}
