package com.telrolio.base.http;

/**
 * Envelope of every API answer: the server's own code, its message and the payload. Code 200 is
 * success, as the app-version check reads it.
 */
public class HttpResponse<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
