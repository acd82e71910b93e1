/*
 * Generic single-method source that returns a value of type T from each get call.
 */
package app.core;

public interface Supplier<T> {
    T get();
}
