/*
 * Mutable holder for a light device's connection flag and four Bitekeeper records of the protocol
 * library's msg_bitekeeper_data type. Each record slot has its own getter and setter, and every
 * slot is null until it is set.
 */
package com.telrolio.ebell.domain.bean;

import com.soldevex.protocol.common.light.msg_bitekeeper_data;

public class LightBitekeeperDetail {
    /**
     * Starts false. It is stored apart from the four slots, so calling setConnect(false) leaves
     * any stored records in place.
     */
    private boolean isConnect;
    /**
     * Getters and setters hand over the same reference that is stored. No copy is made, so a
     * caller that changes the returned object changes what this holder shows.
     */
    private msg_bitekeeper_data.Bitekeeper mBitekeeper1;
    private msg_bitekeeper_data.Bitekeeper mBitekeeper2;
    private msg_bitekeeper_data.Bitekeeper mBitekeeper3;
    private msg_bitekeeper_data.Bitekeeper mBitekeeper4;

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public msg_bitekeeper_data.Bitekeeper getBitekeeper1() {
        return mBitekeeper1;
    }

    public void setBitekeeper1(msg_bitekeeper_data.Bitekeeper bitekeeper1) {
        mBitekeeper1 = bitekeeper1;
    }

    public msg_bitekeeper_data.Bitekeeper getBitekeeper2() {
        return mBitekeeper2;
    }

    public void setBitekeeper2(msg_bitekeeper_data.Bitekeeper bitekeeper2) {
        mBitekeeper2 = bitekeeper2;
    }

    public msg_bitekeeper_data.Bitekeeper getBitekeeper3() {
        return mBitekeeper3;
    }

    public void setBitekeeper3(msg_bitekeeper_data.Bitekeeper bitekeeper3) {
        mBitekeeper3 = bitekeeper3;
    }

    public msg_bitekeeper_data.Bitekeeper getBitekeeper4() {
        return mBitekeeper4;
    }

    public void setBitekeeper4(msg_bitekeeper_data.Bitekeeper bitekeeper4) {
        mBitekeeper4 = bitekeeper4;
    }
}
