// Stand-in for the fixed-value supplier of the Google Play services measurement library.
package com.google.android.gms.internal.measurement;

import app.core.Supplier;

/**
 * Supplies the one instance it was given.
 */
public final class p<T> implements Supplier<T> {
    private final T instance;

    public p(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
