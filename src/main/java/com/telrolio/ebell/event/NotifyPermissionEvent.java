/*
 * Carries whether a permission was granted as one public boolean.
 */
package com.telrolio.ebell.event;

public class NotifyPermissionEvent {
    public boolean isGranted;

    public NotifyPermissionEvent(boolean isGranted) {
        this.isGranted = isGranted;
    }
}
