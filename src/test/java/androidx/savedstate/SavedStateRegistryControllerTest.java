/*
 * Checks how SavedStateRegistryController ties its registry to the owner's lifecycle.
 * performRestore takes the sub-bundle stored under KEY exactly once, and refuses a second call or
 * any call made after the lifecycle has left its initial state. The registry allows saving between
 * ON_START and ON_STOP. performSave writes the restored entries and each provider's bundle back
 * under the same KEY.
 */
package androidx.savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import app.core.SavedStateOwner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryControllerTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    private LifecycleRegistry registry;
    /**
     * The lambda reads the registry field only when it is called, so owner can exist before the
     * initializer below builds the LifecycleRegistry from it.
     */
    private final SavedStateOwner owner = () -> registry;
    { registry = new LifecycleRegistry(owner); }

    /**
     * Checks both the exception type and its exact message, so a different IllegalStateException
     * from the same call still fails the test.
     */
    private static void assertThrowsMessage(String message, Runnable r) {
        IllegalStateException e = assertThrows(IllegalStateException.class, r::run);
        assertEquals(message, e.getMessage());
    }

    @Test
    public void restoreTakesSubBundleOnceAndTracksSavingWindow() {
        SavedStateRegistryController controller = new SavedStateRegistryController(owner);
        Bundle sub = new Bundle();
        sub.putBundle("old", new Bundle());
        Bundle saved = new Bundle();
        saved.putBundle(KEY, sub);
        controller.performRestore(saved);
        assertSame(sub, controller.mRegistry.mRestoredState);
        // The second call is refused even with a null bundle, because restore already ran on this
        // controller.
        assertThrowsMessage("SavedStateRegistry was already restored.", () -> controller.performRestore(null));

        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(controller.mRegistry.mAllowingSavingState);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(controller.mRegistry.mAllowingSavingState);
    }

    @Test
    public void lateRestoreIsRefused() {
        // ON_CREATE moves the lifecycle past its initial state, so a restore on a new controller
        // is now refused.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertThrowsMessage("Restarter must be created only during owner's initialization stage",
                () -> new SavedStateRegistryController(owner).performRestore(null));
    }

    @Test
    public void saveWritesRestoredAndProviders() {
        SavedStateRegistryController controller = new SavedStateRegistryController(owner);
        Bundle sub = new Bundle();
        sub.putString("kept", "x");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, sub);
        controller.performRestore(saved);
        Bundle state = new Bundle();
        state.putInt("n", 3);
        // Registers a provider straight in the components map under "p"; performSave is expected
        // to nest that provider's bundle under this key.
        controller.mRegistry.mComponents.put("p", () -> state);

        Bundle out = new Bundle();
        controller.performSave(out);
        Bundle written = out.getBundle(KEY);
        // The restored entry "kept" is carried into the saved output next to the provider's state.
        assertEquals("x", written.getString("kept"));
        assertEquals(3, written.getBundle("p").getInt("n"));
    }
}
