/*
 * BufferedInputStream that borrows its 64 KB buffer from a BufferPool instead of allocating one,
 * and hands it back when the stream is closed.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A BufferedInputStream (so it has mark and reset) whose buffer is taken from a BufferPool and
 * goes back to the pool on close.
 */
public class PooledBufferedInputStream extends BufferedInputStream {

    private static final int BUFFER_SIZE = 64 * 1024;

    private final BufferPool pool;

    public PooledBufferedInputStream(InputStream in, BufferPool pool) {
        // The base constructor allocates a 1-byte array, which is replaced by the pooled buffer on
        // the next lines.
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(BUFFER_SIZE);
    }

    /**
     * Closes the wrapped stream and returns the buffer to the pool.
     */
    @Override
    public void close() throws IOException {
        // buf must be read before super.close(), which sets it to null. A second close then finds
        // null and returns nothing to the pool.
        byte[] buffer = buf;
        super.close();
        if (buffer != null) {
            pool.put(buffer);
        }
    }
}
