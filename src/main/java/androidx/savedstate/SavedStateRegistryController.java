/*
 * Connects an owner's lifecycle to a SavedStateRegistry that this controller creates.
 * performRestore must run first, while the owner is still INITIALIZED: it loads the registry's
 * sub-bundle and installs the lifecycle observers. performSave runs later and gathers the restored
 * entries plus every registered provider's bundle into one sub-bundle of the outgoing state. The
 * registry's mRestored, mRestoredState and mAllowingSavingState fields are the state these steps
 * share with the registry itself.
 */
package androidx.savedstate;

import app.core.SavedStateOwner;
import app.core.StateChangeObserver;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.Map;

/**
 * Ties an owner's lifecycle to its SavedStateRegistry: restore reads the registry's sub-bundle,
 * and save writes every provider's bundle back under the same key.
 */
public final class SavedStateRegistryController {
    public final SavedStateOwner mOwner;
    /**
     * Created here and never replaced, so every restore and save on this controller goes to the
     * same registry instance.
     */
    public final SavedStateRegistry mRegistry;

    public SavedStateRegistryController(SavedStateOwner owner) {
        this.mOwner = owner;
        this.mRegistry = new SavedStateRegistry();
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry;
     * either violation throws IllegalStateException. A null bundle is allowed and leaves nothing
     * restored.
     */
    public void performRestore(Bundle bundle) {
        Lifecycle lifecycle = this.mOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            // The Recreator observer is attached to the owner's lifecycle before any registry
            // state is read or written.
            lifecycle.addObserver(new Recreator(this.mOwner));
            final SavedStateRegistry savedStateRegistry = this.mRegistry;
            if (!savedStateRegistry.mRestored) {
                if (bundle != null) {
                    // Bundle.getBundle yields null when the key is absent, which performSave
                    // treats the same as having nothing restored.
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
        SavedStateRegistry savedStateRegistry = this.mRegistry;
        // A fresh Bundle is built on every save; putAll copies the restored mappings into it, so
        // the restored bundle itself is not modified.
        Bundle components = new Bundle();
        // Restored entries are copied first so that providers registered later overwrite entries
        // with the same key, while entries that nobody re-registered survive another save.
        Bundle restored = savedStateRegistry.mRestoredState;
        if (restored != null) {
            components.putAll(restored);
        }
        Iterator<Map.Entry<String, SavedStateRegistry.SavedStateProvider>> iterator = savedStateRegistry.mComponents.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = iterator.next();
            // Example: restored entries {a, b} plus a registered provider under key a give a fresh
            // a from saveState and the old b unchanged.
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // This is the same key performRestore reads, so the two must change together.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
