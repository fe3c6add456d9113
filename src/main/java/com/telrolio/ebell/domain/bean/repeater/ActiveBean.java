/*
 * Holds one activated flag, false until setActivated(true) runs.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class ActiveBean {
    private boolean activated;

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
