/*
 * LifecycleEventObserver that narrows the event source to SavedStateOwner. The lifecycle calls the
 * default method, which casts the source and forwards to the typed method that implementers write.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer that receives its events with the source typed as a SavedStateOwner.
 */
public interface StateChangeObserver extends LifecycleEventObserver {
    void onStateChanged(SavedStateOwner source, Lifecycle.Event event);

    /**
     * Called by the lifecycle; the source must be a SavedStateOwner.
     */
    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A source that is not a SavedStateOwner makes this cast throw ClassCastException.
        onStateChanged((SavedStateOwner) source, event);
    }
}
