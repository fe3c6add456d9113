/*
 * Wraps a result with a status, payload, error code and message; success, error and loading mutate
 * this same instance and return it for chaining, and work hands the result to a listener according
 * to its status.
 */
package com.telrolio.base.vo;

public class Resource<T> {
    public Status status;
    public T data;
    public int code;
    public String message;

    /**
     * 异步请求工作
     */
    public void work(ResourceListener<T> listener) {
        work(listener, true);
    }

    /**
     * 异步请求工作
     */
    public void work(ResourceListener<T> listener, boolean showLogin) {
        // status must be set before this runs; only SUCCESS and ERROR reach the listener, LOADING
        // is ignored, and the error code is not passed on.
        switch (status) {
            case SUCCESS:
                listener.onSuccess(data);
                break;
            case ERROR:
                listener.onError(message);
                break;
            case LOADING:
                break;
            default:
                break;
        }
    }

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Resource(Status status) {
        this.status = status;
    }

    public Resource<T> success(T data) {
        status = Status.SUCCESS;
        this.data = data;
        return this;
    }

    public Resource<T> error(int code, T data, String message) {
        status = Status.ERROR;
        this.code = code;
        this.data = data;
        this.message = message;
        return this;
    }

    public Resource<T> loading(T data) {
        status = Status.LOADING;
        this.data = data;
        return this;
    }
}
