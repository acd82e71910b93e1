/*
 * Starts MainActivity from BackgroundMusic.appContext. NEW_TASK allows a start from a non-activity
 * context, CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP reuses
 * that instance instead of creating a new one.
 */
package com.dorratro.glittersonitwelve;

import android.content.Intent;

/**
 * Back key of the inner screens: takes the user home to MainActivity instead of finishing, and
 * closes the screens stacked above it.
 */
public final class BackNavigator {

    public static void navigateBack() {
        Intent intent = new Intent(BackgroundMusic.appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BackgroundMusic.appContext.startActivity(intent);
    }
}
