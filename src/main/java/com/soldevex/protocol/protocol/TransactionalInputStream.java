package com.soldevex.protocol.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Keeps the bytes read since the last commit(), so a rollback() puts them back onto the stream
 * to be read again. bufferSize is how many bytes can be put back at once.
 */
public class TransactionalInputStream extends PushbackInputStream {

    private final ByteArrayOutputStream buffer;

    public TransactionalInputStream(InputStream in, int bufferSize) {
        super(in, bufferSize);
        buffer = new ByteArrayOutputStream(bufferSize);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            buffer.write(b);
        }
        return b;
    }

    /**
     * Reads count more bytes into the transaction; false when the stream ends first.
     */
    public boolean advance(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            if (read() == -1) {
                return false;
            }
        }
        return true;
    }

    public void commit() {
        buffer.reset();
    }

    public void rollback() throws IOException {
        byte[] bytes = buffer.toByteArray();
        buffer.reset();
        unread(bytes);
    }

    /**
     * The bytes read since the last commit.
     */
    public byte[] getBuffer() {
        return buffer.toByteArray();
    }
}
