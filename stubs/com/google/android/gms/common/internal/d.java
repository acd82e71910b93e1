// Stand-in for the argument-check helper of the Google Play services common library.
package com.google.android.gms.common.internal;

/**
 * Argument checks.
 */
public final class d {
    private d() {
    }

    /**
     * Returns the string; throws IllegalArgumentException when it is null or empty.
     */
    public static String d(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
