package com.telrolio.ebell.event;

/**
 * An audio chosen for a transmitter: type 1 is a built-in audio sent by its uuid, 2 and 3 are
 * custom audio.
 */
public class AudioCommandEvent {
    public int deviceType;
    public int type;
    public long uuid;

    public AudioCommandEvent(int deviceType, int type, long uuid) {
        this.deviceType = deviceType;
        this.type = type;
        this.uuid = uuid;
    }
}
