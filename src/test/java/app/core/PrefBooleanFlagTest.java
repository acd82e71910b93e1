/*
 * Checks PrefBooleanFlag. The first getValue reads the stored value or falls back to the default.
 * Later reads return the cached value even after the store changes. setValue updates both the
 * cache and the store, and an empty key is refused in the constructor.
 */
package app.core;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.measurement.internal.c;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefBooleanFlagTest {
    private final c prefs = new c(RuntimeEnvironment.getApplication());

    @Test
    public void readsDefaultOnceThenCachesAndSetWrites() {
        PrefBooleanFlag flag = new PrefBooleanFlag(prefs, "flag", true);
        assertTrue(flag.getValue());
        prefs.q().edit().putBoolean("flag", false).commit();
        // Still true: false was written under the same key without going through the flag, and the
        // value from the first read is cached.
        assertTrue(flag.getValue());

        flag.setValue(false);
        assertFalse(flag.getValue());
        assertFalse(prefs.q().getBoolean("flag", true));
        assertFalse(new PrefBooleanFlag(prefs, "flag", true).getValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyKeyIsRefused() {
        new PrefBooleanFlag(prefs, "", false);
    }
}
