package androidx.savedstate;

import app.core.OrderedMap;
import app.core.SavedStateOwner;
import app.core.StateChangeObserver;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;
import java.util.Objects;

/**
 * Ties an owner's lifecycle to its SavedStateRegistry: restore reads the registry's sub-bundle,
 * and save writes every provider's bundle back under the same key.
 */
public final class b {
    public final SavedStateOwner a;
    public final SavedStateRegistry b;

    public b(SavedStateOwner owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry;
     * either violation throws IllegalStateException. A null bundle is allowed and leaves nothing
     * restored.
     */
    public void performRestore(Bundle bundle) {
        Lifecycle lifecycle = this.a.getLifecycle();
        // The cast assumes the owner's lifecycle is a LifecycleRegistry.
        if (((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(new Recreator(this.a));
            final SavedStateRegistry savedStateRegistry = this.b;
            if (!savedStateRegistry.mRestored) {
                if (bundle != null) {
                    savedStateRegistry.mRestoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                // Saving is allowed only between ON_START and ON_STOP; this flag tracks that
                // window.
                lifecycle.addObserver(new StateChangeObserver() {
                    @Override
                    public void onStateChanged(SavedStateOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            savedStateRegistry.mAllowingSavingState = true;
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            savedStateRegistry.mAllowingSavingState = false;
                        }
                    }
                });
                // Set only after setup succeeds, so a second call fails with the "already
                // restored" error.
                savedStateRegistry.mRestored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public void performSave(Bundle bundle) {
        SavedStateRegistry savedStateRegistry = this.b;
        Objects.requireNonNull(savedStateRegistry);
        Bundle components = new Bundle();
        // Restored entries are copied first so that providers registered later overwrite entries
        // with the same key, while entries that nobody re-registered survive another save.
        Bundle restored = savedStateRegistry.mRestoredState;
        if (restored != null) {
            components.putAll(restored);
        }
        OrderedMap.IteratorWithAdditions iterator = savedStateRegistry.mComponents.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // This is the same key performRestore reads, so the two must change together.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
