/*
 * Callback receiving a Resource's data on success or its message on error.
 */
package com.telrolio.base.vo;

public interface ResourceListener<T> {
    void onSuccess(T data);

    void onError(String message);
}
