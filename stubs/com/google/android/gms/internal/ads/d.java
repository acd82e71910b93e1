// Stand-in for the state-check helper of the Google Play services ads library.
package com.google.android.gms.internal.ads;

/**
 * Precondition checks.
 */
public final class d {
    private d() {
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
