/*
 * Pairs a widget id with an int mute value, both public.
 */
package com.telrolio.ebell.event;

public class MuteEvent {
    public int appWidgetId;
    public int mute;


    public MuteEvent(int appWidgetId, int mute) {
        this.appWidgetId = appWidgetId;
        this.mute = mute;
    }
}
