/*
 * Carries the result of a share check as an identifier, a share URL and a shared flag. The flag's
 * getter is named getShared rather than isShared.
 */
package com.telrolio.ebell.domain.bean.share;

public class ShareCheckBean {

    private String replayId;
    private String shareUrl;
    private boolean shared;

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean getShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
