/*
 * Holds memoize, which wraps a Supplier in double-checked locking so the delegate runs at most
 * once after a successful call.
 */
package app.core;

/**
 * Helpers for Supplier.
 */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    /**
     * Returns a supplier that asks the delegate once, on the first get(), and hands every later
     * caller (on any thread) that same value.
     */
    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        return new Supplier<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                // The volatile flag is written after value, so a thread that reads it as true also
                // sees the value. If the delegate throws, the flag stays false and the next get()
                // tries again.
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
