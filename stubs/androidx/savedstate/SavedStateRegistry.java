// Stand-in for androidx.savedstate's SavedStateRegistry: just the fields SavedStateRegistryController uses.
package androidx.savedstate;

import android.os.Bundle;

import app.core.OrderedMap;

/**
 * Holds the state restored for an owner and the providers that save its state.
 */
public final class SavedStateRegistry {
    /**
     * Only the fields remain, public and with an OrderedMap of providers; androidx's registry
     * keeps them private behind registerSavedStateProvider, consumeRestoredStateForKey and
     * performSave.
     */
    public OrderedMap<String, SavedStateProvider> mComponents = new OrderedMap<>();
    public Bundle mRestoredState;
    public boolean mRestored;
    public boolean mAllowingSavingState;

    /** Gives the state of one component when the owner is saved. */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
