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
public class bTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    private LifecycleRegistry registry;
    private final SavedStateOwner owner = () -> registry;
    { registry = new LifecycleRegistry(owner); }

    private static void assertThrowsMessage(String message, Runnable r) {
        IllegalStateException e = assertThrows(IllegalStateException.class, r::run);
        assertEquals(message, e.getMessage());
    }

    @Test
    public void restoreTakesSubBundleOnceAndTracksSavingWindow() {
        b b = new b(owner);
        Bundle sub = new Bundle();
        sub.putBundle("old", new Bundle());
        Bundle saved = new Bundle();
        saved.putBundle(KEY, sub);
        b.performRestore(saved);
        assertSame(sub, b.b.mRestoredState);
        assertThrowsMessage("SavedStateRegistry was already restored.", () -> b.performRestore(null));

        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(b.b.mAllowingSavingState);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(b.b.mAllowingSavingState);
    }

    @Test
    public void lateRestoreIsRefused() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertThrowsMessage("Restarter must be created only during owner's initialization stage",
                () -> new b(owner).performRestore(null));
    }

    @Test
    public void saveWritesRestoredAndProviders() {
        b b = new b(owner);
        Bundle sub = new Bundle();
        sub.putString("kept", "x");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, sub);
        b.performRestore(saved);
        Bundle state = new Bundle();
        state.putInt("n", 3);
        b.b.mComponents.put("p", () -> state);

        Bundle out = new Bundle();
        b.performSave(out);
        Bundle written = out.getBundle(KEY);
        assertEquals("x", written.getString("kept"));
        assertEquals(3, written.getBundle("p").getInt("n"));
    }
}
