/*
 * Wraps a single ViewAlarm object in a public field.
 */
package com.telrolio.ebell.event;

import com.telrolio.ebell.domain.bean.ViewAlarm;

public class ViewAlarmEvent {
    public ViewAlarm mViewAlarm;

    public ViewAlarmEvent(ViewAlarm mViewAlarm) {
        this.mViewAlarm = mViewAlarm;
    }
}
