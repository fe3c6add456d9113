/*
 * Pairs a Bluetooth device name with a show flag, both given to the constructor and replaceable
 * later. The class holds state only.
 */
package com.telrolio.ebell.domain.bean;

public class ShieldStatus {

    private boolean isShow;
    private String bleName;

    public ShieldStatus(boolean isShow, String bleName) {
        this.isShow = isShow;
        this.bleName = bleName;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Named setShow so it pairs with the isShow getter under the usual boolean naming rule.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
