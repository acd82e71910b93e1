/*
 * Shuts the app down by pausing the shared background player if it is playing, then finishing
 * every task that ActivityManager.getAppTasks lists for this app and removing it from recents.
 */
package com.dorratro.glittersonitwelve;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Ends the app: stops the background music and finishes every task of the app.
 */
public final class LogoutHandler {

    public static void logout() {
        // The null check covers a player that was never created.
        if (BackgroundMusic.backgroundPlayer != null && BackgroundMusic.backgroundPlayer.isPlaying()) {
            BackgroundMusic.backgroundPlayer.pause();
        }
        ActivityManager manager = (ActivityManager) BackgroundMusic.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
