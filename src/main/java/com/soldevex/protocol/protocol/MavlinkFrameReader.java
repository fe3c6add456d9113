package com.soldevex.protocol.protocol;

import java.io.IOException;
import java.io.InputStream;

/**
 * Simple helper class to extract mavlink frames from a binary stream.
 */
public class MavlinkFrameReader {

    private final TransactionalInputStream in;

    /**
     * Constructs a MavlinkFrameReader that reads from the specified InputStream.
     *
     * @param in The InputStream to read from
     */
    public MavlinkFrameReader(InputStream in) {
        this.in = new TransactionalInputStream(in, 512);
    }


    /**
     * Commits the last frame first. A frame is the 2 bytes read here plus payloadLength + 6, so a
     * payload of 9 gives 17 bytes.
     */
    public boolean next() throws IOException {
        in.commit();
        int b;
        while (true) {
            b = in.read();
            if (b == -1) {
                return false;
            } else {
                int payloadLength = in.read();
                if (payloadLength == -1) {
                    return false;
                } else if (b == MavlinkPacket.MAGIC_V1) {
                    return in.advance(payloadLength + 6);
                } else {
                    // 丢弃一个字节
                    drop();
                }
            }
        }
    }


    public byte[] frame() {
        return in.getBuffer();
    }


    /**
     * Rewinds to the last commit and skips one byte, so scanning resumes just past the rejected
     * start.
     */
    public void drop() throws IOException {
        in.rollback();
        in.skip(1);
        in.commit();
    }
}
