/*
 * Holds the token string of a login response, which stays null until setToken runs.
 */
package com.telrolio.zywl.account.doman.rsp;

public class LoginRsp {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
