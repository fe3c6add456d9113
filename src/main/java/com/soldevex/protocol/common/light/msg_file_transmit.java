/*
 * Carries one chunk of file data. pack sends the first length bytes of fileBuffer and declares
 * length as the payload size, while unpack reads a full 255-byte buffer.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_file_transmit extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_FILE_TRANSMIT = 8;
    public static final int MAVLINK_MSG_LENGTH = 255;
    private static final long serialVersionUID=8;

    public int		length;
    public byte[]	fileBuffer = new byte[255];

    public msg_file_transmit () {
        messageId = MAVLINK_MSG_ID_FILE_TRANSMIT;
    }

    public msg_file_transmit(MavlinkPacket packet) {
        messageId = MAVLINK_MSG_ID_FILE_TRANSMIT;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        this.unpack(packet.payload);
    }

    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_FILE_TRANSMIT;

        // Overrides the declared payload size so only the used part of the buffer travels. length
        // must be 0 to 255 or the loop below indexes past fileBuffer; for example, 100 sends bytes
        // 0 to 99.
        packet.payloadLength = length;

        for (int i=0; i < length; i++) {
            packet.payload.putByte(fileBuffer[i]);
        }

        return packet;
    }

    @Override
    public void unpack (MAVLinkPayload payload) {
    	payload.resetIndex();


         // Fills all 255 slots no matter how many bytes the sender used. length is not set here.
         for (int i = 0; i < fileBuffer.length;i++){
        	 fileBuffer[i] = payload.getByte();
         }
    }

    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_FILE_TRANSMIT{";
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }


}
