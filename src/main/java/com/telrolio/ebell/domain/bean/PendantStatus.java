/*
 * Plain pair that links a device name to its last StatusCommand. It has no logic of its own beyond
 * the getters and setters.
 */
package com.telrolio.ebell.domain.bean;

import com.telrolio.ebell.command.pendant.StatusCommand;

public class PendantStatus {

    private String deviceName;
    private StatusCommand mStatusCommand;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public StatusCommand getStatusCommand() {
        return mStatusCommand;
    }

    public void setStatusCommand(StatusCommand statusCommand) {
        mStatusCommand = statusCommand;
    }
}
