// Stand-in for an ad SDK's start-up initialisation; there is nothing to set up.
package app.core;

import android.content.Context;

public final class StartupInitializer {

    private StartupInitializer() {
    }

    /**
     * Returns without work, where an ad SDK's initialisation prepares the SDK before any ad
     * request.
     */
    public static void initialize(Context context) {
    }
}
