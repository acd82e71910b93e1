package app.core;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner whose state a SavedStateRegistry saves and restores.
 */
public interface SavedStateOwner extends LifecycleOwner {
}
