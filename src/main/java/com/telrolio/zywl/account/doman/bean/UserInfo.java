/*
 * Mutable holder for a user's id, nickname, icon, phone number and email as strings. Nothing is
 * checked on set, so each getter returns null until its setter has run.
 */
package com.telrolio.zywl.account.doman.bean;

public class UserInfo {
    private String userId;
    private String nickname;
    private String icon;
    /**
     * Masking this through AppUtils.maskPhoneNumber needs exactly 11 characters, otherwise that
     * method throws.
     */
    private String phoneNum;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
