/*
 * Checks TimelineWindow.set, isLive and value equality. The MediaEntry objects come from entry
 * with fixed settings, so only the id differs between them.
 */
package app.core;

import static org.junit.Assert.*;

import android.net.Uri;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineWindowTest {
    private static MediaEntry entry(String id) {
        return new MediaEntry(id, new ClipSettings(), new LocalPlaybackConfig(Uri.parse("a://b"),
                Collections.emptyList(), Collections.emptyList()), new LiveSettings(), ItemMetadata.EMPTY);
    }

    @Test
    public void setIsLiveAndCheck() {
        TimelineWindow w = new TimelineWindow().set("u", null, true, false, new LiveSettings(), 5);
        // A null media entry is replaced with the shared PLACEHOLDER_MANIFEST.
        assertSame(TimelineWindow.PLACEHOLDER_MANIFEST, w.mediaItem);
        assertTrue(w.isLive());
        // With null live settings, isLive is false even though the other flags are unchanged.
        assertFalse(w.set("u", entry("m"), true, false, null, 5).isLive());
        // Forcing the isLive field to true while the live settings are null leaves the window
        // inconsistent, and isLive reports this with IllegalStateException.
        w.isLive = true;
        assertThrows(IllegalStateException.class, w::isLive);
    }

    @Test
    public void equalsAndHashCodeUseValues() {
        TimelineWindow a = new TimelineWindow().set("u", entry("m"), true, false, new LiveSettings(), 5);
        TimelineWindow b = new TimelineWindow().set("u", entry("m"), true, false, new LiveSettings(), 5);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new TimelineWindow().set("u", entry("other"), true, false, new LiveSettings(), 5));
        // Two windows that differ only in having live settings or null are unequal.
        assertNotEquals(a, new TimelineWindow().set("u", entry("m"), true, false, null, 5));
    }
}
