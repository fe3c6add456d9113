package com.telrolio.base.event;

/**
 * Posted on EventBus when the server answers that the login is no longer valid.
 */
public class LoginErrorEvent {

    private final int code;

    public LoginErrorEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
