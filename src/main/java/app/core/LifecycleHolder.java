package app.core;

import androidx.lifecycle.LifecycleOwner;

/**
 * Something that has a lifecycle.
 */
public interface LifecycleHolder extends LifecycleOwner {
}
