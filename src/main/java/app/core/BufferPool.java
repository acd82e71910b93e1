/*
 * Keeps returned byte arrays in a list and hands out the first one that is long enough. Both
 * methods lock the pool, so several threads may call them.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of byte arrays, so that large buffers are reused instead of reallocated.
 */
public final class BufferPool {
    private final List<byte[]> free = new ArrayList<>();

    /**
     * Returns a pooled array at least size bytes long, or a new one when none fits.
     */
    public synchronized byte[] get(int size) {
        // The search is first fit, not best fit. With free arrays of 8 and 4096 bytes, get(4)
        // returns the 8-byte one, so callers must not rely on the exact length.
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    /**
     * Gives an array back for later get() calls.
     */
    public synchronized void put(byte[] buffer) {
        free.add(buffer);
    }
}
