/*
 * Reads MAVLink v1 packets from a stream by pulling frames from a MavlinkFrameReader and parsing
 * those that begin with the 0xFE marker.
 */
package com.soldevex.protocol.protocol;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class MavlinkPacketReader {
    private final MavlinkFrameReader in;

    public MavlinkPacketReader(InputStream inputStream) {
        this.in = new MavlinkFrameReader(inputStream);
    }

    public MavlinkPacket next() throws IOException {
        while (in.next()) {
            byte[] frame = in.frame();
            Log.d("READER", "in.frame();"+in.frame().length);
            // Masking with 0xFF is needed because Java bytes are signed and 0xFE reads as -2. A
            // matched frame is returned without being dropped.
            if ((frame[0] & 0xFF) == MavlinkPacket.MAGIC_V1) {
                return MavlinkPacket.fromV1Bytes(frame);
            }
            // Frames with any other first byte are discarded and scanning continues.
            in.drop();
        }
        throw new EOFException("End of stream");
    }

    /**
     * Drop the current frame and start scanning for the next
     */
    public void drop() throws IOException {
        in.drop();
    }
}
