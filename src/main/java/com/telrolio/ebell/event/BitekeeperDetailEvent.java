/*
 * Pairs a name with a BitekeeperDetail object; both are public and set by the constructor.
 */
package com.telrolio.ebell.event;

import com.telrolio.ebell.domain.bean.BitekeeperDetail;

public class BitekeeperDetailEvent {
    public String name;
    public BitekeeperDetail mBitekeeperDetail;

    public BitekeeperDetailEvent(String name, BitekeeperDetail bean) {
        this.name = name;
        this.mBitekeeperDetail = bean;
    }
}
