/*
 * Wraps one AppRepeaterInfo in a public field, which the constructor stores as given.
 */
package com.telrolio.ebell.event.appRepeater;

import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;

public class RepeaterConfigEvent {
    public AppRepeaterInfo mRepeaterInfo;

    public RepeaterConfigEvent(AppRepeaterInfo repeaterInfo) {
        mRepeaterInfo = repeaterInfo;
    }
}
