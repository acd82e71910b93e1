/*
 * Checks that ProviderUtils.memoize runs its supplier once and returns the same object on every
 * call, and that MemoizedProvider.INSTANCE hands out one shared DefaultFeatureFlags.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class MemoizedProviderTest {
    @Test
    public void computesOnceAndShares() {
        int[] calls = {0};
        Supplier<Object> memo = ProviderUtils.memoize(() -> new Object[] {calls[0]++});
        assertSame(memo.get(), memo.get());
        assertEquals(1, calls[0]);

        Object flags = MemoizedProvider.INSTANCE.get();
        assertTrue(flags instanceof DefaultFeatureFlags);
        assertSame(flags, MemoizedProvider.INSTANCE.get());
    }
}
