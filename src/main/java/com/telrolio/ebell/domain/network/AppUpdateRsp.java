/*
 * Wraps a response as an int code, a message and an AppVersionBean payload.
 */
package com.telrolio.ebell.domain.network;

import com.telrolio.ebell.domain.bean.AppVersionBean;

public class AppUpdateRsp {
    private int code;
    private String message;
    /**
     * Null until set; reading fields from getData() without a null check throws when no payload
     * was given.
     */
    private AppVersionBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppVersionBean getData() {
        return data;
    }

    public void setData(AppVersionBean data) {
        this.data = data;
    }
}
