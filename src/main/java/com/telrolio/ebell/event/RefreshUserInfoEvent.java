/*
 * Has no fields, so instances differ only by identity.
 */
package com.telrolio.ebell.event;

public class RefreshUserInfoEvent {

    public RefreshUserInfoEvent() {
    }
}
