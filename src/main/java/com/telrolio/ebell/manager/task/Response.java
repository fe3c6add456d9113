package com.telrolio.ebell.manager.task;

/**
 * Outcome of a task handed to its TaskListener: success, or failure with a message and code.
 */
public class Response<T> {
    private boolean success;
    private String errorMessage;
    private int errorCode;
    private T data;

    public Response<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Response<T> setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public Response<T> setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public Response<T> setData(T data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
