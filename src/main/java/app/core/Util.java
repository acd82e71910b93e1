/*
 * Static helpers; areEqual compares two objects that may be null.
 */
package app.core;

/**
 * Small shared helpers.
 */
public final class Util {
    private Util() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(Object a, Object b) {
        // For example, areEqual(null, null) is true and areEqual(null, x) is false for a non-null
        // x.
        return a == null ? b == null : a.equals(b);
    }
}
