/*
 * Lets callers refresh only the reminder countdowns currently visible on screen.
 */
package com.telrolio.ebell.ui.adapter;

public interface ReminderCountdownRefreshable {
    void refreshVisibleReminderCountdowns();
}
