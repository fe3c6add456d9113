package com.soldevex.protocol.messages;

import com.soldevex.protocol.protocol.MavlinkPacket;

import java.io.Serializable;

/**
 * Base class for all mavlink messages.
 */
public abstract class MAVLinkMessage implements Serializable {
    /**
     * Fixed so serialized messages stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -7754622750478538539L;

    /**
     * Both default to 1 on every new message unless a caller changes them.
     */
    public              int  systemId    = 1;
    public              int  componentId = 1;
    /**
     * Stays 0 until assigned.
     */
    public              int  messageId;

    public MAVLinkMessage() {
    }

    /**
     * Build the data in the format described by the mavlink specification.
     *
     * @return the packed message
     */
    public abstract MavlinkPacket pack();

    /**
     * Decode the data from the message into the data field.
     *
     * @param mavLinkPayload
     */
    public abstract void unpack(MAVLinkPayload mavLinkPayload);

    /**
     * @return Message name.
     */
    public abstract String name();
}
