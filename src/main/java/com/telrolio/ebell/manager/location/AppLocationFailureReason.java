/*
 * Reasons a one-shot location request can end in failure.
 */
package com.telrolio.ebell.manager.location;

public enum AppLocationFailureReason {
    NO_PERMISSION,
    LOCATION_DISABLED,
    NO_PROVIDER,
    TIMEOUT,
    SYSTEM_ERROR
}
