package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffers a stream in an array taken from a BufferPool, which gives it mark and reset; the array
 * goes back to the pool on close. The buffer grows up to the mark limit while a mark is set.
 */
public class PooledBufferedInputStream extends FilterInputStream {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final BufferPool pool;
    private byte[] buf;
    /** Number of valid bytes in buf. */
    private int count;
    /** Index of the next byte to read from buf. */
    private int pos;
    /** Index of the mark in buf, or -1 when there is none. */
    private int markPos = -1;
    private int markLimit;

    public PooledBufferedInputStream(InputStream in, BufferPool pool) {
        super(in);
        this.pool = pool;
        this.buf = pool.get(BUFFER_SIZE);
    }

    /**
     * Reads more bytes into buf once the buffered ones are used up, keeping those after the mark.
     */
    private int fill() throws IOException {
        byte[] buffer = getBuffer();
        if (markPos < 0) {
            pos = 0;
            count = 0;
        } else if (pos >= buffer.length) {
            if (markPos > 0) {
                System.arraycopy(buffer, markPos, buffer, 0, count - markPos);
                pos -= markPos;
                count -= markPos;
                markPos = 0;
            } else if (buffer.length >= markLimit) {
                // Read past the mark limit: the mark is dropped.
                markPos = -1;
                pos = 0;
                count = 0;
            } else {
                int size = Math.min(buffer.length * 2, markLimit);
                byte[] bigger = pool.get(size);
                System.arraycopy(buffer, 0, bigger, 0, count);
                pool.put(buffer);
                buf = bigger;
                buffer = bigger;
            }
        }
        int read = in.read(buffer, pos, buffer.length - pos);
        if (read > 0) {
            count = pos + read;
        }
        return read;
    }

    private byte[] getBuffer() throws IOException {
        if (buf == null) {
            throw new IOException("Stream is closed");
        }
        return buf;
    }

    @Override
    public synchronized int read() throws IOException {
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        return getBuffer()[pos++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        int n = Math.min(count - pos, len);
        System.arraycopy(getBuffer(), pos, b, off, n);
        pos += n;
        return n;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        if (pos >= count) {
            if (markPos < 0) {
                return in.skip(n);
            }
            if (fill() <= 0) {
                return 0;
            }
        }
        int skipped = (int) Math.min(count - pos, n);
        pos += skipped;
        return skipped;
    }

    @Override
    public synchronized int available() throws IOException {
        getBuffer();
        return (count - pos) + in.available();
    }

    @Override
    public synchronized void mark(int readLimit) {
        markLimit = readLimit;
        markPos = pos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void reset() throws IOException {
        getBuffer();
        if (markPos < 0) {
            throw new IOException("Mark has been invalidated");
        }
        pos = markPos;
    }

    /**
     * Returns the buffer to the pool and closes the wrapped stream.
     */
    @Override
    public synchronized void close() throws IOException {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
        in.close();
    }
}
