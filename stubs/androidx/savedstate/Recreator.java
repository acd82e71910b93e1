// Stand-in for androidx.savedstate's Recreator: an observer that does nothing.
package androidx.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.SavedStateOwner;

/**
 * Observes the owner's lifecycle; this stand-in ignores every event.
 */
public final class Recreator implements LifecycleEventObserver {
    public Recreator(SavedStateOwner owner) {
    }

    /**
     * The owner is dropped and every event is ignored, whereas androidx's Recreator, on ON_CREATE,
     * removes itself and rebuilds the classes the registry scheduled through runOnNextRecreation.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
