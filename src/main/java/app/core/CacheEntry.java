/*
 * Pairs a response body with an absolute expiry timestamp. HttpNetwork creates it, DiskCache
 * persists it and CacheDispatcherThread checks isExpired.
 */
package app.core;

/**
 * A response body with the time it stops being fresh.
 */
public class CacheEntry {

    public final byte[] data;

    /** Wall-clock time (ms) after which the entry must be fetched again. */
    public final long expiresAt;

    public CacheEntry(byte[] data, long expiresAt) {
        this.data = data;
        this.expiresAt = expiresAt;
    }

    /** True once the expiry time has passed. */
    public boolean isExpired() {
        // Because the test is >=, an entry whose expiresAt equals the current time already counts
        // as expired.
        return System.currentTimeMillis() >= expiresAt;
    }
}
